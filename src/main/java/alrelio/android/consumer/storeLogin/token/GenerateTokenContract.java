/*
 * Pairs the token screen, which receives the created request in showToken, with a presenter that
 * takes the request fields as a map and is released through Callback's unsubscribe.
 */
package alrelio.android.consumer.storeLogin.token;

import java.util.HashMap;

import alrelio.android.consumer.common.Callback;
import alrelio.android.consumer.common.DataView;
import alrelio.android.consumer.service.models.serviceRequests.ConsumerServiceRequest;

/**
 * Store build: a walk-in queue token for the chosen store (CarryIn/generateToken).
 */
public interface GenerateTokenContract {

    interface TokenView extends DataView<TokenPresenter> {

        void showToken(ConsumerServiceRequest request);
    }

    interface TokenPresenter extends Callback {

        void generateToken(HashMap<String, Object> params);
    }
}
