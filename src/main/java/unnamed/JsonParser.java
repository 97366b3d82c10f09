/*
 * Wraps one shared Gson instance. Both overloads print and swallow any parse exception and return
 * null instead, so callers must check for null.
 */
package unnamed;

import com.google.gson.Gson;

import java.lang.reflect.Type;

public class JsonParser {
	private static Gson GSON = new Gson();

	public static <T> T fromJson(String json, Class<T> clazz) {
		T t = null;
		try {
			t = GSON.fromJson(json, clazz);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return t;
	}


	public static <T> T fromJson(String json, Type type) {
		T t = null;
		try {
			t = GSON.fromJson(json, type);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return t;
	}

}
