// Stands in for the app's REST backend (part of BackendServer): protection plans, sold plans and payments (billing answers unpaid).
package backend;

import static backend.J.*;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.ZoneId;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Plans come from plans.json. A sold plan is active (Status 1) once activated with a code, created as complimentary or
 * paid for. Nothing here can take money: a payment is recorded only when postPaymentAction carries a payment id that
 * the back office handed out for that payment process (BackendServer.paymentId: a test playing the payment provider).
 */
final class Plans {
    private final Map<Integer, JsonObject> sold = new LinkedHashMap<>();
    private final Map<String, JsonObject> processes = new HashMap<>();
    private final Map<String, String> paymentIds = new HashMap<>();
    private final List<String> usedCodes = new ArrayList<>();
    String lastProcess;
    private final BackendServer s;

    Plans(BackendServer s) {
        this.s = s;
    }

    private List<JsonObject> all() {
        return objs(a(s.catalog.plans, "plans"));
    }

    private JsonObject plan(int planId) {
        for (JsonObject p : all()) if (num(p, "PlanID") == planId) return p;
        return null;
    }

    JsonObject sold(int soldPlanId) {
        return sold.get(soldPlanId);
    }

    /** The seed plan of a sold plan, or an empty object. */
    JsonObject planOfSold(int soldPlanId) {
        JsonObject p = plan(num(sold.get(soldPlanId), "PlanID"));
        return p == null ? new JsonObject() : p;
    }

    private static boolean eligible(JsonObject plan, JsonObject device) {
        JsonObject e = o(plan, "Eligibility");
        return in(ints(a(e, "BrandIDs")), num(device, "BrandID")) && in(ints(a(e, "ProductIDs")), num(device, "ProductID"))
                && in(ints(a(e, "ProductSubCategoryIDs")), num(device, "ProductSubCategoryID"));
    }

    /** Null when a device bought on this date may take the plan, else the reason. */
    private static String ageProblem(JsonObject plan, String dateOfPurchase) {
        LocalDate dop = day(dateOfPurchase);
        int max = num(o(plan, "Eligibility"), "MaxDeviceAgeDays");
        if (dop == null) return "Please enter the date of purchase";
        if (dop.isAfter(LocalDate.now())) return "The date of purchase cannot be in the future";
        return max > 0 && ChronoUnit.DAYS.between(dop, LocalDate.now()) > max ? "This plan can only be taken within " + max + " days of buying the device" : null;
    }

    /** The plan's PlanConfig over the seed's defaults. */
    private JsonObject config(JsonObject plan) {
        return merge(merge(o(s.catalog.plans, "planConfigDefaults").deepCopy(), o(plan, "PlanConfig")),
                obj("PlanName", str(plan, "PlanName"), "PlanType", str(plan, "PlanType"), "NoOfRepairs", num(plan, "NoOfRepairsAllowed")));
    }

    /** A plan as insurance.models.Plan (the Plan of a SoldPlan), with the PlanDetail keys as well. */
    private JsonObject planView(JsonObject plan, int cpid) {
        return merge(detail(plan, cpid), obj("Active", true, "Archived", false, "planPrice", arr(obj("PlanID", num(plan, "PlanID"),
                "PlanPrice", num(plan, "PlanPrice"), "Type", "Price")), "planMeta", obj("PlanID", num(plan, "PlanID"),
                "PlanDisplayName", str(plan, "PlanDisplayName"), "PlanHeader", str(plan, "PlanHeader"), "PlanImage", str(plan, "PlanImage"),
                "PlanDescription", str(plan, "PlanDescription"), "PlanBenefits", str(plan, "PlanBenefits"), "PlanValidity", str(plan, "PlanValidity"),
                "TermsAndConditionsLink", str(plan, "TermsAndConditionsLink"), "AboutLink", str(plan, "AboutLink"))));
    }

    /** A plan as the app's PlanDetail, with this device's sold plan of it (if any). */
    private JsonObject detail(JsonObject plan, int cpid) {
        JsonObject d = drop(plan.deepCopy(), "Eligibility", "ValidityMonths");
        d.add("PlanConfig", config(plan));
        d.addProperty("Status", 0);
        for (JsonObject sp : sold.values()) {
            if (num(sp, CPID) == cpid && num(sp, "PlanID") == num(plan, "PlanID")) {
                merge(d, obj("Status", num(sp, "Status"), "SoldPlanID", num(sp, "SoldPlanID"), "ValidityDate", str(sp, "ValidityDate"),
                        "DateOfPurchase", str(sp, "DateOfPurchase")));
            }
        }
        return d;
    }

    /** The device's sold plans as ConsumerProduct.ProductDetails. */
    JsonArray productDetails(int cpid) {
        JsonArray out = new JsonArray();
        for (JsonObject sp : sold.values()) {
            if (num(sp, CPID) != cpid) continue;
            JsonObject d = merge(detail(plan(num(sp, "PlanID")), cpid), sp);
            out.add(merge(d, obj("planAmount", num(d, "PlanPrice"), "HideDialog", bool(o(d, "PlanConfig"), "HideDialog"))));
        }
        return out;
    }

    private JsonObject sell(JsonObject plan, JsonObject device, String dateOfPurchase, String source) {
        int id = s.next("soldPlan");
        LocalDate from = day(dateOfPurchase) == null ? LocalDate.now() : day(dateOfPurchase);
        Date until = Date.from(from.plusMonths(num(plan, "ValidityMonths")).atStartOfDay(ZoneId.systemDefault()).toInstant());
        JsonObject sp = obj("SoldPlanID", id, "PlanID", num(plan, "PlanID"), CPID, num(device, CPID), CID, num(device, CID),
                "Status", 1, "DateOfPurchase", dateOfPurchase == null ? now() : dateOfPurchase, "ValidityDate", date(until),
                "NoOfRepairsAllowed", num(plan, "NoOfRepairsAllowed"), "NoOfRepairsUsed", 0, "Source", source, "CreatedDate", now());
        sold.put(id, sp);
        if (str(device, "DateOfPurchase") == null && dateOfPurchase != null) put(device, "DateOfPurchase", dateOfPurchase);
        s.accounts.notifyConsumer(num(device, CID), "Plan activated", str(plan, "PlanName") + " is now active on your device");
        return sp;
    }

    private boolean hasActive(int cpid, int group) {
        for (JsonObject sp : sold.values()) {
            if (num(sp, CPID) == cpid && num(sp, "Status") == 1 && num(plan(num(sp, "PlanID")), "Group") == group) return true;
        }
        return false;
    }

    /** A payment process for an amount in rupees; the app gets it in paise, as the payment provider takes it. */
    JsonObject newProcess(int consumerId, double rupees, JsonObject target) {
        String id = "PP" + s.next("payment"), paise = String.valueOf(Math.round(rupees * 100)), key = "rzp_test_placeholder";
        JsonObject p = merge(obj("id", id, "amount", paise, "apiKey", key, "Status", "false", CID, consumerId), target);
        processes.put(id, p);
        lastProcess = id;
        return p;
    }

    String issuePaymentId(String processId) {
        if (!processes.containsKey(processId)) throw new Fail("No such payment process: " + processId);
        String pid = "pay_" + UUID.randomUUID().toString().replace("-", "").substring(0, 14);
        paymentIds.put(pid, processId);
        return pid;
    }

    private JsonObject device(JsonObject b) {
        return s.devices.get(num(b, CPID));
    }

    void routes() {
        s.on("ConsumerProduct/fetchEligiblePlans", c -> {
            JsonObject device = device(c.b);
            String dop = str(c.b, "DateOfPurchase");
            Map<Integer, JsonArray> groups = new LinkedHashMap<>();
            for (JsonObject p : all()) {
                JsonObject d = detail(p, num(device, CPID));
                if (eligible(p, device) && (dop == null || ageProblem(p, dop) == null || has(d, "SoldPlanID"))) {
                    groups.computeIfAbsent(num(p, "Group"), g -> new JsonArray()).add(d);
                }
            }
            JsonArray out = new JsonArray();
            groups.forEach((group, plans) -> out.add(obj("Group", group, "PlanObject", plans, "GroupStatus",
                    objs(plans).stream().filter(d -> has(d, "SoldPlanID")).mapToInt(d -> num(d, "Status")).max().orElse(-2))));
            return out;
        });
        s.on("ConsumerProduct/checkPurchaseEligibility", c -> {
            JsonObject plan = plan(num(c.b, "PlanID"));
            if (plan == null) throw new Fail("Plan not found");
            String problem = ageProblem(plan, str(c.b, "DateOfPurchase")), msg = problem == null ? "Your device is eligible for " + str(plan, "PlanName") : problem;
            return obj("PurchasedAllowed", problem == null, "Message", msg);
        });
        s.on("ConsumerProduct/createSoldPlan", c -> {
            JsonObject device = device(c.b), plan = plan(num(c.b, "PlanID"));
            if (plan == null || !bool(plan, "AllowPlanCreation") || !eligible(plan, device)) throw new Fail("This plan cannot be created for this device");
            for (JsonObject sp : sold.values()) {
                if (num(sp, CPID) == num(device, CPID) && num(sp, "PlanID") == num(plan, "PlanID")) return obj("isNewPlan", false, "SoldPlanID", num(sp, "SoldPlanID"));
            }
            c.msg = "Plan created";
            return obj("isNewPlan", true, "SoldPlanID", num(sell(plan, device, str(device, "DateOfPurchase"), str(c.b, "Source")), "SoldPlanID"));
        });
        s.on("ConsumerProduct/verifyAndUpdateSoldPlan", c -> {
            JsonObject device = device(c.b);
            JsonArray results = new JsonArray();
            String error = null;
            for (JsonObject code : objs(a(c.b, "ActivationCodes"))) {
                JsonObject result = activate(device, String.valueOf(str(code, "ActivationCode")).trim(), num(code, "Group"), str(c.b, "DateOfPurchase"));
                if (!bool(result, "success") && error == null) error = str(result, "msg");
                results.add(result);
            }
            if (results.size() == 0) throw new Fail("Please enter an activation code", results);
            if (error != null) throw new Fail(error, results);
            c.msg = "Plan activated";
            return results;
        });
        s.on("ConsumerProduct/getPurchaseHistory", c -> {
            JsonArray out = new JsonArray();
            for (JsonObject sp : sold.values()) {
                if (num(sp, CID) != num(c.b, CID) || (num(c.b, CPID) != 0 && num(sp, CPID) != num(c.b, CPID))) continue;
                JsonObject d = merge(detail(plan(num(sp, "PlanID")), num(sp, CPID)), sp);
                int price = num(d, "PlanPrice");
                d.add("InvoiceAmount", obj("ConsumerAmount", obj("displayName", "Plan price", "value", price), "TotalBilledAmount",
                        obj("displayName", "Total", "value", price), "amount", String.valueOf(price * 100), "Status", "true"));
                out.add(d);
            }
            return out;
        });
        s.on("OnlinePayment/getPayableAmount", c -> {
            double total = 0;
            JsonArray ids = new JsonArray();
            for (JsonObject p : objs(a(c.b, "PlanArray"))) {
                JsonObject plan = plan(num(p, "PlanID"));
                if (plan == null) throw new Fail("Plan not found");
                total += num(plan, "PlanPrice");
                ids.add(num(plan, "PlanID"));
            }
            if (ids.size() == 0) throw new Fail("Please select a plan");
            if (has(c.b, "PayableAmount")) total = dbl(c.b, "PayableAmount");
            if (total <= 0) throw new Fail("Nothing to pay");
            return newProcess(num(c.b, CID), total, obj("PlanIDs", ids));
        });
        s.on("OnlinePayment/postPaymentAction", c -> {
            String processId = str(c.b, "PaymentProcessID", "id"), paymentId = str(c.b, "paymentID");
            JsonObject process = processes.get(processId);
            if (process == null) throw new Fail("Unknown payment");
            if (paymentId == null || !processId.equals(paymentIds.remove(paymentId)) || bool(process, "_paid")) {
                throw new Fail("The payment could not be verified");
            }
            merge(process, obj("_paid", true, "Status", "true"));
            if (num(process, CSR) != 0) s.requests.paid(s.requests.get(num(process, CSR)));
            for (int planId : ints(a(process, "PlanIDs"))) {
                JsonObject plan = plan(planId), device = device(c.b);
                if (!hasActive(num(device, CPID), num(plan, "Group"))) sell(plan, device, str(c.b, "DeviceDateOfPurchase"), "Purchase");
            }
            s.accounts.notifyConsumer(num(process, CID), "Payment received", "We have received your payment of Rs " + num(process, "amount") / 100);
            c.msg = "Payment successful";
            return null;
        });
        s.on("Consumer/emailPlanPurchaseInvoice", c -> {
            String to = str(c.b, "Email");
            List<Integer> ids = ints(a(c.b, "SoldPlanArray"));
            if (!email(to)) throw new Fail("Please enter a valid e-mail address");
            if (ids.isEmpty() || ids.stream().anyMatch(id -> !sold.containsKey(id))) throw new Fail("Plan not found");
            s.accounts.log("emails", obj("To", to, "What", "plan invoice", "SoldPlanIDs", arr(ids)));
            c.msg = "We have sent the invoice to " + to;
            return null;
        });
    }

    /**
     * One activation as the inner envelope {success, msg, data: SoldPlan}. No code activates the device's code-free plan
     * of the group. A code for a plan of the group that does not fit the device fails with the plans that do
     * (EligiblePlans, with ChangeStatus and PriceDifference), to be paid for through getPayableAmount.
     */
    private JsonObject activate(JsonObject device, String code, int group, String dop) {
        int cpid = num(device, CPID);
        JsonObject plan = null;
        if (code.matches("|null")) {
            for (JsonObject p : all()) {
                if (num(p, "Group") == group && eligible(p, device) && !bool(config(p), "RequiresActivationCode")) plan = p;
            }
            if (plan == null) return obj("success", false, "msg", "Please enter the activation code");
        } else {
            for (JsonObject ac : objs(a(s.catalog.plans, "activationCodes"))) if (str(ac, "ActivationCode").equalsIgnoreCase(code)) plan = plan(num(ac, "PlanID"));
            if (plan == null) return obj("success", false, "msg", "This activation code is not valid");
            if (usedCodes.contains(code.toUpperCase())) return obj("success", false, "msg", "This activation code has already been used");
        }
        String problem = hasActive(cpid, num(plan, "Group")) ? "A plan of this kind is already active on this device" : ageProblem(plan, dop);
        if (problem != null) return obj("success", false, "msg", problem);
        if (!eligible(plan, device)) {
            JsonArray offers = new JsonArray();
            for (JsonObject p : all()) {
                if (num(p, "Group") != num(plan, "Group") || !eligible(p, device)) continue;
                int diff = num(p, "PlanPrice") - num(plan, "PlanPrice");
                offers.add(merge(detail(p, cpid), obj("ChangeStatus", diff >= 0 ? 1 : -1, "PriceDifference", Math.abs(diff),
                        "PlanReferenceID", num(plan, "PlanID"), "Title", diff >= 0 ? "Upgrade your plan" : "Change your plan",
                        "DescriptionText", "The code is for " + str(plan, "PlanName") + ", which does not fit this device; " + str(p, "PlanName") + " does.",
                        "ButtonText", diff > 0 ? "Pay Rs " + diff : "Switch plan")));
            }
            return obj("success", false, "msg", "This code is for a plan that does not fit this device",
                    "data", obj("Plan", planView(plan, cpid), "EligiblePlans", offers));
        }
        if (!code.matches("|null")) usedCodes.add(code.toUpperCase());
        JsonObject sp = sell(plan, device, dop, "Activation code");
        return obj("success", true, "msg", "Plan activated", "data", obj("SoldPlanID", num(sp, "SoldPlanID"), "Status", 1,
                "ValidityDate", str(sp, "ValidityDate"), "Plan", planView(plan, cpid), "EligiblePlans", new JsonArray()));
    }
}
