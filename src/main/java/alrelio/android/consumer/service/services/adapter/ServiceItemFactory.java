/*
 * Maps service list items to layout resource ids and builds a view holder for an inflated layout;
 * the adapter uses that layout id as the view type, so both must agree.
 */
package alrelio.android.consumer.service.services.adapter;

import android.view.View;

import alrelio.android.consumer.data.models.ConsumerProduct;
import alrelio.android.consumer.insurance.models.PlanDetail;
import alrelio.android.consumer.service.models.services.ServiceHistory;
import alrelio.android.consumer.util.betterAdapters.BetterViewHolder;

public interface ServiceItemFactory {
    BetterViewHolder createHolder(View itemView, int viewType);

    int getHistoryLayout(ServiceHistory serviceHistory);

    int getPlanLayout(PlanDetail planDetail);

    int getProductLayout(ConsumerProduct consumerProduct);
}
