// Stands in for the app's REST backend (part of BackendServer): the read-only catalogue from the seed files.
package backend;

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
    private static final JsonObject PRODUCT_CONFIG = J.obj("ValidIMEILength", J.arr(), "IMEIShouldStartWith", "", "HideModelNumber", false,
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
        for (JsonObject o : J.objs(J.a(items, list))) if (J.num(o, idKey) == id) return o;
        return null;
    }

    /** A brand as data.models.Brand. */
    JsonObject brand(int id) {
        JsonObject b = find("brands", "BrandID", id);
        return b == null ? null : J.twin(J.merge(b.deepCopy(), J.obj("IsActive", true)), "IsActive", "isActive");
    }

    /** A category as data.models.ProductSubCategory: SupportedModes as strings, its brands under Brand. */
    JsonObject subcategory(int id) {
        JsonObject c = find("subcategories", "ProductSubCategoryID", id);
        if (c == null) return null;
        JsonArray brands = new JsonArray();
        for (int b : J.ints(J.a(c, "BrandIDs"))) brands.add(J.obj("BrandID", b, "BrandName", J.str(find("brands", "BrandID", b), "BrandName")));
        JsonObject out = J.drop(c.deepCopy(), "BrandIDs");
        out.add("Brand", brands);
        out.addProperty("ImagePath", J.str(c, "ImageUrl"));
        return out;
    }

    /** A model as ownership.models.Product (SupportedModes are ServiceTypeIDs), with its productConfig. */
    JsonObject product(int id) {
        JsonObject p = find("products", "ProductID", id);
        if (p == null) return null;
        JsonObject out = J.drop(p.deepCopy(), "ModelNames", "Price");
        out.add("productConfig", config(p));
        out.addProperty("ImagePath", s.baseUrl() + "img/products/" + id + ".png");
        out.addProperty("IsSupported", true);
        out.addProperty("ProductCategoryID", J.num(find("subcategories", "ProductSubCategoryID", J.num(p, "ProductSubCategoryID")), "ProductCategoryID"));
        return out;
    }

    static JsonObject config(JsonObject product) {
        return J.merge(PRODUCT_CONFIG.deepCopy(), J.o(product, "productConfig"));
    }

    /** The model with this name or model number, or a new catalogue entry for a handset the seed does not know. */
    JsonObject productForModel(String model, String brandName) {
        int brandId = J.num(config, "DefaultBrandID");
        for (JsonObject b : J.objs(J.a(items, "brands"))) if (J.str(b, "BrandName").equalsIgnoreCase(String.valueOf(brandName).trim())) brandId = J.num(b, "BrandID");
        for (JsonObject p : J.objs(J.a(items, "products"))) {
            if (J.str(p, "ProductName").equalsIgnoreCase(String.valueOf(model))) return p;
            for (JsonElement m : J.a(p, "ModelNames")) if (m.getAsString().equalsIgnoreCase(String.valueOf(model))) return p;
        }
        JsonObject p = J.obj("ProductID", s.next("product"), "ProductName", model == null || model.isEmpty() ? "Smartphone" : model,
                "BrandID", brandId, "ProductSubCategoryID", J.num(config, "PhoneSubCategoryID"), "ModelNames", J.arr(String.valueOf(model)),
                "SupportedModes", J.arr(1, 2), "productConfig", J.obj("ValidIMEILength", J.arr(15)));
        J.a(items, "products").add(p);
        return p;
    }

    JsonObject status(String name) {
        JsonObject st = J.o(J.o(service, "statuses"), name);
        return st.size() == 0 ? null : st;
    }

    void routes() {
        s.on("Consumer/appConfig", c -> appConfig());
        s.on("FileUpload/getBucketDetails", c -> {
            String prefix = J.str(c.b, "Prefix");
            JsonArray contents = new JsonArray();
            for (JsonElement k : J.a(J.o(items, "assets"), "Keys")) if (prefix == null || k.getAsString().startsWith(prefix)) contents.add(J.obj("Key", k));
            return J.obj("Name", J.str(c.b, "Bucket"), "Prefix", prefix, "Delimiter", "/", "Contents", contents);
        });
        s.on("Consumer/getPostBanners", c -> J.a(content, "banners"));
        s.on("Consumer/getSubcategory", c -> subcategories());
        s.on("Consumer/getBrand", c -> {
            List<Integer> pscs = J.ints(J.a(J.o(c.b, "qFilter"), "productSubCategories")), ids = new ArrayList<>();
            for (JsonObject psc : J.objs(J.a(items, "subcategories"))) {
                if (!J.in(pscs, J.num(psc, "ProductSubCategoryID"))) continue;
                for (int b : J.ints(J.a(psc, "BrandIDs"))) if (!ids.contains(b)) ids.add(b);
            }
            JsonArray out = new JsonArray();
            ids.stream().sorted().forEach(b -> out.add(brand(b)));
            return out;
        });
        s.on("Consumer/getProduct", c -> {
            JsonObject q = J.o(c.b, "qFilter");
            return products(J.ints(J.a(q, "productSubCategories")), J.ints(J.a(q, "brands")));
        });
        s.on("ConsumerProduct/getProductList", c -> products(one(J.num(c.b, "ProductSubCategoryID")), one(J.num(c.b, "BrandID"))));
        s.on("ConsumerProduct/getModelName", c -> {
            JsonArray out = new JsonArray();
            for (JsonObject p : J.objs(J.a(items, "products"))) {
                if (!J.in(one(J.num(c.b, "ProductID")), J.num(p, "ProductID"))) continue;
                for (JsonElement m : J.a(p, "ModelNames")) out.add(J.obj("ModelName", m, "ProductID", J.num(p, "ProductID")));
            }
            return out;
        });
        s.on("Issuemaster/getIssuesList", this::issues);
        s.on("Consumer/getIssuesList", this::issues);
        s.on("ProductPricechart/getPriceCard", c -> {
            JsonObject card = null;
            for (JsonObject p : J.objs(J.a(items, "priceCards"))) {
                if (J.num(p, "ProductSubCategoryID") == J.num(c.b, "ProductSubCategoryID") && (card == null || J.num(p, "BrandID") == J.num(c.b, "BrandID"))) card = p;
            }
            if (card == null) throw new Fail("No price card for this device");
            return J.obj("PriceCard", card, "priceCard", card);
        });
        s.on("ConsumerServicerequestDetails/getTypesOfDamages", c -> {
            JsonArray out = new JsonArray();
            for (JsonObject d : J.objs(J.a(items, "damageTypes"))) out.add(J.twin(d.deepCopy(), "Id", "id", "DisplayText", "displayText"));
            return out;
        });
        s.on("ConsumerServicerequest/getStateCodes", c -> J.a(items, "states"));
        s.on("Product/getFAQCategoryList", c -> J.a(content, "faqs"));
        s.on("GuidePosts/getPosts", this::guides);
        s.on("GuidePosts/consumerFeedbackOnPost", c -> {
            int status = J.num(c.b, "PostStatusID");
            if (status != 1 && status != 2) throw new Fail("PostStatusID must be 1 (like) or 2 (dislike)");
            postFeedback.put(J.num(c.b, J.CID) + ":" + J.num(c.b, "post_id"), status);
            return J.obj("Title", "Thank you", "Message", status == 1 ? "Glad this helped." : "We will work on making this better.");
        });
        s.on("ConsumerServicerequest/getServiceLocationsForCarryIn", c -> centres(c.b, one(J.num(c.b, "BrandID")), new ArrayList<>()));
        s.on("PartnerServicelocation/getServiceLocationsByBrand", c -> centres(c.b, J.ints(J.a(c.b, "BrandIDs")),
                J.bool(c.b, "hasUnrestrictedAccess") ? new ArrayList<>() : J.ints(J.a(c.b, "serviceLocations"))));
        s.on("ConsumerServicerequest/getServiceAvailabilityWithLocations", this::modes);
        s.on("ConsumerServicerequest/serviceAvailability", c -> {
            JsonObject product = s.devices.productOf(c.b);
            JsonObject pickup = nearest(c.b, product == null ? 0 : J.num(product, "BrandID"), "PickupRadius");
            if (pickup == null) throw new Fail("Pickup is not available at this address");
            JsonArray vendors = J.a(service, "vendors");
            return J.obj("PartnerID", J.num(pickup, "PartnerID"), "PartnerServiceLocationID", J.num(pickup, "PartnerServiceLocationID"),
                    "DeliveryMode", 1, "isChooseLogisticsPartner", vendors.size() > 1, "isDedicatedDialog", false, "isShowLPS", false, "VendorList", vendors);
        });
        s.on("ConsumerServicerequest/getSlot", c -> slots(J.num(c.b, "ServiceTypeID")));
        s.on("Consumer/slotCheckingWithLogistics", c -> slots(J.num(c.b, "ServiceTypeID")));
    }

    /** The seed's config plus the catalogue (Products, brands) and DiagnosisConfig built from its short form. */
    private JsonObject appConfig() {
        JsonObject out = J.drop(config.deepCopy(), "DiagnosisFeatures", "DiagnosisUnits", "DiagnosisLabels");
        out.add("Products", subcategories());
        JsonArray brands = new JsonArray();
        for (JsonObject b : J.objs(J.a(items, "brands"))) brands.add(J.num(b, "BrandID"));
        out.add("brands", brands);
        JsonObject diagnosis = new JsonObject();
        for (Map.Entry<String, JsonElement> f : J.o(config, "DiagnosisFeatures").entrySet()) {
            String[] nameGroup = f.getValue().getAsString().split("\\|");
            diagnosis.add(f.getKey(), J.obj("DisplayName", nameGroup[0], "GroupName", nameGroup[1],
                    "unitObject", J.o(J.o(config, "DiagnosisUnits"), f.getKey()), "displayObject", J.o(J.o(config, "DiagnosisLabels"), f.getKey())));
        }
        out.add("DiagnosisConfig", diagnosis);
        return out;
    }

    private JsonArray subcategories() {
        JsonArray out = new JsonArray();
        for (JsonObject c : J.objs(J.a(items, "subcategories"))) out.add(subcategory(J.num(c, "ProductSubCategoryID")));
        return out;
    }

    private static List<Integer> one(int id) {
        List<Integer> l = new ArrayList<>();
        if (id != 0) l.add(id);
        return l;
    }

    private JsonArray products(List<Integer> pscs, List<Integer> brands) {
        JsonArray out = new JsonArray();
        for (JsonObject p : J.objs(J.a(items, "products"))) {
            if (J.in(pscs, J.num(p, "ProductSubCategoryID")) && J.in(brands, J.num(p, "BrandID"))) out.add(product(J.num(p, "ProductID")));
        }
        return out;
    }

    private JsonElement issues(BackendServer.Call c) {
        JsonArray out = new JsonArray();
        for (JsonObject i : J.objs(J.a(items, "issues"))) {
            List<Integer> pscs = J.ints(J.a(i, "ProductSubCategoryIDs"));
            if (J.num(c.b, "ProductSubCategoryID") == 0 || J.in(pscs, J.num(c.b, "ProductSubCategoryID"))) out.add(J.drop(i.deepCopy(), "ProductSubCategoryIDs"));
        }
        return out;
    }

    /** GuideItemType 1 = topics, 2 = a topic's categories with their posts, 3 = posts (those given, or the topic's). */
    private JsonElement guides(BackendServer.Call c) {
        int type = J.num(c.b, "GuideItemType"), topic = J.num(J.o(c.b, "PostTopic"), "term_id"), consumer = J.num(c.b, J.CID);
        if (type == 1) return J.a(content, "guideTopics");
        if (type != 2 && type != 3) throw new Fail("Unknown GuideItemType " + type);
        List<Integer> wanted = new ArrayList<>();
        for (JsonObject p : J.objs(J.a(c.b, "posts"))) wanted.add(J.num(p, "ID"));
        JsonArray out = new JsonArray();
        if (type == 2) {
            for (JsonObject cat : J.objs(J.a(content, "guideCategories"))) {
                if (topic != 0 && J.num(cat, "term_id") != topic) continue;
                JsonArray posts = new JsonArray();
                for (JsonObject p : J.objs(J.a(content, "guidePosts"))) if (J.str(p, "SubCategory").equals(J.str(cat, "SubCategory"))) posts.add(post(p, consumer));
                out.add(J.merge(cat.deepCopy(), J.obj("PostCount", posts.size(), "posts", posts)));
            }
            return out;
        }
        for (JsonObject p : J.objs(J.a(content, "guidePosts"))) {
            if (!wanted.isEmpty() ? wanted.contains(J.num(p, "ID")) : topic == 0 || J.num(p, "term_id") == topic) out.add(post(p, consumer));
        }
        return out;
    }

    private JsonObject post(JsonObject p, int consumer) {
        int st = postFeedback.getOrDefault(consumer + ":" + J.num(p, "ID"), 0);
        return J.merge(p.deepCopy(), J.obj("PostStatusID", st, "PostStatus", st == 1 ? "Liked" : st == 2 ? "Disliked" : ""));
    }

    // ---------------- service centres, modes, slots ----------------

    static double km(double lat1, double lng1, double lat2, double lng2) {
        double r = Math.toRadians(lat2 - lat1), g = Math.toRadians(lng2 - lng1);
        double h = Math.pow(Math.sin(r / 2), 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(g / 2), 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(h), Math.sqrt(1 - h));
    }

    /** Centres of these brands and ids (empty = any) within Radius km (default 80) of Lat/Lng, nearest first; with no position, all. */
    JsonArray centres(JsonObject q, List<Integer> brands, List<Integer> ids) {
        double lat = J.dbl(q, "Lat"), lng = J.dbl(q, "Lng"), radius = J.has(q, "Radius") ? J.dbl(q, "Radius") : 80;
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject sc : J.objs(J.a(service, "serviceCentres"))) {
            if (!J.in(ids, J.num(sc, "PartnerServiceLocationID")) || (!brands.isEmpty() && brands.stream().noneMatch(J.ints(J.a(sc, "BrandIDs"))::contains))) continue;
            double d = lat != 0 || lng != 0 ? km(lat, lng, J.dbl(sc, "Lat"), J.dbl(sc, "Lng")) : 0;
            if (d <= radius) found.add(J.merge(sc.deepCopy(), J.obj("distance", Math.round(d * 10) / 10.0)));
        }
        found.sort((a, b) -> Double.compare(J.dbl(a, "distance"), J.dbl(b, "distance")));
        return J.arr(found);
    }

    /** The nearest centre of the brand whose reach (the given radius key, in km) covers Lat/Lng. */
    JsonObject nearest(JsonObject q, int brandId, String reachKey) {
        for (JsonObject sc : J.objs(centres(q, one(brandId), new ArrayList<>()))) if (J.dbl(sc, "distance") <= J.dbl(sc, reachKey)) return sc;
        return null;
    }

    private JsonElement modes(BackendServer.Call c) {
        JsonObject product = s.devices.productOf(c.b);
        int brandId = J.num(c.b, "BrandID") != 0 ? J.num(c.b, "BrandID") : J.num(product, "BrandID");
        String category = J.has(c.b, "Category") ? J.str(c.b, "Category") : "repair";
        JsonArray centres = centres(c.b, one(brandId), new ArrayList<>());
        JsonObject pickup = nearest(c.b, brandId, "PickupRadius"), onsite = nearest(c.b, brandId, "OnsiteRadius");
        List<Integer> supported = J.ints(J.a(product, "SupportedModes"));
        JsonArray modes = new JsonArray();
        boolean any = false;
        for (JsonObject m : J.objs(J.a(service, "modes"))) {
            int type = J.num(m, "ServiceTypeID");
            if (!category.equalsIgnoreCase(J.str(m, "Category")) || !J.in(supported, type)) continue;
            boolean available = type == 1 ? pickup != null : type == 2 ? centres.size() > 0 : onsite != null;
            any |= available;
            modes.add(J.merge(m.deepCopy(), J.obj("IsAvailable", available, "hideMode", false,
                    "UnavailabilityRemark", available ? null : "Not available at this location")));
        }
        JsonArray vendors = J.a(service, "vendors");
        return J.obj("modes", modes, "serviceLocations", centres, "serviceLocationCount", centres.size(), "brand", brand(brandId),
                "isServiceable", any, "NoServiceMessage", any ? null : "Sorry, we do not serve this location yet.", "DeliveryMode", 1,
                "DefaultMode", modes.size() == 0 ? null : J.num(modes.get(0).getAsJsonObject(), "ServiceTypeID"),
                "PartnerID", pickup == null ? null : J.num(pickup, "PartnerID"),
                "PartnerServiceLocationID", pickup == null ? null : J.num(pickup, "PartnerServiceLocationID"),
                "isChooseLogisticsPartner", vendors.size() > 1, "isDedicatedDialog", false, "VendorList", vendors,
                "configInstructions", J.o(service, "pickupInstructions"));
    }

    /**
     * The seed's time slots on the next N open days. A slot is active when it starts after now plus the lead time;
     * for a carry-in (type 2) today's slots that have not ended stay active, as one can walk in.
     */
    JsonArray slots(int serviceTypeId) {
        JsonObject cal = J.o(service, "slots");
        List<String> closed = new ArrayList<>();
        for (JsonElement d : J.a(cal, "closedDays")) closed.add(d.getAsString().toUpperCase());
        LocalDateTime now = LocalDateTime.now();
        JsonArray out = new JsonArray();
        for (LocalDate day = now.toLocalDate(); out.size() < J.num(cal, "days"); day = day.plusDays(1)) {
            DayOfWeek dow = day.getDayOfWeek();
            if (closed.contains(dow.name())) continue;
            JsonArray slots = new JsonArray();
            for (JsonObject t : J.objs(J.a(cal, "times"))) {
                LocalTime from = LocalTime.parse(J.str(t, "from")), to = LocalTime.parse(J.str(t, "to"));
                boolean active = day.atTime(from).isAfter(now.plusMinutes(J.num(cal, "leadMinutes")))
                        || (serviceTypeId == 2 && day.equals(now.toLocalDate()) && now.toLocalTime().isBefore(to));
                slots.add(J.obj("StartTime", clock(from), "EndTime", clock(to), "StartTimeVal", from + ":00", "EndTimeVal", to + ":00",
                        "IsActive", active, "IsPremium", J.bool(t, "premium")));
            }
            out.add(J.obj("Date", J.date(Date.from(day.atStartOfDay(ZoneId.systemDefault()).toInstant())),
                    "Day", dow.getDisplayName(TextStyle.SHORT, Locale.ENGLISH), "Month", day.getMonth().getDisplayName(TextStyle.SHORT, Locale.ENGLISH),
                    "DateNumber", day.getDayOfMonth(), "Slots", slots));
        }
        return out;
    }

    private static String clock(LocalTime t) {
        return String.format(Locale.ENGLISH, "%d:%02d %s", (t.getHour() + 11) % 12 + 1, t.getMinute(), t.getHour() < 12 ? "AM" : "PM");
    }
}
