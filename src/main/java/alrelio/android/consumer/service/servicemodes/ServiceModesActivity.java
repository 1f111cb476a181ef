/*
 * Lets the user choose how a product will be serviced at an address, then builds a
 * ConsumerServiceRequest and opens the scheduling or service-centre screen. onCreate reads the
 * product, category and addresses from the intent extras, and creates the presenter only for a
 * product with a nonzero ConsumerProductID. showProgress shows the address and calls
 * fetchServiceModes; the data comes back through showServiceModes, which fills the shared fields
 * and builds the list. A tap on a mode dispatches on its numeric service type ID to one of the
 * proceed methods. When the response says the address is unserviceable, a bottom dialog offers a
 * new address (request code 42) or a call to the brand.
 */
package alrelio.android.consumer.service.servicemodes;

import android.Manifest;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.flipboard.bottomsheet.BottomSheetLayout;
import com.flipboard.bottomsheet.OnSheetDismissedListener;
import com.google.gson.Gson;
import com.google.gson.internal.$Gson$Preconditions;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;

import oneplus.consumer.store.R;

import rx.functions.Action1;
import alrelio.android.consumer.ServiceLocator;
import alrelio.android.consumer.common.BaseActivity;
import alrelio.android.consumer.data.models.Brand;
import alrelio.android.consumer.data.models.ConsumerAddress;
import alrelio.android.consumer.data.models.ConsumerProduct;
import alrelio.android.consumer.data.models.Vendor;
import alrelio.android.consumer.service.models.serviceLocations.LogisticsPartnerResponse;
import alrelio.android.consumer.service.models.serviceLocations.ServiceCenter;
import alrelio.android.consumer.service.models.serviceMode.ServiceMode;
import alrelio.android.consumer.service.models.serviceMode.ServiceModesResponse;
import alrelio.android.consumer.service.models.serviceRequests.ConsumerServiceRequest;
import alrelio.android.consumer.service.models.serviceRequests.PickupInstructions;
import alrelio.android.consumer.service.schedule.ScheduleActivity;
import alrelio.android.consumer.service.serviceCenters.ServiceCentersActivity;
import alrelio.android.consumer.service.servicemodes.adapters.ServiceModesAdapter;
import alrelio.android.consumer.service.servicemodes.adapters.VendorAdapter;
import alrelio.android.consumer.user.profile.places.searchArea.SearchAreaActivity;
import alrelio.android.consumer.util.CleverTapTracker;
import alrelio.android.consumer.util.EventBus;
import alrelio.android.consumer.util.PermissionHelper;
import alrelio.android.consumer.util.StringUtils;
import alrelio.android.consumer.util.betterAdapters.PositionClickListener;

/**
 * View side of ServiceModesContract; fetched data reaches the screen through the contract
 * callbacks such as showServiceModes and showLogisticsPartners.
 */
public class ServiceModesActivity extends BaseActivity implements
        ServiceModesContract.ServiceModesView {


    /**
     * Read from the intent and later replaced by "productVerified" events; the proceed methods
     * dereference it without a null check.
     */
    private ConsumerProduct consumerProduct;
    /**
     * Sent as the "Category" field of the service-mode query.
     */
    private String serviceCategory;
    /**
     * Current service address; it supplies lat, lng and zipcode for every query and request, and
     * is replaced by a search result only when the zipcode differs.
     */
    private ConsumerAddress consumerAddress;
    /**
     * Passed unchanged to the address search screen so it can offer the saved addresses.
     */
    private ArrayList<ConsumerAddress> consumerAddresses;
    /**
     * Taken from the service-mode response; it drives the call/email rows, the call button label
     * in the unserviceable dialog and callBrand.
     */
    private Brand brand;
    /**
     * Text for the unserviceable dialog; when it is null or empty the description view is hidden.
     */
    private String noServiceMessage;
    /**
     * Stays null until the first response; onActivityResult uses null to decide whether a fetch is
     * still needed.
     */
    private ArrayList<ServiceMode> serviceModes;
    /**
     * Service locations from the same response; carry-in needs it non-empty, and only its size
     * reaches the list adapter.
     */
    private ArrayList<ServiceCenter> serviceCenters;

    /**
     * Defaults to true when the extra is missing; false makes pickup send type 11 ("Pickup") and
     * carry-in send type 12 ("Carryin") instead of the selected mode's type.
     */
    private boolean isNormalRequest;

    // Presenter
    ServiceModesContract.ServiceModesPresenter presenter;

    @BindView(R.id.rvServiceModes)
    RecyclerView rvServiceModes;

    @BindView(R.id.tvServiceAddress)
    TextView tvServiceAddress;

    @BindView(R.id.tvEditServiceAddress)
    TextView tvEditServiceAddress;

    @BindView(R.id.rlCallBrand)
    RelativeLayout rlCallBrand;

    @BindView(R.id.tvCallBrand)
    TextView tvCallBrand;

    @BindView(R.id.rlEmailBrand)
    RelativeLayout rlEmailBrand;

    @BindView(R.id.tvEmailBrand)
    TextView tvEmailBrand;

    /**
     * Loader overlay: hideProgress and the one-argument showMessage set it visible, and showEmpty
     * hides it.
     */
    @BindView(R.id.rlLoader)
    RelativeLayout rlLoader;

    @BindView(R.id.rlServiceAddress)
    RelativeLayout rlServiceAddress;

    /**
     * Set either from the service-mode response, when it carries full partner data, or by
     * showLogisticsPartners; the pickup tap reuses it to skip a fetch, and a vendor tap overwrites
     * its delivery mode.
     */
    private LogisticsPartnerResponse logisticsPartnerResponse;
    /**
     * Assigned on every list tap before dispatch; fetchLogisticsPartners and the pickup, on-site
     * and generic proceed methods read it.
     */
    private ServiceMode selectedServiceMode;

    /**
     * Starts true so the change-location dialog stays hidden until a response reports the address
     * as unserviceable.
     */
    private boolean isServiceable = true;

    /**
     * Forwarded to the schedule screen with pickup requests.
     */
    private PickupInstructions pickupInstructions;

    /**
     * The single unserviceable dialog; each showChangeLocationDialog call dismisses and replaces
     * it.
     */
    private Dialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_modes);
        // The screen uses its own back control instead of the inherited toolbar.
        toolbar.setVisibility(View.GONE);
        tvEditServiceAddress.setVisibility(View.VISIBLE);

        // Without extras, or with a null product or a zero ConsumerProductID, no presenter is
        // created here and the error is only logged.
        Bundle b = getIntent().getExtras();
        if (b != null) {
            consumerProduct = b.getParcelable("ConsumerProduct");
            serviceCategory = b.getString("ServiceCategory");
            consumerAddress = b.getParcelable("ConsumerAddress");
            consumerAddresses = b.getParcelableArrayList("consumerAddresses");
            // A missing IsNormalRequest extra counts as a normal request.
            isNormalRequest = b.getBoolean("IsNormalRequest", true);

            Logger.d((Object) ("Consumer product received: " + new Gson().toJson(consumerProduct)));
            Logger.d((Object) ("IsNormalRequest : " + isNormalRequest));
            if (consumerProduct == null || consumerProduct.getConsumerProductID() == 0) {
                Logger.e("Invalid Consumer Product");
            } else {
                // The instance is not stored here; the presenter field is filled through
                // setPresenter.
                new ServiceModesPresenterImpl(ServiceLocator.createRepository(this), this, ServiceLocator.provideSettings());
            }
        } else {
            Logger.e("Consumer product not received");
        }


        // Dismissing either bottom sheet (vendors or brand numbers) calls
        // showChangeLocationDialog, so the unserviceable dialog comes back when isServiceable is
        // false.
        bottomSheet.addOnSheetDismissedListener(bottomSheetListener);
    }

    private OnSheetDismissedListener bottomSheetListener = new OnSheetDismissedListener() {
        @Override
        public void onDismissed(BottomSheetLayout sheetLayout) {
            showChangeLocationDialog();
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // Analytics screen view, pushed on every resume, not just on first creation.
        CleverTapTracker.getInstance(this).pushScreenViewed("Choose Service Mode", "");
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void setPresenter(ServiceModesContract.ServiceModesPresenter servicePresenter) {
        // Fails fast on a null presenter, because fetchServiceModes and fetchLogisticsPartners
        // call it without checking.
        presenter = $Gson$Preconditions.checkNotNull(servicePresenter);
    }

    /**
     * Starts the loading flow: with an address it renders it and requests the modes; without one
     * it shows an error toast and fetches nothing.
     */
    @Override
    public void showProgress() {
        if (consumerAddress != null) {
            Logger.d((Object) ("Consumer Address : " + new Gson().toJson(consumerAddress)));
            displayConsumerAddress();
            fetchServiceModes();
        } else {
            showMessage("Something went wrong", true);
        }

        // Keeps the product current: a "productVerified" event that carries a ConsumerProduct
        // replaces the field, so later requests use the verified product. The log line prints the
        // name of the product being replaced.
        EventBus.subscribe("productVerified", this, new Action1<Object>() {
            @Override
            public void call(Object o) {
                if (o instanceof ConsumerProduct) {
                    Logger.i(consumerProduct.getConsumerProductName());
                    consumerProduct = (ConsumerProduct) o;
                }
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles the address returned by the search screen opened in chooseServiceLocation.
        super.onActivityResult(requestCode, resultCode, data);
        // 42: result of the address search started in chooseServiceLocation()
        if (requestCode == 42) {
            // A returned address is accepted only when there is a current address and the zipcode
            // differs. For example, 560001 to 560002 triggers a refetch, while a return with
            // 560001 again changes nothing and leaves any open dialog showing.
            if (data != null && data.getParcelableExtra("ConsumerAddress") != null) {
                ConsumerAddress newConsumerAddress = data.getParcelableExtra("ConsumerAddress");
                if (consumerAddress != null && newConsumerAddress.getZipcode() != consumerAddress.getZipcode()) {
                    consumerAddress = newConsumerAddress;
                    Logger.d("Consumer address found from SearchAddressActivity");
                    displayConsumerAddress();
                    // Refetches only for a valid product, matching the check in onCreate.
                    if (consumerProduct != null && consumerProduct.getConsumerProductID()!=0) {
                        fetchServiceModes();
                    }
                    // The old dialog belonged to the old address; showServiceModes builds a new
                    // one if the new address is also unserviceable.
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
            } else {
                // No address came back, for example when the user left the search screen. A fetch
                // is retried only if modes never loaded, and with no address at all the screen
                // closes.
                Logger.e("no data found from SearchAddressActivity");
                Logger.d(serviceModes!=null?(Object) ("service Mode : " + new Gson().toJson(serviceModes)):"service modes not available" );
                if (consumerAddress != null) {
                    if(serviceModes==null) {
                        fetchServiceModes();
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    }
                } else {
                    Logger.d("Consumer address in ServiceModesActivity not present");
                    finish();
                }
            }
        }
    }

    /**
     * Contract loader callbacks; hideProgress and the one-argument showMessage both make rlLoader
     * visible, and that showMessage does not display its text.
     */
    @Override
    public void hideProgress() {
        rlLoader.setVisibility(View.VISIBLE);
    }

    @Override
    public void showMessage(String message) {
        rlLoader.setVisibility(View.VISIBLE);
    }

    @Override
    public void showEmpty() {
        rlLoader.setVisibility(View.GONE);
    }

    /**
     * Shows the text as a toast through the inherited showToast, styled by the error flag.
     */
    @Override
    public void showMessage(String message, boolean isError) {
        showToast(context, message, -1, 0, isError);
    }

    /**
     * Builds an HTML line from whichever address parts exist. For type "Home", address "12 Main
     * St", null landmark and zip 560001 it gives "<b>Home</b> - 12 Main St, (560001)", and
     * fromHtml renders the type in bold. A zipcode of 0 is left out.
     */
    public void displayConsumerAddress() {
        if (consumerAddress != null) {

            String value = "";
            value = consumerAddress.getAddressType() != null ? value + "<b>" + consumerAddress.getAddressType() + "</b> - " : value;
            value = consumerAddress.getAddress() != null ? value + consumerAddress.getAddress() + "," : value;
            value = consumerAddress.getLandmark() != null ? value + consumerAddress.getLandmark() : value;
            value = consumerAddress.getZipcode() != 0 ? value + " (" + consumerAddress.getZipcode() + ")" : value;

            tvServiceAddress.setText(StringUtils.fromHtml(value));
        }
    }

    /**
     * Builds the service-mode query from the product and the current address; consumerAddress and
     * presenter must both be set, because they are dereferenced unchecked. This method only builds
     * the map, and the presenter performs the request.
     */
    public void fetchServiceModes() {
        HashMap<String, Object> data = new HashMap<>();
        if (consumerProduct != null) {
            data.put("ProductID", consumerProduct.getProductID());
            data.put("ConsumerProductID", consumerProduct.getConsumerProductID());
            data.put("ProductSubCategoryID", consumerProduct.getProductSubCategoryID());
            data.put("BrandID", consumerProduct.getBrandID());
            data.put("Category", serviceCategory);
            data.put("Lat", consumerAddress.getLat());
            data.put("Lng",consumerAddress.getLng());
            data.put("Zipcode",consumerAddress.getZipcode());
            data.put("Radius",80);

            /*
             * Query param to get only partnered brand service location
             */
            data.put("Partnered",1);

            Logger.i("data sent to getServiceModesWithLocation : " + new Gson().toJson(data));
            presenter.getServiceModes(data);
        }
    }

    /**
     * Used on a pickup tap when no partner data is cached; it reads selectedServiceMode, so it
     * must follow a list tap.
     */
    public void fetchLogisticsPartners() {
        if (consumerProduct != null) {
            HashMap<String, Object> data = new HashMap<>();
            data.put("Address", consumerAddress.getAddress());
            data.put("Landmark",consumerAddress.getLandmark());
            data.put("Lat", consumerAddress.getLat());
            data.put("Lng",consumerAddress.getLng());
            data.put("Zipcode",consumerAddress.getZipcode());
            data.put("ConsumerProductID",consumerProduct.getConsumerProductID());
            data.put("ProductID",consumerProduct.getProductID());
            // Lets the partner lookup depend on the tapped mode's type.
            data.put("ServiceTypeID",selectedServiceMode.getServiceTypeID());

            Logger.i("data sent to getLogisticsPartners : " + new Gson().toJson(data));
            presenter.getLogisticsPartners(data);
        }
    }

    /**
     * Stores every part of the response in the shared fields. With a null response it keeps the
     * previous values but still rebuilds the list, brand rows and dialog.
     */
    @Override
    public void showServiceModes(ServiceModesResponse serviceModesResponse) {
        if (serviceModesResponse != null) {
            this.serviceModes = serviceModesResponse.getModes();
            this.serviceCenters = serviceModesResponse.getServiceLocations();
            brand = serviceModesResponse.getBrand();

            pickupInstructions = serviceModesResponse.getPickupInstructions()
            ;
            isServiceable = serviceModesResponse.isServiceable();
            noServiceMessage = serviceModesResponse.getNoServiceMessage();

            // Caches partner data only when all four are present, so a later pickup tap can skip
            // fetchLogisticsPartners. For example, partner 5, location 9, delivery mode 3 and one
            // vendor is cached, while a delivery mode of 0 is not. The vendor list must be
            // non-null, since its size is read.
            if (serviceModesResponse.getPartnerID() != 0
                    && serviceModesResponse.getPartnerServiceLocationID() != 0
                    && serviceModesResponse.getDeliveryMode() > 0
                    && serviceModesResponse.getVendorList().size() > 0) {

                logisticsPartnerResponse = new LogisticsPartnerResponse();
                logisticsPartnerResponse.setPartnerID(serviceModesResponse.getPartnerID());
                logisticsPartnerResponse.setDeliveryMode(serviceModesResponse.getDeliveryMode());
                logisticsPartnerResponse.setPartnerServiceLocationID(serviceModesResponse.getPartnerServiceLocationID());
                logisticsPartnerResponse.setDedicatedDialog(serviceModesResponse.isDedicatedDialog());
                logisticsPartnerResponse.setChooseLogisticsPartner(serviceModesResponse.isChooseLogisticsPartner());
                logisticsPartnerResponse.setVendorList(serviceModesResponse.getVendorList());
                Logger.d("Logistics partner response available");
            }
        }

        // The list and brand rows are set before the dialog, which only appears when isServiceable
        // is false.
        setupServiceModesList();
        setupBrandDetails();
        showChangeLocationDialog();
    }

    /**
     * Scans every mode and keeps the last one with type ID 2, or returns null if none has it. For
     * types [1, 2, 3] it returns the second entry.
     */
    public ServiceMode getCarryInServiceMode(){
        ServiceMode carryInServiceMode = null;
        if(serviceModes!=null && serviceModes.size()>0){
            for (ServiceMode serviceMode : serviceModes) {
                if(serviceMode.getServiceTypeID()==2){
                    carryInServiceMode = serviceMode;
                }
            }
        }
        return carryInServiceMode;
    }

    /**
     * Hides the list when there are no modes. Otherwise it binds a fresh adapter whose click
     * handler dispatches on the tapped mode's type.
     */
    public void setupServiceModesList() {
        Logger.d("setting up service modes");
        if (serviceModes == null || serviceModes.size()<=0) {
            Logger.e("serviceModes not available");
            rvServiceModes.setVisibility(View.GONE);
        } else {
            Logger.d((Object) ("serviceModes size : " + serviceModes.size()));
            rvServiceModes.setVisibility(View.VISIBLE);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
            // The adapter receives only the number of service centres, with 0 when they are
            // missing.
            int serviceCentersSize = serviceCenters != null ? serviceCenters.size() : 0;
            ServiceModesAdapter serviceModesAdapter = new ServiceModesAdapter(serviceModes, serviceCentersSize, new PositionClickListener() {
                @Override
                public void onItemClick(View view, Object o, int position) {
                    selectedServiceMode = (ServiceMode) o;
                    // Type 1 goes to pickup, using cached partner data or fetching it. Type 2 goes
                    // to carry-in, only when service centres exist, and carry-in uses
                    // getCarryInServiceMode rather than the tapped item. Type 3 goes to on-site,
                    // and types 5, 6 and 7 share proceedWithService. Any other ID does nothing
                    // beyond the analytics below.
                    switch (selectedServiceMode.getServiceTypeID()) {
                        case 1:
                            if (logisticsPartnerResponse != null) {
                                showLogisticsPartners(logisticsPartnerResponse);
                            } else {
                                fetchLogisticsPartners();
                            }
                            Logger.i("Pick up drop request");
                            break;
                        case 2:
                            if (serviceCenters != null && serviceCenters.size() > 0) {
                                proceedWithCarryIn();
                            }
                            Logger.i("Carry in Request");
                            break;
                        case 3:
                            proceedWithOnSite();
                            Logger.i("OnSite Request");
                            break;
                        case 5:
                            proceedWithService();
                            Logger.i("Installation request");
                            break;
                        case 6:
                            proceedWithService();
                            Logger.i("Demo request");
                            break;
                        case 7:
                            proceedWithService();
                            Logger.i("Regular Service request");
                            break;
                    }
                    // ANALYTICS
                    trackServiceModeSelection(selectedServiceMode,position);
                }
            });

            rvServiceModes.setLayoutManager(linearLayoutManager);
            rvServiceModes.setNestedScrollingEnabled(false);
            rvServiceModes.setAdapter(serviceModesAdapter);
        }
    }

    /**
     * Shows the unserviceable dialog and does nothing while isServiceable is true. It runs after
     * each service-mode response and on every bottom-sheet dismissal.
     */
    public void showChangeLocationDialog() {
        if (!isServiceable) {
            // Any exception from dismissing the previous dialog is swallowed so that a new one can
            // still be built.
            try {
                if(dialog!=null)
                    dialog.dismiss();
            } catch (Exception e) {
            }

            // Full-width, wrap-height dialog anchored to the bottom with a transparent background
            // and the slide style.
            dialog = new Dialog(context, R.style.DialogSlideAnim);
            Window window = dialog.getWindow();
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams wlp = window.getAttributes();
            wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
            wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));


            dialog.setContentView(R.layout.dailog_with_input_action);
            dialog.setCancelable(true);
            // Touching outside does not close it; the back key is handled by the key listener
            // below.
            dialog.setCanceledOnTouchOutside(false);
            TextView tvTitle = (TextView) dialog.findViewById(R.id.tvTitle);
            tvTitle.setText("Oops!");
            TextView tvDescription = (TextView) dialog.findViewById(R.id.tvDescription);
            if(TextUtils.isEmpty(noServiceMessage)) {
                tvDescription.setVisibility(View.GONE);
            } else {
                tvDescription.setText(noServiceMessage);
                tvDescription.setVisibility(View.VISIBLE);
            }

            // The shared layout has an input field, which this prompt does not use.
            View etInput = dialog.findViewById(R.id.etInput);
            etInput.setVisibility(View.GONE);

            // "Change Location" opens the address search and the other button calls the brand;
            // neither closes the dialog here, but callBrand dismisses it when there are several
            // numbers.
            View.OnClickListener onClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switch (v.getId()) {
                        case R.id.btnNo:
                            chooseServiceLocation();
                            break;
                        case R.id.btnYes:
                            callBrand();
                            break;
                    }
                }
            };

            Button btnCallBrand = (Button) dialog.findViewById(R.id.btnYes);
            // Falls back to "Call Brand" when the brand or its name is missing.
            btnCallBrand.setText("Call " + (brand == null || TextUtils.isEmpty(brand.getBrandName())?"Brand":brand.getBrandName()));
            btnCallBrand.setOnClickListener(onClickListener);

            Button btnChangeLocation = (Button) dialog.findViewById(R.id.btnNo);
            // Gives the change-location button weight 1 with 2dp margins on every side.
            LinearLayout.LayoutParams btnCallBrandLayoutParams =
                    new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT, 1);
            btnCallBrandLayoutParams.setMargins(dpToPx(2), dpToPx(2), dpToPx(2), dpToPx(2));
            btnChangeLocation.setLayoutParams(btnCallBrandLayoutParams);
            btnChangeLocation.setText("Change Location");
            btnChangeLocation.setOnClickListener(onClickListener);
            // Back dismisses the dialog and finishes the activity. The listener returns true for
            // every key, so the dialog consumes all key events.
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode,
                                     KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        ServiceModesActivity.this.dialog.dismiss();
                        finish();
                    }
                    return true;
                }
            });
            dialog.show();

        }

    }

    /**
     * Shows the call and email rows only for an active brand with non-empty number or email lists.
     * This method only ever makes the rows visible and never hides them.
     */
    public void setupBrandDetails() {
        if (brand == null) {
            Logger.e("Brand not available");
        } else {

            if (brand.isActive()) {
                Logger.d("setting up brand details");
                if (brand.getContactNumber() != null) {
                    if (brand.getContactNumber().size() == 0) {
                        Logger.e("brand contact numbers not available");
                    } else {
                        Logger.i("brand contact numbers available");
                        rlCallBrand.setVisibility(View.VISIBLE);
                        tvCallBrand.setText("Call " + (TextUtils.isEmpty(brand.getBrandName()) ? "Brand" : brand.getBrandName()));
                    }
                }

                if (brand.getEmail() != null) {
                    if (brand.getEmail().size() == 0) {
                        Logger.e("brand email not available");
                    } else {
                        rlEmailBrand.setVisibility(View.VISIBLE);
                        tvEmailBrand.setText("Email " + (TextUtils.isEmpty(brand.getBrandName()) ? "Brand" : brand.getBrandName()));
                        Logger.i("brand email available");
                    }
                }
            } else {
                Logger.e("Brand not active");
            }
        }
    }

    /**
     * Caches the partner response, then decides. With the choose flag or the dedicated-dialog flag
     * set and a non-empty vendor list it opens the vendor sheet; with either flag set and no
     * vendors nothing happens; with neither flag set it goes straight to pickup without the
     * prompt.
     */
    @Override
    public void showLogisticsPartners(LogisticsPartnerResponse logisticsPartnerResponse) {
        if (logisticsPartnerResponse != null) {
            Logger.i("Logistics partner response received");
            this.logisticsPartnerResponse = logisticsPartnerResponse;
            if (logisticsPartnerResponse.isChooseLogisticsPartner()) {
                if (logisticsPartnerResponse.getVendorList() != null && logisticsPartnerResponse.getVendorList().size() > 0) {
                    showLogisticsBottomSheet();
                    Logger.d("show logistics bottomSheet");
                }
            } else {
                if (logisticsPartnerResponse.isDedicatedDialog()) {
                    if (logisticsPartnerResponse.getVendorList() != null && logisticsPartnerResponse.getVendorList().size() > 0) {
                        showLogisticsBottomSheet();
                        Logger.d("show logistics bottomSheet");
                    }
                } else {
                    proceedWithPickup(false);
                    Logger.d("Don't show logistics bottomSheet");
                }
            }
        }
    }

    /**
     * Builds a pickup request and opens the schedule screen; it needs partner data with a vendor
     * list and a selected mode. isLogisticsPromt records whether the user came through the vendor
     * sheet.
     */
    public void proceedWithPickup(boolean isLogisticsPromt) {

        if (logisticsPartnerResponse == null || logisticsPartnerResponse.getVendorList() == null) {
            showMessage(getString(R.string.something_wrong), true);
        } else {
            Logger.d("Processing consumer pick up drop request");
            if (selectedServiceMode != null) {
                ConsumerServiceRequest consumerServiceRequest = new ConsumerServiceRequest();
                consumerServiceRequest.setConsumerID(consumerProduct.getConsumerID());
                consumerServiceRequest.setConsumerProductID(consumerProduct.getConsumerProductID());
                consumerServiceRequest.setProductID(consumerProduct.getProductID());
                consumerServiceRequest.setBrandID(consumerProduct.getBrandID());
                consumerServiceRequest.setProductSubCategoryID(consumerProduct.getProductSubCategoryID());
                Logger.d((Object) ("ConsumerServiceRequestId : " + consumerProduct.getConsumerServiceRequestID()));
                consumerServiceRequest.setConsumerServiceRequestID(consumerProduct.getConsumerServiceRequestID());

                // checking for service mode type
                if (!isNormalRequest) {

                    // Non-normal requests are sent as type 11 with request type "Pickup" instead
                    // of the tapped mode's type.
                    consumerServiceRequest.setServiceTypeID(11);
                    consumerServiceRequest.setRequestType("Pickup");
                } else {
                    consumerServiceRequest.setServiceTypeID(selectedServiceMode.getServiceTypeID());
                }
                // Lat and lng are parsed from text, so a null or non-numeric value throws here
                // before any screen opens.
                consumerServiceRequest.setLat(Double.parseDouble(consumerAddress.getLat()));
                consumerServiceRequest.setLng(Double.parseDouble(consumerAddress.getLng()));
                consumerServiceRequest.setZipcode(consumerAddress.getZipcode());
                consumerServiceRequest.setLandmark(consumerAddress.getLandmark());
                consumerServiceRequest.setAddress(consumerAddress.getAddress());
                consumerServiceRequest.setAddressType(consumerAddress.getAddressType());
                consumerServiceRequest.setConsumerFavouriteLocationID(consumerAddress.getConsumerFavouriteLocationID());
                // Logistics partner values
                consumerServiceRequest.setPartnerID(logisticsPartnerResponse.getPartnerID());
                consumerServiceRequest.setPartnerServiceLocationID(logisticsPartnerResponse.getPartnerServiceLocationID());
                consumerServiceRequest.setDeliveryMode(logisticsPartnerResponse.getDeliveryMode());

                Intent intent = new Intent(this, ScheduleActivity.class);
                Bundle b = new Bundle();
                b.putParcelable("ConsumerProduct", consumerProduct);
                b.putParcelable("ConsumerServiceRequest", consumerServiceRequest);
                b.putString("ServiceModeType", selectedServiceMode.getType());
                b.putBoolean("isPushed", true);

                // Attaches the vendor whose ID equals the delivery mode. If several match the last
                // one wins, and if none matches the "Vendor" extra is absent.
                for(Vendor v : logisticsPartnerResponse.getVendorList()){
                    if(v.getVendorID()==consumerServiceRequest.getDeliveryMode()){
                        b.putParcelable("Vendor",v);
                    }
                }
                b.putBoolean("IsLogisticsPromt",isLogisticsPromt);
                b.putParcelable("PickUpInstructions",pickupInstructions);

                intent.putExtras(b);

                startActivity(intent);
                overridePendingTransition(R.anim.enter_from_right, R.anim.stay);
            } else {
                Logger.e("Can't find pickup mode");
            }
        }

    }

    /**
     * Builds a carry-in request from the type-2 mode found in the list, not from
     * selectedServiceMode, and opens the service-centre screen with every loaded centre.
     */
    public void proceedWithCarryIn() {
        Logger.d("Processing consumer carry in request");
        ServiceMode carryInServiceMode = getCarryInServiceMode();
        if (carryInServiceMode != null) {
            ConsumerServiceRequest consumerServiceRequest = new ConsumerServiceRequest();
            consumerServiceRequest.setConsumerID(consumerProduct.getConsumerID());
            consumerServiceRequest.setConsumerProductID(consumerProduct.getConsumerProductID());
            consumerServiceRequest.setProductID(consumerProduct.getProductID());
            consumerServiceRequest.setBrandID(consumerProduct.getBrandID());
            consumerServiceRequest.setProductSubCategoryID(consumerProduct.getProductSubCategoryID());
            Logger.d((Object) ("ConsumerServiceRequestId : " + consumerProduct.getConsumerServiceRequestID()));
            consumerServiceRequest.setConsumerServiceRequestID(consumerProduct.getConsumerServiceRequestID());

            // checking for service mode type
            if (!isNormalRequest) {
                // Non-normal requests are sent as type 12 with request type "Carryin".
                consumerServiceRequest.setServiceTypeID(12);
                consumerServiceRequest.setRequestType("Carryin");
            } else {
                consumerServiceRequest.setServiceTypeID(carryInServiceMode.getServiceTypeID());
            }
            consumerServiceRequest.setLat(Double.parseDouble(consumerAddress.getLat()));
            consumerServiceRequest.setLng(Double.parseDouble(consumerAddress.getLng()));
            consumerServiceRequest.setZipcode(consumerAddress.getZipcode());
            consumerServiceRequest.setLandmark(consumerAddress.getLandmark());
            consumerServiceRequest.setAddress(consumerAddress.getAddress());
            consumerServiceRequest.setAddressType(consumerAddress.getAddressType());
            consumerServiceRequest.setConsumerFavouriteLocationID(consumerAddress.getConsumerFavouriteLocationID());

            // use ServiceCenters Activity here

            Intent intent = new Intent(this, ServiceCentersActivity.class);
            Bundle b = new Bundle();
            b.putParcelable("ConsumerProduct", consumerProduct);
            b.putParcelable("ConsumerServiceRequest", consumerServiceRequest);
            b.putString("ServiceModeType", carryInServiceMode.getType());
            b.putParcelableArrayList("ServiceCenters", serviceCenters);

            intent.putExtras(b);

            startActivity(intent);
            overridePendingTransition(R.anim.enter_from_right, R.anim.stay);
        } else {
            Logger.e("Can't find carry in mode");
        }
    }


    /**
     * On-site request: it uses the selected mode's type even for non-normal requests, and goes to
     * the schedule screen without partner data.
     */
    public void proceedWithOnSite() {
        Logger.d("Processing consumer on site request");
        if (selectedServiceMode != null) {
            ConsumerServiceRequest consumerServiceRequest = new ConsumerServiceRequest();
            consumerServiceRequest.setConsumerID(consumerProduct.getConsumerID());
            consumerServiceRequest.setConsumerProductID(consumerProduct.getConsumerProductID());
            consumerServiceRequest.setProductID(consumerProduct.getProductID());
            consumerServiceRequest.setBrandID(consumerProduct.getBrandID());
            consumerServiceRequest.setProductSubCategoryID(consumerProduct.getProductSubCategoryID());
            consumerServiceRequest.setServiceTypeID(selectedServiceMode.getServiceTypeID());
            consumerServiceRequest.setLat(Double.parseDouble(consumerAddress.getLat()));
            consumerServiceRequest.setLng(Double.parseDouble(consumerAddress.getLng()));
            consumerServiceRequest.setZipcode(consumerAddress.getZipcode());
            consumerServiceRequest.setLandmark(consumerAddress.getLandmark());
            consumerServiceRequest.setAddress(consumerAddress.getAddress());
            consumerServiceRequest.setAddressType(consumerAddress.getAddressType());
            consumerServiceRequest.setConsumerFavouriteLocationID(consumerAddress.getConsumerFavouriteLocationID());

            Intent intent = new Intent(this, ScheduleActivity.class);
            Bundle b = new Bundle();
            b.putParcelable("ConsumerProduct", consumerProduct);
            b.putParcelable("ConsumerServiceRequest", consumerServiceRequest);
            b.putString("ServiceModeType", selectedServiceMode.getType());
            b.putBoolean("isPushed", true);

            intent.putExtras(b);

            startActivity(intent);
            overridePendingTransition(R.anim.enter_from_right, R.anim.stay);
        } else {
            Logger.e("Can't find on site mode");
        }
    }

    /**
     * Shared by types 5, 6 and 7; it does not check selectedServiceMode, so it relies on being
     * reached from a list tap that has just set it.
     */
    public void proceedWithService() {
        Logger.d("Processing consumer service request");
        ConsumerServiceRequest consumerServiceRequest = new ConsumerServiceRequest();
        consumerServiceRequest.setConsumerID(consumerProduct.getConsumerID());
        consumerServiceRequest.setConsumerProductID(consumerProduct.getConsumerProductID());
        consumerServiceRequest.setProductID(consumerProduct.getProductID());
        consumerServiceRequest.setBrandID(consumerProduct.getBrandID());
        consumerServiceRequest.setProductSubCategoryID(consumerProduct.getProductSubCategoryID());
        consumerServiceRequest.setServiceTypeID(selectedServiceMode.getServiceTypeID());
        consumerServiceRequest.setLat(Double.parseDouble(consumerAddress.getLat()));
        consumerServiceRequest.setLng(Double.parseDouble(consumerAddress.getLng()));
        consumerServiceRequest.setZipcode(consumerAddress.getZipcode());
        consumerServiceRequest.setLandmark(consumerAddress.getLandmark());
        consumerServiceRequest.setAddress(consumerAddress.getAddress());
        consumerServiceRequest.setAddressType(consumerAddress.getAddressType());
        consumerServiceRequest.setConsumerFavouriteLocationID(consumerAddress.getConsumerFavouriteLocationID());

        Intent intent = new Intent(this, ScheduleActivity.class);
        Bundle b = new Bundle();
        b.putParcelable("ConsumerProduct", consumerProduct);
        b.putParcelable("ConsumerServiceRequest", consumerServiceRequest);
        b.putString("ServiceModeType", selectedServiceMode.getType());
        b.putBoolean("isPushed", true);

        intent.putExtras(b);

        startActivity(intent);
        overridePendingTransition(R.anim.enter_from_right, R.anim.stay);
    }


    /**
     * Opens the address search for a result; the code 42 must match the check in onActivityResult,
     * which reads the answer from the "ConsumerAddress" extra.
     */
    @OnClick
    public void chooseServiceLocation() {
        Logger.d("SearchAddress activity called");
        Intent intent = new Intent(this, SearchAreaActivity.class);
        intent.putExtra("consumerAddresses", consumerAddresses);
        intent.putExtra("IsReturnResult", true);
        intent.putExtra("flow", 4);
        startActivityForResult(intent, 42);
        overridePendingTransition(R.anim.slide_up_bottom, R.anim.stay);
    }

    /**
     * With one number it dials directly. With several it closes the unserviceable dialog and lists
     * them in a sheet, and dismissing that sheet re-shows the dialog if the address is still
     * unserviceable. With no numbers it does nothing.
     */
    @OnClick
    public void callBrand() {
        if (brand != null) {
            final ArrayList<String> brandContactNumbers = brand.getContactNumber();
            if (brandContactNumbers != null && brandContactNumbers.size() != 0) {
                Logger.i("brandContactNumbers.length:" + brandContactNumbers.size());
                if (brandContactNumbers.size() == 1) {
                    this.callBrandNumber(brand.getBrandName(), brandContactNumbers.get(0));
                } else {
                    if (dialog != null) dialog.dismiss();
                    Logger.i("opening noServiceDialog for call brand");
                    this.showBrandContactsSheet(brand.getBrandName(), brandContactNumbers);
                }
            }
        }
    }


    @OnClick
    public void emailBrand() {
        if (brand != null) {
            // Uses the first address only; setupBrandDetails shows the email row only when the
            // list is non-empty.
            String brandEmail = brand.getEmail().get(0);
            Intent i = new Intent(Intent.ACTION_SENDTO,
                    Uri.parse("mailto:" + brandEmail));
            // A missing mail handler is logged instead of crashing the screen.
            try {
                context.startActivity(i);
            } catch (ActivityNotFoundException ex) {
                Logger.e("Email failed", ex);
            }

        }
    }

    /**
     * Lists the partner vendors. A vendor tap copies the vendor's ID into the delivery mode before
     * proceeding, while the save button proceeds with the delivery mode already in the response.
     * Both dismiss the sheet, which triggers showChangeLocationDialog.
     */
    public void showLogisticsBottomSheet() {
        View bottomSheetViewWithList = LayoutInflater.from(context).inflate(R.layout.bottomsheet_logistics_partner, bottomSheet, false);
        RecyclerView rvVendors = (RecyclerView) bottomSheetViewWithList.findViewById(R.id.rvLogisticsPartners);
        Button btnSaveServiceBrands = (Button) bottomSheetViewWithList.findViewById(R.id.btnSaveLogisticsPartner);

        LinearLayout llAlrelioAssistedPickUp = (LinearLayout) bottomSheetViewWithList.findViewById(R.id.llSingleLogisticsPartner);
        TextView tvAlrelioAssistedPickUpTitle = (TextView) bottomSheetViewWithList.findViewById(R.id.tvLogisticsPartnerTitle);
        TextView tvAlrelioAssistedPickUpDescription = (TextView) bottomSheetViewWithList.findViewById(R.id.tvLogisticsPartnerDescription);
        TextView tvLogisticsTitle = (TextView) bottomSheetViewWithList.findViewById(R.id.tvLogisticsTitle);


        final ArrayList<Vendor> vendors = logisticsPartnerResponse.getVendorList();
        Logger.d((Object) ("Setting up logistics partners : " + vendors.size() + " : " + new Gson().toJson(vendors)));

        VendorAdapter vendorAdapter = new VendorAdapter(vendors, new PositionClickListener() {
            @Override
            public void onItemClick(View item, Object o, int position) {
                Vendor vendor = (Vendor) o;
                logisticsPartnerResponse.setDeliveryMode(vendor.getVendorID());
                proceedWithPickup(true);
                bottomSheet.dismissSheet();
            }
        });

        tvLogisticsTitle.setText("Alrelio Assisted\nPick up");
        // Hides the single-partner block so that only the vendor list is shown.
        llAlrelioAssistedPickUp.setVisibility(View.GONE);
        rvVendors.setVisibility(View.VISIBLE);
        rvVendors.setLayoutManager(new LinearLayoutManager(context));
        rvVendors.setAdapter(vendorAdapter);

        btnSaveServiceBrands.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                proceedWithPickup(true);
                bottomSheet.dismissSheet();
            }
        });

        bottomSheet.showWithSheetView(bottomSheetViewWithList);
    }

    /**
     * Lists the brand's numbers in a sheet; tapping one dials it and leaves the sheet open.
     */
    void showBrandContactsSheet(final String brandName, final ArrayList<String> brandContacts) {
        View bottomSheetViewWithList = LayoutInflater.from(context).inflate(R.layout.bottomsheet_with_list, bottomSheet, false);
        LinearLayout llBottomSheetTitle = (LinearLayout) bottomSheetViewWithList.findViewById(R.id.llBottomSheetTitle);
        TextView tvBottomSheetTitle = (TextView) bottomSheetViewWithList.findViewById(R.id.tvBottomSheetTitle);
        ListView lvBottomSheetList = (ListView) bottomSheetViewWithList.findViewById(R.id.bottomSheetList);
        Logger.d("brand contacts list view initiated");

        tvBottomSheetTitle.setText(brandName + " Contact Numbers");
        ArrayAdapter spinnerAdapter = new ArrayAdapter(context, R.layout.item_bottom_sheet_with_list, brandContacts);
        lvBottomSheetList.setAdapter(spinnerAdapter);
        Logger.i("brand contacts adapter set");

        lvBottomSheetList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String number = brandContacts.get(position);
                callBrandNumber(brandName,number);
            }
        });

        bottomSheet.showWithSheetView(bottomSheetViewWithList);
    }

    /**
     * The dialing runs inside the Runnable handed to PermissionHelper together with CALL_PHONE,
     * and the permission is marked as not mandatory. ACTION_CALL places the call directly rather
     * than opening the dialer.
     */
    private void callBrandNumber(final String brandName,final String number) {
        PermissionHelper.setMandatory(false);
        PermissionHelper.requestPermission(this, Manifest.permission.CALL_PHONE,
                new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // ANALYTICS
                            CleverTapTracker.getInstance(ServiceModesActivity.this).pushScreenViewed("Call Brand",brandName);
                            Intent intent = new Intent(Intent.ACTION_CALL);
                            intent.setData(Uri.parse("tel:" + number));
                            context.startActivity(intent);
                        } catch (ActivityNotFoundException activityException) {
                            Logger.e("Call failed", activityException);
                        }
                    }
                });

    }

    @OnClick
    public void back(){
        onBackPressed();
    }

    /**
     * Finishes with the slide-out animation after the default back handling.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        exitScreen();
    }



    void exitScreen(){
        finish();
        overridePendingTransition(R.anim.stay, R.anim.exit_to_right);
    }

    /*__________*/
    /* Analytics*/
    /*____________*/

    public void trackServiceModeSelection(ServiceMode mode,int position){
        // AvailableMode is the 1-based list position, so the first row is reported as 1; a null
        // mode sends nothing.
        if(mode!=null) {
            HashMap<String,Object> param = new HashMap<>();
            param.put("Type", mode.getType());
            param.put("AvailableMode", position + 1);
            CleverTapTracker.getInstance(this).pushEvent("Choose ServiceMode", param,false);
        }
    }
}
