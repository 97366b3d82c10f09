// Stand-in for the Alipay SDK's pay web page (com.alipay.sdk.app.b): only the members the app's glue
// calls.
package com.alipay.sdk.app;

import android.app.Activity;

public class b {
	private final Activity activity;
	private boolean sslAccepted;

	public b(Activity activity) {
		this.activity = activity;
	}

	/** Records whether the user chose to go on past the page's SSL warning. */
	public static void a(b page, boolean accepted) {
		page.sslAccepted = accepted;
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
