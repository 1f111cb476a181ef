package alrelio.android.consumer.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;

import com.tbruyelle.rxpermissions.RxPermissions;
import com.orhanobut.logger.Logger;
import com.tbruyelle.rxpermissions.Permission;

import java.lang.ref.WeakReference;

import rx.functions.Action1;

import alrelio.android.consumer.common.BaseActivity;

/**
 * Runs an action that needs runtime permissions. When they are granted already the action runs at
 * once, in the caller's turn; otherwise Android asks the user (through the activity's
 * RxPermissions) and the action runs once every permission is granted.
 *
 * Three switches shape the next request and go back to their defaults after it:
 * setShowRationale(false) asks without first explaining why, even where Android advises an
 * explanation; setMandatory(false) accepts a refusal quietly instead of pointing to the app
 * settings when the user chose "don't ask again". setRequestFlag(false) clears the mark of a
 * request still waiting for its answer; while that mark is set, further requests from the same
 * screen are dropped, so a second tap does not stack a second prompt.
 *
 * The action's name varies with the caller (requestPermission, requestPermissions,
 * runWithPermission, runWithPermissions, withPermissions); they all do the same.
 */
public final class PermissionHelper {

    /**
     * Told how a request ended. onDenied: refused this time; onPermanentlyDenied: refused with
     * "don't ask again", so only the app settings can grant it.
     */
    public interface PermissionCallback {
        void onGranted();

        default void onDenied() {
        }

        default void onPermanentlyDenied() {
        }
    }

    private static final int REQUEST_CODE = 215;

    private static boolean mandatory = true;
    private static boolean showRationale = true;
    private static boolean requestFlag = false;
    private static WeakReference<Activity> requestOwner = new WeakReference<>(null);

    private PermissionHelper() {
    }

    public static void setMandatory(boolean isMandatory) {
        mandatory = isMandatory;
    }

    public static void setShowRationale(boolean shouldShowRationale) {
        showRationale = shouldShowRationale;
    }

    public static void setRequestFlag(boolean isRequesting) {
        requestFlag = isRequesting;
    }

    public static boolean hasPermission(Context context, String permission) {
        return context != null
                && ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean hasPermissions(Context context, String... permissions) {
        for (String permission : permissions) {
            if (!hasPermission(context, permission)) {
                return false;
            }
        }
        return true;
    }

    public static void requestPermission(Activity activity, String permission, Runnable action) {
        request(activity, new String[]{permission}, asCallback(action));
    }

    public static void requestPermission(Activity activity, String[] permissions, Runnable action) {
        request(activity, permissions, asCallback(action));
    }

    public static void requestPermission(Activity activity, String permission, PermissionCallback callback) {
        request(activity, new String[]{permission}, callback);
    }

    public static void requestPermissions(Activity activity, String[] permissions, Runnable action) {
        request(activity, permissions, asCallback(action));
    }

    public static void runWithPermission(Activity activity, String permission, Runnable action) {
        request(activity, new String[]{permission}, asCallback(action));
    }

    public static void runWithPermissions(Activity activity, String[] permissions, Runnable action) {
        request(activity, permissions, asCallback(action));
    }

    public static void withPermissions(Activity activity, String[] permissions, Runnable action) {
        request(activity, permissions, asCallback(action));
    }

    private static PermissionCallback asCallback(final Runnable action) {
        return new PermissionCallback() {
            @Override
            public void onGranted() {
                if (action != null) {
                    action.run();
                }
            }
        };
    }

    private static void request(final Activity activity, final String[] permissions, final PermissionCallback callback) {
        final boolean isMandatory = mandatory;
        final boolean explainFirst = showRationale;
        mandatory = true;
        showRationale = true;

        if (hasPermissions(activity, permissions)) {
            callback.onGranted();
            return;
        }
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (requestFlag && requestOwner.get() == activity) {
            Logger.d("Permission request dropped, one is waiting for its answer");
            return;
        }

        if (explainFirst && shouldExplain(activity, permissions)) {
            new AlertDialog.Builder(activity)
                    .setMessage("This needs your permission. Please allow it on the next screen.")
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ask(activity, permissions, callback, isMandatory, false);
                        }
                    })
                    .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            callback.onDenied();
                        }
                    })
                    .show();
        } else {
            ask(activity, permissions, callback, isMandatory, false);
        }
    }

    private static boolean shouldExplain(Activity activity, String[] permissions) {
        for (String permission : permissions) {
            if (!hasPermission(activity, permission)
                    && ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                return true;
            }
        }
        return false;
    }

    private static RxPermissions helperOf(Activity activity) {
        if (activity instanceof BaseActivity && ((BaseActivity) activity).rxPermissions != null) {
            return ((BaseActivity) activity).rxPermissions;
        }
        if (activity instanceof FragmentActivity) {
            return new RxPermissions((FragmentActivity) activity);
        }
        return null;
    }

    private static void ask(final Activity activity, final String[] permissions, final PermissionCallback callback,
                            final boolean isMandatory, final boolean retried) {
        // Marked as asked, so dialog.PermissionHelper sends a later refusal to the app settings.
        alrelio.android.consumer.util.dialog.PermissionHelper.markAsked(activity, permissions);
        RxPermissions helper = helperOf(activity);
        if (helper == null) {
            // No helper to hear the answer: Android still asks, and the action runs on a later
            // call once the permission is granted.
            ActivityCompat.requestPermissions(activity, permissions, REQUEST_CODE);
            return;
        }
        requestFlag = true;
        requestOwner = new WeakReference<>(activity);
        final int[] answers = {0};
        final boolean[] refused = {false, false};
        helper.requestEach(permissions).subscribe(new Action1<Permission>() {
            @Override
            public void call(Permission permission) {
                if (!permission.granted) {
                    refused[0] = true;
                    if (!permission.shouldShowRequestPermissionRationale) {
                        refused[1] = true;
                    }
                }
                answers[0]++;
                if (answers[0] == permissions.length) {
                    finish(activity, permissions, callback, isMandatory, refused[0], refused[1]);
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                requestFlag = false;
                if (!retried && !activity.isFinishing()) {
                    // Asked while the screen's fragments were changing: ask again once they are done.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            ask(activity, permissions, callback, isMandatory, true);
                        }
                    });
                    return;
                }
                Logger.e("Permission request failed", throwable);
                callback.onDenied();
            }
        });
    }

    private static void finish(Activity activity, String[] permissions, PermissionCallback callback,
                               boolean isMandatory, boolean refused, boolean permanently) {
        requestFlag = false;
        if (!refused) {
            callback.onGranted();
        } else if (permanently) {
            callback.onPermanentlyDenied();
            if (isMandatory && !activity.isFinishing()) {
                // Only the app settings can grant it now; this dialog leads there.
                for (String permission : permissions) {
                    if (!hasPermission(activity, permission)) {
                        alrelio.android.consumer.util.dialog.PermissionHelper.requestPermission(activity, permission, true);
                        break;
                    }
                }
            }
        } else {
            callback.onDenied();
        }
    }
}
