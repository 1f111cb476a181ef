package alrelio.android.consumer.service.rateService;

import alrelio.android.consumer.common.Callback;
import alrelio.android.consumer.common.DataView;

/**
 * The rating screen of a completed service and the presenter that sends the rating.
 */
public interface RateUsContract {

    interface RateUsView extends DataView<RateUsPresenter> {

        /**
         * Called once the server accepted the rating.
         */
        void onRatingSubmitted(String message);
    }

    interface RateUsPresenter extends Callback {

        void submitRating(RateUsRequest rateUsRequest);
    }
}
