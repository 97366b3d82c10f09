/*
 * Shows and hides a single transparent, non-cancelable loading dialog for a context, tracking it
 * in one field.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.qiming.categoryId_47.R;

public class LoadingDialog {
		//Loading对话框
		public Dialog dialog;
		public Context context;
		
		public LoadingDialog(Context ctx){
			this.context = ctx;
		}
		/**
		 * 关闭加载中对话框
		 */
		public void dismissLoading() {
			// Errors from dismissing are swallowed, and the finally block clears the field, so a
			// later showLoading always starts from a fresh dialog.
			try {
				if(dialog!= null&&dialog.isShowing()){
					dialog.dismiss();
				}
			} catch (Exception e) {
			}
			finally{
				//将loading对话框置空，以保证下次showLoading能可正常显示
				dialog = null;
				
			}
			
		}

		/**
		 * 加载中 
		 */
		@SuppressLint("NewApi")
		public void showLoading() {
			if(dialog!=null){
				dismissLoading();
			}
			
			LayoutInflater flater = LayoutInflater.from(context);
			LinearLayout dialogLayout = (LinearLayout) flater.inflate(R.layout.loading, null);
			try {
				// The two-argument Builder needs API 11, hence the NewApi suppression; any failure
				// while creating or showing the dialog is swallowed.
				dialog = new AlertDialog.Builder(context,R.style.transparent).create();
				dialog.setCancelable(false);
				dialog.show();
				dialog.getWindow().setContentView(dialogLayout);
				
			} catch (Exception e) {
			}
		}
	
}
