/*
 * Supplies layouts and holders for the services list: plan details get their own layout, while
 * service history and consumer product items share one layout and so one holder class. Click
 * listeners must be set before holders are created, because each holder receives them only when it
 * is built.
 */
package alrelio.android.consumer.service.services.adapter;

import android.view.View;

import oneplus.consumer.store.R;

import alrelio.android.consumer.data.models.ConsumerProduct;
import alrelio.android.consumer.insurance.models.PlanDetail;
import alrelio.android.consumer.service.models.services.ServiceHistory;
import alrelio.android.consumer.service.services.holders.PlanVH;
import alrelio.android.consumer.service.services.holders.ServiceHistoryFromConsumerProductVH;
import alrelio.android.consumer.util.betterAdapters.BetterViewHolder;
import alrelio.android.consumer.util.betterAdapters.ItemClickListener;
import alrelio.android.consumer.util.betterAdapters.TypeNotSupportedException;

public class ServiceItemFactoryImpl implements ServiceItemFactory{

    /**
     * Either may be null if its setter has not run; holders built earlier keep whatever listener
     * was set when they were built.
     */
    ItemClickListener planActions, productActions;

    public void setPlanActions(ItemClickListener actions){
        planActions = actions;
    }

    public void setProductActions(ItemClickListener actions){
        productActions = actions;
    }

    @Override
    public int getHistoryLayout(ServiceHistory serviceHistory){
        return R.layout.item_services_service_history;
    }

    @Override
    public int getPlanLayout(PlanDetail planDetail){
        return R.layout.item_services_plan_detail;
    }

    @Override
    public int getProductLayout(ConsumerProduct consumerProduct){
        // Shares the history layout, so consumer products are bound by
        // ServiceHistoryFromConsumerProductVH.
        return R.layout.item_services_service_history;
    }

    @Override
    public BetterViewHolder createHolder(View itemView, int viewType){
        switch (viewType){
            case R.layout.item_services_plan_detail:
                return new PlanVH(itemView, planActions);
            case R.layout.item_services_service_history:
                return new ServiceHistoryFromConsumerProductVH(itemView, productActions);
        }
        // Any view type other than the two layouts throws.
        throw TypeNotSupportedException.create("Layout type: " + viewType);
    }
}
