package com.sydalor.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/** The text of a question or an option. */
public class ExamTextView extends TextView {

	public ExamTextView(Context context) {
		super(context);
	}

	public ExamTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** Extra space on the left, in pixels. */
	public void setExtraPadding(float extraPadding) {
		// Replaces only the left padding and keeps the other three; the float is cut, so 12.9
		// gives 12.
		setPadding((int) extraPadding, getPaddingTop(), getPaddingRight(), getPaddingBottom());
	}
}
