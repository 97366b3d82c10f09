/*
 * Opens the home screen the way login does, then checks its subject switcher, its tabs and its
 * first-launch work. main fetches the customer's subjects, stores them in the static subjects
 * field, sets the static MainActivity.firstLaunch flag and starts MainActivity at subject index 0.
 * tabList looks up the current tab's list again on each call, because switching tabs through
 * tabHost replaces it. The tests tap rows and buttons and check the intents they send to
 * ExamActivity or PayActivity.
 */
package com.sydalor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.qiming.categoryId_47.R;
import com.sydalor.activity.ExamActivity;
import com.sydalor.activity.MainActivity;
import com.sydalor.activity.PayActivity;
import com.sydalor.global.SydalorApp;
import com.xiaomi.mipush.sdk.MiPushClient;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.Serializable;
import java.util.List;

import unnamed.ChapterListInfo;
import unnamed.JsonParser;
import unnamed.PrefsUtil;
import unnamed.SubjectInfo;
import unnamed.SubjectParser;
import unnamed.TreeNode;

/** The home screen's subject switcher and tabs, and the push account. */
public class HomeJobsTest extends AppTestBase {

	/**
	 * Overwritten on each main call; the tests read it afterwards to know the subject order.
	 */
	static List<SubjectInfo> subjects;

	/** The home screen of a new logged-in customer, as login opens it. */
	static MainActivity home(boolean firstLaunch) throws Exception {
		// home registers a new account first, while main reuses the customer who is logged in now.
		loggedIn();
		return main(firstLaunch);
	}

	/** The home screen of the customer logged in now, as login opens it. */
	static MainActivity main(boolean firstLaunch) {
		subjects = SubjectParser.parse(post("common/getUserAllSubjects.do", "customerId", SydalorApp.getInstance().getCustomerId(),
				"categoryId", "47").getData());
		// The flag is static and read by MainActivity, so it must be set before the start; the
		// first-launch test expects the screen to reset it to false.
		MainActivity.firstLaunch = firstLaunch;
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
				.putExtra("SubjectIndex", 0).putExtra("SubjectList", (Serializable) subjects);
		return start(MainActivity.class, intent);
	}

	/**
	 * The list is looked up again on each call, and the wait covers both its creation and its
	 * adapter, which may come after a tab switch.
	 */
	static ListView tabList(final MainActivity main) throws Exception {
		waitUntil(() -> main.findViewById(R.id.listView_question_bank_topic) != null
				&& ((ListView) main.findViewById(R.id.listView_question_bank_topic)).getAdapter() != null);
		return (ListView) main.findViewById(R.id.listView_question_bank_topic);
	}

	static void click(ListView list, int position) {
		// Passes the adapter's real item id, so click handlers that read the id get the same value
		// a user's tap would give.
		list.performItemClick(null, position, list.getAdapter().getItemId(position));
	}

	static String firstChapterName(String subjectId) {
		return JsonParser.fromJson(post("exam/getChapterList.do", "customerId", SydalorApp.getInstance().getCustomerId(),
				"subjectId", subjectId).getData(), ChapterListInfo.class).getChapterList().get(0).getChapterName();
	}

	@Test
	public void switchingSubjectRetitlesSavesAndReloadsTheTab() throws Exception {
		final MainActivity main = home(false);
		tabList(main);
		main.findViewById(R.id.textView_homepage_title).performClick();
		PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		ListView list = (ListView) menu.getContentView().findViewById(R.id.listView_subject);
		// The subject in use, index 0, carries the visible mark in the switcher's list.
		assertEquals(View.VISIBLE, list.getAdapter().getView(0, null, list).findViewById(R.id.list_subject_mark).getVisibility());

		click(list, 1);
		SubjectInfo second = subjects.get(1);
		// The title reads "position/total. name", for example "2/5. name" for the second of five
		// subjects.
		assertEquals("2/" + subjects.size() + ". " + second.getSubjectName(),
				((TextView) main.findViewById(R.id.textView_homepage_title)).getText().toString());
		assertEquals(second.getSubjectId(), SydalorApp.getInstance().getSubjectId());
		assertEquals(second.getSubjectId(), PrefsUtil.getString(main, "subjectId"));
		final String expected = firstChapterName(second.getSubjectId());
		// The topic tab reloads asynchronously, so the wait ends once its first row is the new
		// subject's first chapter.
		waitUntil(() -> expected.equals(((TreeNode) tabList(main).getItemAtPosition(0)).getTitle()));
	}

	@Test
	public void aChapterLeafOpensItsPractice() throws Exception {
		final MainActivity main = home(false);
		int roots = tabList(main).getCount();
		assertTrue(roots > 0);
		// Going to another tab and back must rebuild the first tab with its tree collapsed, so the
		// root count is the same as before.
		main.tabHost.setCurrentTab(1);
		waitUntil(() -> tabList(main).getCount() > 1);
		main.tabHost.setCurrentTab(0);
		final ListView list = tabList(main);
		assertEquals(roots, list.getCount());
		// Expanding the first root inserts its children right after it, so position 1 is a chapter
		// leaf; a new account has answered none of its questions, hence "0/" before the total.
		click(list, 0);
		assertTrue(list.getCount() > roots);
		TreeNode leaf = (TreeNode) list.getItemAtPosition(1);
		assertEquals("Yes", leaf.getLeafFlag());
		TextView count = (TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.textView_error_flag_number);
		assertEquals("0/" + leaf.getQuestionCount(), count.getText().toString());

		click(list, 1);
		Intent exam = nextStarted(main);
		assertEquals(ExamActivity.class.getName(), exam.getComponent().getClassName());
		// Chapter practice opens the exam with type 1 and the leaf's id.
		assertEquals(1, exam.getIntExtra("type", 0));
		assertEquals(leaf.getId(), exam.getStringExtra("id"));
	}

	@Test
	public void aRealPaperRowOpensThePaper() throws Exception {
		MainActivity main = home(false);
		tabList(main);
		main.tabHost.setCurrentTab(1);
		waitUntil(() -> tabList(main).getCount() > 1);
		String paperId = new JSONObject(post("exam/getSubjectPayExamInfo.do", "customerId", SydalorApp.getInstance().getCustomerId(),
				"subjectId", SydalorApp.getInstance().getSubjectId(), "realOrPayExam", "realExam").getData())
				.getJSONArray("list").getJSONObject(0).getString("id");
		// The real-paper tab needs its first group expanded before row 1 holds the first paper of
		// the subject's real-exam list.
		click(tabList(main), 0);
		click(tabList(main), 1);
		Intent exam = nextStarted(main);
		assertEquals(2, exam.getIntExtra("type", 0));
		assertEquals(paperId, exam.getStringExtra("id"));
	}

	@Test
	public void theSmartPaperButtonDrawsAPaperOfTheSubject() throws Exception {
		MainActivity main = home(false);
		main.tabHost.setCurrentTab(2);
		// The smart-paper tab's fragment is added asynchronously, and its button is the first
		// child of the fragment's view; it sends type 3 with the subject id.
		waitUntil(() -> ((ViewGroup) main.findViewById(R.id.realtabcontent)).getChildCount() > 0);
		ViewGroup fragmentView = (ViewGroup) ((ViewGroup) main.findViewById(R.id.realtabcontent)).getChildAt(0);
		Button button = (Button) fragmentView.getChildAt(0);
		button.performClick();
		Intent exam = nextStarted(main);
		assertEquals(3, exam.getIntExtra("type", 0));
		assertEquals(SydalorApp.getInstance().getSubjectId(), exam.getStringExtra("id"));
	}

	@Test
	public void payPapersShowTheServiceAndBuyingIsNotPaid() throws Exception {
		MainActivity main = home(false);
		tabList(main);
		main.tabHost.setCurrentTab(3);
		waitUntil(() -> tabList(main).getCount() > 1);
		ListView list = tabList(main);
		View ads = list.getAdapter().getView(0, null, list);
		assertEquals(View.VISIBLE, ads.findViewById(R.id.ads_container).getVisibility());
		// The service row shows the price the server returns, and after buying, the pay screen
		// ends with the not-paid message because no payment has taken place.
		assertEquals("98.00", ((TextView) ads.findViewById(R.id.text_ads_money)).getText().toString());
		assertFalse(((TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.textView_question_bank_topic_pay_title)).getText().length() == 0);

		ads.findViewById(R.id.button_ads_buy).performClick();
		Intent pay = nextStarted(main);
		assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
		final PayActivity payActivity = start(PayActivity.class, pay);
		waitUntil(() -> payActivity.payButton.getVisibility() == View.VISIBLE);
		assertTrue(payActivity.contentView.getText().toString().contains("98.00"));
		payActivity.payButton.performClick();
		waitUntil(() -> payActivity.contentView.getText().toString().equals("支付未成功，订单尚未付款"));
	}

	@Test
	public void theFirstHomeScreenChecksForUpdatesAndHandsThePushAccountOn() throws Exception {
		// Resetting the last check time to 0 makes the update check due, so a first launch has to
		// record a later time and set the push account to the customer id.
		PrefsUtil.setLastCheckTime(0);
		MainActivity main = home(true);
		assertEquals(SydalorApp.getInstance().getCustomerId(), MiPushClient.getUserAccount());
		assertTrue(PrefsUtil.getLastCheckTime() > 0);
		assertFalse(MainActivity.firstLaunch);
	}
}
