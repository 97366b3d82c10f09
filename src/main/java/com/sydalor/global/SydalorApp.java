package com.sydalor.global;

import android.app.Application;

import java.util.Arrays;

/**
 * The application: category and city split of this build, the logged-in customer, the chosen
 * subject and the load marks of the four home tabs (index 0-3).
 */
public class SydalorApp extends Application {
	/**
	 * Set in onCreate; null before the application object is created.
	 */
	public static SydalorApp instance;
	public String customerId;
	public String subjectId;
	/**
	 * One flag per home tab; a set flag makes the tab reload on its next resume, as
	 * ChapterPracticeFragment does for 0.
	 */
	public boolean[] loadMarks = new boolean[4];

	public static SydalorApp getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
	}

	/** The package name ends in categoryId_47. */
	public String getCategoryId() {
		// Everything after the last underscore: categoryId_47 gives 47. With no underscore the
		// whole package name comes back.
		return getPackageName().substring(getPackageName().lastIndexOf('_') + 1);
	}

	/** This category is split by city. */
	public boolean isSmallCategory() {
		return true;
	}

	public String getCustomerId() {
		return customerId;
	}

	public void setCustomerId(String customerId) {
		this.customerId = customerId;
	}

	public String getSubjectId() {
		return subjectId;
	}

	public void setSubjectId(String subjectId) {
		this.subjectId = subjectId;
	}

	public float getDensity() {
		return getResources().getDisplayMetrics().density;
	}

	/** The app's id for the feedback service. */
	public String getPid() {
		return getPackageName();
	}

	/**
	 * tab must be 0-3, or the array index throws.
	 */
	public void markForLoad(int tab) {
		loadMarks[tab] = true;
	}

	public boolean isMarkedForLoad(int tab) {
		return loadMarks[tab];
	}

	public void clearLoadMark(int tab) {
		loadMarks[tab] = false;
	}

	/** Every tab reloads its data for the new subject. */
	public void resetSubjectData() {
		Arrays.fill(loadMarks, true);
	}
}
