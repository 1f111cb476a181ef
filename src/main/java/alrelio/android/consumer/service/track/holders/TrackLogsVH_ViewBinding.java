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

    public TrackLogsVH_ViewBinding(TrackLogsVH target, View source) {
        this.target = target;

        target.tvLogDescription = Utils.a(source, R.id.tvLogDescription, "field 'tvLogDescription'", TextView.class);
        target.tvDate = Utils.a(source, R.id.tvDate, "field 'tvDate'", TextView.class);
        target.tvExtraText = Utils.a(source, R.id.tvExtraText, "field 'tvExtraText'", TextView.class);

        target.rlTrackLogs = Utils.a(source, R.id.rlTrackLogs, "field 'rlTrackLogs'", RelativeLayout.class);
        target.ivCheckedState = Utils.a(source, R.id.ivCheckedState, "field 'ivCheckedState'", ImageView.class);
        target.btnUploadForm = Utils.a(source, R.id.btnUploadForm, "field 'btnUploadForm'", Button.class);
        target.btnBookRepair = Utils.a(source, R.id.btnBookRepair, "field 'btnBookRepair'", Button.class);
        target.btnInvoice = Utils.a(source, R.id.btnInvoice, "field 'btnInvoice'", Button.class);
        target.btnRateSheet = Utils.a(source, R.id.btnRateSheet, "field 'btnRateSheet'", Button.class);
        target.btnShowEstimation = Utils.a(source, R.id.btnShowEstimation, "field 'btnShowEstimation'", Button.class);
        target.btnShowInstructions = Utils.a(source, R.id.btnShowInstructions, "field 'btnShowInstructions'", Button.class);
        target.btnShowBEROptions = Utils.a(source, R.id.btnShowBEROptions, "field 'btnShowBEROptions'", Button.class);
        target.btnShowAccessoriesOptions = Utils.a(source, R.id.btnShowAccessoriesOptions, "field 'btnShowAccessoriesOptions'", Button.class);
        target.btnPaymentBreakdown = Utils.a(source, R.id.btnPaymentBreakdown, "field 'btnPaymentBreakdown'", Button.class);
        target.rbRatings = Utils.a(source, R.id.rbRatings, "field 'rbRatings'", RatingBar.class);
    }
}
