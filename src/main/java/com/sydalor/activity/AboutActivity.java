/*
 * Shows the installed version and a button that checks for a newer one. Both go through
 * ExamUpdateChecker, on the shared info layout, whose action button this screen makes visible.
 */
package com.sydalor.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.qiming.categoryId_47.R;
import com.sydalor.utils.BaseActivity;

import unnamed.ExamUpdateChecker;

/** 关于: the installed version and a check for a newer one. */
public class AboutActivity extends BaseActivity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.info);
		((TextView) findViewById(R.id.textView_info_title)).setText("关于");
		((TextView) findViewById(R.id.textView_info_content)).setText("当前版本: " + new ExamUpdateChecker(this, true).readVersionNameAndCode());
		Button checkButton = (Button) findViewById(R.id.button_info_action);
		checkButton.setText("检查更新");
		checkButton.setVisibility(View.VISIBLE);
		checkButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each click builds its own ExamUpdateChecker instead of reusing the one that read
				// the version in onCreate.
				new ExamUpdateChecker(AboutActivity.this, true).startUpdate();
			}
		});
	}
}
