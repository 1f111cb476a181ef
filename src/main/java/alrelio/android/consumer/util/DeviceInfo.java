/*
 * Gathers device identifiers and hardware details, and persists the phone identifiers so they
 * survive later lookups. Instance methods read the IMEI, second IMEI and serial through the
 * telephony service and Build, behind a READ_PHONE_STATE permission request made on the current
 * activity, so getInstance or init must run first. Static methods work from any Context. The read
 * methods try the Hawk store first, then query each listed application's "sharedData" content
 * provider, and save the first non-empty hit. The save methods write one value to three places: a
 * backup notice, Hawk, and this app's own shared-data provider.
 */
package alrelio.android.consumer.util;

import android.Manifest;
import android.app.Activity;
import android.app.backup.BackupManager;
import android.content.ContentProviderClient;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.RemoteException;
import android.os.StatFs;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;

import com.orhanobut.hawk.Hawk;
import com.orhanobut.logger.Logger;

import alrelio.android.consumer.data.source.local.SharedDataContract;

/**
 * Android device information
 */
public class DeviceInfo {
    /**
     * One shared instance. Each getInstance call swaps in the given activity. The telephony
     * manager is static, so it is fetched once from the application context of whichever context
     * comes first and is then reused by the static methods too.
     */
    private static DeviceInfo instance;
    /**
     * Used for permission requests and for the content resolver in getSerial; replaced on every
     * getInstance call, so later lookups use the most recent activity.
     */
    private Activity activity;
    private static TelephonyManager telephonyManager;

    private String manufacturer;
    private String model;

    /**
     * A null value means not looked up yet. Once a getter stores "", later calls skip the lookup
     * for good.
     */
    private String imei;
    private String secondImei;

    private String serial;

    private String brand;

    private String device;

    private String memory;

    /**
     * Lazily creates the single instance, then always calls init so the given activity becomes
     * current even when the instance already existed.
     */
    public static DeviceInfo getInstance(Activity activity) {
        if (instance == null)
            instance = new DeviceInfo();

        instance.init(activity);
        return instance;
    }

    /**
     * Must run before the instance getters, which use activity and telephonyManager; the telephony
     * manager is fetched only if no earlier call set it.
     */
    public void init(Activity activity) {
        this.activity = activity;
        if (telephonyManager == null)
            telephonyManager = (TelephonyManager) activity.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
    }

    /**
     * This getter and the model, brand and manufacturer getters re-read Build on every call; their
     * fields only hold the last value returned.
     */
    public String getDevice() {
        device = Build.DEVICE;
        return device;
    }

    /**
     * Requests READ_PHONE_STATE with no rationale shown and reads the IMEI inside the granted
     * callback. The value is returned only if the callback has already set it by the time the null
     * check below runs.
     */
    public String getImei() {
        if (imei == null) {
            PermissionHelper.setShowRationale(false);
            PermissionHelper.runWithPermission(activity, Manifest.permission.READ_PHONE_STATE, new Runnable() {
                @Override
                public void run() {
                    // getDeviceId is used before Android O; getImei is used from O onward.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                        imei = telephonyManager.getDeviceId();
                    } else {
                        imei = telephonyManager.getImei();
                    }
                }
            });
        }

        // Turns a missing IMEI into "". Because "" is not null, any later call returns "" without
        // asking again.
        if (imei == null)
            imei = "";

        return imei;
    }

    /**
     * The anonymous Runnable is run directly on the calling thread, so memory is set before the
     * return.
     */
    public String getMemory() {
        if (memory == null) {
            new Runnable() {
                @Override
                public void run() {
                    // Takes the whole-GiB figure from getTotalMemoryGb, which has already rounded
                    // down.
                    int memInGB = (int) getTotalMemoryGb();
                    int count = 2;
                    // Doubles count once per halving while the value is at least 2. For 25: 12, 6,
                    // 3, 1 gives count 32, so "32GB". For 32: five halvings give "64GB". For 0 or
                    // 1: "2GB".
                    while ((memInGB / 2) > 0) {
                        count *= 2;
                        memInGB /= 2;
                    }

                    memory = count + "GB";

                    Logger.d("Memory : " + memory);
                }
            }.run();
        }

        return memory;
    }

    public String getModel() {
        model = Build.MODEL;
        return model;
    }

    public String getBrand() {
        brand = Build.BRAND;
        return brand;
    }

    public String getManufacturer() {
        manufacturer = Build.MANUFACTURER;
        return manufacturer;
    }

    /**
     * Before O, Build.SERIAL needs no permission. From O, Build.getSerial is only called inside
     * the READ_PHONE_STATE callback.
     */
    public String getSerial() {
        if (serial == null) {
            if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                serial = Build.SERIAL;
            } else {
                PermissionHelper.setShowRationale(false);
                PermissionHelper.runWithPermission(activity, Manifest.permission.READ_PHONE_STATE, new Runnable() {
                    @Override
                    public void run() {
                        serial = Build.getSerial();
                    }
                });
            }
        }

        // Runs on every call that has a serial, even when it was already cached, so each such
        // call writes Hawk and the shared provider again.
        if (serial != null) {
            Hawk.put("Serial", serial);

            ContentValues contentValues2 = new ContentValues();
            contentValues2.put("SerialNo", serial);

            // Unlike saveSerial, this insert has no try block, so an exception from the provider
            // reaches the caller.
            activity.getContentResolver().insert(SharedDataContract.SerialColumns.SERIAL_URI, contentValues2);
        }

        // Can be null when the permission callback has not set serial; nothing is stored in that
        // case, and the next call retries.
        return serial;
    }

    /**
     * Fills the second IMEI only on Android M or later with more than one phone slot, reading slot
     * index 1. All other cases end as "".
     */
    public String getSecondImei() {
        if (secondImei == null) {
            PermissionHelper.setShowRationale(false);
            PermissionHelper.runWithPermission(activity, Manifest.permission.READ_PHONE_STATE, new Runnable() {
                @Override
                public void run() {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (telephonyManager.getPhoneCount() > 1)
                            secondImei = telephonyManager.getDeviceId(1);
                    }
                }
            });
        }

        if (secondImei == null)
            secondImei = "";

        return secondImei;
    }

    /**
     * Measures the total size of the data partition through StatFs, not RAM. The int getters are
     * used up to API 18, and the long getters after that.
     */
    public long getTotalMemoryGb() {
        StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
        long blockSize;
        long totalBlocks;
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            blockSize = stat.getBlockSize();
            totalBlocks = stat.getBlockCount();
        } else {
            blockSize = stat.getBlockSizeLong();
            totalBlocks = stat.getBlockCountLong();
        }
        long total = totalBlocks * blockSize;
        // Integer division by 1024³ (which fits in an int) rounds down, so a 31.9 GiB partition
        // yields 31.
        long gb = total / (1024 * 1024 * 1024);
        return gb;
    }

    /**
     * Returns the serial: from Hawk, or from Build.SERIAL below O, or else from the first sibling
     * provider that has one. Gives "" if none does.
     */
    public static String readSerial(Context context) {
        String serial = Hawk.get("Serial", "");
        Logger.d("Serial Hawk : " + serial);


        // Below O this overrides the Hawk value, so the provider loop only runs there if
        // Build.SERIAL itself is "".
        if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            serial = Build.SERIAL;
        }


        if (serial.equals("")) {
            for (String id : AppUtils.getApplicationIds()) {
                Uri.Builder builder = new Uri.Builder();
                builder.scheme("content");
                builder.authority(id + ".provider.sharedData");
                Logger.d(id);
                builder.path("serial");
                Uri url = builder.build();

                // Null when no provider is installed under that authority, in which case the id is
                // skipped.
                ContentProviderClient contentProviderClient = context.getContentResolver().acquireContentProviderClient(url);
                try {
                    if (contentProviderClient != null) {
                        Cursor cursor = contentProviderClient.query(url, null, null, null, null);
                        if (cursor != null) {
                            if (cursor.moveToFirst()) {
                                // Only the first row's SerialNo column is read.
                                serial = cursor.getString(cursor.getColumnIndex("SerialNo"));
                                // A row stored without a value reads as none.
                                if (serial == null) serial = "";
                            }
                            cursor.close();
                        }
                    }
                } catch (RemoteException ex) {
                    ex.printStackTrace();
                } finally {
                    if (contentProviderClient != null) {
                        // ContentProviderClient.close exists from Android N; older releases use
                        // release.
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                            contentProviderClient.release();
                        } else {
                            contentProviderClient.close();
                        }
                    }
                }

                // Stop at the first app that returns a serial
                if (!serial.equals("")) {
                    saveSerial(serial, context);
                    break;
                }

            }
        }

        Logger.d("Serial: " + serial);
        return serial;
    }

    /**
     * Uses the same lookup chain as readSerial but with no Build fallback, reading path "imei" and
     * column "Imei" and saving through saveImei.
     */
    public static String readImei(Context context) {
        String imei = Hawk.get("IMEI", "");
        Logger.d("IMEI Hawk : " + imei);

        if (imei.equals("")) {
            for (String id : AppUtils.getApplicationIds()) {
                Uri.Builder builder = new Uri.Builder();
                builder.scheme("content");
                builder.authority(id + ".provider.sharedData");
                Logger.d(id);
                builder.path("imei");
                Uri url = builder.build();

                ContentProviderClient contentProviderClient = context.getContentResolver().acquireContentProviderClient(url);
                try {
                    if (contentProviderClient != null) {
                        Cursor cursor = contentProviderClient.query(url, null, null, null, null);
                        if (cursor != null) {
                            if (cursor.moveToFirst()) {
                                imei = cursor.getString(cursor.getColumnIndex("Imei"));
                                if (imei == null) imei = "";
                            }
                            cursor.close();
                        }
                    }
                } catch (RemoteException ex) {
                    ex.printStackTrace();
                } finally {
                    if (contentProviderClient != null) {
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                            contentProviderClient.release();
                        } else {
                            contentProviderClient.close();
                        }
                    }
                }

                // Stop at the first app that returns an IMEI
                if (!imei.equals("")) {
                    saveImei(imei, context);
                    break;
                }

            }
        }

        Logger.d("IMEI: " + imei);
        return imei;
    }

    /**
     * Same chain for the second SIM slot, using Hawk key "AlternateIMEI", path "alternateImei" and
     * column "AltImei".
     */
    public static String readAlternateImei(Context context) {
        String imei = Hawk.get("AlternateIMEI", "");
        Logger.d("ALT IMEI Hawk : " + imei);

        if (imei.equals("")) {
            for (String id : AppUtils.getApplicationIds()) {
                Uri.Builder builder = new Uri.Builder();
                builder.scheme("content");
                builder.authority(id + ".provider.sharedData");
                builder.path("alternateImei");
                Uri url = builder.build();

                ContentProviderClient contentProviderClient = context.getContentResolver().acquireContentProviderClient(url);
                try {
                    if (contentProviderClient != null) {
                        Cursor cursor = contentProviderClient.query(url, null, null, null, null);
                        if (cursor != null) {
                            if (cursor.moveToFirst()) {
                                imei = cursor.getString(cursor.getColumnIndex("AltImei"));
                                if (imei == null) imei = "";
                            }
                            cursor.close();
                        }
                    }
                } catch (RemoteException ex) {
                    ex.printStackTrace();
                } finally {
                    if (contentProviderClient != null) {
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                            contentProviderClient.release();
                        } else {
                            contentProviderClient.close();
                        }
                    }
                }

                // Stop at the first app that returns an alternate IMEI
                if (!imei.equals("")) {
                    saveAlternateImei(imei, context);
                    break;
                }

            }

        }

        Logger.d("ALT IMEI: " + imei);
        return imei;
    }

    /**
     * The Settings.Secure ANDROID_ID value, read with no permission check.
     */
    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID);
    }

    /**
     * Reads whatever identifiers the current permission state allows and saves each non-empty one.
     * This needs no Activity and no prior getInstance call.
     */
    public static void cacheIdentifiers(Context context) {
        String imei = "", secondImei = "", serial = "";
        if (ContextCompat.checkSelfPermission(context,
                Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            // Static callers may run before any init, so the telephony manager is created here if
            // needed.
            if (telephonyManager == null)
                telephonyManager = (TelephonyManager) context.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                serial = Build.SERIAL;
                imei = telephonyManager.getDeviceId();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (telephonyManager.getPhoneCount() > 1)
                        secondImei = telephonyManager.getDeviceId(1);
                }
            } else {
                // From O, the serial and both IMEIs come from the newer APIs. getImei(1) reads the
                // second slot, with no M check needed.
                serial = Build.getSerial();
                imei = telephonyManager.getImei();
                if (telephonyManager.getPhoneCount() > 1)
                    secondImei = telephonyManager.getImei(1);
            }
        } else {
            // Without the permission, only the pre-O serial can be read. The IMEIs stay "".
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                serial = Build.SERIAL;
            }
        }

        // Null or empty values are skipped, so an earlier saved value is never overwritten with
        // "".
        if (serial != null && !serial.equals(""))
            saveSerial(serial, context);
        if (imei != null && !imei.equals(""))
            saveImei(imei, context);
        if (secondImei != null && !secondImei.equals(""))
            saveAlternateImei(secondImei, context);
    }

    /**
     * Does nothing for a null context. Otherwise it flags backup data as changed, stores the value
     * in Hawk, and inserts it into this app's provider, where readSerial in other apps can find
     * it.
     */
    public static void saveSerial(String serial, Context context) {
        if (context != null) {
            Logger.i("Saving serial");
            BackupManager.dataChanged(context.getPackageName());
            Hawk.put("Serial", serial);

            ContentValues contentValues2 = new ContentValues();
            contentValues2.put("SerialNo", serial);

            // Any failure of the provider insert is printed and swallowed, so the Hawk copy still
            // stands.
            try {
                context.getContentResolver().insert(SharedDataContract.SerialColumns.SERIAL_URI, contentValues2);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Same three writes as saveSerial, using key "IMEI", column "Imei" and the IMEI URI.
     */
    public static void saveImei(String imei, Context context) {
        if (context != null) {
            Logger.i("Saving IMEI");
            BackupManager.dataChanged(context.getPackageName());
            Hawk.put("IMEI", imei);

            ContentValues contentValues2 = new ContentValues();
            contentValues2.put("Imei", imei);

            try {
                context.getContentResolver().insert(SharedDataContract.ImeiColumns.IMEI_URI, contentValues2);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Same three writes, using key "AlternateIMEI", column "AltImei" and the alternate-IMEI URI.
     */
    public static void saveAlternateImei(String imei, Context context) {
        if (context != null) {
            Logger.i("Saving alternate IMEI");
            BackupManager.dataChanged(context.getPackageName());
            Hawk.put("AlternateIMEI", imei);

            ContentValues contentValues2 = new ContentValues();
            contentValues2.put("AltImei", imei);

            try {
                context.getContentResolver().insert(SharedDataContract.AlternateImeiColumns.ALTERNATE_IMEI_URI, contentValues2);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }
}
