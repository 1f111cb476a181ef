// Stands in for the app's REST backend (part of BackendServer): protection plans, sold plans and payments (billing answers unpaid).
package backend;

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
    private final BackendServer s;

    Plans(BackendServer s) {
        this.s = s;
    }

    private List<JsonObject> all() {
        return J.objs(J.a(s.catalog.plans, "plans"));
    }

    private JsonObject plan(int planId) {
        for (JsonObject p : all()) if (J.num(p, "PlanID") == planId) return p;
        return null;
    }

    JsonObject sold(int soldPlanId) {
        return sold.get(soldPlanId);
    }

    /** The seed plan of a sold plan, or an empty object. */
    JsonObject planOfSold(int soldPlanId) {
        JsonObject p = plan(J.num(sold.get(soldPlanId), "PlanID"));
        return p == null ? new JsonObject() : p;
    }

    private static boolean eligible(JsonObject plan, JsonObject device) {
        JsonObject e = J.o(plan, "Eligibility");
        return J.in(J.ints(J.a(e, "BrandIDs")), J.num(device, "BrandID")) && J.in(J.ints(J.a(e, "ProductIDs")), J.num(device, "ProductID"))
                && J.in(J.ints(J.a(e, "ProductSubCategoryIDs")), J.num(device, "ProductSubCategoryID"));
    }

    /** Null when a device bought on this date may take the plan, else the reason. */
    private static String ageProblem(JsonObject plan, String dateOfPurchase) {
        LocalDate dop = J.day(dateOfPurchase);
        int max = J.num(J.o(plan, "Eligibility"), "MaxDeviceAgeDays");
        if (dop == null) return "Please enter the date of purchase";
        if (dop.isAfter(LocalDate.now())) return "The date of purchase cannot be in the future";
        return max > 0 && ChronoUnit.DAYS.between(dop, LocalDate.now()) > max ? "This plan can only be taken within " + max + " days of buying the device" : null;
    }

    /** The plan's PlanConfig over the seed's defaults. */
    private JsonObject config(JsonObject plan) {
        return J.merge(J.merge(J.o(s.catalog.plans, "planConfigDefaults").deepCopy(), J.o(plan, "PlanConfig")),
                J.obj("PlanName", J.str(plan, "PlanName"), "PlanType", J.str(plan, "PlanType"), "NoOfRepairs", J.num(plan, "NoOfRepairsAllowed")));
    }

    /** A plan as the app's PlanDetail, with this device's sold plan of it (if any). */
    private JsonObject detail(JsonObject plan, int cpid) {
        JsonObject d = J.drop(plan.deepCopy(), "Eligibility", "ValidityMonths");
        d.add("PlanConfig", config(plan));
        d.addProperty("Status", 0);
        for (JsonObject sp : sold.values()) {
            if (J.num(sp, J.CPID) == cpid && J.num(sp, "PlanID") == J.num(plan, "PlanID")) {
                J.merge(d, J.obj("Status", J.num(sp, "Status"), "SoldPlanID", J.num(sp, "SoldPlanID"), "ValidityDate", J.str(sp, "ValidityDate"),
                        "DateOfPurchase", J.str(sp, "DateOfPurchase")));
            }
        }
        return d;
    }

    /** The device's sold plans as ConsumerProduct.ProductDetails. */
    JsonArray productDetails(int cpid) {
        JsonArray out = new JsonArray();
        for (JsonObject sp : sold.values()) {
            if (J.num(sp, J.CPID) != cpid) continue;
            JsonObject d = J.merge(detail(plan(J.num(sp, "PlanID")), cpid), sp);
            out.add(J.merge(d, J.obj("planAmount", J.num(d, "PlanPrice"), "HideDialog", J.bool(J.o(d, "PlanConfig"), "HideDialog"))));
        }
        return out;
    }

    private JsonObject sell(JsonObject plan, JsonObject device, String dateOfPurchase, String source) {
        int id = s.next("soldPlan");
        LocalDate from = J.day(dateOfPurchase) == null ? LocalDate.now() : J.day(dateOfPurchase);
        Date until = Date.from(from.plusMonths(J.num(plan, "ValidityMonths")).atStartOfDay(ZoneId.systemDefault()).toInstant());
        JsonObject sp = J.obj("SoldPlanID", id, "PlanID", J.num(plan, "PlanID"), J.CPID, J.num(device, J.CPID), J.CID, J.num(device, J.CID),
                "Status", 1, "DateOfPurchase", dateOfPurchase == null ? J.now() : dateOfPurchase, "ValidityDate", J.date(until),
                "NoOfRepairsAllowed", J.num(plan, "NoOfRepairsAllowed"), "NoOfRepairsUsed", 0, "Source", source, "CreatedDate", J.now());
        sold.put(id, sp);
        if (J.str(device, "DateOfPurchase") == null && dateOfPurchase != null) J.put(device, "DateOfPurchase", dateOfPurchase);
        s.accounts.notify(J.num(device, J.CID), "Plan activated", J.str(plan, "PlanName") + " is now active on your device");
        return sp;
    }

    private boolean hasActive(int cpid, int group) {
        for (JsonObject sp : sold.values()) {
            if (J.num(sp, J.CPID) == cpid && J.num(sp, "Status") == 1 && J.num(plan(J.num(sp, "PlanID")), "Group") == group) return true;
        }
        return false;
    }

    /** A payment process for an amount in rupees; the app gets it in paise, as the payment provider takes it. */
    JsonObject newProcess(int consumerId, double rupees, JsonObject target) {
        String id = "PP" + s.next("payment"), paise = String.valueOf(Math.round(rupees * 100)), key = "rzp_test_placeholder";
        JsonObject p = J.merge(J.obj("id", id, "Id", id, "PaymentProcessID", id, "amount", paise, "Amount", paise, "apiKey", key, "ApiKey", key,
                "Status", "false", "status", "false", J.CID, consumerId), target);
        processes.put(id, p);
        return p;
    }

    String issuePaymentId(String processId) {
        if (!processes.containsKey(processId)) throw new Fail("No such payment process: " + processId);
        String pid = "pay_" + UUID.randomUUID().toString().replace("-", "").substring(0, 14);
        paymentIds.put(pid, processId);
        return pid;
    }

    private JsonObject device(JsonObject b) {
        return s.devices.get(J.num(b, J.CPID));
    }

    void routes() {
        s.on("ConsumerProduct/fetchEligiblePlans", c -> {
            JsonObject device = device(c.b);
            String dop = J.str(c.b, "DateOfPurchase");
            Map<Integer, JsonArray> groups = new LinkedHashMap<>();
            for (JsonObject p : all()) {
                JsonObject d = detail(p, J.num(device, J.CPID));
                if (eligible(p, device) && (dop == null || ageProblem(p, dop) == null || J.has(d, "SoldPlanID"))) {
                    groups.computeIfAbsent(J.num(p, "Group"), g -> new JsonArray()).add(d);
                }
            }
            JsonArray out = new JsonArray();
            groups.forEach((group, plans) -> out.add(J.obj("Group", group, "PlanObject", plans, "GroupStatus",
                    J.objs(plans).stream().filter(d -> J.has(d, "SoldPlanID")).mapToInt(d -> J.num(d, "Status")).max().orElse(-2))));
            return out;
        });
        s.on("ConsumerProduct/checkPurchaseEligibility", c -> {
            JsonObject plan = plan(J.num(c.b, "PlanID"));
            if (plan == null) throw new Fail("Plan not found");
            String problem = ageProblem(plan, J.str(c.b, "DateOfPurchase")), msg = problem == null ? "Your device is eligible for " + J.str(plan, "PlanName") : problem;
            return J.obj("IsPurchasedAllowed", problem == null, "isPurchasedAllowed", problem == null, "Message", msg, "message", msg);
        });
        s.on("ConsumerProduct/createSoldPlan", c -> {
            JsonObject device = device(c.b), plan = plan(J.num(c.b, "PlanID"));
            if (plan == null || !J.bool(plan, "AllowPlanCreation") || !eligible(plan, device)) throw new Fail("This plan cannot be created for this device");
            for (JsonObject sp : sold.values()) {
                if (J.num(sp, J.CPID) == J.num(device, J.CPID) && J.num(sp, "PlanID") == J.num(plan, "PlanID")) return J.obj("isNewPlan", false, "SoldPlanID", J.num(sp, "SoldPlanID"));
            }
            c.msg = "Plan created";
            return J.obj("isNewPlan", true, "SoldPlanID", J.num(sell(plan, device, J.str(device, "DateOfPurchase"), J.str(c.b, "Source")), "SoldPlanID"));
        });
        s.on("ConsumerProduct/verifyAndUpdateSoldPlan", c -> {
            JsonObject device = device(c.b);
            JsonArray results = new JsonArray();
            String error = null;
            for (JsonObject code : J.objs(J.a(c.b, "ActivationCodes"))) {
                JsonObject result = activate(device, String.valueOf(J.str(code, "ActivationCode")).trim(), J.num(code, "Group"), J.str(c.b, "DateOfPurchase"));
                if (!J.bool(result, "success") && error == null) error = J.str(result, "msg");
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
                if (J.num(sp, J.CID) != J.num(c.b, J.CID) || (J.num(c.b, J.CPID) != 0 && J.num(sp, J.CPID) != J.num(c.b, J.CPID))) continue;
                JsonObject d = J.merge(detail(plan(J.num(sp, "PlanID")), J.num(sp, J.CPID)), sp);
                int price = J.num(d, "PlanPrice");
                d.add("InvoiceAmount", J.obj("ConsumerAmount", J.obj("displayName", "Plan price", "value", price), "TotalBilledAmount",
                        J.obj("displayName", "Total", "value", price), "amount", String.valueOf(price * 100), "Status", "true", "status", "true"));
                out.add(d);
            }
            return out;
        });
        s.on("OnlinePayment/getPayableAmount", c -> {
            double total = 0;
            JsonArray ids = new JsonArray();
            for (JsonObject p : J.objs(J.a(c.b, "PlanArray"))) {
                JsonObject plan = plan(J.num(p, "PlanID"));
                if (plan == null) throw new Fail("Plan not found");
                total += J.num(plan, "PlanPrice");
                ids.add(J.num(plan, "PlanID"));
            }
            if (ids.size() == 0) throw new Fail("Please select a plan");
            if (J.has(c.b, "PayableAmount")) total = J.dbl(c.b, "PayableAmount");
            if (total <= 0) throw new Fail("Nothing to pay");
            return newProcess(J.num(c.b, J.CID), total, J.obj("PlanIDs", ids));
        });
        s.on("OnlinePayment/postPaymentAction", c -> {
            String processId = J.str(c.b, "PaymentProcessID", "id"), paymentId = J.str(c.b, "paymentID");
            JsonObject process = processes.get(processId);
            if (process == null) throw new Fail("Unknown payment");
            if (paymentId == null || !processId.equals(paymentIds.remove(paymentId)) || J.bool(process, "_paid")) {
                throw new Fail("The payment could not be verified");
            }
            J.merge(process, J.obj("_paid", true, "Status", "true", "status", "true"));
            if (J.num(process, J.CSR) != 0) s.requests.paid(s.requests.get(J.num(process, J.CSR)));
            for (int planId : J.ints(J.a(process, "PlanIDs"))) {
                JsonObject plan = plan(planId), device = device(c.b);
                if (!hasActive(J.num(device, J.CPID), J.num(plan, "Group"))) sell(plan, device, J.str(c.b, "DeviceDateOfPurchase"), "Purchase");
            }
            s.accounts.notify(J.num(process, J.CID), "Payment received", "We have received your payment of Rs " + J.num(process, "amount") / 100);
            c.msg = "Payment successful";
            return null;
        });
        s.on("Consumer/emailPlanPurchaseInvoice", c -> {
            String to = J.str(c.b, "Email");
            List<Integer> ids = J.ints(J.a(c.b, "SoldPlanArray"));
            if (!J.email(to)) throw new Fail("Please enter a valid e-mail address");
            if (ids.isEmpty() || ids.stream().anyMatch(id -> !sold.containsKey(id))) throw new Fail("Plan not found");
            s.accounts.log("emails", J.obj("To", to, "What", "plan invoice", "SoldPlanIDs", J.arr(ids)));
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
        int cpid = J.num(device, J.CPID);
        JsonObject plan = null;
        if (code.matches("|null")) {
            for (JsonObject p : all()) {
                if (J.num(p, "Group") == group && eligible(p, device) && !J.bool(config(p), "RequiresActivationCode")) plan = p;
            }
            if (plan == null) return J.obj("success", false, "msg", "Please enter the activation code");
        } else {
            for (JsonObject ac : J.objs(J.a(s.catalog.plans, "activationCodes"))) if (J.str(ac, "ActivationCode").equalsIgnoreCase(code)) plan = plan(J.num(ac, "PlanID"));
            if (plan == null) return J.obj("success", false, "msg", "This activation code is not valid");
            if (usedCodes.contains(code.toUpperCase())) return J.obj("success", false, "msg", "This activation code has already been used");
        }
        String problem = hasActive(cpid, J.num(plan, "Group")) ? "A plan of this kind is already active on this device" : ageProblem(plan, dop);
        if (problem != null) return J.obj("success", false, "msg", problem);
        if (!eligible(plan, device)) {
            JsonArray offers = new JsonArray();
            for (JsonObject p : all()) {
                if (J.num(p, "Group") != J.num(plan, "Group") || !eligible(p, device)) continue;
                int diff = J.num(p, "PlanPrice") - J.num(plan, "PlanPrice");
                offers.add(J.merge(detail(p, cpid), J.obj("ChangeStatus", diff >= 0 ? 1 : -1, "PriceDifference", Math.abs(diff),
                        "PlanReferenceID", J.num(plan, "PlanID"), "Title", diff >= 0 ? "Upgrade your plan" : "Change your plan",
                        "DescriptionText", "The code is for " + J.str(plan, "PlanName") + ", which does not fit this device; " + J.str(p, "PlanName") + " does.",
                        "ButtonText", diff > 0 ? "Pay Rs " + diff : "Switch plan")));
            }
            return J.obj("success", false, "msg", "This code is for a plan that does not fit this device",
                    "data", J.obj("Plan", detail(plan, cpid), "EligiblePlans", offers));
        }
        if (!code.matches("|null")) usedCodes.add(code.toUpperCase());
        JsonObject sp = sell(plan, device, dop, "Activation code");
        return J.obj("success", true, "msg", "Plan activated", "data", J.obj("SoldPlanID", J.num(sp, "SoldPlanID"), "Status", 1,
                "ValidityDate", J.str(sp, "ValidityDate"), "Plan", detail(plan, cpid), "EligiblePlans", new JsonArray()));
    }
}
