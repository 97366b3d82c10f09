/*
 * Dialog key listener that reports only the Back key as handled, by returning true for its key
 * code.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.KeyEvent;

public final class BackKeyListener implements DialogInterface.OnKeyListener {

    @Override
    public final boolean onKey(DialogInterface dialog, int keycode, KeyEvent event) {
        return keycode == KeyEvent.KEYCODE_BACK;
    }
}
