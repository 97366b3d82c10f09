/*
 * A horizontal report row that pairs a knowledge point's title with its right/total text; for
 * example, setDetails("3", "5") shows 答对3/5题.
 */
package com.sydalor.method;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

/** A report row: a knowledge point and its right/total answers. */
public class GradeItem extends LinearLayout {
	public TextView titleView;
	public TextView detailsView;

	public GradeItem(Context context) {
		super(context);
		titleView = new TextView(context);
		detailsView = new TextView(context);
		// Zero width with weight 1 gives the title all the space the details leave, so the details
		// sit at the right edge.
		addView(titleView, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		addView(detailsView);
		// Padding is in pixels, not dp, so it looks smaller on denser screens.
		setPadding(20, 20, 20, 20);
	}

	public void setTitle(String title) {
		titleView.setText(title);
	}

	public void setDetails(String rightNum, String totalNum) {
		detailsView.setText("答对" + rightNum + "/" + totalNum + "题");
	}
}
