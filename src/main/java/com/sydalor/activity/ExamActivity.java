/*
 * Runs one attempt at a paper. On create it shows a loading dialog and fetches the paper for the
 * intent's type and id, then pages its questions, one QuestionFragment a page, starting at the
 * recorded page. Submitting posts each question's id and chosen answer with the seconds used, then
 * opens the report by the returned resultId and closes. Both tasks share questions, paper,
 * startTime and the loading dialog, and failures go through showFailure; a failed load also closes
 * the screen.
 */
package com.sydalor.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Toast;

import com.qiming.categoryId_47.R;
import com.sydalor.utils.BaseFragmentActivity;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.ApiClient;
import unnamed.ApiResponse;
import unnamed.ExamQuestionResult;
import unnamed.JsonParser;
import unnamed.LoadingDialog;
import unnamed.PaperResultInfo;
import unnamed.QuestionFragment;

/**
 * One attempt at a paper: type 1 a chapter, 2 a real paper, 3 a smart paper of the subject, 4 a
 * pay paper. The questions are paged one a page; the hand-in opens the report.
 */
public class ExamActivity extends BaseFragmentActivity {
	/** QuestionFragment records the chosen answers on these. */
	public List<ExamQuestionResult> questions;
	/**
	 * Set only when LoadPaperTask succeeds; SubmitTask reads its paperResultId.
	 */
	public PaperResultInfo paper;
	public ViewPager viewPager;
	public LoadingDialog loadingDialog;
	/** When the attempt started, less the time already used on it. */
	public long startTime;

	/**
	 * Callers pass the type (1 to 4) and the id it refers to; LoadPaperTask reads both back from
	 * the intent.
	 */
	public static void start(Activity activity, int type, String id) {
		Intent intent = new Intent(activity, ExamActivity.class);
		intent.putExtra("type", type);
		intent.putExtra("id", id);
		activity.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.exam);
		viewPager = (ViewPager) findViewById(R.id.vPager_QuestionsMain_content);
		findViewById(R.id.button_exam_submit).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// questions stays null until the paper has loaded, so a tap before then does
				// nothing.
				if (questions != null) {
					loadingDialog.showLoading();
					new SubmitTask().execute();
				}
			}
		});
		loadingDialog = new LoadingDialog(this);
		// The dialog stays up until LoadPaperTask either fills the pager or fails.
		loadingDialog.showLoading();
		new LoadPaperTask().execute();
	}

	/** Shows the server's message, or the network error when there was no reply. */
	public final void showFailure(ApiResponse response) {
		// Dismissed first so the dialog does not stay over the screen after a failed submit, which
		// leaves the screen open for another try.
		loadingDialog.dismissLoading();
		Toast.makeText(this, response == null ? "网络异常" : response.getM(), Toast.LENGTH_SHORT).show();
	}

	public class LoadPaperTask extends AsyncTask<Object, Void, ApiResponse> {
		@Override
		protected ApiResponse doInBackground(Object... params) {
			Map<String, Object> args = new HashMap<String, Object>();
			// A missing type extra falls back to 1, a chapter attempt.
			args.put("type", getIntent().getIntExtra("type", 1));
			args.put("id", getIntent().getStringExtra("id"));
			return ApiClient.postForSubject("exam/getExamPaper.do", args);
		}

		@Override
		protected void onPostExecute(ApiResponse response) {
			// A missing reply or any code other than 200 counts as failure; the screen closes,
			// since there is nothing to answer.
			if (response == null || response.getC() != 200) {
				showFailure(response);
				finish();
				return;
			}
			paper = JsonParser.fromJson(response.getData(), PaperResultInfo.class);
			questions = paper.getPaperResult();
			// Backdates the start by the seconds already used. Example: realTime "90" gives
			// startTime = now − 90000 ms, so a submit 30 s later sends 120. A non-numeric realTime
			// throws NumberFormatException here.
			startTime = System.currentTimeMillis() - Long.parseLong(paper.getRealTime()) * 1000;
			viewPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
				@Override
				public int getCount() {
					return questions.size();
				}

				@Override
				public Fragment getItem(int position) {
					// Each page gets only its index and the total; the fragment reads and writes
					// its question through the activity's questions list.
					return QuestionFragment.newInstance(position, questions.size());
				}
			});
			// Resumes the attempt at the page the server recorded.
			viewPager.setCurrentItem(paper.getRecordLocation());
			loadingDialog.dismissLoading();
		}
	}

	/** Hands in every question's answer and the seconds used. */
	public class SubmitTask extends AsyncTask<Object, Void, ApiResponse> {
		@Override
		protected ApiResponse doInBackground(Object... params) {
			List<Map<String, String>> answers = new ArrayList<Map<String, String>>();
			// Every question is sent, including those with no answer chosen; their customerAnswer
			// goes as it stands.
			for (ExamQuestionResult question : questions) {
				Map<String, String> answer = new HashMap<String, String>();
				answer.put("examQuestionId", question.getExamQuestionid());
				answer.put("customerAnswer", question.getCustomerAnswer());
				answers.add(answer);
			}
			Map<String, Object> args = new HashMap<String, Object>();
			args.put("paperResultId", paper.getPaperResultId());
			// Whole seconds, truncated: 125,900 ms sends 125.
			args.put("realTime", (System.currentTimeMillis() - startTime) / 1000);
			args.put("answers", answers);
			return ApiClient.postForSubject("exam/submitExam.do", args);
		}

		@Override
		protected void onPostExecute(ApiResponse response) {
			// On failure the dialog is dismissed by showFailure and the screen stays, so the user
			// can submit again.
			if (response == null || response.getC() != 200) {
				showFailure(response);
				return;
			}
			loadingDialog.dismissLoading();
			try {
				// The report is keyed by resultId from the reply's data. If that field is missing,
				// the JSONException is only logged and the screen stays open.
				ReportActivity.launch(ExamActivity.this, new JSONObject(response.getData()).getString("resultId"));
				finish();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
}
