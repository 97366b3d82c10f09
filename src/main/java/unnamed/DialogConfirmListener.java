/*
 * Confirm-button listener that makes a static call with the state's context and true, calls
 * proceed on the state's handler, then dismisses the dialog.
 */
package unnamed;

import android.content.DialogInterface;

public final class DialogConfirmListener implements DialogInterface.OnClickListener {

    public final PayDialogState state;

    public DialogConfirmListener(PayDialogState payDialogState) {
        state = payDialogState;
    }

    @Override
	public final void onClick(DialogInterface dialog, int which) { 
        com.alipay.sdk.app.b.a(state.context, true);
        state.handler.proceed();
        dialog.dismiss();
    }
}
