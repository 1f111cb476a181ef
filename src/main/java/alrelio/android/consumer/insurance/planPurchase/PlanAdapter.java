/*
 * Shows a list of plan details as chip rows in a RecyclerView, each row displaying one plan's
 * validity text. The adapter keeps the caller's list reference, inflates a chip layout for each
 * holder, and binds each row by position from that list.
 */
package alrelio.android.consumer.insurance.planPurchase;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;

import oneplus.consumer.store.R;

import alrelio.android.consumer.insurance.models.PlanDetail;

public class PlanAdapter extends RecyclerView.Adapter {
    /**
     * The same list object passed to the constructor; item count and row text are read from it on
     * every call.
     */
    ArrayList<PlanDetail>plans;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because inflateViewHolder only creates this ViewHolder type.
        bindPlanValidity((ViewHolder)holder, position);
    }

    public PlanAdapter(ArrayList<PlanDetail> plans) {
        this.plans = plans;
    }

    public ViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chip_view_medium, parent, false);
        return new ViewHolder(view);
    }

    public void bindPlanValidity(ViewHolder holder, int position) {
        holder.tvItemName.setText(plans.get(position).getPlanValidity());
    }

    @Override
    public int getItemCount() {
        return plans.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvItemName)
        TextView tvItemName;

        public ViewHolder(View itemView) {
            super(itemView);
            // Binding in the constructor fills tvItemName before any bind call uses it.
            ButterKnife.bind(this, itemView);
        }
    }
}
