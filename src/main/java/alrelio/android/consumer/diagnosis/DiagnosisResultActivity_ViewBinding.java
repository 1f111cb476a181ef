/*
 * Connects DiagnosisResultActivity's rvDiagnosisGroupResult field to the RecyclerView with that id
 * in the activity's view tree. unbind sets the field back to null.
 */
package alrelio.android.consumer.diagnosis;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import oneplus.consumer.store.R;

public class DiagnosisResultActivity_ViewBinding implements Unbinder {
  private DiagnosisResultActivity target;

  public DiagnosisResultActivity_ViewBinding(DiagnosisResultActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public DiagnosisResultActivity_ViewBinding(DiagnosisResultActivity target, View source) {
    this.target = target;

    target.rvDiagnosisGroupResult = Utils.findRequiredViewAsType(source, R.id.rvDiagnosisGroupResult, "field 'rvDiagnosisGroupResult'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    DiagnosisResultActivity target = this.target;
    // A second unbind call throws rather than passing silently, so each binding is unbound once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvDiagnosisGroupResult = null;
  }
}
