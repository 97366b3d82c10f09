/*
 * Runnable that performs one H5 payment for a URL and reports the result to a callback.
 */
package unnamed;

import com.alipay.sdk.app.H5PayCallback;
import com.alipay.sdk.app.PayTask;
import com.alipay.sdk.util.H5PayResultModel;

/**
 * 支付H5页面任务要执行的代码
 */
public final class H5PayTask implements Runnable {
	public final PayTask payTask;
	public final String url;
	public final boolean blocking;
	public final H5PayCallback callback;
	
	public H5PayTask(PayTask payTask, String url, boolean blocking, H5PayCallback callback) {
		this.payTask = payTask;
		this.url = url;
		this.blocking = blocking;
		this.callback = callback;
	}
	
	@Override
    public final void run() {
      // h5Pay returns before the callback fires, and both run on whichever thread executes this
      // task.
      H5PayResultModel result =  payTask.h5Pay(url, blocking);
      this.callback.onPayResult(result);
    }
}
