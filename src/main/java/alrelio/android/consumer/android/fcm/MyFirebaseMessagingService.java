/*
 * Handles incoming Firebase Cloud Messaging payloads and turns each one into a CleverTap
 * notification, a plain or repair-tracking notification, or a diagnosis run. onMessageReceived
 * copies the data map into a Bundle and lets CleverTap claim its own messages. Other payloads are
 * handled by parsing the JSON in the "message" entry and dispatching on its NotificationType.
 * Diagnosis requests go through openDiagnosis, which either asks the user via showDiagnosisSheet
 * or starts the diagnosis directly: as a service below Android O, and as a scheduled job from O
 * on. The fields diagnosisLevel, diagnosisMode and promptDiagnosis are written just before they
 * are packed into an intent or bundle.
 */
package alrelio.android.consumer.android.fcm;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.ContextCompat;

import com.clevertap.android.sdk.CleverTapAPI;
import com.clevertap.android.sdk.NotificationInfo;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.razorpay.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import alrelio.android.consumer.common.AppConstants;
import alrelio.android.consumer.data.AppPreferences;
import alrelio.android.consumer.diagnosis.services.DiagnosisService;
import alrelio.android.consumer.service.track.TrackRepairActivity;
import alrelio.android.consumer.splash.SplashActivity;
import alrelio.android.consumer.util.DiagnosisManager;
import alrelio.android.consumer.util.JobAlarmScheduler;
import alrelio.android.consumer.util.bottomSheet.BottomSheetActivity;
import alrelio.android.consumer.util.bottomSheet.model.BottomSheetInfo;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    /**
     * 1 for a full diagnosis and 2 for a custom one. openDiagnosis sets it from the full flag, and
     * showDiagnosisSheet sets it from whether any features were named.
     */
    private int diagnosisLevel;
    /**
     * openDiagnosis sets this to 2 before each use, and it is sent under the diagnosis source key.
     */
    private int diagnosisMode;
    /**
     * Whether the user is asked first. openDiagnosis sets it before showDiagnosisSheet reads it
     * into the sheet's intent.
     */
    public boolean promptDiagnosis;

    /**
     * Called when message is received.
     *
     * @param remoteMessage Object representing the message received from Firebase Cloud Messaging.
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        Logger.i("From : " + remoteMessage.getFrom());
        Logger.i("Remote message : " + new Gson().toJson(remoteMessage.getData()));

        // Both default to empty, so a payload without "Notification" or "NotificationType" and
        // without both IDs falls to the final else and shows a notification with empty text.
        String message = "";
        String diagnosisType = "";

        // Check if message contains a data payload.
        Map<String, String> extras = remoteMessage.getData();
        getString(R.string.app_name);

        try {
            // An empty data map does nothing at all here.
            if (extras.size() > 0) {

                // CleverTap reads a Bundle, not a Map, so each data entry is copied in as a string
                // extra.
                Bundle extrasBundle = new Bundle();
                for (Map.Entry<String, String> entry : extras.entrySet()) {
                    extrasBundle.putString(entry.getKey(), entry.getValue());
                }

                NotificationInfo notificationInfo = CleverTapAPI.getNotificationInfo(extrasBundle);
                Logger.i("NotificationInfo: " + notificationInfo.toString());

                // CleverTap messages are rendered by its SDK and never reach the JSON parsing
                // below. Any other payload is handled only when it carries a "message" entry.
                if (notificationInfo.fromCleverTap) {
                    //message from CleverTap
                    CleverTapAPI.createNotification(getApplicationContext(), extrasBundle);
                } else if (extras.get("message") != null) {

                    // The "message" value is itself a JSON string. A malformed one throws
                    // JSONException, which the catch at the end swallows, so no notification is
                    // shown.
                    JSONObject jsonObject = new JSONObject(extras.get("message"));

                    if (jsonObject.has("Notification")) {
                        message = jsonObject.getString("Notification");
                    }

                    if (jsonObject.has("NotificationType")) {
                        diagnosisType = jsonObject.getString("NotificationType");
                    }

                    // Both IDs stay 0 when "Parameters" or a key is missing, and a 0 keeps the
                    // message out of the tracking branch. A value getInt cannot read as a number
                    // throws, and the message is dropped.
                    int requestID = 0;
                    int productID = 0;
                    if (jsonObject.has("Parameters")) {
                        JSONObject parameters = jsonObject.getJSONObject("Parameters");
                        requestID = parameters.has("ConsumerServiceRequestID") ? parameters.getInt("ConsumerServiceRequestID") : 0;
                        productID = parameters.has("ConsumerProductID") ? parameters.getInt("ConsumerProductID") : 0;
                    }

                    // Types are compared ignoring case and are tested before the IDs. So a
                    // "Marketing" payload that also carries both IDs still gets the plain
                    // notification, not the tracking one.
                    if (diagnosisType.equalsIgnoreCase("Marketing")) {
                        showNotification(getString(R.string.app_name), message);
                    } else if (diagnosisType.equalsIgnoreCase("Loyalty")) {
                        showNotification(getString(R.string.app_name), message);
                    } else if (diagnosisType.equalsIgnoreCase("Initiate diagnosis")) {

                        String[] selectedDiagnosisFeatures_string_array = new String[0];
                        List<String> selectedDiagnosisFeatures_list;

                        boolean userPrompt = false;
                        boolean fullDiagnosis = false;

                        // Reuses jsonObject for the Parameters object. A diagnosis request without
                        // "Parameters" throws here and is dropped by the catch. "prompt" and
                        // "full" stay false when absent.
                        jsonObject = jsonObject.getJSONObject("Parameters");
                        if (jsonObject.has("prompt")) {
                            userPrompt = jsonObject.getBoolean("prompt");
                        }
                        if (jsonObject.has("full")) {
                            fullDiagnosis = jsonObject.getBoolean("full");
                        }
                        if (jsonObject.has("CustomDiagnosis")) {
                            JSONArray customDiagnosisJsonArray = jsonObject.getJSONArray("CustomDiagnosis");

                            Logger.d("Diagnosis : " + new Gson().toJson(customDiagnosisJsonArray));

                            selectedDiagnosisFeatures_list = new ArrayList<>();

                            // Copies the CustomDiagnosis entries in order, so ["battery","wifi"]
                            // becomes a two-element array. Without the key, the empty array
                            // declared above is passed on.
                            for (int i = 0; i < customDiagnosisJsonArray.length(); i++) {
                                selectedDiagnosisFeatures_list.add((String) customDiagnosisJsonArray.get(i));
                            }

                            selectedDiagnosisFeatures_string_array = selectedDiagnosisFeatures_list.toArray(new String[selectedDiagnosisFeatures_list.size()]);

                            Logger.d("Tests " + new Gson().toJson(selectedDiagnosisFeatures_string_array));

                        }

                        openDiagnosis(userPrompt, fullDiagnosis, selectedDiagnosisFeatures_string_array);
                    } else if ((requestID != 0) && (productID != 0)) {
                        showTrackNotification(diagnosisType, message, requestID, productID);
                    } else {
                        showNotification(getString(R.string.app_name), message);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Builds a notification that opens SplashActivity with isNotification=true. CLEAR_TOP closes
     * any activities above an existing SplashActivity in the task.
     */
    private void showNotification(String title, String messageBody) {
        Intent intent = new Intent(this, SplashActivity.class);
        intent.putExtra("isNotification", true);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // FLAG_ONE_SHOT lets this PendingIntent be sent only once.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0 /* Request code */, intent,
                PendingIntent.FLAG_ONE_SHOT);

        //Set notification sound
        Uri notificationSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        // On API 26+ the notification appears only if a channel with the ID "alrelio_general" has
        // been created.
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, "alrelio_general")
                .setSmallIcon(oneplus.consumer.store.R.mipmap.ic_launcher)
                .setColor(ContextCompat.getColor(this, oneplus.consumer.store.R.color.colorPrimary))
                .setLargeIcon(BitmapFactory.decodeResource(this.getResources(), oneplus.consumer.store.R.mipmap.ic_launcher))
                .setContentTitle(title)
                .setContentText(messageBody)
                .setAutoCancel(true)
                .setSound(notificationSound)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(messageBody))
                .setContentIntent(pendingIntent);

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // Every notification in this class uses ID 0, so each new one replaces the one still
        // showing.
        notificationManager.notify(0, notificationBuilder.build());

    }


    /**
     * Same look as showNotification, but the intent carries no isNotification extra and clears the
     * whole task instead of only the top. It is used only as the fallback of
     * showTrackNotification.
     */
    private void showSplashNotification(String title, String messageBody) {
        Intent intent = new Intent(this, SplashActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0 /* Request code */, intent,
                PendingIntent.FLAG_ONE_SHOT);

        //Set notification sound
        Uri notificationSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, "alrelio_general")
                .setSmallIcon(oneplus.consumer.store.R.mipmap.ic_launcher)
                .setColor(ContextCompat.getColor(this, oneplus.consumer.store.R.color.colorPrimary))
                .setLargeIcon(BitmapFactory.decodeResource(this.getResources(), oneplus.consumer.store.R.mipmap.ic_launcher))
                .setContentTitle(title)
                .setContentText(messageBody)
                .setAutoCancel(true)
                .setSound(notificationSound)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(messageBody))
                .setContentIntent(pendingIntent);

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        notificationManager.notify(0, notificationBuilder.build());

    }

    /**
     * When tapped, the notification opens TrackRepairActivity for the given request and product,
     * but only if a non-zero ConsumerID is stored. With ConsumerID 0 it falls back to
     * showSplashNotification with the same title and text.
     */
    private void showTrackNotification(String title, String messageBody, int requestId, int productId) {
        int consumer_value = AppPreferences.getInstance().getInt("ConsumerID");

        if ((consumer_value != 0) && (productId != 0) && (requestId != 0)) {
            Intent intent = new Intent(this, TrackRepairActivity.class);
            // The IDs are forwarded under the same key names they had in the payload's Parameters.
            intent.putExtra("ConsumerServiceRequestID", requestId);
            intent.putExtra("ConsumerProductID", productId);
            intent.putExtra("screenTag", "TrackNotifications");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0 /* Request code */, intent,
                    PendingIntent.FLAG_ONE_SHOT);
            //Set notification sound
            Uri notificationSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, "alrelio_general")
                    .setSmallIcon(oneplus.consumer.store.R.mipmap.ic_launcher)
                    .setColor(ContextCompat.getColor(this, oneplus.consumer.store.R.color.colorPrimary))
                    .setLargeIcon(BitmapFactory.decodeResource(this.getResources(), oneplus.consumer.store.R.mipmap.ic_launcher))
                    .setContentTitle(title)
                    .setContentText(messageBody)
                    .setAutoCancel(true)
                    .setSound(notificationSound)
                    .setStyle(new NotificationCompat.BigTextStyle().bigText(messageBody))
                    .setContentIntent(pendingIntent);

            NotificationManager notificationManager =
                    (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

            notificationManager.notify(0, notificationBuilder.build());
        } else {
            showSplashNotification(title, messageBody);
        }
    }

    /**
     * Chooses between asking the user and starting the diagnosis straight away. diagnosisArray is
     * used only on the pre-O path, because a PersistableBundle cannot hold an ArrayList; that path
     * takes the String[] instead.
     */
    private void openDiagnosis(boolean prompt, boolean fullDiagnosis, String[] diagnosisFeatures) {
        ArrayList<String> diagnosisArray = new ArrayList<String>(Arrays.asList(diagnosisFeatures));

        Logger.i("openDiagnosis called");

        // Must be set here, before either branch packs it.
        diagnosisMode = 2;
        if (prompt) {
            promptDiagnosis = true;
            showDiagnosisSheet(fullDiagnosis, diagnosisFeatures);
            Logger.i("diagnosis", "full prompt called");
        } else {
            promptDiagnosis = false;
            Logger.i("diagnosis", "custom diagnosis called");
            // Below Android O the service is started directly. From O on, apps are limited in
            // starting background services, so the same values go through a PersistableBundle to
            // JobAlarmScheduler.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                Intent diagnosisIntent = new Intent(this, DiagnosisService.class).
                        putStringArrayListExtra("customDiagnosisTests", diagnosisArray);
                diagnosisIntent.putExtra(AppConstants.isDiagnosisUserPrompted, promptDiagnosis);
                diagnosisIntent.putExtra(AppConstants.diagnosisSourceKey, diagnosisMode);

                // full=true gives level 1 and false gives 2, whether or not any tests were listed.
                if (fullDiagnosis) {
                    diagnosisLevel = 1;
                } else {
                    diagnosisLevel = 2;
                }

                diagnosisIntent.putExtra(AppConstants.diagnosisTypeKey, diagnosisLevel);
                startService(diagnosisIntent);
            } else {
                PersistableBundle bundle = new PersistableBundle();
                bundle.putBoolean(AppConstants.isDiagnosisUserPrompted, promptDiagnosis);
                bundle.putInt(AppConstants.diagnosisSourceKey, diagnosisMode);
                if (fullDiagnosis) {
                    diagnosisLevel = 1;
                } else {
                    diagnosisLevel = 2;
                }

                bundle.putInt(AppConstants.diagnosisTypeKey, diagnosisLevel);
                bundle.putStringArray("customDiagnosisTests", diagnosisFeatures);
                JobAlarmScheduler.scheduleDiagnosisJobWithExtras(this, bundle);
            }
        }
    }

    /**
     * A service has no activity of its own, so BottomSheetActivity is started with NEW_TASK. It
     * asks whether to start diagnosis and carries the prompt, source and level extras set below.
     */
    private void showDiagnosisSheet(boolean fullDiagnosis, String[] DiagnosisFeatures) {

        ArrayList<String> diagnosisArray = new ArrayList<String>(Arrays.asList(DiagnosisFeatures));

        // Here the level follows the feature list: ["battery"] gives 2, and an empty array gives
        // 1.
        if (diagnosisArray.size() > 0) {
            diagnosisLevel = 2;
        } else {
            diagnosisLevel = 1;
        }

        BottomSheetInfo bottomSheetInfo = new BottomSheetInfo();
        bottomSheetInfo.setTitle("Acme Diagnosis");
        bottomSheetInfo.setMessage("Would you like to start Diagnosis?");
        bottomSheetInfo.setPositiveText("Sure");
        bottomSheetInfo.setNegativeText("No");

        // BottomSheet
        Intent intentBottomSheet = new Intent(getBaseContext(), BottomSheetActivity.class);
        intentBottomSheet.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        intentBottomSheet.putExtra("bottomSheetInfo", bottomSheetInfo);
        intentBottomSheet.putExtra("screenTag", "MyFcmListenerService");
        intentBottomSheet.putExtra("selected_diagnosis_array", DiagnosisManager.getInstance().getFeatures(DiagnosisFeatures, false));
        intentBottomSheet.putExtra(AppConstants.isDiagnosisUserPrompted, promptDiagnosis);
        intentBottomSheet.putExtra(AppConstants.diagnosisSourceKey, diagnosisMode);
        intentBottomSheet.putExtra(AppConstants.diagnosisTypeKey, diagnosisLevel);
        startActivity(intentBottomSheet);
    }


}
