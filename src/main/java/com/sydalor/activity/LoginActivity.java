/*
 * Collects an account and password, posts them with the app's category id to the login endpoint on
 * a background thread, and passes the reply code back to the main thread through a Handler. Before
 * starting loginRunnable, login_click fills the static userName, passWord and params and creates
 * the handler; the runnable reads these back through the getters and fills the static message. On
 * code 200 the runnable saves the account and customer id, and the handler then either opens the
 * city screen or starts SubjectLoadTask, whose subject list is handed to MainActivity.
 */
package com.sydalor.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.qiming.categoryId_47.R;
import com.sydalor.global.SydalorApp;
import com.sydalor.utils.BaseActivity;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.ApiClient;
import unnamed.ApiResponse;
import unnamed.JsonParser;
import unnamed.LoadingDialog;
import unnamed.PrefsUtil;
import unnamed.ResponseParser;
import unnamed.SubjectInfo;
import unnamed.SubjectParser;
import unnamed.UserInfo;

/**
 * Login screen. The inputs, handler, context and dialog belong to this instance, so a finished
 * screen is not kept; the background login runnable reaches the typed account, params and reply
 * through the static getters, which a later instance overwrites.
 */
public class LoginActivity extends BaseActivity  {
	public EditText userNameInput, passWordInput;
	/**
	 * Trimmed copies of the two inputs, written on each button click and read by the login thread.
	 */
	public static String userName, passWord;
	/**
	 * Request body built in login_click, with keys userName, passWord and categoryId.
	 */
	public static Map<String, Object> params;
	public Handler handler;
	public Context context;
	public LoadingDialog loadingDialog;
	/**
	 * Filled on the worker thread; what holds the reply code or 400, and obj holds the server text
	 * for 201, 202, 203 and 205.
	 */
	public static Message loginMessage;
	
	// 登录多线程
	public Runnable loginRunnable = new Runnable() {
		@Override
		public void run() {
			
			// 返回值解析
			setLoginMessage(new Message());
			int c = 0;
			String m = "";
			
			// A null result is reported to the handler as code 400, the same as an unknown reply
			// code.
			String jsonData = ApiClient.postSignedParams("customer/login.do", getLoginParams());
			
			if (jsonData != null) {
				ApiResponse response = ResponseParser.parse(jsonData);
				c = response.getC();
				m = response.getM();
				
				// 200, 201, 202, 203 and 205 reach the handler as they are; any other code is
				// reported like a failed request, so the loading dialog shown at click time closes.
				switch (c) {
				case 200: {
					// 保存登陆成功的用户名及密码
					PrefsUtil.saveAccount(getLoginContext(), getUserName(), getPassWord());
					
					// The customer id from the reply data is stored on the application object,
					// where SubjectLoadTask reads it back.
					UserInfo user = JsonParser.fromJson(response.getData(), UserInfo.class);
					((SydalorApp) getApplication()).setCustomerId(user.getCustomerId());
					getLoginMessage().what = 200;
					break;
				}

				case 201:
				case 202:
				case 203:
				case 205:
					getLoginMessage().what = c;
					// The server text goes along so the handler can toast it for 201 to 203; for
					// 205 the handler ignores it.
					getLoginMessage().obj = m;
					break;

				// 其他状态码按网络异常通知界面
				default:
					getLoginMessage().what = 400;
					break;
				}
				
				
			} else {
				// 如果 error
				getLoginMessage().what = 400;
			}

			// Sent through the handler that login_click assigns before it starts this thread.
			getLoginHandler().sendMessage(getLoginMessage());

		}
	};
	
	/**
	 * Returns the message made by the latest login thread, or null before the first attempt.
	 */
	public static Message getLoginMessage() {
		return loginMessage;
	}

	public static Message setLoginMessage(Message loginMessage) {
		LoginActivity.loginMessage = loginMessage;
		return loginMessage;
	}
	public static Map getLoginParams() {
		return params;
	}
	public Context getLoginContext() {
		return context;
	}
	public static String getUserName() {
		return LoginActivity.userName;
	}
	public static String getPassWord() {
		return LoginActivity.passWord;
	}
	public Handler getLoginHandler() {
		return handler;
	}
	public LoadingDialog getLoadingDialog() {
		return loadingDialog;
	}
	/**
	 * Only button_login is handled; any other view id does nothing.
	 */
	public void login_click(View view) {
		switch (view.getId()) {

		case R.id.button_login:
		
			// 向服务器发送数据的用户名和密码
			userName = userNameInput.getText().toString().trim();
			passWord = passWordInput.getText().toString().trim();

			
			// 封装参数
			params = new HashMap<String, Object>();
			params.put("userName", userName);
			params.put("passWord", passWord);
			// The category id comes from the application object and is sent with every login.
			params.put("categoryId", ((SydalorApp) getApplication()).getCategoryId());
			
			
			// Replaced on every click, including clicks with empty input. The runnable reads the
			// field when it sends, so a reply is handled by whichever handler was set last.
			handler = new Handler() {

				// 重写handleMessage方法
				@Override
				public void handleMessage(Message msg) {

					super.handleMessage(msg);
					// Every reply code, 400 included, first closes the loading dialog that was
					// shown when the thread started.
					getLoadingDialog().dismissLoading();
					Intent intent;
					
					switch (msg.what) {
					// 登录成功
					case 200: {
						
						// In a small-category app, a user with no saved city goes to city
						// selection first; otherwise the subjects are loaded.
						if (((SydalorApp)getApplication()).isSmallCategory() && !PrefsUtil.hasSelectedCity(LoginActivity.this)) {
							intent = new Intent(LoginActivity.this, CityActivity.class);
							startActivity(intent);
							finish();
							break;
						}

						
						// The task's onPostExecute opens MainActivity and finishes this screen.
						new SubjectLoadTask().execute();
						break;
					}
					
					case 201:
					case 202:
					case 203: {
						Toast.makeText(LoginActivity.this,
								msg.obj.toString(), Toast.LENGTH_SHORT).show();
						break;
					}
						
					case 205: {
						intent = new Intent(LoginActivity.this,
								CityActivity.class);
						startActivity(intent);
						finish();
						break;
					}
					
					// 网络异常
					case 400: {
						Toast.makeText(LoginActivity.this,
								"网络异常", Toast.LENGTH_SHORT).show();
						break;
					}
					}
				}
			};

			// The network thread starts only when both fields are non-empty; otherwise a prompt is
			// shown, and the account check comes first, so with both fields empty only the account
			// prompt appears.
			if (userName.length() != 0 && passWord.length() != 0) {
				getLoadingDialog().showLoading();
				Toast.makeText(this, "正在登录中...", Toast.LENGTH_SHORT).show();
				new Thread(loginRunnable).start();

			} else {
				if (userName.length() == 0) {
					Toast.makeText(this, "请输入账号", Toast.LENGTH_SHORT).show();
				} else if (passWord.length() == 0) {
					Toast.makeText(this, "请输入密码", Toast.LENGTH_SHORT).show();
				}
			}
			
			break;
		}
	}
	
	// 用户登录时，加载用户科目列表任务
	public class SubjectLoadTask extends
			AsyncTask<Object, Object, List<SubjectInfo>> {
		/**
		 * Loads the user's subjects. Returns null when either id is missing, when there is no
		 * response, or after redirecting on code 205; onPostExecute then shows the network error
		 * toast, unless the redirect is finishing this screen.
		 */
		@Override
		public List<SubjectInfo> doInBackground(Object... params) {
			// customerId is set by the login runnable on code 200, and categoryId is the one sent
			// at login.
			String customerId = ((SydalorApp) getApplication()).getCustomerId();
			String categoryId = ((SydalorApp) getApplication()).getCategoryId();
			
			Map<String, Object> _params = new HashMap<String, Object>();
			_params.put("customerId", ((SydalorApp) getApplication()).getCustomerId());
			_params.put("categoryId", ((SydalorApp) getApplication()).getCategoryId());

			// Checked only after the map is built; a missing id ends the task with null.
			if (customerId == null || categoryId == null) {
				return null;
			}
			
			String jsonData = ApiClient.postSignedParams(
					"common/getUserAllSubjects.do", _params);
			if (jsonData != null) {
				ApiResponse response = ResponseParser.parse(jsonData);
				jsonData = response.getData();
				// Code 205 sends the user to city selection here too, and the task then returns
				// null.
				if (response.getC() == 205) {
					Intent intent = new Intent(LoginActivity.this,
							CityActivity.class);
					startActivity(intent);
					finish();
				} else {
					return SubjectParser.parse(jsonData);
				}
				
			}

			return null;
		}

		@Override
		public void onPostExecute(List<SubjectInfo> subjectList) {
			super.onPostExecute(subjectList);

			// An empty list is handled the same way as a failed load.
			if (subjectList == null || subjectList.size() <= 0) {
				if (!isFinishing()) {
					Toast.makeText(LoginActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
				}
				return;
			}
			
			// 选择上次保存的科目，默认第一个
			int subjectIndex = 0;
			String subjectId = PrefsUtil.getString(LoginActivity.this, "subjectId");
			// Looks for the saved subject. The loop doesn't break, so among duplicate ids the last
			// match wins, and with no match the index stays 0.
			if (!TextUtils.isEmpty(subjectId)) {
				for (int i = 0; i < subjectList.size(); ++i) {
					if (subjectId.equals(subjectList.get(i).getSubjectId())) {
						subjectIndex = i;
					}
				}
			}
			
			((SydalorApp)getApplication()).setSubjectId(subjectList.get(subjectIndex).getSubjectId());
			
			// 跳转到Main
			Intent intent = new Intent();
			intent.putExtra("SectionNumber", 0);
			// MainActivity reads SubjectIndex and SubjectList; the list is put in as a
			// Serializable, so the list and its SubjectInfo items must be serializable.
			intent.putExtra("SubjectIndex", subjectIndex);
			intent.putExtra("SubjectList", (Serializable) subjectList);
			intent.setClass(LoginActivity.this, MainActivity.class);
			startActivity(intent);
			// Passing 0 and 0 turns off the transition animation.
			overridePendingTransition(0, 0);
			finish();
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login);

		// Both inputs are read only when the login button is clicked.
		userNameInput = (EditText) findViewById(R.id.editText_userName_login);
		passWordInput = (EditText) findViewById(R.id.editText_passWord_login);

		// The context and dialog are this instance's; the runnable uses the context to save
		// login info.
		context = this;
		loadingDialog = new LoadingDialog(this);

		TextView btn_register = (TextView) findViewById(R.id.button_freeSignup);
		btn_register.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(LoginActivity.this,RegisterActivity.class);
				startActivity(intent);
			}
		});
		
		TextView findPwdLink = (TextView)findViewById(R.id.button_register_findpwd);
		findPwdLink.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Hands the fixed URL to any app that can view it, such as a browser.
				Uri uri = Uri.parse("http://www.quizbank.example/index/step1.do");
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.addCategory(Intent.CATEGORY_BROWSABLE);
				intent.setData(uri);
				startActivity(intent);
			}
		});

		TextView textView_register_clause = (TextView)findViewById(R.id.textView_register_clause);
		textView_register_clause.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Opens the license screen on top of this one without finishing it.
				Intent intent = new Intent(LoginActivity.this, LicenseActivity.class);
				startActivity(intent);
			}
		});
	}
}
