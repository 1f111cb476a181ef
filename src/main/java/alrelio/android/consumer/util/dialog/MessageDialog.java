/*
 * Shows a single app-wide dialog built from text, an optional image URL and two button labels. The
 * constructor stores its arguments and shows the dialog at once. Any dialog still showing from an
 * earlier MessageDialog is dismissed first and replaced in the static currentDialog, which
 * DialogBuilder.dismiss also uses. Empty strings hide the matching views. A progress message turns
 * the dialog into a loading state that cannot be cancelled, and one listener handles both buttons.
 */
package alrelio.android.consumer.util.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import oneplus.consumer.store.R;

public class MessageDialog {

    /**
     * Protected and static, so DialogBuilder in the same package can close whichever dialog is
     * showing.
     */
    protected static Dialog currentDialog;

    private final Context context;
    private final String title;
    private final String message;
    private final String progressMessage;
    private final String imageUrl;
    private final boolean cancelable;
    private final String positiveText;
    private final String negativeText;
    private DialogButtonListener listener;

    public MessageDialog(Context context, String title, String message, String progressMessage, String imageUrl, boolean cancelable, String positiveText, String negativeText, DialogButtonListener listener) {
        this.context = context;
        this.title = title;
        this.message = message;
        this.progressMessage = progressMessage;
        this.imageUrl = imageUrl;
        this.cancelable = cancelable;
        this.positiveText = positiveText;
        this.negativeText = negativeText;
        this.listener = listener;
        show();
    }

    private void show() {
        // Only one MessageDialog is on screen at a time; a newer one closes the older.
        if (currentDialog != null && currentDialog.isShowing()) {
            currentDialog.dismiss();
        }

        currentDialog = new Dialog(context);
        currentDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        currentDialog.setContentView(R.layout.onedialog_layout);

        ImageView ivImage = (ImageView) currentDialog.findViewById(R.id.ivDialogIcon);
        TextView tvTitle = (TextView) currentDialog.findViewById(R.id.tvDialogTitle);
        TextView tvMessage = (TextView) currentDialog.findViewById(R.id.tvDialogContent);
        ProgressBar pbLoading = (ProgressBar) currentDialog.findViewById(R.id.pbLoading);

        Button btnOne = (Button) currentDialog.findViewById(R.id.btnOne);
        Button btnTwo = (Button) currentDialog.findViewById(R.id.btnTwo);
        // Made visible first, then hidden again below when negativeText is empty.
        btnTwo.setVisibility(View.VISIBLE);

        currentDialog.setCancelable(cancelable);

        if (!TextUtils.isEmpty(title)) {
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(title);
        } else {
            tvTitle.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(message)) {
            // The HTML line breaks add a blank line above and below the message.
            tvMessage.setText(Html.fromHtml("<br/> " + message + " <br/>"));
        }

        // When both are set, the progress message replaces the message text, and the dialog is
        // made non-cancelable whatever the caller asked for.
        if (!TextUtils.isEmpty(progressMessage)) {
            tvMessage.setText(Html.fromHtml("<br/> " + progressMessage + " <br/>"));
            pbLoading.setVisibility(View.VISIBLE);
            currentDialog.setCancelable(false);
        } else {
            pbLoading.setVisibility(View.GONE);
            currentDialog.setCancelable(cancelable);
        }


        if (!TextUtils.isEmpty(positiveText)) {
            btnOne.setText(positiveText);
        } else {
            btnOne.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(negativeText)) {
            btnTwo.setText(negativeText);
        } else {
            btnTwo.setVisibility(View.GONE);
        }

        // Picasso loads the image asynchronously, cropped to fill the image view.
        if (!TextUtils.isEmpty(imageUrl)) {
            Picasso.with(context).load(imageUrl).centerCrop().fit().into(ivImage);
        } else {
            ivImage.setVisibility(View.GONE);
        }
        // Both buttons share the listener, which receives the clicked view to tell them apart.
        // Without a listener the buttons have no click action.
        if (listener != null) {
            btnOne.setOnClickListener(listener);
            btnTwo.setOnClickListener(listener);
        }
        // Any exception from show is caught and ignored, and currentDialog still refers to this
        // dialog.
        try {
            currentDialog.show();
        } catch (Exception e) {

        }


    }
}
