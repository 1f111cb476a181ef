/*
 * Binds the four card views of a TabCardViewHolder from an inflated item layout and nulls them
 * again on unbind; the holder's constructor triggers this binding through ButterKnife.bind.
 */
package alrelio.android.consumer.ownership.myDeviceDetails.adapters.deviceDetailsTabCards;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import oneplus.consumer.store.R;

public class TabCardsAdapter$TabCardViewHolder_ViewBinding implements Unbinder {
  private TabCardsAdapter.TabCardViewHolder target;

  public TabCardsAdapter$TabCardViewHolder_ViewBinding(TabCardsAdapter.TabCardViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the layout lacks the id or the view has
    // another type.
    target.tvCardHeader = Utils.findRequiredViewAsType(source, R.id.tvCardHeader, "field 'tvCardHeader'", TextView.class);
    target.tvCardDescription =
        Utils.findRequiredViewAsType(source, R.id.tvCardDescription, "field 'tvCardDescription'", TextView.class);
    target.tvCardSubDescription =
        Utils.findRequiredViewAsType(source, R.id.tvCardSubDescription, "field 'tvCardSubDescription'", TextView.class);
    target.btnCardAction =
        Utils.findRequiredViewAsType(source, R.id.btnCardAction, "field 'btnCardAction'", Button.class);
  }

  @Override
  public void unbind() {
    TabCardsAdapter.TabCardViewHolder target = this.target;
    // A second unbind throws instead of doing nothing; the target is dropped before the fields are
    // cleared, so this binding stops holding the holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCardHeader = null;
    target.tvCardDescription = null;
    target.tvCardSubDescription = null;
    target.btnCardAction = null;
  }
}
