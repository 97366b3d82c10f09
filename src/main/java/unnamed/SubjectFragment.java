/*
 * Drives a paper list through one load cycle. onCreateView builds the list and header once and
 * sets this tab's load mark in the app singleton. onResume and onSubjectChanged call loadExamInfo,
 * which clears the mark and starts ExamDataTask. The task posts customer, subject and exam type,
 * then unwraps the reply with ResponseParser and JsonParser into an ExamInfoResponse. On the main
 * thread, showExamInfo fills the header and installs a fresh TopicAdapter and click listener. The
 * adapter's getView fills the ids list that the click listener reads.
 */
package unnamed;

import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.qiming.categoryId_47.R;
import com.sydalor.activity.ExamActivity;
import com.sydalor.activity.PayActivity;
import com.sydalor.global.SydalorApp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Lists the exam papers of the current subject (real or pay, as the tab gives) under an ads
 * header. When the response code is "1", the header becomes a purchase banner and every row leads
 * to payment.
 */
public class SubjectFragment extends Fragment {
    private View rootView = null;
    /**
     * Rebuilt from the current adapter's items on every getView call, in item order.
     */
    protected List<String> titles;                    //存放显示在listview中的标题
    protected List<String> ids;                       //试卷的id
    protected List<String> flags;
    private ListView listView;                          //题库列表的listview
    /**
     * Set only from a response with code "1"; read by the purchase click handlers.
     */
    private String eduId;                               //edu的id

    /**
     * Filled on the background thread from the app singleton just before each request.
     */
    private String customerId;                          //设备的用户号
    private String subjectId;                           //当前考试的科目
    private String examType;                            //真是考试或是付费考试
    /**
     * Passed to the app singleton to set, test and clear this tab's load mark.
     */
    private int loadMark;                               //页签的加载标记
    /**
     * Handed unchanged to ExamActivity.start when a paper row is clicked.
     */
    private int paperType;                              //ExamActivity的试卷类型

    private LinearLayout adsContainer;                  //广告

    /**
     * Replaced on each load; onPostExecute dismisses whichever dialog the field holds at that
     * time.
     */
    private LoadingDialog loadingDialog;                 //加载框

    /**
     * examType is sent as realOrPayExam in every request for this tab.
     */
    public SubjectFragment(int loadMark, String examType, int paperType) {
        this.loadMark = loadMark;
        this.examType = examType;
        this.paperType = paperType;
    }

    /**
     * Like onResume, this cannot set the load mark, so it reloads only after markForLoad(loadMark)
     * has been called again.
     */
    public void onSubjectChanged() {
        loadExamInfo();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //为变量绑定相应的布局
        if (rootView == null) {
            // Sets the load mark only when the view is first built. onResume fetches only while
            // the mark is set, so a cached view is not refetched on every resume.
            SydalorApp.getInstance().markForLoad(loadMark);
            // Inflated without attaching; the fragment framework adds the returned view to the
            // container.
            rootView = inflater.inflate(R.layout.fragment_linian, container, false);
            listView = (ListView) rootView.findViewById(R.id.listView_question_bank_topic);
            adsContainer = (LinearLayout) inflater.inflate(R.layout.ads, null);
            ((ImageView) adsContainer.findViewById(R.id.imageview_ads)).setImageDrawable(getResources().getDrawable(R.drawable.ads_3));
            // Added once, before any adapter is set; showExamInfo sets the adapter only after a
            // response arrives.
            listView.addHeaderView(adsContainer);
        }
        //缓存的rootView需要判断是否已经被加载过parent，如有则需要从parent中删除，不然会发生这个rootview已经有parent的错误
        ViewGroup viewGroup = (ViewGroup)rootView.getParent();
        if (viewGroup != null){
            viewGroup.removeView(rootView);
        }
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // loadExamInfo does nothing unless the load mark is set, so most resumes start no request.
        loadExamInfo();

    }

    private void showExamInfo(final ExamInfoResponse examInfoResponse){

        // getCode must be non-null, and with code "1" getEdu must be non-null as well, or this
        // method throws.
        if(examInfoResponse.getCode().equals("1")){
            adsContainer.findViewById(R.id.ads_container).setVisibility(View.VISIBLE);
            TextView title = (TextView) adsContainer.findViewById(R.id.textview_ads_detail);
            title.setText(examInfoResponse.getEdu().getMark());
            TextView price = (TextView) adsContainer.findViewById(R.id.text_ads_money);
            price.setText(examInfoResponse.getEdu().getPayMoney());
            Button buy = (Button) adsContainer.findViewById(R.id.button_ads_buy);
            buy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // eduId is read at click time, so assigning it after this listener is
                    // registered still gives this response's edu id.
                    PayActivity.start(getActivity(), eduId);
                }
            });
            eduId = examInfoResponse.getEdu().getId();

            adsContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PayActivity.start(getActivity(), eduId);
                }
            });
        }else{
            // Only the purchase block inside the header is hidden; the header row itself stays in
            // the list.
            adsContainer.findViewById(R.id.ads_container).setVisibility(View.GONE);
        }
        // The click branch uses the response this adapter was built from, not a later one.
        final AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (examInfoResponse.getCode().equals("1")) {
                    PayActivity.start(getActivity(), eduId);
                } else {
                    // The list's adapter wraps TopicAdapter and subtracts the one header row
                    // before asking it. So the first paper row, position 1, gives index 0, and the
                    // header row gives -1 and opens nothing. ids is only filled once getView has
                    // run.
                    int index = (int) parent.getAdapter().getItemId(position);
                    if (index >= 0) {
                        ExamActivity.start(getActivity(), paperType, ids.get(index));
                    }
                }
            }
        };
        // The adapter keeps the response's own list rather than a copy.
        TopicAdapter topicAdapter = new TopicAdapter(examInfoResponse.getList());
        listView.setCacheColorHint(Color.TRANSPARENT);  //使item在按下的时候显示完整的背景
        listView.setAdapter(topicAdapter);
        listView.setOnItemClickListener(itemClickListener);
    }

    class TopicAdapter extends BaseAdapter {
        List<PaperPurchaseInfo> items;

        public TopicAdapter(List<PaperPurchaseInfo> papers) {
            items = papers;
        }

        @Override
        public int getCount() {
            // showExamInfo runs only with a non-empty list, so at least one paper row follows the
            // header.
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the index into ids that the item click listener uses.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;

            if (convertView == null) {
                //绑定布局和相应的数据
                viewHolder = new ViewHolder();
                LayoutInflater inflater = LayoutInflater.from(getActivity());
                convertView = inflater.inflate(R.layout.listview_item_linian, null, true);
                viewHolder.setIcon((ImageView) convertView.findViewById(R.id.imageView_topic_pay_ico));
                viewHolder.setTitle((TextView) convertView.findViewById(R.id.textView_question_bank_topic_pay_title));
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            {//用于提取试卷的中数据并分给响应的数据集合
                // Every call rebuilds all three lists from the whole item list, so they always
                // match items; with 3 papers, getView(2) builds 3-entry lists and shows
                // titles.get(2).
                ids = new ArrayList<String>();
                titles = new ArrayList<String>();
                flags = new ArrayList<String>();
                for (PaperPurchaseInfo item : items) {//存放试卷的相关数据
                    ids.add(String.valueOf(item.getId()));
                    titles.add(item.getPaperTitle());
                    flags.add(item.getFlag());
                }


            }
            // Every row gets the same icon, whatever its flag.
            viewHolder.getIcon().setImageResource(R.drawable.icon_mi);
            viewHolder.getTitle().setText(titles.get(position));
            return convertView;
        }

        class ViewHolder {
            private ImageView icon;     //列表的图标
            private TextView title;     //列表的标题



            public ImageView getIcon() {
                return icon;
            }

            /**
             * Each setter returns the view it just stored.
             */
            public ImageView setIcon(ImageView icon) {
                this.icon = icon;
                return this.icon;
            }

            public TextView getTitle() {
                return title;
            }

            public TextView setTitle(TextView title) {
                this.title = title;
                return this.title;
            }
        }
    }

    public void loadExamInfo() {
        if (SydalorApp.getInstance().isMarkedForLoad(loadMark)) {//判断是否需要加载数据
            // Cleared before the task starts, so a second call before it finishes, such as
            // onResume right after onSubjectChanged, starts no second request.
            SydalorApp.getInstance().clearLoadMark(loadMark);
            loadingDialog = new LoadingDialog(getActivity());
            loadingDialog.showLoading();
            // An AsyncTask instance can execute only once, so each load creates a new one.
            ExamDataTask examDataTask = new ExamDataTask();
            examDataTask.execute();
        }
    }

    private class ExamDataTask extends AsyncTask<String, Void, ExamInfoResponse> {   //加载网络数据

        @Override
        protected ExamInfoResponse doInBackground(String... params) {
            // Read at request time, so each request uses the app's current customer and subject.
            customerId = SydalorApp.getInstance().getCustomerId();
            subjectId = SydalorApp.getInstance().getSubjectId();
            Map<String, Object> postParams = new HashMap<String, Object>();
            postParams.put("customerId", customerId);
            postParams.put("subjectId", subjectId);
            postParams.put("realOrPayExam", examType);
            // A null reply makes the task return null.
            String responseStr = ApiClient.postSignedParams("exam/getSubjectPayExamInfo.do", postParams);
            if (responseStr != null) {
                // parse gives a non-null object for a non-null reply, but a missing data key
                // leaves getData null, and Gson returns null for a null string, so the task then
                // yields null.
                ApiResponse apiResponse = ResponseParser.parse(responseStr);
                // 解析实体类
                return JsonParser.fromJson(apiResponse.getData(), ExamInfoResponse.class);
            }
            return null;	//返回空执行onPostExecute
        }
        @Override
        protected void onPostExecute(ExamInfoResponse examInfoResponse) {	//判断是否有数据，并执行showExamInfo()
            // A null response and an empty paper list both end in the "no content" toast. The
            // loading dialog is dismissed either way. A fragment that has left its screen shows
            // nothing.
            if (getActivity() == null) {
                loadingDialog.dismissLoading();
                return;
            }
            // getList must be non-null whenever the response is, since size is called on it
            // directly.
            if (examInfoResponse != null && examInfoResponse.getList().size() != 0) {
                showExamInfo(examInfoResponse);
            } else {
                Toast.makeText(getActivity(), "没有内容", Toast.LENGTH_SHORT).show();
            }
            loadingDialog.dismissLoading();
        }

    }



}
