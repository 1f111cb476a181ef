// Stands in for the app's REST backend (part of BackendServer): service requests and claims, their tracking, documents and bills.
package backend;

import static backend.J.*;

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
    private static final List<String> PARAMS = list("ServiceCharge", "WarrantyConcession", "OnsiteCharges", "LoyaltyPointsAmount",
            "PremiumCharge", "Tax", "OtherCost", "Pickup_DropCharges");

    Requests(BackendServer s) {
        this.s = s;
    }

    JsonObject get(int csrId) {
        JsonObject r = requests.get(csrId);
        if (r == null) throw new Fail("Service request not found");
        return r;
    }

    List<Integer> ids() {
        return new ArrayList<>(requests.keySet());
    }

    private JsonObject req(BackendServer.Call c) {
        return get(num(c.b, CSR));
    }

    private static int id(JsonObject r) {
        return num(r, CSR);
    }

    private static boolean open(JsonObject r) {
        return !bool(r, "_closed");
    }

    JsonObject openFor(int cpid) {
        for (JsonObject r : requests.values()) if (num(r, CPID) == cpid && open(r)) return r;
        return null;
    }

    // ---------------- state ----------------

    private JsonObject entry(String status) {
        JsonObject e = s.catalog.status(status);
        return e == null ? new JsonObject() : e;
    }

    private JsonObject currentLog(JsonObject r) {
        for (JsonObject l : objs(a(r, "_logs"))) if (!bool(entry(str(l, "Status")), "Hidden")) return l;
        return null;
    }

    /** The table entry of the current state. */
    private JsonObject current(JsonObject r) {
        JsonObject l = currentLog(r);
        return l == null ? new JsonObject() : entry(str(l, "Status"));
    }

    private boolean flag(JsonObject r, String flag) {
        return a(current(r), "flags").contains(tree(flag));
    }

    private boolean allows(JsonObject r, String what) {
        return open(r) && bool(current(r), what);
    }

    /** Adds a log for a status of the table and applies what that status does to the request. */
    void advance(JsonObject r, String status, String remarks) {
        JsonObject e = s.catalog.status(status);
        if (e == null) throw new Fail("Unknown status: " + status);
        if (!open(r)) throw new Fail("This request is already closed");
        if (has(e, "ServiceTypeID")) put(r, "ServiceTypeID", num(e, "ServiceTypeID"));
        if (bool(e, "engineer") && !has(r, "_engineer")) {
            JsonArray engineers = a(s.catalog.service, "engineers");
            r.add("_engineer", engineers.get(id(r) % engineers.size()));
        }
        if (has(e, "documents")) r.add("_pendingDocs", pendingDocs(r, ints(a(e, "documents"))));
        if (bool(e, "closes")) r.addProperty("_closed", true);
        JsonArray logs = arr(obj("ConsumerServiceRequestLogID", s.next("log"), CSR, id(r), "Status", status, "Remarks", remarks,
                "CreatedDate", now(), "UpdatedDate", now()));
        logs.addAll(a(r, "_logs"));
        r.add("_logs", logs);
        if (!bool(e, "Hidden")) {
            r.addProperty("Status", status);
            s.accounts.notifyConsumer(num(r, CID), "Request " + str(r, "ReferenceID"), str(e, "DisplayText"));
        }
    }

    private JsonArray pendingDocs(JsonObject r, List<Integer> documentIds) {
        JsonArray out = new JsonArray();
        for (JsonObject t : objs(a(s.catalog.content, "requestDocumentTypes"))) {
            if (!documentIds.contains(num(t, "DocumentID"))) continue;
            out.add(obj("PendingDocID", s.next("pendingDoc"), CSR, id(r), "DocumentID", num(t, "DocumentID"), "IsPendingDocument", 1,
                    "Remark", str(t, "HelpText"), "SubmitBy", "Consumer", "CreatedDate", now(), "consumerServicerequestDocuments", new JsonArray(), "document", t));
        }
        return out;
    }

    /** A log's DisplayInfo: the table's entry for its status, less the flags the request's state turns off. */
    private JsonObject displayInfo(JsonObject r, String status) {
        JsonObject e = entry(status);
        JsonObject d = obj("Status", status, "DisplayText", has(e, "DisplayText") ? str(e, "DisplayText") : status,
                "AlternateDisplayText", str(e, "AlternateDisplayText"), "GroupId", num(e, "GroupId"), "Hidden", bool(e, "Hidden"),
                "isCancelable", bool(e, "isCancelable") && open(r), "isReschedulable", bool(e, "isReschedulable") && open(r));
        int type = num(r, "ServiceTypeID");
        for (JsonElement f : a(e, "flags")) {
            String flag = f.getAsString();
            boolean off = flag.equals("ShowPay") && (due(r) <= 0 || bool(r, "_paid"))
                    || flag.equals("ShowEstimation") && (!has(r, "_estimate") || has(r, "_estimateDecision"))
                    || flag.equals("ShowLogisticsInstruction") && type != 1 && type != 11
                    || (flag.equals("ShowEngineerDetail") || flag.equals("ShowMap")) && !has(r, "_engineer")
                    || flag.equals("ShowServiceCentreDetail") && num(r, "PartnerServiceLocationID") == 0;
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
        return merge(o, obj("lastDisplayInfo", l == null ? null : displayInfo(r, str(l, "Status")), "IsUnderRepair", open(r)));
    }

    JsonObject track(int csrId) {
        JsonObject r = get(csrId), g = o(s.catalog.service, "groups"), centre = centre(r), eng = o(r, "_engineer");
        JsonArray logs = new JsonArray(), groups = new JsonArray();
        for (JsonObject l : objs(a(r, "_logs"))) logs.add(merge(l.deepCopy(), obj("DisplayInfo", displayInfo(r, str(l, "Status")))));
        if (bool(r, "_claim")) groups.addAll(a(g, "claim"));
        if (num(r, "ServiceTypeID") != 10) groups.addAll(a(g, "repair"));
        return obj(CSR, csrId, "ServiceTypeID", num(r, "ServiceTypeID"), "Status", str(r, "Status"), "ReferenceID", str(r, "ReferenceID"),
                "Address", str(r, "Address"), "Lat", str(r, "Lat"), "Lng", str(r, "Lng"), "Logs", logs, "groupDetail", groups,
                "consumerProduct", s.devices.view(s.devices.get(num(r, CPID))), "isCancelable", allows(r, "isCancelable"),
                "isReschedulable", allows(r, "isReschedulable"), "rating", num(r, "Rating"), "IsRatedByConsumer", num(r, "Rating") > 0 ? 1 : 0,
                "ServiceLocation", centre == null ? null : merge(centre.deepCopy(), obj("Lat", str(centre, "Lat"), "Lng", str(centre, "Lng"),
                        "Address", str(centre, "address"), "ZipCode", num(centre, "Zipcode"), "IsNonPartner", num(centre, "IsNonPartner") != 0)),
                "Engineer", eng.size() == 0 ? null : eng, "CurrentLatLng", eng.size() == 0 ? null : str(eng, "Lat") + "," + str(eng, "Lng"));
    }

    private JsonObject centre(JsonObject r) {
        for (JsonObject c : objs(a(s.catalog.service, "serviceCentres"))) {
            if (num(c, "PartnerServiceLocationID") == num(r, "PartnerServiceLocationID")) return c;
        }
        return null;
    }

    // ---------------- raising ----------------

    /** The body's keys, less the ones the server sets. */
    private static JsonObject body(JsonObject b) {
        return drop(b.deepCopy(), CSR, "ReferenceID", "Status", "CreatedDate", "lastDisplayInfo", "files", "documents", "IsUnderRepair", "Rating");
    }

    private JsonObject create(JsonObject b, String prefix) {
        int id = s.next("request");
        JsonObject r = merge(body(b), obj(CSR, id, "ReferenceID", prefix + id, "CreatedDate", now(), "_logs", new JsonArray()));
        requests.put(id, r);
        return r;
    }

    /**
     * A raise call for the ServiceTypeIDs this path takes. A body with the ConsumerServiceRequestID of a request whose
     * state offers RaiseRequest books the repair: under a claim (11, 12) on that same request, otherwise as a new one.
     */
    private JsonObject raise(BackendServer.Call c, int... allowed) {
        JsonObject b = c.b, device = s.devices.get(num(b, CPID));
        s.accounts.consumer(b);
        int type = num(b, "ServiceTypeID");
        if (Arrays.stream(allowed).noneMatch(t -> t == type)) throw new Fail("Service type " + type + " cannot be raised here");
        if (num(device, CID) != num(b, CID)) throw new Fail("This device belongs to another consumer");
        JsonObject existing = num(b, CSR) == 0 ? null : get(num(b, CSR));
        if (existing != null && !flag(existing, "RaiseRequest")) throw new Fail("A repair cannot be booked on this request now");
        boolean reuse = existing != null && (type == 11 || type == 12), walkin = c.path.equalsIgnoreCase("Consumer/carryInRequest");
        if (!reuse && openFor(num(device, CPID)) != null) throw new Fail("This device already has an open service request");
        if (type != 2 && type != 12 && s.accounts.address(num(b, "ConsumerFavouriteLocationID")) == null
                && String.valueOf(str(b, "Address")).trim().matches("|null")) throw new Fail("Please select an address");
        // Visits (on-site, installation, demo, maintenance) of a brand the app config lists are booked without a slot:
        // the app sends them from the address or issues screen straight to confirmation (ScheduleActivity).
        boolean visit = type == 3 || type == 5 || type == 6 || type == 7;
        if (!walkin && !visit && str(b, "ScheduledDateTime") == null) throw new Fail("Please select a time slot");
        JsonObject r = reuse ? update(existing, body(b)) : create(b, "SR");
        if (type == 11 || type == 12) r.addProperty("_claim", true);
        if (existing != null && !reuse) r.addProperty("_from", id(existing));
        if (walkin) merge(r, obj("walkin", true, "Token", s.next("token") % 1000, "IsUrgent", true,
                "ScheduledDateTime", has(b, "ScheduledDateTime") ? str(b, "ScheduledDateTime") : now()));
        if (type == 1 || type == 11) {
            put(r, "isDocDownload", true);
            JsonArray docs = new JsonArray();
            for (String name : list("Packing slip", "Invoice")) {
                String url = s.uploadUrl("logistics/" + id(r) + "/" + name.replace(' ', '-').toLowerCase() + ".txt");
                s.putFile(url, (name + " for request " + str(r, "ReferenceID") + "\n").getBytes(StandardCharsets.UTF_8));
                docs.add(obj("ImageText", name, "ImageUrl", url));
            }
            r.add("_logisticsDocs", docs);
        }
        put(r, "IsUnderWarranty", bool(device, "IsUnderWarranty"));
        advance(r, "Request raised", null);
        c.msg = "Your request has been raised";
        return summary(r);
    }

    private JsonObject claim(BackendServer.Call c) {
        JsonObject b = c.b, device = s.devices.get(num(b, CPID)), sold = s.plans.sold(num(b, "SoldPlanID"));
        JsonObject details = o(b, "consumerServiceRequestDetails");
        s.accounts.consumer(b);
        if (openFor(num(device, CPID)) != null) throw new Fail("This device already has an open service request");
        if (sold == null || num(sold, CPID) != num(device, CPID) || num(sold, "Status") != 1) throw new Fail("There is no active plan on this device to claim under");
        if (num(sold, "NoOfRepairsUsed") >= num(sold, "NoOfRepairsAllowed")) throw new Fail("All the claims of this plan have been used");
        if (num(details, "damageId") == 0 || str(b, "IncidentDate") == null) throw new Fail("Please tell us when and how the damage happened");
        sold.addProperty("NoOfRepairsUsed", num(sold, "NoOfRepairsUsed") + 1);
        JsonObject r = create(b, "CL");
        String damage = null;
        for (JsonObject d : objs(a(s.catalog.items, "damageTypes"))) if (num(d, "Id") == num(details, "damageId")) damage = str(d, "DisplayText");
        merge(r, obj("ServiceTypeID", 10, "_claim", true, "IsUnderWarranty", bool(device, "IsUnderWarranty"), "_damage", arr(merge(details.deepCopy(),
                obj("consumerServiceRequestDetailId", String.valueOf(id(r)), "damageType", damage, "deviceSwitchOn", bool(details, "deviceSwitchOn"),
                        "consumerServiceRequestID", id(r), "active", true, "archived", false, "createdAt", now(), "updatedAt", now())))));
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
        JsonObject a = has(r, "_invoice") ? o(r, "_invoice") : o(r, "_estimate"), out = obj(CSR, id(r));
        if (a.size() == 0) throw new Fail("There is no estimate or invoice for this request yet");
        double total = 0, off = 0;
        JsonArray parts = new JsonArray();
        for (Map.Entry<String, JsonElement> e : a.entrySet()) {
            double v = e.getValue().getAsDouble();
            boolean discount = e.getKey().equals("WarrantyConcession") || e.getKey().equals("LoyaltyPointsAmount");
            if (PARAMS.contains(e.getKey())) out.add(e.getKey(), param(e.getKey().replace('_', ' ').replaceAll("([a-z])([A-Z])", "$1 $2"), v));
            else parts.add(obj(e.getKey(), v));
            if (discount) off += v;
            else total += v;
        }
        double pays = Math.max(0, total - off);
        merge(out, obj("part", obj("values", parts, "sign", 1), "TotalBilledAmount", param("Total", total)));
        if (bool(r, "_claim")) {
            double deductible = Math.min(pays, dbl(s.plans.planOfSold(num(r, "SoldPlanID")), "Deductible"));
            merge(out, obj("claimAmount", obj("values", arr(obj("Covered by plan", pays - deductible)), "sign", -1),
                    "mandatoryDeductible", obj("values", arr(obj("Deductible", deductible)), "sign", 1)));
            pays = deductible;
        }
        out.add("ConsumerAmount", param("You pay", pays));
        return out;
    }

    private static JsonObject param(String name, double value) {
        return obj("displayName", name, "value", value);
    }

    /** What the consumer owes on this request (0 before any estimate or bill). */
    double due(JsonObject r) {
        return has(r, "_invoice") || has(r, "_estimate") ? dbl(o(invoice(r), "ConsumerAmount"), "value") : 0;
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
        s.on("CarryIn/generateToken", c -> obj("Token", s.next("token") % 1000, CID, num(c.b, CID), "walkin", true));
        s.on("ConsumerServicerequest/getConsumerServiceRequestDetails", c -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject r : requests.values()) {
                if (num(r, CID) != num(c.b, CID) || (num(c.b, CPID) != 0 && num(r, CPID) != num(c.b, CPID))
                        || (bool(c.b, "getActiveRequests") && !open(r))) continue;
                // The item's own ConsumerServiceRequestID names the request only while it is open (0 once closed).
                out.add(0, merge(s.devices.view(s.devices.get(num(r, CPID))), obj(CSR, open(r) ? id(r) : 0, "ConsumerServiceRequest", summary(r))));
            }
            return arr(out);
        });
        s.on("ConsumerServicerequest/trackRequest", c -> track(num(c.b, CSR)));
        s.on("ConsumerServicerequest/requestDetails", c -> {
            if (!requests.containsKey(num(c.b, CSR))) throw new Fail("Service request not found", new JsonObject());
            return details(req(c));
        });
        s.on("ConsumerServicerequest/cancelRequest", c -> {
            JsonObject r = req(c);
            if (!allows(r, "isCancelable")) throw new Fail("This request can no longer be cancelled");
            if (String.valueOf(str(c.b, "Remarks")).trim().matches("|null")) throw new Fail("Please tell us why you are cancelling");
            advance(r, "Request cancelled", str(c.b, "Remarks"));
            c.msg = "Your request has been cancelled";
            return null;
        });
        s.on("ConsumerServicerequest/rescheduleSlots", c -> {
            if (!allows(req(c), "isReschedulable")) throw new Fail("This request can no longer be rescheduled");
            return s.catalog.slots(num(req(c), "ServiceTypeID"));
        });
        s.on("ConsumerServicerequest/rescheduleRequest", c -> {
            JsonObject r = req(c);
            if (!allows(r, "isReschedulable")) throw new Fail("This request can no longer be rescheduled");
            if (str(c.b, "ScheduledDateTime") == null) throw new Fail("Please select a time slot");
            for (String k : list("ScheduledDateTime", "ScheduledFromTime", "ScheduledToTime")) put(r, k, val(c.b, k));
            advance(r, "Request rescheduled", str(c.b, "Remarks"));
            c.msg = "Your request has been rescheduled";
            return summary(r);
        });
        s.on("ConsumerServicerequest/addMoreIssues", c -> {
            JsonObject r = req(c);
            if (!open(r)) throw new Fail("This request is already closed");
            JsonArray issues = a(r, "Issues");
            for (JsonObject i : objs(a(c.b, "Issues"))) {
                int issueId = num(i, "ProductSubCategoryIssueID");
                if (issueId == 0 || objs(issues).stream().noneMatch(x -> num(x, "ProductSubCategoryIssueID") == issueId)) {
                    issues.add(obj("ProductSubCategoryIssueID", issueId, "IssueText", str(i, "IssueText", "Issue")));
                }
            }
            put(r, "Issues", issues);
            String more = str(c.b, "Description"), old = str(r, "Description");
            if (more != null && !more.trim().isEmpty()) put(r, "Description", old == null || old.isEmpty() ? more : old + "\n" + more);
            advance(r, "Issues added", null);
            c.msg = "Issues added to your request";
            return null;
        });
        s.on("ConsumerServicerequest/requestDocs", c -> {
            for (JsonObject f : objs(a(c.b, "items"))) {
                JsonObject r = get(num(f, CSR));
                if (str(f, "FilePath") == null) throw new Fail("FilePath is missing");
                JsonArray docs = a(r, "_documents");
                docs.add(merge(drop(f.deepCopy(), CSR), obj("ConsumerServiceRequestDocumentID", s.next("requestDocument"), CSR, id(r))));
                r.add("_documents", docs);
                advance(r, "Documents uploaded", null);
            }
            c.msg = "Files saved";
            return null;
        });
        s.on("ConsumerServicerequest/ValidateSerialNumber", c -> {
            JsonObject device = s.devices.get(num(c.b, CPID));
            String imei = String.valueOf(str(c.b, "ProductUniqueID")).trim(), known = str(device, "ProductUniqueID");
            if (imei.matches("|null")) throw new Fail("Please enter the IMEI or serial number");
            s.devices.checkImei(s.catalog.find("products", "ProductID", num(device, "ProductID")), imei);
            if (known != null && !known.isEmpty() && !known.equalsIgnoreCase(imei)) throw new Fail("This does not match the IMEI of the registered device");
            put(device, "ProductUniqueID", imei);
            c.msg = "Verified";
            return null;
        });
        s.on("ConsumerServicerequest/getLogisticsRequestDetails", c -> {
            JsonObject r = req(c), centre = centre(r);
            JsonArray docs = a(r, "_logisticsDocs");
            if (docs.size() == 0) throw new Fail("This request has no pickup");
            return obj("LogisticsRequestID", id(r), "Vendor", str(objs(a(s.catalog.service, "vendors")).get(0), "VendorName"), "WaybillNumber", "WB" + id(r),
                    "PickUpAddress", str(r, "Address"), "DropAddress", str(centre, "address"), "Status", str(r, "Status"),
                    "packingSlipUrl", str(objs(docs).get(0), "ImageUrl"), "invoiceUrl", str(objs(docs).get(1), "ImageUrl"), "logisticsDocs", docs);
        });
        s.on("ConsumerServicerequest/sendLogisticsDoc", c -> {
            if (a(req(c), "_logisticsDocs").size() == 0) throw new Fail("This request has no pickup documents");
            c.msg = mail(c, "EmailID", "pickup documents");
            return null;
        });
        s.on("Consumer/emailInvoice", c -> {
            invoice(req(c));
            c.msg = mail(c, "Email", "invoice");
            return null;
        });
        s.on("ConsumerServicerequestFeedback/rateServiceRequest", c -> {
            JsonObject r = get(num(c.b, "ConsumerServiceRequestId", CSR));
            int rating = num(c.b, "Rating");
            if (rating < 1 || rating > 5) throw new Fail("Please give a rating from 1 to 5");
            if (!flag(r, "ShowRating")) throw new Fail("You can rate the service once it is completed");
            r.addProperty("Rating", rating);
            r.add("_feedback", c.b.deepCopy());
            c.msg = "Thank you for rating";
            return null;
        });
        s.on("ConsumerServicerequest/getCurrentStatusScreenDisplayconfig", c -> {
            String action = String.valueOf(str(c.b, "Action"));
            if (!flag(req(c), action)) throw new Fail("There are no options for this request now");
            return a(o(s.catalog.content, "berOptions"), action);
        });
        s.on("ConsumerServicerequest/BERClaimRequest", c -> {
            JsonObject r = req(c);
            if (!bool(c.b, "completeService")) option(r, "ShowBER", str(c.b, "Status"));
            else if (num(r, "ServiceTypeID") == 15 ? !flag(r, "ShowAmountBreakdown") : due(r) > 0 && !bool(r, "_paid")) {
                throw new Fail("This request cannot be completed yet");
            } else advance(r, "Service completed", null);
            c.msg = "Request updated";
            return null;
        });
        s.on("ConsumerServicerequest/updateAccessoriesStatus", c -> {
            option(req(c), "ShowAccessoriesOption", str(c.b, "AccessoriesStatus"));
            c.msg = "Request updated";
            return null;
        });
        s.on("ConsumerServicerequest/getInvoice", c -> invoice(req(c)));
        s.on("ConsumerServicerequest/getAmountPayableToConsumer", c -> {
            JsonObject r = req(c), product = s.devices.productOf(r);
            if (num(r, "ServiceTypeID") != 14 && num(r, "ServiceTypeID") != 15) throw new Fail("No refund applies to this request");
            double value = dbl(product, "Price"), deductible = dbl(s.plans.planOfSold(num(r, "SoldPlanID")), "Deductible");
            return obj(CSR, id(r), "CoveredValue", param("Device value", value), "RefundAmount", param("Refund amount", Math.max(0, value - deductible)),
                    "deductibleCharges", obj("values", arr(obj("Deductible", deductible)), "sign", -1), "ConsumerAmount", param("You pay", 0));
        });
        s.on("ConsumerServicerequest/updateEstimation", c -> {
            JsonObject r = req(c);
            if (!flag(r, "ShowEstimation") || has(r, "_estimateDecision") || !open(r)) throw new Fail("There is no estimate waiting for your approval");
            boolean approved = num(c.b, "IsApproved") == 1;
            r.addProperty("_estimateDecision", approved);
            advance(r, approved ? "Estimate approved" : "Estimate rejected", null);
            c.msg = approved ? "Thank you, the repair will go ahead" : "The estimate has been rejected";
            return null;
        });
        s.on("OnlinePayment/getPay", c -> {
            JsonObject r = req(c);
            if (due(r) <= 0 || bool(r, "_paid")) throw new Fail("Nothing is due on this request");
            return s.plans.newProcess(num(r, CID), due(r), obj(CSR, id(r)));
        });
        s.on("OnlinePayment/getConsumerServicePaymentStatus", c -> {
            JsonObject r = req(c);
            String paid = String.valueOf(bool(r, "_paid")), amount = String.valueOf(Math.round(due(r) * 100));
            return obj("Status", paid, "amount", amount, CSR, id(r));
        });
        // documents a state asks for (claims, BER)
        s.on("RequestDocument/getDocumentDetails", c -> a(req(c), "_pendingDocs"));
        s.on("RequestDocument/createRequestDocuments", c -> {
            for (JsonObject d : objs(a(c.b, "requestDocs"))) {
                JsonObject r = get(num(d, CSR)), pending = null;
                for (JsonObject p : objs(a(r, "_pendingDocs"))) if (num(p, "PendingDocID") == num(d, "PendingDocID")) pending = p;
                if (pending == null) throw new Fail("This document was not asked for");
                if (str(d, "FilePath") == null) throw new Fail("FilePath is missing");
                pending.getAsJsonArray("consumerServicerequestDocuments").add(obj("ConsumerServiceRequestDocumentID", s.next("requestDocument"),
                        CSR, id(r), "Type", str(d, "Type"), "FilePath", str(d, "FilePath"), "FileName", str(d, "FileName"), "IsActive", true,
                        "Tag", str(o(pending, "document"), "DocumentType"), "DocumentID", num(pending, "DocumentID"),
                        "PendingDocID", num(pending, "PendingDocID"), "CreatedDate", now()));
                pending.addProperty("IsPendingDocument", 0);
                advance(r, "Documents uploaded", null);
            }
            c.msg = "Document uploaded";
            return null;
        });
        s.on("ConsumerServicerequestDocument/deleteServiceDocs", c -> {
            for (JsonObject r : requests.values()) {
                for (JsonObject p : objs(a(r, "_pendingDocs"))) {
                    JsonArray docs = p.getAsJsonArray("consumerServicerequestDocuments");
                    for (int i = 0; i < docs.size(); i++) {
                        if (num(docs.get(i).getAsJsonObject(), "ConsumerServiceRequestDocumentID") != num(c.b, "ConsumerServiceRequestDocumentID")) continue;
                        docs.remove(i);
                        if (docs.size() == 0) p.addProperty("IsPendingDocument", 1);
                        c.msg = "Document deleted";
                        return null;
                    }
                }
            }
            throw new Fail("Document not found");
        });
        s.on("ConsumerServicerequest/setDocumentStatus", c -> {
            JsonObject r = req(c);
            List<JsonObject> pending = objs(a(r, "_pendingDocs"));
            String next = str(current(r), "afterDocuments");
            if (pending.isEmpty() || next == null) throw new Fail("No documents are pending on this request");
            if (pending.stream().anyMatch(p -> a(p, "consumerServicerequestDocuments").size() == 0)) throw new Fail("Please upload all the documents");
            pending.forEach(p -> p.addProperty("IsPendingDocument", 0));
            advance(r, next, null);
            c.msg = "Documents submitted";
            return null;
        });
    }

    /** Takes a BER or accessories choice: one of the options the current state offers. */
    private void option(JsonObject r, String action, String next) {
        if (!flag(r, action)) throw new Fail("There are no options for this request now");
        for (JsonObject o : objs(a(o(s.catalog.content, "berOptions"), action))) {
            if (bool(o, "AllowAction") && str(o, "NextAction").equals(next)) {
                advance(r, next, null);
                return;
            }
        }
        throw new Fail("Unknown option: " + next);
    }

    private String mail(BackendServer.Call c, String key, String what) {
        String to = str(c.b, key);
        if (!email(to)) throw new Fail("Please enter a valid e-mail address");
        s.accounts.log("emails", obj("To", to, "What", what, CSR, num(c.b, CSR)));
        return "We have sent the " + what + " to " + to;
    }

    /** The request as the app's RequestDetails. */
    private JsonObject details(JsonObject r) {
        JsonObject device = s.devices.get(num(r, CPID));
        JsonArray issues = new JsonArray(), docs = new JsonArray();
        for (JsonObject i : objs(a(r, "Issues"))) {
            JsonObject known = s.catalog.find("issues", "ProductSubCategoryIssueID", num(i, "ProductSubCategoryIssueID"));
            issues.add(obj("ProductSubCategoryIssueID", num(i, "ProductSubCategoryIssueID"), "Issue", known == null ? str(i, "IssueText") : str(known, "Issue"),
                    "IssueText", has(i, "IssueText") ? str(i, "IssueText") : str(known, "IssueText"), "IssueLevel", num(known, "IssueLevel")));
        }
        for (JsonObject f : objs(a(r, "_documents"))) docs.add(f);
        JsonObject d = drop(summary(r), "lastDisplayInfo", "Zipcode");
        return merge(d, obj("product", s.catalog.product(num(device, "ProductID")), "brand", s.catalog.brand(num(device, "BrandID")),
                "productSubcategory", s.catalog.subcategory(num(device, "ProductSubCategoryID")), "DateOfPurchase", str(device, "DateOfPurchase"),
                "IsInvoice", has(r, "_invoice"), "issues", issues, "documents", docs, "damage", a(r, "_damage"),
                "LogisticsDocs", a(r, "_logisticsDocs"), "Zipcode", num(r, "Zipcode")));
    }
}
