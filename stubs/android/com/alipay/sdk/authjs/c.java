// Stand-in for the Alipay SDK's JS bridge sender (com.alipay.sdk.authjs.c): sends a message to the page.
package com.alipay.sdk.authjs;

public interface c {
	void a(a message);
}
