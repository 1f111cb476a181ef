/*
 * Connects DiagnosisSelectionActivity's diagnosisContainer field to the FrameLayout with that id
 * in the activity's view tree. unbind sets the field back to null.
 */
package alrelio.android.consumer.diagnosis;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import oneplus.consumer.store.R;

public class DiagnosisSelectionActivity_ViewBinding implements Unbinder {
  private DiagnosisSelectionActivity target;

  public DiagnosisSelectionActivity_ViewBinding(DiagnosisSelectionActivity target) {
    // Searches from the window's decor view, so this must run after the activity's layout has been
    // set.
    this(target, target.getWindow().getDecorView());
  }

  public DiagnosisSelectionActivity_ViewBinding(DiagnosisSelectionActivity target, View source) {
    this.target = target;

    target.diagnosisContainer = Utils.findRequiredViewAsType(source, R.id.diagnosis_container, "field 'diagnosisContainer'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    DiagnosisSelectionActivity target = this.target;
    // Throws when called after an earlier unbind, since target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.diagnosisContainer = null;
  }
}
