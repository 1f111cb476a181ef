// Stands in for the app's REST backend (part of BackendServer): service requests and claims, their tracking, documents and bills.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A request keeps the body it was raised with, plus its own keys starting with "_" (logs, documents, amounts, ...)
 * that never go out as they are. Its logs are newest first; the first one whose status the seed's table
 * (service.json "statuses") does not hide is its current state, and the table gives each state's group, display
 * flags and what it allows (isCancelable, isReschedulable) or does (closes, ServiceTypeID, documents, engineer).
 */
final class Requests {
    private final Map<Integer, JsonObject> requests = new LinkedHashMap<>();
    private final BackendServer s;
    private static final List<String> PARAMS = J.list("ServiceCharge", "WarrantyConcession", "OnsiteCharges", "LoyaltyPointsAmount",
            "PremiumCharge", "Tax", "OtherCost", "Pickup_DropCharges");

    Requests(BackendServer s) {
        this.s = s;
    }

    JsonObject get(int csrId) {
        JsonObject r = requests.get(csrId);
        if (r == null) throw new Fail("Service request not found");
        return r;
    }

    private JsonObject req(BackendServer.Call c) {
        return get(J.num(c.b, J.CSR));
    }

    private static int id(JsonObject r) {
        return J.num(r, J.CSR);
    }

    private static boolean open(JsonObject r) {
        return !J.bool(r, "_closed");
    }

    JsonObject openFor(int cpid) {
        for (JsonObject r : requests.values()) if (J.num(r, J.CPID) == cpid && open(r)) return r;
        return null;
    }

    // ---------------- state ----------------

    private JsonObject entry(String status) {
        JsonObject e = s.catalog.status(status);
        return e == null ? new JsonObject() : e;
    }

    private JsonObject currentLog(JsonObject r) {
        for (JsonObject l : J.objs(J.a(r, "_logs"))) if (!J.bool(entry(J.str(l, "Status")), "Hidden")) return l;
        return null;
    }

    /** The table entry of the current state. */
    private JsonObject current(JsonObject r) {
        JsonObject l = currentLog(r);
        return l == null ? new JsonObject() : entry(J.str(l, "Status"));
    }

    private boolean flag(JsonObject r, String flag) {
        return J.a(current(r), "flags").contains(J.tree(flag));
    }

    private boolean allows(JsonObject r, String what) {
        return open(r) && J.bool(current(r), what);
    }

    /** Adds a log for a status of the table and applies what that status does to the request. */
    void advance(JsonObject r, String status, String remarks) {
        JsonObject e = s.catalog.status(status);
        if (e == null) throw new Fail("Unknown status: " + status);
        if (!open(r)) throw new Fail("This request is already closed");
        if (J.has(e, "ServiceTypeID")) J.put(r, "ServiceTypeID", J.num(e, "ServiceTypeID"));
        if (J.bool(e, "engineer") && !J.has(r, "_engineer")) {
            JsonArray engineers = J.a(s.catalog.service, "engineers");
            r.add("_engineer", engineers.get(id(r) % engineers.size()));
        }
        if (J.has(e, "documents")) r.add("_pendingDocs", pendingDocs(r, J.ints(J.a(e, "documents"))));
        if (J.bool(e, "closes")) r.addProperty("_closed", true);
        JsonArray logs = J.arr(J.obj("ConsumerServiceRequestLogID", s.next("log"), J.CSR, id(r), "Status", status, "Remarks", remarks,
                "CreatedDate", J.now(), "UpdatedDate", J.now()));
        logs.addAll(J.a(r, "_logs"));
        r.add("_logs", logs);
        if (!J.bool(e, "Hidden")) {
            r.addProperty("Status", status);
            s.accounts.notify(J.num(r, J.CID), "Request " + J.str(r, "ReferenceID"), J.str(e, "DisplayText"));
        }
    }

    private JsonArray pendingDocs(JsonObject r, List<Integer> documentIds) {
        JsonArray out = new JsonArray();
        for (JsonObject t : J.objs(J.a(s.catalog.content, "requestDocumentTypes"))) {
            if (!documentIds.contains(J.num(t, "DocumentID"))) continue;
            out.add(J.obj("PendingDocID", s.next("pendingDoc"), J.CSR, id(r), "DocumentID", J.num(t, "DocumentID"), "IsPendingDocument", 1,
                    "Remark", J.str(t, "HelpText"), "SubmitBy", "Consumer", "CreatedDate", J.now(), "consumerServicerequestDocuments", new JsonArray(), "document", t));
        }
        return out;
    }

    /** A log's DisplayInfo: the table's entry for its status, less the flags the request's state turns off. */
    private JsonObject displayInfo(JsonObject r, String status) {
        JsonObject e = entry(status);
        JsonObject d = J.obj("Status", status, "DisplayText", J.has(e, "DisplayText") ? J.str(e, "DisplayText") : status,
                "AlternateDisplayText", J.str(e, "AlternateDisplayText"), "GroupId", J.num(e, "GroupId"), "Hidden", J.bool(e, "Hidden"),
                "isCancelable", J.bool(e, "isCancelable") && open(r), "isReschedulable", J.bool(e, "isReschedulable") && open(r));
        int type = J.num(r, "ServiceTypeID");
        for (JsonElement f : J.a(e, "flags")) {
            String flag = f.getAsString();
            boolean off = flag.equals("ShowPay") && (due(r) <= 0 || J.bool(r, "_paid"))
                    || flag.equals("ShowEstimation") && (!J.has(r, "_estimate") || J.has(r, "_estimateDecision"))
                    || flag.equals("ShowLogisticsInstruction") && type != 1 && type != 11
                    || (flag.equals("ShowEngineerDetail") || flag.equals("ShowMap")) && !J.has(r, "_engineer")
                    || flag.equals("ShowServiceCentreDetail") && J.num(r, "PartnerServiceLocationID") == 0;
            if (!off) d.addProperty(flag, true);
            if (flag.equals("ShowDocument")) d.addProperty("AllowEditDoc", true);
        }
        return d;
    }

    /** The request as the app's ConsumerServiceRequest (no "_" keys), with its current DisplayInfo. */
    JsonObject summary(JsonObject r) {
        JsonObject o = new JsonObject();
        for (Map.Entry<String, JsonElement> e : r.entrySet()) if (!e.getKey().startsWith("_")) o.add(e.getKey(), e.getValue());
        JsonObject l = currentLog(r);
        return J.merge(o, J.obj("lastDisplayInfo", l == null ? null : displayInfo(r, J.str(l, "Status")), "IsUnderRepair", open(r)));
    }

    JsonObject track(int csrId) {
        JsonObject r = get(csrId), g = J.o(s.catalog.service, "groups"), centre = centre(r), eng = J.o(r, "_engineer");
        JsonArray logs = new JsonArray(), groups = new JsonArray();
        for (JsonObject l : J.objs(J.a(r, "_logs"))) logs.add(J.merge(l.deepCopy(), J.obj("DisplayInfo", displayInfo(r, J.str(l, "Status")))));
        if (J.bool(r, "_claim")) groups.addAll(J.a(g, "claim"));
        if (J.num(r, "ServiceTypeID") != 10) groups.addAll(J.a(g, "repair"));
        return J.obj(J.CSR, csrId, "ServiceTypeID", J.num(r, "ServiceTypeID"), "Status", J.str(r, "Status"), "ReferenceID", J.str(r, "ReferenceID"),
                "Address", J.str(r, "Address"), "Lat", J.str(r, "Lat"), "Lng", J.str(r, "Lng"), "Logs", logs, "groupDetail", groups,
                "consumerProduct", s.devices.view(s.devices.get(J.num(r, J.CPID))), "isCancelable", allows(r, "isCancelable"),
                "isReschedulable", allows(r, "isReschedulable"), "rating", J.num(r, "Rating"), "IsRatedByConsumer", J.num(r, "Rating") > 0 ? 1 : 0,
                "ServiceLocation", centre == null ? null : J.merge(centre.deepCopy(), J.obj("Lat", J.str(centre, "Lat"), "Lng", J.str(centre, "Lng"),
                        "Address", J.str(centre, "address"), "ZipCode", J.num(centre, "Zipcode"), "IsNonPartner", J.num(centre, "IsNonPartner") != 0)),
                "Engineer", eng.size() == 0 ? null : eng, "CurrentLatLng", eng.size() == 0 ? null : J.str(eng, "Lat") + "," + J.str(eng, "Lng"));
    }

    private JsonObject centre(JsonObject r) {
        for (JsonObject c : J.objs(J.a(s.catalog.service, "serviceCentres"))) {
            if (J.num(c, "PartnerServiceLocationID") == J.num(r, "PartnerServiceLocationID")) return c;
        }
        return null;
    }

    // ---------------- raising ----------------

    /** The body's keys, less the ones the server sets. */
    private static JsonObject body(JsonObject b) {
        return J.drop(b.deepCopy(), J.CSR, "ReferenceID", "Status", "CreatedDate", "lastDisplayInfo", "files", "documents", "IsUnderRepair", "Rating");
    }

    private JsonObject create(JsonObject b, String prefix) {
        int id = s.next("request");
        JsonObject r = J.merge(body(b), J.obj(J.CSR, id, "ReferenceID", prefix + id, "CreatedDate", J.now(), "_logs", new JsonArray()));
        requests.put(id, r);
        return r;
    }

    /**
     * A raise call for the ServiceTypeIDs this path takes. A body with the ConsumerServiceRequestID of a request whose
     * state offers RaiseRequest books the repair: under a claim (11, 12) on that same request, otherwise as a new one.
     */
    private JsonObject raise(BackendServer.Call c, int... allowed) {
        JsonObject b = c.b, device = s.devices.get(J.num(b, J.CPID));
        s.accounts.consumer(b);
        int type = J.num(b, "ServiceTypeID");
        if (Arrays.stream(allowed).noneMatch(t -> t == type)) throw new Fail("Service type " + type + " cannot be raised here");
        if (J.num(device, J.CID) != J.num(b, J.CID)) throw new Fail("This device belongs to another consumer");
        JsonObject existing = J.num(b, J.CSR) == 0 ? null : get(J.num(b, J.CSR));
        if (existing != null && !flag(existing, "RaiseRequest")) throw new Fail("A repair cannot be booked on this request now");
        boolean reuse = existing != null && (type == 11 || type == 12), walkin = c.path.equalsIgnoreCase("Consumer/carryInRequest");
        if (!reuse && openFor(J.num(device, J.CPID)) != null) throw new Fail("This device already has an open service request");
        if (type != 2 && type != 12 && s.accounts.address(J.num(b, "ConsumerFavouriteLocationID")) == null
                && String.valueOf(J.str(b, "Address")).trim().matches("|null")) throw new Fail("Please select an address");
        if (!walkin && J.str(b, "ScheduledDateTime") == null) throw new Fail("Please select a time slot");
        JsonObject r = reuse ? J.update(existing, body(b)) : create(b, "SR");
        if (type == 11 || type == 12) r.addProperty("_claim", true);
        if (existing != null && !reuse) r.addProperty("_from", id(existing));
        if (walkin) J.merge(r, J.obj("walkin", true, "Token", s.next("token") % 1000, "IsUrgent", true,
                "ScheduledDateTime", J.has(b, "ScheduledDateTime") ? J.str(b, "ScheduledDateTime") : J.now()));
        if (type == 1 || type == 11) {
            J.put(r, "isDocDownload", true);
            JsonArray docs = new JsonArray();
            for (String name : J.list("Packing slip", "Invoice")) {
                String url = s.uploadUrl("logistics/" + id(r) + "/" + name.replace(' ', '-').toLowerCase() + ".txt");
                s.putFile(url, (name + " for request " + J.str(r, "ReferenceID") + "\n").getBytes(StandardCharsets.UTF_8));
                docs.add(J.obj("ImageText", name, "ImageUrl", url));
            }
            r.add("_logisticsDocs", docs);
        }
        J.put(r, "IsUnderWarranty", J.bool(device, "IsUnderWarranty"));
        advance(r, "Request raised", null);
        c.msg = "Your request has been raised";
        return summary(r);
    }

    private JsonObject claim(BackendServer.Call c) {
        JsonObject b = c.b, device = s.devices.get(J.num(b, J.CPID)), sold = s.plans.sold(J.num(b, "SoldPlanID"));
        JsonObject details = J.o(b, "consumerServiceRequestDetails");
        s.accounts.consumer(b);
        if (openFor(J.num(device, J.CPID)) != null) throw new Fail("This device already has an open service request");
        if (sold == null || J.num(sold, J.CPID) != J.num(device, J.CPID) || J.num(sold, "Status") != 1) throw new Fail("There is no active plan on this device to claim under");
        if (J.num(sold, "NoOfRepairsUsed") >= J.num(sold, "NoOfRepairsAllowed")) throw new Fail("All the claims of this plan have been used");
        if (J.num(details, "damageId") == 0 || J.str(b, "IncidentDate") == null) throw new Fail("Please tell us when and how the damage happened");
        sold.addProperty("NoOfRepairsUsed", J.num(sold, "NoOfRepairsUsed") + 1);
        JsonObject r = create(b, "CL");
        String damage = null;
        for (JsonObject d : J.objs(J.a(s.catalog.items, "damageTypes"))) if (J.num(d, "Id") == J.num(details, "damageId")) damage = J.str(d, "DisplayText");
        J.merge(r, J.obj("ServiceTypeID", 10, "_claim", true, "IsUnderWarranty", J.bool(device, "IsUnderWarranty"), "_damage", J.arr(J.merge(details.deepCopy(),
                J.obj("consumerServiceRequestDetailId", String.valueOf(id(r)), "damageType", damage, "deviceSwitchOn", J.bool(details, "deviceSwitchOn"),
                        "consumerServiceRequestID", id(r), "active", true, "archived", false, "createdAt", J.now(), "updatedAt", J.now())))));
        advance(r, "Claim raised", null);
        c.msg = "Your claim has been raised";
        return summary(r);
    }

    // ---------------- amounts ----------------

    /** Stores an estimate or bill (see BackendServer.setEstimate) and moves the request on. */
    void setAmounts(JsonObject r, JsonObject amounts, boolean estimate) {
        if (!open(r)) throw new Fail("This request is already closed");
        r.add(estimate ? "_estimate" : "_invoice", amounts.deepCopy());
        if (estimate) r.remove("_estimateDecision");
        advance(r, estimate ? "Estimate generated" : due(r) > 0 ? "Payment pending" : "Repair completed", null);
    }

    /** The bill (or else the estimate) as the app's Invoice: charges, parts, total, and under a claim the plan's share. */
    private JsonObject invoice(JsonObject r) {
        JsonObject a = J.has(r, "_invoice") ? J.o(r, "_invoice") : J.o(r, "_estimate"), out = J.obj(J.CSR, id(r));
        if (a.size() == 0) throw new Fail("There is no estimate or invoice for this request yet");
        double total = 0, off = 0;
        JsonArray parts = new JsonArray();
        for (Map.Entry<String, JsonElement> e : a.entrySet()) {
            double v = e.getValue().getAsDouble();
            boolean discount = e.getKey().equals("WarrantyConcession") || e.getKey().equals("LoyaltyPointsAmount");
            if (PARAMS.contains(e.getKey())) out.add(e.getKey(), param(e.getKey().replace('_', ' ').replaceAll("([a-z])([A-Z])", "$1 $2"), v));
            else parts.add(J.obj(e.getKey(), v));
            if (discount) off += v;
            else total += v;
        }
        double pays = Math.max(0, total - off);
        J.merge(out, J.obj("part", J.obj("values", parts, "sign", 1), "TotalBilledAmount", param("Total", total)));
        if (J.bool(r, "_claim")) {
            double deductible = Math.min(pays, J.dbl(s.plans.planOfSold(J.num(r, "SoldPlanID")), "Deductible"));
            J.merge(out, J.obj("claimAmount", J.obj("values", J.arr(J.obj("Covered by plan", pays - deductible)), "sign", -1),
                    "mandatoryDeductible", J.obj("values", J.arr(J.obj("Deductible", deductible)), "sign", 1)));
            pays = deductible;
        }
        out.add("ConsumerAmount", param("You pay", pays));
        return out;
    }

    private static JsonObject param(String name, double value) {
        return J.obj("displayName", name, "value", value);
    }

    /** What the consumer owes on this request (0 before any estimate or bill). */
    double due(JsonObject r) {
        return J.has(r, "_invoice") || J.has(r, "_estimate") ? J.dbl(J.o(invoice(r), "ConsumerAmount"), "value") : 0;
    }

    /** A payment for this request was verified. */
    void paid(JsonObject r) {
        r.addProperty("_paid", true);
        advance(r, "Payment received", null);
    }

    // ---------------- endpoints ----------------

    void routes() {
        s.on("ConsumerServicerequest/pickupdropRequest", c -> raise(c, 1, 11));
        s.on("ConsumerServicerequest/carryInRequest", c -> raise(c, 2, 12));
        s.on("Consumer/carryInRequest", c -> raise(c, 2));
        s.on("ConsumerServicerequest/scheduleRequest", c -> raise(c, 3, 5, 6, 7));
        s.on("ConsumerServicerequest/raiseNormalRepair", c -> raise(c, 1, 2, 3));
        s.on("ConsumerServicerequest/scheduleRepair", c -> raise(c, 11, 12));
        s.on("ConsumerServicerequest/raiseNewClaim", this::claim);
        s.on("CarryIn/generateToken", c -> J.obj("Token", s.next("token") % 1000, J.CID, J.num(c.b, J.CID), "walkin", true));
        s.on("ConsumerServicerequest/getConsumerServiceRequestDetails", c -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject r : requests.values()) {
                if (J.num(r, J.CID) != J.num(c.b, J.CID) || (J.num(c.b, J.CPID) != 0 && J.num(r, J.CPID) != J.num(c.b, J.CPID))
                        || (J.bool(c.b, "getActiveRequests") && !open(r))) continue;
                out.add(0, J.merge(s.devices.view(s.devices.get(J.num(r, J.CPID))), J.obj(J.CSR, id(r), "ConsumerServiceRequest", summary(r))));
            }
            return J.arr(out);
        });
        s.on("ConsumerServicerequest/trackRequest", c -> track(J.num(c.b, J.CSR)));
        s.on("ConsumerServicerequest/requestDetails", c -> {
            if (!requests.containsKey(J.num(c.b, J.CSR))) throw new Fail("Service request not found", new JsonObject());
            return details(req(c));
        });
        s.on("ConsumerServicerequest/cancelRequest", c -> {
            JsonObject r = req(c);
            if (!allows(r, "isCancelable")) throw new Fail("This request can no longer be cancelled");
            if (String.valueOf(J.str(c.b, "Remarks")).trim().matches("|null")) throw new Fail("Please tell us why you are cancelling");
            advance(r, "Request cancelled", J.str(c.b, "Remarks"));
            c.msg = "Your request has been cancelled";
            return null;
        });
        s.on("ConsumerServicerequest/rescheduleSlots", c -> {
            if (!allows(req(c), "isReschedulable")) throw new Fail("This request can no longer be rescheduled");
            return s.catalog.slots(J.num(req(c), "ServiceTypeID"));
        });
        s.on("ConsumerServicerequest/rescheduleRequest", c -> {
            JsonObject r = req(c);
            if (!allows(r, "isReschedulable")) throw new Fail("This request can no longer be rescheduled");
            if (J.str(c.b, "ScheduledDateTime") == null) throw new Fail("Please select a time slot");
            for (String k : J.list("ScheduledDateTime", "ScheduledFromTime", "ScheduledToTime")) J.put(r, k, J.val(c.b, k));
            advance(r, "Request rescheduled", J.str(c.b, "Remarks"));
            c.msg = "Your request has been rescheduled";
            return summary(r);
        });
        s.on("ConsumerServicerequest/addMoreIssues", c -> {
            JsonObject r = req(c);
            if (!open(r)) throw new Fail("This request is already closed");
            JsonArray issues = J.a(r, "Issues");
            for (JsonObject i : J.objs(J.a(c.b, "Issues"))) {
                int issueId = J.num(i, "ProductSubCategoryIssueID");
                if (issueId == 0 || J.objs(issues).stream().noneMatch(x -> J.num(x, "ProductSubCategoryIssueID") == issueId)) {
                    issues.add(J.obj("ProductSubCategoryIssueID", issueId, "IssueText", J.str(i, "IssueText", "Issue")));
                }
            }
            J.put(r, "Issues", issues);
            String more = J.str(c.b, "Description"), old = J.str(r, "Description");
            if (more != null && !more.trim().isEmpty()) J.put(r, "Description", old == null || old.isEmpty() ? more : old + "\n" + more);
            advance(r, "Issues added", null);
            c.msg = "Issues added to your request";
            return null;
        });
        s.on("ConsumerServicerequest/requestDocs", c -> {
            for (JsonObject f : J.objs(J.a(c.b, "items"))) {
                JsonObject r = get(J.num(f, J.CSR, "ConsumerServiceRequestId"));
                if (J.str(f, "FilePath") == null) throw new Fail("FilePath is missing");
                JsonArray docs = J.a(r, "_documents");
                docs.add(J.twin(J.merge(f.deepCopy(), J.obj("ConsumerServiceRequestDocumentID", s.next("requestDocument"), J.CSR, id(r))), J.CSR, "ConsumerServiceRequestId", "ConsumerServiceRequestId", J.CSR));
                r.add("_documents", docs);
                advance(r, "Documents uploaded", null);
            }
            c.msg = "Files saved";
            return null;
        });
        s.on("ConsumerServicerequest/ValidateSerialNumber", c -> {
            JsonObject device = s.devices.get(J.num(c.b, J.CPID));
            String imei = String.valueOf(J.str(c.b, "ProductUniqueID")).trim(), known = J.str(device, "ProductUniqueID");
            if (imei.matches("|null")) throw new Fail("Please enter the IMEI or serial number");
            s.devices.checkImei(s.catalog.find("products", "ProductID", J.num(device, "ProductID")), imei);
            if (known != null && !known.isEmpty() && !known.equalsIgnoreCase(imei)) throw new Fail("This does not match the IMEI of the registered device");
            J.put(device, "ProductUniqueID", imei);
            c.msg = "Verified";
            return null;
        });
        s.on("ConsumerServicerequest/getLogisticsRequestDetails", c -> {
            JsonObject r = req(c), centre = centre(r);
            JsonArray docs = J.a(r, "_logisticsDocs");
            if (docs.size() == 0) throw new Fail("This request has no pickup");
            return J.obj("LogisticsRequestID", id(r), "Client", "Service network", "Vendor", J.str(J.objs(J.a(s.catalog.service, "vendors")).get(0), "VendorName"),
                    "WaybillNumber", "WB" + id(r), "PickUpAddress", J.str(r, "Address"), "PickUpPincode", J.str(r, "Zipcode"),
                    "ScheduledPickUpFromTime", J.str(r, "ScheduledFromTime"), "ScheduledPickUpToTime", J.str(r, "ScheduledToTime"),
                    "DropAddress", J.str(centre, "address"), "DropPincode", J.str(centre, "Zipcode"), "Status", J.str(r, "Status"),
                    "NumberOfAttempts", 0, "Active", 1, "Archived", 0, "packingSlipUrl", J.str(J.objs(docs).get(0), "ImageUrl"),
                    "invoiceUrl", J.str(J.objs(docs).get(1), "ImageUrl"), "logisticsDocs", docs);
        });
        s.on("ConsumerServicerequest/sendLogisticsDoc", c -> {
            if (J.a(req(c), "_logisticsDocs").size() == 0) throw new Fail("This request has no pickup documents");
            c.msg = email(c, "EmailID", "pickup documents");
            return null;
        });
        s.on("Consumer/emailInvoice", c -> {
            invoice(req(c));
            c.msg = email(c, "Email", "invoice");
            return null;
        });
        s.on("ConsumerServicerequestFeedback/rateServiceRequest", c -> {
            JsonObject r = get(J.num(c.b, "ConsumerServiceRequestId", J.CSR));
            int rating = J.num(c.b, "Rating");
            if (rating < 1 || rating > 5) throw new Fail("Please give a rating from 1 to 5");
            if (!flag(r, "ShowRating")) throw new Fail("You can rate the service once it is completed");
            r.addProperty("Rating", rating);
            r.add("_feedback", c.b.deepCopy());
            c.msg = "Thank you for rating";
            return null;
        });
        s.on("ConsumerServicerequest/getCurrentStatusScreenDisplayconfig", c -> {
            String action = String.valueOf(J.str(c.b, "Action"));
            if (!flag(req(c), action)) throw new Fail("There are no options for this request now");
            return J.a(J.o(s.catalog.content, "berOptions"), action);
        });
        s.on("ConsumerServicerequest/BERClaimRequest", c -> {
            JsonObject r = req(c);
            if (!J.bool(c.b, "completeService")) option(r, "ShowBER", J.str(c.b, "Status"));
            else if (J.num(r, "ServiceTypeID") == 15 ? !flag(r, "ShowAmountBreakdown") : due(r) > 0 && !J.bool(r, "_paid")) {
                throw new Fail("This request cannot be completed yet");
            } else advance(r, "Service completed", null);
            c.msg = "Request updated";
            return null;
        });
        s.on("ConsumerServicerequest/updateAccessoriesStatus", c -> {
            option(req(c), "ShowAccessoriesOption", J.str(c.b, "AccessoriesStatus"));
            c.msg = "Request updated";
            return null;
        });
        s.on("ConsumerServicerequest/getInvoice", c -> invoice(req(c)));
        s.on("ConsumerServicerequest/getAmountPayableToConsumer", c -> {
            JsonObject r = req(c), product = s.devices.productOf(r);
            if (J.num(r, "ServiceTypeID") != 14 && J.num(r, "ServiceTypeID") != 15) throw new Fail("No refund applies to this request");
            double value = J.dbl(product, "Price"), deductible = J.dbl(s.plans.planOfSold(J.num(r, "SoldPlanID")), "Deductible");
            return J.obj(J.CSR, id(r), "CoveredValue", param("Device value", value), "RefundAmount", param("Refund amount", Math.max(0, value - deductible)),
                    "deductibleCharges", J.obj("values", J.arr(J.obj("Deductible", deductible)), "sign", -1), "ConsumerAmount", param("You pay", 0));
        });
        s.on("ConsumerServicerequest/updateEstimation", c -> {
            JsonObject r = req(c);
            if (!flag(r, "ShowEstimation") || J.has(r, "_estimateDecision") || !open(r)) throw new Fail("There is no estimate waiting for your approval");
            boolean approved = J.num(c.b, "IsApproved") == 1;
            r.addProperty("_estimateDecision", approved);
            advance(r, approved ? "Estimate approved" : "Estimate rejected", null);
            c.msg = approved ? "Thank you, the repair will go ahead" : "The estimate has been rejected";
            return null;
        });
        s.on("OnlinePayment/getPay", c -> {
            JsonObject r = req(c);
            if (due(r) <= 0 || J.bool(r, "_paid")) throw new Fail("Nothing is due on this request");
            return s.plans.newProcess(J.num(r, J.CID), due(r), J.obj(J.CSR, id(r)));
        });
        s.on("OnlinePayment/getConsumerServicePaymentStatus", c -> {
            JsonObject r = req(c);
            String paid = String.valueOf(J.bool(r, "_paid")), amount = String.valueOf(Math.round(due(r) * 100));
            return J.obj("Status", paid, "status", paid, "Amount", amount, "amount", amount, J.CSR, id(r));
        });
        // documents a state asks for (claims, BER)
        s.on("RequestDocument/getDocumentDetails", c -> J.a(req(c), "_pendingDocs"));
        s.on("RequestDocument/createRequestDocuments", c -> {
            for (JsonObject d : J.objs(J.a(c.b, "requestDocs"))) {
                JsonObject r = get(J.num(d, J.CSR)), pending = null;
                for (JsonObject p : J.objs(J.a(r, "_pendingDocs"))) if (J.num(p, "PendingDocID") == J.num(d, "PendingDocID")) pending = p;
                if (pending == null) throw new Fail("This document was not asked for");
                if (J.str(d, "FilePath") == null) throw new Fail("FilePath is missing");
                pending.getAsJsonArray("consumerServicerequestDocuments").add(J.obj("ConsumerServiceRequestDocumentID", s.next("requestDocument"),
                        J.CSR, id(r), "Type", J.str(d, "Type"), "FilePath", J.str(d, "FilePath"), "FileName", J.str(d, "FileName"), "IsActive", true,
                        "Tag", J.str(J.o(pending, "document"), "DocumentType"), "DocumentID", J.num(pending, "DocumentID"),
                        "PendingDocID", J.num(pending, "PendingDocID"), "CreatedDate", J.now()));
                advance(r, "Documents uploaded", null);
            }
            c.msg = "Document uploaded";
            return null;
        });
        s.on("ConsumerServicerequestDocument/deleteServiceDocs", c -> {
            for (JsonObject r : requests.values()) {
                for (JsonObject p : J.objs(J.a(r, "_pendingDocs"))) {
                    JsonArray docs = p.getAsJsonArray("consumerServicerequestDocuments");
                    for (int i = 0; i < docs.size(); i++) {
                        if (J.num(docs.get(i).getAsJsonObject(), "ConsumerServiceRequestDocumentID") != J.num(c.b, "ConsumerServiceRequestDocumentID")) continue;
                        docs.remove(i);
                        c.msg = "Document deleted";
                        return null;
                    }
                }
            }
            throw new Fail("Document not found");
        });
        s.on("ConsumerServicerequest/setDocumentStatus", c -> {
            JsonObject r = req(c);
            List<JsonObject> pending = J.objs(J.a(r, "_pendingDocs"));
            String next = J.str(current(r), "afterDocuments");
            if (pending.isEmpty() || next == null) throw new Fail("No documents are pending on this request");
            if (pending.stream().anyMatch(p -> J.a(p, "consumerServicerequestDocuments").size() == 0)) throw new Fail("Please upload all the documents");
            pending.forEach(p -> p.addProperty("IsPendingDocument", 0));
            advance(r, next, null);
            c.msg = "Documents submitted";
            return null;
        });
    }

    /** Takes a BER or accessories choice: one of the options the current state offers. */
    private void option(JsonObject r, String action, String next) {
        if (!flag(r, action)) throw new Fail("There are no options for this request now");
        for (JsonObject o : J.objs(J.a(J.o(s.catalog.content, "berOptions"), action))) {
            if (J.bool(o, "AllowAction") && J.str(o, "NextAction").equals(next)) {
                advance(r, next, null);
                return;
            }
        }
        throw new Fail("Unknown option: " + next);
    }

    private String email(BackendServer.Call c, String key, String what) {
        String to = J.str(c.b, key);
        if (!J.email(to)) throw new Fail("Please enter a valid e-mail address");
        s.accounts.log("emails", J.obj("To", to, "What", what, J.CSR, J.num(c.b, J.CSR)));
        return "We have sent the " + what + " to " + to;
    }

    /** The request as the app's RequestDetails. */
    private JsonObject details(JsonObject r) {
        JsonObject device = s.devices.get(J.num(r, J.CPID));
        JsonArray issues = new JsonArray(), docs = new JsonArray();
        for (JsonObject i : J.objs(J.a(r, "Issues"))) {
            JsonObject known = s.catalog.find("issues", "ProductSubCategoryIssueID", J.num(i, "ProductSubCategoryIssueID"));
            issues.add(J.obj("ProductSubCategoryIssueID", J.num(i, "ProductSubCategoryIssueID"), "Issue", known == null ? J.str(i, "IssueText") : J.str(known, "Issue"),
                    "IssueText", J.has(i, "IssueText") ? J.str(i, "IssueText") : J.str(known, "IssueText"), "IssueLevel", J.num(known, "IssueLevel")));
        }
        for (JsonObject f : J.objs(J.a(r, "_documents"))) docs.add(f);
        JsonObject d = J.drop(summary(r), "lastDisplayInfo", "Zipcode");
        return J.merge(d, J.obj("product", s.catalog.product(J.num(device, "ProductID")), "brand", s.catalog.brand(J.num(device, "BrandID")),
                "productSubcategory", s.catalog.subcategory(J.num(device, "ProductSubCategoryID")), "DateOfPurchase", J.str(device, "DateOfPurchase"),
                "IsInvoice", J.has(r, "_invoice"), "issues", issues, "documents", docs, "damage", J.a(r, "_damage"),
                "LogisticsDocs", J.a(r, "_logisticsDocs"), "Zipcode", J.num(r, "Zipcode")));
    }
}
