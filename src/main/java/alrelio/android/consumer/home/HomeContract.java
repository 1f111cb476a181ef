/*
 * Groups the home screen's contracts. HomeRequests lists the data loads and updates, each taking a
 * string-keyed request map; it extends Callback. HomePresenter and HomeView both extend DataView
 * over HomeRequests. HomePresenter adds refresh, retry and selection handling. HomeView adds the
 * screen's display, loader and tracking calls, and loadData starts the screen once the presenter
 * is set.
 */
package alrelio.android.consumer.home;

import java.util.ArrayList;
import java.util.HashMap;

import alrelio.android.consumer.common.Callback;
import alrelio.android.consumer.common.DataView;
import alrelio.android.consumer.data.models.Banners;
import alrelio.android.consumer.data.models.Consumer;
import alrelio.android.consumer.data.models.ConsumerProduct;
import alrelio.android.consumer.insurance.models.PlanGroup;

public interface HomeContract {

    interface HomeRequests extends Callback {
        void loadConsumerById(final int consumerId);

        /**
         * Like the other map-based requests, the body is a HashMap of field names to values that
         * the implementation reads.
         */
        void loadPlanGroups(final HashMap<String,Object> request);

        /**
         * Only a call with refreshList false may post the service request update event.
         */
        void loadDevicesUnderRepair(final HashMap<String,Object> request, boolean refreshList);

        void createSoldPlan(final HashMap<String,Object> request);

        /**
         * showSheet decides whether the default device sheet is shown once the device is added.
         */
        void addConsumerProduct(final HashMap<String,Object> request, boolean showSheet);

        void loadUnreadCount(final HashMap<String,Object> request);

        void loadBanners(final HashMap<String,Object> request);

    }

    interface HomePresenter extends DataView<HomeRequests> {

        void refresh();

        void showRetry();

        /**
         * isTile tells whether the selection came from a tile or from another kind of entry.
         */
        void onItemSelected(String name, boolean isTile);
    }

    public interface HomeView extends DataView<HomeRequests> {

        void openEditProfile(final Consumer consumer);

        void showPlan(final PlanGroup planGroup);

        void showProducts(ArrayList<ConsumerProduct> consumerProducts);

        void trackProfile(final Consumer consumer);

        void showLoader();

        void hideLoader();

        void showPlansLoading();

        /**
         * Banners and plans arrive together in one call, so the view can lay both out at once.
         */
        void showBannersAndPlans(ArrayList<Banners> banners, ArrayList<PlanGroup> plans);

        void showUnreadCount(int count);

        void promptRating(ArrayList<ConsumerProduct> consumerProducts);

        void showActions(ArrayList<PlanGroup> plans);

        void offerPlanActivation(ArrayList<PlanGroup> plans);

        void logEligiblePlans(ArrayList<PlanGroup> plans);

        /**
         * Called once the presenter is set, to load the screen.
         */
        void loadData();

        void showDefaultDeviceSheet();

    }
}
