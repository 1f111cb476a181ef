/*
 * Defines the view and presenter pair for the services screen: the presenter loads guide topics,
 * plan history and service history, and the view receives each result through its show methods.
 */
package alrelio.android.consumer.service.services;

import java.util.ArrayList;
import java.util.HashMap;

import alrelio.android.consumer.common.Callback;
import alrelio.android.consumer.common.DataView;
import alrelio.android.consumer.data.models.ConsumerProduct;
import alrelio.android.consumer.faqs.models.GuideTopic;
import alrelio.android.consumer.insurance.models.PlanDetail;

public interface ServicesContract {

    interface View2 extends DataView<ServicesContract.Presenter> {
        void showServices(ArrayList<ConsumerProduct> serviceHistoryList);
        void showPlanDetails(ArrayList<PlanDetail> serviceHistoryList);
        void showGuideTopics(ArrayList<GuideTopic> guideTopics);
    }

    interface Presenter extends Callback {
        /**
         * The implementation sends no request when the product has neither id set.
         */
        void loadGuideTopics(int id, ConsumerProduct consumerProduct);
        void loadTransactionsHistory(HashMap<String, Object> hashMap);
        void loadServicesHistory(HashMap<String, Object> hashMap, boolean refresh);
    }
}
