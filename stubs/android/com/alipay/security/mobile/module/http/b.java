// Stand-in for the Alipay security SDK's report client (com.alipay.security.mobile.module.http.b):
// there is no report server here, so nothing is sent.
package com.alipay.security.mobile.module.http;

import com.alipay.tscenter.biz.rpc.report.general.model.DataReportRequest;
import com.alipay.tscenter.biz.rpc.report.general.model.DataReportResult;

public class b {
	private static DataReportResult result;

	/** The report service of client. */
	public static b a(b client) {
		return client;
	}

	/** Sends request; the stand-in answers not sent. */
	public DataReportResult reportData(DataReportRequest request) {
		return new DataReportResult();
	}

	/** Keeps the result of the last report. */
	public static void a(DataReportResult reportResult) {
		result = reportResult;
	}

	public static DataReportResult a() {
		return result;
	}
}
