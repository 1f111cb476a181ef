/*
 * Looks up each NewRateUsActivity view by its ID under a root view and stores it in the activity's
 * matching field; unbind clears those fields again. The one-argument constructor uses the window's
 * decor view as the root, so it works only after setContentView has inflated the layout. After one
 * unbind the binding is spent, and a second call throws.
 */
package alrelio.android.consumer.service.rateService;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import oneplus.consumer.store.R;

public class NewRateUsActivity_ViewBinding implements Unbinder {
    /**
     * Non-null while the bindings are in place; unbind uses null to detect a second call.
     */
    private NewRateUsActivity target;

    public NewRateUsActivity_ViewBinding(NewRateUsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public NewRateUsActivity_ViewBinding(NewRateUsActivity target, View source) {
        this.target = target;

        // Each lookup fails at once if the layout lacks the ID or holds a view of another type,
        // and the quoted field name goes into that error.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        target.tvRepairCompletionDate = Utils.findRequiredViewAsType(source, R.id.tvRepairCompletionDate, "field 'tvRepairCompletionDate'", TextView.class);
        target.rbRatings = Utils.findRequiredViewAsType(source, R.id.rbRatings, "field 'rbRatings'", RatingBar.class);
        target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tvDescription, "field 'tvDescription'", TextView.class);
        target.rvFeedbackOptions = Utils.findRequiredViewAsType(source, R.id.rvFeedbackOptions, "field 'rvFeedbackOptions'", RecyclerView.class);
        target.etFeedback = Utils.findRequiredViewAsType(source, R.id.etFeedback, "field 'etFeedback'", EditText.class);
        target.btnSubmitRating = Utils.findRequiredViewAsType(source, R.id.btnSubmitRating, "field 'btnSubmitRating'", Button.class);
    }

    @Override
    public void unbind() {
        NewRateUsActivity target = this.target;
        // A second unbind throws instead of nulling the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields are nulled, so the binding releases the activity even though
        // the local copy is still in use here.
        this.target = null;

        target.tvTitle = null;
        target.tvRepairCompletionDate = null;
        target.rbRatings = null;
        target.tvDescription = null;
        target.rvFeedbackOptions = null;
        target.etFeedback = null;
        target.btnSubmitRating = null;
    }
}
