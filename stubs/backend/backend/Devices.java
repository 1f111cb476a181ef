// Stands in for the app's REST backend (part of BackendServer): the consumers' devices and their bills.
package backend;

import static backend.J.*;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Registered devices (by ConsumerProductID), unregistered ones (by ConsumerUnregisteredProductID) and their documents. */
final class Devices {
    private final Map<Integer, JsonObject> registered = new LinkedHashMap<>();
    private final Map<Integer, JsonObject> unregistered = new LinkedHashMap<>();
    private final Map<Integer, JsonObject> docs = new LinkedHashMap<>();
    private final BackendServer s;
    /** Keys a body may not set on a device. */
    private static final String[] OWN = {CPID, "ConsumerUnregisteredProductID", CID, "CreatedDate", CSR};

    Devices(BackendServer s) {
        this.s = s;
    }

    JsonObject get(int cpid) {
        JsonObject d = registered.get(cpid);
        if (d == null) throw new Fail("Device not found");
        return d;
    }

    /** The catalogue model a call is about: its ProductID, or the model of its ConsumerProductID. */
    JsonObject productOf(JsonObject b) {
        JsonObject d = registered.get(num(b, CPID));
        return s.catalog.find("products", "ProductID", num(b, "ProductID") != 0 ? num(b, "ProductID") : num(d, "ProductID"));
    }

    /** A device as the app's ConsumerProduct: the stored keys plus its model, brand, category, state, plans, bills and open request. */
    JsonObject view(JsonObject d) {
        JsonObject v = bools(d.deepCopy(), "IsUnderWarranty", "IsVerified", "isActive", "IsAppDownlodedDevice");
        JsonObject product = s.catalog.product(num(d, "ProductID"));
        if (product != null) {
            if (str(v, "ProductName") == null) v.addProperty("ProductName", str(product, "ProductName"));
            v.add("productConfig", o(product, "productConfig"));
            v.add("product", product);
        }
        int cpid = num(d, CPID), deletable = cpid != 0 && s.requests.openFor(cpid) != null ? 0 : 1;
        JsonObject open = cpid == 0 ? null : s.requests.openFor(cpid);
        return merge(v, obj("brand", s.catalog.brand(num(d, "BrandID")), "ProductSubcategory", s.catalog.subcategory(num(d, "ProductSubCategoryID")),
                CSR, open == null ? 0 : num(open, CSR), "ConsumerServiceRequest", open == null ? null : s.requests.summary(open),
                "ProductDetails", cpid == 0 ? new JsonArray() : s.plans.productDetails(cpid), "consumerProductDocument", documents(d),
                "deviceState", obj("DeviceStateID", 1, "DeviceState", cpid == 0 ? "Unregistered" : "Registered", "IsActive", 1,
                        "deviceStateMeta", obj("DeviceStateID", 1, "IsTagEditable", 1, "IsDeviceEditable", 1, "IsDeviceDeletable", deletable,
                                "AllowBillAddition", 1, "IsServiceable", 1, "ShowFindServiceCenter", 1, "ShowServiceEstimator", 1,
                                "ShowAlrelioGuide", 1, "ShowGetInTouch", 1, "ShowTrackRequest", 1, "IsActive", 1))));
    }

    private JsonArray documents(JsonObject d) {
        JsonArray out = new JsonArray();
        String key = num(d, CPID) != 0 ? CPID : "ConsumerUnregisteredProductID";
        for (JsonObject doc : docs.values()) if (num(doc, key) == num(d, key)) out.add(doc);
        return out;
    }

    List<JsonObject> of(int consumerId) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject d : registered.values()) if (num(d, CID) == consumerId) l.add(d);
        return l;
    }

    private JsonObject devices(int consumerId) {
        JsonArray supported = new JsonArray(), unsupported = new JsonArray(), serviceable = new JsonArray(), subcats = new JsonArray();
        List<Integer> seen = new ArrayList<>();
        for (JsonObject d : of(consumerId)) {
            JsonObject v = view(d), c = s.catalog.subcategory(num(d, "ProductSubCategoryID"));
            supported.add(v);
            if (bool(o(v, "productConfig"), "IsServiceable")) serviceable.add(v);
            if (c != null && !seen.contains(num(c, "ProductSubCategoryID"))) {
                seen.add(num(c, "ProductSubCategoryID"));
                subcats.add(obj("ProductSubCategoryID", num(c, "ProductSubCategoryID"), "ProductCategoryID", num(c, "ProductCategoryID"),
                        "ProductSubCategory", str(c, "ProductSubCategory"), "productSubCategoryName", str(c, "DisplayName"),
                        "ImageUrl", str(c, "ImageUrl"), "isAdded", true, "subcategoryID", num(c, "ProductSubCategoryID")));
            }
        }
        for (JsonObject d : unregistered.values()) if (num(d, CID) == consumerId) unsupported.add(view(d));
        return obj("supportedDevices", supported, "unSupportedDevices", unsupported, "uniqueSubCategory", subcats, "servicibleConsumerProducts", serviceable);
    }

    /** Checks an IMEI against the model's productConfig (ValidIMEILength, IMEIShouldStartWith). */
    void checkImei(JsonObject product, String imei) {
        if (imei == null || imei.isEmpty() || product == null) return;
        JsonObject cfg = Catalog.config(product);
        List<Integer> lengths = ints(a(cfg, "ValidIMEILength"));
        if ((!lengths.isEmpty() && (!imei.matches("\\d+") || !lengths.contains(imei.length()))) || !imei.startsWith(str(cfg, "IMEIShouldStartWith"))) {
            throw new Fail("Please enter a valid IMEI number");
        }
    }

    private JsonObject owned(JsonObject b) {
        JsonObject d = num(b, CPID) != 0 ? registered.get(num(b, CPID)) : unregistered.get(num(b, "ConsumerUnregisteredProductID"));
        if (d == null) throw new Fail("Device not found");
        return d;
    }

    private JsonObject add(Map<Integer, JsonObject> into, String idKey, JsonObject body) {
        int id = s.next(idKey);
        JsonObject d = merge(drop(body.deepCopy(), OWN), obj(idKey, id, CID, num(body, CID), "CreatedDate", now()));
        if (key(d, "isActive") == null) d.addProperty("isActive", true);
        into.put(id, d);
        return d;
    }

    private static boolean same(String a, String b) {
        return a != null && !a.isEmpty() && a.equalsIgnoreCase(b);
    }

    void routes() {
        s.on("ConsumerProduct/getDevices", c -> devices(num(c.b, CID)));
        s.on("Consumer/getConsumerProductsByBrand", c -> devices(num(c.b, CID)));
        s.on("ConsumerProduct/addDevice", c -> {
            s.accounts.consumer(c.b);
            JsonObject product = s.catalog.find("products", "ProductID", num(c.b, "ProductID"));
            if (product == null || num(product, "BrandID") != num(c.b, "BrandID")
                    || num(product, "ProductSubCategoryID") != num(c.b, "ProductSubCategoryID")) throw new Fail("Please select a valid model");
            String imei = str(c.b, "ProductUniqueID");
            checkImei(product, imei);
            for (JsonObject d : of(num(c.b, CID))) if (same(imei, str(d, "ProductUniqueID"))) throw new Fail("This device is already registered");
            c.msg = "Device added";
            return view(add(registered, CPID, c.b));
        });
        s.on("ConsumerProduct/addUnsupportedDevice", c -> {
            s.accounts.consumer(c.b);
            if (str(c.b, "ProductName") == null || str(c.b, "ProductName").trim().isEmpty()) throw new Fail("Please enter the device name");
            c.msg = "Device added";
            return view(add(unregistered, "ConsumerUnregisteredProductID", c.b));
        });
        BackendServer.Route update = c -> {
            JsonObject d = owned(c.b), change = drop(o(c.b, "updateObj").deepCopy(), OWN);
            if (has(change, "ProductUniqueID")) checkImei(s.catalog.find("products", "ProductID", num(d, "ProductID")), str(change, "ProductUniqueID"));
            c.msg = "Device updated";
            return view(update(d, change));
        };
        s.on("ConsumerProduct/updateConsumerProduct", update);
        s.on("ConsumerProduct/addOrUpdateDevice", update);
        s.on("ConsumerProduct/getConsumerProductDetails", c -> view(get(num(c.b, CPID))));
        s.on("ConsumerProduct/getDeviceDetails", c -> view(get(num(s.requests.get(num(c.b, CSR)), CPID))));
        s.on("ConsumerProduct/deleteConsumerProduct", c -> {
            JsonObject d = owned(c.b);
            if (num(d, CPID) != 0 && s.requests.openFor(num(d, CPID)) != null) throw new Fail("This device has an open service request and cannot be removed");
            if (registered.remove(num(d, CPID)) == null) unregistered.remove(num(d, "ConsumerUnregisteredProductID"));
            c.msg = "Device removed";
            return null;
        });
        s.on("Consumer/addDefaultDevice", c -> {
            s.accounts.consumer(c.b);
            String imei = str(c.b, "ProductUniqueID");
            JsonObject d = null;
            for (JsonObject x : of(num(c.b, CID))) {
                if (same(imei, str(x, "ProductUniqueID")) || ((imei == null || imei.isEmpty())
                        && (same(str(c.b, "DownloadedDeviceUniqueKey"), str(x, "DownloadedDeviceUniqueKey")) || same(str(c.b, "DeviceID"), str(x, "DeviceID"))))) d = x;
            }
            JsonObject product = s.catalog.productForModel(str(c.b, "ProductName"), str(c.b, "Brand", "Manufacturer"));
            JsonObject change = merge(drop(c.b.deepCopy(), "ProductName"), obj("ProductID", num(product, "ProductID"), "BrandID", num(product, "BrandID"),
                    "ProductSubCategoryID", num(product, "ProductSubCategoryID"), "IsAppDownlodedDevice", true, "ModelNo", str(c.b, "ProductName")));
            return view(d == null ? add(registered, CPID, change) : update(d, drop(change, OWN)));
        });
        s.on("ConsumerProduct/defaultDeviceDetail", c -> {
            for (JsonObject d : of(num(c.b, CID))) if (same(str(c.b, "ProductUniqueID"), str(d, "ProductUniqueID"))) return view(d);
            throw new Fail("This device is not registered yet");
        });
        s.on("ConsumerProduct/fetchProductDetails", c -> {
            String key = String.valueOf(str(c.b, "imeiOrSerial")).trim();
            for (JsonObject w : objs(a(s.catalog.items, "warranty"))) {
                if (!same(key, str(w, "ProductUniqueID")) && !same(key, str(w, "SerialNumber"))) continue;
                JsonObject p = s.catalog.find("products", "ProductID", num(w, "ProductID"));
                c.msg = "Device verified";
                return merge(drop(w.deepCopy(), "SerialNumber"), obj("ProductName", str(p, "ProductName"), "BrandID", num(p, "BrandID"),
                        "ProductSubCategoryID", num(p, "ProductSubCategoryID"), "IsVerified", true, "showPopup", false, "closeScreen", false));
            }
            throw new Fail("We could not verify this serial number or IMEI", obj("showPopup", true, "closeScreen", false, "title", "Not found",
                    "status_message", "Please check the number and try again", "IsVerified", false));
        });
        // bills and other device documents
        s.on("ConsumerProductDocument/retrieveProductDocs", c -> documents(owned(c.b)));
        s.on("ConsumerProductDocument/addProductDocs", c -> {
            JsonArray out = new JsonArray();
            for (JsonObject in : objs(a(c.b, "items"))) {
                JsonObject d = owned(in);
                if (str(in, "FilePath") == null) throw new Fail("FilePath is missing");
                int id = s.next("productDocument");
                JsonObject doc = obj("ConsumerProductDocumentID", id, CPID, num(d, CPID),
                        "ConsumerUnregisteredProductID", num(d, "ConsumerUnregisteredProductID"), "Type", str(in, "Type"),
                        "FilePath", str(in, "FilePath"), "FileName", str(in, "FileName"), "DisplayName", str(in, "DisplayName", "FileName"),
                        "IsActive", true, "CreatedDate", now());
                docs.put(id, doc);
                out.add(doc);
            }
            if (out.size() == 0) throw new Fail("No documents given");
            c.msg = "Documents saved";
            return out;
        });
        s.on("ConsumerProductDocument/deleteProductDocs", c -> {
            if (docs.remove(num(c.b, "ConsumerProductDocumentID")) == null) throw new Fail("Document not found");
            c.msg = "Document deleted";
            return null;
        });
    }
}
