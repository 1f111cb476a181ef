/*
 * Reports viewing, rating, checkout and purchase activity to the Facebook AppEventsLogger. Each
 * method fills a Bundle with a content type and id plus the consumer id from AppPreferences, then
 * logs a standard or custom event, usually with the plan price as the value sum. A single static
 * logger is shared by all instances: the constructor sets it, and getInstance keeps the first
 * instance. logEligiblePlans and logDefaultProductView also read the stored product under the Hawk
 * key defaultDeviceProduct.
 */
package alrelio.android.consumer.util;

import android.content.Context;
import android.os.Bundle;

import com.facebook.appevents.AppEventsConstants;
import com.facebook.appevents.AppEventsLogger;
import com.orhanobut.logger.Logger;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Currency;

import alrelio.android.consumer.data.AppPreferences;
import alrelio.android.consumer.data.models.ConsumerProduct;
import alrelio.android.consumer.data.models.ProductDetails;
import alrelio.android.consumer.insurance.models.PlanDetail;
import alrelio.android.consumer.insurance.models.PlanGroup;

public class FacebookEventLogger {
    static AppEventsLogger logger;
    private static FacebookEventLogger instance;

    /**
     * Each construction replaces the shared static logger, so a direct call also changes the
     * logger used by the instance from getInstance.
     */
    public FacebookEventLogger(Context ctx) {
        logger = AppEventsLogger.newLogger(ctx);
    }

    /**
     * Keeps the first instance; later calls ignore their context.
     */
    public static FacebookEventLogger getInstance(Context ctx) {
        if (instance == null) {
            instance = new FacebookEventLogger(ctx);
        }
        return instance;
    }

    public void logPlanViewed(PlanDetail planDetail) {
        Bundle params = new Bundle();
        params.putString(AppEventsConstants.EVENT_PARAM_CONTENT_TYPE, planDetail.getPlanHeader()); // content-type
        params.putInt(AppEventsConstants.EVENT_PARAM_CONTENT_ID, planDetail.getPlanID());
        params.putString(AppEventsConstants.EVENT_PARAM_CURRENCY, "");
        params.putInt("ConsumerID", getConsumerId());
        params.putInt("Status", planDetail.getStatus());
        // The plan price becomes the event's value sum, alongside the parameter bundle.
        logger.logEvent(AppEventsConstants.EVENT_NAME_VIEWED_CONTENT,
                planDetail.getPlanPrice(),
                params);
    }

    public void logProductViewed(ProductDetails productDetail) {
        Bundle params = new Bundle();
        params.putString(AppEventsConstants.EVENT_PARAM_CONTENT_TYPE, productDetail.getPlanHeader()); // content-type
        params.putInt(AppEventsConstants.EVENT_PARAM_CONTENT_ID, productDetail.getPlanID());
        params.putString(AppEventsConstants.EVENT_PARAM_CURRENCY, "");
        params.putInt("ConsumerID", getConsumerId());
        params.putInt("Status", productDetail.getStatus());
        logger.logEvent(AppEventsConstants.EVENT_NAME_VIEWED_CONTENT,
                productDetail.getPlanAmount(),
                params);
    }

    public void logPurchase(PlanDetail planDetail) {
        // Null plans are skipped, and any exception while building or sending the purchase is
        // printed rather than thrown.
        if(planDetail!=null){
            try {
                Bundle params = new Bundle();
                params.putString(AppEventsConstants.EVENT_PARAM_CONTENT_TYPE, planDetail.getPlanHeader()); // content-type
                params.putInt(AppEventsConstants.EVENT_PARAM_CONTENT_ID, planDetail.getPlanID());
                params.putInt("ConsumerID", getConsumerId());
                logger.logPurchase(BigDecimal.valueOf(planDetail.getPlanPrice()),
                        Currency.getInstance(""),
                        params);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    public void logRating(int actionType, int requestID, int rating) {
        Bundle params = new Bundle();
        // Unlisted type codes, such as 2 or 4, keep the default Pickup label; code 7 is also
        // written to the local log.
        String action = "Pickup";
        // service request type codes
        switch (actionType) {
            case 1:
                action = "Pickup";
                break;
            case 3:
                action = "OnSite";
                break;
            case 5:
                action = "Installation";
                break;
            case 6:
                action = "Demo";
                break;
            case 7:
                action = "Regular service";
                Logger.i("Regular Service request");
                break;

        }
        params.putString(AppEventsConstants.EVENT_PARAM_CONTENT_TYPE, action);
        params.putInt(AppEventsConstants.EVENT_PARAM_CONTENT_ID, requestID);
        // Declares a five-point scale, so the rating argument is read against a maximum of 5.
        params.putInt(AppEventsConstants.EVENT_PARAM_MAX_RATING_VALUE, 5);
        params.putInt("ConsumerID", getConsumerId());
        logger.logEvent(AppEventsConstants.EVENT_NAME_RATED,
                rating,
                params);
    }

    public void logEligiblePlans(ArrayList<PlanGroup> plans) {
        if (plans != null) {
            // Read once before the loop, so every plan event carries the same product ids; if the
            // stored product is null, the first plan reached throws NullPointerException.
            ConsumerProduct consumerProduct = (ConsumerProduct) com.orhanobut.hawk.Hawk.get("defaultDeviceProduct");
            for (PlanGroup planGroup : plans) {
                Bundle params = new Bundle();
                // Only the first entry of each group is reported, and groups whose first entry is
                // null are skipped.
                PlanDetail planDetail = (PlanDetail) planGroup.getPlanObject().get(0);
                if (planDetail != null) {
                    params.putString(AppEventsConstants.EVENT_PARAM_CONTENT_TYPE, planDetail.getPlanHeader()); // content-type
                    params.putInt(AppEventsConstants.EVENT_PARAM_CONTENT_ID, planDetail.getPlanID());
                    params.putString(AppEventsConstants.EVENT_PARAM_CURRENCY, "");
                    params.putInt("ConsumerID", getConsumerId());
                    params.putLong("PRODUCTID", consumerProduct.getProductID());
                    params.putInt("ConsumerProductID", consumerProduct.getConsumerProductID());
                    params.putInt("Status", planDetail.getStatus());
                    logger.logEvent("Eligible Plans",
                            planDetail.getPlanPrice(),
                            params);
                }

            }
        }
    }

    /**
     * One event per plan, each counted as a single item; a null list throws NullPointerException
     * at the loop.
     */
    public void logCheckoutStarted(ArrayList<PlanDetail> nplans) {
        for (PlanDetail planDetail : nplans) {
            Bundle params = new Bundle();
            params.putString(AppEventsConstants.EVENT_PARAM_CONTENT_TYPE, planDetail.getPlanHeader()); // content-type
            params.putInt(AppEventsConstants.EVENT_PARAM_CONTENT_ID, planDetail.getPlanID());
            params.putString(AppEventsConstants.EVENT_PARAM_CURRENCY, "");
            params.putInt(AppEventsConstants.EVENT_PARAM_NUM_ITEMS, 1);
            params.putInt("ConsumerID", getConsumerId());
            logger.logEvent(AppEventsConstants.EVENT_NAME_INITIATED_CHECKOUT,
                    planDetail.getPlanPrice(),
                    params);
        }
    }

    public void logDefaultProductView() {
        // Unlike logEligiblePlans, this logs no value sum and reports the model number as the
        // content type.
        ConsumerProduct consumerProduct = (ConsumerProduct) com.orhanobut.hawk.Hawk.get("defaultDeviceProduct");
        Bundle params = new Bundle();
        params.putString(AppEventsConstants.EVENT_PARAM_CONTENT_TYPE, consumerProduct.getModelNo()); // content-type
        params.putInt(AppEventsConstants.EVENT_PARAM_CONTENT_ID, consumerProduct.getConsumerProductID());
        params.putInt("ConsumerID", getConsumerId());
        logger.logEvent("defaultDeviceProduct", params);
    }

    /**
     * Read from preferences on every call rather than cached, so each event carries the value
     * stored at the moment it is logged.
     */
    public int getConsumerId() {
        return AppPreferences.getInstance().getInt("ConsumerID");
    }
}
