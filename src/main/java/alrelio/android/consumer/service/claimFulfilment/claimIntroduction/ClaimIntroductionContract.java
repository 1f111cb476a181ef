/*
 * Names the view and presenter roles for the claim introduction screen; neither adds anything to
 * DataView or Callback.
 */
package alrelio.android.consumer.service.claimFulfilment.claimIntroduction;

import alrelio.android.consumer.common.Callback;
import alrelio.android.consumer.common.DataView;

public interface ClaimIntroductionContract {

    interface ClaimIntroductionView extends DataView {

    }

    interface ClaimIntroductionPresenter extends Callback {

    }
}
