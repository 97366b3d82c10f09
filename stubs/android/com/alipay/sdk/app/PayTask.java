// Stand-in for the Alipay SDK's PayTask. There is no Alipay here: every pay answers unpaid (the user
// cancelled).
package com.alipay.sdk.app;

import android.app.Activity;

import com.alipay.sdk.util.H5PayResultModel;

public class PayTask {
	public PayTask(Activity activity) {
	}

	/** The Alipay result text for an unpaid order. */
	public String pay(String orderInfo, boolean isShowPayLoading) {
		return "resultStatus={6001};memo={用户中途取消};result={}";
	}

	public H5PayResultModel h5Pay(String url, boolean isShowPayLoading) {
		return new H5PayResultModel();
	}

	/** Called once the pay service is bound; the stand-in shows no loading view to hide. */
	public static void a(PayTask task) {
	}
}
