// Stands in for the app's REST backend (part of BackendServer): sign-in, profiles, addresses, documents, inbox and device logs.
package backend;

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
    private static final List<String> DIAGNOSIS_META = J.list("status", "createddate", "firstbootdate", "simactivationdate", "type",
            "diagnosissource", "userprompted", "deviceid", "consumerid", "device", "productuniqueid", "downloadeddeviceuniquekey",
            "alternateuniquekey", "phoneinfo");

    static {
        for (String g : J.list("BatteryEvent:Battery", "WifiEvent:WiFi", "NetworkEvent:NetworkInfo", "StorageEvent:RAM,InternalStorage",
                "CPUEvent:CPU", "SensorEvent:Sensor,MessageService,CallService,IRSensor,Accelerometer,MagneticField,HeartRate,Gyroscope,"
                        + "Gravity,Humidity,AirPressure,AirTemperature")) {
            for (String f : g.split(":")[1].split(",")) EVENT_GROUPS.put(f, g.split(":")[0]);
        }
    }

    Accounts(BackendServer s) {
        this.s = s;
    }

    void log(String kind, JsonObject entry) {
        entry.addProperty("LoggedAt", J.now());
        logs.computeIfAbsent(kind, k -> new ArrayList<>()).add(entry);
    }

    void notify(int consumerId, String title, String message) {
        if (!consumers.containsKey(consumerId)) return;
        int id = s.next("notification");
        notifications.put(id, J.obj("NotificationID", id, J.CID, consumerId, "Title", title, "Message", message, "CreatedDate", J.now(), "IsRead", 0));
    }

    JsonObject consumer(JsonObject body) {
        JsonObject c = consumers.get(J.num(body, J.CID));
        if (c == null) throw new Fail("Consumer not found");
        return c;
    }

    JsonObject address(int id) {
        return addresses.get(id);
    }

    private List<JsonObject> mine(Iterable<JsonObject> all, JsonObject body) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject o : all) if (J.num(o, J.CID) == J.num(body, J.CID)) l.add(o);
        return l;
    }

    void routes() {
        s.on("TempConsumer/initialize", c -> J.obj("TempConsumerID", s.next("tempConsumer"), "UniqueIdentity", UUID.randomUUID().toString(),
                "DeviceType", J.str(c.b, "DeviceType"), "FirstRegisteredFrom", J.str(c.b, "FirstRegisteredFrom"), "CreatedDate", J.now()));
        s.on("TempConsumer/getOTP", c -> {
            String mobile = mobile(c.b, "MobileNo");
            String otp = String.format("%06d", random.nextInt(1000000));
            otps.put(mobile, otp);
            System.out.println("OTP for " + mobile + ": " + otp);
            c.msg = J.bool(c.b, "voiceOtp") ? "You will get a call with your OTP" : "OTP sent to " + mobile;
            return null;
        });
        s.on("TempConsumer/signup", c -> signIn(c.b, mobile(c.b, "MobileNo", "loginId")));
        s.on("users/validateUser", c -> {
            JsonObject u = J.drop(storeUser(c.b).deepCopy(), "password");
            return J.obj("UserDetails", u, "userDetails", u);
        });
        s.on("users/verifyOtpOrPassword", c -> {
            if (J.has(c.b, "password")) {
                JsonObject u = storeUser(c.b);
                if (!J.str(u, "password").equals(J.str(c.b, "password"))) throw new Fail("Incorrect password");
                return token(J.num(u, "userId"));
            }
            JsonObject consumer = signIn(c.b, mobile(c.b, "loginId", "MobileNo"));
            return J.merge(J.o(consumer, "accessToken").deepCopy(), J.obj(J.CID, J.num(consumer, J.CID), "consumer", consumer));
        });
        s.on("users/findLoggedInUser", c -> {
            for (JsonObject u : J.objs(J.a(s.catalog.service, "storeUsers"))) if (J.num(u, "userId") == J.num(c.b, "UserID")) return J.drop(u.deepCopy(), "password");
            throw new Fail("User not found");
        });
        s.on("Consumer/setDeviceToken", c -> {
            log("deviceTokens", c.b.deepCopy());
            if (consumers.containsKey(J.num(c.b, J.CID))) J.put(consumer(c.b), "DeviceToken", J.str(c.b, "DeviceToken"));
            return null;
        });
        s.on("Consumer/getProfile", c -> consumer(c.b));
        s.on("Consumer/updateProfile", c -> {
            JsonObject consumer = consumer(c.b), update = J.drop(J.o(c.b, "updateObj").deepCopy(), J.CID, "accessToken", "MobileNo");
            String email = J.str(update, "EmailID"), alt = J.str(update, "AlternateMobileNo");
            if (email != null && !email.isEmpty() && !J.email(email)) throw new Fail("Please enter a valid e-mail address");
            if (alt != null && !alt.isEmpty() && !alt.matches("\\d{10}")) throw new Fail("Please enter a valid mobile number");
            J.update(consumer, update).addProperty("isNew", J.bool(c.b, "isNew"));
            c.msg = "Profile updated";
            return consumer;
        });
        s.on("Consumer/updateProfileImage", c -> {
            J.put(consumer(c.b), "ProfileImage", J.str(c.b, "ProfileImage"));
            return null;
        });
        // addresses
        s.on("ConsumerFavouritelocation/getUserLocations", c -> J.arr(mine(addresses.values(), c.b)));
        s.on("ConsumerFavouritelocation/addLocation", c -> {
            consumer(c.b);
            if (J.str(c.b, "Address") == null || J.str(c.b, "Address").trim().isEmpty()) throw new Fail("Please enter the address");
            int id = s.next("address");
            JsonObject a = J.merge(c.b.deepCopy(), J.obj("ConsumerFavouriteLocationID", id, "CreatedDate", J.now(), "isActive", true));
            addresses.put(id, a);
            c.msg = "Address saved";
            return a;
        });
        s.on("ConsumerFavouritelocation/updateLocation", c -> {
            c.msg = "Address updated";
            return J.update(ownAddress(c.b), J.drop(c.b.deepCopy(), "CreatedDate"));
        });
        s.on("ConsumerFavouritelocation/deleteAddress", c -> {
            addresses.remove(J.num(ownAddress(c.b), "ConsumerFavouriteLocationID"));
            c.msg = "Address deleted";
            return null;
        });
        // the consumer's own documents, by the seed's document types
        s.on("Documents/retrieveDocs", c -> {
            JsonArray out = new JsonArray();
            for (JsonObject t : J.objs(J.a(s.catalog.content, "userDocumentTypes"))) {
                JsonArray docs = new JsonArray();
                for (JsonObject d : mine(userDocs.values(), c.b)) if (J.num(d, "DocumentID") == J.num(t, "DocumentID")) docs.add(d);
                out.add(J.twin(J.merge(t.deepCopy(), J.obj("documents", docs)), "documents", "Documents"));
            }
            return out;
        });
        s.on("Documents/addDocs", c -> {
            JsonArray out = new JsonArray();
            for (JsonObject d : J.objs(J.a(c.b, "items"))) {
                if (J.str(d, "FilePath") == null) throw new Fail("FilePath is missing");
                int id = s.next("userDocument"), type = J.num(d, "DocumentID", "DocumentId");
                JsonObject doc = J.obj("UserDocumentId", id, "UserDocumentID", id, J.CID, J.num(d, J.CID), "DocumentId", type, "DocumentID", type,
                        "FilePath", J.str(d, "FilePath"), "Type", J.str(d, "Type"), "ButtonText", "View", "CreatedDate", J.now());
                userDocs.put(id, doc);
                out.add(doc);
            }
            c.msg = "Document saved";
            return out;
        });
        s.on("Documents/deleteDocs", c -> {
            if (userDocs.remove(J.num(c.b, "UserDocumentID")) == null) throw new Fail("Document not found");
            c.msg = "Document deleted";
            return null;
        });
        // inbox, newest first
        s.on("Consumer/getNotifications", c -> {
            List<JsonObject> l = mine(notifications.values(), c.b);
            java.util.Collections.reverse(l);
            return J.arr(l);
        });
        s.on("Notification/editNotification", c -> {
            for (JsonObject n : mine(new ArrayList<>(notifications.values()), c.b)) {
                int id = J.num(n, "NotificationID");
                if (J.ints(J.a(c.b, "Deleted")).contains(id)) notifications.remove(id);
                if (J.ints(J.a(c.b, "Read")).contains(id)) n.addProperty("IsRead", 1);
            }
            return null;
        });
        // diagnosis results (each feature regrouped under its event class) and device logs
        s.on("Diagnosis/addDiagnosisData", c -> {
            JsonObject rec = J.obj(J.CID, J.num(c.b, J.CID), "ProductUniqueID", J.str(c.b, "ProductUniqueID"),
                    "DownloadedDeviceUniqueKey", J.str(c.b, "DownloadedDeviceUniqueKey"), "type", J.str(c.b, "type"),
                    "CreatedDate", J.has(c.b, "CreatedDate") ? J.str(c.b, "CreatedDate") : J.now(), "status", J.num(c.b, "status"),
                    "IMEI", J.str(c.b, "ProductUniqueID"));
            for (Map.Entry<String, JsonElement> e : c.b.entrySet()) {
                if (DIAGNOSIS_META.contains(e.getKey().toLowerCase()) || !e.getValue().isJsonObject()) continue;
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
                out.add(J.drop(d.deepCopy(), J.CID, "ProductUniqueID", "DownloadedDeviceUniqueKey"));
            }
            return out;
        });
        s.on("ConsumerProduct/addDeviceEventLog", c -> {
            log("deviceEvents", c.b.deepCopy());
            return null;
        });
        s.on("ConsumerProduct/captureBootData", c -> {
            if (J.val(c.b, "ProductUniqueID", "Serial", "DeviceID") == null) throw new Fail("The device could not be identified");
            log("bootData", c.b.deepCopy());
            c.msg = "Device registered";
            return null;
        });
    }

    /** True when the query does not name the key, or the record has the same value (or none). */
    private static boolean same(JsonObject q, JsonObject rec, String key) {
        return J.str(q, key) == null || J.str(rec, key) == null || J.str(q, key).equals(J.str(rec, key));
    }

    private static String mobile(JsonObject b, String... keys) {
        String m = J.str(b, keys);
        if (m == null || !m.trim().matches("\\d{10}")) throw new Fail("Please enter a valid 10-digit mobile number");
        return m.trim();
    }

    /** Checks (and uses up) the OTP sent to this number, then finds or makes its consumer with a new access token. */
    private JsonObject signIn(JsonObject b, String mobile) {
        String given = J.str(b, "MobileOTP", "OTP", "otp"), sent = otps.get(mobile);
        if (sent == null) throw new Fail("Please request an OTP first");
        if (given == null || !given.trim().equals(sent)) throw new Fail("Incorrect OTP");
        otps.remove(mobile);
        JsonObject consumer = null;
        for (JsonObject c : consumers.values()) if (mobile.equals(J.str(c, "MobileNo"))) consumer = c;
        if (consumer == null) {
            int id = s.next("consumer");
            consumer = J.obj(J.CID, id, "MobileNo", mobile, "Name", "", "EmailID", "", "TempConsumerID", J.num(b, "TempConsumerID"), "CreatedDate", J.now());
            consumers.put(id, consumer);
        }
        consumer.addProperty("isNew", J.str(consumer, "Name").isEmpty());
        consumer.add("accessToken", token(J.num(consumer, J.CID)));
        return consumer;
    }

    private static JsonObject token(int userId) {
        return J.obj("id", UUID.randomUUID().toString().replace("-", ""), "ttl", 1209600, "created", J.now(), "userId", userId);
    }

    private JsonObject storeUser(JsonObject b) {
        for (JsonObject u : J.objs(J.a(s.catalog.service, "storeUsers"))) {
            if (J.str(u, "username").equalsIgnoreCase(String.valueOf(J.str(b, "loginId")).trim())) return u;
        }
        throw new Fail("No store user with this username");
    }

    private JsonObject ownAddress(JsonObject b) {
        JsonObject a = addresses.get(J.num(b, "ConsumerFavouriteLocationID"));
        if (a == null || (J.has(b, J.CID) && J.num(a, J.CID) != J.num(b, J.CID))) throw new Fail("Address not found");
        return a;
    }
}
