/*
 * Reads and writes the app's settings in one private SharedPreferences file. The account and city
 * helpers are thin wrappers over getString and putString. The update-check time uses the
 * application instance instead of a passed context, so it can be called without one.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.sydalor.global.SydalorApp;

/** The saved account, city, subject and update-check time. */
public class PrefsUtil {
	public static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences("sydalor", Context.MODE_PRIVATE);
	}

	public static String getString(Context context, String key) {
		// Null is the default, so a key that was never saved reads as null.
		return prefs(context).getString(key, null);
	}

	public static void putString(Context context, String key, String value) {
		// commit() stores the value before returning, unlike apply().
		prefs(context).edit().putString(key, value).commit();
	}

	public static void saveAccount(Context context, String userName, String passWord) {
		putString(context, "userName", userName);
		savePassword(context, passWord);
	}

	/** Null when no password is saved, or an empty one (after logout). */
	public static String getSavedPassword(Context context) {
		String passWord = getString(context, "passWord");
		// An empty stored value also counts as absent, so saveAccount(context, "", "") leaves no
		// usable password.
		return TextUtils.isEmpty(passWord) ? null : passWord;
	}

	public static void savePassword(Context context, String passWord) {
		putString(context, "passWord", passWord);
	}

	public static void saveCityId(Context context, String cityId) {
		putString(context, "cityId", cityId);
	}

	public static boolean hasSelectedCity(Context context) {
		// A missing cityId and an empty cityId both count as no city.
		return !TextUtils.isEmpty(getString(context, "cityId"));
	}

	public static long getLastCheckTime() {
		// Returns 0 when no check time has ever been saved.
		return prefs(SydalorApp.getInstance()).getLong("lastCheckTime", 0);
	}

	public static void setLastCheckTime(long time) {
		prefs(SydalorApp.getInstance()).edit().putLong("lastCheckTime", time).commit();
	}
}
