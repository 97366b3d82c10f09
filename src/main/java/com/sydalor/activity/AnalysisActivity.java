/*
 * Shows the graded analysis of one exam paper result as a swipeable pager with one page per
 * question, plus a toolbar to flag the shown question, open an answer-sheet grid, open a
 * correction screen, and remove a question from the error list. Question data comes from a JSON
 * "Data" extra or from a background POST; loadAnalysis filters it into questions, which the pager
 * and the grid both read. Page changes, loadAnalysis and flag taps keep examQuestionId, markId and
 * currentIndex pointing at the shown question. The mark and remove tasks copy the shown id when
 * they are created, and report back on the UI thread.
 */
package com.sydalor.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.qiming.categoryId_47.R;
import com.sydalor.global.SydalorApp;
import com.sydalor.utils.BaseFragmentActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.ApiClient;
import unnamed.ApiResponse;
import unnamed.QuestionResponse;
import unnamed.Question;
import unnamed.JsonParser;
import unnamed.LoadingDialog;
import unnamed.QuestionFragmentFactory;
import unnamed.ResponseParser;

public class AnalysisActivity extends BaseFragmentActivity
{
	private ViewPager viewPager;
	private ImageButton backButton;
	private LinearLayout toolbarLayout;
	/**
	 * The full, unfiltered response; a removal deletes from its data list, so a later loadAnalysis
	 * call filters what is left.
	 */
	private QuestionResponse examAnalysis;
	private QuestionPagerAdapter pagerAdapter;
	private LoadingDialog loadingDialog;
	private ImageButton flagButton;
	private TextView flagText;
	/**
	 * The list the pager and answer sheet show; with no filter extra it is the same list object as
	 * examAnalysis's data, otherwise a new filtered list.
	 */
	private List<Question> questions;
	private String paperResultId;
	private String customerId;
	private String subjectId;
	/**
	 * Mark of the shown question: "-1" means not flagged, and any other value is shown as flagged.
	 */
	private String markId;
	/**
	 * Id of the shown question, read by the correction launch and copied by both server tasks.
	 */
	private String examQuestionId;
	/**
	 * Index of the page last reported by onPageSelected; it stays 0 until the first page change.
	 */
	private int currentIndex = 0;
	/**
	 * Set only just before a removal reloads the data, so the first load shows page 0.
	 */
	private int currentPosition;
	/**
	 * Only the analysis load is kept here, so onDestroy can cancel it.
	 */
	private AsyncTask<String, Object, QuestionResponse> loadTask;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.analysis);
		// Views must be found before the adapter is attached and before loadAnalysis updates the
		// flag views.
		bindViews();
		pagerAdapter = new QuestionPagerAdapter(this.getSupportFragmentManager());
		viewPager.setAdapter(pagerAdapter);
		// Keeps two pages on each side of the shown page alive, so a near swipe does not rebuild
		// its fragment.
		viewPager.setOffscreenPageLimit(2);
		loadingDialog = new LoadingDialog(this);
		
		Intent intent = this.getIntent();
		this.paperResultId = intent.getStringExtra("paperResultId");
		this.customerId = ((SydalorApp) this.getApplication()).getCustomerId();
		this.subjectId = ((SydalorApp) this.getApplication()).getSubjectId();

		if (savedInstanceState == null)
		{
			String data = intent.getStringExtra("Data");
			if (data != null)
			{
				examAnalysis = JsonParser.fromJson(data, QuestionResponse.class);
				// -1 means no question is removed, only filtered and shown.
				loadAnalysis(examAnalysis, -1);
			}
			else
			{
				loadingDialog.showLoading();
				// The task takes no arguments; it reads paperResultId, customerId and subjectId
				// from the fields set above.
				loadTask = new LoadAnalysisTask().execute();
			}
		}
		else
		{
			// Reads back the layout written by onSaveInstanceState: element 0 of the raw list is
			// the whole question list. Both methods must change together. A list saved while
			// still loading is null, so the load starts again; a loaded one is shown again as the
			// analysis, which also sets the current question and its mark.
			ArrayList<Parcelable> list = savedInstanceState.getParcelableArrayList("list");
			questions = (List<Question>) list.get(0);
			if (questions == null)
			{
				loadingDialog.showLoading();
				loadTask = new LoadAnalysisTask().execute();
			}
			else
			{
				examAnalysis = new QuestionResponse();
				examAnalysis.setData(questions);
				loadAnalysis(examAnalysis, -1);
				if (questions.isEmpty())
				{
					toolbarLayout.setVisibility(View.GONE);
				}
			}
			// Runs in both branches so the pager count follows the restored or still-null list.
			pagerAdapter.notifyDataSetChanged();
		}

		// Listeners are added last, after the views and the first data are in place.
		bindListeners();

	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// The dialog's window and a load still running belong to this screen only.
		loadingDialog.dismissLoading();
		if (loadTask != null)
		{
			loadTask.cancel(true);
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		// the question list is stored as the only element of the raw list
		ArrayList array = new ArrayList();
		array.add(questions);
		outState.putParcelableArrayList("list", array);

	}

	protected void bindListeners()
	{
		backButton.setOnClickListener(new ClickHandler());
		findViewById(R.id.layout_analysis_card).setOnClickListener(
				new ClickHandler());
		findViewById(R.id.layout_analysis_fav).setOnClickListener(
				new ClickHandler());
		findViewById(R.id.layout_analysis_correction).setOnClickListener(
				new ClickHandler());
		findViewById(R.id.layout_analysis_delete).setOnClickListener(
				new ClickHandler());
		
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener()
		{

			@Override
			public void onPageScrollStateChanged(int state)
			{

			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
			{

			}

			@Override
			public void onPageSelected(int position)
			{
				// Position indexes questions directly, since getCount returns its size.
				examQuestionId = questions.get(position).getExamQuestionId();
				markId = questions.get(position).getMarkId();

				if ("-1".equals(markId))
				{
					flagButton.setImageResource(R.drawable.nav_fav);
					flagText.setText("未收藏");
				}
				else
				{
					flagButton.setImageResource(R.drawable.nav_favy);
					flagText.setText("已收藏");
				}
				
				// The flag tap and MarkQuestionTask read this index to find which question to
				// change.
				currentIndex = position;

			}
		});

	}

	/**
	 * Optionally removes the question whose numeric id equals examQuestionId from analysis's data
	 * list, then rebuilds questions from that list by the intent's filter, points the toolbar at
	 * the page that will be shown, and refreshes the pager. A negative id skips the removal. It
	 * returns early without closing the dialog when analysis or its data is null.
	 */
	private void loadAnalysis(QuestionResponse analysis, int examQuestionId)
	{
		if (analysis == null)
		{
			return;
		}
		List<Question> list = analysis.getData();
		if (list == null)
		{
			return;
		}
		if (examQuestionId >= 0)
		{
			for (int i = 0; i < list.size(); i++)
			{
				// Ids are parsed as integers, so a non-numeric id throws NumberFormatException
				// here.
				if (Integer.parseInt(list.get(i).getExamQuestionId()) == examQuestionId)
				{
					list.remove(i);
				}
			}
		}
		if (null != list && list.size() > 0)
		{
			// Provisional; replaced below by the id of the page that stays shown when any question
			// passes the filter.
			this.examQuestionId = list.get(0).getExamQuestionId();
			int size = list.size();

			Intent intent = this.getIntent();
			String knowledgeId = intent.getStringExtra("KnowledgeFilter");
			String allErrors = intent.getStringExtra("ErrorFilter");

			// When both extras are present, ErrorFilter wins and KnowledgeFilter is ignored.
			if (knowledgeId != null || allErrors != null)
			{
				questions = new ArrayList<Question>();
				if (allErrors != null)
				{

					for (int i = 0; i < size; i++)
					{
						// Keeps questions whose result text equals the filter, e.g. filter "Error"
						// keeps each question graded "Error".
						if (list.get(i).getResult().equals(allErrors))
						{
							questions.add(list.get(i));
						}
					}

				}
				else if (knowledgeId != null)
				{
					for (int i = 0; i < size; i++)
					{
						if (list.get(i).getKnowledge().equals(knowledgeId))
						{
							questions.add(list.get(i));
						}
					}
				}

			}
			else
			{
				// No filter: questions shares the list with analysis, so a removal shows in both.
				questions = list;
			}

			if (null != questions && questions.size() > 0)
			{
				// The page that stays shown: the saved position after a removal, or the new last
				// page; the first page on the first load.
				int shown = Math.min(currentPosition, questions.size() - 1);
				this.examQuestionId = questions.get(shown).getExamQuestionId();
				this.markId = questions.get(shown).getMarkId();

				if ("-1".equals(markId))
				{
					flagButton.setImageResource(R.drawable.nav_fav);
					flagText.setText("未收藏");
				}
				else
				{
					flagButton.setImageResource(R.drawable.nav_favy);
					flagText.setText("已收藏");
				}
			}
			else
			{
				// An empty result hides the whole toolbar; the pager then reports zero pages.
				toolbarLayout.setVisibility(View.GONE);
			}

			// Because getItemPosition returns POSITION_NONE, every page is recreated from the new
			// list.
			pagerAdapter.notifyDataSetChanged();
		}
		loadingDialog.dismissLoading();
	}

	private void bindViews()
	{
		viewPager = (ViewPager) this.findViewById(R.id.vPager_analysis_content);
		toolbarLayout = (LinearLayout) this.findViewById(R.id.analysis_toolbar_layout);
		backButton = (ImageButton) this.findViewById(R.id.imageButton_analysis_back);
		flagButton = (ImageButton) this.findViewById(R.id.imagebutton_analysis_flag);
		flagText = (TextView) this.findViewById(R.id.textview_analysis_flag);
		Intent intent = this.getIntent();
		// The delete button is shown only when both the Data extra and ErrorFilter are present.
		if (intent.getStringExtra("Data") != null)
		{
			if (intent.getStringExtra("ErrorFilter") != null)
			{
				this.findViewById(R.id.layout_analysis_delete).setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Opens a full-width popup grid of all questions over the anchor; tapping a cell jumps the
	 * pager to that question and closes the popup.
	 */
	private void showAnswerSheet(View anchorView)
	{
		LayoutInflater inflater = LayoutInflater.from(this);
		View contentView = inflater.inflate(R.layout.answersheet, null);
		final PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);

		View closeIcon = contentView.findViewById(R.id.imageview_answersheet_close);
		closeIcon.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				popupWindow.dismiss();
			}
		});

		View correctionButton = contentView.findViewById(R.id.button_answersheet);
		// Correction is not offered from the sheet on this screen.
		correctionButton.setVisibility(View.GONE);

		GridView gridView = (GridView) contentView.findViewById(R.id.gridview_answersheet);
		// Grid cell i stands for page i, as both use the same questions list.
		gridView.setAdapter(new AnswerSheetAdapter(questions, null));
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				// setCurrentItem fires onPageSelected, which updates the flag and the ids for the
				// chosen question.
				if (viewPager.getCurrentItem() != position)
				{
					viewPager.setCurrentItem(position);
				}
				popupWindow.dismiss();
			}
		});

		popupWindow.setBackgroundDrawable(new ColorDrawable());
		// Focusable lets the popup take key and touch focus while it is open.
		popupWindow.setFocusable(true);
		
		int[] itemLoc = new int[2];
		anchorView.getLocationOnScreen(itemLoc);
		Point displaySize = new Point();  
        
        this.getWindowManager().getDefaultDisplay().getSize(displaySize);
        // Height runs from the anchor's top to the bottom of the display, e.g. a 1920-pixel
        // display with the anchor at y 1800 gives 120.
        int height = displaySize.y-itemLoc[1];
		popupWindow.setHeight(height);
		
		
		// The negative offset of one anchor height puts the popup's top at the anchor's top
		// instead of below it.
		popupWindow.showAsDropDown(anchorView, 0, -1 * anchorView.getHeight());

	}

	/**
	 * One handler serves all toolbar views, choosing the action by view id.
	 */
	class ClickHandler implements View.OnClickListener
	{

		@Override
		public void onClick(View v)
		{
			switch (v.getId())
			{

				case R.id.layout_analysis_correction:
					// Opens correction for the question shown at tap time.
					CorrectionActivity.launch(AnalysisActivity.this, examQuestionId);
					break;
				case R.id.imageButton_analysis_back:
					AnalysisActivity.this.finish();
					break;
				case R.id.layout_analysis_card:
					showAnswerSheet(v);
					break;
				case R.id.layout_analysis_fav:
					// Before the data arrives questions is null and the tap does nothing.
					if (questions != null)
					{
						// The mark state flips locally before the server answers; MarkQuestionTask
						// rolls it back when the server does not take it.
						if ("-1".equals(markId))
						{
							markId = "1";
							questions.get(currentIndex).setMarkId("1");
							flagButton.setImageResource(R.drawable.nav_favy);
							flagText.setText("已收藏");
							new MarkQuestionTask("1").execute();
						}
						else
						{
							markId = "-1";
							questions.get(currentIndex).setMarkId("-1");
							flagButton.setImageResource(R.drawable.nav_fav);
							flagText.setText("未收藏");
							new MarkQuestionTask("-1").execute();
						}
					}
					
					break;
				case R.id.layout_analysis_delete:
					// Ignored when nothing is shown; the task removes the question shown when it
					// is created.
					if (null != questions && questions.size() > 0)
					{
						new RemoveCorrectTask().execute();
					}

					break;

				default:
					break;
			}
		}

	}

	/**
	 * Builds one fragment per entry of the activity's questions list.
	 */
	private class QuestionPagerAdapter extends FragmentStatePagerAdapter
	{

		/**
		 * The fragment the pager last reported as primary, set in setPrimaryItem.
		 */
		private Fragment currentFragment;

		public QuestionPagerAdapter(FragmentManager fm)
		{
			super(fm);
		}

		public Fragment getCurrentFragment()
		{
			return currentFragment;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object)
		{
			super.destroyItem(container, position, object);
		}

		@Override
		public int getCount()
		{
			if (questions == null || questions.size() == 0)
			{
				return 0;
			}
			else
			{
				return questions.size();
			}

		}

		@Override
		public int getItemPosition(Object object)
		{
			// Every page is rebuilt from questions when the data changes, as after a removal.
			return POSITION_NONE;
		}

		@Override
		public Fragment getItem(int position)
		{
			// The factory gets the page index, the total count and the question for that page.
			return QuestionFragmentFactory.create(position, questions.size(), questions.get(position));
		}

		@Override
		public void setPrimaryItem(ViewGroup container, int position, Object object)
		{
			if (getCurrentFragment() != object)
			{
				currentFragment = ((Fragment) object);
			}
			super.setPrimaryItem(container, position, object);
		}

	}

	/**
	 * Grid adapter for the answer sheet, one cell per question with its result icon.
	 */
	private class AnswerSheetAdapter extends BaseAdapter
	{

		private List<Question> questions;

		public AnswerSheetAdapter(List<Question> questions, List<Object> remainQuestions)
		{
			this.questions = questions;
		}

		@Override
		public int getCount()
		{
			if (questions == null)
			{
				return 0;
			}
			return questions.size();
		}

		@Override
		public Object getItem(int position)
		{
			if (questions == null)
			{
				return null;
			}
			else
			{
				return questions.get(position);
			}
		}

		@Override
		public long getItemId(int position)
		{
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{

			ViewHolder holder = null;

			if (convertView == null)
			{
				convertView = LayoutInflater.from(AnalysisActivity.this).inflate(R.layout.griditem_card, null);
				holder = new ViewHolder();
				holder.resultIcon = (ImageView) convertView.findViewById(R.id.button_gridview_card);
				holder.numberText = (TextView) convertView.findViewById(R.id.textView_gridview_cardnum);
				convertView.setTag(holder);
			}
			else
			{
				holder = (ViewHolder) convertView.getTag();
			}

			// Cells are numbered from 1, so position 0 shows "1".
			holder.numberText.setText("" + (position + 1));

			// "Right" and "Error" get their own icons with white numbers; any other result gets
			// the initial icon with a blue number.
			if (questions.get(position).getResult().equals("Right"))
			{
				holder.resultIcon.setImageResource(R.drawable.answer_btn_right);
				holder.numberText.setTextColor(Color.WHITE);
			}
			else if (questions.get(position).getResult().equals("Error"))
			{
				holder.resultIcon.setImageResource(R.drawable.answer_btn_wrong);
				holder.numberText.setTextColor(Color.WHITE);
			}
			else
			{
				holder.resultIcon.setImageResource(R.drawable.answer_btn_init);
				holder.numberText.setTextColor(getResources().getColor(R.color.blue));
			}

			return convertView;
		}

		class ViewHolder
		{
			ImageView resultIcon;
			TextView numberText;
		}

	}

	/**
	 * Fetches the analysis for this paper result in the background and hands it to loadAnalysis on
	 * the UI thread.
	 */
	private class LoadAnalysisTask extends AsyncTask<String, Object, QuestionResponse>
	{

		@Override
		protected QuestionResponse doInBackground(String... params)
		{

			Map<String, Object> map = new HashMap<String, Object>();
			map.put("resultId", paperResultId);
			map.put("customerId", customerId);
			map.put("subjectId", subjectId);

			QuestionResponse analysis = null;
			// A null reply means the request failed, and the task then returns null.
			String analysisJson = ApiClient.postSignedParams("exam/examQuestionAnalysis.do", map);

			if (analysisJson != null)
			{
				analysis = JsonParser.fromJson(analysisJson, QuestionResponse.class);
			}
			return analysis;
		}

		@Override
		protected void onPostExecute(QuestionResponse result)
		{

			super.onPostExecute(result);
			
			// When the request or parsing fails, loadAnalysis is not called, so the pager stays
			// empty; the dialog closes and the failure is shown.
			if(result != null && result.getData() != null)
			{
				loadAnalysis(result, -1);
			}
			else
			{
				loadingDialog.dismissLoading();
				Toast.makeText(AnalysisActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
			}
			
		}
	}

	/**
	 * Sends the mark value given at construction for the question examQuestionId names at
	 * construction, the one whose flag the tap changed.
	 */
	private class MarkQuestionTask extends AsyncTask<Object, Object, ApiResponse>
	{

		private String customerId;
		private String subjectId;
		private String mark;
		/**
		 * Copied when the task is created on the UI thread, so a later swipe does not change which
		 * question is sent.
		 */
		private String examQuestionId = AnalysisActivity.this.examQuestionId;
		/**
		 * The question whose mark was flipped, kept so a rollback reaches it after any swipe.
		 */
		private Question question = questions.get(currentIndex);

		public MarkQuestionTask(String mark)
		{
			this.mark = mark;
		}

		@Override
		protected ApiResponse doInBackground(Object... params)
		{
			ApiResponse response = null;

			// Re-reads the ids from the intent and the application at background time; the map
			// uses this task's own customerId and subjectId.
			paperResultId = AnalysisActivity.this.getIntent().getStringExtra("paperResultId");
			customerId = ((SydalorApp) AnalysisActivity.this.getApplication()).getCustomerId();
			subjectId = ((SydalorApp) AnalysisActivity.this.getApplication()).getSubjectId();

			Map<String, Object> map = new HashMap<String, Object>();
			map.put("customerId", customerId);
			map.put("examQuestionId", examQuestionId);
			map.put("mark", mark);
			map.put("subjectId", subjectId);

			String responseString = ApiClient.postSignedParams("exam/markQuestions.do", map);

			if (responseString != null)
			{
				response = ResponseParser.parse(responseString);
			}

			return response;
		}

		@Override
		protected void onPostExecute(ApiResponse result)
		{
			super.onPostExecute(result);
			if (result != null)
			{
				// Only code 200 counts as accepted; any other code or a null reply falls through
				// to the rollback.
				switch (result.getC())
				{
					case 200:
						return;
				}
			}
			// Not taken by the server: the question, and its flag while shown, go back.
			String before = "1".equals(mark) ? "-1" : "1";
			question.setMarkId(before);
			// The toolbar is reverted only if the same question is still shown.
			if (examQuestionId.equals(AnalysisActivity.this.examQuestionId))
			{
				markId = before;
				flagButton.setImageResource("-1".equals(before) ? R.drawable.nav_fav : R.drawable.nav_favy);
				flagText.setText("-1".equals(before) ? "未收藏" : "已收藏");
			}
			Toast.makeText(AnalysisActivity.this, "操作失败", Toast.LENGTH_SHORT).show();
		}

	}

	/**
	 * Removes the shown question from the customer's correction list on the server and, on
	 * success, drops it locally and keeps the pager near the same page, closing the screen when
	 * nothing is left.
	 */
	class RemoveCorrectTask extends AsyncTask<String, Void, ApiResponse>
	{

		/**
		 * Stays -1 until doInBackground parses the copied id.
		 */
		private int questionId = -1;
		private String examQuestionId = AnalysisActivity.this.examQuestionId;

		@Override
		protected ApiResponse doInBackground(String... params)
		{

			customerId = ((SydalorApp) AnalysisActivity.this.getApplication()).getCustomerId();
			// The id is the one shown at the tap, so the request and onPostExecute remove that
			// question even if the user has swiped since.
			questionId = Integer.parseInt(examQuestionId);

			Map<String, Object> map = new HashMap<String, Object>();
			map.put("customerId", customerId);
			map.put("examQuestionId", examQuestionId);

			ApiResponse response = null;

			String responseString = ApiClient.postSignedParams("customer/removeCustomerCorrect.do", map);
			if (responseString != null)
			{
				response = ResponseParser.parse(responseString);
			}
			return response;
		}

		@Override
		protected void onPostExecute(ApiResponse result)
		{
			super.onPostExecute(result);
			if (result != null)
			{
				// A null reply or any code other than 200 leaves the screen unchanged and shows no
				// message.
				switch (result.getC())
				{
					case 200:
						// Saved before loadAnalysis, which uses it to choose the page whose flag
						// is shown.
						currentPosition = viewPager.getCurrentItem();
						loadAnalysis(examAnalysis, questionId);
						if (examAnalysis.getData().size() > 0 && questions.size() > 0)
						{
							// E.g. on page 5 of six, after removal five are left, so 5 >= 5 moves
							// to page 4.
							int position = (currentPosition >= questions.size()) ? questions.size() - 1 : currentPosition;
							viewPager.setCurrentItem(position);
							Toast.makeText(AnalysisActivity.this, "移除成功", Toast.LENGTH_SHORT).show();
						}
						else
						{
							// The last question was removed, so the screen closes.
							AnalysisActivity.this.finish();
						}

						break;
				}
			}
		}

	}

	/**
	 * 切换到解析界面
	 * 
	 * @param context
	 *            调用环境
	 * @param paperResultId
	 *            试卷结果id
	 * @param errorFilter
	 *            过滤的错误结果, 可为null
	 * @param knowledgeIdFilter
	 *            过滤的知识点id, 可为null
	 */
	public static void launch(Context context, String paperResultId, String errorFilter, String knowledgeIdFilter)
	{
		final Intent intent = new Intent(context, AnalysisActivity.class);
		intent.putExtra("paperResultId", paperResultId);
		// Extras are added only when non-null, because loadAnalysis treats a present extra as an
		// active filter.
		if (errorFilter != null)
		{
			intent.putExtra("ErrorFilter", errorFilter);
		}

		if (knowledgeIdFilter != null)
		{
			intent.putExtra("KnowledgeFilter", knowledgeIdFilter);
		}
		// No "Data" extra is set here, so the screen loads the analysis from the server.
		context.startActivity(intent);
	}

}
