/*
 * Shows a read-only analysis page for one answered question in a pager. create packs the position,
 * the total and the Parcelable question into the arguments. onCreateView reads them back to fill
 * the layout. Option rows, then the answer, analysis and knowledge lines, are added to one
 * container, so they appear in that order below the title.
 */
package unnamed;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qiming.categoryId_47.R;
import com.sydalor.ui.ExamTextView;

/**
 * The analysis page of one answered question: number/total, type, title, options, the right
 * answer, the customer's answer, the analysis and the knowledge point.
 */
public class QuestionFragmentFactory extends Fragment {

	public static Fragment create(int position, int total, Question question) {
		QuestionFragmentFactory fragment = new QuestionFragmentFactory();
		Bundle args = new Bundle();
		// The stored number is 1-based: position 0 is shown as "1", next to "/" plus the total.
		args.putInt("number", position + 1);
		args.putInt("sum", total);
		args.putParcelable("question", question);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// attachToRoot is false because the fragment's view is attached by the fragment machinery,
		// not here.
		View rootView = inflater.inflate(R.layout.viewpager_exam, container, false);
		Question question = getArguments().getParcelable("question");
		((TextView) rootView.findViewById(R.id.textView_QuestionsMain_vPager_CompletedNumber)).setText(String.valueOf(getArguments().getInt("number")));
		((TextView) rootView.findViewById(R.id.textView_QuestionsMain_vPager_CompletedSum)).setText("/" + getArguments().getInt("sum"));
		((TextView) rootView.findViewById(R.id.textView_QuestionsMain_vPager_examQuestionType)).setText(QuestionFragment.QuestionType.valueOf(question.getExamQuestionType()).getLabel());
		ExamTextView titleView = (ExamTextView) rootView.findViewById(R.id.webview_QuestionsMain_vPager_examQuestionTitle);
		// Material is put before the title, with a blank line between them, only when materialType
		// is non-null and non-empty.
		boolean hasMaterial = question.getMaterialType() != null && !question.getMaterialType().equals("");
		titleView.setText(hasMaterial ? question.getMaterial() + "\n\n" + question.getExamQuestionTitle() : question.getExamQuestionTitle());

		LinearLayout optionContainer = (LinearLayout) rootView.findViewById(R.id.item_RadioGroup);
		// A null option list adds no option rows, but the four answer lines are still added.
		if (question.getVos() != null) {
			for (ExamQuestionOption option : question.getVos()) {
				optionContainer.addView(ExamTextViewFactory.createNumberedTextView(getActivity(), option.getExamQuestionOptionName(),
						option.getExamQuestionOptionTitle(), option.getOptionImgUrl(), true));
			}
		}
		// A null or empty customer answer is shown as 未作答.
		String customerAnswer = question.getCustomerAnswer() == null || question.getCustomerAnswer().isEmpty() ? "未作答" : question.getCustomerAnswer();
		// These four lines follow the options in the same container, in this order.
		String[] lines = {"正确答案: " + question.getAnswer(), "你的答案: " + customerAnswer, "解析: " + question.getAnalysis(), "考点: " + question.getKnowledge()};
		for (String line : lines) {
			optionContainer.addView(ExamTextViewFactory.createTextView(getActivity(), line, ""));
		}
		return rootView;
	}
}
