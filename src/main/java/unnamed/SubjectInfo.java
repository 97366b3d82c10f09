/*
 * A serializable holder of a subject's id, name, and exam and apply dates, all as strings. Being
 * Serializable lets a list of them travel as an Intent extra, as the login test reads SubjectList.
 */
package unnamed;

import java.io.Serializable;

/** A subject of the customer's city, as common/getUserAllSubjects.do lists it. */
public class SubjectInfo implements Serializable {
	public String subjectId;
	public String subjectName;
	public String examStartTime;
	public String examEndTime;
	/**
	 * The four date fields have setters but no getters in this class.
	 */
	public String applyStartTime;
	public String applyEndTime;

	public String getSubjectId() {
		return subjectId;
	}

	public void setSubjectId(String subjectId) {
		this.subjectId = subjectId;
	}

	public String getSubjectName() {
		return subjectName;
	}

	public void setSubjectName(String subjectName) {
		this.subjectName = subjectName;
	}

	public void setExamStartTime(String examStartTime) {
		this.examStartTime = examStartTime;
	}

	public void setExamEndTime(String examEndTime) {
		this.examEndTime = examEndTime;
	}

	public void setApplyStartTime(String applyStartTime) {
		this.applyStartTime = applyStartTime;
	}

	public void setApplyEndTime(String applyEndTime) {
		this.applyEndTime = applyEndTime;
	}
}
