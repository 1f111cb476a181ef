package alrelio.android.consumer.util.dialog;

import android.view.View;

/**
 * Told when a button of a MessageDialog is tapped. Both buttons share one listener, which tells
 * them apart by the view's id (btnOne, btnTwo).
 */
public interface DialogButtonListener extends View.OnClickListener {
}
