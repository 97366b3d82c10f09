/*
 * Drives the settings screen through its rows, and the screens those rows open, on a
 * Robolectric-run app. Most tests first log in through loggedIn from the shared base class, then
 * start a screen and click its views. Each test then checks the next started intent, a toast or
 * dialog text, the stored preferences, or the app's customer id. For work done off the main
 * thread, waitUntil polls for the result, such as a filled list, a finishing activity or a toast,
 * before asserting.
 */
package com.sydalor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.qiming.categoryId_47.R;
import com.sydalor.activity.AboutActivity;
import com.sydalor.activity.AccountActivity;
import com.sydalor.activity.ChangePwdActivity;
import com.sydalor.activity.CityActivity;
import com.sydalor.activity.FeedbackActivity;
import com.sydalor.activity.LoginActivity;
import com.sydalor.activity.MainActivity;
import com.sydalor.activity.SettingActivity;
import com.sydalor.global.SydalorApp;
import com.xiaomi.mipush.sdk.MiPushClient;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import unnamed.PrefsUtil;

/** The settings screen and what it opens, and the feedback screen's push account. */
public class SettingsJobsTest extends AppTestBase {

	@Test
	public void settingRowsOpenTheirScreens() throws Exception {
		// Reaches settings the way a user does, from the home screen's user button.
		MainActivity main = HomeJobsTest.home(false);
		main.findViewById(R.id.imageButton_QuestionBank_user).performClick();
		SettingActivity setting = startNext(main, SettingActivity.class);
		// The city row is expected to be visible on this path.
		assertEquals(View.VISIBLE, setting.findViewById(R.id.layout_user_city).getVisibility());
		Object[][] rows = {
				{R.id.layout_user_info, AccountActivity.class}, {R.id.layout_user_amend, ChangePwdActivity.class},
				{R.id.layout_user_city, CityActivity.class}, {R.id.layout_user_feedback, FeedbackActivity.class},
				{R.id.layout_user_about, AboutActivity.class}};
		for (Object[] row : rows) {
			setting.findViewById((Integer) row[0]).performClick();
			// Each row must start exactly its own activity, read from the next intent the settings
			// screen started.
			assertEquals(((Class<?>) row[1]).getName(), shadowOf(setting).getNextStartedActivity().getComponent().getClassName());
		}
		setting.findViewById(R.id.imageButton_personal_back).performClick();
		assertTrue(setting.isFinishing());
	}

	@Test
	public void theCityRowReturnsToSettingsOnceStored() throws Exception {
		loggedIn();
		// The extra setting=1 starts the city screen from settings, which finishes it once the
		// city is stored instead of going on.
		final CityActivity city = start(CityActivity.class, new Intent(RuntimeEnvironment.getApplication(), CityActivity.class).putExtra("setting", 1));
		final ListView cities = (ListView) city.findViewById(R.id.lv_city);
		// The city list loads in the background, so the test waits for its two rows before
		// clicking one.
		waitUntil(() -> cities.getAdapter().getCount() == 2);
		cities.performItemClick(null, 1, 1);
		city.findViewById(R.id.btn_city_ok).performClick();
		waitUntil(city::isFinishing);
		// The stored cityId must be the id behind the clicked row at position 1.
		assertEquals(city.cityIds.get(1), PrefsUtil.getString(city, "cityId"));
	}

	@Test
	public void theAccountScreenShowsTheLoggedInAccount() throws Exception {
		String phone = loggedIn();
		AccountActivity account = start(AccountActivity.class, null);
		assertEquals("账号: " + phone, ((TextView) account.findViewById(R.id.textView_info_content)).getText().toString());
	}

	/**
	 * Fills the three password fields and submits. Checks that fail show a toast; the old password
	 * is checked in the background.
	 */
	static ChangePwdActivity changePassword(String old, String news, String repeat) {
		ChangePwdActivity change = start(ChangePwdActivity.class, null);
		((EditText) change.findViewById(R.id.editText_UserMain_passWord_original)).setText(old);
		((EditText) change.findViewById(R.id.editText_UserMain_passWord_news)).setText(news);
		((EditText) change.findViewById(R.id.editText_UserMain_passWord_Repeat)).setText(repeat);
		change.findViewById(R.id.button_personal_alter_submit).performClick();
		return change;
	}

	@Test
	public void changingThePasswordChecksItAndReplacesTheSavedOne() throws Exception {
		String phone = loggedIn();
		// 12345 has 5 characters, below the 6 to 16 range, so the length toast comes first.
		changePassword("secret1", "12345", "12345");
		assertEquals("密码长度为6-16位数", ShadowToast.getTextOfLatestToast());
		changePassword("secret1", "secret2", "secret3");
		assertEquals("两次输入的密码不同", ShadowToast.getTextOfLatestToast());
		changePassword("wrong99", "secret2", "secret2");
		// A wrong old password is only found after the background check, hence the wait for the
		// toast.
		waitUntil(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));

		final ChangePwdActivity change = changePassword("secret1", "secret2", "secret2");
		waitUntil(change::isFinishing);
		assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
		assertEquals("secret2", PrefsUtil.getSavedPassword(change));
		// The server must now accept the new password at login, not just the saved preference.
		assertEquals(200, post("customer/login.do", "userName", phone, "passWord", "secret2", "categoryId", "47").getC());
	}

	@Test
	public void feedbackIsRefusedEmptyAndListedOnceSent() throws Exception {
		loggedIn();
		final FeedbackActivity feedback = start(FeedbackActivity.class, null);
		// Opening feedback binds push messages to the logged-in customer's id.
		assertEquals(SydalorApp.getInstance().getCustomerId(), MiPushClient.getUserAccount());
		feedback.findViewById(R.id.button_feedback_submit).performClick();
		// An empty message is refused with a dialog, not a toast, and nothing is sent.
		assertEquals("内容不能为空", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.textview_updata_dialog_reminder_content)).getText().toString());

		((EditText) feedback.findViewById(R.id.edittext_feedback)).setText("希望增加夜间模式");
		feedback.findViewById(R.id.button_feedback_submit).performClick();
		waitUntil(() -> feedback.feedbackItems.size() == 1);
		assertEquals("发送成功", ShadowToast.getTextOfLatestToast());
		assertEquals("希望增加夜间模式", feedback.feedbackItems.get(0).getMsg());
		// After a successful send the input is cleared for the next message.
		assertEquals("", feedback.feedbackInput.getText().toString());
	}

	@Test
	public void aboutShowsTheVersionAndTheCheckDownloadsThenOpensThePage() throws Exception {
		loggedIn();
		final AboutActivity about = start(AboutActivity.class, null);
		// The screen shows version name and code as 1.0.0 (100).
		assertEquals("当前版本: 1.0.0 (100)", ((TextView) about.findViewById(R.id.textView_info_content)).getText().toString());
		about.findViewById(R.id.button_info_action).performClick();
		waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.button_exit_ok) != null);
		Dialog offer = ShadowDialog.getLatestDialog();
		// The check finds 1.0.1. Confirming opens its download link in a browser view intent, not
		// an in-app download.
		assertTrue(((TextView) offer.findViewById(R.id.textview_version_content)).getText().toString().startsWith("发现新版本: 1.0.1"));
		offer.findViewById(R.id.button_exit_ok).performClick();
		Intent page = nextStarted(about);
		assertEquals(Intent.ACTION_VIEW, page.getAction());
		assertEquals("http://www.quizbank.example/download/quizbank-101.apk", page.getDataString());
	}

	@Test
	public void customerServiceOpensTheServicePage() throws Exception {
		SettingActivity setting = start(SettingActivity.class, null);
		setting.findViewById(R.id.layout_user_kefu).performClick();
		Intent page = shadowOf(setting).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, page.getAction());
		assertTrue(page.getDataString().startsWith("http://www.quizbank.example/"));
	}

	@Test
	public void cleaningTheCacheSaysWhetherThereWasOne() throws Exception {
		// Cleaning only acts on mounted external storage, so the state is set before the screen
		// starts.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		SettingActivity setting = start(SettingActivity.class, null);
		File cache = new File(Environment.getExternalStorageDirectory(), "sydalor");
		// Starts from no cache folder, so the first clean reports that there was none.
		cache.delete();
		setting.findViewById(R.id.layout_user_clean).performClick();
		assertEquals("还没有缓存哟！", ShadowToast.getTextOfLatestToast());
		assertTrue(cache.mkdirs());
		assertTrue(new File(cache, "image.png").createNewFile());
		setting.findViewById(R.id.layout_user_clean).performClick();
		assertEquals("缓存清理完成！", ShadowToast.getTextOfLatestToast());
		// The second clean deletes the folder together with the file inside it.
		assertFalse(cache.exists());
	}

	@Test
	public void loggingOutClearsTheAccountAndClosesEarlierScreens() throws Exception {
		MainActivity main = HomeJobsTest.home(false);
		SettingActivity setting = start(SettingActivity.class, null);
		// Logging out opens login and clears the saved password, the user name (to an empty
		// string) and the customer id.
		setting.findViewById(R.id.layout_user_exit).performClick();
		assertEquals(LoginActivity.class.getName(), shadowOf(setting).getNextStartedActivity().getComponent().getClassName());
		assertNull(PrefsUtil.getSavedPassword(setting));
		assertEquals("", PrefsUtil.getString(setting, "userName"));
		assertNull(SydalorApp.getInstance().getCustomerId());
		// Both the home screen and settings must finish, so back cannot return to a logged-in
		// screen.
		assertTrue(main.isFinishing() && setting.isFinishing());
	}
}
