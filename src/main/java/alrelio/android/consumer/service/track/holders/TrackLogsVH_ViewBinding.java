/*
 * Connects the fifteen views of a log row to the holder's fields by id, and disconnects them in
 * unbind. The constructor has to run before bindLog, which uses every one of these fields without
 * null checks. After unbind, the holder's fields are null, so binding it again would throw.
 */
package alrelio.android.consumer.service.track.holders;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import oneplus.consumer.store.R;

public class TrackLogsVH_ViewBinding implements Unbinder {
    private TrackLogsVH target;

    /**
     * source is the row's root view. Each lookup fails at once if its id is missing or its view
     * has a different type, rather than leaving a null field for bindLog to hit later. The quoted
     * text names the field in that failure message.
     */
    public TrackLogsVH_ViewBinding(TrackLogsVH target, View source) {
        // Kept so unbind can null the fields of this same holder.
        this.target = target;

        target.tvLogDescription = Utils.findRequiredViewAsType(source, R.id.tvLogDescription, "field 'tvLogDescription'", TextView.class);
        target.tvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", TextView.class);
        target.tvExtraText = Utils.findRequiredViewAsType(source, R.id.tvExtraText, "field 'tvExtraText'", TextView.class);

        target.rlTrackLogs = Utils.findRequiredViewAsType(source, R.id.rlTrackLogs, "field 'rlTrackLogs'", RelativeLayout.class);
        target.ivCheckedState = Utils.findRequiredViewAsType(source, R.id.ivCheckedState, "field 'ivCheckedState'", ImageView.class);
        target.btnUploadForm = Utils.findRequiredViewAsType(source, R.id.btnUploadForm, "field 'btnUploadForm'", Button.class);
        target.btnBookRepair = Utils.findRequiredViewAsType(source, R.id.btnBookRepair, "field 'btnBookRepair'", Button.class);
        target.btnInvoice = Utils.findRequiredViewAsType(source, R.id.btnInvoice, "field 'btnInvoice'", Button.class);
        target.btnRateSheet = Utils.findRequiredViewAsType(source, R.id.btnRateSheet, "field 'btnRateSheet'", Button.class);
        target.btnShowEstimation = Utils.findRequiredViewAsType(source, R.id.btnShowEstimation, "field 'btnShowEstimation'", Button.class);
        target.btnShowInstructions = Utils.findRequiredViewAsType(source, R.id.btnShowInstructions, "field 'btnShowInstructions'", Button.class);
        target.btnShowBEROptions = Utils.findRequiredViewAsType(source, R.id.btnShowBEROptions, "field 'btnShowBEROptions'", Button.class);
        target.btnShowAccessoriesOptions = Utils.findRequiredViewAsType(source, R.id.btnShowAccessoriesOptions, "field 'btnShowAccessoriesOptions'", Button.class);
        target.btnPaymentBreakdown = Utils.findRequiredViewAsType(source, R.id.btnPaymentBreakdown, "field 'btnPaymentBreakdown'", Button.class);
        target.rbRatings = Utils.findRequiredViewAsType(source, R.id.rbRatings, "field 'rbRatings'", RatingBar.class);
    }

    @Override
    public void unbind() {
        TrackLogsVH target = this.target;
        // A second call throws, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the holder's references to the row's views.
        target.tvLogDescription = null;
        target.tvDate = null;
        target.tvExtraText = null;
        target.rlTrackLogs = null;
        target.ivCheckedState = null;
        target.btnUploadForm = null;
        target.btnBookRepair = null;
        target.btnInvoice = null;
        target.btnRateSheet = null;
        target.btnShowEstimation = null;
        target.btnShowInstructions = null;
        target.btnShowBEROptions = null;
        target.btnShowAccessoriesOptions = null;
        target.btnPaymentBreakdown = null;
        target.rbRatings = null;
    }
}
