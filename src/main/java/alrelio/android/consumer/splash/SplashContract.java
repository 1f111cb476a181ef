/*
 * Defines the two roles of the splash screen. The presenter loads config, checks a new server
 * address, and registers tokens and warranty data. It reports back through the view callbacks,
 * which decide what the user sees next.
 */
package alrelio.android.consumer.splash;

import android.content.Context;

import java.util.HashMap;

import alrelio.android.consumer.common.Callback;
import alrelio.android.consumer.common.DataView;
import alrelio.android.consumer.data.models.Config;

public interface SplashContract {
    interface SplashView extends DataView<SplashPresenter> {
        void onConfigLoaded(Config config);
        /**
         * Reports whether the server at a newly entered base URL answered. On true the fragment
         * restarts the app; on false it shows a message.
         */
        void onServerChecked(boolean success);
        void showUpdateDialog();

        void navigateNext();
    }

    interface SplashPresenter extends Callback {
        void fetchConfig();
        void prefetchAssets(Context context,String s3BaseUrl, String bucket, String path);
        void changeBaseUrl(String newBaseUrl);
        void registerDeviceToken(HashMap<String, Object> params);
        void createTempConsumer();
        void registerWarrantyOnServer(HashMap<String, Object> params);
        void onSessionChecked();
        void loadServiceCenter(int userid);
    }
}
