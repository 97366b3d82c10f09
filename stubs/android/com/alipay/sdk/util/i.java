// Stand-in for the Alipay SDK's preference store (com.alipay.sdk.util.i): only the members the app's
// glue calls.
package com.alipay.sdk.util;

import android.content.Context;

public class i {
	private static final String NAME = "alipay_sdk";

	/** The stored value of key, or defValue. */
	public static String b(Context context, String key, String defValue) {
		return context.getSharedPreferences(NAME, Context.MODE_PRIVATE).getString(key, defValue);
	}

	public static void a(Context context, String key, String value) {
		context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().putString(key, value).apply();
	}

	public static void a(Context context, String key) {
		context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().remove(key).apply();
	}
}
