/*
 * Pairs the inbox view and presenter. The presenter loads and edits notifications; the view shows
 * the list with a scroll target, or reloads and leaves edit mode after an edit.
 */
package alrelio.android.consumer.home;

import java.util.ArrayList;
import java.util.HashMap;

import alrelio.android.consumer.common.Callback;
import alrelio.android.consumer.common.DataView;
import alrelio.android.consumer.home.models.Notification;

public interface InboxContract {

    interface View2 extends DataView<Presenter> {
        void showNotifications(ArrayList<Notification> notifications, int scrollTo);

        void reloadAndExitEditMode();
    }

    interface Presenter extends Callback {
        void loadNotifications(HashMap<String, Object> params);

        void editNotifications(HashMap<String, Object> params, boolean showComplete);
    }
}
