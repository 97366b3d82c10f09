/*
 * Creates an order for the intent's eduId when opened, shows the service's name, mark and price,
 * and then reveals the pay button. The order text from the server is kept in orderInfo. Pressing
 * the button hands it to the Alipay SDK's PayTask on a background thread, and the result string
 * decides which message replaces the content. Failures of the order call are written into the
 * content view rather than shown as a toast.
 */
package com.sydalor.activity;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.qiming.categoryId_47.R;
import com.sydalor.utils.BaseActivity;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

import unnamed.ApiClient;
import unnamed.ApiResponse;
import unnamed.EduInfo;
import unnamed.JsonParser;

/** Buys an edu service: an order from the server, paid through the billing SDK. */
public class PayActivity extends BaseActivity {
	public TextView contentView;
	public Button payButton;
	/**
	 * Null until OrderTask succeeds; the pay button is made visible only after it is set.
	 */
	public String orderInfo;

	public static void start(Context context, String eduId) {
		Intent intent = new Intent(context, PayActivity.class);
		intent.putExtra("eduId", eduId);
		context.startActivity(intent);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.info);
		((TextView) findViewById(R.id.textView_info_title)).setText("购买");
		contentView = (TextView) findViewById(R.id.textView_info_content);
		payButton = (Button) findViewById(R.id.button_info_action);
		payButton.setText("支付");
		payButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each press starts a new pay run with the same orderInfo.
				new PayTaskRunner().execute();
			}
		});
		// The order is created as soon as the screen opens, before any pay action.
		new OrderTask().execute();
	}

	public class OrderTask extends AsyncTask<Object, Void, ApiResponse> {
		@Override
		protected ApiResponse doInBackground(Object... params) {
			Map<String, Object> args = new HashMap<String, Object>();
			args.put("eduId", getIntent().getStringExtra("eduId"));
			return ApiClient.postForSubject("order/createOrder.do", args);
		}

		@Override
		protected void onPostExecute(ApiResponse response) {
			if (response == null || response.getC() != 200) {
				// The server's message, or the network error when there was no reply, replaces the
				// content; the pay button is not made visible.
				contentView.setText(response == null ? "网络异常" : response.getM());
				return;
			}
			try {
				JSONObject order = new JSONObject(response.getData());
				// The order data must hold both orderInfo and edu; a missing key throws
				// JSONException, which is only logged and leaves the pay button as it was.
				orderInfo = order.getString("orderInfo");
				EduInfo edu = JsonParser.fromJson(order.getString("edu"), EduInfo.class);
				// Example: name "课程A", mark "全年", payMoney 99 shows three lines ending "价格: 99元".
				contentView.setText(edu.getName() + "\n" + edu.getMark() + "\n价格: " + edu.getPayMoney() + "元");
				payButton.setVisibility(View.VISIBLE);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/** Runs the pay call off the main thread and shows whether the payment went through. */
	public class PayTaskRunner extends AsyncTask<Object, Void, String> {
		@Override
		protected String doInBackground(Object... params) {
			// pay runs the whole payment flow and returns only when it ends, so it runs here and
			// not on the main thread.
			return new PayTask(PayActivity.this).pay(orderInfo, true);
		}

		@Override
		protected void onPostExecute(String result) {
			// Only a result containing resultStatus={9000} counts as paid; null or any other
			// status shows the unpaid message.
			boolean paid = result != null && result.contains("resultStatus={9000}");
			contentView.setText(paid ? "支付成功" : "支付未成功，订单尚未付款");
		}
	}
}
