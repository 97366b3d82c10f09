/*
 * Shows the password-recovery screen; its submit button only shows a toast asking the user to
 * contact support, and its back button closes the screen.
 */
package com.sydalor.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.qiming.categoryId_47.R;
import com.sydalor.utils.BaseActivity;

public class FindPwdActivity extends BaseActivity {
	
	public EditText accountInput;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.findpwd);
		accountInput = (EditText)findViewById(R.id.editText_findpwd);
	}

	/**
	 * Dispatches by view id; clicks from any other view are ignored.
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button_findpwd:
			accountInput.getText().toString().trim();
			Toast.makeText(FindPwdActivity.this, "发送验证码失败，请联系客服修改密码",Toast.LENGTH_SHORT).show();
			break;
		case R.id.button_findpwd_back:
			finish();
			break;
		default:
			break;
		}
	}
}
