/*
 * Drives the home screen and the plans screen. Each load method starts a repository call off the
 * main thread, delivers callbacks on the main thread, caches results in Hawk and passes them to
 * whichever view the constructor received. Calls share data through Hawk keys: loadPlanGroups
 * stores "eligiblePlansLocal", which loadBanners reads, and loadBanners stores "Banners", which
 * loadPlanGroups reads. All subscriptions join one CompositeSubscription, so cancelRequests (via
 * execute2) stops them together. The device and plan loads share the pendingRequests flags, and
 * resetRequestFlags and markRequestDone use them to decide when to hide the loader.
 */
package alrelio.android.consumer.home;

import com.orhanobut.hawk.Hawk;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;

import rx.Subscription;
import rx.Observer;

import alrelio.android.consumer.ServiceLocator;
import alrelio.android.consumer.common.StoreFlags;
import alrelio.android.consumer.data.AppPreferences;
import alrelio.android.consumer.data.models.Banners;
import alrelio.android.consumer.data.models.Consumer;
import alrelio.android.consumer.data.models.ConsumerProduct;
import alrelio.android.consumer.data.source.AlrelioRepository;
import alrelio.android.consumer.home.models.Notification;
import alrelio.android.consumer.insurance.models.CreatePlan;
import alrelio.android.consumer.insurance.models.PlanGroup;
import alrelio.android.consumer.insurance.planPurchase.PlanSelectionHelper;
import alrelio.android.consumer.util.EventBus;
import alrelio.android.consumer.util.scheduler.SchedulerProvider;
import alrelio.android.consumer.webservice.model.AlrelioResponse;

public class HomePresenter implements HomeContract.HomeRequests {

    private final AlrelioRepository repository;
    /**
     * homeView is set only by the first constructor and plansView only by the second, so in any
     * presenter one of them stays null.
     */
    HomeContract.HomeView homeView;
    HomeContract.HomePresenter plansView;
    /**
     * Holds every request's subscription so execute2 can cancel them together.
     */
    private rx.subscriptions.CompositeSubscription subscriptions;
    private SchedulerProvider schedulers;
    /**
     * Pending flags for the two device-request slots, where 1 means pending and 0 means done;
     * markRequestDone hides the loader when two entries are 0.
     */
    ArrayList<Integer> pendingRequests;


    /**
     * Wires the home screen by registering this presenter on the view and then asking the view to
     * load its data. The view's loadData therefore runs inside this constructor, after every field
     * including pendingRequests has been set.
     */
    public HomePresenter(AlrelioRepository repository, HomeContract.HomeView view, SchedulerProvider schedulers) {
        this.repository = repository;
        this.homeView = view;
        this.schedulers = schedulers;

        this.subscriptions = new rx.subscriptions.CompositeSubscription();

        // Only this constructor creates pendingRequests, so loadDevicesUnderRepair and
        // markRequestDone need a presenter built with a HomeView.
        pendingRequests = new ArrayList<>();

        view.setPresenter(this);
        view.loadData();
    }

    /**
     * Wires the plans screen by registering this presenter and calling refresh at once; homeView
     * and pendingRequests stay null in this case.
     */
    public HomePresenter(AlrelioRepository repository, HomeContract.HomePresenter view, SchedulerProvider schedulers) {

        this.repository = repository;
        this.plansView = view;

        this.schedulers = schedulers;
        this.subscriptions = new rx.subscriptions.CompositeSubscription();
        view.setPresenter(this);
        view.refresh();
    }

    @Override
    public void loadDevicesUnderRepair(HashMap<String, Object> params, boolean refreshList) {

        // Marks both device slots pending before the request, so the loader hides only after this
        // response is handled: [1,1] becomes [0,1] and then [0,0], and the second markRequestDone
        // sees two zeros.
        resetRequestFlags();

        // subscribeOn runs the request on the computation scheduler and observeOn delivers every
        // callback on the main thread; in RxJava 1 the order of these two calls in the chain does
        // not change this.
        Subscription subscription = repository.getDevicesUnderRepair(params)
                .observeOn(schedulers.mainThread())
                .subscribeOn(schedulers.computation())
                .subscribe(new Observer() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // An error still clears both slots below, so the loader hides even when
                        // the request fails; limited homes only skip the message.
                        if(!StoreFlags.isLimitedHome)
                            homeView.showMessage("Something went wrong", true);
                        Logger.e(e.getMessage());
                        markRequestDone(0, 0);
                        markRequestDone(1, 0);
                    }

                    @Override
                    public void onNext(Object response) {
                        // The Observer is raw, so the response arrives as Object and is cast here
                        // to the expected AlrelioResponse type.
                        handleResponse((AlrelioResponse<ArrayList<ConsumerProduct>>) response);
                    }

                    public void handleResponse(AlrelioResponse<ArrayList<ConsumerProduct>> response) {
                        if (response.isSuccess()) {
                            if (response.getData() != null) {

                                // The device list is cached under "trackRepairLocal" before any
                                // view call, so it is stored even when homeView is null.
                                Hawk.put("trackRepairLocal", response.getData());
                                Logger.i("Service requests found");

                                if (homeView != null) {
                                    homeView.promptRating(response.getData());
                                    // A limited home gets only the rating prompt and never posts
                                    // the update event.
                                    if(!StoreFlags.isLimitedHome) {
                                        homeView.showProducts(response.getData());
                                        // Only a call with refreshList false posts the update
                                        // event.
                                        if (!refreshList)
                                            EventBus.post("serviceRequestUpdatedFromHome", "serviceRequestUpdatedFromHome");
                                    }
                                }

                            }
                        }


                        // This runs for a success, a failed success flag and null data alike, so
                        // every delivered response releases its two slots.
                        markRequestDone(0, 0);
                        markRequestDone(1, 0);
                    }
                });
        subscriptions.add(subscription);
    }

    @Override
    public void loadPlanGroups(HashMap<String, Object> params) {
        // Shows the plans loader before subscribing. A delivered response hides it through
        // hideLoader at the end of handleResponse; on error it is hidden only through
        // markRequestDone.
        homeView.showPlansLoading();

        // Takes its schedulers from ServiceLocator.provideSettings(), not from the schedulers
        // field.
        Subscription subscription = repository.getPlanGroups(params)
                .subscribeOn(ServiceLocator.provideSettings().computation())
                .observeOn(ServiceLocator.provideSettings().mainThread())
                .subscribe(new Observer() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        homeView.showMessage("Something went wrong", true);
                        // Ids 2 and 3 lie past the two slots made by resetRequestFlags, so these
                        // calls set nothing and only recount; the loader hides here only if both
                        // device slots are already 0.
                        markRequestDone(2, 0);
                        markRequestDone(3, 0);
                    }

                    @Override
                    public void onNext(Object response) {
                        handleResponse((AlrelioResponse<ArrayList<PlanGroup>>) response);
                    }

                    public void handleResponse(AlrelioResponse<ArrayList<PlanGroup>> response) {
                        if (response.isSuccess()) {

                            ArrayList<PlanGroup> planGroups = response.getData();

                            // loadBanners reads the same "eligiblePlansLocal" key as its
                            // fallback plan list.
                            Hawk.put("eligiblePlansLocal", planGroups);

                            PlanSelectionHelper.savePlanGroups(planGroups);

                            Logger.i("Fetch Plans completed");

                            if (homeView != null) {
                                // Reads whatever loadBanners last stored; this may be null until a
                                // banner response has been cached.
                                ArrayList<Banners> banners = Hawk.get("Banners");
                                // Show banners
                                homeView.showBannersAndPlans(banners, planGroups);
                                homeView.showActions(planGroups);
                                // Offers activation only within 15 days of the stored "AppLogin"
                                // time: 3 * 5 * 24 * 60 * 60 * 1000 = 1,296,000,000 ms, which fits
                                // in an int. For a login 2 days ago, the elapsed 172,800,000 ms is
                                // below that, so the offer shows if "showActivation" is unset or
                                // true. With no "AppLogin", the default 0 makes the elapsed time
                                // the whole epoch time, so no offer is made.
                                if (System.currentTimeMillis() - Hawk.get("AppLogin", 0l)
                                        < (3 * 5 * 24 * 60 * 60 * 1000) && Hawk.get("showActivation", true))
                                    homeView.offerPlanActivation(planGroups);
                                homeView.logEligiblePlans(planGroups);


                            }
                        }

                        // Hides the plans loader for every delivered response, successful or not,
                        // before the slots are recounted.
                        homeView.hideLoader();
                        markRequestDone(2, 0);
                        markRequestDone(3, 0);
                    }
                });


        subscriptions.add(subscription);

    }

    @Override
    public void createSoldPlan(HashMap<String, Object> params) {

        Subscription subscription = repository.createPlan(params)
                .observeOn(schedulers.mainThread())
                .subscribeOn(schedulers.computation())
                .subscribe(new Observer() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors are only logged and the view is told nothing.
                        Logger.e(e.getMessage());
                    }

                    @Override
                    public void onNext(Object response) {
                        handleResponse((AlrelioResponse<CreatePlan>) response);
                    }

                    public void handleResponse(AlrelioResponse<CreatePlan> response) {


                        // On success a new plan makes the view show a plan with a null argument;
                        // an existing complimentary plan is only logged.
                        if (response.isSuccess()) {
                            if (response.getData().isNewPlan()) {
                                homeView.showPlan(null);
                            } else
                                Logger.i("Complimentary plan exists");
                        }
                    }
                });
        subscriptions.add(subscription);
    }

    @Override
    public void addConsumerProduct(HashMap<String, Object> params, boolean showSheet) {

        // The default-device keys are written only when the response succeeds and homeView is set;
        // onCompleted only logs.
        Subscription subscription = repository.addConsumerProduct(params)
                .observeOn(schedulers.mainThread())
                .subscribeOn(schedulers.computation())
                .subscribe(new Observer() {
                    @Override
                    public void onCompleted() {
                        Logger.d("on Completed");
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        homeView.showMessage("Something went wrong", true);
                    }

                    @Override
                    public void onNext(Object response) {
                        handleResponse((AlrelioResponse<ConsumerProduct>) response);

                    }

                    public void handleResponse(AlrelioResponse<ConsumerProduct> response) {


                        if (response.isSuccess()) {
                            ConsumerProduct consumerProduct = response.getData();
                            Logger.i("Added default device");
                            if (homeView != null) {
                                Hawk.put("defaultDevice", true);
                                Hawk.put("defaultDeviceProduct", consumerProduct);
                                Logger.i("Show bottom sheet");

                                // showSheet only decides whether the default device sheet is shown; the default
                                // device keys are written either way.
                                if (showSheet) {
                                    if ("alphaBrand".equals("betaBrand")) {
                                        if (consumerProduct.getBrandID() == 98)
                                            homeView.showDefaultDeviceSheet();
                                    } else {
                                        homeView.showDefaultDeviceSheet();
                                    }
                                }
                            }
                        }
                    }
                });
        subscriptions.add(subscription);

    }

    @Override
    public void loadBanners(HashMap<String, Object> params) {

        // Runs the request on the io scheduler, unlike the device and notification loads, which
        // use computation.
        Subscription subscription = repository.getBanners(params)
                .subscribeOn(schedulers.io())
                .observeOn(schedulers.mainThread())
                .subscribe(new Observer() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {

                        // On failure the plan groups cached by loadPlanGroups are shown with
                        // no banners.
                        ArrayList<PlanGroup> eligiblePlans = Hawk.get("eligiblePlansLocal");


                        // Show banners
                        if (homeView != null)
                            homeView.showBannersAndPlans(null, eligiblePlans);
                    }

                    @Override
                    public void onNext(Object response) {
                        handleResponse((AlrelioResponse<ArrayList<Banners>>) response);
                    }

                    public void handleResponse(AlrelioResponse<ArrayList<Banners>> response) {

                        // Only a successful response's data is saved under "Banners".
                        if (response.isSuccess())
                            Hawk.put("Banners", response.getData());
                        Logger.d("Saved Banners in hawk");
                        // Pairs the banners with the plan groups last cached by loadPlanGroups.
                        // The view gets this response's data whether or not isSuccess() was true.
                        ArrayList<PlanGroup> eligiblePlans = Hawk.get("eligiblePlansLocal");

                        // Show banners
                        if (homeView != null)
                            homeView.showBannersAndPlans(response.getData(), eligiblePlans);

                    }
                });
        subscriptions.add(subscription);
    }

    /**
     * Checks the name first: a null or empty name gives false whatever the email is. If a name is
     * present, a null or empty email gives false unless StoreFlags.emailOptional or skipEmailCheck
     * is set, and a name with an email gives true. For example, name "A", email "" and both flags
     * false returns false. Only the failing field is logged, with the result appended.
     */
    public boolean isProfileComplete(Consumer consumer) {
        boolean proceed = true;
        if (consumer.getName() == null || consumer.getName().isEmpty()) {
            proceed = false;
            Logger.e("NAME" + proceed);
        } else if (consumer.getEmailID() == null || consumer.getEmailID().isEmpty()) {
            if (StoreFlags.emailOptional || StoreFlags.skipEmailCheck) {
                proceed = true;
            } else {
                proceed = false;
            }
            Logger.e("CONSUMER_EMAIL" + proceed);
        }
        return proceed;
    }

    @Override
    public void loadConsumerById(int consumerID) {
        // Errors are reported to plansView, while a success updates homeView, so each screen sees
        // only its own part of this call.
        Subscription subscription = repository.getConsumerById(consumerID)
                .subscribeOn(schedulers.io())
                .observeOn(schedulers.mainThread())
                .subscribe(new Observer() {
                    @Override
                    public void onCompleted() {
                        Logger.i("getUserProfile Completed");
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (plansView != null)
                            plansView.showMessage("Something went wrong", true);
                        Logger.e(e.getMessage());
                    }

                    @Override
                    public void onNext(Object response) {
                        handleResponse((AlrelioResponse<Consumer>) response);
                    }

                    public void handleResponse(AlrelioResponse<Consumer> response) {

                        if (response.isSuccess()) {
                            Consumer consumer = response.getData();
                            if (consumer != null) {
                                if (homeView != null)
                                    homeView.trackProfile(consumer);
                                // The Hawk writes and the AppPreferences mobile number happen
                                // without any view check, so they run for either constructor.
                                Hawk.put("Consumer", consumer);
                                Hawk.put("MobileNumber", consumer.getMobileNo());
                                Hawk.put("ConsumerName", consumer.getName());
                                Hawk.put("ConsumerAltMobile", consumer.getAlternateMobileNo());
                                Hawk.put("ConsumerEmail", consumer.getEmailID());
                                AppPreferences.getInstance().put("MobileNumber", consumer.getMobileNo());

                                // The profile edit prompt is shown only on the home screen and
                                // comes after all the cache writes.
                                if (homeView != null) {
                                    // Check if profile is completed
                                    if (!isProfileComplete(consumer)) {
                                        homeView.openEditProfile(consumer);
                                    }
                                }
                            }
                        }
                    }
                });
        subscriptions.add(subscription);
    }

    @Override
    public void loadUnreadCount(HashMap<String, Object> params) {
        Subscription subscription = repository.getNotifications(params)
                .observeOn(schedulers.mainThread())
                .subscribeOn(schedulers.computation())
                .subscribe(new Observer() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.e(e.getMessage());
                    }

                    @Override
                    public void onNext(Object response) {
                        handleResponse((AlrelioResponse<ArrayList<Notification>>) response);
                    }

                    public void handleResponse(AlrelioResponse<ArrayList<Notification>> response) {
                        if (response.isSuccess()) {
                            // Counts the entries whose getIsRead() is 0; for flags 0, 1, 0 the
                            // view gets 2. Nothing is counted or shown when homeView is null or
                            // the response fails.
                            int unreadNotificationCount = 0;
                            if (homeView != null) {
                                for (Notification notification : response.getData()) {
                                    if (notification.getIsRead() == 0) {
                                        unreadNotificationCount += 1;
                                    }
                                }
                                homeView.showUnreadCount(unreadNotificationCount);
                            }
                        }
                    }
                });
        subscriptions.add(subscription);
    }

    @Override
    public void execute2() {
        // Unsubscribes every request. The composite stays unsubscribed, so any load started
        // afterward is unsubscribed as soon as it is added.
        subscriptions.unsubscribe();
    }

    @Override
    public void cancelRequests() {
        execute2();
    }

    /**
     * Clears earlier flags, then add(i, 1) inserts two pending flags, so the list always holds
     * two slots after a call.
     */
    void resetRequestFlags() {
        pendingRequests.clear();
        for (int i = 0; i <= 1; i++) {
            pendingRequests.add(i, 1);
        }
    }

    // Hides the loader once exactly two request flags have been cleared to 0
    void markRequestDone(int id, int value) {
        // Ids past the list size skip the update but still trigger the recount.
        if (id < pendingRequests.size())
            pendingRequests.set(id, value);

        int pendingTasks = 0;
        for (int i = 0; i < pendingRequests.size(); i++) {
            if (pendingRequests.get(i) == 0) {
                pendingTasks += 1;
            }
        }

        // With the two-slot list, this means both slots are 0; an empty list never reaches two, so
        // it never hides the loader here.
        if (pendingTasks == 2) {
            homeView.hideLoader();

        }
    }
}
