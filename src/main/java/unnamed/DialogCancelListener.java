/*
 * Dialog button handler that cancels the dialog held in the shared PayDialogState, then makes
 * several calls into the payment SDK classes using the state's activity.
 */
package unnamed;

import android.content.DialogInterface;

public final class DialogCancelListener implements DialogInterface.OnClickListener {
    public final PayDialogState state;
    
    public DialogCancelListener(PayDialogState state) {
        this.state = state;
    }

    @Override
    public final void onClick(DialogInterface dialog, int id) {
        state.dialog.cancel();
        com.alipay.sdk.app.b.a(state.activity, false);
        com.alipay.sdk.app.i.a = com.alipay.sdk.app.i.a();
        com.alipay.sdk.app.b.a(state.activity).finish();
    }
}
