/*
 * Declares the estimator view and presenter pair: the presenter loads issues and price estimates
 * from request maps, and the view shows issues, a price card and the estimate.
 */
package alrelio.android.consumer.service.serviceEstimator;

import java.util.ArrayList;
import java.util.HashMap;

import alrelio.android.consumer.common.Callback;
import alrelio.android.consumer.common.DataView;
import alrelio.android.consumer.service.models.serviceRequests.Issue;
import alrelio.android.consumer.service.serviceEstimator.models.PriceCard;

public class ServiceEstimatorContract {

    /**
     * View side of the estimator. The presenter always calls setPriceCard first and
     * showPriceEstimate right after it.
     */
    interface EstimatorView extends DataView<EstimatorPresenter> {
        void showIssues(ArrayList<Issue> issues);
        void setPriceCard(PriceCard priceCard);
        void showPriceEstimate();

    }

    /**
     * Request parameters travel as string-keyed maps; execute2, which implementations override,
     * comes in through Callback.
     */
    interface EstimatorPresenter extends Callback {
        void getIssues(HashMap<String, Object> requestData);
        void getPriceEstimate(HashMap<String, Object> priceRequest);
    }

}
