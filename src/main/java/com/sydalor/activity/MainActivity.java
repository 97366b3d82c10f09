/*
 * Hosts four question tabs for the subject list handed over by the login screen, and lets the user
 * switch the current subject from a popup. onCreate reads the list and index from the intent,
 * prefers a saved index when it is in range, then builds the views, binds the clicks and sets the
 * title. On the first create in the process, it may run a daily update check and registers the
 * customer id with the push client. Picking a subject stores it on the application and in
 * preferences, resets subject data and calls onSubjectChanged on the fragment of the visible tab.
 */
package com.sydalor.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTabHost;
import android.text.format.DateUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;
import android.widget.Toast;

import com.qiming.categoryId_47.R;
import com.sydalor.global.SydalorApp;
import com.sydalor.utils.BaseFragmentActivity;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.util.List;

import unnamed.ChapterPracticeFragment;
import unnamed.ExamTopicFragment;
import unnamed.ExamUpdateChecker;
import unnamed.PredictedQuestionsFragment;
import unnamed.PrefsUtil;
import unnamed.SmartPaperFragment;
import unnamed.SubjectInfo;

public class MainActivity extends BaseFragmentActivity {

	/**
	 * Position of the current subject in subjects; it also marks the highlighted popup row and is
	 * kept across recreation through the saved state.
	 */
	public int subjectIndex;
	public List<SubjectInfo> subjects;
	public FragmentTabHost tabHost;
	public LayoutInflater inflater;
	public ImageButton navigationButton;
	public ImageButton userButton;
	public TextView titleView;
	public ImageView arrowView;
	/**
	 * Static, so only the first create in the process runs the update check and the push
	 * registration; later creates skip both.
	 */
	public static boolean firstLaunch=true;

	 
	/**
	 * Parallel to tabTitles: tab i shows tabTitles[i] and hosts fragmentClasses[i].
	 */
	public Class fragmentClasses[] = { ChapterPracticeFragment.class, ExamTopicFragment.class, SmartPaperFragment.class, PredictedQuestionsFragment.class	};
	/**
	 * Each title also serves as its tab's tag, which selectSubject uses to find the current
	 * fragment.
	 */
	public String tabTitles[] = { "章节练习", "历年真题", "智能组卷", "考前押题" };

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		// Subject data on the application is reset on every create, before the list is read.
		SydalorApp.getInstance().resetSubjectData();

		Intent intent = getIntent();
		subjectIndex = intent.getIntExtra("SubjectIndex", 0);
		subjects = (List<SubjectInfo>) intent.getSerializableExtra("SubjectList");
		// With no list the method returns before initViews, so the views and listeners below are
		// never set up.
		if (subjects == null) {
			Toast.makeText(this, "无法获取科目列表", Toast.LENGTH_SHORT).show();
			return;
		}
		// A saved index is used only if the list still has that many entries; for example, a saved
		// 3 with 2 subjects keeps the intent's index.
		if (savedInstanceState != null) {
			int index = savedInstanceState.getInt("SubjectIndex");
			if (index < subjects.size()) {
				subjectIndex = index;
			}
		}

		initViews();
		bindClickListeners();
		updateTitle();
		
		if(firstLaunch) {
			firstLaunch=false;
			long now=System.currentTimeMillis();
			long lastCheckTime=PrefsUtil.getLastCheckTime();
			// Runs at most once a day. The time is saved right after the check starts, whatever its
			// result.
			if((now-lastCheckTime)>DateUtils.DAY_IN_MILLIS) {
				new ExamUpdateChecker(this, false).startUpdate();
				PrefsUtil.setLastCheckTime(now);
			}
			// Registers the customer id that the login screen stored on the application.
			MiPushClient.setUserAccount(getApplicationContext(), SydalorApp.getInstance().getCustomerId(), null);
		}
	}

	/**
	 * Inflated with no parent; the view is used as the indicator for tab position.
	 */
	public final View createTabView(int position) {
		View view = inflater.inflate(R.layout.tab_item_view, null);
		TextView tab_text = (TextView) view.findViewById(R.id.textview);
		tab_text.setText(tabTitles[position]); 
		return view;
	}

	public final void initViews() {
		inflater = LayoutInflater.from(this);
		navigationButton = (ImageButton) findViewById(R.id.imageButton_QuestionBank_navigation);
		userButton = (ImageButton) findViewById(R.id.imageButton_QuestionBank_user);
		arrowView = (ImageView) findViewById(R.id.imageButton_QuestionBank_indexdown);
		arrowView.setImageDrawable(getResources().getDrawable(R.drawable.index_down));
		titleView = (TextView) findViewById(R.id.textView_homepage_title);

		tabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);
		// setup must come before addTab; the fragments of the tabs are shown in realtabcontent.
		tabHost.setup(this, getSupportFragmentManager(), R.id.realtabcontent);

		TabWidget tabWidget = tabHost.getTabWidget();
		tabWidget.setShowDividers(TabWidget.SHOW_DIVIDER_NONE);

		for (int i = 0, size = fragmentClasses.length; i < size; ++i) {
			TabHost.TabSpec tabSpec = tabHost.newTabSpec(tabTitles[i]).setIndicator(createTabView(i));
			tabHost.addTab(tabSpec, fragmentClasses[i], null);
			// The background is set after addTab, because the tab's child view exists only once
			// the tab has been added.
			tabHost.getTabWidget().getChildAt(i).setBackgroundResource(R.color.white);
		}
	}

	public void bindClickListeners() {
		ClickHandler handler = new ClickHandler();
		titleView.setOnClickListener(handler);
		navigationButton.setOnClickListener(handler);
		arrowView.setOnClickListener(handler);
		userButton.setOnClickListener(handler);
	}

	public class ClickHandler implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// The title and the arrow both open the subject menu, and the user button opens
			// settings.
			switch (v.getId()) {
			case R.id.textView_homepage_title:
			case R.id.imageButton_QuestionBank_indexdown:
				showSubjectMenu(v);
				break;

			case R.id.imageButton_QuestionBank_navigation:
				showNavigationMenu(v);
				break;

			case R.id.imageButton_QuestionBank_user: {
				Intent intent = new Intent(MainActivity.this, SettingActivity.class);
				startActivity(intent);
				break;
			}
			}
		}
	}

	/**
	 * Each menu item opens its screen and then closes the popup.
	 */
	public final void showNavigationMenu(View anchor) {
		View menu = LayoutInflater.from(this).inflate(R.layout.menu_popup, null);
		final PopupWindow popupWindow = new PopupWindow(menu, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

		menu.findViewById(R.id.tx_1).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent1 = new Intent(MainActivity.this, ExamHistoryActivity.class);
				startActivity(intent1);
				popupWindow.dismiss();
			}
		});

		menu.findViewById(R.id.tx_2).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent2 = new Intent(MainActivity.this, ExamErrorActivity.class);
				startActivity(intent2);
				popupWindow.dismiss();
			}
		});

		menu.findViewById(R.id.tx_3).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent3 = new Intent(MainActivity.this, FavorityActivity.class);
				startActivity(intent3);
				popupWindow.dismiss();
			}
		});

		menu.findViewById(R.id.tx_4).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent4 = new Intent(MainActivity.this, StatisticsActivity.class);
				startActivity(intent4);
				popupWindow.dismiss();
			}
		});

		// The background drawable, together with focus, lets a touch outside or the back key close
		// the popup.
		popupWindow.setBackgroundDrawable(new ColorDrawable());
		popupWindow.setFocusable(true);

		int[] location = new int[2];
		anchor.getLocationOnScreen(location);
		final int x = 0;
		// One pixel below the anchor's bottom on screen, flush with the right edge; for example,
		// an anchor at y 50 that is 96 high gives y = 147.
		final int y = location[1] + anchor.getHeight() + 1;

		popupWindow.showAtLocation(anchor, Gravity.TOP | Gravity.RIGHT, x, y);
	}

	public final void showSubjectMenu(final View anchor) {
		// The arrow points up while the popup is open, and the dismiss listener turns it back
		// down.
		arrowView.setImageDrawable(getResources().getDrawable(R.drawable.index_up));
		View menu = LayoutInflater.from(this).inflate(R.layout.menu_subject, null);
		final PopupWindow popup = new PopupWindow(menu, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				arrowView.setImageDrawable(getResources().getDrawable(R.drawable.index_down));
			}
		});

		SubjectAdapter adapter = new SubjectAdapter(this, R.layout.listview_item_subject, subjects);
		// Highlights the current subject's row.
		adapter.selectedIndex = subjectIndex;

		ListView listView = (ListView) menu.findViewById(R.id.listView_subject);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				selectSubject(position);
				popup.dismiss();
			}
		});
		listView.setAdapter(adapter);

		View menu_subject = menu.findViewById(R.id.view_menu_subject);
		// A tap on this area of the menu closes the popup without changing the subject.
		menu_subject.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popup.dismiss();
			}
		});

		popup.setBackgroundDrawable(new ColorDrawable());
		popup.setFocusable(true);
		final int x = 0;
		final int y = 0;
		// Full width, placed at the top-left of the window.
		popup.showAtLocation(anchor, Gravity.LEFT | Gravity.TOP, x, y);
	}

	public void selectSubject(int position) {
		arrowView.setImageDrawable(getResources().getDrawable(R.drawable.index_down));
		// Picking the current subject again only resets the arrow.
		if (subjectIndex == position) {
			return;
		}

		String subjectId = subjects.get(position).getSubjectId();
		((SydalorApp) getApplication()).setSubjectId(subjectId);
		// Saved so that the login screen's SubjectLoadTask preselects this subject next time.
		PrefsUtil.putString(this, "subjectId", subjectId);

		subjectIndex = position;
		updateTitle();

		((SydalorApp) getApplication()).resetSubjectData();
		// Only the fragment of the current tab is notified; it is found by its tag, which is the
		// tab title.
		String tag = tabHost.getCurrentTabTag();
		Fragment tabFragment = getSupportFragmentManager().findFragmentByTag(tag);
		if (tabFragment instanceof ChapterPracticeFragment) {
			((ChapterPracticeFragment) tabFragment).onSubjectChanged();
		} else if (tabFragment instanceof ExamTopicFragment) {
			((ExamTopicFragment) tabFragment).onSubjectChanged();
		} else if (tabFragment instanceof SmartPaperFragment) {
			((SmartPaperFragment) tabFragment).onSubjectChanged();
		} else if (tabFragment instanceof PredictedQuestionsFragment) {
			((PredictedQuestionsFragment) tabFragment).onSubjectChanged();
		}
	}
	
	/**
	 * For example, index 1 of 5 subjects named X gives "2/5. X"; a NullPointerException, such as
	 * one from a null list, shows "---".
	 */
	public final void updateTitle() {
		try {
			int index = subjectIndex;
			String subjectName = subjects.get(index).getSubjectName();
			subjectName = String.format("%d/%d. %s", index + 1, subjects.size(), subjectName);
			titleView.setText(subjectName);
		} catch (NullPointerException e) {
			titleView.setText("---");
		}
	}

	/**
	 * Lists subjects numbered from 1 and marks the row at selectedIndex.
	 */
	public class SubjectAdapter extends ArrayAdapter<SubjectInfo> {
		public int layoutId;
		public int selectedIndex;

		public SubjectAdapter(Context context, int resId, List<SubjectInfo> objects) {
			super(context, resId, objects);
			this.layoutId = resId;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			SubjectInfo subject = getItem(position);

			// A new row is inflated for every position; convertView is never reused.
			convertView = LayoutInflater.from(MainActivity.this).inflate(layoutId, null);
			TextView textView = (TextView) convertView.findViewById(R.id.list_subject_name);
			textView.setText(String.valueOf(position + 1) + ". " + subject.getSubjectName());

			ImageView imageView = (ImageView) convertView.findViewById(R.id.list_subject_mark);
			// The selected row gets white text and the mark; the other rows keep the layout's text
			// color.
			if (selectedIndex == position) {
				textView.setTextColor(Color.WHITE);
				imageView.setVisibility(View.VISIBLE);
			} else {
				imageView.setVisibility(View.GONE);
			}

			return convertView;
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (outState != null) {
			// Dropping the support fragment state means the fragment manager doesn't restore the
			// tab fragments on recreation.
			outState.remove("android:support:fragments");
		}
		// Read back in onCreate and used only if it is still within the list.
		outState.putInt("SubjectIndex", subjectIndex);
	}
	
}
