package com.sydalor.activity;

/** The error questions: FavorityActivity's tree over exam/ErrorExam.do, opened with the error filter. */
public class ExamErrorActivity extends FavorityActivity {
	/**
	 * Only these fields differ from FavorityActivity; the constructor sets them before its
	 * onCreate runs.
	 */
	public ExamErrorActivity() {
		title = "我的错题";
		listPath = "exam/ErrorExam.do";
		analysisType = "5";
		emptyMessage = "你还没有错题";
	}
}
