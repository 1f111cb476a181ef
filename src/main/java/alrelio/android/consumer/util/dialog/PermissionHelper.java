/*
 * Checks one runtime permission. When it is missing, the code either asks the system for it or
 * shows a dialog that sends the user to this app's settings page; the dialog is used when the app
 * asked before and the system no longer offers a rationale. Which permissions were asked is kept
 * in a private SharedPreferences file, written by markAsked before each system request and read on
 * the next check. The static currentDialog keeps a second settings dialog from stacking over a
 * visible one. The system's answer comes back to the activity under request code 214.
 */
package alrelio.android.consumer.util.dialog;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.PermissionGroupInfo;
import android.content.pm.PermissionInfo;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.PermissionChecker;
import android.text.TextUtils;

import com.orhanobut.logger.Logger;

public class PermissionHelper {

    /**
     * The last settings dialog shown; its visibility decides whether another may be opened.
     */
    public static AlertDialog currentDialog;

    /**
     * Returns true only when the permission is already granted. It returns false otherwise, even
     * just after a request is made, so callers must wait for the request result.
     */
    @TargetApi(23)
    public static boolean requestPermission(final Activity activity, String permission, boolean isCancelableAllowed) {

        int permissionCheck = PermissionChecker.checkSelfPermission(activity, permission);

        // The group label names the permission in the dialog text; it stays empty when the lookup
        // fails, and the generic message is used.
        String permissionGroupName = "";
        try {
            PackageManager packageManager = activity.getPackageManager();
            PermissionInfo permissionInfo = packageManager.getPermissionInfo(permission, 0);
            PermissionGroupInfo permGroupInfo = packageManager.getPermissionGroupInfo(permissionInfo.group, 0);
            permissionGroupName = permGroupInfo.loadLabel(packageManager).toString();

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        Logger.d((Object) ("Group Name " + permissionGroupName));

        if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
            Logger.e("Not granted..............");

            boolean shouldShowRequestPermissionRationale =
                    ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
            // False on the first check of a permission, so the first call always goes to the
            // system request.
            boolean askedBefore = askedPermissions(activity).getBoolean(permission, false);

            // Asked before and no rationale to show: send the user to the app settings instead.
            if (!shouldShowRequestPermissionRationale && askedBefore) {
                Logger.e("Not granted shouldShowRequestPermissionRationale..............");
                // A settings dialog that is already visible is left alone rather than stacked on.
                if (currentDialog == null || !currentDialog.isShowing()) {
                    String message = "Please go to app setting , Inside permissions section enable all the permissions required by the app";
                    if (!TextUtils.isEmpty(permissionGroupName))
                        message = "You need to allow the permission for " + permissionGroupName + " from the app setting inside permissions section";
                    showPermissionDialog(activity, message, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            openAppSettings(activity);
                        }
                    }, isCancelableAllowed);
                }
            } else {
                Logger.e("Permission Prompt..............");
                // The permission is recorded before the request, so the next check after a denial
                // can reach the settings branch.
                markAsked(activity, permission);
                // No explanation needed, we can request the permission.
                ActivityCompat.requestPermissions(activity, new String[]{permission},
                        214);
            }

            return false;
        } else
            return true;
    }

    /**
     * Records that the app has asked for these permissions, so that a later refusal is sent to the
     * app settings.
     */
    public static void markAsked(Context context, String... permissions) {
        // Each given permission is set to true in one edit; apply writes it in the background, and
        // an empty argument list writes nothing.
        SharedPreferences.Editor editor = askedPermissions(context).edit();
        for (String permission : permissions) {
            editor.putBoolean(permission, true);
        }
        editor.apply();
    }

    /**
     * One preferences file, keyed by permission name, holds every asked flag.
     */
    private static SharedPreferences askedPermissions(Context context) {
        return context.getSharedPreferences("permission_helper", Context.MODE_PRIVATE);
    }

    /**
     * Opens this package's app-details settings screen and does nothing when activity is null.
     */
    public static void openAppSettings(Activity activity) {

        if (activity != null) {
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
            intent.setData(uri);
            activity.startActivity(intent);
        }
    }

    /**
     * The cancelable form adds a Cancel button that only closes the dialog. The other form has
     * only OK and cannot be dismissed with back. Either one is stored in currentDialog for the
     * visibility check.
     */
    private static void showPermissionDialog(final Activity activity, String message, DialogInterface.OnClickListener allowListener, boolean isCancelable) {
        if (isCancelable)
            currentDialog = new AlertDialog.Builder(activity).setMessage(message)
                    .setPositiveButton("OK", allowListener)
                    .setNegativeButton("Cancel", null)
                    .setCancelable(true).create();
        else
            currentDialog = new AlertDialog.Builder(activity).setMessage(message)
                    .setPositiveButton("OK", allowListener)
                    .setCancelable(false).create();
        currentDialog.show();
    }
}
