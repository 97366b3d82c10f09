/*
 * Posts the caller's parameter map to the error-and-mark analysis endpoint off the main thread.
 * Back on the main thread, it opens AnalysisActivity with the raw reply under "Data", or shows a
 * network-error toast when the post returns null.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import com.sydalor.activity.AnalysisActivity;

import java.util.HashMap;
import java.util.Map;

public class AnalysisTask extends AsyncTask<String, Void, String> {

	private Context context;
	private Map<String, Object> params = new HashMap<String, Object>();

	public AnalysisTask(Context context, Map<String, Object> paramMap) {
		this.context = context;
		this.params = paramMap;
	}
	//向服务器请求x分析的网络访问
	@Override
	protected String doInBackground(String... params) {
		// Sends the map given to the constructor; the varargs passed to execute are ignored.
		String responseStr = ApiClient.postSignedParams("exam/errorAndMarkAnalysis.do", this.params);
		if (responseStr != null) {
			//返回数据到onPostExecute
			return responseStr;

		} else {
			return null;
		}

	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		if (result != null) {
			Intent intent = new Intent();
			intent.putExtra("Data", result.toString());
			// The map must hold a "type" entry, because toString runs on it before any check.
			String type = params.get("type").toString();
			//用于区分x分析场景，5表示错题分析
			if (type != null && type.equals("5")){
				intent.putExtra("ErrorFilter","Error");
			}
			//进入到分析的页面中
			intent.setClass(context, AnalysisActivity.class);
			context.startActivity(intent);
		} else {
			Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT).show();
		}

	}
}
