/*
 * Fluent builder for MessageDialog. with() starts a fresh builder and keeps its context in a
 * static field. The setters fill fields and return the builder. build() creates the dialog, which
 * shows itself at once, and then clears the stored context, so each build() needs its own earlier
 * with() call. Only the builder last made by with() is kept in the static instance.
 */
package alrelio.android.consumer.util.dialog;

import android.content.Context;

public class DialogBuilder {
    private static DialogBuilder instance;
    private static Context context;
    private String title;
    private String message;
    private String progressMessage;
    private String imageUrl;
    /**
     * Defaults to true. MessageDialog still forces false whenever a progress message is set.
     */
    private boolean cancelable = true;
    private String positiveText;
    private String negativeText;
    private DialogButtonListener listener;

    public static DialogBuilder with(Context cont) {
        instance = new DialogBuilder();
        context = cont;
        return instance;
    }

    public DialogBuilder setTitle(String title) {
        this.title = title;
        return this;
    }

    public DialogBuilder setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public DialogBuilder setMessage(String message) {
        this.message = message;
        return this;
    }

    public DialogBuilder setProgressMessage(String progressMessage) {
        this.progressMessage = progressMessage;
        return this;
    }

    public DialogBuilder setPositiveText(String positiveText) {
        this.positiveText = positiveText;
        return this;
    }

    public DialogBuilder setNegativeText(String negativeText) {
        this.negativeText = negativeText;
        return this;
    }

    public DialogBuilder setListener(DialogButtonListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Returns the builder last created by with(), or null if with() has never been called.
     */
    public static DialogBuilder getInstance() {
        return instance;
    }

    public MessageDialog build() {
        MessageDialog dialog = new MessageDialog(context, title, message, progressMessage, imageUrl, cancelable, positiveText, negativeText, listener);
        context = null;
        return dialog;
    }


    /**
     * Acts on the dialog shared by all MessageDialogs, so it closes whichever one is showing, not
     * only one built here.
     */
    public void dismiss() {
        if (MessageDialog.currentDialog != null && MessageDialog.currentDialog.isShowing()) {
            MessageDialog.currentDialog.dismiss();
        }
    }

}
