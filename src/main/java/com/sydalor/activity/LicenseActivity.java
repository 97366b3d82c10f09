/*
 * Shows the license screen, whose back button closes it.
 */
package com.sydalor.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import com.qiming.categoryId_47.R;
import com.sydalor.utils.BaseActivity;

public class LicenseActivity extends BaseActivity {

	public ImageButton backButton;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.license);
		backButton = (ImageButton) findViewById(R.id.imageButton_clause_back);
		// Finishing the activity returns the user to the screen that opened it.
		backButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();

			}
		});
	}
}
