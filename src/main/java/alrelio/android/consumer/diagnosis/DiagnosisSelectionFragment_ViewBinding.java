/*
 * Wires DiagnosisSelectionFragment's views from a given root view. These are two RelativeLayouts
 * that also get click listeners calling setFullDiagnosis and setCustomDiagnosis, plus the history
 * list, the loading indicator and the history message text. References to the two clickable views
 * are kept so that unbind can detach their listeners as well as clear the fragment's fields.
 */
package alrelio.android.consumer.diagnosis;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wang.avi.AVLoadingIndicatorView;

import oneplus.consumer.store.R;

public class DiagnosisSelectionFragment_ViewBinding implements Unbinder {
  private DiagnosisSelectionFragment target;

  /**
   * Held only so that unbind can remove the listener set on this view.
   */
  private View fullDiagnosisView;

  private View customDiagnosisView;

  public DiagnosisSelectionFragment_ViewBinding(final DiagnosisSelectionFragment target,
      View source) {
    this.target = target;

    View view;
    // Looks the view up once, casts it for the field and reuses the same view for the listener.
    // The description string goes into the error raised when the view is missing.
    view = Utils.findRequiredView(source, R.id.rlFullDiagnosis, "field 'rlFullDiagnosis' and method 'setFullDiagnosis'");
    target.rlFullDiagnosis = Utils.castView(view, R.id.rlFullDiagnosis, "field 'rlFullDiagnosis'", RelativeLayout.class);
    fullDiagnosisView = view;
    // DebouncingOnClickListener drops further taps until the current one has been handled, which
    // keeps one double tap from running setFullDiagnosis twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setFullDiagnosis();
      }
    });
    view = Utils.findRequiredView(source, R.id.rlCustomDiagnosis, "field 'rlCustomDiagnosis' and method 'setCustomDiagnosis'");
    target.rlCustomDiagnosis = Utils.castView(view, R.id.rlCustomDiagnosis, "field 'rlCustomDiagnosis'", RelativeLayout.class);
    customDiagnosisView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setCustomDiagnosis();
      }
    });
    target.rvDiagnosisHistory = Utils.findRequiredViewAsType(source, R.id.rvDiagnosisHistory, "field 'rvDiagnosisHistory'", RecyclerView.class);
    target.loader = Utils.findRequiredViewAsType(source, R.id.loader, "field 'loader'", AVLoadingIndicatorView.class);
    target.tvMsgDiagnosisHistory = Utils.findRequiredViewAsType(source, R.id.tvMsgDiagnosisHistory, "field 'tvMsgDiagnosisHistory'", TextView.class);
  }

  @Override
  public void unbind() {
    DiagnosisSelectionFragment target = this.target;
    // Throws if already unbound, so unbind must run only once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlFullDiagnosis = null;
    target.rlCustomDiagnosis = null;
    target.rvDiagnosisHistory = null;
    target.loader = null;
    target.tvMsgDiagnosisHistory = null;

    // Removing the listeners stops the views from calling into the fragment after unbinding.
    fullDiagnosisView.setOnClickListener(null);
    fullDiagnosisView = null;
    customDiagnosisView.setOnClickListener(null);
    customDiagnosisView = null;
  }
}
