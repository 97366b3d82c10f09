/*
 * Builds one SubjectInfo per array element, in array order, copying six string fields from each.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns the subject JSON array into SubjectInfo objects; null when the JSON is malformed or a
 * subject lacks a field.
 */
public class SubjectParser {
	//解析的json数据：[ { id, subjectName, examStartTime, examEndTime, applyStartTime, applyEndTime } ]
	public static List<SubjectInfo> parse(String json) {
		if(json == null){
			return null;
		}
		// An empty array gives an empty list, not null.
		List<SubjectInfo> subjectInfos = new ArrayList<SubjectInfo>();
		try {
			JSONArray subjectArray = new JSONArray(json);
			for(int i = 0; i < subjectArray.length(); i++){
				SubjectInfo subjectInfo = new SubjectInfo();
				// Every element must be a JSON object for this cast to succeed.
				JSONObject object = (JSONObject) subjectArray.get(i);
				String id = object.getString("id");
				subjectInfo.setSubjectId(id);
				String subjectName = object.getString("subjectName");
				subjectInfo.setSubjectName(subjectName);
				String examStartTime = object.getString("examStartTime");
				subjectInfo.setExamStartTime(examStartTime);
				String examEndTime = object.getString("examEndTime");
				subjectInfo.setExamEndTime(examEndTime);
				String applyStartTime = object.getString("applyStartTime");
				subjectInfo.setApplyStartTime(applyStartTime);
				String applyEndTime = object.getString("applyEndTime");
				subjectInfo.setApplyEndTime(applyEndTime);
				subjectInfos.add(subjectInfo);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			// A single bad element discards every subject parsed so far; no partial list is
			// returned.
			return null;
		}
		return subjectInfos;
	}

}
