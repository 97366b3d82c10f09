/*
 * Shows the account name stored under the preference key userName in the shared info layout. The
 * text is read once, when the screen is created.
 */
package com.sydalor.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.qiming.categoryId_47.R;
import com.sydalor.utils.BaseActivity;

import unnamed.PrefsUtil;

/** 个人信息: the logged-in account. */
public class AccountActivity extends BaseActivity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.info);
		((TextView) findViewById(R.id.textView_info_title)).setText("个人信息");
		((TextView) findViewById(R.id.textView_info_content)).setText("账号: " + PrefsUtil.getString(this, "userName"));
	}
}
