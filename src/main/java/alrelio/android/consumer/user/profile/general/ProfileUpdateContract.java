package alrelio.android.consumer.user.profile.general;

import java.util.HashMap;

import alrelio.android.consumer.common.Callback;
import alrelio.android.consumer.common.DataView;
import alrelio.android.consumer.data.models.Consumer;

/**
 * Contract for the update-only presenter; its view must be able to close itself after an update.
 */
public interface ProfileUpdateContract {

    interface Presenter extends Callback {
        void submitUpdate(HashMap<String,Object> updateKeys);
    }

    interface View2 extends DataView<Presenter> {
        void trackProfile(boolean isUpdateState, Consumer consumer);

        /**
         * Called after a successful update.
         */
        void closeAfterUpdate();
    }
}
