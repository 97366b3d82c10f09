// Stand-in for the Alipay SDK's cashier statistics request (com.alipay.sdk.packet.impl.c): there is no
// Alipay server here, so nothing is sent.
package com.alipay.sdk.packet.impl;

import android.content.Context;

import java.io.IOException;

public class c {

	/** Sends the statistic record; returns the server's reply, null when there is none. */
	public Object a(Context context, String statisticInfo) throws IOException {
		return null;
	}
}
