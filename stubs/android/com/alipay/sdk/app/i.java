// Stand-in for the Alipay SDK's pay result holder (com.alipay.sdk.app.i): only the members the app's
// glue calls.
package com.alipay.sdk.app;

public class i {
	/** The result text of the last pay. */
	public static String a;

	/** The result text of a pay the user cancelled. */
	public static String a() {
		return "resultStatus={6001};memo={用户中途取消};result={}";
	}
}
