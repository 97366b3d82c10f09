/*
 * Shows the result of a finished exam paper, found by the "paperResultId" extra that launch puts
 * into the Intent. onCreate finds the views, starts ResultLoadTask behind a loading dialog, then
 * wires the back button and the two analysis buttons. The task posts the result id and customer id
 * to the server and parses the data into an ExamResult. Back on the UI thread it fills the score
 * header and times, and adds one GradeItem row per knowledge point. Each row and each analysis
 * button opens AnalysisActivity for the same result, with a different filter.
 */
package com.sydalor.activity;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qiming.categoryId_47.R;
import com.sydalor.global.SydalorApp;
import com.sydalor.method.GradeItem;
import com.sydalor.utils.BaseActivity;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import unnamed.ApiClient;
import unnamed.ApiResponse;
import unnamed.ExamResult;
import unnamed.KnowledgeStat;
import unnamed.JsonParser;
import unnamed.LoadingDialog;
import unnamed.PaperInfo;
import unnamed.ResponseParser;

public class ReportActivity extends BaseActivity {
    public ImageButton backButton;
    public TextView scoreHeadView;
    public TextView scoreValueView;
    public TextView scoreTotalView; //分值或"题"
    public TextView paperTimeView;
    public TextView answerTimeView;

    public LinearLayout itemsContainer;
    public Button allAnalysisButton;
    public Button analysisButton;

    public LoadingDialog progressHelper;

    public static void launch(Context context, String resultId){
        Intent intent = new Intent(context, ReportActivity.class);
        intent.putExtra("paperResultId", resultId);
        context.startActivity(intent);
    }

    /**
     * time must hold epoch milliseconds as a decimal string; any other text makes Long.valueOf
     * throw NumberFormatException. The output always uses GMT+08:00, whatever the device's time
     * zone. For example "0" gives "1970年01月01日 08:00:00".
     */
    public final String formatTime(String time){
        long millis = Long.valueOf(time);

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss");
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
        return simpleDateFormat.format(millis);
    }

    public class ReportClickListener implements View.OnClickListener{
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.imageButton_grade_back:
                    finish();
                    break;

                case R.id.button_grade_all_analysis:
                    // The two null arguments give the full analysis.
                    AnalysisActivity.launch(ReportActivity.this, getIntent().getStringExtra("paperResultId"), null, null);
                    break;

                case R.id.button_grade_analysis:
                    // Passes "Error" where the all-analysis button passes null, so a different
                    // analysis opens for the same result.
                    AnalysisActivity.launch(ReportActivity.this, getIntent().getStringExtra("paperResultId"), "Error", null);
                    break;
            }
        }
    }

    public final void bindClicks() {
        ReportClickListener clickListener = new ReportClickListener();
        backButton.setOnClickListener(clickListener);
        allAnalysisButton.setOnClickListener(clickListener);
        analysisButton.setOnClickListener(clickListener);
    }

    /**
     * progressHelper is created here and dismissed only in ResultLoadTask.onPostExecute.
     */
    public final void loadResult() {
        progressHelper = new LoadingDialog(this);
        progressHelper.showLoading();

        new ResultLoadTask().execute("exam/getExamResultData.do");
    }

    public final void initViews() {
        backButton = (ImageButton) findViewById(R.id.imageButton_grade_back);
        scoreHeadView = (TextView) findViewById(R.id.textview_score_head);
        scoreValueView = (TextView) findViewById(R.id.textview_score_value);
        scoreTotalView = (TextView) findViewById(R.id.textview_score_total);
        paperTimeView = (TextView) findViewById(R.id.textView_grade_paper_time);
        answerTimeView = (TextView) findViewById(R.id.textView_grade_answer_time);
        itemsContainer = (LinearLayout) findViewById(R.id.layout_grade_item);
        allAnalysisButton = (Button) findViewById(R.id.button_grade_all_analysis);
        analysisButton = (Button) findViewById(R.id.button_grade_analysis);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.report);

        initViews();
        loadResult();
        // Clicks are wired after the task starts, but the task is asynchronous, so the buttons are
        // ready before the result arrives.
        bindClicks();
    }

    public class ResultLoadTask extends AsyncTask<String, Void, ExamResult> {
        /**
         * These initializers run when the task is constructed on the UI thread in loadResult,
         * before doInBackground starts.
         */
        public String paperResultId = getIntent().getStringExtra("paperResultId");
        public String customerId = ((SydalorApp) getApplication()).getCustomerId();

        @Override
        public ExamResult doInBackground(String... params) {
            Map<String, Object> params_grade = new HashMap<String, Object>();
            params_grade.put("resultId", paperResultId);
            params_grade.put("customerId", customerId);
            // params[0] is the endpoint path given to execute().
            String resultJson = ApiClient.postSignedParams(params[0], params_grade);

            if (resultJson != null) {
                ApiResponse response = ResponseParser.parse(resultJson);
                String data = response.getData();
                return JsonParser.fromJson(data, ExamResult.class);
            }
            // A null result makes onPostExecute skip all view updates and only dismiss the dialog.
            return null;
        }

        @Override
        public void onPostExecute(ExamResult gradeResult) {
            if (gradeResult != null) {
                PaperInfo info = gradeResult.getPaper();
                List<KnowledgeStat> knowledgeList = gradeResult.getKnowledges();

                String paperResultType = info.getPaperResultType();
                // "RealPaper" and "PayPaer", compared exactly as spelled, show points. Every other
                // type shows the correct count out of the total. For example rightNum "8" and
                // totalNum "10" give "答对", "8", "道/10道".
                if (paperResultType.equals("RealPaper") || paperResultType.equals("PayPaer")) {
                    scoreHeadView.setText("总分" + info.getPaperScore() + "分, " + info.getPassScore() + "分及格");
                    scoreValueView.setText(info.getScore());
                    scoreTotalView.setText("分");
                } else {
                    scoreHeadView.setText("答对");
                    scoreValueView.setText(info.getRightNum());
                    scoreTotalView.setText("道/" + info.getTotalNum() + "道");
                }

                paperTimeView.setText("交卷时间: " + formatTime(info.getEndDate()));

                // The time is converted from seconds to whole minutes by integer division: "150"
                // gives 2. Anything under 60 seconds gives 0, which is shown as one minute.
                int realTime = Integer.parseInt(info.getRealTime()) / 60;

                if (realTime < 1) {
                    answerTimeView.setText("答题用时: " + "1分钟");
                } else {
                    answerTimeView.setText("答题用时: " + realTime + "分钟");
                }

                for (int i = 0; i < knowledgeList.size(); i++) {
                    // A final copy of the index, so that each row's listener keeps its own
                    // knowledge point.
                    final int position = i;
                    GradeItem item = new GradeItem(ReportActivity.this);
                    item.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                    item.setTitle(knowledgeList.get(position).getKnowledge());

                    String rightNum = knowledgeList.get(position).getRightNum();
                    String totalNum = knowledgeList.get(position).getTotalNum();
                    item.setDetails(rightNum, totalNum);

                    item.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The knowledge name is passed as the last argument, so the analysis
                            // is filtered to that point.
                            AnalysisActivity.launch(ReportActivity.this, getIntent().getStringExtra("paperResultId"), null, knowledgeList.get(position).getKnowledge());
                        }
                    });
                    itemsContainer.addView(item);
                }
            }
            // Runs whether or not the load succeeded, so the dialog never stays open.
            progressHelper.dismissLoading();
        }
    }
}
