// Stand-in for the Alipay SDK's IAlixPay, the interface of the Alipay app's pay service: only what the
// app's glue calls.
package com.alipay.android.app;

import android.os.IBinder;

public interface IAlixPay {

	class Stub {
		/** The pay service behind binder, or null when binder does not carry one. */
		public static IAlixPay asInterface(IBinder binder) {
			// Null for any binder that is not an IAlixPay, unlike AIDL code, which wraps a remote
			// binder in a proxy.
			return binder instanceof IAlixPay ? (IAlixPay) binder : null;
		}
	}
}
