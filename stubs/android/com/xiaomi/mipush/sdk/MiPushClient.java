// Stand-in for the Xiaomi push SDK's MiPushClient: remembers the account the app binds pushes to.
package com.xiaomi.mipush.sdk;

import android.content.Context;

public class MiPushClient {
	private static volatile String userAccount;

	public static void setUserAccount(Context context, String userAccount, String category) {
		// Only stored here, with context and category ignored; the Xiaomi SDK registers the
		// account with its push service.
		MiPushClient.userAccount = userAccount;
	}

	/** The account last handed to setUserAccount, or null. */
	public static String getUserAccount() {
		return userAccount;
	}
}
