/*
 * Runnable that sends one DataReportRequest through the given client and hands the outcome to
 * static members of the client class.
 */
package unnamed;

import com.alipay.security.mobile.module.a.a_2;
import com.alipay.tscenter.biz.rpc.report.general.model.DataReportRequest;
import com.alipay.tscenter.biz.rpc.report.general.model.DataReportResult;

public final class DataReportTask implements Runnable {
    public final com.alipay.security.mobile.module.http.b httpClient;
    public final DataReportRequest request;
    
    public DataReportTask(com.alipay.security.mobile.module.http.b httpClient, DataReportRequest request) {
        this.httpClient = httpClient;
        this.request = request;
    }

    @Override
    public final void run() {
        try {
            com.alipay.security.mobile.module.http.b.a(com.alipay.security.mobile.module.http.b.a(httpClient).reportData(request));
        } catch (Throwable e) {
            com.alipay.security.mobile.module.http.b.a(new DataReportResult());
            com.alipay.security.mobile.module.http.b.a().success =  false;
            com.alipay.security.mobile.module.http.b.a().resultCode ="static data rpc upload error, " + a_2.a(e);
            a_2.a(e);
        }
    }
}
