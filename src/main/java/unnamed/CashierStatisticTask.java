/*
 * Runnable that works in two guarded steps around the key "alipay_cashier_statistic_record": first
 * it handles any record held under that key, then it sends this task's own statistic text.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import java.io.IOException;

public final class CashierStatisticTask implements Runnable {

    public final Context context;

    public final String statisticInfo;

    public CashierStatisticTask(Context context, String statisticInfo) {
        this.context = context;
        this.statisticInfo = statisticInfo;
    }

    @Override
    public final void run() {

        com.alipay.sdk.packet.impl.c request = new com.alipay.sdk.packet.impl.c();

        // 先补发上次保存的统计记录
        try {
            String record = com.alipay.sdk.util.i.b(this.context, "alipay_cashier_statistic_record", null);
            // A null or empty record skips the resend; the second call with the key runs only when
            // request.a returns non-null.
            if (!TextUtils.isEmpty(record)) {
                if (request.a(this.context, record) != null) {
                    com.alipay.sdk.util.i.a(this.context, "alipay_cashier_statistic_record");
                }
            }
        } catch (Throwable th) {
        }

        // 发送失败时保存本次统计记录
        try {
            if (!TextUtils.isEmpty(this.statisticInfo)) {
                request.a(this.context, this.statisticInfo);
            }
        } catch (IOException e) {
            com.alipay.sdk.util.i.a(this.context, "alipay_cashier_statistic_record", this.statisticInfo);
        } catch (Throwable th) {
        }

    }
}
