/*
 * Binds SelectPlanActivity's ivCross field to its view and routes taps on it to exit. unbind
 * reverses both and throws if called twice.
 */
package alrelio.android.consumer.insurance.planPurchase;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import oneplus.consumer.store.R;

public class SelectPlanActivity_ViewBinding implements Unbinder {

   private SelectPlanActivity target;

   private View ivCrossView;

   /**
    * With no root given, the window's decor view is searched, which covers the whole activity
    * layout.
    */
   public SelectPlanActivity_ViewBinding(SelectPlanActivity target) {
      this(target, target.getWindow().getDecorView());
   }

   public SelectPlanActivity_ViewBinding(final SelectPlanActivity target, View source) {
      this.target = target;

      View view;
      view = Utils.findRequiredView(source, R.id.ivCross, "field 'ivCross' and method 'exit'");
      target.ivCross = Utils.castView(view, R.id.ivCross, "field 'ivCross'", ImageView.class);
      ivCrossView = view;
      // Debounced, so a quick double tap calls exit only once.
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View v) {
            target.exit();
         }
      });
   }

   @Override
   public void unbind() {
      SelectPlanActivity target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      this.target = null;

      target.ivCross = null;

      // Detaching the listener stops taps from reaching the activity after unbinding.
      ivCrossView.setOnClickListener(null);
      ivCrossView = null;
   }
}
