/*
 * Loads the subject's answer statistics once on create and writes them into the info layout as
 * four lines: real papers, pay papers, other practice, and a total.
 */
package com.sydalor.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import com.qiming.categoryId_47.R;
import com.sydalor.utils.BaseActivity;

import java.util.HashMap;

import unnamed.AnswerStatistics;
import unnamed.ApiClient;
import unnamed.ApiResponse;
import unnamed.JsonParser;

/** 统计: answered counts and right rates of real, pay and other papers of the subject. */
public class StatisticsActivity extends BaseActivity {
	public TextView contentView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.info);
		((TextView) findViewById(R.id.textView_info_title)).setText("统计");
		contentView = (TextView) findViewById(R.id.textView_info_content);
		new StatisticsTask().execute();
	}

	public class StatisticsTask extends AsyncTask<Object, Void, AnswerStatistics> {
		@Override
		protected AnswerStatistics doInBackground(Object... params) {
			ApiResponse response = ApiClient.postForSubject("exam/getAnswerStatistics.do", new HashMap<String, Object>());
			// Only a missing reply becomes null. A reply with a non-200 code is still parsed from
			// its data, with no check of the code.
			return response == null ? null : JsonParser.fromJson(response.getData(), AnswerStatistics.class);
		}

		@Override
		protected void onPostExecute(AnswerStatistics s) {
			// Shows the toast and leaves the content empty; nothing retries.
			if (s == null) {
				Toast.makeText(StatisticsActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
				return;
			}
			// Counts and rates are shown as the server sends them, with no rounding or percent
			// sign added here. Example: 20 done and 15 right gives "做题 20，答对 15" followed by the
			// server's rate.
			contentView.setText("历年真题: 做题 " + s.getRealNum() + "，答对 " + s.getRealNumRight() + "，正确率 " + s.getRealNumRightRate()
					+ "\n考前押题: 做题 " + s.getPayNum() + "，答对 " + s.getPayNumRight() + "，正确率 " + s.getPayNumRightRate()
					+ "\n其他练习: 做题 " + s.getNoRealNoPayNum() + "，答对 " + s.getNoRealNoPayNumRight() + "，正确率 " + s.getNoRealNoPayNumRightRate()
					+ "\n合计: " + s.getTotal());
		}
	}
}
