package com.sydalor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.sydalor.global.SydalorApp;

import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;

import unnamed.ApiClient;
import unnamed.ApiResponse;
import unnamed.PrefsUtil;
import unnamed.ResponseParser;

/**
 * Starts the stand-in server of stubs/server once per JVM and points the JVM's HTTP proxy at it,
 * so the app's own requests to its hosts reach it. Helpers wait for replies on the main looper.
 * TabHost runs its own code (RealTabHostShadow), as the home screen's tab host needs.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RealTabHostShadow.class, RealTabHostShadow.RealTabSpecShadow.class})
public abstract class AppTestBase {
	static String port;
	// Starts from the clock, not zero, so a run that reuses a server left from before is unlikely
	// to register phone numbers that server already holds.
	static final AtomicInteger accounts = new AtomicInteger((int) (System.nanoTime() % 100000));

	@BeforeClass
	public static void startServer() throws Exception {
		// The port is kept in a system property once known, so later test classes in this JVM
		// reuse the same server instead of starting another.
		port = System.getProperty("stub.server.port");
		if (port == null) {
			// Port 0 lets the server pick a free port. It must print a first line whose second
			// word is that port, which is read here.
			final Process server = new ProcessBuilder("python3", "stubs/server/server.py", "0").start();
			port = new BufferedReader(new InputStreamReader(server.getInputStream())).readLine().split(" ")[1];
			// Ends the server process when the JVM exits.
			Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
			System.setProperty("stub.server.port", port);
		}
		// Set for every class because a test moves the proxy port for a while. Only plain http
		// requests go through these properties.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", port);
	}

	/** Runs the main looper until the condition holds, failing after some ten seconds. */
	public static void waitUntil(Callable<Boolean> condition) throws Exception {
		// Each try advances the looper clock by 20 ms, then sleeps 50 ms of real time so network
		// threads can answer. The 201 checks add up to about ten seconds.
		for (int tries = 0; ; tries++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			if (condition.call()) {
				return;
			}
			assertTrue("timed out", tries < 200);
			Thread.sleep(50);
		}
	}

	/** The next activity the given one started, waiting for it. */
	public static Intent nextStarted(final Activity activity) throws Exception {
		final Intent[] started = new Intent[1];
		// getNextStartedActivity removes the intent it returns, so each call yields the next one.
		// The array carries the intent out of the lambda.
		waitUntil(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
		return started[0];
	}

	public static <T extends Activity> T start(Class<T> type, Intent intent) {
		// setup() takes the activity through create, start, resume and visible.
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Starts the intent that the given activity sent, which must open the given type. */
	public static <T extends Activity> T startNext(Activity from, Class<T> type) throws Exception {
		Intent intent = nextStarted(from);
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return start(type, intent);
	}

	public static String newPhone() {
		// For example, counter 1234 gives 13900001234.
		return "139" + String.format("%08d", accounts.incrementAndGet());
	}

	public static ApiResponse post(String path, Object... keysAndValues) {
		Map<String, Object> params = new HashMap<String, Object>();
		// Arguments alternate key and value. A later duplicate key wins, and an odd count fails on
		// the last key.
		for (int i = 0; i < keysAndValues.length; i += 2) {
			params.put((String) keysAndValues[i], keysAndValues[i + 1]);
		}
		return ResponseParser.parse(ApiClient.postSignedParams(path, params));
	}

	/**
	 * A registered customer with the first city, logged in to the app with the city's first
	 * subject, as the login screen leaves it.
	 */
	public static String loggedIn() throws Exception {
		// Each call registers a new customer, so tests see none of each other's marks, errors or
		// history.
		String phone = newPhone();
		ApiResponse registered = post("customer/register.do", "userName", phone, "passWord", "secret1", "phoneCode", "-1", "categoryId", "47");
		String customerId = new org.json.JSONObject(registered.getData()).getString("customerId");
		String cityId = new org.json.JSONArray(post("common/getAllSubjectsCity.do", "categoryId", "47").getData()).getJSONObject(0).getString("id");
		post("customer/updatCustomerCity.do", "customerId", customerId, "cityId", cityId);
		SydalorApp app = SydalorApp.getInstance();
		PrefsUtil.saveAccount(app, phone, "secret1");
		PrefsUtil.saveCityId(app, cityId);
		app.setCustomerId(customerId);
		app.setSubjectId(new org.json.JSONArray(post("common/getUserAllSubjects.do", "customerId", customerId, "categoryId", "47").getData())
				.getJSONObject(0).getString("id"));
		return phone;
	}
}
