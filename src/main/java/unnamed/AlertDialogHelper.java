/*
 * Shows a one-button, non-cancelable message dialog built from the dialog_update layout, and can
 * close the hosting screen when the button is pressed. The last dialog, layout and inflater are
 * kept in fields that the click listener reads later.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qiming.categoryId_47.R;

public class AlertDialogHelper {
	
	public Dialog dialog;
	public RelativeLayout dialogLayout ;
	public Context context;
	public LayoutInflater inflater;
	public boolean finishOnConfirm;
	
	/**
	 * When finishOnConfirm is true, c must be an Activity, because the click handler casts it to
	 * one.
	 */
	public AlertDialogHelper(Context c, boolean finishOnConfirm) {
		this.context = c;
		this.finishOnConfirm = finishOnConfirm;
	}
	
	public void showMessage(String content) {
		
		inflater = LayoutInflater.from(context);
		dialogLayout = (RelativeLayout)inflater.inflate(R.layout.dialog_update, null);
		TextView tv =(TextView)dialogLayout.findViewById(R.id.textview_updata_dialog_reminder_content);
		tv.setText(content);
		
		dialog = new AlertDialog.Builder(context).create();
		dialog.setCancelable(false);
		dialog.show();
		// This runs after show(), so the layout replaces the content that the AlertDialog puts in
		// its window when it is first shown.
		dialog.getWindow().setContentView(dialogLayout);
		final Button ok =(Button)dialogLayout.findViewById(R.id.button_updata_Otherdialog_OK);
		ok.setText("确认");
		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialogLayout = (RelativeLayout)inflater.inflate(R.layout.dialog_update, null);
				dialog.dismiss();
				if (finishOnConfirm) {
					((Activity)context).finish();
				}
			}
		});
	}
		
}
