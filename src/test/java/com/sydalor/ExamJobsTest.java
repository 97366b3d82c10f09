/*
 * Drives the exam screens against the server that the base class starts, checking each screen
 * against fresh API reads. Helpers build state through the API first: handIn logs a new customer
 * in, fetches the subject's first real paper, submits every question answered "A" and returns the
 * result id. Tests then open activities either from an intent or through the home menu's popup,
 * and wait on the main looper for their asynchronous loads. customer() and the subject id come
 * from the app singleton that loggedIn fills, so every helper that reads them must run after a
 * login. One test redirects the JVM proxy port and restores it in a finally block.
 */
package com.sydalor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.qiming.categoryId_47.R;
import com.sydalor.activity.AnalysisActivity;
import com.sydalor.activity.CorrectionActivity;
import com.sydalor.activity.ExamActivity;
import com.sydalor.activity.ExamErrorActivity;
import com.sydalor.activity.ExamHistoryActivity;
import com.sydalor.activity.FavorityActivity;
import com.sydalor.activity.MainActivity;
import com.sydalor.activity.ReportActivity;
import com.sydalor.activity.StatisticsActivity;
import com.sydalor.global.SydalorApp;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

/** Answer and hand in, report, analysis, marks, corrections, favourites, errors, history, statistics. */
public class ExamJobsTest extends AppTestBase {

	/**
	 * Reads the customer id that the latest loggedIn call stored on the app singleton, so it names
	 * the account of the most recent handIn or loggedIn.
	 */
	static String customer() {
		return SydalorApp.getInstance().getCustomerId();
	}

	/**
	 * Takes the first entry of the subject's real-exam list; an empty list makes getJSONObject
	 * throw, which fails the calling test.
	 */
	static String realPaperId() throws Exception {
		return new JSONObject(post("exam/getSubjectPayExamInfo.do", "customerId", customer(), "subjectId",
				SydalorApp.getInstance().getSubjectId(), "realOrPayExam", "realExam").getData()).getJSONArray("list").getJSONObject(0).getString("id");
	}

	/** Takes the subject's real paper through the API, answering every question "A"; the result id. */
	static String handIn() throws Exception {
		// Each call registers a fresh account, so the result id returned here is that customer's
		// only result, which the history test relies on when it expects exactly one row.
		loggedIn();
		String subjectId = SydalorApp.getInstance().getSubjectId();
		// Type "2" with a real paper id matches the extras the tests give ExamActivity when they
		// open a real paper.
		JSONObject paper = new JSONObject(post("exam/getExamPaper.do", "type", "2", "id", realPaperId(), "customerId", customer(), "subjectId", subjectId).getData());
		List<Map<String, String>> answers = new ArrayList<Map<String, String>>();
		JSONArray questions = paper.getJSONArray("paperResult");
		for (int i = 0; i < questions.length(); i++) {
			Map<String, String> answer = new HashMap<String, String>();
			// The paper's questions hold their id under the key examQuestionid, while each
			// submitted answer must carry it as examQuestionId.
			answer.put("examQuestionId", questions.getJSONObject(i).getString("examQuestionid"));
			answer.put("customerAnswer", "A");
			answers.add(answer);
		}
		// The report test expects a realTime of "75" to show as an answer time of one minute.
		return new JSONObject(post("exam/submitExam.do", "customerId", customer(), "subjectId", subjectId, "paperResultId",
				paper.getString("paperResultId"), "realTime", "75", "answers", answers).getData()).getString("resultId");
	}

	/**
	 * The array holds one entry per question in paper order, with the fields customerAnswer,
	 * result, markId and examQuestionId that the tests read.
	 */
	static JSONArray analysis(String resultId) throws Exception {
		return new JSONArray(post("exam/examQuestionAnalysis.do", "resultId", resultId, "customerId", customer(),
				"subjectId", SydalorApp.getInstance().getSubjectId()).getData());
	}

	/**
	 * Counts the entries whose result is exactly "Error"; an empty array gives 0.
	 */
	static int errorsIn(JSONArray questions) throws Exception {
		int errors = 0;
		for (int i = 0; i < questions.length(); i++) {
			errors += "Error".equals(questions.getJSONObject(i).getString("result")) ? 1 : 0;
		}
		return errors;
	}

	/** The pager's page that shows the given position, once it is built. */
	static View page(ViewPager pager, int position) {
		// The pager holds only the pages it has built, so this finds a page by the question number
		// it shows (position + 1) and returns null until that page exists, which is why callers
		// wait on it.
		for (int i = 0; i < pager.getChildCount(); i++) {
			TextView number = (TextView) pager.getChildAt(i).findViewById(R.id.textView_QuestionsMain_vPager_CompletedNumber);
			if (number != null && number.getText().toString().equals(String.valueOf(position + 1))) {
				return pager.getChildAt(i);
			}
		}
		return null;
	}

	/**
	 * The options are the children of item_RadioGroup in order, so index 0 answers A, 1 answers B
	 * and 2 answers C, as the answer assertions show.
	 */
	static View option(View page, int index) {
		LinearLayout options = (LinearLayout) page.findViewById(R.id.item_RadioGroup);
		return options.getChildAt(index);
	}

	/** The screen that the home menu's item opens for the logged-in customer, as the tap starts it. */
	static <T extends Activity> T fromMenu(int item, Class<T> type) throws Exception {
		// Passing false skips the first-launch work and keeps the customer who is logged in now.
		MainActivity main = HomeJobsTest.main(false);
		main.findViewById(R.id.imageButton_QuestionBank_navigation).performClick();
		// The menu item is looked up in the content of the latest popup window, which the
		// navigation button has just opened.
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(item).performClick();
		return startNext(main, type);
	}

	static String title(View page) {
		return ((TextView) page.findViewById(R.id.webview_QuestionsMain_vPager_examQuestionTitle)).getText().toString();
	}

	/**
	 * The analysis pages arrive asynchronously, so the wait ends only once the adapter has at
	 * least one page.
	 */
	static AnalysisActivity openAnalysis(Intent intent) throws Exception {
		final AnalysisActivity analysis = start(AnalysisActivity.class, intent);
		final ViewPager pager = (ViewPager) analysis.findViewById(R.id.vPager_analysis_content);
		waitUntil(() -> pager.getAdapter().getCount() > 0);
		return analysis;
	}

	@Test
	public void answeringAndHandingInOpensTheReport() throws Exception {
		loggedIn();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExamActivity.class).putExtra("type", 2).putExtra("id", realPaperId());
		final ExamActivity exam = start(ExamActivity.class, intent);
		// questions stays null until the paper has loaded, and the first page must also be built
		// before any option can be clicked.
		waitUntil(() -> exam.questions != null && page(exam.viewPager, 0) != null);
		int single = -1, multi = -1;
		for (int i = 0; i < exam.questions.size(); i++) {
			String type = exam.questions.get(i).getExamQuestionType();
			// Picks the first single-choice question with an empty material type and, separately,
			// the first multi-choice one.
			if (single < 0 && "SingleChoice".equals(type) && "".equals(exam.questions.get(i).getMaterialType())) {
				single = i;
			} else if (multi < 0 && "MultiChoice".equals(type)) {
				multi = i;
			}
		}
		// Effectively final copies, so the waiting lambdas can capture the chosen positions.
		final int s = single, m = multi;
		exam.viewPager.setCurrentItem(s);
		waitUntil(() -> page(exam.viewPager, s) != null);
		// Picking option B on a single-choice question records "B" and moves the pager on by one
		// page.
		option(page(exam.viewPager, s), 1).performClick();
		assertEquals("B", exam.questions.get(s).getCustomerAnswer());
		assertEquals(s + 1, exam.viewPager.getCurrentItem());

		exam.viewPager.setCurrentItem(m);
		waitUntil(() -> page(exam.viewPager, m) != null);
		// On a multi-choice question the options toggle: A then C gives "AC", and a second tap on
		// A leaves "C"; the pager stays on the same page.
		option(page(exam.viewPager, m), 0).performClick();
		option(page(exam.viewPager, m), 2).performClick();
		assertEquals("AC", exam.questions.get(m).getCustomerAnswer());
		option(page(exam.viewPager, m), 0).performClick();
		assertEquals("C", exam.questions.get(m).getCustomerAnswer());
		assertEquals(m, exam.viewPager.getCurrentItem());

		// Handing in starts the report with a paperResultId extra, and that id is then used as the
		// result id for the analysis call.
		exam.findViewById(R.id.button_exam_submit).performClick();
		Intent report = nextStarted(exam);
		assertEquals(ReportActivity.class.getName(), report.getComponent().getClassName());
		JSONArray answered = analysis(report.getStringExtra("paperResultId"));
		// The check assumes the analysis array keeps the exam's question order, so positions s and
		// m line up.
		assertEquals("B", answered.getJSONObject(s).getString("customerAnswer"));
		assertEquals("C", answered.getJSONObject(m).getString("customerAnswer"));
	}

	@Test
	public void theReportShowsScoreTimesAndKnowledgeRowsThatOpenTheAnalysis() throws Exception {
		String resultId = handIn();
		JSONObject result = new JSONObject(post("exam/getExamResultData.do", "resultId", resultId, "customerId", customer()).getData());
		JSONObject paper = result.getJSONObject("paper");
		final ReportActivity report = start(ReportActivity.class, new Intent(RuntimeEnvironment.getApplication(), ReportActivity.class).putExtra("paperResultId", resultId));
		// The report fills its knowledge rows asynchronously, so the header and time texts are
		// read only after at least one row exists.
		waitUntil(() -> report.itemsContainer.getChildCount() > 0);
		assertEquals("总分" + paper.getString("paperScore") + "分, " + paper.getString("passScore") + "分及格", report.scoreHeadView.getText().toString());
		assertEquals(paper.getString("score"), report.scoreValueView.getText().toString());
		assertEquals("答题用时: 1分钟", report.answerTimeView.getText().toString());
		assertTrue(report.paperTimeView.getText().toString().startsWith("交卷时间: 20"));
		assertEquals(result.getJSONArray("knowledges").length(), report.itemsContainer.getChildCount());

		// A knowledge row opens the analysis filtered by that knowledge's name, while the
		// all-analysis button passes no ErrorFilter.
		report.itemsContainer.getChildAt(0).performClick();
		Intent byKnowledge = shadowOf(report).getNextStartedActivity();
		assertEquals(result.getJSONArray("knowledges").getJSONObject(0).getString("knowledge"), byKnowledge.getStringExtra("KnowledgeFilter"));
		report.findViewById(R.id.button_grade_all_analysis).performClick();
		assertEquals(null, shadowOf(report).getNextStartedActivity().getStringExtra("ErrorFilter"));
	}

	@Test
	public void theErrorAnalysisPagesTheWrongAnswersAndTheSheetJumps() throws Exception {
		String resultId = handIn();
		ReportActivity report = start(ReportActivity.class, new Intent(RuntimeEnvironment.getApplication(), ReportActivity.class).putExtra("paperResultId", resultId));
		// This button opens the analysis of the wrong answers only, so its page count has to equal
		// the number of "Error" results.
		report.findViewById(R.id.button_grade_analysis).performClick();
		AnalysisActivity analysis = openAnalysis(shadowOf(report).getNextStartedActivity());
		ViewPager pager = (ViewPager) analysis.findViewById(R.id.vPager_analysis_content);
		assertEquals(errorsIn(analysis(resultId)), pager.getAdapter().getCount());

		// The answer sheet in the popup has one cell per analysis page, and tapping cell 2 moves
		// the pager to position 2.
		analysis.findViewById(R.id.layout_analysis_card).performClick();
		GridView sheet = (GridView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.gridview_answersheet);
		assertEquals(pager.getAdapter().getCount(), sheet.getAdapter().getCount());
		sheet.performItemClick(null, 2, 2);
		assertEquals(2, pager.getCurrentItem());
	}

	@Test
	public void markingAFavouriteTogglesItOnTheServer() throws Exception {
		// This customer's fresh result starts with no question marked.
		String resultId = handIn();
		// Turned while loading (the tasks' queue held meanwhile), then once more when loaded.
		final CountDownLatch slowNetwork = new CountDownLatch(1);
		// Blocks AsyncTask's serial executor, so the analysis load queues behind this task until
		// the latch is released.
		AsyncTask.SERIAL_EXECUTOR.execute(() -> {
			try {
				slowNetwork.await();
			} catch (InterruptedException e) {
			}
		});
		ActivityController<AnalysisActivity> turned = Robolectric.buildActivity(AnalysisActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), AnalysisActivity.class).putExtra("paperResultId", resultId)).setup();
		AnalysisActivity first = turned.get();
		Dialog loading = ShadowDialog.getLatestDialog();
		// Recreating while the load is held must dismiss the first instance's loading dialog; once
		// the queue is released, only the recreated instance's pager fills, and the first one
		// stays empty.
		final ViewPager pager = (ViewPager) turned.recreate().get().findViewById(R.id.vPager_analysis_content);
		assertFalse(loading.isShowing());
		slowNetwork.countDown();
		waitUntil(() -> pager.getAdapter().getCount() > 0);
		assertEquals(0, ((ViewPager) first.findViewById(R.id.vPager_analysis_content)).getAdapter().getCount());
		// A second recreate after the load is done must still show the loaded data along with the
		// flag for the first question.
		final AnalysisActivity analysis = turned.recreate().get();
		final TextView flag = (TextView) analysis.findViewById(R.id.textview_analysis_flag);
		assertEquals("未收藏", flag.getText().toString());
		analysis.findViewById(R.id.layout_analysis_fav).performClick();
		assertEquals("已收藏", flag.getText().toString());
		// Marking is sent asynchronously, so the test polls the server until the first question's
		// markId is no longer "-1"; unmarking sets it back to "-1".
		waitUntil(() -> !"-1".equals(analysis(resultId).getJSONObject(0).getString("markId")));
		analysis.findViewById(R.id.layout_analysis_fav).performClick();
		assertEquals("未收藏", flag.getText().toString());
		waitUntil(() -> "-1".equals(analysis(resultId).getJSONObject(0).getString("markId")));
		// With the server out of reach the mark is not taken, and the flag goes back.
		ServerSocket closed = new ServerSocket(0);
		System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
		closed.close();
		try {
			analysis.findViewById(R.id.layout_analysis_fav).performClick();
			assertEquals("已收藏", flag.getText().toString());
			waitUntil(() -> "未收藏".equals(flag.getText().toString()));
		} finally {
			// Restoring the proxy port matters because the property is JVM-wide and later tests
			// need the server.
			System.setProperty("http.proxyPort", port);
		}
	}

	@Test
	public void aCorrectionIsRefusedEmptyAndSentOtherwise() throws Exception {
		String resultId = handIn();
		// The correction screen opens for the current page, here page 0, and carries that
		// question's examQuestionId.
		AnalysisActivity analysis = openAnalysis(new Intent(RuntimeEnvironment.getApplication(), AnalysisActivity.class).putExtra("paperResultId", resultId));
		analysis.findViewById(R.id.layout_analysis_correction).performClick();
		final CorrectionActivity correction = startNext(analysis, CorrectionActivity.class);
		assertEquals(analysis(resultId).getJSONObject(0).getString("examQuestionId"), correction.getIntent().getStringExtra("examQuestionId"));
		// An empty submission shows the reminder dialog and keeps the screen open; with text the
		// screen finishes and a toast confirms the send.
		correction.findViewById(R.id.button_correction_content_submit).performClick();
		assertEquals("内容不能为空", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.textview_updata_dialog_reminder_content)).getText().toString());
		((EditText) correction.findViewById(R.id.editText_correction_content)).setText("答案应为B");
		correction.findViewById(R.id.button_correction_content_submit).performClick();
		waitUntil(correction::isFinishing);
		assertEquals("发送成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void favouritesListTheMarkedChaptersAndOpenTheirAnalysis() throws Exception {
		loggedIn();
		// The new account has no favourites yet, so the screen answers with a toast instead of a
		// list.
		fromMenu(R.id.tx_3, FavorityActivity.class);
		waitUntil(() -> "你还未收藏任何题目".equals(ShadowToast.getTextOfLatestToast()));

		// handIn logs in a second new account, so the question is marked through the API for that
		// customer, and the menu is opened again for them.
		String question = analysis(handIn()).getJSONObject(0).getString("examQuestionId");
		post("exam/markQuestions.do", "customerId", customer(), "examQuestionId", question, "mark", "1", "subjectId", SydalorApp.getInstance().getSubjectId());
		final FavorityActivity favourites = fromMenu(R.id.tx_3, FavorityActivity.class);
		final ListView tree = (ListView) favourites.findViewById(R.id.listView_errorRecognition_parent);
		waitUntil(() -> tree.getAdapter() != null && tree.getAdapter().getCount() > 0);
		assertEquals("我的收藏", ((TextView) favourites.findViewById(R.id.textView_exercise_title)).getText().toString());
		tree.getAdapter().getView(0, null, tree).findViewById(R.id.layout_error_flag_access).performClick();
		Intent intent = nextStarted(favourites);
		assertEquals(AnalysisActivity.class.getName(), intent.getComponent().getClassName());
		// The analysis intent carries its questions in the Data extra, and without ErrorFilter the
		// favourites are not narrowed to wrong answers.
		assertTrue(intent.getStringExtra("Data").contains(question));
		assertEquals(null, intent.getStringExtra("ErrorFilter"));
	}

	@Test
	public void errorQuestionsOpenFilteredAndCanBeRemoved() throws Exception {
		String resultId = handIn();
		// handIn answers every question "A", which leaves wrong answers behind, and those fill the
		// error tree for this customer.
		final ExamErrorActivity errors = fromMenu(R.id.tx_2, ExamErrorActivity.class);
		final ListView tree = (ListView) errors.findViewById(R.id.listView_errorRecognition_parent);
		waitUntil(() -> tree.getAdapter() != null && tree.getAdapter().getCount() > 0);
		assertEquals("我的错题", ((TextView) errors.findViewById(R.id.textView_exercise_title)).getText().toString());
		tree.getAdapter().getView(0, null, tree).findViewById(R.id.layout_error_flag_access).performClick();
		Intent intent = nextStarted(errors);
		assertEquals("Error", intent.getStringExtra("ErrorFilter"));

		final AnalysisActivity analysis = openAnalysis(intent);
		final ViewPager pager = (ViewPager) analysis.findViewById(R.id.vPager_analysis_content);
		final int before = pager.getAdapter().getCount();
		// At least three pages are needed so that a third page can be checked after the second one
		// is deleted.
		assertTrue(before > 2);
		pager.setCurrentItem(2);
		analysis.findViewById(R.id.layout_analysis_correction).performClick();
		// The correction intent gives the id of the question on page 2, and its title is kept as
		// well to find that page after the delete.
		String thirdId = nextStarted(analysis).getStringExtra("examQuestionId");
		final String third = title(page(pager, 2));
		pager.setCurrentItem(1);
		assertEquals(View.VISIBLE, analysis.findViewById(R.id.layout_analysis_delete).getVisibility());
		// Deleting the question on page 1 shifts the former third question into position 1, with
		// the same title and the same correction id.
		analysis.findViewById(R.id.layout_analysis_delete).performClick();
		waitUntil(() -> pager.getAdapter().getCount() == before - 1 && page(pager, 1) != null && third.equals(title(page(pager, 1))));
		analysis.findViewById(R.id.layout_analysis_correction).performClick();
		assertEquals(thirdId, nextStarted(analysis).getStringExtra("examQuestionId"));
		// The server's error tree then holds one question fewer than the result's "Error" count.
		assertEquals(errorsIn(analysis(resultId)) - 1, countErrors());

		// Deletes the rest one at a time; each wait expects the page count to drop by one, and
		// removing the last question finishes the activity.
		for (int left = before - 1; left > 0; left--) {
			analysis.findViewById(R.id.layout_analysis_delete).performClick();
			final int shown = left - 1;
			waitUntil(() -> shown == 0 ? analysis.isFinishing() : pager.getAdapter().getCount() == shown);
		}
	}

	/**
	 * Sums the size field over the error tree's marklist entries; an empty list gives 0.
	 */
	static int countErrors() throws Exception {
		JSONArray tree = new JSONObject(post("exam/ErrorExam.do", "customerId", customer(), "subjectId", SydalorApp.getInstance().getSubjectId()).getData()).getJSONArray("marklist");
		int total = 0;
		for (int i = 0; i < tree.length(); i++) {
			total += tree.getJSONObject(i).getInt("size");
		}
		return total;
	}

	@Test
	public void historyListsTheResultsAndOpensTheReport() throws Exception {
		String resultId = handIn();
		// The account from handIn has a single result, so the list must show exactly one row.
		final ExamHistoryActivity history = fromMenu(R.id.tx_1, ExamHistoryActivity.class);
		final ListView list = (ListView) history.findViewById(R.id.listView_history);
		waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
		View row = list.getAdapter().getView(0, null, list);
		assertTrue(((TextView) row.findViewById(android.R.id.text2)).getText().toString().startsWith("得分 "));
		// Tapping the row opens the report for that result, passing its id as paperResultId.
		list.performItemClick(null, 0, 0);
		assertEquals(resultId, shadowOf(history).getNextStartedActivity().getStringExtra("paperResultId"));
	}

	@Test
	public void statisticsCountWhatWasHandedIn() throws Exception {
		handIn();
		final StatisticsActivity statistics = fromMenu(R.id.tx_4, StatisticsActivity.class);
		// The statistics text loads asynchronously and starts empty.
		waitUntil(() -> statistics.contentView.getText().length() > 0);
		// The expected opening reflects the single real paper handed in, as the server counts it.
		assertTrue(statistics.contentView.getText().toString().startsWith("历年真题: 做题 10，"));
	}
}
