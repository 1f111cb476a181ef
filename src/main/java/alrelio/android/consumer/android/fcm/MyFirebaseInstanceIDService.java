package alrelio.android.consumer.android.fcm;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;
import com.orhanobut.hawk.Hawk;
import com.orhanobut.logger.Logger;

/**
 * Receives Firebase instance ID token refreshes. Each refreshed token is passed to Hawk.put under the
 * key "pushToken".
 */
public class MyFirebaseInstanceIDService extends FirebaseInstanceIdService {

    @Override
    public void onTokenRefresh() {
        // Get updated InstanceID token.
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();

        Logger.v("\n\n\n<<<<< FCMToken >>>>>>>>\n\n\n");

        Logger.d("MyFirebaseIIDService Refreshed token received");

        Hawk.put("pushToken", refreshedToken);
    }

}
