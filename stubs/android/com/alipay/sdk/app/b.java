// Stand-in for the Alipay SDK's pay web page (com.alipay.sdk.app.b): only the members the app's glue
// calls.
package com.alipay.sdk.app;

import android.app.Activity;

public class b {
	private final Activity activity;

	public b(Activity activity) {
		this.activity = activity;
	}

	/** Told whether the user chose to go on past the page's SSL warning; the stand-in has no page. */
	public static void a(b page, boolean accepted) {
	}

	/** The activity showing the page. */
	public static Activity a(b page) {
		return page.activity;
	}

	/** Closes the page. */
	public static void b(b page) {
		page.activity.finish();
	}
}
