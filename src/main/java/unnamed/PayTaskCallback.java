/*
 * Callback that, when invoked, passes its stored PayTask to the static PayTask.a.
 */
package unnamed;

import com.alipay.sdk.app.PayTask;

public final class PayTaskCallback implements com.alipay.sdk.util.e.a {

	public final PayTask payTask;

	public PayTaskCallback(PayTask payTask) {
		this.payTask = payTask;
	}

	@Override
	public final void a() {
		PayTask.a(payTask);
	}
}
