// Stand-in for the Alipay SDK's JS bridge message (com.alipay.sdk.authjs.a): only the members the
// app's glue uses.
package com.alipay.sdk.authjs;

import org.json.JSONObject;

public class a {
	/** Id pairing a callback with its request. */
	public String i;
	/** The message's data. */
	public JSONObject m;

	public a(String type) {
	}
}
