/*
 * Keeps diagnosis and monitoring results in a first-in, first-out queue in Hawk storage, defines
 * the catalogue of diagnosis features, and turns event objects into display rows. Each save
 * appends its createdDate to a key list and stores the payload as JSON under that date;
 * getLastSaved… reads the head of that list and deleteLast… removes it, so a get followed by a
 * delete works through results in the order they were saved. Feature lists are built per category
 * and sorted by id. extractEventInfo and extractNetworkEventInfo read event fields by reflection
 * and keep only those named in the "appConfig" diagnosis config, and getDiagnosisGroups uses them
 * to group results by the config's group name.
 */
package alrelio.android.consumer.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.hawk.Hawk;
import com.orhanobut.logger.Logger;

import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import oneplus.consumer.store.R;

import alrelio.android.consumer.data.AppPreferences;
import alrelio.android.consumer.data.models.Config;
import alrelio.android.consumer.diagnosis.models.DiagnosisFeature;
import alrelio.android.consumer.diagnosis.models.DiagnosisGroup;
import alrelio.android.consumer.diagnosis.models.events.BatteryEvent;
import alrelio.android.consumer.diagnosis.models.events.CPUEvent;
import alrelio.android.consumer.diagnosis.models.events.ConfigEvent;
import alrelio.android.consumer.diagnosis.models.events.DiagnosisData;
import alrelio.android.consumer.diagnosis.models.events.EventInfo;
import alrelio.android.consumer.diagnosis.models.events.HistoryData;
import alrelio.android.consumer.diagnosis.models.events.NetworkEvent;
import alrelio.android.consumer.diagnosis.models.events.PhoneEvent;
import alrelio.android.consumer.diagnosis.models.events.SensorDataEvent;
import alrelio.android.consumer.diagnosis.models.events.StatusEvent;
import alrelio.android.consumer.diagnosis.models.events.StorageEvent;
import alrelio.android.consumer.diagnosis.models.events.ValueEvent;
import alrelio.android.consumer.diagnosis.models.events.WifiEvent;

/**
 * Holds no per-instance state, so every method works on Hawk storage, AppPreferences, the passed
 * arguments or platform values.
 */
public class DiagnosisManager {

    /**
     * Created lazily by the first getInstance call and reused after that.
     */
    private static DiagnosisManager instance = null;

    /**
     * Default category list that getFeatures uses when the caller passes null or an empty array;
     * each name matches a case in getCategoryFeatures.
     */
    private static String[] categories = {"BUTTONS", "SCREEN", "CAMERA", "SOUND", "PORTS", "CONNECTIVITY", "HARDWARE", "SENSORS"};

    private DiagnosisManager() {

    }

    /**
     * Returns the one shared DiagnosisManager, creating it on the first call.
     */
    public static DiagnosisManager getInstance() {
        if (instance == null) {
            instance = new DiagnosisManager();
        }
        return instance;
    }

    /**
     * Queues one diagnosis result: createdDate is appended to "diagnosisResultKeys" and doubles as
     * the storage key for the payload. Saving the same createdDate twice adds a second list entry
     * but leaves only one stored payload, the later one.
     */
    public void saveDiagnosisResult(HashMap<String, Object> params, String createdDate) {
        Logger.d("saveDiagnosisResultsLocally");

        Type type = new TypeToken<HashMap<String, Object>>() {}.getType();
        Gson gson = new Gson();

        Logger.d("CreatedDate : " + gson.toJson(createdDate));
        Logger.d("Params : " + gson.toJson(params, type));

        // With the default, a first save starts from an empty list instead of null.
        ArrayList<String> resultKeys = (ArrayList<String>) Hawk.get("diagnosisResultKeys", new ArrayList<String>());
        resultKeys.add(createdDate);
        Hawk.put("diagnosisResultKeys", resultKeys);
        // The payload is stored as a JSON string, not as the map, so getLastSavedDiagnosisResult
        // has to parse it back.
        Hawk.put(createdDate, gson.toJson(params, type));

        // Reads the value back from Hawk only to log what was actually stored.
        String mParamsCheckString = gson.toJson((Object) Hawk.get(createdDate));
        String mResultKeyCheckString = gson.toJson(resultKeys);

        Logger.d(mParamsCheckString);
        Logger.d("Result Keys : " + mResultKeyCheckString);
    }

    /**
     * Same queueing as saveDiagnosisResult, but the date goes onto "monitoringResultKeys".
     * Payloads for both kinds sit directly under their createdDate in one store, so a date used
     * for both kinds shares a single payload.
     */
    public void saveMonitoringResult(HashMap<String, Object> params, String createdDate) {
        Logger.d("saveMonitoringDataLocally");

        Gson gson = new Gson();
        Type type = new TypeToken<HashMap<String, Object>>() {}.getType();

        Logger.d("CreatedDate : " + gson.toJson(createdDate));
        Logger.d("Params : " + gson.toJson(params, type));

        // Falls back to an empty list on the first save, so add never runs on null.
        ArrayList<String> resultKeys = (ArrayList<String>) Hawk.get("monitoringResultKeys", new ArrayList<String>());
        resultKeys.add(createdDate);

        Hawk.put("monitoringResultKeys", resultKeys);
        // The payload is written after the key list, under the date that was just appended.
        Hawk.put(createdDate, gson.toJson(params, type));

        String mResultKeyCheckString = gson.toJson(resultKeys);
        Logger.d("Result Keys : " + mResultKeyCheckString);
    }

    /**
     * Reports "synced" only when no diagnosis result is waiting: true for a missing or empty key
     * list, false as soon as one key remains.
     */
    public boolean isDiagnosisDataSynced() {
        Logger.d("isDiagnosisDataSynced");
        ArrayList<String> resultKeys = (ArrayList<String>) Hawk.get("diagnosisResultKeys");
        boolean isDiagnosisDataSynced = false;
        // Both a never-written list (null) and a list emptied by deleteLastDiagnosisResult count
        // as nothing pending.
        if (resultKeys == null || resultKeys.size() == 0) {
            Logger.i("no result found");
            isDiagnosisDataSynced = true;
        } else {
            Logger.i("some result found");
        }
        return isDiagnosisDataSynced;
    }

    /**
     * Monitoring version of isDiagnosisDataSynced: true only when "monitoringResultKeys" is
     * missing or empty.
     */
    public boolean isMonitoringDataSynced() {
        Logger.d("isMonitoringDataSynced");
        ArrayList<String> resultKeys = (ArrayList<String>) Hawk.get("monitoringResultKeys");
        boolean isDiagnosisDataSynced = false;
        if (resultKeys == null || resultKeys.size() == 0) {
            Logger.i("no result found");
            isDiagnosisDataSynced = true;
        } else {
            Logger.i("some result found");
        }
        return isDiagnosisDataSynced;
    }

    /**
     * Returns the payload of the entry at index 0, which is the earliest save still queued, not
     * the newest. Example: saves A then B give [A, B]; this returns A's map. Returns null when the
     * list is missing or empty, when the key has no payload, or when the payload is neither a
     * String nor a HashMap.
     */
    public HashMap<String, Object> getLastSavedDiagnosisResult() {
        Logger.d("getLastSavedDiagnosisResult");
        HashMap<String, Object> params = null;
        Gson gson = new Gson();
        ArrayList<String> resultKeys = (ArrayList<String>) Hawk.get("diagnosisResultKeys");

        String mResultKeyCheckString = gson.toJson(resultKeys);
        Logger.d("Result Keys : " + mResultKeyCheckString);
        // With no queued keys the method skips lookup and logging and returns null.
        if (resultKeys != null && resultKeys.size() != 0) {
            // Index 0 is the same entry that deleteLastDiagnosisResult removes, so the two calls
            // stay paired.
            String resultKey = resultKeys.get(0);

            Type type = new TypeToken<HashMap<String, Object>>() {}.getType();
            if (Hawk.contains(resultKey)) {

                // saveDiagnosisResult stores JSON text, which Gson parses back into a HashMap;
                // numbers come back as Double because the value type is Object.
                if (Hawk.get(resultKey) instanceof String) {
                    params = gson.fromJson((String) Hawk.get(resultKey), type);
                } else if (Hawk.get(resultKey) instanceof HashMap) {
                    params = (HashMap<String, Object>) Hawk.get(resultKey);
                }
            }
            Logger.d("CreatedDate : " + gson.toJson(resultKey));
            Logger.d("Params : " + gson.toJson(params));
        }
        return params;
    }

    /**
     * Monitoring version of getLastSavedDiagnosisResult: returns the payload for index 0 of
     * "monitoringResultKeys", the earliest queued save, or null in the same cases.
     */
    public HashMap<String, Object> getLastSavedMonitoringResult() {
        Logger.d("getLastSavedMonitoringResult");
        HashMap<String, Object> params = null;
        Gson gson = new Gson();
        ArrayList<String> resultKeys = (ArrayList<String>) Hawk.get("monitoringResultKeys");

        String mResultKeyCheckString = gson.toJson(resultKeys);
        Logger.d("Result Keys : " + mResultKeyCheckString);
        // Nothing queued means the result stays null.
        if (resultKeys != null && resultKeys.size() != 0) {
            String resultKey = resultKeys.get(0);

            Type type = new TypeToken<HashMap<String, Object>>() {}.getType();
            if (Hawk.contains(resultKey)) {

                if (Hawk.get(resultKey) instanceof String) {
                    params = gson.fromJson((String) Hawk.get(resultKey), type);
                } else if (Hawk.get(resultKey) instanceof HashMap) {
                    params = (HashMap<String, Object>) Hawk.get(resultKey);
                }
            }
            Logger.d("CreatedDate : " + gson.toJson(resultKey));
            Logger.d("Params : " + gson.toJson(params));
        }
        return params;
    }

    /**
     * Removes the head of the diagnosis queue, the entry getLastSavedDiagnosisResult returns, from
     * the key list and deletes its stored payload. Does nothing on a missing or empty list.
     */
    public void deleteLastDiagnosisResult() {
        Logger.d("deleteLastDiagnosisResult");
        ArrayList<String> resultKeys = (ArrayList<String>) Hawk.get("diagnosisResultKeys");
        String mResultKeyCheckString = new Gson().toJson(resultKeys);
        Logger.d("ResultKey : " + mResultKeyCheckString);
        // A null or empty list means there is nothing to remove, so the method writes nothing.
        if (resultKeys != null && resultKeys.size() != 0) {
            String resultKey = resultKeys.get(0);

            // The key is captured before remove(0) so its payload can still be deleted afterwards.
            // Example: [A, B] becomes [B], then A's payload is deleted.
            resultKeys.remove(0);

            String mResultKeyCheckStringUpdated = new Gson().toJson(resultKeys);
            Logger.d("Updated ResultKey : " + mResultKeyCheckStringUpdated);

            // The shortened list has to be written back, because removing the entry only changed
            // the in-memory copy that was read.
            Hawk.put("diagnosisResultKeys", resultKeys);
            Hawk.delete(resultKey);
        }
    }

    /**
     * Monitoring version of deleteLastDiagnosisResult: pops index 0 of "monitoringResultKeys" and
     * deletes that date's payload, and does nothing when the list is missing or empty.
     */
    public void deleteLastMonitoringResult() {
        Logger.d("deleteLastMonitoringResult");
        ArrayList<String> resultKeys = (ArrayList<String>) Hawk.get("monitoringResultKeys");
        String mResultKeyCheckString = new Gson().toJson(resultKeys);
        Logger.d("ResultKey : " + mResultKeyCheckString);
        if (resultKeys != null && resultKeys.size() != 0) {
            String resultKey = resultKeys.get(0);

            resultKeys.remove(0);

            String mResultKeyCheckStringUpdated = new Gson().toJson(resultKeys);
            Logger.d("Updated ResultKey : " + mResultKeyCheckStringUpdated);

            Hawk.put("monitoringResultKeys", resultKeys);
            Hawk.delete(resultKey);
        }
    }


    /**
     * Fixed, unsorted list of four features in id order 7, 0, 3, 23. PhoneInfo (id 23) appears
     * only here and in no category list.
     */
    public ArrayList<DiagnosisFeature> getBasicFeatures() {
        ArrayList<DiagnosisFeature> features = new ArrayList<>();
        features.add(new DiagnosisFeature(7,  R.drawable.wifi, R.drawable.congratulations, "NetworkInfo", "null", "Woohoo!", "Well done.", true, new NetworkEvent()));
        features.add(new DiagnosisFeature(0, R.drawable.battery, R.drawable.congratulations, "Battery", "null", "All Well!", "Go ahead.", true, new BatteryEvent()));
        features.add(new DiagnosisFeature(3, R.drawable.wifi, R.drawable.congratulations, "WiFi", "null", "Woohoo!", "Well done.", true, new WifiEvent()));
        // PhoneInfo has -1 for both image arguments and empty strings for its texts, where the
        // other entries use drawables and messages.
        features.add(new DiagnosisFeature(23, -1, -1, "PhoneInfo", "", "", "" , true,new PhoneEvent()));
        return features;
    }


    /**
     * Collects features for the given categories, or for every entry in categories when the array
     * is null or empty, and sorts them by ascending id. With onlyBasicFeatures true and the
     * default categories the result is ids 0 to 8: CONNECTIVITY 1, 2, 3, 7; HARDWARE 0, 4, 5, 6;
     * SENSORS 8.
     */
    public ArrayList<DiagnosisFeature> getFeatures(String[] featurecategories, boolean onlyBasicFeatures) {
        ArrayList<DiagnosisFeature> features = new ArrayList<>();
        // An unknown category adds nothing because getCategoryFeatures has no default case. A
        // category named twice adds its features twice.
        if (featurecategories != null && featurecategories.length > 0) {
            for (String category: featurecategories) {
                features.addAll(getCategoryFeatures(category, onlyBasicFeatures));
            }
        } else {
            for (String category: categories) {
                features.addAll(getCategoryFeatures(category, onlyBasicFeatures));
            }
        }

        // Collections.sort is stable, so features with equal ids, such as a repeated category,
        // keep the order they were added in.
        Collections.sort(features, new Comparator() {
            @Override
            public int compare(Object o1, Object o2) {
                return compareFeatures((DiagnosisFeature) o1, (DiagnosisFeature) o2);
            }

            public int compareFeatures(DiagnosisFeature f1, DiagnosisFeature f2) {
                // Subtracting ids gives negative, zero or positive as needed; the ids used here
                // are between 0 and 22, so the subtraction cannot overflow.
                return f1.getId() - f2.getId();
            }
        });
        return features;
    }


    /**
     * Builds a new list of features for one category name. onlyBasicFeatures drops the entries
     * that sit behind !onlyBasicFeatures; the other entries are always added. A null category
     * throws NullPointerException because Java switches on a String.
     */
    private ArrayList<DiagnosisFeature> getCategoryFeatures(String category, boolean onlyBasicFeatures) {
        ArrayList<DiagnosisFeature> m = new ArrayList<>();
        // An unmatched name falls through every case and leaves the list empty.
        switch (category) {
            case "BUTTONS":
                if (!onlyBasicFeatures) {
                    m.add(new DiagnosisFeature(16, R.drawable.volume_buttons, R.drawable.congratulations, "VolumeButton", "null", "Alright!", "We always knew you will get it right.", true, new StatusEvent()));
                }
                break;
            case "SCREEN":
                if (!onlyBasicFeatures) {
                    m.add(new DiagnosisFeature(17, R.drawable.touchscreen, R.drawable.congratulations, "Touch", "null", "Alright!", "We always knew you will get it right.", true, new StatusEvent()));
                    m.add(new DiagnosisFeature(18, R.drawable.addedtowishlist, R.drawable.deadspot, "DeadSpot", "null", "Great Observations.", "Lets move ahead.", true, new StatusEvent()));
                }
                break;
            case "CAMERA":
                if (!onlyBasicFeatures) {
                    m.add(new DiagnosisFeature(21, R.drawable.addedtowishlist, R.drawable.front_camera, "FrontCamera", "null", "Awesome Performance", "We are really looking for this.", true, new StatusEvent()));
                    m.add(new DiagnosisFeature(20, R.drawable.addedtowishlist, R.drawable.back_camera, "BackCamera", "null", "That's Great", "We are really looking for this.", true, new StatusEvent()));
                    m.add(new DiagnosisFeature(22, R.drawable.flashlight, R.drawable.congratulations, "FlashLight", "null", "Excellent", "We're done.", true, new StatusEvent()));
                }
                break;
            case "SOUND":
                if (!onlyBasicFeatures) {
                    m.add(new DiagnosisFeature(12, R.drawable.addedtowishlist, R.drawable.speaker, "Speaker", "null", "Great Observations.", "Lets move ahead.", true, new StatusEvent()));
                    m.add(new DiagnosisFeature(13, R.drawable.microphone, R.drawable.congratulations, "Microphone", "null", "Well done!", "You are really good at this.", true, new StatusEvent()));
                }
                break;
            case "PORTS":
                if (!onlyBasicFeatures) {
                    m.add(new DiagnosisFeature(14, R.drawable.addedtowishlist, R.drawable.headphone, "Headphone", "null", "Woohoo!", "That was easy.", true, new StatusEvent()));
                    m.add(new DiagnosisFeature(15, R.drawable.addedtowishlist, R.drawable.usb_charging, "USB", "null", "Woohoo!", "That was easy.", true, new StatusEvent()));
                }
                break;
            // Every connectivity feature is added whatever onlyBasicFeatures is; WiFi and
            // NetworkInfo carry their own event types, while Bluetooth and GPS use StatusEvent.
            case "CONNECTIVITY":

                m.add(new DiagnosisFeature(1,  R.drawable.bluetooth, R.drawable.congratulations, "Bluetooth", "null", "All Well!", "Going good.", true, new StatusEvent()));
                m.add(new DiagnosisFeature(2, R.drawable.gps, R.drawable.congratulations, "GPS", "null", "Awesome Performance", "That was easy.", true, new StatusEvent()));
                m.add(new DiagnosisFeature(3, R.drawable.wifi, R.drawable.congratulations, "WiFi", "null", "Woohoo!", "Well done.", true, new WifiEvent()));
                m.add(new DiagnosisFeature(7, R.drawable.wifi, R.drawable.congratulations, "NetworkInfo", "null", "Woohoo!", "Well done.", true, new NetworkEvent()));

                break;
            case "HARDWARE":
                if (!onlyBasicFeatures) {
                    m.add(new DiagnosisFeature(10, R.drawable.addedtowishlist, R.drawable.speaker, "Vibrator", "null", "Great Observations.", "Lets move ahead.", true, new StatusEvent()));
                    // Fingerprint is listed only on API level 23 (M) and above, and only when
                    // onlyBasicFeatures is false.
                    if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        m.add(new DiagnosisFeature(9, R.drawable.addedtowishlist, R.drawable.sensors, "Fingerprint", "null", "Superb!", "That was easy and your phone did good.", true, new StatusEvent()));
                    }
                }
                // These four hardware features are added even in basic mode. RAM and
                // InternalStorage both use StorageEvent, and each gets its own instance.
                m.add(new DiagnosisFeature(0, R.drawable.battery, R.drawable.congratulations, "Battery", "null", "All Well!", "Go ahead.", true, new BatteryEvent()));
                m.add(new DiagnosisFeature(4, R.drawable.wifi, R.drawable.congratulations, "RAM", "null", "Woohoo!", "Well done.", true, new StorageEvent()));
                m.add(new DiagnosisFeature(5, R.drawable.wifi, R.drawable.congratulations, "InternalStorage", "null", "Woohoo!", "Well done.", true,new StorageEvent()));
                m.add(new DiagnosisFeature(6, R.drawable.wifi, R.drawable.congratulations, "CPU", "null", "Woohoo!", "Well done.", true, new CPUEvent()));

                break;
            // Basic mode keeps only the Sensor feature (id 8, SensorDataEvent); ProximitySensor
            // needs full mode.
            case "SENSORS":
                if (!onlyBasicFeatures) {
                    m.add(new DiagnosisFeature(11, R.drawable.addedtowishlist, R.drawable.sensors, "ProximitySensor", "null", "Superb!", "That was easy and your phone did good.", true, new StatusEvent()));
                }
                m.add(new DiagnosisFeature(8, R.drawable.addedtowishlist, R.drawable.sensors, "Sensor", "null", "Superb!", "That was easy and your phone did good.", true, new SensorDataEvent()));
                break;
        }
        return m;
    }

    /**
     * Turns a status code into a label: 1 working, -1 not available, 0 skipped, 2 faulty. Any
     * other code gives an empty string.
     */
    public String getStatusText(int diagnosisStatus) {
        String feedback = "";
        switch (diagnosisStatus) {
            case 1:
                feedback = "Seems to be working";
                break;

            case -1:
                feedback = "Not Available";
                break;

            case 0:
                feedback = "Skipped";
                break;

            case 2:
                feedback = "Seems to be faulty";
                break;

            default:
                break;
        }
        return feedback;
    }

    /**
     * Color resource for a status code: green for 1, red for 2, general text color for -1 and 0.
     * Unknown codes return -1, not a resource id, unlike the starting value.
     */
    public int getStatusColor(int diagnosisStatus) {
        int color = R.color.general_text;
        switch (diagnosisStatus) {
            case 1:
                color = R.color.alrelioGreen;
                break;

            case -1:
                color = R.color.general_text;
                break;

            case 0:
                color = R.color.general_text;
                break;

            case 2:
                color = R.color.red;
                break;

            // Overrides the general_text default, so callers must handle -1 before using the
            // result as a resource id.
            default:
                color = -1;
                break;
        }
        return color;
    }

    /**
     * Returns the ConfigEvent stored under the feature's name in the cached app config. Returns
     * null when there is no "appConfig", no diagnosis config, or no entry for the name.
     */
    public ConfigEvent getFeatureConfig(DiagnosisFeature feature) {
        Config appConfig = (Config) Hawk.get("appConfig");
        if (appConfig != null) {
            HashMap<String, ConfigEvent> config = appConfig.getDiagnosisConfig();
            if (config != null) {
                if (config.containsKey(feature.getName())) {
                    return config.get(feature.getName());
                }
            }
        }
        return null;
    }

    /**
     * Builds display rows for one feature from its own event and the matching config entry. Passes
     * no HistoryData, so status values are not recorded. Returns an empty list when "appConfig" is
     * missing or the feature has no event. A missing config entry also gives an empty list,
     * because the extractors then mark every field as having no display data.
     */
    public ArrayList<EventInfo> getFeatureEventInfo(DiagnosisFeature feature) {
        Config appConfig = (Config) Hawk.get("appConfig");
        ArrayList<EventInfo> eventInfo = new ArrayList<>();
        if (appConfig != null) {
            HashMap<String, ConfigEvent> config = appConfig.getDiagnosisConfig();
            ConfigEvent eventConfig = null;
            if (config != null) {
                if (config.containsKey(feature.getName())) {
                    Logger.i("Config for feature " + feature.getName() + " found");
                    eventConfig = config.get(feature.getName());
                }
            }
            // The config lookup happens before this null check, so a feature without an event
            // simply keeps the empty list.
            if (feature.getEvent() != null) {
                // NetworkInfo goes through the extractor that handles SIM fields; every other
                // feature uses the general one.
                if (feature.getName().equals("NetworkInfo")) {
                    eventInfo = extractNetworkEventInfo(feature.getEvent(), eventConfig, null);
                } else {
                    eventInfo = extractEventInfo(feature.getEvent(), eventConfig, null);
                }
            }
        }

        return eventInfo;
    }

    /**
     * Merges every per-type event map in diagnosisData into groups keyed by the config's group
     * name and numbers the groups from 0. Map types that are null are skipped. Events with no
     * config entry go into no group, and when "appConfig" is missing the result is empty.
     */
    public ArrayList<DiagnosisGroup> getDiagnosisGroups(DiagnosisData diagnosisData) {
        HashMap<String, ArrayList<HistoryData>> groupDatas = new HashMap<>();
        ArrayList<DiagnosisGroup> groups = new ArrayList<>();

        HashMap<String, BatteryEvent> mBatteryEvent = diagnosisData.getBatteryEvent();
        if (mBatteryEvent != null) {
            Logger.i(mBatteryEvent.toString());
            // Each map's entries are handed to collectHistoryData, which reads the same groupDatas
            // map and adds to it, so groups build up across event types.
            Iterator it = mBatteryEvent.entrySet().iterator();
            collectHistoryData(it, groupDatas);
        }

        HashMap<String, StatusEvent> mStatusEvent = diagnosisData.getStatusEvent();
        if (mStatusEvent != null) {
            Logger.i(mStatusEvent.toString());
            Iterator it = mStatusEvent.entrySet().iterator();
            collectHistoryData(it, groupDatas);
        }

        HashMap<String, NetworkEvent> mNetworkEvent = diagnosisData.getNetworkEvent();
        if (mNetworkEvent != null) {
            Logger.i(mNetworkEvent.toString());
            Iterator it = mNetworkEvent.entrySet().iterator();
            collectHistoryData(it, groupDatas);
        }

        HashMap<String, WifiEvent> mWifiEvent = diagnosisData.getWifiEvent();
        if (mWifiEvent != null) {
            Logger.i(mWifiEvent.toString());
            Iterator it = mWifiEvent.entrySet().iterator();
            collectHistoryData(it, groupDatas);
        }

        HashMap<String, ValueEvent> mValueEvent = diagnosisData.getValueEvent();
        if (mValueEvent != null) {
            Logger.i(mValueEvent.toString());
            Iterator it = mValueEvent.entrySet().iterator();
            collectHistoryData(it, groupDatas);
        }

        HashMap<String, StorageEvent> mStorageEvent = diagnosisData.getStorageEvent();
        if (mStorageEvent != null) {
            Logger.i(mStorageEvent.toString());
            Iterator it = mStorageEvent.entrySet().iterator();
            collectHistoryData(it, groupDatas);
        }

        HashMap<String, SensorDataEvent> mSensorEvent = diagnosisData.getSenorDataEvent();
        if (mSensorEvent != null) {
            Logger.i(mSensorEvent.toString());
            Iterator it = mSensorEvent.entrySet().iterator();
            collectHistoryData(it, groupDatas);
        }

        HashMap<String, CPUEvent> mCPUEvent = diagnosisData.getCpuEvent();
        if (mCPUEvent != null) {
            Logger.i(mCPUEvent.toString());
            Iterator it = mCPUEvent.entrySet().iterator();
            collectHistoryData(it, groupDatas);
        }

        //Create diagnosis groups
        int index = 0;
        // Group order and the index values come from HashMap iteration order, which is
        // unspecified, so the same data can be numbered differently from one run to another.
        for (Map.Entry<String, ArrayList<HistoryData>> data: groupDatas.entrySet()) {
            DiagnosisGroup group = new DiagnosisGroup(index, data.getKey());
            group.setHistoryData(data.getValue());
            groups.add(group);
            index++;
        }

        return groups;
    }

    /**
     * Consumes the iterator, whose entries must be a String feature name mapped to an event
     * object. Each entry becomes a HistoryData whose rows, name and status are filled in, and it
     * is added to groupDatas under the config's group name. Entries without a config are built but
     * not stored. If "appConfig" is missing, the iterator is not advanced at all.
     */
    public void collectHistoryData(Iterator it, HashMap<String, ArrayList<HistoryData>> groupDatas) {
        //result groups : hashmap of <String, arraylist<HistoryData>
        //String groupname, historyList data
        Config appConfig = (Config) Hawk.get("appConfig");
        // Without an app config there are no group names, so nothing is collected.
        if (appConfig != null) {
            HashMap<String, ConfigEvent> config = appConfig.getDiagnosisConfig();
            while (it.hasNext()) {
                Map.Entry pair = (Map.Entry)it.next();
                Logger.i("Creating data for " + pair.getKey() + "with value " + pair.getValue());
                // A missing diagnosis config map is treated the same as a missing entry:
                // eventConfig is null.
                ConfigEvent eventConfig = config != null ? config.get(pair.getKey()) : null;
                HistoryData data = new HistoryData();
                ArrayList<EventInfo> eventInfo;
                if (((String) pair.getKey()).equals("NetworkInfo")) {
                    eventInfo = extractNetworkEventInfo(pair.getValue(), eventConfig, data);
                } else {
                    eventInfo = extractEventInfo(pair.getValue(), eventConfig, data);
                }
                data.setEventData(eventInfo);
                // The display name comes from the config when there is one; otherwise the raw key
                // is used.
                if (eventConfig != null) {
                    data.setName(eventConfig.getDisplayName());
                } else {
                    data.setName((String) pair.getKey());
                }
                // Only configured events are grouped. A new group name starts a new list, and
                // later events with that name are appended to it.
                if (eventConfig != null) {
                    if (groupDatas.containsKey(eventConfig.getGroupName())) {
                        groupDatas.get(eventConfig.getGroupName()).add(data);
                    } else {
                        ArrayList<HistoryData> histories = new ArrayList<>();
                        histories.add(data);
                        groupDatas.put(eventConfig.getGroupName(), histories);
                    }
                }
            }
        }
    }

    /**
     * Sets status on the feature's own event object and returns that same object, or a new
     * StatusEvent when the feature has none. The feature's event must be a StatusEvent or null;
     * any other event type, such as BatteryEvent, fails the cast with ClassCastException.
     */
    public StatusEvent buildStatusEvent(DiagnosisFeature feature, int status) {
        StatusEvent event;
        if (feature.getEvent() != null) {
            // The cast returns the same object, so the status set below is also visible through
            // feature.getEvent().
            event = (StatusEvent) feature.getEvent();
        } else {
            event = new StatusEvent();
        }
        event.setStatus(status);
        return event;
    }


    /**
     * Reads each field declared directly on the event's class by reflection and returns one row
     * for every non-null, non-zero field that the config names. Units from the config are added
     * after a space. A "status" field never becomes a row; instead it sets mHistoryData's status
     * when mHistoryData is not null.
     */
    public ArrayList<EventInfo> extractEventInfo(Object event, ConfigEvent configEvent, HistoryData mHistoryData) {

        ArrayList<EventInfo> eventList = new ArrayList<>();
        // getDeclaredFields includes static fields and leaves out inherited ones, which is why
        // static names such as CREATOR and serialVersionUID are filtered out below.
        for (final Field field : event.getClass().getDeclaredFields()) {
            field.setAccessible(true);
            try {
                Object value = field.get(event);
                // Null fields are skipped completely, including a null status.
                if (value!=null) {
                    boolean hasDisplayData = true;
                    // A missing config or missing eventNames rules out rows for every field, but
                    // the status handling below still runs.
                    if (configEvent!= null) {
                        if (configEvent.getEventNames() == null) {
                            Logger.i("No display names found for " + event);
                            hasDisplayData = false;
                        }
                    } else {
                        Logger.i("No config found for " + event);
                        hasDisplayData = false;
                    }

                    //check if value is empty or zero
                    if (value instanceof String) {
                        // Empty text and the text "0.0" count as having no value.
                        if (((String) value).isEmpty() || value.equals("0.0")) {
                            hasDisplayData = false;
                        }
                    }

                    // A Double equal to 0.0 is hidden; values of other numeric types, such as an
                    // int 0, are not caught by these checks.
                    if (value instanceof Double){
                        if ((Double) value == 0.0) {
                            hasDisplayData = false;
                        }
                    }

                    // Reaching this point with hasDisplayData true means configEvent is not null,
                    // so the calls on it below cannot throw NullPointerException.
                    if (hasDisplayData && !field.getName().equals("CREATOR") && !field.getName().equals("$change") && !field.getName().equals("serialVersionUID") && !field.getName().equals("status")) {
                        EventInfo info = new EventInfo();
                        // Fields that are missing from eventNames produce no row, even when they
                        // hold a value.
                        if (configEvent.getEventNames() != null) {
                            Logger.i("Field name " + field.getName() + " for event " + configEvent.getDisplayName());
                            if (configEvent.getEventNames().containsKey(field.getName())) {
                                Logger.i("Field name found in config");
                                info.setName(configEvent.getEventNames().get(field.getName()));
                                info.setValue("" + field.get(event));

                                // Example: field value 42 with unit "%" gives the value "42 %";
                                // with no unit entry the value stays "42".
                                if (configEvent.getEventUnits() != null) {
                                    if (configEvent.getEventUnits().containsKey(field.getName())) {
                                        info.setValue(info.getValue() + " " + configEvent.getEventUnits().get(field.getName()));
                                    }
                                }

                                eventList.add(info);
                            }
                        }
                        Logger.i("event Info name: " + info.getName() + " event info value " + info.getValue());
                    }
                    // Status is read here, separately from the display check, so it is recorded
                    // even when there is no config. The cast requires the field to hold an
                    // Integer.
                    if (field.getName().equals("status")) {
                        if (mHistoryData != null) {
                            // getFeatureEventInfo passes null here, so only history building
                            // records status.
                            mHistoryData.setStatus((Integer) field.get(event));
                        }
                    }
                }
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }

        }

        return eventList;
    }

    /**
     * Like extractEventInfo, with extra handling for the "_11Sim" and "_22Sim" boolean fields. A
     * false "_11Sim" adds the fixed text "No SIM found in primary slot" and a false "_22Sim" adds
     * one blank row; either one stops the scan, so fields reached after it give no rows. Status is
     * read in a second pass so that stop cannot skip it.
     */
    public ArrayList<EventInfo> extractNetworkEventInfo(Object event, ConfigEvent configEvent, HistoryData mHistoryData) {
        ArrayList<EventInfo> eventList = new ArrayList<>();
        // getDeclaredFields returns fields in no guaranteed order, so which fields are reached
        // before a SIM field stops the loop depends on the runtime.
        for (final Field field : event.getClass().getDeclaredFields()) {
            field.setAccessible(true);
            try {
                Object value = field.get(event);
                if (value!=null) {
                    boolean hasDisplayData = true;
                    if (configEvent!= null) {
                        if (configEvent.getEventNames() == null) {
                            Logger.i("No display names found for " + event);
                            hasDisplayData = false;
                        }
                    } else {
                        Logger.i("No config found for " + event);
                        hasDisplayData = false;
                    }

                    //check if value is empty or zero
                    if (value instanceof String) {
                        if (((String) value).isEmpty() || value.equals("0.0")) {
                            hasDisplayData = false;
                        }
                    }

                    if (value instanceof Double){
                        if ((Double) value == 0.0) {
                            hasDisplayData = false;
                        }
                    }

                    // The same filters apply here, so a SIM field must be non-null and the config
                    // must have eventNames before either SIM branch runs.
                    if (hasDisplayData && !field.getName().equals("CREATOR") && !field.getName().equals("$change") && !field.getName().equals("serialVersionUID") && !field.getName().equals("status")) {
                        EventInfo info = new EventInfo();
                        if (configEvent.getEventNames() != null) {
                            Logger.i("Field name " + field.getName() + " for event " + configEvent.getDisplayName());
                            // A primary-slot SIM row gets only a name and no value.
                            if (field.getName().equals("_11Sim")) {
                                boolean sim1 = (boolean) field.get(event);
                                if (sim1){
                                    info.setName(configEvent.getEventNames().get(field.getName()));
                                    eventList.add(info);
                                    // continue skips the generic row below, so the SIM flag is not
                                    // added a second time as "true".
                                    continue;
                                } else {
                                    info.setName("No SIM found in primary slot");
                                    eventList.add(info);
                                    // break ends the whole field loop: once the primary slot is
                                    // reported empty, no further network rows are added.
                                    break;
                                }
                            } else if (field.getName().equals("_22Sim")) {
                                // A blank EventInfo is always added before the second-slot result,
                                // whether or not that slot has a SIM.
                                EventInfo emptyInfo = new EventInfo();
                                eventList.add(emptyInfo);
                                boolean sim1 = (boolean) field.get(event);
                                if (sim1){
                                    info.setName(configEvent.getEventNames().get(field.getName()));
                                    eventList.add(info);
                                    continue;

                                } else {
                                    // An empty second slot leaves only the blank row and ends the
                                    // loop, without a row naming the slot.
                                    break;
                                }
                            }
                            if (configEvent.getEventNames().containsKey(field.getName())) {
                                Logger.i("Field name found in config");
                                info.setName(configEvent.getEventNames().get(field.getName()));
                                info.setValue("" + field.get(event));

                                if (configEvent.getEventUnits() != null) {
                                    if (configEvent.getEventUnits().containsKey(field.getName())) {
                                        info.setValue(info.getValue() + " " + configEvent.getEventUnits().get(field.getName()));
                                    }
                                }

                                eventList.add(info);
                            }

                        }
                        Logger.i("event Info name: " + info.getName() + " event info value " + info.getValue());
                    }
                }
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }

        }
        // Second pass for status only. It runs after any break above, so a history entry still
        // gets its status. The (int) cast unboxes, which requires the field to hold a non-null
        // Integer.
        for (final Field field : event.getClass().getDeclaredFields()) {
            field.setAccessible(true);
            try {
                if (field.getName().equals("status")) {
                    Logger.i("Status for network event");
                    if (mHistoryData != null) {
                        // Unlike extractEventInfo there is no null check on the value, so a null
                        // status in a boxed field would fail when unboxed here.
                        mHistoryData.setStatus((int)field.get(event));
                    }
                }
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }

        }

        return eventList;
    }

    /**
     * Reads the int stored under "ConsumerID" through AppPreferences.
     */
    public int getConsumerId() {
        return AppPreferences.getInstance().getInt("ConsumerID");
    }


    /**
     * Adds the device identity to params and returns the same map, or null when params is null.
     * The whole device map goes under "device", and its three identifier entries are also copied
     * to the top level.
     */
    public HashMap<String, Object> attachDeviceInfo(HashMap<String, Object> params, final Context context) {

        // A null params is returned as it is, without reading any device info.
        if(params != null) {
            HashMap<String, Object> deviceInfoMap = getDeviceInfo(context);
            params.put("DeviceID", DeviceInfo.getAndroidId(context));
            params.put("ConsumerID", getInstance().getConsumerId());
            params.put("device", deviceInfoMap);
            // get returns null for a key getDeviceInfo did not set, such as AlternateUniqueKey on
            // a single-SIM phone, and HashMap stores that null as the value.
            params.put("ProductUniqueID", deviceInfoMap.get("ProductUniqueID"));
            params.put("DownloadedDeviceUniqueKey", deviceInfoMap.get("DownloadedDeviceUniqueKey"));
            params.put("AlternateUniqueKey", deviceInfoMap.get("AlternateUniqueKey"));
        }

        return params;
    }

    /**
     * Gathers model, brand, manufacturer and device name from Build, plus serial and IMEI-style
     * identifiers. The path is chosen by the READ_PHONE_STATE grant and the API level.
     */
    public HashMap<String, Object> getDeviceInfo(Context mContext) {
        HashMap<String, Object> params = new HashMap<>();

        params.put("ProductName", Build.MODEL);
        params.put("Brand", Build.BRAND);
        params.put("Manufacturer", Build.MANUFACTURER);
        params.put("Device", Build.DEVICE);
        // When READ_PHONE_STATE is not granted, the identifiers come from DeviceInfo helpers, and
        // Build.SERIAL is still used below API level 26 (O).
        if (android.support.v4.content.ContextCompat.checkSelfPermission(mContext, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.O) {
                params.put("DownloadedDeviceUniqueKey", Build.SERIAL);
            } else {
                params.put("DownloadedDeviceUniqueKey", DeviceInfo.readSerial(mContext));
            }
            params.put("ProductUniqueID", DeviceInfo.readImei(mContext));
            params.put("AlternateUniqueKey", DeviceInfo.readAlternateImei(mContext));
        } else {

            TelephonyManager telephonyManager = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
            // With the permission granted on API level 26 (O) and above, Build.getSerial and
            // TelephonyManager.getImei are used.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                params.put("DownloadedDeviceUniqueKey", Build.getSerial());
                params.put("ProductUniqueID", telephonyManager.getImei());
                // The second slot's IMEI is added only on phones with more than one slot;
                // otherwise AlternateUniqueKey is never put.
                if (telephonyManager.getPhoneCount() > 1) {
                    params.put("AlternateUniqueKey", telephonyManager.getImei(1));
                }
            } else {
                params.put("DownloadedDeviceUniqueKey", Build.SERIAL);
                params.put("ProductUniqueID", telephonyManager.getDeviceId());
                // getPhoneCount exists only from API level 23 (M), so below that the alternate id
                // is skipped even on dual-SIM hardware.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                    if (telephonyManager.getPhoneCount() > 1) {
                        params.put("AlternateUniqueKey", telephonyManager.getDeviceId(1));
                    }
                }
            }


        }


        return params;
    }

    /**
     * Puts every feature's event into result under the feature name, then sets "status" to 2 if
     * any feature has status 2 and to 1 otherwise. An empty feature list therefore gives status 1.
     * A feature named "status" would be overwritten by the final put.
     */
    public HashMap<String, Object> addFeaturesToMap(ArrayList<DiagnosisFeature> features, HashMap<String, Object> result) {
        boolean isAllCompleted = true;
        for (DiagnosisFeature feature: features) {
            result.put(feature.getName(), feature.getEvent());
            // Only status 2 (faulty, as getStatusText labels it) counts against completion;
            // skipped (0) and not available (-1) still allow status 1.
            if (feature.getStatus() == 2) {
                isAllCompleted = false;
            }
        }

        // The overall status is put after all features, so it replaces any earlier "status" entry
        // in result.
        if (isAllCompleted) {
            result.put("status", 1);
        } else {
            result.put("status", 2);
        }

        return result;
    }
}
