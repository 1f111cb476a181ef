/*
 * Connects IMEIFragment's annotated fields to views in the inflated layout and routes btnSaveIMEI
 * taps to saveIMEI. Each lookup is required, so a missing or wrongly typed view fails at bind time
 * with the quoted field name. unbind nulls the fragment's view fields and detaches the click
 * listener, and a second call throws.
 */
package alrelio.android.consumer.service.schedule.imei;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wang.avi.AVLoadingIndicatorView;

import oneplus.consumer.store.R;

public class IMEIFragment_ViewBinding implements Unbinder {
  private IMEIFragment target;

  private View btnSaveIMEIView;

  public IMEIFragment_ViewBinding(final IMEIFragment target, View source) {
    this.target = target;

    View view;
    target.etIMEI = Utils.findRequiredViewAsType(source, R.id.etIMEI, "field 'etIMEI'", EditText.class);
    target.tvIMEIHelp = Utils.findRequiredViewAsType(source, R.id.tvIMEIHelp, "field 'tvIMEIHelp'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnSaveIMEI, "field 'btnSaveIMEI' and method 'saveIMEI'");
    target.btnSaveIMEI = Utils.castView(view, R.id.btnSaveIMEI, "field 'btnSaveIMEI'", Button.class);
    btnSaveIMEIView = view;
    // The debouncing listener collapses rapid repeat taps, so one burst of taps does not start
    // several saveIMEI calls.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.saveIMEI();
      }
    });
    target.loader = Utils.findRequiredViewAsType(source, R.id.loader, "field 'loader'", AVLoadingIndicatorView.class);
  }

  @Override
  public void unbind() {
    IMEIFragment target = this.target;
    // target is cleared right after this check, which is what makes a second unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etIMEI = null;
    target.tvIMEIHelp = null;
    target.btnSaveIMEI = null;
    target.loader = null;

    btnSaveIMEIView.setOnClickListener(null);
    btnSaveIMEIView = null;
  }
}
