/*
 * Shows the subject's chapter tree in a tab. On resume, if load mark 0 is set, it clears the mark
 * and fetches the chapter list, flattens the nested chapters in pre-order with integer tree ids,
 * and gives them to a BaseTreeAdapter subclass. Each row shows the title and done/total counts,
 * with its line hidden on top-level rows. Clicking a leaf starts a chapter attempt (type 1) with
 * the node's id; clicking any other row folds or unfolds it, and the adapter then redraws.
 */
package unnamed;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.qiming.categoryId_47.R;
import com.sydalor.activity.ExamActivity;
import com.sydalor.global.SydalorApp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/** The tab 章节练习: the subject's chapter tree (done/total); a leaf opens its questions. */
public class ChapterPracticeFragment extends Fragment {
    /**
     * Built once and reused each time onCreateView runs, so the list and its adapter survive
     * re-attachment.
     */
    private View rootView = null;
    public ListView listView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept, as SubjectFragment keeps its view: the tab host re-attaches this fragment, and the
        // chapters load only while load mark 0 is set.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_linian, container, false);
            listView = (ListView) rootView.findViewById(R.id.listView_question_bank_topic);
        }
        // The kept view may still belong to the old container; a view can have only one parent, so
        // it is detached before being returned.
        ViewGroup viewGroup = (ViewGroup) rootView.getParent();
        if (viewGroup != null) {
            viewGroup.removeView(rootView);
        }
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Nothing is fetched when the mark is clear, so returning to the tab keeps the current
        // tree.
        if (SydalorApp.getInstance().isMarkedForLoad(0)) {
            onSubjectChanged();
        }
    }

    public void onSubjectChanged() {
        // Cleared before the fetch, so a failed fetch is not retried until mark 0 is set again.
        SydalorApp.getInstance().clearLoadMark(0);
        new ChapterTask().execute();
    }

    /** Lists the chapters in pre-order, each with its own and its parent's id as tree ids. */
    public void flattenChapters(List<ChapterNode> out, List<ChapterNode> chapters) {
        for (ChapterNode chapter : chapters) {
            // Ids must parse as integers; any other value throws NumberFormatException on the main
            // thread, inside onPostExecute.
            chapter.set_id(Integer.parseInt(chapter.getId()));
            chapter.set_pId(Integer.parseInt(chapter.getpId()));
            out.add(chapter);
            // Children follow their parent directly, which gives the pre-order BaseTreeAdapter
            // needs; a null sub-list ends that branch.
            if (chapter.getSubChapters() != null) {
                flattenChapters(out, chapter.getSubChapters());
            }
        }
    }

    public class ChapterAdapter extends BaseTreeAdapter<ChapterNode> {
        public ChapterAdapter(ListView treeView, Context context, List<ChapterNode> data) throws IllegalAccessException {
            // Expand level 0: no node starts expanded, so only top-level chapters show at first.
            super(treeView, context, data, 0);
        }

        @Override
        public View createView(TreeNode node, int position, View convertView, ViewGroup parent) {
            // A new row is inflated on every call; convertView is not reused.
            View row = inflater.inflate(R.layout.listview_item_examerror, parent, false);
            // The line is hidden for top-level rows and shown for any deeper row.
            row.findViewById(R.id.layout_error_bank_line).setVisibility(node.getLevel() == 0 ? View.GONE : View.VISIBLE);
            ((TextView) row.findViewById(R.id.textView_error_flag_title)).setText(node.getTitle());
            ((TextView) row.findViewById(R.id.textView_error_flag_number)).setText(node.getDoneCount() + "/" + node.getQuestionCount());
            return row;
        }
    }

    public class ChapterTask extends AsyncTask<Object, Void, ChapterListInfo> {
        @Override
        protected ChapterListInfo doInBackground(Object... params) {
            ApiResponse response = ApiClient.postForSubject("exam/getChapterList.do", new HashMap<String, Object>());
            return response == null ? null : JsonParser.fromJson(response.getData(), ChapterListInfo.class);
        }

        @Override
        protected void onPostExecute(ChapterListInfo info) {
            // A fragment with no activity is treated like a failed fetch, and the toast uses the
            // application context, which is always available.
            if (info == null || getActivity() == null) {
                Toast.makeText(SydalorApp.getInstance(), "网络异常", Toast.LENGTH_SHORT).show();
                return;
            }
            List<ChapterNode> chapters = new ArrayList<ChapterNode>();
            flattenChapters(chapters, info.getChapterList());
            try {
                ChapterAdapter adapter = new ChapterAdapter(listView, getActivity(), chapters);
                adapter.setOnNodeClickListener(new BaseTreeAdapter.OnNodeClickListener() {
                    @Override
                    public void onNodeClick(TreeNode node, int position) {
                        // Only the exact string "Yes" marks a leaf; null or any other value is
                        // handled as a folder.
                        if ("Yes".equals(node.getLeafFlag())) {
                            // Type 1 is the chapter attempt in ExamActivity, and the node's id is
                            // sent as the paper id.
                            ExamActivity.start(getActivity(), 1, node.getId());
                        } else {
                            // Only the expanded flag changes here; the adapter's click handler
                            // redraws the rows after this returns.
                            node.toggle();
                        }
                    }
                });
                listView.setAdapter(adapter);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
    }
}
