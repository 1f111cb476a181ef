/*
 * Finds the step title and description views in one list row and assigns them to the row holder's
 * fields. unbind clears both fields and may be called only once; a second call throws.
 */
package alrelio.android.consumer.insurance.planActivation;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import oneplus.consumer.store.R;

public class ActivationIntroAdapter$StepViewHolder_ViewBinding implements Unbinder {
  private ActivationIntroAdapter.StepViewHolder target;

  public ActivationIntroAdapter$StepViewHolder_ViewBinding(ActivationIntroAdapter.StepViewHolder target,
      View source) {
    this.target = target;

    // Both views are required, so a row layout without either id fails at bind time instead of at
    // the first setText.
    target.tvStep = Utils.findRequiredViewAsType(source, R.id.tvStep, "field 'tvStep'", TextView.class);
    target.tvStepDescription = Utils.findRequiredViewAsType(source, R.id.tvStepDescription, "field 'tvStepDescription'", TextView.class);
  }

  @Override
  public void unbind() {
    ActivationIntroAdapter.StepViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvStep = null;
    target.tvStepDescription = null;
  }
}
