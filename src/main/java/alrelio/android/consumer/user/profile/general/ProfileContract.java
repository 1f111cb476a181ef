/*
 * Declares the two sides of the profile screen: a presenter that loads a consumer by id and
 * submits field updates, and a view that receives the loaded consumer, displays it and reports
 * view or edit events.
 */
package alrelio.android.consumer.user.profile.general;

import java.util.HashMap;

import alrelio.android.consumer.common.Callback;
import alrelio.android.consumer.common.DataView;
import alrelio.android.consumer.data.models.Consumer;

public interface ProfileContract {
    interface Presenter extends Callback {
        void loadProfile(int consumerId, boolean isDialogRequired);
        void submitUpdate(HashMap<String,Object> updateKeys);
    }

    interface View2 extends DataView<Presenter> {

        void showProfile(Consumer consumer);
        void setConsumer(Consumer consumer);

        void trackProfile(boolean isUpdateState,Consumer consumer);
    }

}
