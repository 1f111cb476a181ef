/*
 * Finds each ConfirmRequestFragment view by its ID under the given root and stores it in the
 * fragment's field. The issue stamps and the confirm button get debounced click listeners that
 * call back into the fragment. The four clickable views are also kept here, because unbind must
 * remove their listeners after it has nulled the fragment's fields. Only a two-argument
 * constructor exists, so the fragment passes the root of its own inflated layout. Once unbind has
 * run the binding is spent, and a second call throws.
 */
package alrelio.android.consumer.service.schedule.confirm;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import oneplus.consumer.store.R;

/**
 * Binds ConfirmRequestFragment's views and routes the issue stamps to onViewClicked and the
 * confirm button to ConfirmRequest, as the fragment's OnClick annotations name them.
 */
public class ConfirmRequestFragment_ViewBinding implements Unbinder {
    /**
     * Non-null while the bindings are in place; unbind uses null to detect a second call.
     */
    private ConfirmRequestFragment target;

    /**
     * Kept apart from the fragment's fields, which unbind nulls first, so that the listeners can
     * still be removed afterwards.
     */
    private View rlWriteIssueView;
    private View rlIssueVoiceView;
    private View rlIssueImageView;
    /**
     * The confirm button has no field on the fragment; this reference exists only to attach and
     * later remove its listener.
     */
    private View btnConfirmRequestView;

    public ConfirmRequestFragment_ViewBinding(final ConfirmRequestFragment target, View source) {
        this.target = target;

        // Reused for each clickable view. It holds the raw view so that a listener can be set on
        // it after it is stored.
        View view;
        // A required lookup fails at once if the layout lacks the ID or holds a view of another
        // type, and the quoted name goes into that error.
        target.rlLoader = Utils.findRequiredViewAsType(source, R.id.rlLoader, "field 'rlLoader'", RelativeLayout.class);
        target.ivDeviceImage = Utils.findRequiredViewAsType(source, R.id.ivDeviceImage, "field 'ivDeviceImage'", ImageView.class);
        target.tvDeviceName = Utils.findRequiredViewAsType(source, R.id.tvDeviceName, "field 'tvDeviceName'", TextView.class);
        target.tvDeviceDescription = Utils.findRequiredViewAsType(source, R.id.tvDeviceDescription, "field 'tvDeviceDescription'", TextView.class);
        target.tvServiceLocationPartner = Utils.findRequiredViewAsType(source, R.id.tvServiceLocationPartner, "field 'tvServiceLocationPartner'", TextView.class);
        target.tvServiceAddress = Utils.findRequiredViewAsType(source, R.id.tvServiceAddress, "field 'tvServiceAddress'", TextView.class);
        target.tvServiceAddressType = Utils.findRequiredViewAsType(source, R.id.tvServiceAddressType, "field 'tvServiceAddressType'", TextView.class);
        target.tvServiceTime = Utils.findRequiredViewAsType(source, R.id.tvServiceTime, "field 'tvServiceTime'", TextView.class);
        // Found and cast in two steps because the plain view is also needed for the listener and
        // for unbind. The description names both the field and the method, so a missing ID reports
        // both.
        view = Utils.findRequiredView(source, R.id.rlWriteIssue, "field 'rlWriteIssue' and method 'onViewClicked'");
        target.rlWriteIssue = Utils.castView(view, R.id.rlWriteIssue, "field 'rlWriteIssue'", RelativeLayout.class);
        rlWriteIssueView = view;
        // After a click is accepted, further clicks are ignored until the main thread runs the
        // re-enable that this click posts, so a quick double tap fires only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // p0 is the tapped view, which lets onViewClicked tell the three stamps apart.
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rlIssueVoice, "field 'rlIssueVoice' and method 'onViewClicked'");
        target.rlIssueVoice = Utils.castView(view, R.id.rlIssueVoice, "field 'rlIssueVoice'", RelativeLayout.class);
        rlIssueVoiceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Bound the same way as the other two stamps, with the same handler.
        view = Utils.findRequiredView(source, R.id.rlIssueImage, "field 'rlIssueImage' and method 'onViewClicked'");
        target.rlIssueImage = Utils.castView(view, R.id.rlIssueImage, "field 'rlIssueImage'", RelativeLayout.class);
        rlIssueImageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvServiceMode = Utils.findRequiredViewAsType(source, R.id.tvServiceMode, "field 'tvServiceMode'", TextView.class);
        target.llRequestDate = Utils.findRequiredViewAsType(source, R.id.llRequestDate, "field 'llRequestDate'", LinearLayout.class);
        // The description names only the method, because the button has no field.
        view = Utils.findRequiredView(source, R.id.btnConfirmRequest, "method 'ConfirmRequest'");
        btnConfirmRequestView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The clicked view is not passed on; ConfirmRequest takes no argument.
                target.ConfirmRequest();
            }
        });
        target.llRequestAddress = Utils.findRequiredViewAsType(source, R.id.llRequestAddress, "field 'llRequestAddress'", LinearLayout.class);
        target.llRequestIssues = Utils.findRequiredViewAsType(source, R.id.llRequestIssues, "field 'llRequestIssues'", LinearLayout.class);
        target.tvAddressTitle = Utils.findRequiredViewAsType(source, R.id.tvAddressTitle, "field 'tvAddressTitle'", TextView.class);
        target.tvServiceTimeTitle = Utils.findRequiredViewAsType(source, R.id.tvServiceTimeTitle, "field 'tvServiceTimeTitle'", TextView.class);
        target.tvServiceModeRemark = Utils.findRequiredViewAsType(source, R.id.tvServiceModeRemark, "field 'tvServiceModeRemark'", TextView.class);
        target.rlDeviceDetails = Utils.findRequiredViewAsType(source, R.id.rlDeviceDetails, "field 'rlDeviceDetails'", RelativeLayout.class);
        target.llCustomIssues = Utils.findRequiredViewAsType(source, R.id.llCustomIssues, "field 'llCustomIssues'", LinearLayout.class);
        target.rlRequestDetails = Utils.findRequiredViewAsType(source, R.id.rlRequestDetails, "field 'rlRequestDetails'", RelativeLayout.class);
        target.llServiceMode = Utils.findRequiredViewAsType(source, R.id.llServiceMode, "field 'llServiceMode'", LinearLayout.class);
        target.tvRequestIssues = Utils.findRequiredViewAsType(source, R.id.tvRequestIssues, "field 'tvRequestIssues'", TextView.class);
    }

    @Override
    public void unbind() {
        ConfirmRequestFragment target = this.target;
        // A second unbind throws instead of running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first, so the binding no longer refers to the fragment even if the steps below
        // fail.
        this.target = null;

        target.rlLoader = null;
        target.ivDeviceImage = null;
        target.tvDeviceName = null;
        target.tvDeviceDescription = null;
        target.tvServiceLocationPartner = null;
        target.tvServiceAddress = null;
        target.tvServiceAddressType = null;
        target.tvServiceTime = null;
        target.rlWriteIssue = null;
        target.rlIssueVoice = null;
        target.rlIssueImage = null;
        target.tvServiceMode = null;
        target.llRequestDate = null;
        target.llRequestAddress = null;
        target.llRequestIssues = null;
        target.tvAddressTitle = null;
        target.tvServiceTimeTitle = null;
        target.tvServiceModeRemark = null;
        target.rlDeviceDetails = null;
        target.llCustomIssues = null;
        target.rlRequestDetails = null;
        target.llServiceMode = null;
        target.tvRequestIssues = null;

        // Removing each listener frees the fragment that the listener holds, and nulls the view so
        // the binding keeps nothing alive.
        rlWriteIssueView.setOnClickListener(null);
        rlWriteIssueView = null;
        rlIssueVoiceView.setOnClickListener(null);
        rlIssueVoiceView = null;
        rlIssueImageView.setOnClickListener(null);
        rlIssueImageView = null;
        // The confirm button has no fragment field to null, so this is its only cleanup.
        btnConfirmRequestView.setOnClickListener(null);
        btnConfirmRequestView = null;
    }
}
