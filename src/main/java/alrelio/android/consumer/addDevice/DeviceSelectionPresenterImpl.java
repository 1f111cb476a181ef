/*
 * Drives brand and model selection for adding a device. Brands come from the subcategory, a store
 * flag, the cached app config or the repository, and models are loaded per brand; either list can
 * be narrowed by search text. Registering a device is followed by a fetch of the created product.
 * Each remote call runs on the computation scheduler, delivers on the main thread and is kept in
 * one composite. loadBrands and loadFilteredModels clear that composite first, and each list goes
 * to the view twice: once in full and once as the visible filtered list.
 */
package alrelio.android.consumer.addDevice;

import com.orhanobut.hawk.Hawk;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;

import rx.Subscription;
import rx.Observer;
import rx.subscriptions.CompositeSubscription;

import alrelio.android.consumer.common.StoreFlags;
import alrelio.android.consumer.data.models.Brand;
import alrelio.android.consumer.data.models.Config;
import alrelio.android.consumer.data.models.ConsumerProduct;
import alrelio.android.consumer.data.models.ProductSubCategory;
import alrelio.android.consumer.data.source.AlrelioRepository;
import alrelio.android.consumer.ownership.models.Product;
import alrelio.android.consumer.util.scheduler.SchedulerProvider;
import alrelio.android.consumer.webservice.model.AlrelioResponse;

public class DeviceSelectionPresenterImpl implements DeviceSelectionContract.DeviceSelectionPresenter {
    SchedulerProvider schedulerProvider;
    AlrelioRepository repository;
    DeviceSelectionContract.DeviceSelectionView view;
    CompositeSubscription subscriptions;

    public DeviceSelectionPresenterImpl(AlrelioRepository repository, DeviceSelectionContract.DeviceSelectionView view,
                                        SchedulerProvider schedulerProvider) {
        this.repository = repository;
        this.view = view;
        this.schedulerProvider = schedulerProvider;
        subscriptions = new CompositeSubscription();
        // Registers this presenter with the view and enters the progress state before any load
        // starts.
        view.showData(this);
        view.showProgress();
    }

    @Override
    public void loadLocalBrands(ProductSubCategory subcategory) {
        // Starts as an empty list, which is what the view receives if the config holds no
        // subcategory with the same id.
        ArrayList<Brand> brandlist = new ArrayList<Brand>();

        // A brand list counts only when it is present and non-empty; an empty list falls through
        // to the fallbacks just as null does.
        if (subcategory.getBrand() != null && subcategory.getBrand().size() != 0)
            brandlist = subcategory.getBrand();
        else {
            // Without brands on the subcategory, use the store's own brand or the brands from the cached app config
            if (StoreFlags.isOneplus) {
                // Each store flag yields one fixed brand built in code, so no config lookup
                // happens for those stores.
                Brand brand = new Brand(28, "OnePlus", "");
                brandlist.add(brand);
            } else if (StoreFlags.isKangaroo) {
                Brand brand = new Brand(98, "10.or", "");
                brandlist.add(brand);
            } else if (StoreFlags.isKarbonn) {
                Brand brand = new Brand(30, "Karbonn", "");
                brandlist.add(brand);
            } else {
                // Reads the app config cached in Hawk and looks for the entry with the same
                // subcategory id.
                Config consumerConfig = Hawk.get("appConfig");
                ArrayList<ProductSubCategory> productSubCategories = consumerConfig.getProducts();
                // The loop does not stop at a match, so when several entries share the id the last
                // one wins; with entry ids 5, 7, 5 and a target of 5, the third entry's brands are
                // used.
                for (ProductSubCategory productSubCategory : productSubCategories) {
                    if (productSubCategory.getProductSubCategoryId() == subcategory.getProductSubCategoryId()) {
                        brandlist = productSubCategory.getBrand();
                    }
                }
            }
        }
        if (view != null) {
            // The full list is stored for later filtering and the same list is shown as the
            // current result, so a search starts from all brands.
            view.setBrands(brandlist);
            view.showFilteredBrands(brandlist);
            view.showEmpty();
        }
    }

    @Override
    public void loadModels(int brandId, int subCategoryId) {
        // The view leaves its progress state before the request is made; showEmpty is called once
        // a result or error arrives.
        view.hideProgress();

        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("productSubCategoryId", subCategoryId);
        map.put("brandId", brandId);

        // subscribeOn applies to the whole chain wherever it is placed, so the fetch still runs on
        // the computation scheduler while results arrive on the main thread.
        Subscription subscription = repository.getProductsByPage(brandId, subCategoryId).observeOn(schedulerProvider.mainThread())
                .subscribeOn(schedulerProvider.computation()).subscribe(new Observer() {
                    @Override
                    public void onNext(Object o) {
                        handleResponse((AlrelioResponse<ArrayList<Product>>) o);
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view != null) {
                            view.showMessage("Something went wrong", true);
                            view.showEmpty();
                        }
                        Logger.e(e.getMessage());
                    }

                    // When the response is not successful nothing is shown, and the view keeps its
                    // previous models.
                    public void handleResponse(AlrelioResponse<ArrayList<Product>> response) {
                        if (response.isSuccess()) {
                            if (view != null) {
                                view.setModels(response.getData());
                                view.showFilteredModels(response.getData());
                                view.showEmpty();
                            }
                        }
                    }
                });
        // Earlier requests are left running, so whichever model response arrives last sets the
        // lists.
        subscriptions.add(subscription);
    }

    @Override
    public void addDevice(HashMap<String, Object> map) {
        // Shows a loading dialog with an empty message while the device is registered.
        view.showLoadingDialog("");

        // A successful add triggers a second call, loadProduct, with the created product's id; the
        // view sees the product only after that call returns.
        Subscription subscription = repository.addDevice(map).observeOn(schedulerProvider.mainThread()).subscribeOn(schedulerProvider.computation())
                .subscribe(new Observer() {
                    @Override
                    public void onNext(Object o) {
                        handleResponse((AlrelioResponse<ConsumerProduct>) o);
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view != null) {
                            view.showMessage("Something went wrong", true);
                            view.showEmpty();
                        }
                        Logger.e(e.getMessage());
                    }

                    public void handleResponse(AlrelioResponse<ConsumerProduct> response) {
                        if (view != null) {
                            // Success without data is handled as a failure, so loadProduct is
                            // never called without a product id.
                            if (response.isSuccess() && response.getData() != null) {
                                loadProduct(response.getData().getConsumerProductID());
                            } else {
                                view.showMessage("Something went wrong", true);
                                view.showEmpty();
                            }
                        }
                    }
                });
        subscriptions.add(subscription);
    }

    /**
     * Fetches the full product by id and shows it. showEmpty runs only on completion, so an error
     * only writes a log entry and leaves the view as it is.
     */
    public void loadProduct(int consumerProductId) {
        Subscription subscription = repository.getProductById(consumerProductId).subscribeOn(schedulerProvider.computation())
                .observeOn(schedulerProvider.mainThread()).subscribe(new Observer() {
                    @Override
                    public void onNext(Object o) {
                        handleResponse((AlrelioResponse<ConsumerProduct>) o);
                    }

                    @Override
                    public void onCompleted() {
                        if (view != null)
                            view.showEmpty();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.e("getConsumerProduct call in error");
                    }

                    public void handleResponse(AlrelioResponse<ConsumerProduct> response) {
                        if (view != null) {
                            if (response.isSuccess()) {
                                view.showProduct(response.getData());
                            } else {
                                view.showMessage("Something went wrong", true);
                            }
                        }
                    }
                });
        subscriptions.add(subscription);
    }

    @Override
    public void loadBrands(ProductSubCategory subCategory) {
        // Clearing cancels every request still in flight, including an add or a product fetch, so
        // only this brand load reports to the view.
        view.hideProgress();
        subscriptions.clear();

        // The body is built from the subcategory id; for id 12 it is {qFilter:
        // {productSubCategories: [12]}}.
        HashMap<String, Object> params = new HashMap<String, Object>();
        HashMap<String, Integer[]> qFilter = new HashMap<String, Integer[]>();
        qFilter.put("productSubCategories", new Integer[]{subCategory.getProductSubCategoryId()});
        params.put("qFilter", qFilter);

        Subscription subscription = repository.getBrands(params).subscribeOn(schedulerProvider.computation())
                .observeOn(schedulerProvider.mainThread()).subscribe(new Observer() {
                    @Override
                    public void onNext(Object o) {
                        handleResponse((AlrelioResponse<ArrayList<Brand>>) o);
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        view.showEmpty();
                        view.showMessage("Something went wrong", true);
                    }

                    public void handleResponse(AlrelioResponse<ArrayList<Brand>> response) {
                        // showEmpty runs first on every response, so the loading state ends
                        // whether or not the call succeeded.
                        view.showEmpty();
                        if (response.isSuccess()) {
                            view.setBrands(response.getData());
                            view.showFilteredBrands(response.getData());
                        } else
                            view.showMessage("Something went wrong", true);
                    }
                });
        subscriptions.add(subscription);
    }

    @Override
    public void loadFilteredModels(int brandId, int subCategoryId) {
        view.hideProgress();
        subscriptions.clear();

        // Filters by both subcategory and brand; for brand 4 in subcategory 12 the body is
        // {qFilter: {productSubCategories: [12], brands: [4]}}.
        HashMap<String, Object> params = new HashMap<String, Object>();
        HashMap<String, Integer[]> qFilter = new HashMap<String, Integer[]>();
        qFilter.put("productSubCategories", new Integer[]{subCategoryId});
        qFilter.put("brands", new Integer[]{brandId});
        params.put("qFilter", qFilter);

        Subscription subscription = repository.getProductList(params).subscribeOn(schedulerProvider.computation())
                .observeOn(schedulerProvider.mainThread()).subscribe(new Observer() {
                    @Override
                    public void onNext(Object o) {
                        handleResponse((AlrelioResponse<ArrayList<Product>>) o);
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        view.showEmpty();
                        view.showMessage("Something went wrong", true);
                    }

                    public void handleResponse(AlrelioResponse<ArrayList<Product>> response) {
                        view.showEmpty();
                        if (response.isSuccess()) {
                            // Replaces both the full and the visible model lists, so any earlier
                            // search text no longer applies to what is shown.
                            view.setModels(response.getData());
                            view.showFilteredModels(response.getData());
                        } else
                            view.showMessage("Something went wrong", true);
                    }
                });
        subscriptions.add(subscription);
    }

    /**
     * Filtering is a case-insensitive substring match on the brand name, run over the full list
     * the view passes back. Searching "max" keeps "Phone Max" and "MAXI" and drops brands whose
     * name is null. An empty key keeps every named brand, and a null list leaves the view
     * untouched.
     */
    @Override
    public void filterBrands(String searchKeyword, ArrayList<Brand> brands) {
        if (brands != null) {
            ArrayList<Brand> brandFiltList = new ArrayList<Brand>();
            // Order is preserved and only the filtered copy is sent; the list passed in is not
            // changed.
            for (int i = 0; i < brands.size(); i++) {
                Brand brand = brands.get(i);
                if (brand.getBrandName() != null
                        && brand.getBrandName().toLowerCase().contains(searchKeyword.toLowerCase())) {
                    brandFiltList.add(brands.get(i));
                }
            }
            if (view != null) {
                view.showFilteredBrands(brandFiltList);
            }
        }
    }

    /**
     * Uses the same matching as filterBrands, on product names; the key "pro" against "Note Pro",
     * "Lite" and a null name keeps only "Note Pro".
     */
    @Override
    public void filterModels(String searchKeyword, ArrayList<Product> products) {
        if (products != null) {
            ArrayList<Product> modelFiltList = new ArrayList<Product>();
            for (int i = 0; i < products.size(); i++) {
                Product model = products.get(i);
                if (model.getProductName() != null
                        && model.getProductName().toLowerCase().contains(searchKeyword.toLowerCase())) {
                    modelFiltList.add(products.get(i));
                }
            }
            if (view != null) {
                view.showFilteredModels(modelFiltList);
            }
        }
    }

    /**
     * unsubscribe cancels all requests and closes the composite for good; RxJava unsubscribes any
     * subscription added after this right away, so this presenter cannot load again.
     */
    @Override
    public void execute2() {
        subscriptions.unsubscribe();
    }
}
