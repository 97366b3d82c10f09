// Stand-in for the Alipay SDK's JS bridge (com.alipay.sdk.authjs.d): only the member the app's glue
// uses.
package com.alipay.sdk.authjs;

public class d {
	public c a_3;
}
