// Stand-in for the Alipay SDK's PayTask. There is no Alipay here: every pay answers unpaid (the user
// cancelled) unless a test sets another result status.
package com.alipay.sdk.app;

import android.app.Activity;

import com.alipay.sdk.util.H5PayResultModel;

public class PayTask {
	private static volatile String resultStatus = "6001";

	public PayTask(Activity activity) {
	}

	/** For tests only: the resultStatus the next pay calls answer with ("6001" by default). */
	public static void setResultStatusForTest(String status) {
		resultStatus = status;
	}

	/** The Alipay result text, e.g. resultStatus={6001};memo={用户中途取消};result={}. */
	public String pay(String orderInfo, boolean isShowPayLoading) {
		String status = resultStatus;
		return "resultStatus={" + status + "};memo={" + ("6001".equals(status) ? "用户中途取消" : "") + "};result={}";
	}

	public H5PayResultModel h5Pay(String url, boolean isShowPayLoading) {
		return new H5PayResultModel();
	}

	/** Called once the pay service is bound; the stand-in shows no loading view to hide. */
	public static void a(PayTask task) {
	}
}
