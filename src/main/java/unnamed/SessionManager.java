package unnamed;

import android.app.Activity;

import com.sydalor.global.SydalorApp;

import java.util.ArrayList;
import java.util.List;

/** The open screens and the logged-in customer. */
public class SessionManager {
	/**
	 * Every screen adds itself here and removes itself when it goes.
	 */
	public static List<Activity> activities = new ArrayList<Activity>();

	public static void add(Activity activity) {
		activities.add(activity);
	}

	public static void remove(Activity activity) {
		activities.remove(activity);
	}

	/** Forgets the logged-in customer and finishes the screens opened before this call. */
	public static void clear() {
		// The customer id is cleared before the screens finish.
		SydalorApp.getInstance().setCustomerId(null);
		// Loops over a copy, so the list may change while the screens are finishing.
		for (Activity activity : new ArrayList<Activity>(activities)) {
			activity.finish();
		}
		activities.clear();
	}
}
