package unnamed;

import android.app.Dialog;
import android.webkit.SslErrorHandler;

/**
 * State of the pay page's SSL-warning dialog, read by DialogCancelListener and DialogConfirmListener.
 */
public final class PayDialogState {
    /**
     * The dialog to close once the user answers.
     */
    public Dialog dialog;
    /**
     * The pay page that showed the dialog; activity and context name the same page.
     */
    public com.alipay.sdk.app.b activity;
    public com.alipay.sdk.app.b context;
    /**
     * Goes on with or cancels the page load the warning is about.
     */
    public SslErrorHandler handler;
}
