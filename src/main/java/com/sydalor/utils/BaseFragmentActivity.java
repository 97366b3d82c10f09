/*
 * Does the same registration as BaseActivity for screens that host fragments: added to
 * SessionManager on create, and removed on destroy before the superclass teardown runs.
 */
package com.sydalor.utils;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import unnamed.SessionManager;

/** Keeps SessionManager's list of open screens. */
public class BaseFragmentActivity extends FragmentActivity {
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
