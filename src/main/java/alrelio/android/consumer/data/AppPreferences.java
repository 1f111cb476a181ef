package alrelio.android.consumer.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;

import com.google.gson.Gson;
import com.orhanobut.logger.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import alrelio.android.consumer.android.AlrelioApp;
import alrelio.android.consumer.service.models.serviceLocations.ServiceCenter;

/**
 * The app's key-value settings (consumer id, login state, tokens, the chosen service centre...)
 * kept in one SharedPreferences file, plus the local store of images taken before upload.
 * Objects are kept as Gson JSON text. A key that was never written reads as 0, false, "" or null.
 */
public class AppPreferences {
    private static final String PREFERENCES_NAME = "AlrelioPreferences";

    private static AppPreferences instance;

    private Context context;
    private SharedPreferences preferences;
    private final Gson gson = new Gson();

    /**
     * Absolute path of the image written last by saveImage, or null before the first one or
     * after a write that failed.
     */
    private String lastSavedPath;

    private AppPreferences(Context context) {
        if (context != null) {
            attach(context);
        }
    }

    private void attach(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.preferences = this.context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    /**
     * The preferences file, opened on first use: a component made before the Application's
     * onCreate (a manifest receiver's field) may hold the instance before init has run.
     */
    private synchronized SharedPreferences prefs() {
        if (preferences == null) {
            Context appContext = AlrelioApp.getAppContext();
            if (appContext == null) {
                throw new IllegalStateException("AppPreferences.init(Context) must be called first");
            }
            attach(appContext);
        }
        return preferences;
    }

    /**
     * Called once by the Application with its context, before anything reads a setting. An
     * instance left from an earlier Application (a test run makes one per test) is moved to this
     * one's file, so what is built during start-up (e.g. manifest receivers) reads the right file.
     */
    public static synchronized void init(Context context) {
        if (instance == null) {
            instance = new AppPreferences(context);
        } else {
            instance.attach(context);
        }
    }

    /**
     * The shared instance. If init was not called yet, the file is opened from the Application's
     * context on first use.
     */
    public static synchronized AppPreferences getInstance() {
        if (instance == null) {
            instance = new AppPreferences(AlrelioApp.getAppContext());
        }
        return instance;
    }

    public int getInt(String key) {
        return prefs().getInt(key, 0);
    }

    public boolean getBoolean(String key) {
        return prefs().getBoolean(key, false);
    }

    public String getString(String key) {
        return prefs().getString(key, "");
    }

    public long getLong(String key, long defaultValue) {
        return prefs().getLong(key, defaultValue);
    }

    public void putInt(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    public void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    public void setBoolean(String key, boolean value) {
        putBoolean(key, value);
    }

    public void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public void putLong(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }

    public void put(String key, boolean value) {
        putBoolean(key, value);
    }

    public void put(String key, int value) {
        putInt(key, value);
    }

    public void put(String key, String value) {
        putString(key, value);
    }

    /**
     * Keeps any other object as its Gson JSON text; get/getObject read it back.
     */
    public void put(String key, Object value) {
        putString(key, value == null ? null : gson.toJson(value));
    }

    public void save(String key, ServiceCenter serviceCenter) {
        put(key, (Object) serviceCenter);
    }

    public <T> T get(String key, Class<T> type) {
        String json = prefs().getString(key, null);
        if (json == null || json.isEmpty()) {
            return null;
        }
        return gson.fromJson(json, type);
    }

    public <T> T getObject(String key, Class<T> type) {
        return get(key, type);
    }

    public void remove(String key) {
        prefs().edit().remove(key).apply();
    }

    /**
     * Writes bitmap as JPEG file "name.jpg" in the app's folder named folder and remembers its
     * path, which getLocalFilePath then returns.
     */
    public void saveImage(String folder, String name, Bitmap bitmap) {
        prefs();
        File directory = context.getExternalFilesDir(folder);
        if (directory == null) {
            directory = new File(context.getFilesDir(), folder);
        }
        if (!directory.exists() && !directory.mkdirs()) {
            Logger.e("Could not create image folder " + directory);
        }
        File file = new File(directory, name + ".jpg");
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
            lastSavedPath = file.getAbsolutePath();
        } catch (IOException e) {
            lastSavedPath = null;
            Logger.e("Could not save image " + file + ": " + e.getMessage());
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * Path of the image saveImage wrote last.
     */
    public String getLocalFilePath() {
        return lastSavedPath;
    }

    public void saveBitmap(String folder, String name, Bitmap bitmap) {
        saveImage(folder, name, bitmap);
    }

    public String getImagePath() {
        return getLocalFilePath();
    }

    public String getLocalImagePath() {
        return getLocalFilePath();
    }

    public String getLastSavedPath() {
        return getLocalFilePath();
    }
}
