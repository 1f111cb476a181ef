/*
 * Edits the selection state of a flat list that mixes group headers and plans, and reads or writes
 * plan data in Hawk. selectPlan and deselectPlan find the plan's run through its group index,
 * which serves as a position in the list. They update statuses in that run and return a new list
 * with status -1 items dropped. excludeGroup marks a whole run -1 in place, and
 * collectSelectedPlans uses it to hide groups that already hold a selected plan. The other methods
 * read the stored plan groups, the app config and the stored product.
 */
package alrelio.android.consumer.insurance.planPurchase;

import android.app.Activity;

import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;

import alrelio.android.consumer.data.models.Config;
import alrelio.android.consumer.data.models.ConsumerProduct;
import alrelio.android.consumer.insurance.models.GroupDetail;
import alrelio.android.consumer.insurance.models.PlanDetail;
import alrelio.android.consumer.insurance.models.PlanGroup;
import alrelio.android.consumer.insurance.models.PlanItem;
import alrelio.android.consumer.insurance.models.PlanValidityStatus;
import alrelio.android.consumer.util.DeviceInfo;

// Selection status values: 1 selected, 0 unselected, -1 unavailable
public class PlanSelectionHelper {

  public static ArrayList<? extends ListItem> selectPlan(ArrayList<? extends ListItem> items,
      PlanDetail planDetail) {
    int i;
    int currentGroupIndex;
    // If the group index points at a header, the header is marked and the scan starts on the next
    // item; otherwise it starts on a plan. For example, with [H, P1, P2] and P2 at group index 0,
    // H becomes 1 and scanning starts at P1.
    if (items.get(planDetail.getGroupIndex()) instanceof GroupDetail) {
      ((GroupDetail) items.get(planDetail.getGroupIndex())).setSelectionStatus(1);
      i = planDetail.getGroupIndex() + 1;
    } else {
      i = planDetail.getGroupIndex();
    }

    // The item where the scan starts must be a PlanDetail; the run ends at a plan with another
    // group index or at the next header.
    currentGroupIndex = ((PlanDetail) items.get(i)).getGroupIndex();
    while (i < items.size()) {
      if (items.get(i) instanceof PlanDetail) {
        PlanDetail currentPlanDetail = (PlanDetail) items.get(i);
        if (currentPlanDetail.getGroupIndex() != currentGroupIndex) {
          break;
        }
        // The matching plan becomes 1 and every other plan in the run becomes 0, so each run holds
        // one selection when plan ids are distinct.
        if (currentPlanDetail.getPlanID() == planDetail.getPlanID()) {
          ((PlanDetail) items.get(i)).setSelectionStatus(1);
        } else {
          ((PlanDetail) items.get(i)).setSelectionStatus(0);
        }
      } else if (items.get(i) instanceof GroupDetail) {
        break;
      }
      i++;
    }
    // The input list has already been changed in place; the returned list is a new one without
    // status -1 items.
    items = PlanSelectionHelper.filterUnavailable(items);
    return items;

  }

  public static ArrayList<? extends ListItem> deselectPlan(ArrayList<? extends ListItem> items,
      PlanDetail planDetail) {
    int i;
    int currentGroupIndex;
    if (items.get(planDetail.getGroupIndex()) instanceof GroupDetail) {
      ((GroupDetail) items.get(planDetail.getGroupIndex())).setSelectionStatus(0);
      i = planDetail.getGroupIndex() + 1;
    } else {
      i = planDetail.getGroupIndex();
    }

    currentGroupIndex = ((PlanDetail) items.get(i)).getGroupIndex();
    // Unlike selectPlan, a header does not end this scan; only a plan from another group or the
    // matched plan stops it.
    while (i < items.size()) {
      if (items.get(i) instanceof PlanDetail) {
        PlanDetail currentPlanDetail = (PlanDetail) items.get(i);
        if (currentPlanDetail.getGroupIndex() != currentGroupIndex) {
          break;
        }
        if (currentPlanDetail.getPlanID() == planDetail.getPlanID()) {
          ((PlanDetail) items.get(i)).setSelectionStatus(0);
          // Only the matched plan is reset, and the other plans in the run keep their status.
          break;
        }
      }
      i++;
    }
    items = PlanSelectionHelper.filterUnavailable(items);
    return items;

  }

  /**
   * Marks the header and the whole run -1 and returns the same list unfiltered, leaving removal to
   * a later filterUnavailable.
   */
  static ArrayList<? extends ListItem> excludeGroup(ArrayList<? extends ListItem> items,
      PlanDetail planDetail) {
    int i;
    int currentGroupIndex;
    if (items.get(planDetail.getGroupIndex()) instanceof GroupDetail) {
      ((GroupDetail) items.get(planDetail.getGroupIndex())).setSelectionStatus(-1);
      i = planDetail.getGroupIndex() + 1;
    } else {
      i = planDetail.getGroupIndex();
    }

    currentGroupIndex = ((PlanDetail) items.get(i)).getGroupIndex();
    while (i < items.size()) {
      if (items.get(i) instanceof PlanDetail) {
        if (((PlanDetail) items.get(i)).getGroupIndex() != currentGroupIndex) {
          break;
        } else {
          ((PlanDetail) items.get(i)).setSelectionStatus(-1);
        }
      } else if (items.get(i) instanceof GroupDetail) {
        break;
      }
      i++;
    }
    return items;
  }

  /**
   * Adds each status 1 plan from items to currentSelectedItems, which is changed and returned. It
   * also excludes that plan's group in currentItems, positioned by the plan's group index.
   */
  public static ArrayList<PlanDetail> collectSelectedPlans(ArrayList<? extends ListItem> items,
      ArrayList<? extends ListItem> currentItems, ArrayList<PlanDetail> currentSelectedItems) {

    for (int i = 0; i < items.size(); i++) {
      if (items.get(i) instanceof PlanDetail) {
        PlanDetail planDetail = (PlanDetail) items.get(i);
        if (planDetail.getSelectionStatus() == 1) {
          currentSelectedItems.add(planDetail);
          PlanSelectionHelper.excludeGroup(currentItems, planDetail);
        }
      }
    }
    return currentSelectedItems;
  }

  /**
   * Every item must be a PlanItem; the result keeps the order of the input.
   */
  static ArrayList<? extends ListItem> filterUnavailable(ArrayList<? extends ListItem> listItems) {
    ArrayList<ListItem> filteredList = new ArrayList<>();
    for (int i = 0; i < listItems.size(); i++) {
      PlanItem item = (PlanItem) listItems.get(i);
      if(item.getSelectionStatus() != -1){
        filteredList.add(listItems.get(i));
      }
    }
    return filteredList;
  }

  public static void savePlanGroups(ArrayList<PlanGroup> planGroups) {
    Hawk.put("planGroups", planGroups);
  }

  public static ArrayList<PlanGroup> loadPlanGroups() {
    // Hawk returns the empty default when nothing is stored, so callers get an empty list rather
    // than null.
    ArrayList<PlanGroup> planGroups = Hawk.get("planGroups", new ArrayList<>());
    return planGroups;
  }

  // Validity statuses are read from the first plan of the first stored group
  public static PlanValidityStatus findValidityStatus(int status) {
    PlanValidityStatus validityStatus = null;
    ArrayList<PlanGroup> planGroups = loadPlanGroups();

    if(planGroups.size() > 0){
      if(planGroups.get(0).getPlanObject() != null){
        if(planGroups.get(0).getPlanObject().size() > 0){
          if (planGroups.get(0).getPlanObject().get(0).getPlanConfig() != null) {
            if (planGroups.get(0).getPlanObject().get(0).getPlanConfig().getPlanValidityStatuses() != null) {
              // If several entries share the status, the last one wins; the result is null when
              // none match or any link in the chain is missing.
              for (PlanValidityStatus planValidityStatus : planGroups.get(0).getPlanObject().get(0).getPlanConfig().getPlanValidityStatuses()) {
                if (planValidityStatus.getStatus() == status)
                  validityStatus = planValidityStatus;
              }
            }
          }
        }
      }
    }

    return validityStatus;
  }

  public static ArrayList<PlanDetail> getPurchasablePlans(PlanGroup planGroup) {
    ArrayList<PlanDetail> plans = new ArrayList<>();

    // A null group or plan list gives an empty result, and plans without a config are skipped.
    if (planGroup != null && planGroup.getPlanObject() != null) {
      for (PlanDetail planDetail : planGroup.getPlanObject()) {
        if (planDetail.getPlanConfig() != null) {
          if (planDetail.getPlanConfig().isPurchasedAllowed()) {
            plans.add(planDetail);
          }
        }
      }
    }

    return plans;
  }

  public static boolean isDeviceInPlanModels(Activity context) {
    // Returns false when no app config is stored or it lists no models.
    Config config = (Config) Hawk.get("appConfig");
    if (config != null && config.getKotakPlanModels() != null) {
      DeviceInfo deviceInfo = DeviceInfo.getInstance(context);
      for (String model : config.getKotakPlanModels()) {
        // The device name must equal a listed model exactly, case included.
        if (deviceInfo.getDevice().equals(model)) {
          return true;
        }
      }
    }
    return false;
  }

  /**
   * The partner plan comes with the device models the app config lists, so this device's plan is
   * the partner plan exactly when its model is listed.
   */
  public static boolean isKotakPlan(Activity context) {
    return isDeviceInPlanModels(context);
  }

  /**
   * The plan intro at first start is meant for devices that come with the partner plan.
   */
  public static boolean shouldShowPlanIntro(Activity context) {
    return isDeviceInPlanModels(context);
  }

  /**
   * Requires a product already stored under defaultDeviceProduct; the updated product is written
   * back under the same key.
   */
  public static void setPurchaseDate(String text) {
    ConsumerProduct consumerProduct = (ConsumerProduct) Hawk.get("defaultDeviceProduct");
    consumerProduct.setDateOfPurchase(text);
    Hawk.put("defaultDeviceProduct", consumerProduct);
  }
}
