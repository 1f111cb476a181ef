/*
 * Connects IssuesFragment's annotated fields and click handlers to its layout. The constructor
 * looks up each required view by ID, stores it in the fragment field, and attaches debouncing
 * click listeners that call addIssues, writeIssue, uploadIssueImage and speakIssue. The clickable
 * views are also kept here so that unbind can detach their listeners. unbind clears the fragment's
 * view fields and works only once.
 */
package alrelio.android.consumer.service.issues.addIssue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import oneplus.consumer.store.R;

public class IssuesFragment_ViewBinding implements Unbinder {

    /**
     * Set to null by unbind, which is how a second unbind call is detected.
     */
    private IssuesFragment target;

    /**
     * Kept only so that unbind can remove this view's click listener; the other three view fields
     * serve the same purpose.
     */
    private View btnAddIssuesView;

    private View writeIssueView;

    private View addIssueImageView;

    private View addIssueVoiceView;

    public IssuesFragment_ViewBinding(IssuesFragment target, View source) {
        this.target = target;

        View view;
        // The quoted text names the field in the error raised when the view is missing or has the
        // wrong type.
        target.rvIssues = Utils.findRequiredViewAsType(source, R.id.rvIssues, "field 'rvIssues'", RecyclerView.class);
        target.ivWriteIssueDone = Utils.findRequiredViewAsType(source, R.id.ivWriteIssueDone, "field 'ivWriteIssueDone'", ImageView.class);
        target.ivIssueVoiceDone = Utils.findRequiredViewAsType(source, R.id.ivIssueVoiceDone, "field 'ivIssueVoiceDone'", ImageView.class);
        target.ivIssueImageDone = Utils.findRequiredViewAsType(source, R.id.ivIssueImageDone, "field 'ivIssueImageDone'", ImageView.class);
        // btnAddIssues is both a field and a click target, so it is looked up once, cast for the
        // field and kept for unbind.
        view = Utils.findRequiredView(source, R.id.btnAddIssues, "field 'btnAddIssues' and method 'addIssues'");
        target.btnAddIssues = Utils.castView(view, R.id.btnAddIssues, "field 'btnAddIssues'", Button.class);
        btnAddIssuesView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.addIssues();
            }
        });
        target.rlLoader = Utils.findRequiredViewAsType(source, R.id.rlLoader, "field 'rlLoader'", RelativeLayout.class);
        target.rlIssues = Utils.findRequiredViewAsType(source, R.id.rlIssues, "field 'rlIssues'", RelativeLayout.class);
        target.llCustomIssues = Utils.findRequiredViewAsType(source, R.id.llCustomIssues, "field 'llCustomIssues'", LinearLayout.class);
        target.tvHeader = Utils.findRequiredViewAsType(source, R.id.tvHeader, "field 'tvHeader'", TextView.class);
        // rlWriteIssue, rlAddIssueImage and rlAddIssueVoice have no fields; they are looked up
        // only to attach clicks.
        view = Utils.findRequiredView(source, R.id.rlWriteIssue, "method 'writeIssue'");
        writeIssueView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.writeIssue();
            }
        });
        view = Utils.findRequiredView(source, R.id.rlAddIssueImage, "method 'uploadIssueImage'");
        addIssueImageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.uploadIssueImage();
            }
        });
        view = Utils.findRequiredView(source, R.id.rlAddIssueVoice, "method 'speakIssue'");
        addIssueVoiceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.speakIssue();
            }
        });
    }

    @Override
    public void unbind() {
        IssuesFragment target = this.target;
        // A second call throws instead of touching views that were already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvIssues = null;
        target.ivWriteIssueDone = null;
        target.ivIssueVoiceDone = null;
        target.ivIssueImageDone = null;
        target.btnAddIssues = null;
        target.rlLoader = null;
        target.rlIssues = null;
        target.llCustomIssues = null;
        target.tvHeader = null;

        // The listeners capture the fragment, so clearing them stops the views from referencing
        // it.
        btnAddIssuesView.setOnClickListener(null);
        btnAddIssuesView = null;
        writeIssueView.setOnClickListener(null);
        writeIssueView = null;
        addIssueImageView.setOnClickListener(null);
        addIssueImageView = null;
        addIssueVoiceView.setOnClickListener(null);
        addIssueVoiceView = null;
    }
}
