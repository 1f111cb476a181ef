package alrelio.android.consumer.home;

import java.util.ArrayList;
import java.util.HashMap;

import alrelio.android.consumer.common.Callback;
import alrelio.android.consumer.common.DataView;
import alrelio.android.consumer.data.models.Banners;
import alrelio.android.consumer.data.models.Consumer;
import alrelio.android.consumer.data.models.ConsumerProduct;
import alrelio.android.consumer.insurance.models.PlanGroup;

/**
 * Groups the home screen's contracts: the request operations, the presenter and the view.
 */
public interface HomeContract {

    interface HomeRequests extends Callback {
        void requestNotificationById(final int notificationId);

        void requestNotifications(final HashMap<String,Object> request);

        /**
         * request carries the data to submit. isDelete marks the submission as a deletion.
         */
        void submitNotifications(final HashMap<String,Object> request, boolean isDelete);

        void requestBanners(final HashMap<String,Object> request);

        /**
         * isSubmitChanges is passed through alongside the banner request.
         */
        void submitBanners(final HashMap<String,Object> request, boolean isSubmitChanges);

        void requestPlans(final HashMap<String,Object> request);

        void requestProducts(final HashMap<String,Object> request);

    }

    /**
     * The presenter and the view both extend DataView typed with HomeRequests.
     */
    interface HomePresenter extends DataView<HomeRequests> {

        void refresh();

        void showRetry();

        void onItemSelected(String name, boolean isTile);
    }

    public interface HomeView extends DataView<HomeRequests> {

        void showConsumer(final Consumer consumer);

        void showPlan(final PlanGroup planGroup);

        void showProducts(ArrayList<ConsumerProduct> consumerProducts);

        void showConsumerDetails(final Consumer consumer);

        void showLoader();

        void hideLoader();

        void showEmpty2();

        void showBannersAndPlans(ArrayList<Banners> banners, ArrayList<PlanGroup> plans);

        /**
         * count is the number of unread notifications to show.
         */
        void showUnreadCount(int count);

        void showRecentProducts(ArrayList<ConsumerProduct> consumerProducts);

        void showExpiredPlans(ArrayList<PlanGroup> plans);

        void showActivePlans(ArrayList<PlanGroup> plans);

        void showPendingPlans(ArrayList<PlanGroup> plans);

        /**
         * Called once the presenter is set, to load the screen.
         */
        void loadData();

        void showDefaultDeviceSheet();

    }
}
