/*
 * Feeds a list of activation steps into a RecyclerView, one row per step, each showing the step's
 * title and description. The framework calls onCreateViewHolder, which inflates rows through
 * createStepViewHolder, and onBindViewHolder, which fills them through bindStep. The list
 * reference is kept as given and read directly on every count and bind.
 */
package alrelio.android.consumer.insurance.planActivation;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.orhanobut.logger.Logger;

import java.util.ArrayList;

import oneplus.consumer.store.R;

import alrelio.android.consumer.insurance.models.ActivationStep;

public class ActivationIntroAdapter extends RecyclerView.Adapter {
    /**
     * Must be non-null, because getItemCount and bindStep read it without a check.
     */
    private ArrayList<ActivationStep> steps;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createStepViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createStepViewHolder is the only source of holders and there is a
        // single view type.
        bindStep((StepViewHolder) holder, position);
    }

    ActivationIntroAdapter(ArrayList<ActivationStep> steps) {
        this.steps = steps;
    }

    public StepViewHolder createStepViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false so the RecyclerView attaches the row itself, while the inflater
        // still applies the parent's layout params.
        return new StepViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.activation_step, parent, false));
    }

    public void bindStep(StepViewHolder holder, int position) {
        ActivationStep activationStep = steps.get(position);
        holder.tvStep.setText(activationStep.getStepTitle());
        holder.tvStepDescription.setText(activationStep.getStepDescription());
    }

    @Override public int getItemCount() {
        // Logs the size on every call, and the framework may call this many times during layout.
        Logger.d("Size: " + steps.size());
        return steps.size();
    }

    class StepViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvStep) TextView tvStep;
        @BindView(R.id.tvStepDescription) TextView tvStepDescription;

        StepViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
