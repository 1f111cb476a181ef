/*
 * Connects a TrackDetailsActivity to its layout through ButterKnife. The constructor looks up each
 * required view by resource id, writes it into the activity's non-private fields and attaches
 * debounced click listeners that call back into the activity; unbind undoes all of it. Six views
 * share onViewClicked, which receives the clicked view so the activity can tell them apart, while
 * back, download and email each call their own method. The layout must already be set when this is
 * built, and unbind may run only once.
 */
package alrelio.android.consumer.service.track;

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

import com.wang.avi.AVLoadingIndicatorView;

import oneplus.consumer.store.R;

public class TrackDetailsActivity_ViewBinding implements Unbinder {
    /**
     * The bound activity; it becomes null once unbind has run, which is how a second unbind is
     * detected.
     */
    private TrackDetailsActivity target;

    /**
     * Views that carry listeners, kept here only so unbind can remove those listeners later.
     */
    private View backButtonView;

    private View issueVoiceView;

    private View issueImageView;

    private View writeIssueView;

    private View rescheduleView;

    private View cancelView;

    private View invoiceView;

    /**
     * rlDownloadDocuments and rlEmailDocuments have no matching field on the activity, so these
     * two fields are the only references this class keeps to them.
     */
    private View downloadDocumentsView;

    private View emailDocumentsView;

    /**
     * Uses the window's decor view as the search root, so any id in the activity's content view
     * can be found; setContentView must have run first, or the required lookups throw.
     */
    public TrackDetailsActivity_ViewBinding(TrackDetailsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * target is final because every anonymous listener below captures it, so those listeners keep
     * the activity reachable until unbind detaches them.
     */
    public TrackDetailsActivity_ViewBinding(final TrackDetailsActivity target, View source) {
        this.target = target;

        // Reused for each view that has both a field and a click handler: the view is found once
        // as a plain View, cast for the field, then kept for the listener.
        View view;
        // findRequiredViewAsType throws IllegalStateException when the id is absent from source or
        // the view has another type, and the quoted text names the field in that message; a
        // failure partway leaves earlier fields already assigned.
        target.loader = Utils.findRequiredViewAsType(source, R.id.loader, "field 'loader'", AVLoadingIndicatorView.class);
        target.llRequestDetails = Utils.findRequiredViewAsType(source, R.id.llRequestDetails, "field 'llRequestDetails'", LinearLayout.class);
        target.tvDeviceName = Utils.findRequiredViewAsType(source, R.id.tvDeviceName, "field 'tvDeviceName'", TextView.class);
        target.tvDeviceDescription = Utils.findRequiredViewAsType(source, R.id.tvDeviceDescription, "field 'tvDeviceDescription'", TextView.class);
        // Found as a plain View first, so the same object can be cast into the ImageView field and
        // also stored for unbinding; castView throws if it is not an ImageView.
        view = Utils.findRequiredView(source, R.id.ivBackButton, "field 'ivBackButton' and method 'backPress'");
        target.ivBackButton = Utils.castView(view, R.id.ivBackButton, "field 'ivBackButton'", ImageView.class);
        backButtonView = view;
        // DebouncingOnClickListener shares one enabled flag across all its instances: after a
        // click it ignores further clicks on any debounced view until a posted reset runs, so a
        // fast double tap calls backPress once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.backPress();
            }
        });
        target.ivDeviceImage = Utils.findRequiredViewAsType(source, R.id.ivDeviceImage, "field 'ivDeviceImage'", ImageView.class);
        target.rlDeviceDetails = Utils.findRequiredViewAsType(source, R.id.rlDeviceDetails, "field 'rlDeviceDetails'", RelativeLayout.class);
        target.tvReferenceIDTitle = Utils.findRequiredViewAsType(source, R.id.tvReferenceIDTitle, "field 'tvReferenceIDTitle'", TextView.class);
        target.tvReferenceID = Utils.findRequiredViewAsType(source, R.id.tvReferenceID, "field 'tvReferenceID'", TextView.class);
        target.llReferenceID = Utils.findRequiredViewAsType(source, R.id.llReferenceID, "field 'llReferenceID'", LinearLayout.class);
        target.tvDateOfDamageTitle = Utils.findRequiredViewAsType(source, R.id.tvDateOfDamageTitle, "field 'tvDateOfDamageTitle'", TextView.class);
        target.tvDateOfDamage = Utils.findRequiredViewAsType(source, R.id.tvDateOfDamage, "field 'tvDateOfDamage'", TextView.class);
        target.llServiceMode = Utils.findRequiredViewAsType(source, R.id.llServiceMode, "field 'llServiceMode'", LinearLayout.class);
        target.tvTypeOfDamageTitle = Utils.findRequiredViewAsType(source, R.id.tvTypeOfDamageTitle, "field 'tvTypeOfDamageTitle'", TextView.class);
        target.tvTypeOfDamage = Utils.findRequiredViewAsType(source, R.id.tvTypeOfDamage, "field 'tvTypeOfDamage'", TextView.class);
        target.llRequestDate = Utils.findRequiredViewAsType(source, R.id.llRequestDate, "field 'llRequestDate'", LinearLayout.class);
        target.tvPlaceTitle = Utils.findRequiredViewAsType(source, R.id.tvPlaceTitle, "field 'tvPlaceTitle'", TextView.class);
        target.tvPlaceOfDamage = Utils.findRequiredViewAsType(source, R.id.tvPlaceOfDamage, "field 'tvPlaceOfDamage'", TextView.class);
        target.llRequestAddress = Utils.findRequiredViewAsType(source, R.id.llRequestAddress, "field 'llRequestAddress'", LinearLayout.class);
        // Divider fields take a plain View, so no type check or cast is done on them.
        target.vDivider6 = Utils.findRequiredView(source, R.id.vDivider6, "field 'vDivider6'");
        target.llRequestIssues = Utils.findRequiredViewAsType(source, R.id.llRequestIssues, "field 'llRequestIssues'", LinearLayout.class);
        target.tvIssuesTitle = Utils.findRequiredViewAsType(source, R.id.tvIssuesTitle, "field 'tvIssuesTitle'", TextView.class);
        target.tvRequestIssues = Utils.findRequiredViewAsType(source, R.id.tvRequestIssues, "field 'tvRequestIssues'", TextView.class);
        target.llCustomIssues = Utils.findRequiredViewAsType(source, R.id.llCustomIssues, "field 'llCustomIssues'", LinearLayout.class);
        target.tvCustomIssueTitle = Utils.findRequiredViewAsType(source, R.id.tvCustomIssueTitle, "field 'tvCustomIssueTitle'", TextView.class);
        // The issue-voice, issue-image and write-issue rows, and later the reschedule, cancel and
        // invoice buttons, all route to onViewClicked with the clicked view, so the activity must
        // branch on its id.
        view = Utils.findRequiredView(source, R.id.rlIssueVoice, "field 'rlIssueVoice' and method 'onViewClicked'");
        target.rlIssueVoice = Utils.castView(view, R.id.rlIssueVoice, "field 'rlIssueVoice'", RelativeLayout.class);
        issueVoiceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rlIssueImage, "field 'rlIssueImage' and method 'onViewClicked'");
        target.rlIssueImage = Utils.castView(view, R.id.rlIssueImage, "field 'rlIssueImage'", RelativeLayout.class);
        issueImageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rlWriteIssue, "field 'rlWriteIssue' and method 'onViewClicked'");
        target.rlWriteIssue = Utils.castView(view, R.id.rlWriteIssue, "field 'rlWriteIssue'", RelativeLayout.class);
        writeIssueView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.llCreatedDate = Utils.findRequiredViewAsType(source, R.id.llCreatedDate, "field 'llCreatedDate'", LinearLayout.class);
        target.tvCreatedDate = Utils.findRequiredViewAsType(source, R.id.tvCreatedDate, "field 'tvCreatedDate'", TextView.class);
        target.vDivider8 = Utils.findRequiredView(source, R.id.vDivider8, "field 'vDivider8'");
        target.llRequestDocuments = Utils.findRequiredViewAsType(source, R.id.llRequestDocuments, "field 'llRequestDocuments'", LinearLayout.class);
        // rvRequestDocuments is checked against the support-library RecyclerView, so the layout
        // must use that class or a subclass.
        target.rvRequestDocuments = Utils.findRequiredViewAsType(source, R.id.rvRequestDocuments, "field 'rvRequestDocuments'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.btnReschedule, "field 'btnReschedule' and method 'onViewClicked'");
        target.btnReschedule = Utils.castView(view, R.id.btnReschedule, "field 'btnReschedule'", Button.class);
        rescheduleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btnCancel, "field 'btnCancel' and method 'onViewClicked'");
        target.btnCancel = Utils.castView(view, R.id.btnCancel, "field 'btnCancel'", Button.class);
        cancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btnInvoice, "field 'btnInvoice' and method 'onViewClicked'");
        target.btnInvoice = Utils.castView(view, R.id.btnInvoice, "field 'btnInvoice'", Button.class);
        invoiceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.llActions = Utils.findRequiredViewAsType(source, R.id.llActions, "field 'llActions'", LinearLayout.class);
        target.vDivider7 = Utils.findRequiredView(source, R.id.vDivider7, "field 'vDivider7'");
        target.llLogisticsDocuments = Utils.findRequiredViewAsType(source, R.id.llLogisticsDocuments, "field 'llLogisticsDocuments'", LinearLayout.class);
        target.tvLogisticsDocuments = Utils.findRequiredViewAsType(source, R.id.tvLogisticsDocuments, "field 'tvLogisticsDocuments'", TextView.class);
        // Bound for its click only: the description names just the method, and nothing is written
        // to the activity.
        view = Utils.findRequiredView(source, R.id.rlDownloadDocuments, "method 'downloadDocuments'");
        downloadDocumentsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.downloadDocuments();
            }
        });
        // Also click-only, calling showDescriptionBS; emailDocumentsView is the only place the
        // view is held.
        view = Utils.findRequiredView(source, R.id.rlEmailDocuments, "method 'showDescriptionBS'");
        emailDocumentsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.showDescriptionBS();
            }
        });
    }

    @Override
    public void unbind() {
        // Copies the field to a local and clears it before any other work, so a second call hits
        // the null check and throws instead of clearing fields twice.
        TrackDetailsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Dropping every view reference means the activity no longer holds its views, and any
        // later use of these fields sees null.
        target.loader = null;
        target.llRequestDetails = null;
        target.tvDeviceName = null;
        target.tvDeviceDescription = null;
        target.ivBackButton = null;
        target.ivDeviceImage = null;
        target.rlDeviceDetails = null;
        target.tvReferenceIDTitle = null;
        target.tvReferenceID = null;
        target.llReferenceID = null;
        target.tvDateOfDamageTitle = null;
        target.tvDateOfDamage = null;
        target.llServiceMode = null;
        target.tvTypeOfDamageTitle = null;
        target.tvTypeOfDamage = null;
        target.llRequestDate = null;
        target.tvPlaceTitle = null;
        target.tvPlaceOfDamage = null;
        target.llRequestAddress = null;
        target.vDivider6 = null;
        target.llRequestIssues = null;
        target.tvIssuesTitle = null;
        target.tvRequestIssues = null;
        target.llCustomIssues = null;
        target.tvCustomIssueTitle = null;
        target.rlIssueVoice = null;
        target.rlIssueImage = null;
        target.rlWriteIssue = null;
        target.llCreatedDate = null;
        target.tvCreatedDate = null;
        target.vDivider8 = null;
        target.llRequestDocuments = null;
        target.rvRequestDocuments = null;
        target.btnReschedule = null;
        target.btnCancel = null;
        target.btnInvoice = null;
        target.llActions = null;
        target.vDivider7 = null;
        target.llLogisticsDocuments = null;
        target.tvLogisticsDocuments = null;

        // Removing each listener breaks the link from the view back to the activity through the
        // captured target. These fields are never null here, because a constructor that did not
        // set them all would have thrown before this object existed.
        backButtonView.setOnClickListener(null);
        backButtonView = null;
        issueVoiceView.setOnClickListener(null);
        issueVoiceView = null;
        issueImageView.setOnClickListener(null);
        issueImageView = null;
        writeIssueView.setOnClickListener(null);
        writeIssueView = null;
        rescheduleView.setOnClickListener(null);
        rescheduleView = null;
        cancelView.setOnClickListener(null);
        cancelView = null;
        invoiceView.setOnClickListener(null);
        invoiceView = null;
        downloadDocumentsView.setOnClickListener(null);
        downloadDocumentsView = null;
        emailDocumentsView.setOnClickListener(null);
        emailDocumentsView = null;
    }
}
