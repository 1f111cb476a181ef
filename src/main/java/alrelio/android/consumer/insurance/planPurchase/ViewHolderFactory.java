/*
 * Chooses a layout id for each of the three row models, and builds the holder for a view inflated
 * from a given id, which serves as the view type.
 */
package alrelio.android.consumer.insurance.planPurchase;

import android.view.View;

import alrelio.android.consumer.insurance.models.GroupDetail;
import alrelio.android.consumer.insurance.models.PlanDetail;
import alrelio.android.consumer.insurance.models.PlanGroup;
import alrelio.android.consumer.util.betterAdapters.BetterViewHolder;

public interface ViewHolderFactory {
    int getGroupLayout(GroupDetail item);

    int getPlanLayout(PlanDetail item);

    int getPlanGroupLayout(PlanGroup item);

    BetterViewHolder createViewHolder(View view, int type);

}
