/*
 * Turns a list of ProductDetails into plan rows. onCreateViewHolder inflates a row and binds its
 * views, and onBindViewHolder fills the header and description for one position. The same method
 * attaches a click handler that hands that position's ProductDetails to the caller's
 * ItemClickListener.
 */
package alrelio.android.consumer.service.claimFulfilment.planSelection;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;

import oneplus.consumer.store.R;

import alrelio.android.consumer.data.models.ProductDetails;
import alrelio.android.consumer.util.betterAdapters.ItemClickListener;

public class PlanSelectionAdapter extends RecyclerView.Adapter<PlanSelectionAdapter.SelectPlanVH> {

    /**
     * The caller's list is kept by reference, and getItemCount reads its size on each call.
     */
    ArrayList<ProductDetails> products;
    Context context;
    ItemClickListener listener;

    public PlanSelectionAdapter(ArrayList<ProductDetails> products, Context ctx, ItemClickListener listener) {

        context = ctx;
        this.products = products;
        this.listener = listener;
    }

    @Override
    public SelectPlanVH onCreateViewHolder(ViewGroup parent, int viewType) {
        View parentView = LayoutInflater.from(context).inflate(R.layout.item_plan_selection, parent, false);
        return new SelectPlanVH(parentView);
    }

    @Override
    public void onBindViewHolder(SelectPlanVH holder, int position) {

        final ProductDetails details = products.get(position);

        // A non-zero plan id gets a prefix, and id 0 shows the header alone. For example, header
        // "Screen Protection" with id 5 shows "Repair under Screen Protection".
        if (details.getPlanID() != 0) {
            holder.tvPlanName.setText("Repair under " + details.getPlanHeader());
        } else {
            holder.tvPlanName.setText(details.getPlanHeader());

        }

        // Rows are recycled, so VISIBLE must be set again whenever text is present. Otherwise a
        // row that once hid an empty or null description would stay hidden.
        if (!TextUtils.isEmpty(details.getPlanDescription())) {
            holder.tvPlanDescription.setText(details.getPlanDescription());
            holder.tvPlanDescription.setVisibility(View.VISIBLE);
        } else {
            holder.tvPlanDescription.setVisibility(View.GONE);
        }

        // A new listener is set on each bind and captures this position's details. A recycled row
        // therefore reports its current item, not the one it showed before.
        holder.rlPlanContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(v, details);
            }
        });

    }

    @Override
    public int getItemCount() {
        return products.size();
    }

    /**
     * The holder's fields are filled by ButterKnife.bind through the generated SelectPlanVH
     * binding.
     */
    class SelectPlanVH extends RecyclerView.ViewHolder {


        @BindView(R.id.tvPlanName)
        TextView tvPlanName;


        @BindView(R.id.tvPlanDescription)
        TextView tvPlanDescription;


        @BindView(R.id.rlPlanContainer)
        RelativeLayout rlPlanContainer;

        public SelectPlanVH(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
