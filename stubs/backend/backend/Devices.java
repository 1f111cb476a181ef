// Stands in for the app's REST backend (part of BackendServer): the consumers' devices and their bills.
package backend;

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
    private static final String[] OWN = {J.CPID, "ConsumerUnregisteredProductID", J.CID, "CreatedDate", J.CSR};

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
        JsonObject d = registered.get(J.num(b, J.CPID));
        return s.catalog.find("products", "ProductID", J.num(b, "ProductID") != 0 ? J.num(b, "ProductID") : J.num(d, "ProductID"));
    }

    /** A device as the app's ConsumerProduct: the stored keys plus its model, brand, category, state, plans, bills and open request. */
    JsonObject view(JsonObject d) {
        JsonObject v = J.bools(d.deepCopy(), "IsUnderWarranty", "IsVerified", "isActive", "IsAppDownlodedDevice");
        JsonObject product = s.catalog.product(J.num(d, "ProductID"));
        if (product != null) {
            if (J.str(v, "ProductName") == null) v.addProperty("ProductName", J.str(product, "ProductName"));
            v.add("productConfig", J.o(product, "productConfig"));
            v.add("product", product);
        }
        int cpid = J.num(d, J.CPID), deletable = cpid != 0 && s.requests.openFor(cpid) != null ? 0 : 1;
        JsonObject open = cpid == 0 ? null : s.requests.openFor(cpid);
        return J.merge(v, J.obj("brand", s.catalog.brand(J.num(d, "BrandID")), "ProductSubcategory", s.catalog.subcategory(J.num(d, "ProductSubCategoryID")),
                J.CSR, open == null ? 0 : J.num(open, J.CSR), "ConsumerServiceRequest", open == null ? null : s.requests.summary(open),
                "ProductDetails", cpid == 0 ? new JsonArray() : s.plans.productDetails(cpid), "consumerProductDocument", documents(d),
                "deviceState", J.obj("DeviceStateID", 1, "DeviceState", cpid == 0 ? "Unregistered" : "Registered", "IsActive", 1,
                        "deviceStateMeta", J.obj("DeviceStateID", 1, "IsTagEditable", 1, "IsDeviceEditable", 1, "IsDeviceDeletable", deletable,
                                "AllowBillAddition", 1, "IsServiceable", 1, "ShowFindServiceCenter", 1, "ShowServiceEstimator", 1,
                                "ShowAlrelioGuide", 1, "ShowGetInTouch", 1, "ShowTrackRequest", 1, "IsActive", 1))));
    }

    private JsonArray documents(JsonObject d) {
        JsonArray out = new JsonArray();
        String key = J.num(d, J.CPID) != 0 ? J.CPID : "ConsumerUnregisteredProductID";
        for (JsonObject doc : docs.values()) if (J.num(doc, key) == J.num(d, key)) out.add(doc);
        return out;
    }

    List<JsonObject> of(int consumerId) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject d : registered.values()) if (J.num(d, J.CID) == consumerId) l.add(d);
        return l;
    }

    private JsonObject devices(int consumerId) {
        JsonArray supported = new JsonArray(), unsupported = new JsonArray(), serviceable = new JsonArray(), subcats = new JsonArray();
        List<Integer> seen = new ArrayList<>();
        for (JsonObject d : of(consumerId)) {
            JsonObject v = view(d), c = s.catalog.subcategory(J.num(d, "ProductSubCategoryID"));
            supported.add(v);
            if (J.bool(J.o(v, "productConfig"), "IsServiceable")) serviceable.add(v);
            if (c != null && !seen.contains(J.num(c, "ProductSubCategoryID"))) {
                seen.add(J.num(c, "ProductSubCategoryID"));
                subcats.add(J.obj("ProductSubCategoryID", J.num(c, "ProductSubCategoryID"), "ProductCategoryID", J.num(c, "ProductCategoryID"),
                        "ProductSubCategory", J.str(c, "ProductSubCategory"), "productSubCategoryName", J.str(c, "DisplayName"),
                        "ImageUrl", J.str(c, "ImageUrl"), "isAdded", true, "subcategoryID", J.num(c, "ProductSubCategoryID")));
            }
        }
        for (JsonObject d : unregistered.values()) if (J.num(d, J.CID) == consumerId) unsupported.add(view(d));
        return J.obj("supportedDevices", supported, "unSupportedDevices", unsupported, "uniqueSubCategory", subcats, "servicibleConsumerProducts", serviceable);
    }

    /** Checks an IMEI against the model's productConfig (ValidIMEILength, IMEIShouldStartWith). */
    void checkImei(JsonObject product, String imei) {
        if (imei == null || imei.isEmpty() || product == null) return;
        JsonObject cfg = Catalog.config(product);
        List<Integer> lengths = J.ints(J.a(cfg, "ValidIMEILength"));
        if ((!lengths.isEmpty() && (!imei.matches("\\d+") || !lengths.contains(imei.length()))) || !imei.startsWith(J.str(cfg, "IMEIShouldStartWith"))) {
            throw new Fail("Please enter a valid IMEI number");
        }
    }

    private JsonObject owned(JsonObject b) {
        JsonObject d = J.num(b, J.CPID) != 0 ? registered.get(J.num(b, J.CPID)) : unregistered.get(J.num(b, "ConsumerUnregisteredProductID"));
        if (d == null) throw new Fail("Device not found");
        return d;
    }

    private JsonObject add(Map<Integer, JsonObject> into, String idKey, JsonObject body) {
        int id = s.next(idKey);
        JsonObject d = J.merge(J.drop(body.deepCopy(), OWN), J.obj(idKey, id, J.CID, J.num(body, J.CID), "CreatedDate", J.now()));
        if (J.key(d, "isActive") == null) d.addProperty("isActive", true);
        into.put(id, d);
        return d;
    }

    private static boolean same(String a, String b) {
        return a != null && !a.isEmpty() && a.equalsIgnoreCase(b);
    }

    void routes() {
        s.on("ConsumerProduct/getDevices", c -> devices(J.num(c.b, J.CID)));
        s.on("Consumer/getConsumerProductsByBrand", c -> devices(J.num(c.b, J.CID)));
        s.on("ConsumerProduct/addDevice", c -> {
            s.accounts.consumer(c.b);
            JsonObject product = s.catalog.find("products", "ProductID", J.num(c.b, "ProductID"));
            if (product == null || J.num(product, "BrandID") != J.num(c.b, "BrandID")
                    || J.num(product, "ProductSubCategoryID") != J.num(c.b, "ProductSubCategoryID")) throw new Fail("Please select a valid model");
            String imei = J.str(c.b, "ProductUniqueID");
            checkImei(product, imei);
            for (JsonObject d : of(J.num(c.b, J.CID))) if (same(imei, J.str(d, "ProductUniqueID"))) throw new Fail("This device is already registered");
            c.msg = "Device added";
            return view(add(registered, J.CPID, c.b));
        });
        s.on("ConsumerProduct/addUnsupportedDevice", c -> {
            s.accounts.consumer(c.b);
            if (J.str(c.b, "ProductName") == null || J.str(c.b, "ProductName").trim().isEmpty()) throw new Fail("Please enter the device name");
            c.msg = "Device added";
            return view(add(unregistered, "ConsumerUnregisteredProductID", c.b));
        });
        BackendServer.Route update = c -> {
            JsonObject d = owned(c.b), change = J.drop(J.o(c.b, "updateObj").deepCopy(), OWN);
            if (J.has(change, "ProductUniqueID")) checkImei(s.catalog.find("products", "ProductID", J.num(d, "ProductID")), J.str(change, "ProductUniqueID"));
            c.msg = "Device updated";
            return view(J.update(d, change));
        };
        s.on("ConsumerProduct/updateConsumerProduct", update);
        s.on("ConsumerProduct/addOrUpdateDevice", update);
        s.on("ConsumerProduct/getConsumerProductDetails", c -> view(get(J.num(c.b, J.CPID))));
        s.on("ConsumerProduct/getDeviceDetails", c -> view(get(J.num(s.requests.get(J.num(c.b, J.CSR)), J.CPID))));
        s.on("ConsumerProduct/deleteConsumerProduct", c -> {
            JsonObject d = owned(c.b);
            if (J.num(d, J.CPID) != 0 && s.requests.openFor(J.num(d, J.CPID)) != null) throw new Fail("This device has an open service request and cannot be removed");
            if (registered.remove(J.num(d, J.CPID)) == null) unregistered.remove(J.num(d, "ConsumerUnregisteredProductID"));
            c.msg = "Device removed";
            return null;
        });
        s.on("Consumer/addDefaultDevice", c -> {
            s.accounts.consumer(c.b);
            String imei = J.str(c.b, "ProductUniqueID");
            JsonObject d = null;
            for (JsonObject x : of(J.num(c.b, J.CID))) {
                if (same(imei, J.str(x, "ProductUniqueID")) || ((imei == null || imei.isEmpty())
                        && (same(J.str(c.b, "DownloadedDeviceUniqueKey"), J.str(x, "DownloadedDeviceUniqueKey")) || same(J.str(c.b, "DeviceID"), J.str(x, "DeviceID"))))) d = x;
            }
            JsonObject product = s.catalog.productForModel(J.str(c.b, "ProductName"), J.str(c.b, "Brand", "Manufacturer"));
            JsonObject change = J.merge(J.drop(c.b.deepCopy(), "ProductName"), J.obj("ProductID", J.num(product, "ProductID"), "BrandID", J.num(product, "BrandID"),
                    "ProductSubCategoryID", J.num(product, "ProductSubCategoryID"), "IsAppDownlodedDevice", true));
            return view(d == null ? add(registered, J.CPID, change) : J.update(d, J.drop(change, OWN)));
        });
        s.on("ConsumerProduct/defaultDeviceDetail", c -> {
            for (JsonObject d : of(J.num(c.b, J.CID))) if (same(J.str(c.b, "ProductUniqueID"), J.str(d, "ProductUniqueID"))) return view(d);
            throw new Fail("This device is not registered yet");
        });
        s.on("ConsumerProduct/fetchProductDetails", c -> {
            String key = String.valueOf(J.str(c.b, "imeiOrSerial")).trim();
            for (JsonObject w : J.objs(J.a(s.catalog.items, "warranty"))) {
                if (!same(key, J.str(w, "ProductUniqueID")) && !same(key, J.str(w, "SerialNumber"))) continue;
                JsonObject p = s.catalog.find("products", "ProductID", J.num(w, "ProductID"));
                c.msg = "Device verified";
                return J.merge(J.drop(w.deepCopy(), "SerialNumber"), J.obj("ProductName", J.str(p, "ProductName"), "BrandID", J.num(p, "BrandID"),
                        "ProductSubCategoryID", J.num(p, "ProductSubCategoryID"), "IsVerified", true, "showPopup", false, "closeScreen", false));
            }
            throw new Fail("We could not verify this serial number or IMEI", J.obj("showPopup", true, "closeScreen", false, "title", "Not found",
                    "status_message", "Please check the number and try again", "IsVerified", false));
        });
        // bills and other device documents
        s.on("ConsumerProductDocument/retrieveProductDocs", c -> documents(owned(c.b)));
        s.on("ConsumerProductDocument/addProductDocs", c -> {
            JsonArray out = new JsonArray();
            for (JsonObject in : J.objs(J.a(c.b, "items"))) {
                JsonObject d = owned(in);
                if (J.str(in, "FilePath") == null) throw new Fail("FilePath is missing");
                int id = s.next("productDocument");
                JsonObject doc = J.obj("ConsumerProductDocumentID", id, "Id", id, J.CPID, J.num(d, J.CPID),
                        "ConsumerUnregisteredProductID", J.num(d, "ConsumerUnregisteredProductID"), "Type", J.str(in, "Type"),
                        "FilePath", J.str(in, "FilePath"), "FileName", J.str(in, "FileName"), "DisplayName", J.str(in, "DisplayName", "FileName"),
                        "IsActive", true, "CreatedDate", J.now());
                docs.put(id, doc);
                out.add(doc);
            }
            if (out.size() == 0) throw new Fail("No documents given");
            c.msg = "Documents saved";
            return out;
        });
        s.on("ConsumerProductDocument/deleteProductDocs", c -> {
            if (docs.remove(J.num(c.b, "ConsumerProductDocumentID")) == null) throw new Fail("Document not found");
            c.msg = "Document deleted";
            return null;
        });
    }
}
