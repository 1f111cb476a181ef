/*
 * Presenter for the search-area screen, with two repository requests that run on the computation
 * scheduler and report on the main thread. loadUserLocations fetches a consumer's addresses and
 * passes the view the list, or null after an unsuccessful response. loadServiceCenters builds a
 * query from the chosen address and fixed filters. When stored user details list brands, the query
 * also carries the user's brands, service locations and access flag, and the result goes to the
 * view together with the address. Both requests share one CompositeSubscription. Unlike the other
 * presenters, this one does not call initView, and its execute2 does nothing.
 */
package alrelio.android.consumer.user.profile.places.searchArea;

import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;

import rx.Subscription;
import rx.Observer;

import alrelio.android.consumer.data.AppPreferences;
import alrelio.android.consumer.data.models.ConsumerAddress;
import alrelio.android.consumer.data.models.UserDetails;
import alrelio.android.consumer.data.source.AlrelioRepository;
import alrelio.android.consumer.service.models.serviceLocations.ServiceCenter;
import alrelio.android.consumer.util.scheduler.SchedulerProvider;
import alrelio.android.consumer.webservice.model.AlrelioResponse;

public class SearchAreaPresenterImpl implements SearchAreaContract.SearchAreaPresenter {

    String TAG = "SearchAreaPresenter";
    private final AlrelioRepository repository;
    private SearchAreaContract.SearchAreaView view;
    private SchedulerProvider schedulers;
    /**
     * Shared by both requests; because loadUserLocations clears it, starting a location load also
     * cancels a pending service-center request.
     */
    private rx.subscriptions.CompositeSubscription subscriptions;

    public SearchAreaPresenterImpl(AlrelioRepository repository, SearchAreaContract.SearchAreaView view, SchedulerProvider schedulers) {
        this.repository = repository;
        this.view = view;
        this.schedulers = schedulers;
        subscriptions = new rx.subscriptions.CompositeSubscription();
        // Registers with the view; unlike the other presenters here, it does not follow this with
        // initView.
        view.showData(this);
    }

    /**
     * No-op: pending requests are not cancelled by this call.
     */
    @Override
    public void execute2() {
    }

    @Override
    public void loadUserLocations(String consumerId) {
        Logger.d("getConsumerLocations called");

        // Unlike loadServiceCenters, this request first calls subscriptions.clear().
        subscriptions.clear();
        Subscription subscription = repository
                .getAddresses(consumerId)
                .subscribeOn(schedulers.computation())
                .observeOn(schedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onNext(Object o) {
                        // Unchecked cast: at runtime only the AlrelioResponse type is checked.
                        handleResponse((AlrelioResponse<ArrayList<ConsumerAddress>>) o);
                    }

                    @Override
                    public void onCompleted() {
                        Logger.d("getConsumerLocations call complete");
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A thrown error shows a message but leaves the shown locations unchanged.
                        view.showMessage("Something went wrong", true);
                        Logger.e("getConsumerLocations call in error" + e.getMessage());
                    }

                    public void handleResponse(AlrelioResponse<ArrayList<ConsumerAddress>> response) {
                        if (response.isSuccess()) {
                            Logger.d("getConsumerLocations call successful");
                            // An unsuccessful response shows no addresses; only a thrown error
                            // shows a message.
                            view.showUserLocations(response.getData());
                        } else {
                            view.showUserLocations(null);
                        }
                    }
                });
        subscriptions.add(subscription);
    }

    @Override
    public void loadServiceCenters(final ConsumerAddress address) {
        HashMap<String, Object> params = new HashMap<>();
        // Reads stored user details; if none are stored, only the address fields and fixed filters
        // are sent.
        UserDetails user = (UserDetails) AppPreferences.getInstance().getObject("userDetails", UserDetails.class);
        // The brand list gates all three user fields: a user with service locations but no brands
        // sends none of them.
        if (user != null && user.getBrands() != null && user.getBrands().length != 0) {
            if (user.getBrands() != null && user.getBrands().length != 0) {
                params.put("BrandIDs", user.getBrands());

            }
            if (user.getServiceLocations() != null && user.getServiceLocations().length != 0) {
                params.put("serviceLocations", user.getServiceLocations());
            }
            // Sent only when the brand list is non-empty.
            params.put("hasUnrestrictedAccess", user.isHasUnrestrictedAccess());
        }
        // Example: an address at 12.9, 77.6 with zip 560001 and no stored user sends Lat 12.9, Lng
        // 77.6, Zipcode 560001, Authorised 1, IsExclusive 0, Partnered 1, Radius 80, Page 1,
        // OrderBy 0.
        params.put("Lat", address.getLat());
        params.put("Lng", address.getLng());
        params.put("Zipcode", address.getZipcode());
        params.put("Authorised", 1);
        params.put("IsExclusive", 0);
        params.put("Partnered", 1);
        params.put("Radius", 80);
        params.put("Page", 1);
        params.put("OrderBy", 0);
        view.hideProgress();
        Subscription subscription = repository
                .getServiceCenters(params)
                .subscribeOn(schedulers.computation())
                .observeOn(schedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onNext(Object o) {
                        handleResponse((AlrelioResponse<ArrayList<ServiceCenter>>) o);
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // On a thrown error the view is cleared, a generic message is shown, and
                        // no centers are shown.
                        view.showEmpty();
                        view.showMessage("Something went wrong", true);
                    }

                    public void handleResponse(AlrelioResponse<ArrayList<ServiceCenter>> response) {
                        // isSuccess is not checked here, so the view also receives getData() from
                        // a failed response.
                        view.showServiceCenters(response.getData(), address);
                        view.showEmpty();
                    }
                });

        // No clear() precedes this, so an earlier service-center request keeps running alongside
        // this one.
        subscriptions.add(subscription);
    }
}
