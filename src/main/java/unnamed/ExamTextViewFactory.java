/*
 * Builds ExamTextView widgets that fill the parent's width, wrap their height and use the text
 * colour resource; both builders set their text through setViewText.
 */
package unnamed;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.qiming.categoryId_47.R;
import com.sydalor.ui.ExamTextView;

public class ExamTextViewFactory {

    /**
     * The image url is accepted but unused; only the text is applied.
     */
    public static void setViewText(ExamTextView examTextView, String text, String imgUrl) {
        examTextView.setText(text);
    }

    public static ExamTextView createNumberedTextView(Context context, String prefix, String text, String imgUrl, boolean needPrefix) {
        ExamTextView examTextView = new ExamTextView(context);
        examTextView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        examTextView.setTextColor(context.getResources().getColor(R.color.text));
        // Without a prefix the extra padding stays 70; with one it drops to 20. For example,
        // prefix "A" and text "x" give "A. x" with padding 20.
        float extraPadding = 70;
        if (needPrefix) {
            text = prefix + ". " + text;
            extraPadding = 20;
        }
        examTextView.setExtraPadding(extraPadding);
        setViewText(examTextView, text, imgUrl);
        return examTextView;
    }

    /**
     * Same layout and colour as the numbered builder, but with no prefix and no extra padding set.
     */
    public static ExamTextView createTextView(Context context, String text, String imgUrl) {
        ExamTextView examTextView = new ExamTextView(context);
        examTextView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        examTextView.setTextColor(context.getResources().getColor(R.color.text));
        setViewText(examTextView, text, imgUrl);

        return examTextView;
    }


}
