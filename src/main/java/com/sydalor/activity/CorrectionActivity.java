/*
 * Sends a correction report for one exam question, with a note the user types. The question id
 * arrives as an Intent extra set by launch, and the customer id comes from the application object.
 * A submit with non-empty trimmed text shows a loading dialog and runs a background task. The task
 * posts the customer id, question id, a fixed correction type and the note. The reply's status
 * picks a success or failure toast and closes the screen.
 */
package com.sydalor.activity;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import com.qiming.categoryId_47.R;
import com.sydalor.global.SydalorApp;
import com.sydalor.utils.BaseActivity;

import java.util.HashMap;
import java.util.Map;

import unnamed.AlertDialogHelper;
import unnamed.ApiClient;
import unnamed.ApiResponse;
import unnamed.LoadingDialog;
import unnamed.ResponseParser;

public class CorrectionActivity extends BaseActivity implements View.OnClickListener {

	public ImageButton backButton;
	public EditText contentInput;
	public Button submitButton;
	public String customerId;
	public String examQuestionId;
	/**
	 * Set only by initCorrectionType, to WrongAnswer; no other code here changes it.
	 */
	public String correctionType;
	/**
	 * The trimmed note, set on each submit click and read by CorrectionTask.
	 */
	public String mark;
	public LoadingDialog progressDialog;

	public static String getCustomerId(CorrectionActivity activity) {
		return activity.customerId;
	}

	public static String setCustomerId(CorrectionActivity activity, String id) {
		activity.customerId = id;
		return id;
	}

	public static String getExamQuestionId(CorrectionActivity activity) {
		return activity.examQuestionId;
	}

	public static String setExamQuestionId(CorrectionActivity activity, String id) {
		activity.examQuestionId = id;
		return id;
	}

	public static String getCorrectionType(CorrectionActivity activity) {
		return activity.correctionType;
	}

	public static String getMark(CorrectionActivity activity) {
		return activity.mark;
	}

	public static LoadingDialog getProgressDialog(CorrectionActivity activity) {
		return activity.progressDialog;
	}

	/**
	 * The id travels as the examQuestionId extra, which CorrectionTask reads only when it runs; a
	 * null id is passed on as is.
	 */
	public static void launch(Context context, String examQuestionId) {
		Intent intent = new Intent(context, CorrectionActivity.class);
		intent.putExtra("examQuestionId", examQuestionId);
		context.startActivity(intent);
	}

	public final void bindListeners() {
		this.backButton.setOnClickListener(this);
		this.submitButton.setOnClickListener(this);
	}

	public void initProgressDialog() {
		this.progressDialog = new LoadingDialog(this);
	}

	public void initCorrectionType() {
		this.correctionType = "WrongAnswer";
	}

	public final void bindViews() {
		this.backButton = ((ImageButton) findViewById(R.id.imageButton_correction_back));
		this.contentInput = ((EditText) findViewById(R.id.editText_correction_content));
		this.submitButton = ((Button) findViewById(R.id.button_correction_content_submit));
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imageButton_correction_back:
			finish();
			break;
		case R.id.button_correction_content_submit:
			this.mark = this.contentInput.getText().toString().trim();
			// Whitespace-only input trims to the empty string and gets an alert, so no request is
			// sent.
			if (!this.mark.equals("")) {
				this.progressDialog.showLoading();
				new CorrectionActivity.CorrectionTask().execute();
			} else {
				new AlertDialogHelper(CorrectionActivity.this, false).showMessage("内容不能为空");
			}
			break;
		}
	}

	/**
	 * bindViews must come before bindListeners, and the dialog must exist before a submit click
	 * shows it.
	 */
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.correction);
		bindViews();
		initProgressDialog();
		initCorrectionType();
		bindListeners();
	}

	public class CorrectionTask extends AsyncTask<String, Void, ApiResponse> {

		public ApiResponse doInBackground(String... params) {
			// Both ids are copied into the fields on every run, from the application and from the
			// launching Intent.
			CorrectionActivity.this.setCustomerId(CorrectionActivity.this, ((SydalorApp) CorrectionActivity.this.getApplication()).getCustomerId());
			CorrectionActivity.this.setExamQuestionId(CorrectionActivity.this,CorrectionActivity.this.getIntent().getStringExtra("examQuestionId"));

			Map<String, Object> args = new HashMap();
			args.put("customerId", CorrectionActivity.this.getCustomerId(CorrectionActivity.this));
			args.put("examQuestionId", CorrectionActivity.this.getExamQuestionId(CorrectionActivity.this));
			args.put("correctionType", CorrectionActivity.this.getCorrectionType(CorrectionActivity.this));
			args.put("mark", CorrectionActivity.this.getMark(CorrectionActivity.this));
			// A null reply returns null, so onPostExecute leaves the screen open.
			String result = ApiClient.postSignedParams("exam/correct.do", args);
			if (result != null) {
				return ResponseParser.parse(result);
			}
			return null;
		}

		public void onPostExecute(ApiResponse response) {
			super.onPostExecute(response);
			// Any non-null reply closes the screen; only code 200 counts as success.
			if (response != null) {
				int status = response.getC();
				if (status == 200) {
					Toast.makeText(CorrectionActivity.this, "发送成功", Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(CorrectionActivity.this, "发送失败", Toast.LENGTH_SHORT).show();
				}
				finish();
			}
			// Dismissed on every path, including a null reply, after which the user stays on the
			// screen and can submit again.
			CorrectionActivity.this.getProgressDialog(CorrectionActivity.this).dismissLoading();
		}
	}
}
