/*
 * Drives the account screens under Robolectric. The helpers fill in and submit the login and
 * register forms. Each test then checks the latest toast, the next started activity, and what
 * lands in preferences and on the application instance. Where a screen shows a server reply, the
 * test calls post with the same inputs and compares the two.
 */
package com.sydalor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.qiming.categoryId_47.R;
import com.sydalor.activity.CityActivity;
import com.sydalor.activity.FindPwdActivity;
import com.sydalor.activity.LicenseActivity;
import com.sydalor.activity.LoginActivity;
import com.sydalor.activity.MainActivity;
import com.sydalor.activity.RegisterActivity;
import com.sydalor.global.SydalorApp;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import unnamed.PrefsUtil;
import unnamed.SubjectInfo;

/** Log in, register, licence, find password, choose a city; and their input checks. */
public class AccountJobsTest extends AppTestBase {

	/**
	 * Starts a fresh login screen, fills in both fields and clicks login. It returns the activity
	 * so callers can inspect toasts or the next started activity.
	 */
	static LoginActivity login(String userName, String passWord) {
		LoginActivity login = start(LoginActivity.class, null);
		((EditText) login.findViewById(R.id.editText_userName_login)).setText(userName);
		((EditText) login.findViewById(R.id.editText_passWord_login)).setText(passWord);
		login.findViewById(R.id.button_login).performClick();
		return login;
	}

	/** The register screen as Login's 免费注册 opens it, filled in and sent. */
	static RegisterActivity register(String userName, String passWord, String repeat) throws Exception {
		LoginActivity login = start(LoginActivity.class, null);
		login.findViewById(R.id.button_freeSignup).performClick();
		// Gets the register screen that Login's button started, so the real navigation path is
		// covered.
		RegisterActivity register = startNext(login, RegisterActivity.class);
		((EditText) register.findViewById(R.id.editText_userName)).setText(userName);
		((EditText) register.findViewById(R.id.editText_UserMain_passWord_news)).setText(passWord);
		((EditText) register.findViewById(R.id.editText_UserMain_passWord_Repeat)).setText(repeat);
		register.findViewById(R.id.button_register).performClick();
		return register;
	}

	@Test
	public void logInOpensHomeOnTheSavedSubject() throws Exception {
		String phone = loggedIn();
		SydalorApp app = SydalorApp.getInstance();
		String customerId = app.getCustomerId();
		// Takes the subject at index 1 of the customer's list and saves it as the current subject.
		// Clearing the customer id and the saved account then forces the login to go through the
		// form.
		String secondSubject = new JSONArray(post("common/getUserAllSubjects.do", "customerId", customerId, "categoryId", "47").getData())
				.getJSONObject(1).getString("id");
		PrefsUtil.putString(app, "subjectId", secondSubject);
		app.setCustomerId(null);
		PrefsUtil.saveAccount(app, "", "");

		Intent home = nextStarted(login(phone, "secret1"));
		assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
		// Expects 1 because the saved subject was taken from position 1 of the same list.
		assertEquals(1, home.getIntExtra("SubjectIndex", -1));
		assertEquals(secondSubject, ((List<SubjectInfo>) home.getSerializableExtra("SubjectList")).get(1).getSubjectId());
		assertEquals(customerId, app.getCustomerId());
		assertEquals(secondSubject, app.getSubjectId());
		assertEquals(phone, PrefsUtil.getString(app, "userName"));
	}

	@Test
	public void loginChecksItsInputAndShowsTheServersRefusal() throws Exception {
		// Whitespace-only input counts as empty. Two spaces bring the account prompt, one space
		// brings the password prompt, and no screen is started.
		LoginActivity login = login("  ", "secret1");
		assertEquals("请输入账号", ShadowToast.getTextOfLatestToast());
		login = login(newPhone(), " ");
		assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(login).getNextStartedActivity());

		String phone = loggedIn();
		login(phone, "wrong99");
		// Waits until the logging-in toast has been replaced, then compares it with the server's
		// own message for the same wrong login.
		waitUntil(() -> !"正在登录中...".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(post("customer/login.do", "userName", phone, "passWord", "wrong99", "categoryId", "47").getM(), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void loginWithoutCityOpensTheCityScreen() throws Exception {
		String phone = newPhone();
		// Registers through the server directly, so the account exists but has no city yet.
		post("customer/register.do", "userName", phone, "passWord", "secret1", "phoneCode", "-1", "categoryId", "47");
		Intent next = nextStarted(login(phone, "secret1"));
		assertEquals(CityActivity.class.getName(), next.getComponent().getClassName());
	}

	@Test
	public void registrationMakesTheAccountThenAsksForTheCity() throws Exception {
		String phone = newPhone();
		Intent next = nextStarted(register(phone, "secret1", "secret1"));
		assertEquals(CityActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
		assertTrue(SydalorApp.getInstance().getCustomerId() != null);
		assertEquals(phone, PrefsUtil.getString(SydalorApp.getInstance(), "userName"));

		// Registering the same phone again must bring the duplicate-user toast.
		register(phone, "secret1", "secret1");
		waitUntil(() -> "该用户已存在!".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void registrationChecksPasswordAndAccount() throws Exception {
		// Each row holds user name, password, repeat and expected toast: a 5-character password, a
		// mismatched repeat, a 10-digit phone, a phone starting with 2, and a malformed email.
		String[][] cases = {
				{"13900000000", "12345", "12345", "密码长度为6-16位数!"},
				{"13900000000", "secret1", "secret2", "两次输入的密码不同!"},
				{"1390000000", "secret1", "secret1", "你输入的手机号长度不对，请输入正确的11位手机号码!"},
				{"23900000000", "secret1", "secret1", "你输入的手机号码格式不正确，请重新检查输入!"},
				{"a@b", "secret1", "secret1", "你输入的邮箱格式不正确，请重新检查输入!"},
		};
		for (String[] c : cases) {
			RegisterActivity register = register(c[0], c[1], c[2]);
			// The first argument names the input, so a failure shows which case broke.
			assertEquals(c[0], c[3], ShadowToast.getTextOfLatestToast());
			assertNull(shadowOf(register).getNextStartedActivity());
		}
	}

	@Test
	public void licenceOpensFromLoginAndRegisterAndCloses() throws Exception {
		LoginActivity login = start(LoginActivity.class, null);
		login.findViewById(R.id.textView_register_clause).performClick();
		assertEquals(LicenseActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
		RegisterActivity register = start(RegisterActivity.class, null);
		register.findViewById(R.id.textView_register_clause).performClick();
		assertEquals(LicenseActivity.class.getName(), shadowOf(register).getNextStartedActivity().getComponent().getClassName());

		LicenseActivity licence = start(LicenseActivity.class, null);
		licence.findViewById(R.id.imageButton_clause_back).performClick();
		// The back button must finish the licence screen.
		assertTrue(licence.isFinishing());
	}

	@Test
	public void findPasswordOpensTheSiteAndTheSupportMessage() {
		LoginActivity login = start(LoginActivity.class, null);
		login.findViewById(R.id.button_register_findpwd).performClick();
		Intent browser = shadowOf(login).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals("http://www.quizbank.example/index/step1.do", browser.getDataString());

		FindPwdActivity findPwd = start(FindPwdActivity.class, null);
		findPwd.findViewById(R.id.button_findpwd).performClick();
		// The find-password button only shows a fixed support toast.
		assertEquals("发送验证码失败，请联系客服修改密码", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void choosingACityStoresItAndOpensHome() throws Exception {
		String phone = newPhone();
		// Sets the new customer's id on the app so the city screen can load cities for it.
		SydalorApp.getInstance().setCustomerId(new org.json.JSONObject(post("customer/register.do", "userName", phone,
				"passWord", "secret1", "phoneCode", "-1", "categoryId", "47").getData()).getString("customerId"));
		final CityActivity city = start(CityActivity.class, null);
		final ListView cities = (ListView) city.findViewById(R.id.lv_city);
		// Waits until the list has loaded its two cities.
		waitUntil(() -> cities.getAdapter().getCount() == 2);

		// Pressing OK with no city chosen shows the reminder dialog and stores nothing.
		city.findViewById(R.id.btn_city_ok).performClick();
		assertEquals("请先选择城市", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.textview_updata_dialog_reminder_content)).getText().toString());
		assertFalse(PrefsUtil.hasSelectedCity(city));

		// After choosing row 1, that row's id from cityIds must be stored as cityId.
		shadowOf(cities).performItemClick(1);
		city.findViewById(R.id.btn_city_ok).performClick();
		Intent home = nextStarted(city);
		assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
		assertEquals(city.cityIds.get(1), PrefsUtil.getString(city, "cityId"));
		// The subject list request for this customer must now answer with code 200.
		assertEquals(200, post("common/getUserAllSubjects.do", "customerId", SydalorApp.getInstance().getCustomerId(), "categoryId", "47").getC());
	}
}
