// Stand-in for the Alipay SDK's pay service binder (com.alipay.sdk.util.e): only the members the app's
// glue calls.
package com.alipay.sdk.util;

import android.app.Activity;

import com.alipay.android.app.IAlixPay;

public class e {
	private final Object lock = new Object();
	private final Activity activity;

	public e(Activity activity) {
		this.activity = activity;
	}

	/** Told when the pay service is bound. */
	public interface a {
		void a();
	}

	/** The monitor a thread waits on until the pay service is bound. */
	public static Object a(e binder) {
		return binder.lock;
	}

	/** Told of the bound pay service; null once it is gone. The stand-in calls no service. */
	public static void a(e binder, IAlixPay service) {
	}

	/** The activity that pays. */
	public static Activity b(e binder) {
		return binder.activity;
	}
}
