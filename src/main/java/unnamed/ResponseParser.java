/*
 * Both methods fill a fresh response object from top-level keys and return null only for null
 * input.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用于解析从服务器回来的json格式的数据，解析后就将相关数据放到apiResponse中.
 * ResponseParser.parse用于解析c，m，data参数，
 * parseResponseWithVos另外解析paperCatalogVos参数
 */
public class ResponseParser {
	public static ApiResponse parse(String responseStr) {
		ApiResponse apiResponse = new ApiResponse();
		if (responseStr == null) {
			return null;
		} else {
			try {
				JSONObject jsonObject = new JSONObject(responseStr);
				// getInt and getString throw on a missing c or m. The catch then returns the
				// partly filled object, so '{"c":0}' yields c 0 with m and data unset.
				int code = jsonObject.getInt("c");
				apiResponse.setC(code);
				String text = jsonObject.getString("m");
				apiResponse.setM(text);
				// isNull is true for a missing key and for JSON null alike, so data stays unset in
				// both cases.
				if (!jsonObject.isNull("data")) {
					String data = jsonObject.getString("data");
					apiResponse.setData(data);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return apiResponse;
	}
	/**
	 * Same rules as parse, plus an optional paperCatalogVos string.
	 */
	public static CatalogApiResponse parseResponseWithVos(String responseStr) {
		CatalogApiResponse apiResponse = new CatalogApiResponse();
		if (responseStr == null) {
			return null;
		} else {
			try {
				JSONObject jsonObject = new JSONObject(responseStr);
				int code = jsonObject.getInt("c");
				apiResponse.setC(code);
				String text = jsonObject.getString("m");
				apiResponse.setM(text);
				if (!jsonObject.isNull("data")) {
					String data = jsonObject.getString("data");
					apiResponse.setData(data);
				}
				// Read last, so an error on any earlier key leaves it unset.
				if(!jsonObject.isNull("paperCatalogVos")){
					String paperCatalogVos = jsonObject.getString("paperCatalogVos");
					apiResponse.setPaperCatalogVos(paperCatalogVos);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return apiResponse;
	}

}
