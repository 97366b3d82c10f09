// Stand-in for the Alipay SDK's IRemoteServiceCallback, the callback the pay service calls back on:
// only what the app's glue implements.
package com.alipay.android.app;

import android.os.Bundle;

public interface IRemoteServiceCallback {
	boolean isHideLoadingScreen();

	void payEnd(boolean success, String result);

	void startActivity(String packageName, String className, int callingPid, Bundle extras);

	abstract class Stub implements IRemoteServiceCallback {
	}
}
