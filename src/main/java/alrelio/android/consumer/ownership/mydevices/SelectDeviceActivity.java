/*
 * Shows the consumer's saved devices (and, in some flavors, a list of models) and starts a service
 * flow for the one picked, with behaviour set by StoreFlags and by the listener mode passed
 * through createIntent. Data is requested through the object stored by setPresenter, and results
 * come back through the contract callbacks such as showDeviceList, showProducts, showDocuments and
 * promptServiceRating, which build the lists and wire up their clicks. By mode, a device click
 * opens the service estimator, the service-request path (scheduling, plan choice, invoice check,
 * then area search or invoice upload) or the service-center search. Devices reload on resume and
 * on pull-to-refresh, except right after an EventBus product update has been applied in place. In
 * the OnePlus and Alrelio store flavors, Back offers a logout that wipes stored session data and
 * restarts at the splash screen.
 */
package alrelio.android.consumer.ownership.mydevices;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.flipboard.bottomsheet.BottomSheetLayout;
import com.google.gson.Gson;
import com.orhanobut.hawk.Hawk;
import com.orhanobut.logger.Logger;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.HashMap;

import oneplus.consumer.store.R;

import rx.functions.Action1;

import alrelio.android.consumer.ServiceLocator;
import alrelio.android.consumer.addDevice.DeviceItemAdapter;
import alrelio.android.consumer.addDevice.RowFactoryImpl;
import alrelio.android.consumer.addDevice.SelectModelActivity;
import alrelio.android.consumer.addDevice.SelectSubCategoryActivity;
import alrelio.android.consumer.common.AppConstants;
import alrelio.android.consumer.common.BaseActivity;
import alrelio.android.consumer.common.StoreFlags;
import alrelio.android.consumer.data.AppPreferences;
import alrelio.android.consumer.data.models.Brand;
import alrelio.android.consumer.data.models.Config;
import alrelio.android.consumer.data.models.ConsumerProduct;
import alrelio.android.consumer.data.models.ProductDetails;
import alrelio.android.consumer.data.models.ProductSubCategory;
import alrelio.android.consumer.data.models.UserDetails;
import alrelio.android.consumer.ownership.mydevices.adapter.DeviceListAdapter;
import alrelio.android.consumer.ownership.mydevices.adapter.DeviceListItem;
import alrelio.android.consumer.ownership.mydevices.adapter.MyDevicesVisitor;
import alrelio.android.consumer.ownership.models.ConsumerProductDoc;
import alrelio.android.consumer.ownership.models.Product;
import alrelio.android.consumer.service.claimFulfilment.claimIntroduction.ClaimIntroductionActivity;
import alrelio.android.consumer.service.claimFulfilment.claimRaise.UploadInvoiceActivity;
import alrelio.android.consumer.service.claimFulfilment.planSelection.PlanSelectionAdapter;
import alrelio.android.consumer.service.models.serviceRequests.ConsumerServiceRequest;
import alrelio.android.consumer.service.rateService.NewRateUsActivity;
import alrelio.android.consumer.service.schedule.ScheduleActivity;
import alrelio.android.consumer.service.serviceEstimator.ServiceEstimatorActivity;
import alrelio.android.consumer.splash.SplashActivity;
import alrelio.android.consumer.user.loginOTP.OTPActivity;
import alrelio.android.consumer.user.profile.places.searchArea.SearchAreaActivity;
import alrelio.android.consumer.util.AppUtils;
import alrelio.android.consumer.util.CleverTapTracker;
import alrelio.android.consumer.util.DateUtils2;
import alrelio.android.consumer.util.DeviceInfo;
import alrelio.android.consumer.util.EventBus;
import alrelio.android.consumer.util.VerticalSwipeRefresh;
import alrelio.android.consumer.util.betterAdapters.ItemClickListener;
import alrelio.android.consumer.util.betterAdapters.PositionClickListener;

/**
 * Receives results through the ProductSelectionContract.Presenter callbacks, asks for data through
 * the View2 object stored by setPresenter, and reloads devices on pull-to-refresh.
 */
public class SelectDeviceActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener,
        ProductSelectionContract.Presenter {
    @BindView(R.id.rvDevices)
    RecyclerView rvDevices;
    @BindView(R.id.rvModels)
    RecyclerView rvModels;
    @BindView(R.id.rvActiveRequests)
    RecyclerView rvActiveRequests;
    @BindView(R.id.tvEmptyState)
    TextView tvEmptyState;
    @BindView(R.id.srlGetMyDevices)
    VerticalSwipeRefresh srlGetMyDevices;
    @BindView(R.id.loader)
    AVLoadingIndicatorView loader;
    @BindView(R.id.llDevices)
    LinearLayout llDevices;
    @BindView(R.id.tvAddDevice)
    TextView tvAddDevice;
    @BindView(R.id.tvMyDevicesTitle)
    TextView tvMyDevicesTitle;
    @BindView(R.id.tvModelsTitle)
    TextView tvModelsTitle;
    @BindView(R.id.llActiveRequests)
    LinearLayout llActiveRequests;
    @BindView(R.id.llAddItem)
    LinearLayout llAddItem;
    @BindView(R.id.tvAddMyDevices)
    TextView tvAddMyDevices;
    private DeviceListAdapter deviceAdapter;
    /**
     * Sets what a device click does: 1 opens the service estimator, 2 raises a service request, 3
     * searches service centers; any other value only builds tracking data. It is 0 until
     * readIntentExtras runs, and becomes 2 there when the intent has extras but no listener value.
     */
    private int listenerMode;
    /**
     * Null until setPresenter is called; while it is null, loadDevices does nothing.
     */
    private ProductSelectionContract.View2 presenter;
    /**
     * Screen name pushed to the tracker on every resume.
     */
    private String defaultTitle = "Select A Device";
    /**
     * Holds the last list given to showDeviceList; it is the same list object, so the reordering
     * done there also changes the caller's list.
     */
    private ArrayList<DeviceListItem> devices = new ArrayList<>();
    private ArrayList<DeviceListItem> allDevices = new ArrayList<>();
    /**
     * Empty until readIntentExtras runs; compared against "repair" in routeByServiceCategory and
     * passed on to every service screen started from here.
     */
    public String serviceCategory = "";
    /**
     * Static, so every instance shares it and it keeps the value from the most recent
     * readIntentExtras; used only as tracking data.
     */
    public static String source;
    /**
     * Set once an EventBus update has been applied to the adapter. The next onResume skips the
     * reload once and then clears it, so later resumes reload again.
     */
    private boolean deviceUpdated = false;

    /**
     * Stores the three values under the keys that readIntentExtras reads back; listener picks the
     * click mode described at listenerMode.
     */
    public static Intent createIntent(Context context, int listener, String serviceCategory, String source) {
        Intent intent = new Intent(context, SelectDeviceActivity.class);
        intent.putExtra("listener", listener);
        intent.putExtra("ServiceCategory", serviceCategory);
        intent.putExtra("Source", source);
        return intent;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_device);
        toolbar.setVisibility(View.GONE);
        // The created object is not kept here; the presenter field is filled only when
        // setPresenter is called.
        new MyDevicesPresenter2(ServiceLocator.createRepository(context), this, ServiceLocator.provideSettings());
        // Products published under this key are patched into the current adapter instead of
        // causing a reload. Anything that is not a ConsumerProduct is ignored, and an update that
        // arrives before a non-empty device list has built the adapter is dropped without setting
        // deviceUpdated.
        EventBus.subscribe("deviceUpdatedWithConsumerProductID", this, new Action1<Object>() {
            @Override
            public void call(Object o) {
                Logger.d("Update Bus Called Select Devices Fragment");
                if (o instanceof ConsumerProduct) {
                    ConsumerProduct consumerProduct = (ConsumerProduct) o;
                    if (deviceAdapter != null) {
                        deviceAdapter.updateProduct(consumerProduct);
                        deviceUpdated = true;
                    }
                }
            }
        });
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        // With no extras the fields keep their current values; with extras, a missing listener
        // falls back to mode 2 and missing strings become null.
        if (intent.getExtras() != null) {
            listenerMode = intent.getIntExtra("listener", 2);
            serviceCategory = intent.getStringExtra("ServiceCategory");
            source = intent.getStringExtra("Source");
        }
    }

    @Override
    public void setPresenter(ProductSelectionContract.View2 presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showProgress() {
        // Besides turning on pull-to-refresh, this is the only caller of readIntentExtras, so
        // listenerMode, serviceCategory and source keep their defaults until it has run.
        srlGetMyDevices.setOnRefreshListener(this);
        readIntentExtras();
    }

    @Override
    public void hideProgress() {
        // Shows the loading indicator; showEmpty is where it is hidden again.
        loader.show();
    }

    @Override
    public void showLoadingDialog(String message) {
        showLoading(context, message, false);
    }

    @Override
    public void showEmpty() {
        // Stops all three kinds of progress feedback: the indicator view, the pull-to-refresh
        // spinner and the base activity's loading dialog.
        loader.hide();
        srlGetMyDevices.setRefreshing(false);
        hideLoading();
    }

    @Override
    public void showMessage(String message, boolean error) {
        showToast(context, message, -1, Toast.LENGTH_SHORT, error);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Pushed on every resume, including a resume that skips the reload.
        CleverTapTracker.getInstance(this).pushScreenViewed(defaultTitle, source);
        if (!deviceUpdated)
            loadDevices();
        deviceUpdated = false;
    }

    private void loadDevices() {
        if (presenter != null) {
            // Store flavors load data for the stored user and that user's brands; other flavors
            // send a query map to loadDevices.
            if (StoreFlags.isOneplusStore || StoreFlags.isAlrelioStore) {
                UserDetails userDetails = (UserDetails) AppPreferences.getInstance().get("userDetails", UserDetails.class);
                Logger.d((Object) ("userDetails : " + new Gson().toJson(userDetails)));
                // With no stored user details nothing is requested, so the list on screen stays as
                // it was.
                if (userDetails != null) {
                    // Both requests use the same consumer ID; the second one also passes the
                    // brands from the stored user details.
                    presenter.loadDevicesUnderRepair(getConsumerId());
                    presenter.loadServiceableDevices(getConsumerId(), userDetails.getBrands());
                }
            } else {
                // Asks for this consumer's serviceable devices, sorted by order; the last argument
                // of loadDevices is true only in service-center mode.
                HashMap<String, Object> queryMap = new HashMap<>();
                queryMap.put("ConsumerID", getConsumerId());
                queryMap.put("IsServiceable", 1);
                queryMap.put("sortByOrder", true);
                DeviceInfo deviceInfo = DeviceInfo.getInstance(this);
                presenter.loadDevices(queryMap, deviceInfo, serviceCategory, listenerMode == 3);
                // In the Karbonn flavor's service-center mode, a model list is requested as well
                // as the saved devices.
                if (StoreFlags.isKarbonn && listenerMode == 3) {
                    loadDefaultModels();
                }
            }
        }
    }

    /**
     * Chooses the brand and sub-category whose models are requested. It starts from Mobile (12)
     * and Karbonn (30), then takes the first sub-category in the cached app config and that
     * sub-category's first brand when there is one. For example, a config whose first sub-category
     * has no brands gives that sub-category with the Karbonn brand; with no config, or no
     * sub-categories, both defaults stay.
     */
    private void loadDefaultModels() {
        ProductSubCategory category = new ProductSubCategory(12, "Mobile");
        Brand brand = new Brand(30, "Karbonn", "");
        Config config = (Config) Hawk.get("appConfig");
        if (config != null) {
            ArrayList<ProductSubCategory> subCategories = config.getProducts();
            if (subCategories != null && subCategories.size() > 0) {
                category = subCategories.get(0);
                if (category.getBrand() != null && category.getBrand().size() > 0) {
                    brand = (Brand) category.getBrand().get(0);
                }
            }
        }
        presenter.loadProducts(brand, category);
    }

    @Override
    public void showDeviceList(ArrayList<DeviceListItem> devices) {
        // Stored even when the list is null or empty.
        this.devices = devices;
        if (devices != null && devices.size() != 0) {
            // In the Karbonn service-center mode both section titles are shown, because a model
            // list is loaded in that mode too.
            if (StoreFlags.isKarbonn && listenerMode == 3) {
                tvMyDevicesTitle.setVisibility(View.VISIBLE);
                tvModelsTitle.setVisibility(View.VISIBLE);
            }
            // Move this device's own entry to the top of the list
            ConsumerProduct selfStore = null;
            int deletePosition = -1;
            // Only non-store flavors look for this phone's own entry, matching the product's
            // unique ID to this phone's IMEI while ignoring case; if several entries match, the
            // last one wins.
            if (!StoreFlags.isAlrelioStore && !StoreFlags.isOneplusStore) {
                for (int i = 0; i < devices.size(); i++) {
                    if (devices.get(i) instanceof ConsumerProduct) {
                        ConsumerProduct consumerProduct = (ConsumerProduct) devices.get(i);
                        if (consumerProduct.getProductUniqueID() != null && consumerProduct.getProductUniqueID().equalsIgnoreCase(DeviceInfo.getInstance(this).getImei())) {
                            selfStore = consumerProduct;
                            deletePosition = i;
                        }
                    }
                }
            }
            // Example: [A, B, C] with B matching gives deletePosition 1; removing it leaves [A,
            // C], and inserting at 0 gives [B, A, C]. Removing before inserting keeps the index
            // valid.
            if (selfStore != null) {
                devices.remove(deletePosition);
                devices.add(0, selfStore);
            }

            llDevices.setVisibility(View.VISIBLE);
            tvEmptyState.setVisibility(View.GONE);
            // Each call builds a new binder and adapter, which also gives the EventBus handler the
            // adapter for the latest list.
            MyDevicesVisitor.DeviceListBinder deviceListBinder = new MyDevicesVisitor.DeviceListBinder();
            deviceListBinder.setActivity(this);
            deviceListBinder.setProductClickListener(new PositionClickListener() {
                @Override
                public void onItemClick(View v, final Object data, int position) {
                    // Each clickable row must carry a ConsumerProduct; the cast fails for any
                    // other type.
                    final ConsumerProduct selectedProduct = (ConsumerProduct) data;
                    HashMap<String, Object> params = new HashMap<>();
                    if (selectedProduct.getProduct() != null)
                        params.put("DeviceName", selectedProduct.getProduct().getProductName());
                    params.put("Type", "Saved");
                    // Rank counts from one, so the first row reports 1; when this phone's own
                    // entry was found it sits at the top and reports rank 1.
                    params.put("Rank", position + 1);
                    switch (listenerMode) {
                        case 1:
                            params.put("Mode", "Service Estimator");
                            CleverTapTracker.getInstance(SelectDeviceActivity.this).pushEvent("Select Device", params, false);
                            startActivity(ServiceEstimatorActivity.createIntent(context, selectedProduct, true));
                            overridePendingTransition(R.anim.enter_from_right, R.anim.stay);
                            break;
                        case 2:
                            params.put("Mode", "Service Request");
                            CleverTapTracker.getInstance(SelectDeviceActivity.this).pushEvent("Select Device", params, false);
                            if (StoreFlags.isOneplusStore || StoreFlags.isAlrelioStore) {
                                // A request ID of 0 means the device has no open repair; any other
                                // value blocks scheduling and shows an error toast.
                                if (selectedProduct.getConsumerServiceRequestID() == 0) {
                                    presenter.scheduleService(selectedProduct);
                                } else {
                                    showMessage("Device already in repair", true);
                                }
                            } else
                                routeByServiceCategory(selectedProduct, position);
                            break;
                        case 3:
                            params.put("Mode", "Service Centers");
                            CleverTapTracker.getInstance(SelectDeviceActivity.this).pushEvent("Select Device", params, false);
                            Intent intent = new Intent(context, SearchAreaActivity.class);
                            intent.putExtra("ConsumerProduct", selectedProduct);
                            // Flow 6 is the same value the model list in showProducts sends to the
                            // service-center search.
                            intent.putExtra("flow", 6);
                            intent.putExtra("IsReturnResult", false);
                            intent.putExtra("isPushed", true);
                            startActivity(intent);
                            overridePendingTransition(R.anim.enter_from_right, R.anim.stay);
                            break;
                    }
                }
            });
            deviceAdapter = new DeviceListAdapter(devices, deviceListBinder);
            // The list's own layout manager refuses vertical scrolling, so the list never scrolls
            // by itself.
            rvDevices.setLayoutManager(new LinearLayoutManager(context) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            });

            rvDevices.setAdapter(deviceAdapter);
        } else {
            // The empty-state text is shown only outside the Karbonn flavor and outside
            // service-center mode; store flavors also give it a white background and left
            // alignment.
            if (!StoreFlags.isKarbonn && listenerMode != 3) {
                if (StoreFlags.isOneplusStore || StoreFlags.isAlrelioStore) {
                    tvEmptyState.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
                    tvEmptyState.setGravity(Gravity.LEFT);
                }
                tvEmptyState.setVisibility(View.VISIBLE);
            }
            // The device block is hidden whenever there is nothing to list, in every flavor.
            llDevices.setVisibility(View.GONE);
        }
        // The add-item row is visible when any of these flags is set and hidden when none is.
        if (StoreFlags.isOneplus || StoreFlags.isAlrelio || StoreFlags.isMicromax || StoreFlags.isLenovo
                || StoreFlags.isGodrej || StoreFlags.isKarbonn || StoreFlags.isMedion || StoreFlags.isOneplusStore || StoreFlags.isAlrelioStore) {
            llAddItem.setVisibility(View.VISIBLE);
        } else if (StoreFlags.isKarbonn && listenerMode != 3)
            llAddItem.setVisibility(View.VISIBLE);
        else
            llAddItem.setVisibility(View.GONE);
    }

    @Override
    public void promptServiceRating(ArrayList<ConsumerProduct> products) {
        // The add-device text is shown on every call, even when there are no products.
        tvAddDevice.setVisibility(View.VISIBLE);
        if (products != null && products.size() > 0) {
            // Walks the products in order and stops at the first request that asks for a rating
            // and has none yet, so each call shows at most one prompt. Products with no request or
            // no display info are skipped.
            for (ConsumerProduct product : products) {
                Logger.d((Object) new Gson().toJson(product));
                if (product.getConsumerServiceRequest() != null) {
                    ConsumerServiceRequest request = product.getConsumerServiceRequest();
                    if (request.getDisplayInfo() != null && request.getDisplayInfo().isShowRating()) {
                        if (request.getRating() == 0) {
                            // An OTP-verified user goes straight to the rating screen. Anyone else
                            // gets the dialog, whose button requests an OTP for the stored
                            // mobile number.
                            Boolean isVerified = Hawk.get(AppConstants.isOtpVerifiedKey, Boolean.valueOf(false));
                            if (isVerified) {
                                openRateUs(product);
                            } else {
                                showRatingDialog();
                            }
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * Builds a bottom-anchored, full-width dialog with a transparent window background from the
     * shared input-and-action layout, hiding both the input field and the No button. Since back
     * and outside touches cannot cancel it, the Yes button is the only way to close it.
     */
    void showRatingDialog() {
        final Dialog dialog = new Dialog(context, R.style.DialogSlideAnim);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams wlp = window.getAttributes();

        wlp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wlp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        dialog.setContentView(R.layout.dailog_with_input_action);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.findViewById(R.id.etInput).setVisibility(View.GONE);
        TextView tvTitle = (TextView) dialog.findViewById(R.id.tvTitle);
        tvTitle.setText("Please rate your previous service experience with us");
        View.OnClickListener dialogClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.btnYes:
                        // Requests an OTP for the mobile number stored in Hawk, then closes the
                        // dialog straight away.
                        presenter.requestOtp(Hawk.get("MobileNumber").toString(), false);
                        dialog.dismiss();
                        break;
                }
            }
        };
        Button btnYes = (Button) dialog.findViewById(R.id.btnYes);
        btnYes.setText("Let's do it");
        btnYes.setOnClickListener(dialogClickListener);
        Button btnNo = (Button) dialog.findViewById(R.id.btnNo);
        btnNo.setVisibility(View.GONE);
        dialog.show();
    }

    @Override
    public void openOtpScreen() {
        startActivity(new Intent(context, OTPActivity.class));
        overridePendingTransition(R.anim.enter_from_right, R.anim.stay);
    }

    /**
     * Needs a product that has a ConsumerServiceRequest, which promptServiceRating checks before
     * calling here. The request's creation date is sent as the repair completion date, and the
     * product name is sent only when the product has one.
     */
    void openRateUs(ConsumerProduct selectedProduct) {
        Intent intent = new Intent(context, NewRateUsActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("ConsumerServiceRequestID", selectedProduct.getConsumerServiceRequestID());
        if (selectedProduct.getProduct() != null)
            bundle.putString("productName", selectedProduct.getProduct().getProductName());
        bundle.putString("repairCompletionDate", selectedProduct.getConsumerServiceRequest().getCreatedDate());
        bundle.putInt("serviceTypeID", selectedProduct.getConsumerServiceRequest().getServiceTypeID());
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @OnClick(R.id.llAddItem)
    public void addDevice() {
        // These flavors skip sub-category selection and open model selection directly.
        if (StoreFlags.isOneplus || StoreFlags.isKangaroo || StoreFlags.isKarbonn || StoreFlags.isOneplusStore) {
            Intent intent = new Intent(context, SelectModelActivity.class);
            ProductSubCategory productSubCategory = new ProductSubCategory(12, "Mobile");
            Config config = (Config) Hawk.get("appConfig");
            // Fallback brands are set in order, OnePlus (28), then 10.or (98) for Kangaroo, then
            // Karbonn (30), so Karbonn wins if both of those flags are set; the first brand of the
            // config's first sub-category, when there is one, replaces the fallback.
            Brand brand = new Brand(28, "OnePlus", "");
            if (StoreFlags.isKangaroo)
                brand = new Brand(98, "10.or", "");
            if (StoreFlags.isKarbonn) {
                brand = new Brand(30, "Karbonn", "");
            }
            if (config != null) {
                ArrayList<ProductSubCategory> productSubCategories = config.getProducts();
                if (productSubCategories != null && productSubCategories.size() > 0) {
                    productSubCategory = productSubCategories.get(0);
                    if (productSubCategory.getBrand() != null && productSubCategory.getBrand().size() > 0) {
                        brand = (Brand) productSubCategory.getBrand().get(0);
                    }
                }
            }
            // Passes the service category, the chosen sub-category and brand, this screen's tag
            // and the current click mode on to model selection.
            intent.putExtra("ServiceCategory", serviceCategory);
            intent.putExtra("SUBCATEGORY", productSubCategory);
            intent.putExtra("Brand", brand);
            intent.putExtra("screenTag", "SelectDeviceActivity");
            intent.putExtra("listener", listenerMode);
            startActivity(intent);
            overridePendingTransition(R.anim.enter_from_right, R.anim.stay);
            return;
        }
        // All other flavors start at sub-category selection.
        Intent intent = new Intent(context, SelectSubCategoryActivity.class);
        // An empty category is left out of the intent instead of being sent as an empty string.
        if (!serviceCategory.equalsIgnoreCase("")) {
            intent.putExtra("ServiceCategory", serviceCategory);
        }
        intent.putExtra("screenTag", "SelectDeviceActivity");
        intent.putExtra("listener", listenerMode);
        intent.putExtra("isPushed", true);
        startActivity(intent);
        overridePendingTransition(R.anim.enter_from_right, R.anim.stay);
    }

    /**
     * Products with no sub-category are logged and dropped. Products that need an invoice go
     * through the presenter first, and its answer arrives in showDocuments.
     */
    public void selectDevice(final ConsumerProduct selectedProduct, final int position) {
        if (selectedProduct.getProductSubCategory() != null) {
            if (selectedProduct.isInvoiceRequired()) {
                presenter.fetchProductDocuments(selectedProduct, position);
            } else {
                // ScreenType 121 goes with the area search, the same value showDocuments uses when
                // invoices already exist.
                startServiceFlow(selectedProduct, position, SearchAreaActivity.class, 121);
            }
        } else {
            Logger.e("Product sub category not found in config");
        }
    }

    @Override
    public void showDocuments(final ArrayList<ConsumerProductDoc> invoices, final ConsumerProduct selectedProduct, final int position) {
        // Any stored document is enough: one or more leads to the area search, while a null or
        // empty list sends the user to upload an invoice with ScreenType 120.
        if (invoices != null && invoices.size() > 0) {
            startServiceFlow(selectedProduct, position, SearchAreaActivity.class, 121);
        } else {
            startServiceFlow(selectedProduct, position, UploadInvoiceActivity.class, 120);
        }
    }

    /**
     * Starts the target screen with the product, the service category and flow 4, then pushes an
     * Initiate Request event. A null product still starts the screen but skips the event;
     * DeviceRank counts from one, so position 0 is sent as 1.
     */
    public void startServiceFlow(ConsumerProduct selectedProduct, int position, Class target, int screenType) {
        Intent intent = new Intent(context, target);
        Bundle bundle = new Bundle();
        bundle.putParcelable("ConsumerProduct", selectedProduct);
        bundle.putString("ServiceCategory", serviceCategory);
        bundle.putBoolean("IsReturnResult", false);
        bundle.putInt("flow", 4);
        bundle.putBoolean("isPushed", true);
        bundle.putInt("ScreenType", screenType);
        intent.putExtras(bundle);
        Logger.d("Starting service flow");
        startActivity(intent);
        overridePendingTransition(R.anim.enter_from_right, R.anim.stay);
        if (selectedProduct != null) {
            HashMap<String, Object> params = new HashMap<>();
            if (selectedProduct.getProduct() != null)
                params.put("DeviceName", selectedProduct.getProduct().getProductName());
            params.put("ServiceName", serviceCategory);
            params.put("Source", source);
            params.put("DeviceRank", position + 1);
            CleverTapTracker.getInstance(this).pushEvent("Initiate Request", params, false);
        }
    }

    @Override
    public void openWalkinSchedule(ConsumerProduct selectedProduct, int partnerServiceLocationId, String slotDate, String slotStartTime, String slotEndTime) {
        Logger.d("Processing consumer carry in request");
        // Builds a carry-in request from the product's IDs: service type 2, requested "Now", no
        // address, marked as walk-in, with the warranty flag copied from the product. The location
        // and slot values are passed through as given.
        ConsumerServiceRequest consumerServiceRequest = new ConsumerServiceRequest();
        consumerServiceRequest.setConsumerID(selectedProduct.getConsumerID());
        consumerServiceRequest.setConsumerProductID(selectedProduct.getConsumerProductID());
        consumerServiceRequest.setProductID(selectedProduct.getProductID());
        consumerServiceRequest.setBrandID(selectedProduct.getBrandID());
        consumerServiceRequest.setProductSubCategoryID(selectedProduct.getProductSubCategoryID());
        // An existing request ID is copied too, so a product with an open request passes that ID
        // to the schedule screen.
        consumerServiceRequest.setConsumerServiceRequestID(selectedProduct.getConsumerServiceRequestID());
        consumerServiceRequest.setServiceTypeID(2);
        consumerServiceRequest.setServiceRequestType("Now");
        consumerServiceRequest.setNoAddress(true);
        consumerServiceRequest.setWalkin(true);
        consumerServiceRequest.setWarrantyApplicable(selectedProduct.isUnderWarranty());
        consumerServiceRequest.setPartnerServiceLocationID(partnerServiceLocationId);
        consumerServiceRequest.setScheduledDateTime(slotDate);
        consumerServiceRequest.setScheduledFromTime(slotStartTime);
        consumerServiceRequest.setScheduledToTime(slotEndTime);

        Intent intent = new Intent(context, ScheduleActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("ConsumerProduct", selectedProduct);
        bundle.putParcelable("ConsumerServiceRequest", consumerServiceRequest);
        bundle.putBoolean("isPushed", true);
        intent.putExtras(bundle);
        startActivity(intent);
        overridePendingTransition(R.anim.enter_from_right, R.anim.stay);
    }

    public void routeByServiceCategory(ConsumerProduct consumerProduct, int position) {
        // Only "repair" can show the plan sheet; every other category goes straight to
        // selectDevice.
        switch (serviceCategory) {
            case "repair":
                // Plans are considered only when the product has no open request (ID 0) and has at
                // least one product detail.
                if (consumerProduct.getConsumerServiceRequestID() == 0
                        && consumerProduct.getProductDetails() != null && consumerProduct.getProductDetails().size() > 0) {
                    Logger.d("Consumer product details found");
                    ArrayList<ProductDetails> coveredPlans = new ArrayList<>();
                    for (ProductDetails details : consumerProduct.getProductDetails()) {
                        // Keeps the plans that AppUtils reports as covered and that are not
                        // flagged to hide the dialog.
                        if (AppUtils.getInstance().isPlanCovered(details) && !details.isHideDialog()) {
                            Logger.d((Object) ("Plan found : " + new Gson().toJson(details)));
                            coveredPlans.add(details);
                        }
                    }
                    if (coveredPlans.size() > 0) {
                        showPlanSheet(consumerProduct, coveredPlans, position);
                        return;
                    } else {
                        Logger.d("No available plans");
                    }
                } else {
                    Logger.d("No product details found");
                }
                // Reached when no plan qualifies or the product has no open-request-free details,
                // so the normal selection path runs.
                selectDevice(consumerProduct, position);
                break;
            default:
                selectDevice(consumerProduct, position);
                break;
        }
    }

    /**
     * Lists the covered plans plus a Normal Repair entry in a bottom sheet. That entry, with plan
     * ID 0, is appended to the list passed in, so the caller's list grows by one. Choosing plan 0,
     * or a plan without claim introduction steps, continues with selectDevice; a plan that has
     * them opens ClaimIntroductionActivity. The sheet is dismissed after any choice.
     */
    public void showPlanSheet(final ConsumerProduct consumerProduct, ArrayList<ProductDetails> coveredPlans, final int position) {
        View bottomSheetView = LayoutInflater.from(context).inflate(R.layout.bottomsheet_with_list, bottomSheet, false);
        ProductDetails details = new ProductDetails();
        details.setPlanHeader("Normal Repair");
        details.setPlanID(0);
        coveredPlans.add(details);
        LinearLayout llBottomSheetTitle = (LinearLayout) bottomSheetView.findViewById(R.id.llBottomSheetTitle);
        TextView tvBottomSheetTitle = (TextView) bottomSheetView.findViewById(R.id.tvBottomSheetTitle);
        ListView bottomSheetList = (ListView) bottomSheetView.findViewById(R.id.bottomSheetList);
        RecyclerView rvList = (RecyclerView) bottomSheetView.findViewById(R.id.rvList);
        Button btnNext = (Button) bottomSheetView.findViewById(R.id.btnNext);
        // Only the recycler list is used; the plain list, the Next button and the title block are
        // hidden.
        bottomSheetList.setVisibility(View.GONE);
        btnNext.setVisibility(View.GONE);
        tvBottomSheetTitle.setVisibility(View.GONE);
        llBottomSheetTitle.setVisibility(View.GONE);

        rvList.setVisibility(View.VISIBLE);
        tvBottomSheetTitle.setText("Please choose plan to raise this request");
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        PlanSelectionAdapter adapter = new PlanSelectionAdapter(coveredPlans, context, new ItemClickListener() {
            @Override
            public void onItemClick(View v, Object data) {
                ProductDetails productDetails = (ProductDetails) data;
                if (productDetails.getPlanID() == 0) {
                    selectDevice(consumerProduct, position);
                } else {
                    if (productDetails.getClaimIntro() != null && productDetails.getClaimIntro().size() != 0) {
                        openClaimIntroduction(consumerProduct, productDetails);
                    } else {
                        selectDevice(consumerProduct, position);
                    }
                }
                bottomSheet.dismissSheet();
            }
        });
        rvList.setLayoutManager(layoutManager);
        rvList.setAdapter(adapter);
        rvList.setHasFixedSize(true);
        bottomSheet.showWithSheetView(bottomSheetView);
    }

    public void openClaimIntroduction(ConsumerProduct consumerProduct, ProductDetails productDetails) {
        Intent intent = new Intent(context, ClaimIntroductionActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("ConsumerProduct", consumerProduct);
        bundle.putParcelable("SelectedProductDetails", productDetails);
        bundle.putString("ServiceCategory", serviceCategory);
        bundle.putBoolean("isPushed", true);
        intent.putExtras(bundle);
        context.startActivity(intent);
        overridePendingTransition(R.anim.enter_from_right, R.anim.stay);
    }

    @Override
    public void showProducts(ArrayList<Product> products, final Brand brand, final ProductSubCategory subCategory) {
        // With no models, only the models title is hidden.
        if (products != null && products.size() > 0) {
            RowFactoryImpl rowFactory = new RowFactoryImpl();
            rowFactory.setModelListener(new PositionClickListener() {
                @Override
                public void onItemClick(View v, Object data, int position) {
                    Product selectedProduct = (Product) data;
                    // Only service-center mode (3) reacts to a model click; in any other mode the
                    // click does nothing.
                    switch (listenerMode) {
                        case 3:
                            // The click is ignored when the brand or sub-category the list was
                            // loaded for is null.
                            if (brand != null && subCategory != null) {
                                // Assembles a ConsumerProduct from the chosen model and the brand
                                // and sub-category of this list, marks it not under warranty, and
                                // sends it to the service-center search with flow 6.
                                ConsumerProduct consumerProduct = new ConsumerProduct();
                                consumerProduct.setProduct(selectedProduct);
                                consumerProduct.setProductID(selectedProduct.getProductID());
                                consumerProduct.setBrand(brand);
                                consumerProduct.setBrandID(brand.getBrandID());
                                consumerProduct.setProductSubCategory(subCategory);
                                consumerProduct.setProductSubCategoryID(subCategory.getProductSubCategoryId());
                                consumerProduct.setBrandID(brand.getBrandID());
                                consumerProduct.setUnderWarranty(false);
                                Intent intent = new Intent(context, SearchAreaActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putParcelable("ConsumerProduct", consumerProduct);
                                bundle.putString("ServiceCategory", serviceCategory);
                                bundle.putBoolean("IsReturnResult", false);
                                bundle.putInt("flow", 6);
                                bundle.putBoolean("isPushed", true);
                                intent.putExtras(bundle);
                                startActivity(intent);
                                overridePendingTransition(R.anim.enter_from_right, R.anim.stay);
                            }
                            break;
                    }
                }
            });
            // The adapter takes an untyped list, so the models are copied into a new raw
            // ArrayList.
            ArrayList productArrayList = new ArrayList<>(products);
            DeviceItemAdapter deviceItemAdapter = new DeviceItemAdapter(productArrayList, rowFactory);
            LinearLayoutManager quickLayoutManager = new LinearLayoutManager(context) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };
            rvModels.setVisibility(View.VISIBLE);
            rvModels.setLayoutManager(quickLayoutManager);
            rvModels.setAdapter(deviceItemAdapter);
            rvModels.setHasFixedSize(true);
        } else {
            tvModelsTitle.setVisibility(View.GONE);
        }
    }

    @OnClick
    @Override
    public void onBackPressed() {
        // In the store flavors Back does not leave the screen; it offers a logout instead.
        if (StoreFlags.isOneplusStore || StoreFlags.isAlrelioStore) {
            showLogoutSheet();
        } else
            exitScreen();
    }

    public void showLogoutSheet() {
        hideKeyboard();
        // The bottom sheet is looked up again before the logout layout is inflated into it.
        bottomSheet = (BottomSheetLayout) findViewById(R.id.bottomsheet);
        View logoutLayout = LayoutInflater.from(context).inflate(R.layout.bottomsheet_with_actions, bottomSheet, false);
        View llBottomSheetTitle = logoutLayout.findViewById(R.id.llBottomSheetTitle);
        llBottomSheetTitle.setVisibility(View.GONE);
        TextView tvBottomSheetDescription = (TextView) logoutLayout.findViewById(R.id.tvBottomSheetDescription);
        tvBottomSheetDescription.setText("Are you sure you want to logout?");
        tvBottomSheetDescription.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);

        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.btnYes:
                        // Logout removes the session keys, stores IsLoggedIn as false, then
                        // deletes everything in Hawk, including appConfig, MobileNumber and the
                        // OTP-verified flag that this screen reads.
                        AppPreferences preferences = AppPreferences.getInstance();
                        preferences.remove("MobileNumber");
                        preferences.remove("IsLoggedIn");
                        preferences.put("IsLoggedIn", false);
                        preferences.remove("ConsumerID");
                        preferences.remove("TempConsumerID");
                        Hawk.deleteAll();
                        // The splash screen is started before the logout event is pushed;
                        // finishing the activity does not stop the rest of this handler from
                        // running.
                        navigateToSplash();
                        HashMap<String, Object> params = new HashMap<>();
                        params.put("Timestamp", DateUtils2.getCurrentDateTime());
                        params.put("Type", "logout");
                        CleverTapTracker.getInstance(SelectDeviceActivity.this).pushEvent("Settings", params, false);
                        break;

                    case R.id.btnNo:
                        bottomSheet.dismissSheet();
                        break;
                }
            }
        };

        logoutLayout.findViewById(R.id.btnYes).setOnClickListener(clickListener);
        logoutLayout.findViewById(R.id.btnNo).setOnClickListener(clickListener);
        bottomSheet.showWithSheetView(logoutLayout);
    }


    public void navigateToSplash() {
        Intent intent = new Intent(context, SplashActivity.class);
        // NEW_TASK together with CLEAR_TASK empties the task, so Back from the splash screen
        // cannot return here or to anything that was under this screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    public void exitScreen() {
        finish();
        // Slides this screen down as it closes, while the screen beneath stays in place.
        overridePendingTransition(R.anim.stay, R.anim.slide_down_bottom);

    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh always reloads and leaves deviceUpdated untouched, so a refresh right
        // after an EventBus update still lets the next resume skip its reload.
        loadDevices();
    }
}
