/*
 * Looks up the ivDocument ImageView in an item view and stores it on an ImagesAdapter.ViewHolder;
 * unbind clears that field and the held holder.
 */
package alrelio.android.consumer.service.issues.issueImage;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import oneplus.consumer.store.R;

public class ImagesAdapter$ViewHolder_ViewBinding implements Unbinder {
    private ImagesAdapter.ViewHolder target;

    public ImagesAdapter$ViewHolder_ViewBinding(ImagesAdapter.ViewHolder target, View source) {
        this.target = target;

        target.ivDocument = Utils.findRequiredViewAsType(source, R.id.ivDocument, "field 'ivDocument'", ImageView.class);
    }

    @Override
    public void unbind() {
        ImagesAdapter.ViewHolder target = this.target;
        // The held holder doubles as the bound flag, so once it is nulled every later unbind fails
        // here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivDocument = null;
    }
}
