/*
 * Loads, filters and updates a consumer's device list and pushes the results to a
 * MyDevicesContract.View2. Each request goes through the repository on an io or computation
 * scheduler, is observed on the main-thread scheduler, and is kept in a CompositeSubscription that
 * execute2 clears. setDefaultDevice and addDevice both end, on success, by calling loadDevices for
 * the same ConsumerID, whose result flows through handleDevicesResponse into showDeviceList and
 * showDevices. Besides the view, the only state shared between calls is pendingPosition, which
 * addDevice sets and handleDevicesResponse reads.
 */
package alrelio.android.consumer.ownership.mydevices;

import com.orhanobut.hawk.Hawk;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Subscription;
import rx.Observer;
import rx.subscriptions.CompositeSubscription;

import alrelio.android.consumer.data.models.ConsumerProduct;
import alrelio.android.consumer.data.source.AlrelioRepository;
import alrelio.android.consumer.ownership.presenter.OwnershipContract;
import alrelio.android.consumer.ownership.presenter.OwnershipPresenter;
import alrelio.android.consumer.ownership.models.ConsumerProductsResponse;
import alrelio.android.consumer.ownership.mydevices.adapter.DeviceListItem;
import alrelio.android.consumer.util.scheduler.SchedulerProvider;
import alrelio.android.consumer.webservice.model.AlrelioResponse;

/**
 * Serves as the OwnershipView of the OwnershipPresenter it creates, as well as the presenter of
 * the device screen.
 */
public class MyDevicesPresenter implements OwnershipContract.OwnershipView, MyDevicesContract.Presenter {

    private final AlrelioRepository repository;
    MyDevicesContract.View2 view;
    SchedulerProvider schedulerProvider;
    CompositeSubscription subscriptions;
    OwnershipContract deviceInteractor;
    /**
     * Product id of the last device added through addDevice. 0 means none, and then
     * trackAddedDevice is skipped. Nothing in this class resets it after it has been tracked.
     */
    private int pendingPosition = 0;

    /**
     * Wires the presenter both ways: the OwnershipPresenter receives it as its view and the screen
     * receives it through showData. view must not be null here, because showData is called on it
     * unchecked.
     */
    public MyDevicesPresenter(AlrelioRepository alrelioRepository,
                              MyDevicesContract.View2 view,
                              SchedulerProvider schedulerProvider) {
        this.repository = alrelioRepository;
        this.view = view;
        this.schedulerProvider = schedulerProvider;

        subscriptions = new CompositeSubscription();
        //creating interactor
        deviceInteractor = new OwnershipPresenter(repository, schedulerProvider, this);
        view.showData(this);
    }


    /**
     * Requests the product list matching deviceQuery and delivers it to the view. With loaded
     * true, hideProgress runs first; whichever way the request ends, the view is told to show its
     * empty state and to stop refreshing.
     */
    public void loadDevices(HashMap<String, Object> deviceQuery, boolean loaded) {
        if (loaded && view != null) {
            view.hideProgress();
        }
        // Kept in subscriptions so that execute2 can cancel it. The null
        // checks on view guard its callbacks.
        final Subscription subscription = repository.getProductsList(deviceQuery)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.mainThread())
                .subscribe(new Observer() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        if (view != null) {
                            view.showEmpty();
                            view.showMessage("Something went wrong", true);
                            view.stopRefreshing();
                        }
                    }

                    @Override
                    public void onNext(Object o) {
                        // The Observer is untyped, so each item is cast; an item that is not an
                        // AlrelioResponse would fail here.
                        AlrelioResponse<ConsumerProductsResponse> response = (AlrelioResponse<ConsumerProductsResponse>) o;
                        handleResponse(response);
                    }

                    public void handleResponse(final AlrelioResponse<ConsumerProductsResponse> response) {
                        if (view != null) {
                            view.showEmpty();
                            view.stopRefreshing();
                        }
                        if (response.isSuccess()) {
                            // The successful payload is cached under devicesLocal in Hawk before
                            // it is turned into list items.
                            Hawk.put("devicesLocal", response.getData());
                            handleDevicesResponse(response.getData());
                        } else {
                            // An unsuccessful response sends one empty list to both showDeviceList
                            // and showDevices, with isSearch false.
                            List<DeviceListItem> models = new ArrayList<>();
                            if (view != null) {
                                view.showDeviceList(models);
                                view.showDevices(models, false);
                            }
                        }

                    }
                });
        subscriptions.add(subscription);

    }

    /**
     * Flattens supported devices, then unsupported ones, into one list, skipping a null group;
     * data itself must not be null. For example 2 supported and 1 unsupported give 3 items with
     * the unsupported device last. The same list instance goes to showDeviceList and showDevices.
     */
    public void handleDevicesResponse(ConsumerProductsResponse data) {
        List<DeviceListItem> models = new ArrayList<>();
        if (data.getSupportedDevices() != null) {
            for (ConsumerProduct product : data.getSupportedDevices()) {
                models.add(product);
            }
        }
        if (data.getUnSupportedDevices() != null) {
            for (ConsumerProduct product : data.getUnSupportedDevices()) {
                models.add(product);
            }
        }

        if (view != null) {
            view.showDeviceList(models);
            view.showDevices(models, false);

            // The device is tracked after the lists, so it is looked up in the list just delivered.
            if (pendingPosition != 0) {
                view.trackAddedDevice(pendingPosition);
            }
        }
    }

    /**
     * Keeps each ConsumerProduct whose tag name, product name, brand name, sub-category name or
     * nested product name contains searchText, ignoring case; other item types are dropped. The
     * else-if chain stops at the first matching field, so a product is added once. For example
     * "pix" keeps an item tagged "My Pixel", and an empty searchText keeps every product with any
     * non-null checked field. searchText must not be null; a null deviceList leaves the view
     * untouched.
     */
    public void filterDevices(String searchText, List<DeviceListItem> deviceList) {
        if (deviceList != null) {
            List<DeviceListItem> updatedList = new ArrayList<>();
            for (int i = 0; i < deviceList.size(); i++) {
                if (deviceList.get(i) instanceof ConsumerProduct) {
                    ConsumerProduct item = (ConsumerProduct) deviceList.get(i);
                    if (item != null) {
                        if (item.getTagName() != null && item.getTagName().toLowerCase().contains(searchText.toLowerCase())) {
                            updatedList.add(item);
                        } else if (item.getProductName() != null && item.getProductName().toLowerCase().contains(searchText.toLowerCase())) {
                            updatedList.add(item);
                        } else if (item.getBrand() != null && item.getBrand().getBrandName() != null && item.getBrand().getBrandName().toLowerCase().contains(searchText.toLowerCase())) {
                            updatedList.add(item);
                        } else if (item.getProductSubCategory() != null && item.getProductSubCategory().getProductSubCategory() != null && item.getProductSubCategory().getProductSubCategory().toLowerCase().contains(searchText.toLowerCase())) {
                            updatedList.add(item);
                        } else if (item.getProduct() != null && item.getProduct().getProductName() != null && item.getProduct().getProductName().toLowerCase().contains(searchText.toLowerCase())) {
                            updatedList.add(item);
                        }
                    }
                }
            }
            if (view != null) {
                view.showDevices(updatedList, true);
            }
        }
    }

    @Override
    public void setDefaultDevice(final HashMap<String, Object> params, final boolean loaded) {
        if (loaded && view != null) {
            view.hideProgress();
        }
        final Subscription subscription = repository.addConsumerProduct(params)
                .observeOn(schedulerProvider.mainThread())
                .subscribeOn(schedulerProvider.computation())
                .subscribe(new Observer() {
                    @Override
                    public void onCompleted() {
                        Logger.d("on Completed");
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        if (view != null) {
                            view.showEmpty();
                        }
                    }

                    @Override
                    public void onNext(Object o) {
                        AlrelioResponse<ConsumerProduct> response = (AlrelioResponse<ConsumerProduct>) o;
                        handleDefaultDevice(response);
                    }

                    public void handleDefaultDevice(final AlrelioResponse<ConsumerProduct> response) {
                        if (view != null) {
                            view.showEmpty();
                        }
                        if (response.isSuccess()) {
                            Logger.i("Added default device");
                            Hawk.put("defaultDevice", true);
                            Hawk.put("defaultDeviceProduct", response.getData());
                            HashMap<String, Object> deviceQuery = new HashMap<>();
                            // Only ConsumerID is carried over from params into the list query.
                            deviceQuery.put("ConsumerID", params.get("ConsumerID"));
                            deviceQuery.put("sortByOrder", true);

                            loadDevices(deviceQuery, loaded);
                        }
                    }
                });
        subscriptions.add(subscription);
    }

    @Override
    public void execute2() {
        subscriptions.clear();
    }

    @Override
    public void addDevice(final int brandId, final int productId, final int consumerId, final int subCategoryId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("ConsumerID", consumerId);
        params.put("BrandID", brandId);
        params.put("ProductSubCategoryID", subCategoryId);
        params.put("ProductID", productId);
        params.put("ConsumerServiceRequestID", 0);
        params.put("ServiceLocationAppointmentID", 0);

        if ("retailFlavor".equals("partnerFlavor")) {
            params.put("IsUnderWarranty", true);
        }

        final Subscription subscription = repository.addDevice(params)
                .observeOn(schedulerProvider.mainThread())
                .subscribeOn(schedulerProvider.computation())
                .subscribe(new Observer() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        view.showMessage("Something went wrong", true);
                        Logger.e(e.getMessage());
                    }

                    @Override
                    public void onNext(Object o) {
                        AlrelioResponse<ConsumerProduct> response = (AlrelioResponse<ConsumerProduct>) o;
                        handleAddedDevice(response);
                    }

                    public void handleAddedDevice(final AlrelioResponse<ConsumerProduct> response) {
                        if (response.isSuccess() && view != null) {
                            HashMap<String, Object> query = new HashMap<>();
                            query.put("ConsumerID", consumerId);
                            query.put("sortByOrder", true);
                            loadDevices(query, true);
                            // loadDevices only starts the request; handleDevicesResponse reads
                            // this value when the reloaded list is handled.
                            pendingPosition = productId;
                        }
                    }
                });
        subscriptions.add(subscription);
    }


}
