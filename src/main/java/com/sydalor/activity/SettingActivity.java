/*
 * Settings screen whose rows open the account, password, city, feedback, about and
 * customer-service screens, clear a cache folder on external storage, or log out. onCreate finds
 * the views and shows the city row only when the application reports isSmallCategory. It then
 * attaches one shared SettingClickListener to every row, and the listener acts by view id.
 */
package com.sydalor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.qiming.categoryId_47.R;
import com.sydalor.global.SydalorApp;
import com.sydalor.utils.BaseActivity;

import java.io.File;

import unnamed.PrefsUtil;
import unnamed.ServiceHelper;
import unnamed.SessionManager;

/**
 * 设置界面
 */

public class SettingActivity extends BaseActivity {
	public RelativeLayout userInfoLayout;
	public RelativeLayout amendLayout;
	public RelativeLayout feedbackLayout;
	public RelativeLayout aboutLayout;
	public RelativeLayout cleanLayout;
	public RelativeLayout exitLayout;
	public RelativeLayout cityLayout;
	public ImageButton backImageButton;

	/**
	 * Returns the external storage root only when its state is MEDIA_MOUNTED. Otherwise it returns
	 * null, which the clean row handles with a toast.
	 */
	public final String getSdCardPath() {
		boolean exist = Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
		if (exist) {
			return Environment.getExternalStorageDirectory().toString();
		} else {
			return null;
		}
	}

	/** Deletes the file, or the folder with everything in it. */
	public static void deleteAll(File file) {
		// listFiles gives null for a plain file, which ends the recursion. Children are deleted
		// first, because a folder must be empty before its own delete can succeed. The results of
		// delete are not checked.
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				deleteAll(child);
			}
		}
		file.delete();
	}

	public class SettingClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			Intent jump;
			switch (v.getId()) {
			case R.id.imageButton_personal_back:
				SettingActivity.this.finish();
				break;
			case R.id.layout_user_info:
				jump = new Intent(SettingActivity.this, AccountActivity.class);
				SettingActivity.this.startActivity(jump);
				break;
			case R.id.layout_user_amend:
				jump = new Intent(SettingActivity.this, ChangePwdActivity.class);
				SettingActivity.this.startActivity(jump);
				break;
				case R.id.layout_user_city: {
					jump = new Intent(SettingActivity.this, CityActivity.class);
					// The "setting" extra, set to 1, tells CityActivity it was opened from this
					// screen.
					jump.putExtra("setting", 1);
					startActivity(jump);
					break;
				}
			case R.id.layout_user_feedback:
				jump = new Intent(SettingActivity.this, FeedbackActivity.class);
				SettingActivity.this.startActivity(jump);
				break;
			case R.id.layout_user_about:
				jump = new Intent(SettingActivity.this, AboutActivity.class);
				SettingActivity.this.startActivity(jump);
				break;
			case R.id.layout_user_clean:
				String path = getSdCardPath();
				if (path != null) {
					// Only the "sydalor" folder under the storage root is cleared.
					File file = new File(path + "/sydalor/");
					if (!file.exists()) {
						Toast.makeText(SettingActivity.this, "还没有缓存哟！", Toast.LENGTH_SHORT).show();
					} else {
						deleteAll(file);
						Toast.makeText(SettingActivity.this, "缓存清理完成！", Toast.LENGTH_SHORT).show();
					}
				} else {
					Toast.makeText(SettingActivity.this, "请检查你的SdDcard！", Toast.LENGTH_SHORT).show();
				}
				break;
			case R.id.layout_user_exit:
				// Logging out saves empty strings as the account, opens the login screen, then
				// clears SessionManager; this screen itself is not finished.
				PrefsUtil.saveAccount(SettingActivity.this, "",  "");
				SettingActivity.this.startActivity(new Intent(SettingActivity.this, LoginActivity.class));
				SessionManager.clear();
				break;
			case R.id.layout_user_kefu:
				ServiceHelper.openService(SettingActivity.this);
				break;
			}
		}
	}

	public void bindClicks() {

		SettingClickListener listener = new SettingClickListener();
		userInfoLayout.setOnClickListener(listener);
		amendLayout.setOnClickListener(listener);
		cityLayout.setOnClickListener(listener);
		feedbackLayout.setOnClickListener(listener);
		aboutLayout.setOnClickListener(listener);
		cleanLayout.setOnClickListener(listener);
		exitLayout.setOnClickListener(listener);
		// The customer-service row is looked up here instead of being kept in a field.
		findViewById(R.id.layout_user_kefu).setOnClickListener(listener);
		backImageButton.setOnClickListener(listener);
	}

	/**
	 * An empty step, called between initViews and bindClicks.
	 */
	public final void onInitDone(){
	}
	
	public final void initViews() {
		userInfoLayout = (RelativeLayout) this
				.findViewById(R.id.layout_user_info);
		amendLayout = (RelativeLayout) this
				.findViewById(R.id.layout_user_amend);
		cityLayout = (RelativeLayout) this
				.findViewById(R.id.layout_user_city);
		feedbackLayout = (RelativeLayout) this
				.findViewById(R.id.layout_user_feedback);
		aboutLayout = (RelativeLayout) this
				.findViewById(R.id.layout_user_about);
		cleanLayout = (RelativeLayout) this
				.findViewById(R.id.layout_user_clean);
		exitLayout = (RelativeLayout) this
				.findViewById(R.id.layout_user_exit);
		backImageButton = (ImageButton) this
				.findViewById(R.id.imageButton_personal_back);


		//如果没有城市切换, 就不显示城市选择
		SydalorApp app = (SydalorApp) getApplication();
		// The city row and its separator are only ever made visible here; otherwise they keep the
		// layout's own visibility.
		if (app.isSmallCategory()) {
			cityLayout.setVisibility(View.VISIBLE);
			findViewById(R.id.layout_user_cityseparator).setVisibility(View.VISIBLE);
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting);
		
		initViews();
		onInitDone();
		// Must come after initViews, because the listeners attach to the fields set there.
		bindClicks();
	}
}
