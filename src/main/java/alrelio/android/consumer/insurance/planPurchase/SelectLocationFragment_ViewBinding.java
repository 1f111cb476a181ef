/*
 * Connects SelectLocationFragment's annotated fields and click handlers to views in the sheet's
 * layout, and undoes that on unbind. The constructor finds each required view, assigns it to the
 * fragment, and routes the detect and Next buttons' clicks to autoDetectLocation and setLocation.
 * unbind clears the fields and listeners and may run only once.
 */
package alrelio.android.consumer.insurance.planPurchase;

import android.view.View;
import android.widget.Button;
import android.widget.NumberPicker;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import oneplus.consumer.store.R;

public class SelectLocationFragment_ViewBinding implements Unbinder {

   private SelectLocationFragment target;

   /**
    * The button views are kept so unbind can detach their listeners.
    */
   private View btnDetectLocationView;
   private View btnNextView;

   /**
    * findRequiredView and findRequiredViewAsType throw if an id is absent or has the wrong type,
    * naming the field in the message.
    */
   public SelectLocationFragment_ViewBinding(final SelectLocationFragment target, View source) {
      this.target = target;

      View view;
      target.pickerLocation = Utils.findRequiredViewAsType(source, R.id.pickerLocation, "field 'pickerLocation'", NumberPicker.class);
      target.tvChooseLocation = Utils.findRequiredViewAsType(source, R.id.tvChooseLocation, "field 'tvChooseLocation'", TextView.class);
      view = Utils.findRequiredView(source, R.id.btnDetectLocation, "field 'btnDetectLocation' and method 'autoDetectLocation'");
      target.btnDetectLocation = Utils.castView(view, R.id.btnDetectLocation, "field 'btnDetectLocation'", Button.class);
      btnDetectLocationView = view;
      // DebouncingOnClickListener ignores further clicks until a posted reset runs, so a quick
      // double tap calls autoDetectLocation only once.
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View v) {
            target.autoDetectLocation();
         }
      });
      view = Utils.findRequiredView(source, R.id.btnNext, "field 'btnNext' and method 'setLocation'");
      target.btnNext = Utils.castView(view, R.id.btnNext, "field 'btnNext'", Button.class);
      btnNextView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View v) {
            target.setLocation();
         }
      });
   }

   @Override
   public void unbind() {
      SelectLocationFragment target = this.target;
      // Clearing target first makes a second unbind throw instead of clearing twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      this.target = null;

      target.pickerLocation = null;
      target.tvChooseLocation = null;
      target.btnDetectLocation = null;
      target.btnNext = null;

      // Removing the listeners stops the buttons from calling into the fragment after unbinding.
      btnDetectLocationView.setOnClickListener(null);
      btnDetectLocationView = null;
      btnNextView.setOnClickListener(null);
      btnNextView = null;
   }
}
