/*
 * Fragment that renders one exam question as a pager page and records the user's choice back into
 * that question object. newInstance stores a one-based number and the total in the arguments.
 * onCreateView inflates the layout, looks up the header views and reads those arguments.
 * onActivityCreated, which Android calls after onCreateView, takes the question from the host
 * ExamActivity, fills the header and title, and builds one tappable row per option according to
 * the question type. The restore methods re-check rows that match an answer saved earlier, so
 * revisiting a page shows the previous choice.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.qiming.categoryId_47.R;
import com.sydalor.activity.ExamActivity;
import com.sydalor.global.SydalorApp;
import com.sydalor.ui.ExamTextView;

import java.util.ArrayList;
import java.util.List;

public class QuestionFragment extends Fragment {
    /**
     * num is zero-based and is stored plus one: newInstance(0, 20) gives number 1 and sum 20,
     * which the page shows as 1 and /20.
     */
    public static QuestionFragment newInstance(int num, int sum) {
        QuestionFragment fragment = new QuestionFragment();
        Bundle args = new Bundle();
        args.putInt("number", num + 1);
        args.putInt("sum", sum);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * One-based page number read from the arguments; the question list is indexed with position -
     * 1.
     */
    public int position;
    public Integer totalCount;
    public TextView typeView;
    public TextView completedNumView;
    public TextView sumView;
    public ExamQuestionResult question;
    public View rootView;
    public ExamTextView titleView;
    public LinearLayout optionContainer;

    /**
     * Constant names must match the type strings in the question data exactly, because valueOf
     * maps them to the Chinese display label; an unknown string throws IllegalArgumentException.
     */
    public enum QuestionType {
        SingleChoice("单选题"),
        MultiChoice("多选题"),
        UndefinedChoice("不定项"),
        TrueOrFalse("判断题"),
        AskQuestion("问答题"),
        AskCalculation("计算题"),
        Material("材料"),
        A1("A1型题"),
        A2("A2型题"),
        A3("A3型题"),
        A4("A4型题"),
        B1("B1型题"),
        A("A型题"),
        B("B型题"),
        B0("B0型题"),
        X("X型题"),
        C("C型题"),;

        public String label;

        QuestionType(String str) {
            this.label = str;
        }

        public String getLabel() {
            return label;
        }
    }

    public TextView infoView;
    public LinearLayout headerLayout;
    public LinearLayout footerLayout;
    public LinearLayout hintLayout;
    public TextView extraView;
    public TextView noteView;
    /**
     * Starts at 1 because titleView is visible when the page is built; only the material toggle
     * button changes it.
     */
    public int analysisState = 1; // 1显示题干  -1隐藏题干

    public QuestionFragment() {
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
    }

    @Override
    public void onActivityCreated(Bundle bundle) {

        super.onActivityCreated(bundle);

        // The host must be an ExamActivity, or the cast fails; position 3, for instance, reads
        // questions.get(2).
        ExamActivity activity = (ExamActivity) this.getActivity();
        question = activity.questions.get(position - 1);
        completedNumView.setText(String.valueOf(position)); // 当前题目号（从1开始计数）
        sumView.setText("/" + this.totalCount.toString()); // 试题总数
        List<ExamQuestionOption> options = question.getOptions();

        // An empty material type marks a standalone question: its type label goes in the header
        // and its title in titleView.
        if (question.getMaterialType().equals("")) {
            typeView.setText(QuestionType.valueOf(question.getExamQuestionType()).getLabel());

            ExamTextViewFactory.setViewText(titleView, question.getExamQuestionTitle(), "");

        } else {
            // A material-based question puts the shared material in titleView and builds a
            // separate label and title view that are added above the options.
            ExamTextViewFactory.setViewText(titleView, question.getMaterial(), "");
            final TextView textView = new TextView(activity);
            textView.setTextSize(16);
            textView.setTextColor(this.getResources().getColor(R.color.blue));

            // Any material type other than Material takes its label from the material type, keeps
            // the extra label hidden and shows a button that toggles titleView, starting from the
            // visible state recorded in analysisState.
            if (!question.getMaterialType().equals("Material")) {
                typeView.setText(QuestionType.valueOf(question.getMaterialType()).getLabel());
                textView.setVisibility(View.GONE);// 题型的textview 先隐藏
                final Button button = (Button) rootView.findViewById(R.id.button_QuestionsMain_isShow);
                button.setVisibility(View.VISIBLE);
                button.setOnClickListener(new OnClickListener() {// 显示/隐藏题干 按钮操作
                    @Override
                    public void onClick(View v) {
                        if (analysisState == -1) {// 当前为隐藏题干 改为显示题干(1)
                            titleView.setVisibility(View.VISIBLE);
                            button.setText("隐藏题干");
                            analysisState = 1;
                        } else {// 当前为显示题干 改为隐藏题干(-1)
                            titleView.setVisibility(View.GONE);
                            button.setText("显示题干");
                            analysisState = -1;
                        }
                    }
                });
            } else {//材料题
                // The plain Material type shows a fixed header label and moves the question's own
                // type label into the extra label.
                typeView.setText("材料题");
                textView.setText(QuestionType.valueOf(question.getExamQuestionType()).getLabel());
            }

            ExamTextView examQuesTitle = ExamTextViewFactory.createTextView(activity,
                    question.getExamQuestionTitle(), question.getImgUrl());

            // Added before the option rows so the label and the question title sit above them.
            optionContainer.addView(textView);
            optionContainer.addView(examQuesTitle);
        }


        // Single-answer types: each row holds a radio button and the option text. A tap keeps only
        // that row selected, stores its option name as the answer and moves the pager on.
        if ("SingleChoice".equals(question.getExamQuestionType()) //单选题
                || "TrueOrFalse".equals(question.getExamQuestionType()) // 判断题
                || "A1".equals(question.getExamQuestionType()) // A1型题
                || "A2".equals(question.getExamQuestionType()) // A2型题
                || "A".equals(question.getExamQuestionType()) // A型题
                || "B0".equals(question.getExamQuestionType()) // B0型题
        ) {
            // 单选题
            final List<RadioButton> radioButtons = new ArrayList<RadioButton>();
            final List<TextView> textViews = new ArrayList<TextView>();
            // 创建选项
            for (int i = 0; i < options.size(); i++) {
                // 创建选项所在的线性布局
                final LinearLayout optionLayout = createRowLayout(activity,
                        LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);

                final String optionName = options.get(i).getExamQuestionOptionName();
                LayoutInflater factory = LayoutInflater.from(getActivity());
                FrameLayout radioView = (FrameLayout) factory.inflate(
                        R.layout.view_radiobutton, null);


                final RadioButton radioButton = (RadioButton) radioView
                        .findViewById(R.id.questions_options_item_RadioButton);
                // Ids run 10000, 10001 and so on by option order, and the same value is later
                // passed to restoreRadioButton as index.
                radioButton.setId(10000 + i);
                final TextView textView = (TextView) radioView
                        .findViewById(R.id.questions_options_RadioButton_item_TextView);
                textView.setText(optionName);

                // Null image URLs and titles are replaced with empty strings on the option objects
                // before they reach the text view factory.
                if (options.get(i).getOptionImgUrl() == null) {
                    options.get(i).setOptionImgUrl("");
                }
                if (options.get(i).getExamQuestionOptionTitle() == null) {
                    options.get(i).setExamQuestionOptionTitle("");
                }


                // 创建选项文字
                final LinearLayout optionTitleLayout = createRowLayout(activity,
                        LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, false);
                ExamTextView optionTitle = ExamTextViewFactory.createNumberedTextView(
                        activity, "", // 选项序号，不显示
                        options.get(i).getExamQuestionOptionTitle(), options.get(i).getOptionImgUrl(), false);


                optionLayout.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // radioButtons holds only rows already built, but a click can happen only
                        // after the loop ends, so by then every row is in the list and gets
                        // cleared.
                        for (int i = 0; i < radioButtons.size(); i++) {
                            radioButtons.get(i).setChecked(false);
                            textViews.get(i).setTextColor(
                                    getResources().getColor(R.color.blue));
                        }
                        radioButton.setChecked(true);
                        textView.setTextColor(getResources().getColor(R.color.white));

                        // An empty option name is recorded as no answer (null) rather than as an
                        // empty string.
                        if ("".equals(optionName))
                            question.setCustomerAnswer(null);
                        else {
                            question.setCustomerAnswer(optionName);

                        }

                        // The pager is found through the activity; if it is missing, the answer is
                        // still stored but the page does not advance.
                        ViewPager vPager = (ViewPager) getActivity().findViewById(
                                R.id.vPager_QuestionsMain_content);
                        if (vPager != null) {
                            vPager.setCurrentItem(vPager.getCurrentItem() + 1);
                        }
                    }
                });

                // Runs before the row joins the lists; a row is re-selected only when its option
                // name equals the saved answer exactly.
                restoreRadioButton(question.getId(), radioButton, textView, radioButton.getId());

                optionTitleLayout.addView(optionTitle);
                optionLayout.addView(radioView);
                optionLayout.addView(optionTitleLayout);

                optionContainer.addView(optionLayout);

                radioButtons.add(radioButton);
                textViews.add(textView);
            }

        } else if ("MultiChoice".equals(question.getExamQuestionType()) // 多选题
                || "UndefinedChoice".equals(question.getExamQuestionType()) // 不定项选择题
                || "X".equals(question.getExamQuestionType()) //  X 型题
        ) {
            // 多选题
            final List<CheckBox> checkBoxes = new ArrayList<CheckBox>();
            // Multi-answer types: a tap toggles one checkbox and then rebuilds the whole answer
            // from all checked rows.
            final List<TextView> textViews = new ArrayList<TextView>();
            final List<String> optionNames = new ArrayList<String>();
            for (int i = 0; i < options.size(); i++) {
                // 创建选项所在的线性布局
                final LinearLayout optionLayout = createRowLayout(activity,
                        LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);

                final String optionName = options.get(i).getExamQuestionOptionName();

                LayoutInflater factory = LayoutInflater.from(getActivity());
                FrameLayout checkBoxView = (FrameLayout) factory.inflate(
                        R.layout.view_checkbox, null);

                final CheckBox checkBox = (CheckBox) checkBoxView
                        .findViewById(R.id.questions_options_item_CheckBox);
                // Ids run 1000, 1001 and so on by option order.
                checkBox.setId(1000 + i);
                final TextView textView = (TextView) checkBoxView
                        .findViewById(R.id.questions_options_CheckBox_item_TextView);
                textView.setText(optionName);

                if (options.get(i).getOptionImgUrl() == null) {
                    options.get(i).setOptionImgUrl("");
                }
                if (options.get(i).getExamQuestionOptionTitle() == null) {
                    options.get(i).setExamQuestionOptionTitle("");
                }

                ExamTextView optionTitle = ExamTextViewFactory.createNumberedTextView(
                        activity, "", // 没有选项序号
                        options.get(i).getExamQuestionOptionTitle(), options.get(i).getOptionImgUrl(), false);

                optionLayout.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!checkBox.isChecked()) {
                            checkBox.setChecked(true);
                            textView.setTextColor(getResources().getColor(
                                    R.color.white));
                        } else {
                            checkBox.setChecked(false);
                            textView.setTextColor(getResources().getColor(
                                    R.color.blue));
                        }
                        // checkBoxes and optionNames are filled together at the end of each
                        // iteration, so index i in both refers to the same option; with A and C
                        // checked, the answer becomes AC.
                        String answer = "";
                        for (int i = 0; i < checkBoxes.size(); i++) {
                            if (checkBoxes.get(i).isChecked()) {
                                answer += optionNames.get(i);
                            }
                        }
                        // When nothing is checked, answer is still the empty literal it started
                        // as, so the check holds and null is stored as the cleared answer.
                        if (answer == "")
                            question.setCustomerAnswer(null);
                        else {
                            question.setCustomerAnswer(answer);

                        }
                    }
                });

                // Saved answers are concatenated names, so each row whose name occurs anywhere in
                // the saved text is re-checked: AC re-checks both A and C.
                restoreCheckBox(question.getId(), checkBox, textView);

                optionLayout.addView(checkBoxView);
                optionLayout.addView(optionTitle);

                optionContainer.addView(optionLayout);

                checkBoxes.add(checkBox);
                textViews.add(textView);
                optionNames.add(optionName);
            }
        } else if ("AskQuestion".equals(question.getExamQuestionType())) {
            // "问答题"
        } else if ("AskCalculation".equals(question.getExamQuestionType())) {
            // "计算题"
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        /**
         * Inflate the layout for this fragment
         */
        rootView = inflater.inflate(R.layout.viewpager_exam, container, false); // 引用viewpager_exam.xml界面

        // These lookups must happen here because onActivityCreated writes to the same views.
        optionContainer = (LinearLayout) rootView.findViewById(R.id.item_RadioGroup);
        typeView = (TextView) rootView
                .findViewById(R.id.textView_QuestionsMain_vPager_examQuestionType);
        completedNumView = (TextView) rootView
                .findViewById(R.id.textView_QuestionsMain_vPager_CompletedNumber);
        sumView = (TextView) rootView
                .findViewById(R.id.textView_QuestionsMain_vPager_CompletedSum);
        titleView = (ExamTextView) rootView
                .findViewById(R.id.webview_QuestionsMain_vPager_examQuestionTitle);

        // getInt returns 0 for a missing key, which would make position 0 and the later
        // get(position - 1) use index -1, so create the fragment through newInstance.
        Bundle args = getArguments();
        this.position = args.getInt("number");
        this.totalCount = args.getInt("sum");

        return rootView;

    }

    // 创建线性布局
    public LinearLayout createRowLayout(Context context, int width, int height,
                                        boolean hasPadding) {
        // Rows are centred vertically. With padding, the base is 5 scaled by screen density,
        // doubled on the left and absent on the right: at density 2 the padding is 20 left, 10 top
        // and 10 bottom.
        LinearLayout result = new LinearLayout(context);
        result.setLayoutParams(new LinearLayout.LayoutParams(width, height));

        if (hasPadding) {
            int padding = (int) (5 * SydalorApp.getInstance().getDensity());
            result.setPadding(2 * padding, padding, 0, padding);
        }
        result.setGravity(Gravity.CENTER_VERTICAL);

        return result;
    }


    /**
     * 填充原有选择
     */
    public void restoreCheckBox(String examQuestionID, final CheckBox checkBox,
                                final TextView textView) {

        // Nothing is restored when the saved answer is null or empty, which leaves the box
        // unchecked.
        String answer = question.getCustomerAnswer();
        if (!TextUtils.isEmpty(answer)) {
            if (answer.indexOf(textView.getText().toString()) >= 0) {
                checkBox.setChecked(true);
                textView.setTextColor(Color.WHITE);
            }
        }
    }


    /**
     * Selects the button and whitens its text only when the saved answer equals this option's
     * displayed name.
     */
    public void restoreRadioButton(String examQuestionID, RadioButton radioButton, TextView optionNameView, int index) {

        String answer = question.getCustomerAnswer();
        if (!TextUtils.isEmpty(answer)) {
            if (optionNameView.getText().toString().equals(answer)
                    && index == radioButton.getId()) {
                radioButton.setChecked(true);
                optionNameView.setTextColor(Color.WHITE);

            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

}
