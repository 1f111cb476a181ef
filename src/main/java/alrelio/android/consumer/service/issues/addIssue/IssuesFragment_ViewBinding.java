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

/**
 * Binds the fragment's views and routes taps on the submit, write, image and voice views to their
 * methods.
 */
public class IssuesFragment_ViewBinding implements Unbinder {

    private IssuesFragment target;

    /**
     * Views whose click listeners are set in the constructor.
     */
    private View btnAddIssuesView;

    private View writeIssueView;

    private View addIssueImageView;

    private View addIssueVoiceView;

    public IssuesFragment_ViewBinding(IssuesFragment target, View source) {
        this.target = target;

        View view;
        target.rvIssues = Utils.a(source, R.id.rvIssues, "field 'rvIssues'", RecyclerView.class);
        target.ivWriteIssueDone = Utils.a(source, R.id.ivWriteIssueDone, "field 'ivWriteIssueDone'", ImageView.class);
        target.ivIssueVoiceDone = Utils.a(source, R.id.ivIssueVoiceDone, "field 'ivIssueVoiceDone'", ImageView.class);
        target.ivIssueImageDone = Utils.a(source, R.id.ivIssueImageDone, "field 'ivIssueImageDone'", ImageView.class);
        view = Utils.a(source, R.id.btnAddIssues, "field 'btnAddIssues' and method 'addIssues'");
        target.btnAddIssues = Utils.b(view, R.id.btnAddIssues, "field 'btnAddIssues'", Button.class);
        btnAddIssuesView = view;
        // Debounced listeners drop rapid repeat taps, so a double tap does not run addIssues
        // twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.addIssues();
            }
        });
        target.rlLoader = Utils.a(source, R.id.rlLoader, "field 'rlLoader'", RelativeLayout.class);
        target.rlIssues = Utils.a(source, R.id.rlIssues, "field 'rlIssues'", RelativeLayout.class);
        target.llCustomIssues = Utils.a(source, R.id.llCustomIssues, "field 'llCustomIssues'", LinearLayout.class);
        target.tvHeader = Utils.a(source, R.id.tvHeader, "field 'tvHeader'", TextView.class);
        // rlWriteIssue, rlAddIssueImage and rlAddIssueVoice are bound only for clicks and are not
        // stored on the fragment.
        view = Utils.a(source, R.id.rlWriteIssue, "method 'writeIssue'");
        writeIssueView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.writeIssue();
            }
        });
        view = Utils.a(source, R.id.rlAddIssueImage, "method 'uploadIssueImage'");
        addIssueImageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.uploadIssueImage();
            }
        });
        view = Utils.a(source, R.id.rlAddIssueVoice, "method 'speakIssue'");
        addIssueVoiceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.speakIssue();
            }
        });
    }
}
