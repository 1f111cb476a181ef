package alrelio.android.consumer.webservice;

import alrelio.android.consumer.common.AppConstants;
import alrelio.android.consumer.data.AppPreferences;

/**
 * Builds the ApiService for the store (360) calls. It uses the same "BaseURL" setting as
 * NodeApiFactory, as the two path sets never collide, and sends the store user's token, which
 * the store login keeps under AppConstants.userAccessTokenKey.
 */
public class Api360Factory {
    private static final NodeApiFactory.TokenSource STORE_TOKEN = new NodeApiFactory.TokenSource() {
        @Override
        public String token() {
            return AppPreferences.getInstance().getString(AppConstants.userAccessTokenKey);
        }
    };

    public static ApiService createService() {
        return NodeApiFactory.followBaseUrl(STORE_TOKEN);
    }
}
