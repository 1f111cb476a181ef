// Stands in for the app's REST backend (part of BackendServer): the read-only catalogue from the seed files.
package backend;

import static backend.J.*;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.format.TextStyle;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/** Config, categories, brands, models, issues, prices, FAQs, guides, banners, service centres, modes and slots. */
final class Catalog {
    final JsonObject items, config, content, service, plans;
    private final BackendServer s;
    /** Like (1) or dislike (2) per "consumer:post". */
    private final Map<String, Integer> postFeedback = new HashMap<>();
    private static final JsonObject PRODUCT_CONFIG = obj("ValidIMEILength", arr(), "IMEIShouldStartWith", "", "HideModelNumber", false,
            "IsInvoiceRequired", false, "ShowFindServiceCenter", true, "IsServiceable", true);

    Catalog(BackendServer s) {
        this.s = s;
        items = s.seed("catalog.json");
        config = s.seed("config.json");
        content = s.seed("content.json");
        service = s.seed("service.json");
        plans = s.seed("plans.json");
    }

    JsonObject find(String list, String idKey, int id) {
        for (JsonObject o : objs(a(items, list))) if (num(o, idKey) == id) return o;
        return null;
    }

    /** A brand as data.models.Brand (BrandID, BrandName, Image, Active, ContactNumber, Email). */
    JsonObject brand(int id) {
        JsonObject b = find("brands", "BrandID", id);
        return b == null ? null : merge(b.deepCopy(), obj("Active", true, "Image", s.baseUrl() + "img/brands/" + id + ".png"));
    }

    /** A category as data.models.ProductSubCategory: SupportedModes as strings, its brands under Brand. */
    JsonObject subcategory(int id) {
        JsonObject c = find("subcategories", "ProductSubCategoryID", id);
        if (c == null) return null;
        JsonArray brands = new JsonArray();
        for (int b : ints(a(c, "BrandIDs"))) brands.add(obj("BrandID", b, "BrandName", str(find("brands", "BrandID", b), "BrandName")));
        JsonObject out = drop(c.deepCopy(), "BrandIDs");
        out.add("Brand", brands);
        out.addProperty("ImagePath", str(c, "ImageUrl"));
        return out;
    }

    /** A model as ownership.models.Product (SupportedModes are ServiceTypeIDs), with its productConfig. */
    JsonObject product(int id) {
        JsonObject p = find("products", "ProductID", id);
        if (p == null) return null;
        JsonObject out = drop(p.deepCopy(), "ModelNames", "Price");
        out.add("productConfig", config(p));
        out.addProperty("ImagePath", s.baseUrl() + "img/products/" + id + ".png");
        out.addProperty("IsSupported", true);
        out.addProperty("ProductCategoryID", num(find("subcategories", "ProductSubCategoryID", num(p, "ProductSubCategoryID")), "ProductCategoryID"));
        return out;
    }

    static JsonObject config(JsonObject product) {
        return merge(PRODUCT_CONFIG.deepCopy(), o(product, "productConfig"));
    }

    /** The model with this name or model number, or a new catalogue entry for a handset the seed does not know. */
    JsonObject productForModel(String model, String brandName) {
        int brandId = num(config, "DefaultBrandID");
        for (JsonObject b : objs(a(items, "brands"))) if (str(b, "BrandName").equalsIgnoreCase(String.valueOf(brandName).trim())) brandId = num(b, "BrandID");
        for (JsonObject p : objs(a(items, "products"))) {
            if (str(p, "ProductName").equalsIgnoreCase(String.valueOf(model))) return p;
            for (JsonElement m : a(p, "ModelNames")) if (m.getAsString().equalsIgnoreCase(String.valueOf(model))) return p;
        }
        JsonObject p = obj("ProductID", s.next("product"), "ProductName", model == null || model.isEmpty() ? "Smartphone" : model,
                "BrandID", brandId, "ProductSubCategoryID", num(config, "PhoneSubCategoryID"), "ModelNames", arr(String.valueOf(model)),
                "SupportedModes", arr(1, 2), "productConfig", obj("ValidIMEILength", arr(15)));
        a(items, "products").add(p);
        return p;
    }

    JsonObject status(String name) {
        JsonObject st = o(o(service, "statuses"), name);
        return st.size() == 0 ? null : st;
    }

    void routes() {
        s.on("Consumer/appConfig", c -> appConfig());
        s.on("FileUpload/getBucketDetails", c -> {
            String prefix = str(c.b, "Prefix");
            JsonArray contents = new JsonArray();
            for (JsonElement k : a(o(items, "assets"), "Keys")) if (prefix == null || k.getAsString().startsWith(prefix)) contents.add(obj("Key", k));
            return obj("Name", str(c.b, "Bucket"), "Prefix", prefix, "Delimiter", "/", "Contents", contents);
        });
        s.on("Consumer/getPostBanners", c -> a(content, "banners"));
        s.on("Consumer/getSubcategory", c -> subcategories());
        s.on("Consumer/getBrand", c -> {
            List<Integer> pscs = ints(a(o(c.b, "qFilter"), "productSubCategories")), ids = new ArrayList<>();
            for (JsonObject psc : objs(a(items, "subcategories"))) {
                if (!in(pscs, num(psc, "ProductSubCategoryID"))) continue;
                for (int b : ints(a(psc, "BrandIDs"))) if (!ids.contains(b)) ids.add(b);
            }
            JsonArray out = new JsonArray();
            ids.stream().sorted().forEach(b -> out.add(brand(b)));
            return out;
        });
        s.on("Consumer/getProduct", c -> {
            JsonObject q = o(c.b, "qFilter");
            return products(ints(a(q, "productSubCategories")), ints(a(q, "brands")));
        });
        s.on("ConsumerProduct/getProductList", c -> products(one(num(c.b, "ProductSubCategoryID")), one(num(c.b, "BrandID"))));
        s.on("ConsumerProduct/getModelName", c -> {
            JsonArray out = new JsonArray();
            for (JsonObject p : objs(a(items, "products"))) {
                if (!in(one(num(c.b, "ProductID")), num(p, "ProductID"))) continue;
                for (JsonElement m : a(p, "ModelNames")) out.add(obj("ModelName", m, "ProductID", num(p, "ProductID")));
            }
            return out;
        });
        s.on("Issuemaster/getIssuesList", this::issues);
        s.on("Consumer/getIssuesList", this::issues);
        s.on("ProductPricechart/getPriceCard", c -> {
            JsonObject card = null;
            for (JsonObject p : objs(a(items, "priceCards"))) {
                if (num(p, "ProductSubCategoryID") == num(c.b, "ProductSubCategoryID") && (card == null || num(p, "BrandID") == num(c.b, "BrandID"))) card = p;
            }
            if (card == null) throw new Fail("No price card for this device");
            return obj("PriceCard", card);
        });
        s.on("ConsumerServicerequestDetails/getTypesOfDamages", c -> a(items, "damageTypes"));
        s.on("ConsumerServicerequest/getStateCodes", c -> a(items, "states"));
        s.on("Product/getFAQCategoryList", c -> a(content, "faqs"));
        s.on("GuidePosts/getPosts", this::guides);
        s.on("GuidePosts/consumerFeedbackOnPost", c -> {
            int status = num(c.b, "PostStatusID");
            if (status != 1 && status != 2) throw new Fail("PostStatusID must be 1 (like) or 2 (dislike)");
            postFeedback.put(num(c.b, CID) + ":" + num(c.b, "post_id"), status);
            return obj("Title", "Thank you", "Message", status == 1 ? "Glad this helped." : "We will work on making this better.");
        });
        s.on("ConsumerServicerequest/getServiceLocationsForCarryIn", c -> centres(c.b, one(num(c.b, "BrandID")), new ArrayList<>()));
        s.on("PartnerServicelocation/getServiceLocationsByBrand", c -> centres(c.b, ints(a(c.b, "BrandIDs")),
                bool(c.b, "hasUnrestrictedAccess") ? new ArrayList<>() : ints(a(c.b, "serviceLocations"))));
        s.on("ConsumerServicerequest/getServiceAvailabilityWithLocations", this::modes);
        s.on("ConsumerServicerequest/serviceAvailability", c -> {
            JsonObject product = s.devices.productOf(c.b);
            JsonObject pickup = nearest(c.b, product == null ? 0 : num(product, "BrandID"), "PickupRadius");
            if (pickup == null) throw new Fail("Pickup is not available at this address");
            JsonArray vendors = a(service, "vendors");
            return obj("PartnerID", num(pickup, "PartnerID"), "PartnerServiceLocationID", num(pickup, "PartnerServiceLocationID"),
                    "DeliveryMode", 1, "isChooseLogisticsPartner", vendors.size() > 1, "isDedicatedDialog", false, "isShowLPS", false, "VendorList", vendors);
        });
        s.on("ConsumerServicerequest/getSlot", c -> slots(num(c.b, "ServiceTypeID")));
        s.on("Consumer/slotCheckingWithLogistics", c -> slots(num(c.b, "ServiceTypeID")));
    }

    /** The seed's config plus the catalogue (Products, brands) and DiagnosisConfig built from its short form. */
    private JsonObject appConfig() {
        JsonObject out = drop(config.deepCopy(), "DiagnosisFeatures", "DiagnosisUnits", "DiagnosisLabels");
        out.add("Products", subcategories());
        JsonArray brands = new JsonArray();
        for (JsonObject b : objs(a(items, "brands"))) brands.add(num(b, "BrandID"));
        out.add("brands", brands);
        JsonObject diagnosis = new JsonObject();
        for (Map.Entry<String, JsonElement> f : o(config, "DiagnosisFeatures").entrySet()) {
            String[] nameGroup = f.getValue().getAsString().split("\\|");
            diagnosis.add(f.getKey(), obj("DisplayName", nameGroup[0], "GroupName", nameGroup[1],
                    "unitObject", o(o(config, "DiagnosisUnits"), f.getKey()), "displayObject", o(o(config, "DiagnosisLabels"), f.getKey())));
        }
        out.add("DiagnosisConfig", diagnosis);
        return out;
    }

    private JsonArray subcategories() {
        JsonArray out = new JsonArray();
        for (JsonObject c : objs(a(items, "subcategories"))) out.add(subcategory(num(c, "ProductSubCategoryID")));
        return out;
    }

    private static List<Integer> one(int id) {
        List<Integer> l = new ArrayList<>();
        if (id != 0) l.add(id);
        return l;
    }

    private JsonArray products(List<Integer> pscs, List<Integer> brands) {
        JsonArray out = new JsonArray();
        for (JsonObject p : objs(a(items, "products"))) {
            if (in(pscs, num(p, "ProductSubCategoryID")) && in(brands, num(p, "BrandID"))) out.add(product(num(p, "ProductID")));
        }
        return out;
    }

    private JsonElement issues(BackendServer.Call c) {
        JsonArray out = new JsonArray();
        for (JsonObject i : objs(a(items, "issues"))) {
            List<Integer> pscs = ints(a(i, "ProductSubCategoryIDs"));
            if (num(c.b, "ProductSubCategoryID") == 0 || in(pscs, num(c.b, "ProductSubCategoryID"))) out.add(drop(i.deepCopy(), "ProductSubCategoryIDs"));
        }
        return out;
    }

    /** GuideItemType 1 = topics, 2 = a topic's categories with their posts, 3 = posts (those given, or the topic's). */
    private JsonElement guides(BackendServer.Call c) {
        int type = num(c.b, "GuideItemType"), topic = num(o(c.b, "PostTopic"), "term_id"), consumer = num(c.b, CID);
        if (type == 1) return a(content, "guideTopics");
        if (type != 2 && type != 3) throw new Fail("Unknown GuideItemType " + type);
        List<Integer> wanted = new ArrayList<>();
        for (JsonObject p : objs(a(c.b, "posts"))) wanted.add(num(p, "ID"));
        JsonArray out = new JsonArray();
        if (type == 2) {
            for (JsonObject cat : objs(a(content, "guideCategories"))) {
                if (topic != 0 && num(cat, "term_id") != topic) continue;
                JsonArray posts = new JsonArray();
                for (JsonObject p : objs(a(content, "guidePosts"))) if (str(p, "SubCategory").equals(str(cat, "SubCategory"))) posts.add(post(p, consumer));
                out.add(merge(cat.deepCopy(), obj("PostCount", posts.size(), "posts", posts)));
            }
            return out;
        }
        for (JsonObject p : objs(a(content, "guidePosts"))) {
            if (!wanted.isEmpty() ? wanted.contains(num(p, "ID")) : topic == 0 || num(p, "term_id") == topic) out.add(post(p, consumer));
        }
        return out;
    }

    private JsonObject post(JsonObject p, int consumer) {
        int st = postFeedback.getOrDefault(consumer + ":" + num(p, "ID"), 0);
        return merge(p.deepCopy(), obj("PostStatusID", st, "PostStatus", st == 1 ? "Liked" : st == 2 ? "Disliked" : ""));
    }

    /** The guide host's page of a post (wp-json/guide/v1/post/{id}): its title and its content (HTML), or null for no such post. */
    String guidePage(String id) {
        for (JsonObject p : objs(a(content, "guidePosts"))) {
            if (!String.valueOf(num(p, "ID")).equals(id)) continue;
            String title = str(p, "post_title").replace("&", "&amp;").replace("<", "&lt;");
            return "<html><head><title>" + title + "</title></head><body><h1>" + title + "</h1>" + str(p, "post_content") + "</body></html>";
        }
        return null;
    }

    // ---------------- service centres, modes, slots ----------------

    static double km(double lat1, double lng1, double lat2, double lng2) {
        double r = Math.toRadians(lat2 - lat1), g = Math.toRadians(lng2 - lng1);
        double h = Math.pow(Math.sin(r / 2), 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(g / 2), 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(h), Math.sqrt(1 - h));
    }

    /** Centres of these brands and ids (empty = any) within Radius km (default 80) of Lat/Lng, nearest first; with no position, all. */
    JsonArray centres(JsonObject q, List<Integer> brands, List<Integer> ids) {
        double lat = dbl(q, "Lat"), lng = dbl(q, "Lng"), radius = has(q, "Radius") ? dbl(q, "Radius") : 80;
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject sc : objs(a(service, "serviceCentres"))) {
            if (!in(ids, num(sc, "PartnerServiceLocationID")) || (!brands.isEmpty() && brands.stream().noneMatch(ints(a(sc, "BrandIDs"))::contains))) continue;
            double d = lat != 0 || lng != 0 ? km(lat, lng, dbl(sc, "Lat"), dbl(sc, "Lng")) : 0;
            if (d <= radius) found.add(merge(sc.deepCopy(), obj("distance", Math.round(d * 10) / 10.0)));
        }
        found.sort((a, b) -> Double.compare(dbl(a, "distance"), dbl(b, "distance")));
        return arr(found);
    }

    /** The nearest centre of the brand whose reach (the given radius key, in km) covers Lat/Lng. */
    JsonObject nearest(JsonObject q, int brandId, String reachKey) {
        for (JsonObject sc : objs(centres(q, one(brandId), new ArrayList<>()))) if (dbl(sc, "distance") <= dbl(sc, reachKey)) return sc;
        return null;
    }

    private JsonElement modes(BackendServer.Call c) {
        JsonObject product = s.devices.productOf(c.b);
        int brandId = num(c.b, "BrandID") != 0 ? num(c.b, "BrandID") : num(product, "BrandID");
        String category = has(c.b, "Category") ? str(c.b, "Category") : "repair";
        JsonArray centres = centres(c.b, one(brandId), new ArrayList<>());
        JsonObject pickup = nearest(c.b, brandId, "PickupRadius"), onsite = nearest(c.b, brandId, "OnsiteRadius");
        List<Integer> supported = ints(a(product, "SupportedModes"));
        JsonArray modes = new JsonArray();
        boolean any = false;
        for (JsonObject m : objs(a(service, "modes"))) {
            int type = num(m, "ServiceTypeID");
            if (!category.equalsIgnoreCase(str(m, "Category")) || !in(supported, type)) continue;
            boolean available = type == 1 ? pickup != null : type == 2 ? centres.size() > 0 : onsite != null;
            any |= available;
            modes.add(merge(m.deepCopy(), obj("IsAvailable", available, "hideMode", false,
                    "UnavailabilityRemark", available ? null : "Not available at this location")));
        }
        JsonArray vendors = a(service, "vendors");
        return obj("modes", modes, "serviceLocations", centres, "serviceLocationCount", centres.size(), "brand", brand(brandId),
                "isServiceable", any, "NoServiceMessage", any ? null : "Sorry, we do not serve this location yet.", "DeliveryMode", 1,
                "DefaultMode", modes.size() == 0 ? null : num(modes.get(0).getAsJsonObject(), "ServiceTypeID"),
                "PartnerID", pickup == null ? null : num(pickup, "PartnerID"),
                "PartnerServiceLocationID", pickup == null ? null : num(pickup, "PartnerServiceLocationID"),
                "isChooseLogisticsPartner", vendors.size() > 1, "isDedicatedDialog", false, "VendorList", vendors,
                "configInstructions", o(service, "pickupInstructions"));
    }

    /**
     * The seed's time slots on the next N open days. A slot is active when it starts after now plus the lead time;
     * for a carry-in (type 2) today's slots that have not ended stay active, as one can walk in.
     */
    JsonArray slots(int serviceTypeId) {
        JsonObject cal = o(service, "slots");
        List<String> closed = new ArrayList<>();
        for (JsonElement d : a(cal, "closedDays")) closed.add(d.getAsString().toUpperCase());
        LocalDateTime now = LocalDateTime.now();
        JsonArray out = new JsonArray();
        for (LocalDate day = now.toLocalDate(); out.size() < num(cal, "days") && day.isBefore(now.toLocalDate().plusDays(60)); day = day.plusDays(1)) {
            DayOfWeek dow = day.getDayOfWeek();
            if (closed.contains(dow.name())) continue;
            JsonArray slots = new JsonArray();
            for (JsonObject t : objs(a(cal, "times"))) {
                LocalTime from = LocalTime.parse(str(t, "from")), to = LocalTime.parse(str(t, "to"));
                boolean active = day.atTime(from).isAfter(now.plusMinutes(num(cal, "leadMinutes")))
                        || (serviceTypeId == 2 && day.equals(now.toLocalDate()) && now.toLocalTime().isBefore(to));
                slots.add(obj("StartTime", clock(from), "EndTime", clock(to), "StartTimeVal", from + ":00", "EndTimeVal", to + ":00",
                        "IsActive", active, "IsPremium", bool(t, "premium")));
            }
            out.add(obj("Date", date(Date.from(day.atStartOfDay(ZoneId.systemDefault()).toInstant())),
                    "Day", dow.getDisplayName(TextStyle.SHORT, Locale.ENGLISH), "Month", day.getMonth().getDisplayName(TextStyle.SHORT, Locale.ENGLISH),
                    "DateNumber", day.getDayOfMonth(), "Slots", slots, "IsActive", slots.toString().contains("\"IsActive\":true")));
        }
        return out;
    }

    private static String clock(LocalTime t) {
        return String.format(Locale.ENGLISH, "%d:%02d %s", (t.getHour() + 11) % 12 + 1, t.getMinute(), t.getHour() < 12 ? "AM" : "PM");
    }
}
