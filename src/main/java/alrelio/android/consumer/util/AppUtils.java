package alrelio.android.consumer.util;

import android.app.ActivityManager;
import android.app.DownloadManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.widget.Toast;

import com.orhanobut.hawk.Hawk;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import oneplus.consumer.store.R;

import alrelio.android.consumer.common.BaseActivity;
import alrelio.android.consumer.data.AppPreferences;
import alrelio.android.consumer.data.models.Config;
import alrelio.android.consumer.data.models.Consumer;
import alrelio.android.consumer.data.models.ConsumerProduct;
import alrelio.android.consumer.data.models.ProductDetails;
import alrelio.android.consumer.service.track.models.ServiceFeedback;

/**
 * Helpers shared by the screens: the device and its state, fonts, the signed-in session, and a
 * few lookups in the stored app config.
 */
public class AppUtils {

    /**
     * The product sub-category of phones, whose identifier is the IMEI.
     */
    private static final int MOBILE_SUBCATEGORY_ID = 12;

    private static final String MAPS_PACKAGE = "com.google.android.apps.maps";

    private static AppUtils instance;

    /**
     * Fonts already read from the assets, by code.
     */
    private final HashMap<Integer, Typeface> typefaces = new HashMap<>();

    private AppUtils() {
    }

    public static synchronized AppUtils getInstance() {
        if (instance == null) {
            instance = new AppUtils();
        }
        return instance;
    }

    // ---- Network and device ----

    /**
     * False for a null context, as from a fragment that is no longer attached.
     */
    public boolean isNetworkAvailable(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return false;
        }
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    public boolean isNetworkConnected(Context context) {
        return isNetworkAvailable(context);
    }

    /**
     * True when a SIM is inserted and ready.
     */
    public boolean hasSimCard(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return telephonyManager != null && telephonyManager.getSimState() == TelephonyManager.SIM_STATE_READY;
    }

    /**
     * True when this app is installed on the system image (also after an update of it).
     */
    public boolean isSystemApp(Context context) {
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        return (applicationInfo.flags & (ApplicationInfo.FLAG_SYSTEM | ApplicationInfo.FLAG_UPDATED_SYSTEM_APP)) != 0;
    }

    /**
     * True once the phone's first setup is done.
     */
    public boolean isDeviceProvisioned(Context context) {
        return Settings.Global.getInt(context.getContentResolver(), Settings.Global.DEVICE_PROVISIONED, 0) != 0;
    }

    /**
     * True unless this app's process is in the foreground.
     */
    public boolean isAppInBackground(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager == null) {
            return true;
        }
        List<ActivityManager.RunningAppProcessInfo> processes = activityManager.getRunningAppProcesses();
        if (processes == null) {
            return true;
        }
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            if (process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                for (String activePackage : process.pkgList) {
                    if (activePackage.equals(context.getPackageName())) {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    /**
     * The maps app that the directions links open.
     */
    public boolean isGoogleMapsInstalled(Context context) {
        try {
            context.getPackageManager().getPackageInfo(MAPS_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public boolean isMapsInstalled(Context context) {
        return isGoogleMapsInstalled(context);
    }

    public static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    /**
     * The apps whose shared-data provider holds this device's identifiers (DeviceInfo reads
     * "<id>.provider.sharedData" of each): those the stored app config names, else this app alone,
     * whose id is the package of its R class.
     */
    public static Iterable<String> getApplicationIds() {
        Config config = Hawk.get("appConfig", null);
        if (config != null && config.getApplicationIDs() != null && config.getApplicationIDs().length > 0) {
            return Arrays.asList(config.getApplicationIDs());
        }
        String rClass = R.class.getName();
        return Collections.singletonList(rClass.substring(0, rClass.lastIndexOf('.')));
    }

    // ---- Fonts ----

    /**
     * The asset path of the font with this code, for example "fonts/91.ttf".
     */
    public String getFontPath(int fontCode) {
        return "fonts/" + fontCode + ".ttf";
    }

    /**
     * The font with this code from the assets; the default font when it can't be read.
     */
    public Typeface loadTypeface(AssetManager assets, int fontCode) {
        Typeface typeface = typefaces.get(fontCode);
        if (typeface == null) {
            try {
                typeface = Typeface.createFromAsset(assets, getFontPath(fontCode));
                typefaces.put(fontCode, typeface);
            } catch (RuntimeException e) {
                Logger.e("Font " + fontCode + " not loaded", e);
                typeface = Typeface.DEFAULT;
            }
        }
        return typeface;
    }

    /**
     * Puts HTML text in a page that shows it in the font with this code. The font is found when
     * the page is loaded with the assets folder as its base URL.
     */
    public String wrapHtmlWithFont(String html, int fontCode) {
        return "<html><head><style type=\"text/css\">\n" +
                "@font-face {\n" +
                "    font-family: MyFont;\n" +
                "    src: url(\"" + getFontPath(fontCode) + "\")\n" +
                "}\n" +
                "body {\n" +
                "    font-family: MyFont;\n" +
                "}</style></head><body>" + (html == null ? "" : html) + "</body></html>";
    }

    // ---- Screens ----

    public static void replaceFragment(FragmentManager fragmentManager, Fragment fragment, int containerId) {
        FragmentNavigator.replaceFragment(fragmentManager, containerId, fragment, false);
    }

    public void showToast(BaseActivity activity, String message, int gravity, int duration, boolean customToast) {
        activity.showToast(activity, message, gravity, duration, customToast);
    }

    /**
     * Hands the file to the system's download manager, which saves it in Downloads and shows its
     * progress in a notification.
     */
    public void downloadFile(String url, BaseActivity activity) {
        try {
            Uri uri = Uri.parse(url);
            String fileName = uri.getLastPathSegment();
            if (TextUtils.isEmpty(fileName)) {
                fileName = "download";
            }
            DownloadManager.Request request = new DownloadManager.Request(uri);
            request.setTitle(fileName);
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);
            DownloadManager downloadManager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
            downloadManager.enqueue(request);
        } catch (Exception e) {
            Logger.e("Download failed", e);
            activity.showToast(activity, "Download failed", -1, Toast.LENGTH_SHORT, true);
        }
    }

    // ---- Products, plans and services ----

    /**
     * What analytics events tell about a product. Callers add their own keys to the map.
     */
    public static HashMap<String, Object> buildProductMap(ConsumerProduct product) {
        HashMap<String, Object> map = new HashMap<>();
        if (product == null) {
            return map;
        }
        map.put("ConsumerProductID", product.getConsumerProductID());
        map.put("ProductID", product.getProductID());
        map.put("ProductName", product.getProductName());
        map.put("ProductSubCategory", product.getProductSubcategoryName());
        if (product.getBrand() != null) {
            map.put("Brand", product.getBrand().getBrandName());
        }
        return map;
    }

    /**
     * "IMEI" for a phone, otherwise "Serial", as in "Add by IMEI Number".
     */
    public String getIdentifierLabel(int productSubCategoryId) {
        return productSubCategoryId == MOBILE_SUBCATEGORY_ID ? "IMEI" : "Serial";
    }

    /**
     * A sold plan covers the device while its status is 1 or 2, the statuses shown as valid.
     */
    public boolean isPlanCovered(ProductDetails plan) {
        return plan != null && (plan.getStatus() == 1 || plan.getStatus() == 2);
    }

    /**
     * The label of a sold plan's status in the history: 1 and 2 are valid, 0 waits for
     * activation.
     */
    public String getPlanStatusText(int status) {
        switch (status) {
            case 1:
            case 2:
                return "Active";
            case 0:
                return "Activation pending";
            default:
                return "Inactive";
        }
    }

    /**
     * The feedback questions of a service type from the stored app config, one per rating; empty
     * when the config has none.
     */
    public ArrayList<ServiceFeedback> getServiceFeedbacks(int serviceTypeId) {
        Config config = Hawk.get("appConfig", null);
        if (config != null && config.getServiceFeedbackList() != null) {
            ArrayList<ServiceFeedback> feedbacks = config.getServiceFeedbackList().get(serviceTypeId);
            if (feedbacks != null) {
                return feedbacks;
            }
        }
        return new ArrayList<>();
    }

    // ---- Session ----

    /**
     * The user id of a store staff login, 0 when none is stored.
     */
    public static int getUserId360() {
        return AppPreferences.getInstance().getInt("userId360");
    }

    /**
     * Stores the signed-in consumer where the app reads it: Hawk "Consumer" and its fields,
     * "ConsumerID" in Hawk and in the preferences, and, when the consumer carries a token (as the
     * sign-up answer does), Hawk "AccessToken" and the token keys BaseFragment.restoreLoginState
     * writes. A consumer without a token (a profile answer) keeps the stored token.
     */
    public void storeConsumerSession(Consumer consumer) {
        if (consumer == null) {
            return;
        }
        Hawk.put("Consumer", consumer);
        Hawk.put("ConsumerName", consumer.getName());
        Hawk.put("ConsumerEmail", consumer.getEmailID());
        Hawk.put("ConsumerAltMobile", consumer.getAlternateMobileNo());
        AppPreferences preferences = AppPreferences.getInstance();
        if (!TextUtils.isEmpty(consumer.getMobileNo())) {
            Hawk.put("MobileNumber", consumer.getMobileNo());
            preferences.put("MobileNumber", consumer.getMobileNo());
        }
        if (consumer.getConsumerID() > 0) {
            Hawk.put("ConsumerID", consumer.getConsumerID());
            preferences.putInt("ConsumerID", consumer.getConsumerID());
        }
        if (consumer.getAccessToken() != null && !TextUtils.isEmpty(consumer.getAccessToken().getId())) {
            String tokenId = consumer.getAccessToken().getId();
            Hawk.put("AccessToken", consumer.getAccessToken());
            Hawk.put("AccessTokenID", tokenId);
            preferences.putString("AccessToken", tokenId);
            preferences.putString("AccessTokenID", tokenId);
            if (consumer.getConsumerID() > 0) {
                preferences.putBoolean("IsLoggedIn", true);
            }
        }
    }
}
