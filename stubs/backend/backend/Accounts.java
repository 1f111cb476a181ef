// Stands in for the app's REST backend (part of BackendServer): sign-in, profiles, addresses, documents, inbox and device logs.
package backend;

import static backend.J.*;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

/** Consumers and store staff, and what belongs to a consumer but not to a device or a request. */
final class Accounts {
    final Map<Integer, JsonObject> consumers = new LinkedHashMap<>();
    final Map<String, String> otps = new HashMap<>();
    private final Map<Integer, JsonObject> addresses = new LinkedHashMap<>();
    private final Map<Integer, JsonObject> userDocs = new LinkedHashMap<>();
    private final Map<Integer, JsonObject> notifications = new LinkedHashMap<>();
    private final List<JsonObject> diagnoses = new ArrayList<>();
    /** Append-only logs by kind: deviceTokens, deviceEvents, bootData, emails. */
    final Map<String, List<JsonObject>> logs = new HashMap<>();
    private final Random random = new Random();
    private final BackendServer s;

    /** Diagnosis feature -> the DiagnosisData map it goes under (StatusEvent for the rest; PhoneInfo has none). */
    private static final Map<String, String> EVENT_GROUPS = new HashMap<>();
    /** Object-valued keys of a diagnosis post that are not feature results. */
    private static final List<String> DIAGNOSIS_META = list("device", "PhoneInfo");

    static {
        for (String g : list("BatteryEvent:Battery", "WifiEvent:WiFi", "NetworkEvent:NetworkInfo", "StorageEvent:RAM,InternalStorage",
                "CPUEvent:CPU", "SensorEvent:Sensor,MessageService,CallService,IRSensor,Accelerometer,MagneticField,HeartRate,Gyroscope,"
                        + "Gravity,Humidity,AirPressure,AirTemperature")) {
            for (String f : g.split(":")[1].split(",")) EVENT_GROUPS.put(f, g.split(":")[0]);
        }
    }

    Accounts(BackendServer s) {
        this.s = s;
    }

    void log(String kind, JsonObject entry) {
        entry.addProperty("LoggedAt", now());
        logs.computeIfAbsent(kind, k -> new ArrayList<>()).add(entry);
    }

    void notifyConsumer(int consumerId, String title, String message) {
        if (!consumers.containsKey(consumerId)) return;
        int id = s.next("notification");
        notifications.put(id, obj("NotificationID", id, CID, consumerId, "Title", title, "Message", message, "CreatedDate", now(), "IsRead", 0));
    }

    JsonObject consumer(JsonObject body) {
        JsonObject c = consumers.get(num(body, CID));
        if (c == null) throw new Fail("Consumer not found");
        return c;
    }

    JsonObject address(int id) {
        return addresses.get(id);
    }

    private List<JsonObject> mine(Iterable<JsonObject> all, JsonObject body) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject o : all) if (num(o, CID) == num(body, CID)) l.add(o);
        return l;
    }

    void routes() {
        s.on("TempConsumer/initialize", c -> obj("TempConsumerID", s.next("tempConsumer"), "UniqueIdentity", UUID.randomUUID().toString(),
                "DeviceType", str(c.b, "DeviceType"), "FirstRegisteredFrom", str(c.b, "FirstRegisteredFrom"), "CreatedDate", now()));
        s.on("TempConsumer/getOTP", c -> {
            String mobile = mobile(c.b, "MobileNo");
            String otp = String.format("%06d", random.nextInt(1000000));
            otps.put(mobile, otp);
            System.out.println("OTP for " + mobile + ": " + otp);
            c.msg = bool(c.b, "voiceOtp") ? "You will get a call with your OTP" : "OTP sent to " + mobile;
            return null;
        });
        s.on("TempConsumer/signup", c -> signIn(c.b, mobile(c.b, "MobileNo", "loginId")));
        s.on("users/validateUser", c -> {
            JsonObject u = drop(storeUser(c.b).deepCopy(), "password");
            return obj("UserDetails", u);
        });
        s.on("users/verifyOtpOrPassword", c -> {
            if (has(c.b, "password")) {
                JsonObject u = storeUser(c.b);
                if (!str(u, "password").equals(str(c.b, "password"))) throw new Fail("Incorrect password");
                return token(num(u, "userId"));
            }
            JsonObject consumer = signIn(c.b, mobile(c.b, "loginId", "MobileNo"));
            return merge(o(consumer, "accessToken").deepCopy(), obj(CID, num(consumer, CID), "consumer", consumer));
        });
        s.on("users/findLoggedInUser", c -> {
            for (JsonObject u : objs(a(s.catalog.service, "storeUsers"))) if (num(u, "userId") == num(c.b, "UserID")) return drop(u.deepCopy(), "password");
            throw new Fail("User not found");
        });
        s.on("Consumer/setDeviceToken", c -> {
            log("deviceTokens", c.b.deepCopy());
            if (consumers.containsKey(num(c.b, CID))) put(consumer(c.b), "DeviceToken", str(c.b, "DeviceToken"));
            return null;
        });
        s.on("Consumer/getProfile", c -> consumer(c.b));
        s.on("Consumer/updateProfile", c -> {
            JsonObject consumer = consumer(c.b), update = drop(o(c.b, "updateObj").deepCopy(), CID, "accessToken", "MobileNo");
            String email = str(update, "EmailID"), alt = str(update, "AlternateMobileNo");
            if (email != null && !email.isEmpty() && !email(email)) throw new Fail("Please enter a valid e-mail address");
            if (alt != null && !alt.isEmpty() && !alt.matches("\\d{10}")) throw new Fail("Please enter a valid mobile number");
            update(consumer, update).addProperty("isNew", bool(c.b, "isNew"));
            c.msg = "Profile updated";
            return consumer;
        });
        s.on("Consumer/updateProfileImage", c -> {
            put(consumer(c.b), "ProfileImage", str(c.b, "ProfileImage"));
            return null;
        });
        // addresses
        s.on("ConsumerFavouritelocation/getUserLocations", c -> arr(mine(addresses.values(), c.b)));
        s.on("ConsumerFavouritelocation/addLocation", c -> {
            consumer(c.b);
            if (str(c.b, "Address") == null || str(c.b, "Address").trim().isEmpty()) throw new Fail("Please enter the address");
            int id = s.next("address");
            JsonObject a = merge(c.b.deepCopy(), obj("ConsumerFavouriteLocationID", id, "CreatedDate", now(), "isActive", true));
            addresses.put(id, a);
            c.msg = "Address saved";
            return a;
        });
        s.on("ConsumerFavouritelocation/updateLocation", c -> {
            c.msg = "Address updated";
            return update(ownAddress(c.b), drop(c.b.deepCopy(), "CreatedDate"));
        });
        s.on("ConsumerFavouritelocation/deleteAddress", c -> {
            addresses.remove(num(ownAddress(c.b), "ConsumerFavouriteLocationID"));
            c.msg = "Address deleted";
            return null;
        });
        // the consumer's own documents, by the seed's document types
        s.on("Documents/retrieveDocs", c -> {
            JsonArray out = new JsonArray();
            for (JsonObject t : objs(a(s.catalog.content, "userDocumentTypes"))) {
                JsonArray docs = new JsonArray();
                for (JsonObject d : mine(userDocs.values(), c.b)) if (num(d, "DocumentId") == num(t, "DocumentID")) docs.add(d);
                // the empty slot the app taps to add one more (UserDocumentId 0)
                docs.add(obj("DocumentId", num(t, "DocumentID"), "UserDocumentId", 0, "ButtonText", "Upload"));
                out.add(merge(t.deepCopy(), obj("documents", docs)));
            }
            return out;
        });
        s.on("Documents/addDocs", c -> {
            JsonArray out = new JsonArray();
            for (JsonObject d : objs(a(c.b, "items"))) {
                if (str(d, "FilePath") == null) throw new Fail("FilePath is missing");
                int id = s.next("userDocument"), type = num(d, "DocumentID", "DocumentId");
                JsonObject doc = obj("UserDocumentId", id, CID, num(d, CID), "DocumentId", type,
                        "FilePath", str(d, "FilePath"), "Type", str(d, "Type"), "ButtonText", "View", "CreatedDate", now());
                userDocs.put(id, doc);
                out.add(doc);
            }
            c.msg = "Document saved";
            return out;
        });
        s.on("Documents/deleteDocs", c -> {
            if (userDocs.remove(num(c.b, "UserDocumentId")) == null) throw new Fail("Document not found");
            c.msg = "Document deleted";
            return null;
        });
        // inbox, newest first
        s.on("Consumer/getNotifications", c -> {
            List<JsonObject> l = mine(notifications.values(), c.b);
            java.util.Collections.reverse(l);
            return arr(l);
        });
        s.on("Notification/editNotification", c -> {
            for (JsonObject n : mine(new ArrayList<>(notifications.values()), c.b)) {
                int id = num(n, "NotificationID");
                if (ints(a(c.b, "Deleted")).contains(id)) notifications.remove(id);
                if (ints(a(c.b, "Read")).contains(id)) n.addProperty("IsRead", 1);
            }
            return null;
        });
        // diagnosis results (each feature regrouped under its event class) and device logs
        s.on("Diagnosis/addDiagnosisData", c -> {
            JsonObject rec = obj(CID, num(c.b, CID), "ProductUniqueID", str(c.b, "ProductUniqueID"),
                    "DownloadedDeviceUniqueKey", str(c.b, "DownloadedDeviceUniqueKey"), "type", str(c.b, "type"),
                    "CreatedDate", has(c.b, "CreatedDate") ? str(c.b, "CreatedDate") : now(), "status", num(c.b, "status"),
                    "IMEI", str(c.b, "ProductUniqueID"));
            for (Map.Entry<String, JsonElement> e : c.b.entrySet()) {
                if (DIAGNOSIS_META.contains(e.getKey()) || !e.getValue().isJsonObject()) continue;
                String group = EVENT_GROUPS.getOrDefault(e.getKey(), "StatusEvent");
                if (!rec.has(group)) rec.add(group, new JsonObject());
                rec.getAsJsonObject(group).add(e.getKey(), e.getValue());
            }
            diagnoses.add(0, rec);
            c.msg = "Diagnosis saved";
            return null;
        });
        s.on("Diagnosis/fetchDiagnosisData", c -> {
            JsonArray out = new JsonArray();
            for (JsonObject d : mine(diagnoses, c.b)) {
                if (!same(c.b, d, "ProductUniqueID") || !same(c.b, d, "DownloadedDeviceUniqueKey")) continue;
                out.add(drop(d.deepCopy(), CID, "ProductUniqueID", "DownloadedDeviceUniqueKey"));
            }
            return out;
        });
        s.on("ConsumerProduct/addDeviceEventLog", c -> {
            log("deviceEvents", c.b.deepCopy());
            return null;
        });
        s.on("ConsumerProduct/captureBootData", c -> {
            if (val(c.b, "ProductUniqueID", "Serial", "DeviceID") == null) throw new Fail("The device could not be identified");
            log("bootData", c.b.deepCopy());
            c.msg = "Device registered";
            return null;
        });
    }

    /** True when the query does not name the key, or the record has the same value (or none). */
    private static boolean same(JsonObject q, JsonObject rec, String key) {
        return str(q, key) == null || str(rec, key) == null || str(q, key).equals(str(rec, key));
    }

    private static String mobile(JsonObject b, String... keys) {
        String m = str(b, keys);
        if (m == null || !m.trim().matches("\\d{10}")) throw new Fail("Please enter a valid 10-digit mobile number");
        return m.trim();
    }

    /** Checks (and uses up) the OTP sent to this number, then finds or makes its consumer with a new access token. */
    private JsonObject signIn(JsonObject b, String mobile) {
        String given = str(b, "MobileOTP", "OTP", "otp"), sent = otps.get(mobile);
        if (sent == null) throw new Fail("Please request an OTP first");
        if (given == null || !given.trim().equals(sent)) throw new Fail("Incorrect OTP");
        otps.remove(mobile);
        JsonObject consumer = null;
        for (JsonObject c : consumers.values()) if (mobile.equals(str(c, "MobileNo"))) consumer = c;
        if (consumer == null) {
            int id = s.next("consumer");
            consumer = obj(CID, id, "MobileNo", mobile, "Name", "", "EmailID", "", "TempConsumerID", num(b, "TempConsumerID"), "CreatedDate", now());
            consumers.put(id, consumer);
        }
        consumer.addProperty("isNew", str(consumer, "Name").isEmpty());
        consumer.add("accessToken", token(num(consumer, CID)));
        return consumer;
    }

    private static JsonObject token(int userId) {
        return obj("id", UUID.randomUUID().toString().replace("-", ""), "ttl", 1209600, "created", now(), "userId", userId);
    }

    private JsonObject storeUser(JsonObject b) {
        for (JsonObject u : objs(a(s.catalog.service, "storeUsers"))) {
            if (str(u, "username").equalsIgnoreCase(String.valueOf(str(b, "loginId")).trim())) return u;
        }
        throw new Fail("No store user with this username");
    }

    private JsonObject ownAddress(JsonObject b) {
        JsonObject a = addresses.get(num(b, "ConsumerFavouriteLocationID"));
        if (a == null || (has(b, CID) && num(a, CID) != num(b, CID))) throw new Fail("Address not found");
        return a;
    }
}
