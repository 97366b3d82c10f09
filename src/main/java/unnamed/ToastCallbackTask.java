/*
 * Timer task that, when run, sends a new callback object carrying the JSON {"toastCallBack":
 * "true"} and the request's i value through bridge.a_3.a.
 */
package unnamed;

import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public final class ToastCallbackTask extends TimerTask {
    public final com.alipay.sdk.authjs.d bridge;
    public final com.alipay.sdk.authjs.a request;

    public ToastCallbackTask(com.alipay.sdk.authjs.d bridge, com.alipay.sdk.authjs.a request) {
        this.bridge = bridge;
        this.request = request;
    }

    public final void run() {
        JSONObject result = new JSONObject();
        try {
            result.put("toastCallBack", "true");
        } catch (JSONException e) {
        }

        com.alipay.sdk.authjs.a callback = new com.alipay.sdk.authjs.a("callback");
        // i comes from the request passed to the constructor; m holds the JSON built above.
        callback.i = this.request.i;
        callback.m = result;

        this.bridge.a_3.a(callback);
    }
}
