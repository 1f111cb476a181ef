/*
 * Fills the ten annotated view fields of TrackDocumentActivity from its layout and clears them
 * again on unbind. Only lookups are made and no listeners are attached, so unbind just drops
 * references. The fields can be written directly from here because they are package-private and
 * both classes share a package.
 */
package alrelio.android.consumer.service.track;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import oneplus.consumer.store.R;

public class TrackDocumentActivity_ViewBinding implements Unbinder {
    private TrackDocumentActivity target;

    /**
     * Searches from the window's decor view, so the activity's content view must already be set,
     * or every required lookup fails.
     */
    public TrackDocumentActivity_ViewBinding(TrackDocumentActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public TrackDocumentActivity_ViewBinding(TrackDocumentActivity target, View source) {
        this.target = target;

        // Each lookup throws IllegalStateException if its id is missing or the view has another
        // type; tvDeaclarationFormFront is spelled the same way in the field, the id and the
        // message, so a rename has to change all three.
        target.tvDownloadClaimForm = Utils.findRequiredViewAsType(source, R.id.tvDownloadClaimForm, "field 'tvDownloadClaimForm'", TextView.class);
        target.ivClaimFormFront = Utils.findRequiredViewAsType(source, R.id.ivClaimFormFront, "field 'ivClaimFormFront'", ImageView.class);
        target.tvClaimFormFront = Utils.findRequiredViewAsType(source, R.id.tvClaimFormFront, "field 'tvClaimFormFront'", TextView.class);
        target.ivClaimFormBack = Utils.findRequiredViewAsType(source, R.id.ivClaimFormBack, "field 'ivClaimFormBack'", ImageView.class);
        target.tvClaimFormBack = Utils.findRequiredViewAsType(source, R.id.tvClaimFormBack, "field 'tvClaimFormBack'", TextView.class);
        target.ivDeclarationFormFront = Utils.findRequiredViewAsType(source, R.id.ivDeclarationFormFront, "field 'ivDeclarationFormFront'", ImageView.class);
        target.tvDeaclarationFormFront = Utils.findRequiredViewAsType(source, R.id.tvDeaclarationFormFront, "field 'tvDeaclarationFormFront'", TextView.class);
        target.ivDeclarationFormBack = Utils.findRequiredViewAsType(source, R.id.ivDeclarationFormBack, "field 'ivDeclarationFormBack'", ImageView.class);
        target.tvDeclarationFormBack = Utils.findRequiredViewAsType(source, R.id.tvDeclarationFormBack, "field 'tvDeclarationFormBack'", TextView.class);
        target.btnUpdateDocuments = Utils.findRequiredViewAsType(source, R.id.btnUpdateDocuments, "field 'btnUpdateDocuments'", Button.class);
    }

    @Override
    public void unbind() {
        // The target is cleared before the fields, so a second call to unbind throws rather than
        // running again.
        TrackDocumentActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvDownloadClaimForm = null;
        target.ivClaimFormFront = null;
        target.tvClaimFormFront = null;
        target.ivClaimFormBack = null;
        target.tvClaimFormBack = null;
        target.ivDeclarationFormFront = null;
        target.tvDeaclarationFormFront = null;
        target.ivDeclarationFormBack = null;
        target.tvDeclarationFormBack = null;
        target.btnUpdateDocuments = null;
    }
}
