/*
 * Pairs the settings view, which receives its presenter through DataView, with a presenter that
 * clears a consumer's push token.
 */
package alrelio.android.consumer.user.profile.settings;

import alrelio.android.consumer.common.Callback;
import alrelio.android.consumer.common.DataView;

public interface ProfileSettingsContract {

    interface SettingsView extends DataView<SettingsPresenter>{}

    interface SettingsPresenter extends Callback{
        void clearPushToken(int ConsumerId);
    }
}
