// Stand-in for the Alipay security SDK's error helper (com.alipay.security.mobile.module.a.a_2).
package com.alipay.security.mobile.module.a;

public class a_2 {

	/** The throwable as text. */
	public static String a(Throwable t) {
		return String.valueOf(t);
	}
}
