/*
 * Resolves the launcher intent through the package manager, asserts that it lands on LoginActivity
 * and starts that activity with the same intent. It then prints every visible text of the login
 * screen to standard output and checks the login button and the register text.
 */
package com.sydalor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qiming.categoryId_47.R;
import com.sydalor.activity.LoginActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The launcher intent opens the login screen. Also the README's way to start the app. */
public class LaunchTest extends AppTestBase {

	@Test
	public void launcherIntentShowsLogin() throws Exception {
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launcher, 0);
		assertEquals(LoginActivity.class.getName(), info.activityInfo.name);

		// asSubclass makes sure the resolved class name is LoginActivity or a subclass of it
		// before the activity is started.
		LoginActivity login = (LoginActivity) start(Class.forName(info.activityInfo.name).asSubclass(LoginActivity.class), launcher);
		StringBuilder screen = new StringBuilder();
		describe(login.getWindow().getDecorView(), screen);
		System.out.println("First screen (" + info.activityInfo.name + "):" + screen);
		assertTrue(login.findViewById(R.id.button_login).isShown());
		assertTrue(screen.toString().contains("免费注册"));
	}

	/**
	 * Walks the views depth-first in child order; each visible TextView adds its text, or its hint
	 * when the text is empty, and groups recurse into their children.
	 */
	static void describe(View view, StringBuilder out) {
		if (view instanceof TextView && view.isShown()) {
			CharSequence text = ((TextView) view).getText().length() > 0 ? ((TextView) view).getText() : ((TextView) view).getHint();
			out.append("\n  [").append(view.getClass().getSimpleName()).append("] ").append(text);
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				describe(((ViewGroup) view).getChildAt(i), out);
			}
		}
	}
}
