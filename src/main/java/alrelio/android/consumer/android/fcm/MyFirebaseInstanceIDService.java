package alrelio.android.consumer.android.fcm;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;
import com.orhanobut.a.g;
import com.orhanobut.logger.d;

/**
 * Receives Firebase instance ID token refreshes. Each refreshed token is passed to g.a under the
 * key "pushToken".
 */
public class MyFirebaseInstanceIDService extends FirebaseInstanceIdService {

    @Override
    public void onTokenRefresh() {
        // Get updated InstanceID token.
        String refreshedToken = FirebaseInstanceId.getInstance().c();

        d.d("\n\n\n<<<<< FCMToken >>>>>>>>\n\n\n");

        d.a("MyFirebaseIIDService Refreshed token received");

        g.a("pushToken", refreshedToken);
    }

}
