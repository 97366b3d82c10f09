package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class ServiceHelper {
	/** Opens the customer-service page in the browser. */
	public static void openService(Context context) {
		// The page follows BASE_URL as it stands when this is called.
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(RequestHelper.BASE_URL + "index/kefu.do"));
		context.startActivity(intent);
	}
}
