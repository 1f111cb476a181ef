/*
 * Collects optional extra details for a device being added (tag name, two IMEI numbers, serial,
 * model number and a warranty end date) and sends them to the presenter. onCreate rebuilds the
 * product, brand and subcategory from the launching intent and creates a presenter, and the
 * presenter field is filled only through setPresenter. showProgress prepares the form and asks for
 * model-name suggestions. Every edit or warranty toggle re-runs updateButtonState to choose
 * between Skip and Update, and updateDetails validates and submits the map. The answer arrives in
 * showProduct, which logs an analytics event and uses screenTag to open the device screen or
 * continue into a service-booking flow.
 */
package alrelio.android.consumer.ownership.myDeviceDetails;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

import oneplus.consumer.store.R;

import alrelio.android.consumer.ServiceLocator;
import alrelio.android.consumer.common.BaseActivity;
import alrelio.android.consumer.common.StoreFlags;
import alrelio.android.consumer.data.models.Brand;
import alrelio.android.consumer.data.models.ConsumerProduct;
import alrelio.android.consumer.data.models.ProductSubCategory;
import alrelio.android.consumer.insurance.planPurchase.SelectDateFragment;
import alrelio.android.consumer.ownership.models.Product;
import alrelio.android.consumer.service.claimFulfilment.claimRaise.UploadInvoiceActivity;
import alrelio.android.consumer.service.models.serviceRequests.ConsumerServiceRequest;
import alrelio.android.consumer.service.schedule.ScheduleActivity;
import alrelio.android.consumer.user.profile.places.searchArea.SearchAreaActivity;
import alrelio.android.consumer.util.CleverTapTracker;
import alrelio.android.consumer.util.DateUtils2;

/**
 * Receives the warranty date back from SelectDateFragment and receives presenter callbacks through
 * the DeviceDetailsView methods.
 */
public class MyDeviceExtraDetailsActivity extends BaseActivity implements SelectDateFragment.DateSelectionListener, DeviceDetailsContract.DeviceDetailsView {

    @BindView(R.id.etProductTag)
    EditText etProductTag;

    @BindView(R.id.etProuctUniqueId)
    EditText etProuctUniqueId;

    @BindView(R.id.etProductAlternateKey)
    EditText etProductAlternateKey;

    @BindView(R.id.etProductSerial)
    EditText etProductSerial;

    @BindView(R.id.etModelNumber)
    AutoCompleteTextView etModelNumber;

    @BindView(R.id.ivBack)
    ImageView ivBack;

    @BindView(R.id.btnUpdate)
    Button btnUpdate;

    @BindView(R.id.llIMEI1)
    LinearLayout llIMEI1;

    @BindView(R.id.llIMEI2)
    LinearLayout llIMEI2;

    @BindView(R.id.llLoading)
    LinearLayout llLoading;

    @BindView(R.id.llWarrantySelector)
    LinearLayout llWarrantySelector;

    /**
     * Null until setPresenter runs, so showProgress, showProduct and updateDetails all depend on
     * that call happening first.
     */
    DeviceDetailsContract.DeviceDetailsPresenter presenter;
    @BindView(R.id.rlWarrantyStatus)
    RelativeLayout rlWarrantyStatus;

    @BindView(R.id.tvWarrantyTillDate)
    TextView tvWarrantyTillDate;

    @BindView(R.id.btnYes)
    TextView btnYes;

    @BindView(R.id.btnNo)
    TextView btnNo;

    @BindView(R.id.tvModelNumberHeader)
    TextView tvModelNumberHeader;

    @BindView(R.id.tvSkip)
    TextView tvSkip;


    /**
     * Read from the "listener" extra with a default of 0; it is used only in openServiceFlow to
     * pick the "flow" value.
     */
    int flowType;
    Product product;
    /**
     * Source screen name; it decides the analytics source, the IsActive flag, which presenter
     * method submits the device, and where showProduct navigates afterwards.
     */
    String screenTag;
    ProductSubCategory productSubCategory;
    Brand brand;
    private ConsumerProduct consumerProduct;
    private String title = "Edit Device";
    /**
     * Calendar picked in the date sheet, or null when none has been picked since the last warranty
     * toggle; updateDetails checks it to decide whether to send the chosen date or the default.
     */
    Calendar warrantyDate;
    /**
     * True when at least one of the five text fields holds non-blank text, as recomputed by
     * updateButtonState.
     */
    boolean hasDeviceDetails;
    /**
     * Request-format form of the chosen warranty date; an empty string means no date, which is one
     * of the conditions for showing Skip.
     */
    private String warrantyTillDate = "";
    /**
     * Overwritten in onCreate by getStringExtra, which gives null when the extra is missing, and
     * then passed on unchanged to the service flow.
     */
    private String serviceCategory = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_device_extra_details);

        Intent intent = getIntent();

        // A missing extra leaves flowType at 0, which makes openServiceFlow send flow 4.
        flowType = intent.getIntExtra("listener", 0);
        product = intent.getParcelableExtra("Product detail");
        productSubCategory = intent.getParcelableExtra("SUBCATEGORY");
        brand = intent.getParcelableExtra("Brand");
        serviceCategory = intent.getStringExtra("ServiceCategory");

        // All three parcelables are needed to build consumerProduct; if any one is missing, no
        // presenter is created, so the form is never configured.
        if (product != null && productSubCategory != null && brand != null) {
            if (consumerProduct == null) {
                consumerProduct = new ConsumerProduct();
            }
            consumerProduct.setProduct(product);
            consumerProduct.setBrand(brand);
            consumerProduct.setProductSubCategory(productSubCategory);

            screenTag = intent.getStringExtra("screenTag");

            // The instance is not kept here, so this activity can reach it only if it is handed
            // back through setPresenter.
            new DeviceDetailsPresenterImpl2(ServiceLocator.createRepository(context), this, ServiceLocator.provideSettings());
        } else {
            showMessage("Something went wrong", true);

            Logger.d("Product " + product);
            Logger.d("SubProduct " + productSubCategory);
            Logger.d("Brand " + brand);
        }
    }

    @Override
    public void setPresenter(DeviceDetailsContract.DeviceDetailsPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    protected void onResume() {
        super.onResume();
        //track screen load event
        CleverTapTracker.getInstance(this).pushScreenViewed(title, "");
    }

    @Override
    public void showProgress() {
        // Only subcategory id 12 shows the two IMEI rows; every other subcategory hides both.
        if (productSubCategory.getProductSubCategoryId() == 12) {
            llIMEI1.setVisibility(View.VISIBLE);
            llIMEI2.setVisibility(View.VISIBLE);
        } else {
            llIMEI1.setVisibility(View.GONE);
            llIMEI2.setVisibility(View.GONE);
        }
        // Clears the form state so the default No selection below starts from no details and no
        // date.
        hasDeviceDetails = false;
        warrantyDate = null;
        if (consumerProduct.isShowModelNumber()) {
            tvModelNumberHeader.setVisibility(View.VISIBLE);
            etModelNumber.setVisibility(View.VISIBLE);
        } else {
            tvModelNumberHeader.setVisibility(View.GONE);
            etModelNumber.setVisibility(View.GONE);
        }

        // Both IMEI fields are capped at the product's maximum IMEI length, so longer input is cut
        // off as it is typed.
        etProuctUniqueId.setFilters(new InputFilter[]{new InputFilter.LengthFilter(consumerProduct.getMaxValidIMEILength())});
        etProductAlternateKey.setFilters(new InputFilter[]{new InputFilter.LengthFilter(consumerProduct.getMaxValidIMEILength())});
        etProductTag.setHint("eg. My " + productSubCategory.getProductSubCategory());
        // One watcher per field, so a change in any of the five fields re-evaluates Skip versus
        // Update.
        etProductTag.addTextChangedListener(new FormTextWatcher());
        etModelNumber.addTextChangedListener(new FormTextWatcher());
        etProductAlternateKey.addTextChangedListener(new FormTextWatcher());
        etProductSerial.addTextChangedListener(new FormTextWatcher());
        etProuctUniqueId.addTextChangedListener(new FormTextWatcher());
        HashMap<String, Object> hashMap = new HashMap<>();
        // A ProductID of 1 sends an empty filter map, so the model-name request is made without a
        // product restriction.
        if (product.getProductID() != 1) {
            hashMap.put("ProductID", product.getProductID());
        }
        presenter.fetchModelNames(hashMap);

        toolbar.setVisibility(View.GONE);
        // Starts with No selected; this also runs updateButtonState, so an empty form shows Skip
        // straight away.
        setWarrantyNo();
    }


    /**
     * Only afterTextChanged does any work, so the button state is computed from the final text
     * after each edit.
     */
    public class FormTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            updateButtonState();


        }
    }

    @OnClick
    public void showSelectDateSheet() {
        hideKeyboard();

        SelectDateFragment dateFragment = SelectDateFragment.newInstance(MyDeviceExtraDetailsActivity.this, "This device is in warranty till...", true);
        dateFragment.show(getSupportFragmentManager(), "selectDate");
    }


    @Override
    public void onDateSelected(Calendar date) {
        warrantyDate = Calendar.getInstance();
        warrantyDate = date;
        // Two formats are kept: a short day-month-year label shown in the row, and the full
        // timestamp with zone offset that updateDetails sends as WarrantyTill.
        String dateFormat = DateUtils2.formatCalendar(warrantyDate, "dd MMM yyyy");
        tvWarrantyTillDate.setText(dateFormat);

        warrantyTillDate = DateUtils2.formatCalendar(warrantyDate, "yyyy-MM-dd'T'HH:mm:ss.SSSZ");

    }

    @Override
    public void hideProgress() {
        // Displays the "Processing" loading dialog; showEmpty is the callback that dismisses it.
        showLoading(context, "Processing", false);
    }

    @Override
    public void showEmpty() {
        hideLoading();
    }

    @Override
    public void showMessage(String message, boolean isLong) {
        showToast(context, message, -1, 0, isLong);
    }

    @Override
    public void showProduct(ConsumerProduct consumerProduct) {
        // The presenter's product replaces the local one, and the intent's subcategory, product
        // and brand are set on it again so later screens receive the same objects this screen
        // started with.
        this.consumerProduct = consumerProduct;
        this.consumerProduct.setProductSubCategory(productSubCategory);
        this.consumerProduct.setProduct(product);
        this.consumerProduct.setBrand(brand);
        if (this.consumerProduct != null) {
            HashMap<String, Object> hashMap = new HashMap<>();
            if (this.consumerProduct.getProduct() != null)
                hashMap.put("Category", this.consumerProduct.getProductSubCategory().getProductSubCategory());
            if (this.consumerProduct.getBrand() != null) {
                hashMap.put("Brand", this.consumerProduct.getBrand().getBrandName());
            }
            if (this.consumerProduct.getProduct() != null) {
                hashMap.put("DeviceName", this.consumerProduct.getProduct().getProductName());
            }
            // Each known screenTag maps to an analytics Source, except the unregistered source,
            // which adds Type instead; any other tag adds neither key.
            if (screenTag.equalsIgnoreCase("MyDeviceFragment")) {
                hashMap.put("Source", "MyDevices");
            } else if (screenTag.equalsIgnoreCase("SelectDeviceActivity")) {
                hashMap.put("Source", "SelectDevices");
            } else if (screenTag.equalsIgnoreCase("BannerAddDevice")) {
                hashMap.put("Source", "Banner");
            } else if (screenTag.equalsIgnoreCase("AddUnregisteredDeviceActivity")) {
                hashMap.put("Type", "Unregistered");
            }
            hashMap.put("Method", "User Added");

            CleverTapTracker.getInstance(this).pushEvent("Add Device", hashMap, false);
        }
        Logger.d(new Gson().toJson(this.consumerProduct));
        // Device-list sources open the device details screen, while service sources continue to
        // booking; any other tag stays on this screen and only logs.
        if (screenTag.equalsIgnoreCase("MyDeviceFragment") || screenTag.equalsIgnoreCase("BannerAddDevice") || screenTag
                .equalsIgnoreCase("AddUnregisteredDeviceActivity")) {
            openDeviceDetails();
        } else if (screenTag.equalsIgnoreCase("SelectDeviceActivity") || screenTag.equalsIgnoreCase("BookAService")) {
            // When neither store flag is set, the regular service flow opens; otherwise the
            // presenter schedules the service directly and replies through showScheduled.
            if (!StoreFlags.isBrandStore && !StoreFlags.isPlatformStore)
                openServiceFlow();
            else
                presenter.scheduleService(this.consumerProduct);
        } else {
            Logger.d("ELSE CASE FOR ADD DEVICE");
        }
    }

    public void openDeviceDetails() {
        //open device details screen
        Intent intent = new Intent(MyDeviceExtraDetailsActivity.this, MyDeviceDetailsScreen.class);
        // Passes the updated consumer product to the details screen, then finishes so Back does
        // not return to this form.
        intent.putExtra("ConsumerProduct", consumerProduct);
        startActivity(intent);
        finish();
    }

    @Override
    public void showScheduled(ConsumerProduct consumerProduct, int partnerServiceLocationID, String
            scheduledDate, String fromTime, String toTime) {
        Logger.d("Processing consumer carry in request");
        ConsumerServiceRequest consumerServiceRequest = new ConsumerServiceRequest();
        consumerServiceRequest.setConsumerID(consumerProduct.getConsumerID());
        consumerServiceRequest.setConsumerProductID(consumerProduct.getConsumerProductID());
        consumerServiceRequest.setProductID(consumerProduct.getProductID());
        consumerServiceRequest.setBrandID(consumerProduct.getBrandID());

        consumerServiceRequest.setProductSubCategoryID(consumerProduct.getProductSubCategoryID());
        consumerServiceRequest.setConsumerServiceRequestID(consumerProduct.getConsumerServiceRequestID());
        // Builds a walk-in request for immediate service with no address, taking the warranty flag
        // from the product and the slot from the presenter's arguments.
        consumerServiceRequest.setServiceTypeID(2);
        consumerServiceRequest.setServiceRequestType("Now");
        consumerServiceRequest.setNoAddress(true);
        consumerServiceRequest.setWalkin(true);

        //Setting warranty flag
        consumerServiceRequest.setWarrantyApplicable(consumerProduct.isUnderWarranty());

        consumerServiceRequest.setPartnerServiceLocationID(partnerServiceLocationID);
        consumerServiceRequest.setScheduledDateTime(scheduledDate);
        consumerServiceRequest.setScheduledFromTime(fromTime);
        consumerServiceRequest.setScheduledToTime(toTime);
        Intent scheduleActivity = new Intent(context, ScheduleActivity.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean("isPushed", true);
        bundle.putParcelable("ConsumerProduct", consumerProduct);
        bundle.putParcelable("ConsumerServiceRequest", consumerServiceRequest);
        scheduleActivity.putExtras(bundle);
        startActivity(scheduleActivity);
        // Unlike openDeviceDetails, this activity is not finished, so Back from scheduling returns
        // here.
        overridePendingTransition(R.anim.enter_from_right, R.anim.stay);

    }

    public void openServiceFlow() {
        // SearchAreaActivity with screen type 121 is the default; a product that needs an invoice
        // goes to UploadInvoiceActivity with type 120 instead.
        Class activityClass = SearchAreaActivity.class;
        int serviceType = 121;
        if (consumerProduct != null) {
            if (consumerProduct.isInvoiceRequired()) {
                activityClass = UploadInvoiceActivity.class;
                serviceType = 120;
            }
        }
        Intent intent = new Intent(context, activityClass);
        Bundle bundle = new Bundle();
        bundle.putParcelable("ConsumerProduct", consumerProduct);
        bundle.putString("ServiceCategory", serviceCategory);
        bundle.putBoolean("IsReturnResult", false);
        // For example, flowType 3 sends flow 6, while any other value, including the default 0,
        // sends flow 4.
        bundle.putInt("flow", flowType == 3 ? 6 : 4);
        bundle.putInt("ScreenType", serviceType);
        bundle.putBoolean("isPushed", true);
        intent.putExtras(bundle);
        Logger.d("Starting service flow");
        startActivity(intent);
        overridePendingTransition(R.anim.enter_from_right, R.anim.stay);
    }

    public String getDefaultWarrantyDate() {

        // Only day, month and year are replaced, so the time of day and zone offset in the result
        // come from the current moment.
        Calendar warrantyDate = Calendar.getInstance();


        //default date is 1 January 1970
        warrantyDate.set(Calendar.DATE,1);
        warrantyDate.set(Calendar.MONTH,0);
        warrantyDate.set(Calendar.YEAR,1970);
        return DateUtils2.formatCalendar(warrantyDate, "yyyy-MM-dd'T'HH:mm:ss.SSSZ");
    }

    @OnClick
    public void goBack() {
        // The keyboard is hidden before leaving so it does not remain open over the previous
        // screen.
        hideKeyboard();

        onBackPressed();
        Logger.e("goBack: ");
    }

    @OnClick
    public void setWarrantyYes() {
        // Selecting Yes clears any earlier date and shows the placeholder label; btnYes being
        // selected alone is enough for updateButtonState to show Update.
        btnYes.setSelected(true);
        btnNo.setSelected(false);
        warrantyTillDate="";
        tvWarrantyTillDate.setText("DDMMYY");
        rlWarrantyStatus.setVisibility(View.VISIBLE);
        warrantyDate = null;
        updateButtonState();
    }

    @OnClick
    public void setWarrantyNo() {
        btnNo.setSelected(true);
        btnYes.setSelected(false);
        // Selecting No hides the date row and clears both date fields, so no earlier date can leak
        // into the request.
        rlWarrantyStatus.setVisibility(View.GONE);
        warrantyDate = null;
        warrantyTillDate="";
        updateButtonState();
    }

    @OnClick
    public void updateDetails() {
        // Reached from both Update and Skip, so an empty form is submitted with blank strings and
        // the default warranty date.
        String productTagName = etProductTag.getText().toString().trim();
        String uniqueID = etProuctUniqueId.getText().toString().trim();
        String alternateKey = etProductAlternateKey.getText().toString().trim();
        String modelNumber = etModelNumber.getText().toString().trim();
        String serialNumber = etProductSerial.getText().toString().trim();

        if (consumerProduct == null) {
            consumerProduct = new ConsumerProduct();
            consumerProduct.setProduct(product);
        }
        // The IMEI fields are checked in order, and focus moves to the first one that fails, so
        // IMEI 2 is only checked once IMEI 1 passes.
        if (!consumerProduct.isValidIMEI(uniqueID, false)) {
            showMessage("Please enter valid IMEI 1", true);
            etProuctUniqueId.requestFocus();
        } else if (!consumerProduct.isValidIMEI(alternateKey, false)) {
            showMessage("Please enter valid IMEI 2", true);
            etProductAlternateKey.requestFocus();
        } else {
            hideKeyboard();
            HashMap<String, Object> map = new HashMap<>();
            map.put("ConsumerID", getConsumerId());
            map.put("BrandID", brand.getBrandID());
            map.put("ProductSubCategoryID", productSubCategory.getProductSubCategoryId());
            map.put("ProductID", product.getProductID());
            map.put("ConsumerServiceRequestID", 0);

            //check if warranty is provided by the user
            if (btnYes.isSelected()) {
                map.put("IsUnderWarranty", true);
                // Yes without a picked date falls back to the default date, so WarrantyTill is
                // always present in the request.
                if (warrantyDate != null) {
                    map.put("WarrantyTill", warrantyTillDate);
                } else {
                    warrantyTillDate = getDefaultWarrantyDate();
                    map.put("WarrantyTill", warrantyTillDate);
                }
            } else {
                //if warranty date is not put by user, put a default date for that
                map.put("IsUnderWarranty", false);
                warrantyTillDate = getDefaultWarrantyDate();
                map.put("WarrantyTill", warrantyTillDate);
            }

            map.put("TagName", productTagName);
            map.put("ProductUniqueID", uniqueID);
            // The alternate key is sent only when it is not empty, while the other text fields are
            // always sent, even as blank strings.
            if (!TextUtils.isEmpty(alternateKey)) {
                map.put("AlternateUniqueKey", alternateKey);
            }
            map.put("ModelNo", modelNumber);
            map.put("DownloadedDeviceUniqueKey", serialNumber);

            // IsActive is true for device-list sources and false for service sources; any other
            // tag leaves the key out of the map.
            if (screenTag.equalsIgnoreCase("MyDeviceFragment") || screenTag.equalsIgnoreCase("BannerAddDevice") || screenTag
                    .equalsIgnoreCase("AddUnregisteredDeviceActivity")) {

                map.put("IsActive", true);

            } else if (screenTag.equalsIgnoreCase("SelectDeviceActivity") || screenTag.equalsIgnoreCase("BookAService")) {
                map.put("IsActive", false);
            }

            // Unregistered devices also send brand and product names and go through
            // addUnsupportedConsumerProduct. All others go through addDevice.
            if (screenTag.equalsIgnoreCase("AddUnregisteredDeviceActivity")) {
                map.put("Brand", brand.getBrandName());
                map.put("ProductName", product.getProductName());
                presenter.addUnsupportedConsumerProduct(map);
                Logger.i("Unsupported product added");
            } else {
                Logger.i("Supported product added");
                presenter.addDevice(map);
            }
        }
    }

    @Override
    public void showModelNames(ArrayList<HashMap<String, Object>> modelRecords) {
        ArrayList<String> modelList = new ArrayList<>();
        // Each suggestion is the ModelName value turned into text by string concatenation.
        for (HashMap<String, Object> map : modelRecords) {
            modelList.add("" + map.get("ModelName"));
        }

        ArrayAdapter<String> adapter
                = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, modelList);
        etModelNumber.setAdapter(adapter);
        // A threshold of 1 makes suggestions appear after the first typed character.
        etModelNumber.setThreshold(1);
        // Touching the field opens the full suggestion list even before anything is typed.
        etModelNumber.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                etModelNumber.showDropDown();
                // Returning false lets the field still handle the touch normally, so focus and
                // cursor placement keep working.
                return false;
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Pairs the default back navigation with a slide-out-to-the-right exit animation.
        overridePendingTransition(R.anim.stay, R.anim.exit_to_right);
    }

    private void updateButtonState() {
        // Fields are trimmed first, so whitespace-only input counts as empty.
        if (TextUtils.isEmpty(etProductTag.getText().toString().trim()) && TextUtils.isEmpty(etProuctUniqueId.getText().toString().trim())
                && TextUtils.isEmpty(etProductSerial.getText().toString().trim())
                && TextUtils.isEmpty(etProductAlternateKey.getText().toString().trim())
                && TextUtils.isEmpty(etModelNumber.getText().toString().trim())) {
            hasDeviceDetails = false;
        } else {
            hasDeviceDetails = true;
        }

        // Skip shows only when no field has text, Yes is not selected and no date string is held;
        // for example, typing a single character into the tag field switches the form to Update.
        if (!hasDeviceDetails && !btnYes.isSelected() && warrantyTillDate.isEmpty()) {
            tvSkip.setVisibility(View.VISIBLE);
            btnUpdate.setVisibility(View.GONE);
        } else {
            tvSkip.setVisibility(View.GONE);
            btnUpdate.setVisibility(View.VISIBLE);
        }
    }
}
