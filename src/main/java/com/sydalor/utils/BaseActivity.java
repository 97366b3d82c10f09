/*
 * Adds every screen built on it to SessionManager on create and removes it on destroy, before the
 * platform teardown runs, so the list follows open screens.
 */
package com.sydalor.utils;

import android.app.Activity;
import android.os.Bundle;

import unnamed.SessionManager;

/** Keeps SessionManager's list of open screens. */
public class BaseActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SessionManager.add(this);
	}

	@Override
	protected void onDestroy() {
		SessionManager.remove(this);
		super.onDestroy();
	}
}
