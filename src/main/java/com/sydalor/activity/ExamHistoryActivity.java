/*
 * Fetches the subject's exam history once on create and keeps the parsed list in papers. Each
 * paper becomes a two-line row: its title, then score and right/total. A row click uses its
 * position to index papers and open that paper's report, so the rows and papers must stay in the
 * same order.
 */
package com.sydalor.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.qiming.categoryId_47.R;
import com.sydalor.utils.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.ApiClient;
import unnamed.ApiResponse;
import unnamed.JsonParser;
import unnamed.PaperInfo;

/** 考试记录: the handed-in papers of the subject, newest first; a row opens its report. */
public class ExamHistoryActivity extends BaseActivity {
	public ListView historyList;
	/**
	 * Null until HistoryTask succeeds; row positions index it directly.
	 */
	public List<PaperInfo> papers;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.history);
		historyList = (ListView) findViewById(R.id.listView_history);
		historyList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Rows exist only after papers is set, so a click always finds the list.
				ReportActivity.launch(ExamHistoryActivity.this, papers.get(position).getPaperResultId());
			}
		});
		new HistoryTask().execute();
	}

	public class HistoryTask extends AsyncTask<Object, Void, List<PaperInfo>> {
		@Override
		protected List<PaperInfo> doInBackground(Object... params) {
			ApiResponse response = ApiClient.postForSubject("exam/getExamHistory.do", new HashMap<String, Object>());
			// Only a missing reply becomes null. A reply with any code is parsed from its data,
			// with no check of the code.
			return response == null ? null : JsonParser.<List<PaperInfo>>fromJson(response.getData(), new TypeToken<List<PaperInfo>>() {
			}.getType());
		}

		@Override
		protected void onPostExecute(List<PaperInfo> result) {
			if (result == null) {
				Toast.makeText(ExamHistoryActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
				return;
			}
			// Stored before the adapter is set, so clicks on the new rows index this list.
			papers = result;
			List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
			for (PaperInfo paper : papers) {
				Map<String, String> row = new HashMap<String, String>();
				row.put("title", paper.getPaperTitle());
				// Example: score 80 with 8 of 10 right gives "得分 80，答对 8/10 题".
				row.put("detail", "得分 " + paper.getScore() + "，答对 " + paper.getRightNum() + "/" + paper.getTotalNum() + " 题");
				rows.add(row);
			}
			historyList.setAdapter(new SimpleAdapter(ExamHistoryActivity.this, rows, android.R.layout.simple_list_item_2,
					new String[]{"title", "detail"}, new int[]{android.R.id.text1, android.R.id.text2}));
			// An empty result still gets an adapter, so the list is cleared, and a toast says
			// there are no records.
			if (papers.isEmpty()) {
				Toast.makeText(ExamHistoryActivity.this, "还没有考试记录", Toast.LENGTH_SHORT).show();
			}
		}
	}
}
