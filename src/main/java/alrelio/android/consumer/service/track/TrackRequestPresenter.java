/*
 * Drives the tracking screen: it fetches a request's tracking data and builds the step list and
 * timeline, and it also submits ratings and actions and loads product info. loadTrackRequest walks
 * the group details in order. Groups before the current one become done (state 1), the group whose
 * visible log has the same status as the first visible log becomes current (state 2), and later
 * non-optional groups get placeholder logs in state 3. The finished log and group lists, plus the
 * index of the current step, go to the view. All calls share one CompositeSubscription.
 * loadTrackRequest, submitRating and takeBERAction clear it first, so each cancels whatever is
 * pending. The two product loaders add to it without clearing, so they run beside other calls.
 * execute2 unsubscribes it for good.
 */
package alrelio.android.consumer.service.track;

import android.util.Log;

import com.google.gson.Gson;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Subscription;
import rx.Observer;
import rx.subscriptions.CompositeSubscription;

import alrelio.android.consumer.data.models.ConsumerProduct;
import alrelio.android.consumer.data.source.AlrelioRepository;
import alrelio.android.consumer.service.rateService.RateUsRequest;
import alrelio.android.consumer.service.track.adapter.TrackItem;
import alrelio.android.consumer.service.track.models.DisplayInfo;
import alrelio.android.consumer.service.track.models.GroupDetail;
import alrelio.android.consumer.service.track.models.TrackLogs;
import alrelio.android.consumer.service.track.models.TrackRequestResponse;
import alrelio.android.consumer.util.scheduler.SchedulerProvider;
import alrelio.android.consumer.webservice.model.AlrelioResponse;

/**
 * Retrieves the tracking data of a request and updates the track view as required.
 */
public class TrackRequestPresenter implements TrackContract.TrackRepairPresenter {

    private final AlrelioRepository repository;
    private TrackContract.TrackRepairView view;
    private SchedulerProvider schedulerProvider;
    /**
     * One container for every call; clear() cancels members but keeps it usable, while
     * unsubscribe() in execute2 ends it.
     */
    private CompositeSubscription subscriptions;

    public TrackRequestPresenter(AlrelioRepository retrofitRepository, TrackContract.TrackRepairView view, SchedulerProvider schedulerProvider) {
        repository = retrofitRepository;
        this.view = view;
        this.schedulerProvider = schedulerProvider;
        subscriptions = new CompositeSubscription();
        // The view gets its presenter before any request can run, and progress is visible from the
        // start.
        view.setPresenter(this);
        view.showProgress();

    }

    @Override
    public void execute2() {
        // In RxJava 1, once a CompositeSubscription is unsubscribed, any subscription added later
        // is unsubscribed at once. After this call, every request method here subscribes but is
        // cancelled as soon as it is added.
        if (!subscriptions.isUnsubscribed()) {
            subscriptions.unsubscribe();
        }
    }

    @Override
    public void loadTrackRequest(HashMap<String, Object> params) {
        subscriptions.clear();
        if (view != null) {
            // The refresh spinner is hidden again on every path: success, failure response and
            // thrown error.
            view.showRefreshing();
            Subscription subscription = repository.getTrackRequest(params)
                    .subscribeOn(schedulerProvider.computation())
                    .observeOn(schedulerProvider.mainThread())
                    .subscribe(new Observer() {
                        @Override
                        public void onCompleted() {
                            Logger.i("onCompleted() called");
                        }

                        @Override
                        public void onError(Throwable e) {
                            view.showMessage("Something went wrong", true);
                            view.hideRefreshing();
                            Logger.e(new Gson().toJson(e.getLocalizedMessage()));
                        }

                        @Override
                        public void onNext(Object o) {
                            handleResponse((AlrelioResponse<TrackRequestResponse>) o);
                        }


                        public void handleResponse(AlrelioResponse<TrackRequestResponse> trackRequestResponseAlrelioResponse) {
                            Logger.i("TrackRequestPresenter", "onNext() called with: trackRequestResponseAlrelioResponse = [" + trackRequestResponseAlrelioResponse + "]");
                            if (trackRequestResponseAlrelioResponse.isSuccess()) {
                                // The raw response goes to the view first; the step lists are
                                // derived from the same data object below.
                                view.showRequestResponse(trackRequestResponseAlrelioResponse.getData());
                                // Shows the reference ID and the product before the items below
                                // are built.
                                view.showReferenceIdAndProduct();
                                Logger.d(new Gson().toJson(trackRequestResponseAlrelioResponse.getData().getLogs()));
                                ArrayList<TrackLogs> logItems = new ArrayList<>();
                                // Index into groupDetails of the current step; it stays 0 if no
                                // group matches. logItems gets exactly one entry per group added
                                // to groupDetails, in the same order, so the index is valid in
                                // both lists.
                                int currentStateIndex = 0;
                                boolean isFoundCurrentState = false;
                                TrackRequestResponse data = trackRequestResponseAlrelioResponse.getData();
                                ArrayList<GroupDetail> groupDetails = new ArrayList<>();
                                ArrayList<TrackLogs> remainingLogItems = new ArrayList<>();
                                // Reference log for choosing the current step; if it is null, no
                                // done or current group is ever added.
                                TrackLogs firstVisibleLog = findFirstVisibleLog(data);

                                // Group states: 1 = done, 2 = current, 3 = still to come
                                for (int i = 0; i < data.getGroupDetail().size(); i++) {
                                    // Once the current step is found, groups are no longer matched
                                    // against logs; they become upcoming steps.
                                    if (isFoundCurrentState) {
                                        // Optional groups after the current step are left out of
                                        // both lists.
                                        if (!data.getGroupDetail().get(i).isOptionalGroup()) {
                                            data.getGroupDetail().get(i).setState(3);
                                            groupDetails.add(data.getGroupDetail().get(i));
                                            TrackLogs trackLogs = new TrackLogs();
                                            DisplayInfo displayInfo = new DisplayInfo();
                                            displayInfo.setDisplayText(data.getGroupDetail().get(i).getGroupName());
                                            displayInfo.setStatus(data.getGroupDetail().get(i).getEstimatedTime());
                                            trackLogs.setDisplayInfo(displayInfo);
                                            // A null created date and the estimated time as status
                                            // mark this as a step that has not happened yet.
                                            trackLogs.setCreatedDate(null);
                                            trackLogs.setState(3);
                                            remainingLogItems.add(trackLogs);
                                        }
                                    } else {
                                        // Before the current step, a group with no visible log for
                                        // its id is skipped, so it appears in neither list.
                                        TrackLogs log = findLogForGroup(data, data.getGroupDetail().get(i));
                                        if (log != null && firstVisibleLog != null) {
                                            TrackLogs trackLogs = log;
                                            // The current step is chosen by comparing status
                                            // strings, ignoring case, not by object identity. The
                                            // first group whose visible log has the same status as
                                            // the first visible log becomes current.
                                            if (trackLogs.getStatus().equalsIgnoreCase(firstVisibleLog.getStatus())) {
                                                int rating = data != null ? data.getRating() : 0;

                                                data.getGroupDetail().get(i).setState(2);
                                                groupDetails.add(data.getGroupDetail().get(i));

                                                trackLogs.setState(2);
                                                // The request's rating is copied onto the current
                                                // step's log only.
                                                trackLogs.setRating(rating);
                                                logItems.add(trackLogs);
                                                currentStateIndex = groupDetails.size() - 1;
                                                isFoundCurrentState = true;
                                                Logger.d("CURRENT STATE : " + currentStateIndex);


                                            } else {

                                                data.getGroupDetail().get(i).setState(1);
                                                groupDetails.add(data.getGroupDetail().get(i));

                                                trackLogs.setState(1);
                                                logItems.add(trackLogs);
                                                // Any completed step whose display info asks for an
                                                // amount breakdown sets the payment-pending flag; it
                                                // is never reset here.
                                                if (trackLogs.getDisplayInfo() != null && trackLogs.getDisplayInfo().isShowAmountBreakdown()) {
                                                    view.setPaymentPending(true);
                                                }
                                            }
                                        }
                                    }
                                }

                                // Placeholders go after the done and current logs, so the list
                                // order matches groupDetails.
                                logItems.addAll(remainingLogItems);
                                view.showTrackBoxes(toLogItems(logItems), currentStateIndex);
                                view.showTimeline(toGroupItems(groupDetails));
                                view.showTrackState(data, logItems, currentStateIndex);
                                view.hideRefreshing();
                            } else {
                                view.hideRefreshing();
                                // A response with isSuccess false shows no message; it only stops
                                // the spinner and is logged.
                                Logger.t("Response").d(new Gson().toJson(trackRequestResponseAlrelioResponse));
                            }

                        }
                    });

            subscriptions.add(subscription);
        }
    }


    /**
     * Copies the logs into a List<TrackItem> for the view; the elements themselves are not copied.
     */
    private List<TrackItem> toLogItems(ArrayList<TrackLogs> items) {
        List<TrackItem> trackItems = new ArrayList<>();
        trackItems.addAll(items);
        return trackItems;
    }

    /**
     * Same copy for the group details, used for the timeline.
     */
    private List<TrackItem> toGroupItems(ArrayList<GroupDetail> items) {
        List<TrackItem> trackItems = new ArrayList<>();
        trackItems.addAll(items);
        return trackItems;
    }

    /**
     * Returns the first log in list order whose display info is not hidden, or null if the list is
     * empty or every log is hidden.
     */
    private TrackLogs findFirstVisibleLog(TrackRequestResponse data) {
        TrackLogs firstNotHiddenLog = null;
        for (TrackLogs eachLog : data.getLogs()) {
            if (!eachLog.getDisplayInfo().isHidden()) {
                firstNotHiddenLog = eachLog;
                break;
            }
        }
        return firstNotHiddenLog;
    }

    /**
     * Like findFirstVisibleLog, but the log must also carry this group's id, compared with ==.
     * When several visible logs match, the first in list order is taken.
     */
    private TrackLogs findLogForGroup(TrackRequestResponse data, GroupDetail groupDetail) {

        TrackLogs firstNotHiddenLog = null;
        for (TrackLogs eachLog : data.getLogs()) {
            if (!eachLog.getDisplayInfo().isHidden() && eachLog.getDisplayInfo().getGroupId() == groupDetail.getGroupId()) {
                firstNotHiddenLog = eachLog;
                break;
            }
        }

        return firstNotHiddenLog;
    }

    @Override
    public void submitRating(RateUsRequest rateUsRequest) {
        // Cancels any pending call, including a track load still in progress.
        subscriptions.clear();
        view.hideProgress();
        Subscription subscription = repository.submitRating(rateUsRequest)
                .subscribeOn(schedulerProvider.computation())
                .observeOn(schedulerProvider.mainThread())
                .subscribe(new Observer() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("TrackRequestPresenter", "onError: " + e.getMessage());
                        view.showEmpty();
                        // Only a thrown error shows a message; a response with isSuccess false
                        // leaves the screen without feedback.
                        view.showMessage("Please retry", true);
                    }

                    @Override
                    public void onNext(Object o) {
                        handleResponse((AlrelioResponse) o);
                    }

                    public void handleResponse(AlrelioResponse response) {
                        if (response.isSuccess()) {
                            view.showEmpty();
                            view.showMessage("Thank you for rating", false);
                            // Success resets the view, thanks the user and navigates home.
                            view.goToHome();
                        }
                    }
                });
        subscriptions.add(subscription);
    }


    /**
     * Submits an action and hides the refresh spinner on both error and response. The track
     * details are reloaded only on success.
     */
    @Override
    public void takeBERAction(HashMap<String, Object> params) {
        Logger.d("completeBERRequest called");
        view.showRefreshing();
        // Clearing after showRefreshing cancels a pending load whose callback would otherwise hide
        // the spinner; this call hides it itself.
        subscriptions.clear();

        Subscription subscription = repository.takeBERAction(params)
                .subscribeOn(schedulerProvider.computation())
                .observeOn(schedulerProvider.mainThread())
                .subscribe(new Observer() {
                    @Override
                    public void onCompleted() {
                        Logger.d("completeBERRequest completed");
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.e("completeBERRequest call in error : " + e.getLocalizedMessage());
                        view.showMessage("Something went wrong", true);
                        view.hideRefreshing();
                    }

                    @Override
                    public void onNext(Object o) {
                        handleResponse((AlrelioResponse) o);
                    }

                    public void handleResponse(AlrelioResponse response) {
                        Logger.d("onNext : " + new Gson().toJson(response));
                        view.hideRefreshing();
                        if (response.isSuccess()) {
                            // The view is asked to reload; it is not reloaded here directly.
                            view.reloadTrackDetails();
                        }
                    }
                });

        subscriptions.add(subscription);
    }

    /**
     * The refresh spinner is hidden from onCompleted, so it is not hidden when the call errors;
     * errors are only logged.
     */
    @Override
    public void loadConsumerProductFromCSRID(HashMap<String, Object> filters) {
        // No clear() here, so this load runs alongside other calls; a later clear() from another
        // method still cancels it.
        if (view != null) {
            view.showRefreshing();
            Subscription subscription = repository.getConsumerProductFromCSRID(filters)
                    .subscribeOn(schedulerProvider.computation())
                    .observeOn(schedulerProvider.mainThread())
                    .subscribe(new Observer() {
                        @Override
                        public void onCompleted() {
                            view.hideRefreshing();
                        }

                        @Override
                        public void onError(Throwable e) {
                            Logger.e("getConsumerProductFromCSRID call in error");
                        }

                        @Override
                        public void onNext(Object o) {
                            handleResponse((AlrelioResponse<ConsumerProduct>) o);
                        }

                        public void handleResponse(AlrelioResponse<ConsumerProduct> product) {
                            if (product.isSuccess()) {
                                // A response with isSuccess false is ignored silently.
                                view.showProductInfo(product.getData());
                            }
                        }
                    });
            subscriptions.add(subscription);
        }
    }

    /**
     * Loads the product with this id and shows it, in the same way as loadConsumerProductFromCSRID.
     */
    @Override
    public void loadProductById(int productId) {
        // Does not clear other calls; the spinner is hidden only in onCompleted, so after an error
        // it keeps showing.
        if (view != null) {
            view.showRefreshing();
            Subscription subscription = repository.getProductById(productId)
                    .subscribeOn(schedulerProvider.computation())
                    .observeOn(schedulerProvider.mainThread())
                    .subscribe(new Observer() {
                        @Override
                        public void onCompleted() {
                            view.hideRefreshing();
                        }

                        @Override
                        public void onError(Throwable e) {
                            Logger.e("getConsumerProduct call in error");
                        }

                        @Override
                        public void onNext(Object o) {
                            handleResponse((AlrelioResponse<ConsumerProduct>) o);
                        }

                        public void handleResponse(AlrelioResponse<ConsumerProduct> product) {
                            if (product.isSuccess()) {
                                view.showProductInfo(product.getData());
                            }
                        }
                    });
            subscriptions.add(subscription);
        }
    }
}
