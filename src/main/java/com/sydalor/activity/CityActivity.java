/*
 * Lets the user pick a city from a list supplied by the server, then moves on. On create, a
 * background task fetches the cities for the app's category, and a Handler appends their names and
 * ids to two parallel lists that back the ListView adapter. Tapping a row records its position,
 * name and id; confirming posts the chosen city for the customer. After a 200 reply the city id is
 * saved in preferences and the "setting" extra decides the next step: with value 1 the screen
 * closes, otherwise the user's subjects are loaded and MainActivity is started with them.
 */
package com.sydalor.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.qiming.categoryId_47.R;
import com.sydalor.global.SydalorApp;
import com.sydalor.utils.BaseActivity;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import unnamed.AlertDialogHelper;
import unnamed.ApiClient;
import unnamed.ApiResponse;
import unnamed.CityInfo;
import unnamed.JsonParser;
import unnamed.PrefsUtil;
import unnamed.ResponseParser;
import unnamed.SubjectInfo;
import unnamed.SubjectParser;

public class CityActivity extends BaseActivity {
	public ImageButton backButton;
	public Button confirmButton;
	public ListView cityListView;
	/**
	 * Filled only by cityNamesHandler, one entry per city in the same order, so index i in each
	 * list refers to the same city.
	 */
	public List<String> cityNames;
	public List<String> cityIds;
	public CityAdapter cityAdapter;
	public Handler cityNamesHandler;
	public Handler resultHandler;
	/**
	 * Both stay null until a row is tapped; the confirm button refuses to proceed while either is
	 * null.
	 */
	public String selectedCityName;
	public String selectedCityId;
	/**
	 * Read from the "setting" extra, default 0. The value 1 keeps the back button and makes a
	 * successful update close the screen; any other value hides the back button and goes on to the
	 * subject list.
	 */
	public int settingMode;
	public View.OnClickListener clickListener = new View.OnClickListener() {
		@SuppressLint("HandlerLeak")
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.imageButton_city_back:
				finish();
				break;
			case R.id.btn_city_ok:
				// The item click listener sets both selection fields together, so after the first
				// tap neither is null.
				if ((selectedCityName != null) && (selectedCityId != null)) {
					resultHandler = new Handler() {
						public void handleMessage(Message msg) {
							int statusCode = ((Integer) msg.obj).intValue();
							if (statusCode == 200) {
								new CityActivity.SubjectLoadTask().execute();
							} else if (statusCode == 400) {
								Toast.makeText(CityActivity.this, "请先检查网络连接",
										Toast.LENGTH_SHORT).show();
							}
						}
					};
					new CityActivity.CityUpdateTask().execute();
				} else {
					new AlertDialogHelper(CityActivity.this, false).showMessage("请先选择城市");
				}
			}
		}
	};

	public static String getSelectedCityName(CityActivity activity) {
		return activity.selectedCityName;
	}

	public static String setSelectedCityName(CityActivity activity, String name) {
		activity.selectedCityName = name;
		return name;
	}

	public static String getSelectedCityId(CityActivity activity) {
		return activity.selectedCityId;
	}

	public static String setSelectedCityId(CityActivity activity, String id) {
		activity.selectedCityId = id;
		return id;
	}

	public static Handler setResultHandler(CityActivity activity, Handler handler) {
		activity.resultHandler = handler;
		return handler;
	}

	public static List getCityNames(CityActivity activity) {
		return activity.cityNames;
	}

	public static List getCityIds(CityActivity activity) {
		return activity.cityIds;
	}

	public static CityAdapter getCityAdapter(CityActivity activity) {
		return activity.cityAdapter;
	}

	public static Handler getCityNamesHandler(CityActivity activity) {
		return activity.cityNamesHandler;
	}

	public static int getSettingMode(CityActivity activity) {
		return activity.settingMode;
	}

	/**
	 * Must run after bindViews, since it sets the adapter and click listener on the cityListView
	 * found there.
	 */
	public final void initData() {
		this.cityNames = new LinkedList();
		this.cityIds = new LinkedList();
		// Runs on the main thread with the task's non-empty list and appends to the existing
		// entries without clearing them.
		this.cityNamesHandler = new Handler() {
			public void handleMessage(Message msg) {
				List<CityInfo> cityList = (List) msg.obj;
				for (CityInfo city : cityList) {
					getCityNames(CityActivity.this).add(city.getName());
					getCityIds(CityActivity.this).add(city.getId());
				}
				getCityAdapter(CityActivity.this).notifyDataSetChanged();
			}
		};
		this.cityAdapter = new CityAdapter();
		this.cityListView.setAdapter(this.cityAdapter);
		this.cityListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				getCityAdapter(CityActivity.this).setSelectedPosition(position);
				// Invalidating redraws every row, so the check mark moves to the tapped position.
				getCityAdapter(CityActivity.this).notifyDataSetInvalidated();
				setSelectedCityName(CityActivity.this, (String) getCityNames(CityActivity.this).get(position));
				setSelectedCityId(CityActivity.this, (String) getCityIds(CityActivity.this).get(position));
			}
		});
		// Started last, so the handler and adapter already exist when its result arrives.
		new CityActivity.CityListTask().execute();
	}

	public final void bindViews() {
		this.backButton = ((ImageButton) findViewById(R.id.imageButton_city_back));
		this.confirmButton = ((Button) findViewById(R.id.btn_city_ok));
		this.cityListView = ((ListView) findViewById(R.id.lv_city));
		settingMode = getIntent().getIntExtra("setting", 0);

		// Any value other than 1, including a missing extra, removes the back button and shows a
		// prompt to choose a region.
		if (this.settingMode != 1) {
			this.backButton.setVisibility(View.GONE);
			Toast.makeText(getApplicationContext(), "此项目需要先选择地区", Toast.LENGTH_SHORT).show();
		}
		backButton.setOnClickListener(clickListener);
		confirmButton.setOnClickListener(clickListener);
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.city);
		bindViews();
		initData();
	}

	public class CityAdapter extends BaseAdapter {
		/**
		 * -1 means no row is selected, so no check mark shows at first.
		 */
		public int selectedPosition = -1;

		public void setSelectedPosition(int position) {
			this.selectedPosition = position;
		}

		public int getCount() {
			return getCityNames(CityActivity.this).size();
		}

		public Object getItem(int position) {
			return getCityNames(CityActivity.this).get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			// A new row view is inflated on each call; the passed convertView is not reused.
			convertView = LayoutInflater.from(CityActivity.this.getApplicationContext()).inflate(
					R.layout.view_city, null, true);

			CityAdapter.ViewHolder holder = new ViewHolder();
			holder.nameText = (TextView) convertView.findViewById(R.id.city_name);
			holder.checkIcon = (ImageView) convertView.findViewById(R.id.cityTrue);

			convertView.setTag(holder);
			// INVISIBLE rather than GONE keeps the icon's space, so checked and unchecked rows
			// share one layout.
			holder.checkIcon.setVisibility(this.selectedPosition == position ? View.VISIBLE : View.INVISIBLE);
			holder.nameText.setText((String) getCityNames(CityActivity.this).get(position));
			return convertView;
		}

		public class ViewHolder {
			public TextView nameText;
			public ImageView checkIcon;
		}
	}

	public class CityListTask extends AsyncTask<Object, Object, List<CityInfo>> {

		public List<CityInfo> doInBackground(Object... params) {
			Map<String, Object> arguments = new HashMap();
			arguments.put("categoryId", ((SydalorApp) getApplication()).getCategoryId());
			// The data field of the reply is decoded as a JSON list of CityInfo; a null reply
			// gives null.
			String queryCityResponse = ApiClient.postSignedParams("common/getAllSubjectsCity.do", arguments);
			if (queryCityResponse != null) {
				ApiResponse response = ResponseParser.parse(queryCityResponse);
				String responseData = response.getData();
				Type type = new TypeToken<List<CityInfo>>() {
				}.getType();
				return JsonParser.fromJson(responseData, type);
			}
			return null;
		}

		public void onPostExecute(List<CityInfo> cityList) {
			// Null or empty lists are dropped here, which leaves the list blank with no message.
			if ((cityList != null) && (cityList.size() > 0)) {
				Message message = getCityNamesHandler(CityActivity.this).obtainMessage();
				message.obj = cityList;
				getCityNamesHandler(CityActivity.this).sendMessage(message);
			}
		}
	}

	public class CityUpdateTask extends AsyncTask<Object, Object, ApiResponse> {

		public ApiResponse doInBackground(Object... params) {
			Map<String, Object> args = new HashMap();
			args.put("customerId", ((SydalorApp) getApplication()).getCustomerId());
			args.put("cityId", getSelectedCityId(CityActivity.this));
			// The argument map is built first, but the request is sent only when both the customer
			// id and the city id are non-null; otherwise null is returned and the network toast
			// shows.
			if ((((SydalorApp) getApplication()).getCustomerId() != null)
					&& (getSelectedCityId(CityActivity.this) != null)) {
				String response = ApiClient.postSignedParams("customer/updatCustomerCity.do", args);
				if (response != null) {
					return ResponseParser.parse(response);
				}
			}
			return null;
		}

		public void onPostExecute(ApiResponse response) {
			super.onPostExecute(response);
			if (response != null) {
				int status = response.getC();
				// 200 saves the city and moves on; 400 falls through to the toast below; any other
				// code returns with no message.
				switch (status) {
				case 200:
					PrefsUtil.saveCityId(CityActivity.this, getSelectedCityId(CityActivity.this));
					// In setting mode 1 the screen closes after saving; otherwise the subject list
					// is loaded next.
					if(getSettingMode(CityActivity.this) == 1)
						finish();
					else
						new CityActivity.SubjectLoadTask().execute();
					return;
				case 400:
					break;
				default:
					return;
				}
			}
			Toast.makeText(CityActivity.this, "请先检查网络连接", Toast.LENGTH_SHORT).show();
		}
	}

	public class SubjectLoadTask extends AsyncTask<Object, Object, List<SubjectInfo>> {

		/**
		 * Fetches the user's subjects. When the server replies 205, this screen is opened again
		 * for a new city choice and the task returns null, with no toast.
		 */
		public List<SubjectInfo> doInBackground(Object... params) {
			String customerId = ((SydalorApp) getApplication()).getCustomerId();
			String categoryId = ((SydalorApp) getApplication()).getCategoryId();
			Map<String, Object> args = new HashMap();
			args.put("customerId", customerId);
			args.put("categoryId", categoryId);
			// A null customer id or category id skips the request and yields null.
			if ((customerId != null) && (categoryId != null)) {
				String json = ApiClient.postSignedParams("common/getUserAllSubjects.do", args);
				if (json != null) {
					ApiResponse subjectData = ResponseParser.parse(json);

					String subjectValue = subjectData.getData();
					// Any code other than 205 has its data field parsed by SubjectParser.
					switch (subjectData.getC()) {
					case 205:
						Intent intent = new Intent(CityActivity.this, CityActivity.class);
						startActivity(intent);
						finish();
						break;
					default:
						return SubjectParser.parse(subjectValue);
					}
				}
			}
			return null;
		}

		public void onPostExecute(List<SubjectInfo> subjects) {
			super.onPostExecute(subjects);
			if ((subjects != null) && (subjects.size() > 0)) {
				// 变量定义
				int subjectIndex = 0;
				String oldSubjectId = PrefsUtil.getString(CityActivity.this, "subjectId");

				// 判断是否首次选择城市
				if (!TextUtils.isEmpty(oldSubjectId)) {
					// 遍历获取原来的index，设置
					for (int i = 0; i < subjects.size(); i++) {
						String id = subjects.get(i).getSubjectId();

						// The loop does not stop at a match, so with repeated ids the last one
						// wins. A stored "s2" against subjects s1, s2, s3 gives index 1; with no
						// match the index stays 0.
						if (oldSubjectId.equals(id)) {
							subjectIndex = i;
						}
					}
				}
				((SydalorApp) getApplication()).setSubjectId(subjects.get(subjectIndex).getSubjectId());
				Intent intent = new Intent();
				intent.putExtra("SectionNumber", 0);
				intent.putExtra("SubjectIndex", subjectIndex);
				// The cast requires the list returned by SubjectParser to be Serializable at run
				// time; otherwise it throws ClassCastException.
				intent.putExtra("SubjectList", (Serializable) subjects);
				intent.setClass(CityActivity.this, MainActivity.class);
				startActivity(intent);
				// Passing 0 for both animations turns off the transition between this screen and
				// MainActivity.
				overridePendingTransition(0, 0);
				finish();
			} else if (!isFinishing()) {
				// After a 205 this screen is already finishing, with a new one open.
				Toast.makeText(CityActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
			}
		}
	}
}
