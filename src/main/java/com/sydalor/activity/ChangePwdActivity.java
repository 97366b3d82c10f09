/*
 * Lets a signed-in user change their password. A submit click first checks the new password on the
 * device, then a background task posts it to the server with the old one and the app's customer
 * id. The task turns the server's result code into a Message and hands it to a Handler that the
 * click installs, so the reply is handled on the main thread. On success, either a password stored
 * in preferences is overwritten and the screen closes, or the login screen is started and the
 * session cleared. The loading dialog appears before the request and is dismissed when the task
 * ends.
 */
package com.sydalor.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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

import unnamed.ApiClient;
import unnamed.ApiResponse;
import unnamed.LoadingDialog;
import unnamed.PrefsUtil;
import unnamed.ResponseParser;
import unnamed.SessionManager;

/**
 * Screen for changing the account password. The three input fields belong to each screen, so a
 * closed one is not kept by them.
 */
public class ChangePwdActivity extends BaseActivity {

	public EditText oldPasswordField;
	public EditText newPasswordField;
	public EditText repeatPasswordField;
	public ImageButton backButton;
	public Button submitButton;
	/**
	 * Created in bindViews, shown on a valid submit and dismissed in onPostExecute whatever the
	 * outcome.
	 */
	public LoadingDialog progressDialog;
	/**
	 * Replaced with a new Handler on each valid submit; PasswordChangeTask sends its mapped reply
	 * here, so it must be set before onPostExecute runs.
	 */
	public Handler uiHandler;
	public Intent pendingIntent;
	/**
	 * A fresh Message is stored here for each server reply before it is sent to uiHandler.
	 */
	public Message replyMessage;

	public EditText getNewPasswordField() {
		return newPasswordField;
	}

	public EditText getRepeatPasswordField() {
		return repeatPasswordField;
	}

	public static LoadingDialog getProgressDialog(ChangePwdActivity activity) {
		return activity.progressDialog;
	}

	public static Handler getUiHandler(ChangePwdActivity activity) {
		return activity.uiHandler;
	}

	public static Handler setUiHandler(ChangePwdActivity activity, Handler handler) {
		activity.uiHandler = handler;
		return handler;
	}

	public static Intent getPendingIntent(ChangePwdActivity activity) {
		return activity.pendingIntent;
	}

	public static Intent setPendingIntent(ChangePwdActivity activity, Intent intent) {
		activity.pendingIntent = intent;
		return intent;
	}

	public EditText getOldPasswordField() {
		return oldPasswordField;
	}

	public static Message getReplyMessage(ChangePwdActivity activity) {
		return activity.replyMessage;
	}

	public static Message setReplyMessage(ChangePwdActivity activity, Message message) {
		activity.replyMessage = message;
		return message;
	}

	/**
	 * Must run after setContentView, since every lookup reads the changepwd layout;
	 * bindClickListeners then uses the buttons found here.
	 */
	public final void bindViews() {
		oldPasswordField = (EditText) findViewById(R.id.editText_UserMain_passWord_original);
		newPasswordField = (EditText) findViewById(R.id.editText_UserMain_passWord_news);
		repeatPasswordField = (EditText) findViewById(R.id.editText_UserMain_passWord_Repeat);
		backButton = (ImageButton) findViewById(R.id.imageButton_personal_alter_back);
		submitButton = (Button) findViewById(R.id.button_personal_alter_submit);

		progressDialog = new LoadingDialog(this);
	}

	public final void bindClickListeners() {
		backButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		submitButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The length check, the match check and the request all use the trimmed text.
				if ((getNewPasswordField().getText().toString().trim().length() >= 6)
						&& (getNewPasswordField().getText().toString().trim().length() <= 16)) {
					// ' abc123 ' and 'abc123' both trim to 'abc123', so they count as a match; the
					// old password field is not checked at all here.
					if (getNewPasswordField().getText().toString().trim().equals(getRepeatPasswordField().getText().toString().trim())) {
						getProgressDialog(ChangePwdActivity.this).showLoading();
						new PasswordChangeTask().execute();
						// Installing the handler after execute() still works: onPostExecute runs
						// on the main thread, which is busy with this click until the handler is
						// set.
						setUiHandler(ChangePwdActivity.this, new Handler() {
							public void handleMessage(Message msg) {
								super.handleMessage(msg);
								switch (msg.what) {
								case 200:
									Toast.makeText(ChangePwdActivity.this, "修改成功", Toast.LENGTH_SHORT).show();
									// When a password is stored in preferences, it is overwritten
									// with the new one and the screen closes; otherwise the login
									// screen is started and the session is cleared, and this
									// screen is not finished.
									if(PrefsUtil.getSavedPassword(ChangePwdActivity.this) != null)
									{
										String pwd = getNewPasswordField().getText().toString().trim();
										PrefsUtil.savePassword(ChangePwdActivity.this, pwd);
										finish();
									} else {
										setPendingIntent(ChangePwdActivity.this, new Intent(ChangePwdActivity.this, LoginActivity.class));
										startActivity(getPendingIntent(ChangePwdActivity.this));
										SessionManager.clear();
									}
									return;
								// These what values come from the renumbering in onPostExecute,
								// where msg.obj always holds the server's message text.
								case -12:
								case -10:
								case 201:
								case 500:
									Toast.makeText(ChangePwdActivity.this, msg.obj.toString(), Toast.LENGTH_SHORT).show();
									return;
								// PasswordChangeTask produces no other what value.
								default:
									return;
								}
							}
						});
						return;
					}
					Toast.makeText(ChangePwdActivity.this,"两次输入的密码不同", Toast.LENGTH_SHORT).show();
					return;
				}
				// Reached when the trimmed length is below 6 or above 16, for example 5 or 17
				// characters.
				Toast.makeText(ChangePwdActivity.this, "密码长度为6-16位数", Toast.LENGTH_SHORT).show();
			}
		});
	}

	/**
	 * bindViews must come before bindClickListeners, which sets listeners on the buttons it finds.
	 */
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.changepwd);
		bindViews();
		bindClickListeners();
	}

	/**
	 * execute() is called with no arguments; the passwords are read straight from the fields.
	 */
	public class PasswordChangeTask extends AsyncTask<String, Void, ApiResponse> {

		public ApiResponse doInBackground(String... params) {
			Map<String, Object> args = new HashMap();
			args.put("customerId", ((SydalorApp) getApplication()).getCustomerId());
			args.put("newpsw", getNewPasswordField().getText().toString().trim());
			args.put("oldpsw", getOldPasswordField().getText().toString().trim());
			// A null reply from ApiClient makes the task return null, which sends no message and
			// only dismisses the dialog.
			String response = ApiClient.postSignedParams("customer/changeCustomerPsw.do", args);
			if (response != null) {
				return ResponseParser.parse(response);
			}
			return null;
		}

		public void onPostExecute(ApiResponse result) {
			super.onPostExecute(result);
			if (result != null) {
				int code = result.getC();
				String msg = result.getM();
				setReplyMessage(ChangePwdActivity.this, new Message());
				// Server codes are renumbered for the handler: 200 stays 200, 201 becomes -10, 202
				// becomes 201, 203 becomes 500 and 204 becomes -12; any other code sends nothing.
				if (code == 200) {
					getReplyMessage(ChangePwdActivity.this).what = 200;
					getUiHandler(ChangePwdActivity.this).sendMessage(getReplyMessage(ChangePwdActivity.this));
				} else if (code == 201) {
					getReplyMessage(ChangePwdActivity.this).what = -10;
					getReplyMessage(ChangePwdActivity.this).obj = msg;
					getUiHandler(ChangePwdActivity.this).sendMessage(getReplyMessage(ChangePwdActivity.this));
				} else if (code == 202) {
					getReplyMessage(ChangePwdActivity.this).what = 201;
					getReplyMessage(ChangePwdActivity.this).obj = msg;
					getUiHandler(ChangePwdActivity.this).sendMessage(getReplyMessage(ChangePwdActivity.this));
				} else if (code == 203) {
					getReplyMessage(ChangePwdActivity.this).what = 500;
					getReplyMessage(ChangePwdActivity.this).obj = msg;
					getUiHandler(ChangePwdActivity.this).sendMessage(getReplyMessage(ChangePwdActivity.this));
				} else if (code == 204) {
					getReplyMessage(ChangePwdActivity.this).what = -12;
					getReplyMessage(ChangePwdActivity.this).obj = msg;
					getUiHandler(ChangePwdActivity.this).sendMessage(getReplyMessage(ChangePwdActivity.this));
				}
			}
			// Runs for every result, including null or an unmapped code, so the dialog does not
			// stay up after the task ends.
			getProgressDialog(ChangePwdActivity.this).dismissLoading();
		}
	}
}
