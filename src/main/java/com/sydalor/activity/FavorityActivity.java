/*
 * Shows the user's saved questions as an expandable tree and opens an analysis for a chosen
 * branch. Each onResume clears the list and starts LoadMarkListTask, which reads customerId and
 * subjectId from the application, posts them to listPath and parses the reply. Its onPostExecute
 * either shows a toast for an empty list or hands the reply to showMarkList, which flattens the
 * nested items into markList and builds an ErrorListAdapter over them. Tapping a row's access area
 * starts an AnalysisTask with the ids the load stored, so a click relies on that load having
 * finished.
 */
package com.sydalor.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.qiming.categoryId_47.R;
import com.sydalor.global.SydalorApp;
import com.sydalor.utils.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.ApiClient;
import unnamed.ApiResponse;
import unnamed.BaseTreeAdapter;
import unnamed.ExamMarkResponse;
import unnamed.AnalysisTask;
import unnamed.JsonParser;
import unnamed.LoadingDialog;
import unnamed.MarkItem;
import unnamed.ResponseParser;
import unnamed.TreeNode;

public class FavorityActivity extends BaseActivity {

	/** 返回键 */
	public ImageButton backButton;

	public TextView titleText;

	/** 收藏题目的树形列表 */
	public ListView errorListView;

	/**
	 * Replaced by a new dialog on every loadData; onPause and LoadMarkListTask.onPostExecute
	 * dismiss whichever one is current.
	 */
	public LoadingDialog loadingDialog;

	/**
	 * Written by LoadMarkListTask on its background thread and read later by the row click
	 * handlers when they build the analysis request.
	 */
	public String customerId;
	public String subjectId;

	/** 收藏题目的树形数据 */
	public List<MarkItem> markList;

	/** 标题、树的接口、解析类型（6 收藏）和空列表的提示；ExamErrorActivity 换成错题的 */
	public String title = "我的收藏";
	public String listPath = "exam/MarkExam.do";
	public String analysisType = "6";
	public String emptyMessage = "你还未收藏任何题目";

	public static void setLoading(boolean loading) {
	}

	@Override
	public void onPause() {
		super.onPause();
		// Keeps the dialog from staying open while the activity is hidden; loadData makes a fresh
		// one on the next resume.
		loadingDialog.dismissLoading();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Loading here rather than in onCreate refreshes the tree each time the user comes back;
		// the views it uses were bound in onCreate, which runs first.
		loadData();
		bindBackButton();
	}

	public final void bindBackButton() {
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();

			}
		});

	}

	/**
	 * Starting from an empty markList on every load keeps repeated resumes from appending the same
	 * items twice; the path is the task's only parameter.
	 */
	public final void loadData() {
		setLoading(false);
		titleText.setText(title);
		loadingDialog = new LoadingDialog(this);
		markList = new ArrayList<MarkItem>();
		loadingDialog.showLoading();
		new LoadMarkListTask().execute(listPath);
	}

	/**
	 * flattenMarks numbers the nested items from 1 with parent 0, then the adapter builds the tree
	 * from that flat list with expand level 0. Either caught exception is only printed, leaving
	 * the list without a new adapter.
	 */
	public void showMarkList(ExamMarkResponse marks) {
		try {
			flattenMarks(markList, 1, 0, marks.getMarklist());
			BaseTreeAdapter adapter = new ErrorListAdapter<MarkItem>(
					errorListView, this, markList, 0);
			// Tapping the row itself only toggles its expanded state; the analysis request comes
			// from the access area inside the row.
			adapter.setOnNodeClickListener(new BaseTreeAdapter.OnNodeClickListener() {
				@Override
				public void onNodeClick(TreeNode node, int itemIndex) {
					node.toggle();
				}
			});
			// A transparent cache hint keeps the list from painting a solid background while it
			// scrolls.
			errorListView.setCacheColorHint(Color.TRANSPARENT);
			errorListView.setAdapter(adapter);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
	}

	public final void bindViews() {
		titleText = (TextView) findViewById(R.id.textView_exercise_title);
		errorListView = (ListView) findViewById(R.id.listView_errorRecognition_parent);
		backButton = (ImageButton) findViewById(R.id.imageButton_errorRecognition_back);
	}

	/** 解析收藏 */
	public void flattenMarks(List<MarkItem> mutableList, int level, int pid,
			List<MarkItem> marks) {
		// Adds the items depth-first, each as a new MarkItem whose first two arguments are a
		// running counter and pid. The counter rises by one per sibling, and children start at
		// counter*1001 with the parent's counter as pid. Example: top items A and B get 1 and 2;
		// A's children get 1001 and 1002 with pid 1, and B's children would start at 2002.
		for (MarkItem mark : marks) {
			mutableList.add(new MarkItem(level, pid, mark.getChapterId(), mark
					.getPid(), mark.getChapterName(), mark.getSize(), mark
					.getBool(), mark.getIsLeaf()));
			// An item with a null or empty sub-list adds only itself.
			if (mark.getSubExamQuestions() != null
					&& mark.getSubExamQuestions().size() > 0) {
				flattenMarks(mutableList, level + level * 1000, level,
						mark.getSubExamQuestions());
			}
			++level;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.examerror);
		bindViews();
	}

	public class ErrorListAdapter<T> extends BaseTreeAdapter<MarkItem> {

		public ErrorListAdapter(ListView treeView, Context context,
				List<MarkItem> data, int defaultExpandLevel)
				throws IllegalAccessException {
			super(treeView, context, data, defaultExpandLevel);
		}

		@Override
		public View createView(final TreeNode treeNode, int position,
				View convertView, ViewGroup parent) {
			// Each call inflates a new view and makes a new holder, so convertView is never reused
			// and no state from an earlier row carries over.
			final ItemViewHolder viewHolder = new ItemViewHolder();
			convertView = inflater.inflate(
					R.layout.listview_item_examerror, parent, false);

			viewHolder.setFlagIcon((ImageView) convertView
					.findViewById(R.id.imageView_error_flag_ico));
			viewHolder.setTitleView((TextView) convertView
					.findViewById(R.id.textView_error_flag_title));
			viewHolder.setNumberView((TextView) convertView
					.findViewById(R.id.textView_error_flag_number));
			viewHolder.setAccessLayout((LinearLayout) convertView
					.findViewById(R.id.layout_error_flag_access));
			viewHolder.setBankLayout((LinearLayout) convertView
					.findViewById(R.id.layout_error_bank_line));

			// Depths 0 to 6 each choose an icon and whether the connector layout shows; deeper
			// nodes keep the defaults from the layout file.
			if (treeNode.getLevel() == 0) {
				viewHolder.getFlagIcon().setImageResource(R.drawable.tree_fold);
				viewHolder.getBankLayout().setVisibility(View.GONE);
			} else if (treeNode.getLevel() == 1) {
				viewHolder.getFlagIcon().setImageResource(
						R.drawable.tree_expand);
				viewHolder.getBankLayout().setVisibility(View.VISIBLE);
			} else if (treeNode.getLevel() == 2) {
				viewHolder.setLineDownView(convertView
						.findViewById(R.id.view_error_bank_line_down));
				// The null check lets a row layout without the down line skip this step.
				if (viewHolder.getLineDownView() != null) {
					TreeNode parentNode = treeNode.getParent();
					if (parentNode != null && parentNode.isLastChild(treeNode)) {
						// 是父结点的最后一个孩子，目录结构此处将“向下画线”隐藏
						viewHolder.getLineDownView().setVisibility(
								View.INVISIBLE);
					}
				}
				viewHolder.getFlagIcon().setImageResource(R.drawable.tree_dot);
				viewHolder.getBankLayout().setVisibility(View.VISIBLE);
			} else if (treeNode.getLevel() == 3) {
				viewHolder.getFlagIcon().setImageResource(R.drawable.tree_dot);
				viewHolder.getBankLayout().setVisibility(View.GONE);
			} else if (treeNode.getLevel() == 4) {
				viewHolder.getFlagIcon().setImageResource(R.drawable.tree_fold);
				viewHolder.getBankLayout().setVisibility(View.VISIBLE);
			} else if (treeNode.getLevel() == 5) {
				viewHolder.getFlagIcon().setImageResource(
						R.drawable.tree_expand);
				viewHolder.getBankLayout().setVisibility(View.VISIBLE);
				// At depth 5 the up line is always hidden.
				viewHolder.setLineUpView(convertView
						.findViewById(R.id.view_error_bank_line_up));
				viewHolder.getLineUpView().setVisibility(View.INVISIBLE);
			} else if (treeNode.getLevel() == 6) {
				viewHolder.getFlagIcon().setImageResource(R.drawable.tree_dot);
				viewHolder.getBankLayout().setVisibility(View.VISIBLE);
				// At depth 6 the down line is always hidden, while at depth 2 only a parent's last
				// child hides it.
				viewHolder.setLineDownView(convertView
						.findViewById(R.id.view_error_bank_line_down));
				viewHolder.getLineDownView().setVisibility(View.INVISIBLE);

			}

			viewHolder.getTitleView().setText(treeNode.getTitle());
			// Shows the question count with a 题 suffix, so 12 becomes "12题".
			viewHolder.getNumberView().setText(treeNode.getQuestionCount() + "题");
			viewHolder.getAccessLayout().setOnClickListener(
					new android.view.View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Map<String, Object> params = new HashMap<String, Object>();
							params.put("type", analysisType);
							params.put("customerId",
									FavorityActivity.this.customerId);

							params.put("subjectId",
									FavorityActivity.this.subjectId);
							FavorityActivity.setLoading(true);
							
							// A leaf flag of exactly "Yes" sends the node id as chapterId; any
							// other value sends it as sectionId and adds the node's chapter id as
							// chapterId, so a section request carries both ids.
							boolean leaf = treeNode.getLeafFlag().equals("Yes");
							params.put(leaf ? "chapterId" : "sectionId",
									treeNode.getId());
							if (!leaf) {
								params.put("chapterId", treeNode.getChapterId());
							}
							loadingDialog.showLoading();
							new AnalysisTask(FavorityActivity.this, params)
									.execute();
						}
					});
			return convertView;
		}

		public class ItemViewHolder {
			public ImageView flagIcon;
			public LinearLayout accessLayout; // 访问条目
			public TextView titleView; // 标题
			public TextView numberView; // 题目数量
			public View lineUpView; // 当前行往上的线
			public View lineDownView; // 当前行往下的线
			public LinearLayout bankLayout; // 连线布局

			ImageView getFlagIcon() {
				return flagIcon;
			}

			void setFlagIcon(ImageView value) {
				flagIcon = value;
			}

			TextView getTitleView() {
				return titleView;
			}

			void setTitleView(TextView titleView) {
				this.titleView = titleView;
			}

			TextView getNumberView() {
				return numberView;
			}

			void setNumberView(TextView numberView) {
				this.numberView = numberView;
			}

			LinearLayout getAccessLayout() {
				return accessLayout;
			}

			void setAccessLayout(LinearLayout accessLayout) {
				this.accessLayout = accessLayout;
			}

			LinearLayout getBankLayout() {
				return bankLayout;
			}

			void setBankLayout(LinearLayout bankLayout) {
				this.bankLayout = bankLayout;
			}

			View getLineDownView() {
				return lineDownView;
			}

			void setLineDownView(View lineDownView) {
				this.lineDownView = lineDownView;
			}

			View getLineUpView() {
				return lineUpView;
			}

			void setLineUpView(View lineUpView) {
				this.lineUpView = lineUpView;
			}
		}
	}

	/**
	 * Runs the request off the main thread; params[0] is the path that loadData passes in.
	 */
	public class LoadMarkListTask extends
			AsyncTask<String, Void, ExamMarkResponse> {

		@Override
		public ExamMarkResponse doInBackground(String... params) {
			customerId = ((SydalorApp) getApplication()).getCustomerId();
			subjectId = ((SydalorApp) getApplication()).getSubjectId();

			Map<String, Object> paramsMap = new HashMap<String, Object>();
			paramsMap.put("customerId", customerId);
			paramsMap.put("subjectId", subjectId);

			String resultContent = ApiClient.postSignedParams(params[0],
					paramsMap);
			// A null reply from the client makes the task return null; otherwise the envelope's
			// data string is parsed into an ExamMarkResponse.
			if (resultContent != null) {
				ApiResponse apiResp = ResponseParser.parse(resultContent);
				String result = apiResp.getData();
				return JsonParser.fromJson(result, ExamMarkResponse.class);
			}
			return null;
		}

		@Override
		public void onPostExecute(ExamMarkResponse markResp) {
			// A null response skips both branches but still dismisses the dialog, and only a
			// non-empty mark list reaches showMarkList.
			if (markResp != null) {
				if (markResp.getMarklist().size() == 0) {
					Toast.makeText(FavorityActivity.this, emptyMessage,
							Toast.LENGTH_SHORT).show();
				} else {
					showMarkList(markResp);
				}
			}
			loadingDialog.dismissLoading();
		}

	}

}
