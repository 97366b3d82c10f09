/*
 * Lets the user send feedback and read their earlier messages with the support replies.
 * LoadFeedbackTask fetches the list for the current customer id and passes it through uiHandler,
 * which replaces the contents of feedbackItems and refreshes FeedbackAdapter, whose rows read from
 * that same list. SubmitFeedbackTask posts the trimmed text with device and app details and, on
 * code 200, clears the input and reloads the list. onCreate must build loadingDialog,
 * feedbackItems, the adapter and uiHandler before its first loadFeedback, because the load uses
 * them.
 */
package com.sydalor.activity;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.qiming.categoryId_47.R;
import com.sydalor.global.SydalorApp;
import com.sydalor.utils.BaseActivity;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.ApiClient;
import unnamed.ApiResponse;
import unnamed.AlertDialogHelper;
import unnamed.FeedbackItem;
import unnamed.JsonParser;
import unnamed.LoadingDialog;
import unnamed.ResponseParser;

/** 意见反馈 */
public class FeedbackActivity extends BaseActivity {

	/** 返回 */
	public ImageButton backButton;
	/** 意见反馈内容填写框 */
	public EditText feedbackInput;
	/** 提交意见反馈 */
	public Button submitButton;
	/** 刷新列表 */
	public Button refreshButton;
	/** 意见反馈记录显示列表 */
	public ListView feedbackList;

	/**
	 * Wraps feedbackItems, so changes to that list appear after notifyDataSetChanged.
	 */
	public FeedbackAdapter adapter;
	/** 反馈列表 */
	public List<FeedbackItem> feedbackItems;
	/** 用户UID */
	public String userId;
	/** 意见反馈内容 */
	public String feedbackMessage;

	/**
	 * Made in onCreate with no looper argument, so it handles messages on the thread that built it
	 * and swaps in each loaded list.
	 */
	public Handler uiHandler;
	public LoadingDialog loadingDialog;

	/**
	 * Focus is cleared first, then the soft keyboard is hidden for the input's window.
	 */
	public void hideKeyboard() {
		feedbackInput.clearFocus();
		InputMethodManager manager = (InputMethodManager) this
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		manager.hideSoftInputFromWindow(feedbackInput.getWindowToken(), 0);
	}

	/** 返回设备信息 */
	public String getDeviceInfo() {
		// Builds "label_package/versionName_versionCode (model,sdk,release)", for example
		// "Quiz_com.example/1.2_12 (X1,19,4.4)". If a package lookup fails, the exception is
		// printed and the app part stops where it failed, so the device part in brackets is always
		// added.
		StringBuffer info = new StringBuffer();
		try {
			PackageManager manager = this.getPackageManager();
			info.append((String) manager.getApplicationLabel(manager
					.getApplicationInfo(this.getPackageName(), 0)));
			info.append("_");
			info.append(this.getPackageName()).append("/");
			PackageInfo pInfo = manager.getPackageInfo(this.getPackageName(), 0);
			info.append(pInfo.versionName + "_");
			info.append(pInfo.versionCode);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		info.append(" (");
		info.append(Build.MODEL + "," +
			    Build.VERSION.SDK + "," +  
			    Build.VERSION.RELEASE);
		info.append(")");
		return info.toString();
	}

	/**
	 * Shows the dialog that LoadFeedbackTask dismisses when it finishes.
	 */
	public final void loadFeedback() {
		loadingDialog.showLoading();
		new LoadFeedbackTask().execute();
	}

	public class LoadFeedbackTask extends
			AsyncTask<String, Object, List<FeedbackItem>> {
		@Override
		public List<FeedbackItem> doInBackground(String... params) {
			// The id is read again on every load and goes in the URL query, and the whole URL
			// passes through encodeParam before the post.
			userId = ((SydalorApp) getApplication()).getCustomerId();
			String url = "http://service.example/feedback.do?uid=" + userId;
			url = ApiClient.encodeParam(url);
			String resultContent = ApiClient.postWithParams(url, null);
			if (resultContent != null) {
				// The reply is read as a JSON array of feedback items; the TypeToken supplies the
				// generic list type that a class literal cannot.
				Type type = new TypeToken<List<FeedbackItem>>() {
				}.getType();
				return JsonParser.fromJson(resultContent, type);
			}
			return null;
		}

		@Override
		public void onPostExecute(List<FeedbackItem> items) {
			loadingDialog.dismissLoading();
			// A null or empty list leaves the rows already shown; otherwise the list goes to
			// uiHandler as the message object.
			if (items != null && items.size() > 0) {
				Message message = uiHandler.obtainMessage();
				message.obj = items;
				uiHandler.sendMessage(message);
			}
		}
	}

	public void bindListeners() {
		// One ClickHandler serves all three buttons and tells them apart by view id.
		ClickHandler h = new ClickHandler();
		backButton.setOnClickListener(h);
		submitButton.setOnClickListener(h);
		refreshButton.setOnClickListener(h);
	}

	public void bindViews() {
		backButton = (ImageButton) findViewById(R.id.imageButton_FeedbackMain_back);
		feedbackInput = (EditText) findViewById(R.id.edittext_feedback);
		submitButton = (Button) findViewById(R.id.button_feedback_submit);
		refreshButton = (Button) findViewById(R.id.button_feedback_refresh);
		feedbackList = (ListView) findViewById(R.id.listview_feedback);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.feedback);
		bindViews();
		bindListeners();
		loadingDialog = new LoadingDialog(this);
		feedbackItems = new ArrayList<FeedbackItem>();
		adapter = new FeedbackAdapter(this, R.layout.view_feedback,
				feedbackItems);
		feedbackList.setAdapter(adapter);
		uiHandler = new Handler() {
			@SuppressWarnings("unchecked")
			@Override
			public void handleMessage(Message msg) {
				// Clearing and refilling keeps the same list instance the adapter holds instead of
				// handing it a new one.
				feedbackItems.clear();
				feedbackItems.addAll((List<FeedbackItem>) msg.obj);
				adapter.notifyDataSetChanged();
			}
		};

		feedbackList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Tapping a feedback row only hides the keyboard.
				hideKeyboard();
			}
		});
		loadFeedback();

		// Registers the current customer id as this device's push account with the MiPush client
		// each time the screen is created.
		MiPushClient.setUserAccount(getApplicationContext(),
				SydalorApp.getInstance().getCustomerId(), null);
	}

	public class ClickHandler implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.imageButton_FeedbackMain_back:
				finish();
				break;
			case R.id.button_feedback_submit:
				feedbackMessage = feedbackInput.getText().toString().trim();
				// Text that is empty after trimming, such as only spaces, is not sent; a dialog
				// says the content can't be empty instead.
				if (!feedbackMessage.equals("")) {
					new SubmitFeedbackTask().execute();
				} else {
					new AlertDialogHelper(FeedbackActivity.this, false).showMessage("内容不能为空");
				}
				break;
			case R.id.button_feedback_refresh:
				loadFeedback();
				break;
			default:
				break;
			}
		}
	}

	public class SubmitFeedbackTask extends
			AsyncTask<String, Void, ApiResponse> {

		@Override
		public ApiResponse doInBackground(String... params) {
			String url = "http://service.example/feedback.do";
			userId = ((SydalorApp) getApplication()).getCustomerId();
			HashMap<String, String> paramsMap = new HashMap<String, String>();
			// feedbackMessage was set by the click that started this task, and the uid is read
			// again here.
			paramsMap.put("uid", userId);
			paramsMap.put("msg", feedbackMessage);
			paramsMap.put("deviceinfo", getDeviceInfo());
			paramsMap.put("pid", SydalorApp.getInstance().getPid());
			String resultContent = ApiClient.postWithParams(url, paramsMap);
			if (resultContent != null) {
				return ResponseParser.parse(resultContent);
			}
			return null;
		}

		@Override
		public void onPostExecute(ApiResponse result) {
			if (result != null) {
				// Only code 200 counts as sent; a null reply from the client shows neither toast.
				if (result.getC() == 200) {
					Toast.makeText(FeedbackActivity.this, "发送成功",
							Toast.LENGTH_SHORT).show();
					feedbackInput.setText("");
					hideKeyboard();
					loadFeedback();
				} else {
					Toast.makeText(FeedbackActivity.this, "发送失败",
							Toast.LENGTH_SHORT).show();
				}
			}
		}
	}

	/** 意见反馈适配器 */
	public class FeedbackAdapter extends ArrayAdapter<FeedbackItem> {

		public int layoutResourceId;

		public class ViewHolder {
			public TextView timeView;
			public TextView msgView;
			public TextView replyView;
		}

		public FeedbackAdapter(Context context, int textViewResourceId,
				List<FeedbackItem> feedbackList) {
			super(context, textViewResourceId, feedbackList);
			this.layoutResourceId = textViewResourceId;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = convertView;
			final ViewHolder viewHolder;
			// The row view and its tagged ViewHolder are created only when there is no recycled
			// view; otherwise the holder is taken back from the tag.
			if (view == null) {
				LayoutInflater inflater = LayoutInflater.from(getContext());
				view = inflater.inflate(layoutResourceId, null);
				viewHolder = new ViewHolder();
				viewHolder.timeView = (TextView) view
						.findViewById(R.id.feedback_time);
				viewHolder.msgView = (TextView) view
						.findViewById(R.id.feedback_msg);
				viewHolder.replyView = (TextView) view
						.findViewById(R.id.feedback_reply);
				view.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) view.getTag();
			}
			// Reads from feedbackItems, the list this adapter was built with.
			FeedbackItem item = feedbackItems.get(position);
			// A null time or message empties the text the recycled row already had.
			if (item.getTime() != null) {
				viewHolder.timeView.setText(item.getTime());
			} else {
				viewHolder.timeView.setText("");
			}
			if (item.getMsg() != null) {
				viewHolder.msgView.setText(item.getMsg());
			} else {
				viewHolder.msgView.setText("");
			}
			// A missing reply hides its line, because a recycled row may still be showing an
			// earlier reply; a present one gets the 客服回复 prefix.
			if (item.getReply() != null) {
				viewHolder.replyView.setText("客服回复:" + item.getReply());
				viewHolder.replyView.setVisibility(View.VISIBLE);
			} else {
				viewHolder.replyView.setVisibility(View.GONE);
			}

			return view;
		}
	}
}
