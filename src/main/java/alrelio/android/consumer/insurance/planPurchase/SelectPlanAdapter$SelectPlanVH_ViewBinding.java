/*
 * Fills the six view fields of one SelectPlanVH from an item_plan_detail row and clears them again
 * on unbind. Every lookup is required, so a row layout that lacks any of these ids, or holds one
 * of another type, fails as soon as the holder is created.
 */
package alrelio.android.consumer.insurance.planPurchase;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import oneplus.consumer.store.R;

public class SelectPlanAdapter$SelectPlanVH_ViewBinding implements Unbinder {

   private SelectPlanAdapter.SelectPlanVH target;

   /**
    * Reached through ButterKnife.bind in the SelectPlanVH constructor, once for each holder
    * created.
    */
   public SelectPlanAdapter$SelectPlanVH_ViewBinding(SelectPlanAdapter.SelectPlanVH target, View source) {
      this.target = target;

      target.tvPlanName = Utils.findRequiredViewAsType(source, R.id.tvPlanName, "field 'tvPlanName'", TextView.class);
      target.tvPlanDuration = Utils.findRequiredViewAsType(source, R.id.tvPlanDuration, "field 'tvPlanDuration'", TextView.class);
      target.ivPlan = Utils.findRequiredViewAsType(source, R.id.ivPlan, "field 'ivPlan'", ImageView.class);
      target.tvPlanPrice = Utils.findRequiredViewAsType(source, R.id.tvPlanPrice, "field 'tvPlanPrice'", TextView.class);
      target.tvPlanDescription = Utils.findRequiredViewAsType(source, R.id.tvPlanDescription, "field 'tvPlanDescription'", TextView.class);
      target.rlPlanContainer = Utils.findRequiredViewAsType(source, R.id.rlPlanContainer, "field 'rlPlanContainer'", RelativeLayout.class);
   }

   @Override
   public void unbind() {
      SelectPlanAdapter.SelectPlanVH target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      // Clearing target first makes a second unbind throw instead of running again.
      this.target = null;

      target.tvPlanName = null;
      target.tvPlanDuration = null;
      target.ivPlan = null;
      target.tvPlanPrice = null;
      target.tvPlanDescription = null;
      target.rlPlanContainer = null;
   }
}
