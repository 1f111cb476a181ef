/*
 * Maps each row model to a layout id and builds the matching holder for that id, so the id doubles
 * as the RecyclerView view type in PlanItemAdapter. Plan rows and short group rows receive the
 * click listener set through setAdapter. Full group rows get null instead. The listener is read
 * when a holder is made, so setAdapter must come before holders are created.
 */
package alrelio.android.consumer.insurance.planPurchase;

import android.view.View;

import oneplus.consumer.store.R;

import alrelio.android.consumer.insurance.holders.GroupVH;
import alrelio.android.consumer.insurance.holders.PlanGroupVH;
import alrelio.android.consumer.insurance.holders.PlanVH;
import alrelio.android.consumer.insurance.models.GroupDetail;
import alrelio.android.consumer.insurance.models.PlanDetail;
import alrelio.android.consumer.insurance.models.PlanGroup;
import alrelio.android.consumer.util.betterAdapters.BetterViewHolder;
import alrelio.android.consumer.util.betterAdapters.ItemClickListener;
import alrelio.android.consumer.util.betterAdapters.TypeNotSupportedException;

public class PlanViewHolderFactory implements ViewHolderFactory {
    /**
     * Null until setAdapter is called, and holders created earlier keep that null.
     */
    ItemClickListener adapter;

    @Override
    public int getPlanLayout(PlanDetail item) {
        return R.layout.item_plan_details;
    }

    @Override
    public int getGroupLayout(GroupDetail item) {
        return R.layout.item_plan_group;
    }

    @Override
    public int getPlanGroupLayout(PlanGroup item) {
        return R.layout.item_plan_group_short;
    }

    public void setAdapter(ItemClickListener adapter) {
        this.adapter = adapter;
    }

    @Override
    public BetterViewHolder createViewHolder(View view, int type) {
        BetterViewHolder betterViewHolder = null;
        // Only the three layout ids returned by the getters above are handled; any other id throws
        // TypeNotSupportedException.
        switch (type) {
            case R.layout.item_plan_details:
                betterViewHolder = new PlanVH(view, adapter);
                break;
            case R.layout.item_plan_group:
                // Full group rows get no listener.
                betterViewHolder = new GroupVH(view, null);
                break;
            case R.layout.item_plan_group_short:
                betterViewHolder = new PlanGroupVH(view, adapter);
                break;
            default:
                throw TypeNotSupportedException.create("Layout type: " + type);
        }
        return betterViewHolder;
    }


}
