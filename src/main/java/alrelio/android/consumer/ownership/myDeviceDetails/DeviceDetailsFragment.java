/*
 * Shows one consumer product's details (tag name, model, IMEI and serial fields, warranty status
 * and date) and lets the user edit and submit them. initialize takes the product from the
 * arguments or from the host MyDeviceDetailsScreen, then configureSerialSection and
 * bindProductDetails reset every view to a read-only state. showEditDetails unlocks a different
 * set of fields depending on the product's flags. updateDetails chooses which groups
 * validateAndCollect copies into updateParams, and submitUpdate hands them to the presenter, which
 * answers through showDevice. The Yes/No buttons, the switch and the date picker share
 * warrantySelected, warrantyTillText and warrantyTillIso, and bindProductDetails resets all three.
 */
package alrelio.android.consumer.ownership.myDeviceDetails;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import oneplus.consumer.store.R;
import rx.functions.Action1;
import alrelio.android.consumer.ServiceLocator;
import alrelio.android.consumer.addDevice.gsx.SerialIMEIActivity;
import alrelio.android.consumer.common.BaseFragment;
import alrelio.android.consumer.data.models.ConsumerProduct;
import alrelio.android.consumer.insurance.planPurchase.SelectDateFragment;
import alrelio.android.consumer.util.DateUtils2;
import alrelio.android.consumer.util.EventBus;

/**
 * Acts as the view side of the device-details contract, so the presenter drives progress,
 * messages, model suggestions and the updated product through it, and it receives the picked date
 * from SelectDateFragment.
 */
public class DeviceDetailsFragment extends BaseFragment implements
        MyDeviceDetailsContract.DeviceDetailsView, SelectDateFragment.DateSelectionListener {

    /**
     * Keys of the map that validateAndCollect builds and submitUpdate passes to
     * presenter.updateDevice.
     */
    private static String KEY_MODEL_NO = "ModelNo";
    private static String KEY_TAG_NAME = "TagName";
    private static String KEY_PRODUCT_UNIQUE_ID = "ProductUniqueID";
    private static String KEY_ALTERNATE_UNIQUE_KEY = "AlternateUniqueKey";
    private static String KEY_DOWNLOADED_DEVICE_UNIQUE_KEY = "DownloadedDeviceUniqueKey";

    /**
     * validateAndCollect stores the Yes/No choice under this key, read from btnYes's selected
     * state.
     */
    public static String KEY_IS_UNDER_WARRANTY = "IsUnderWarranty";
    /**
     * The key UploadInvoiceFragment sends the warranty status under: the same field as
     * KEY_IS_UNDER_WARRANTY.
     */
    public static String KEY_WARRANTY_STATUS = "IsUnderWarranty";
    /**
     * Holds a date in the pattern yyyy-MM-dd'T'HH:mm:ss.SSSZ. When no real date applies, the value
     * is the 1 Jan 1970 placeholder from getEpochWarrantyDate.
     */
    private static String KEY_WARRANTY_TILL = "WarrantyTill";


    /**
     * ButterKnife fills these fields from the layout, and every bind and edit method below
     * dereferences them without null checks.
     */
    @BindView(R.id.tagDivider)
    View tagDivider;

    @BindView(R.id.dividerTagUnderWarranty)
    View dividerTagUnderWarranty;

    @BindView(R.id.llModelNo)
    LinearLayout llModelNo;

    @BindView(R.id.llIMEI1)
    LinearLayout llIMEI1;

    @BindView(R.id.llIMEI2)
    LinearLayout llIMEI2;

    @BindView(R.id.tvIMEI1)
    TextView tvIMEI1;

    @BindView(R.id.tvIMEI2)
    TextView tvIMEI2;

    /**
     * Gets its suggestion list only in showModelNames.
     */
    @BindView(R.id.editModelNumber)
    AutoCompleteTextView etModelNumber;

    /**
     * IMEI 1, read from and sent as ProductUniqueID.
     */
    @BindView(R.id.editProductImei1)
    EditText etProductUniqueId;

    /**
     * IMEI 2, read from and sent as AlternateUniqueKey.
     */
    @BindView(R.id.editProductImei2)
    EditText etProductAlternateKey;

    /**
     * For brand ID 4 this shows AlternateUniqueKey, otherwise DownloadedDeviceUniqueKey. It is
     * always sent as DownloadedDeviceUniqueKey.
     */
    @BindView(R.id.editProductSerial)
    EditText etProductSerial;

    @BindView(R.id.editProductTagName)
    TextView etProductTag;

    /**
     * Made visible only for unverified products of brand ID 4, where it opens SerialIMEIActivity
     * instead of inline editing.
     */
    @BindView(R.id.checkin_motorola_add_serial) TextView tvAddSerial;

    @BindView(R.id.btnUpdate)
    Button btnUpdate;

    @BindView(R.id.btnUpdateTagName)
    Button btnUpdateTag;

    @BindView(R.id.ivEdit)
    ImageView ivEdit;

    @BindView(R.id.ivClose)
    ImageView ivClose;

    @BindView(R.id.ivCalender) ImageView ivCalender;

    @BindView(R.id.linear_edit_device_details) LinearLayout llEditDeviceDetails;

    @BindView(R.id.rlWarrantyDate) RelativeLayout rlWarrantyDate;

    @BindView(R.id.tvInWaranty) TextView tvInWaranty;

    @BindView(R.id.tvInWarantyDisclaimer) TextView tvInWarantyDisclaimer;

    @BindView(R.id.tvWarrantyTillDate) TextView tvWarrantyTillDate;

    @BindView(R.id.linearWarrantySelector) LinearLayout llWarrantySelector;

    /**
     * Mirrors the Yes/No buttons through the listener attached in showEditDetails.
     */
    @BindView(R.id.switchWarrantyDateSelect) Switch switchWarrantyDateSelect;

    /**
     * Its selected state is the only warranty input that validateAndCollect reads.
     */
    @BindView(R.id.btnYes) TextView btnYes;

    @BindView(R.id.btnNo) TextView btnNo;

    /**
     * The product being shown. showDevice replaces it and pushes the replacement back to the host
     * activity.
     */
    public ConsumerProduct product;

    /**
     * Assigned only through setPresenter, and used for fetching model names and submitting
     * updates.
     */
    MyDeviceDetailsContract.DeviceDetailsPresenter presenter;

    /**
     * Rebuilt from scratch on each validateAndCollect call, so it holds only the values of the
     * latest attempt.
     */
    private HashMap<String, Object> updateParams = new HashMap<>();


    /**
     * Set by the event bus callback and consumed once in onResume.
     */
    boolean refreshNeeded = false;

    /**
     * Comes from the arguments or the host. clearEditMode resets it, so bindProductDetails does
     * not reopen edit mode after a save or cancel.
     */
    private boolean editMode = false;
    int flow;

    /**
     * Null after each bind, and reset to the current time just before the date picker opens.
     */
    private Calendar warrantyDate;

    /**
     * Gates setDateWarrantyTill: the picker opens only while this is true.
     */
    boolean warrantySelected;
    /**
     * Display text in the "dd MMM yyyy" form, or the placeholder "DDMMYY" when there is no date.
     */
    String warrantyTillText;
    /**
     * The value sent as WarrantyTill. It is null after No is chosen, which makes
     * validateAndCollect fall back to the epoch date.
     */
    String warrantyTillIso;

    /**
     * Puts only the edit flag into the arguments, with no ConsumerProduct. A fragment made here
     * therefore always takes its product, and its edit flag, from the host activity in initialize.
     */
    public static DeviceDetailsFragment newInstance(boolean editMode) {
        DeviceDetailsFragment deviceDetailsFragment = new DeviceDetailsFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("IsEditMode", editMode);
        deviceDetailsFragment.setArguments(bundle);
        return deviceDetailsFragment;
    }

    /**
     * Inflated with attachToRoot false, so the framework attaches the returned view to the
     * container.
     */
    @Override public View createView(LayoutInflater inflater, ViewGroup container,
                            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_device_details, container, false);
        return view;
    }

    /**
     * The event subscription is tied to this fragment object, and its callback only writes a
     * field, so it does not touch views that may not be bound.
     */
    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The presenter registers itself with this view through setPresenter
        new DeviceDetailsPresenterImpl(ServiceLocator.createRepository(context), this,
                ServiceLocator.provideSettings());

        // The event only sets a flag. Rebinding is deferred to onResume().
        EventBus.subscribe("deviceUpdatedWithConsumerProductID", this,
                new Action1<Object>() {
                    @Override public void call(Object s) {
                        com.orhanobut.logger.Logger.d("Update Bus Called Device Detail Fragment");
                        refreshNeeded = true;
                    }
                });
    }

    /**
     * Rebinds at most once per event. For example, two events received while paused still cause a
     * single configureSerialSection and bindProductDetails pass.
     */
    @Override public void onResume() {
        super.onResume();

        if (refreshNeeded) {
            refreshNeeded = false;
            configureSerialSection();
            bindProductDetails();
        }
    }

    /**
     * Called by DeviceDetailsPresenterImpl's constructor, so the presenter exists once
     * onViewCreated has run.
     */
    @Override public void setPresenter(MyDeviceDetailsContract.DeviceDetailsPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Arguments are read first. If they carry no product, the host must be a
     * MyDeviceDetailsScreen, because the cast would otherwise throw, and the host's edit flag then
     * overrides the argument's flag.
     */
    @Override public void initialize() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            this.product = bundle.getParcelable("ConsumerProduct");
            this.editMode = bundle.getBoolean("IsEditMode", false);
            // Defaults to 1 when the key is absent.
            this.flow = bundle.getInt("FLOW", 1);
        }

        if (this.product == null) {
            this.product = ((MyDeviceDetailsScreen) getActivity()).getProduct();
            this.editMode = ((MyDeviceDetailsScreen) getActivity()).isEditMode;
        }

        // With no product from either source, nothing is bound and the views keep their layout
        // defaults.
        if (this.product != null) {
            configureSerialSection();
            bindProductDetails();

            // Models are fetched only when a product ID is known, and the result arrives in
            // showModelNames.
            if (product.getProductID() != 0) {
                HashMap<String, Object> params = new HashMap<>();
                params.put("ProductID", product.getProductID());
                presenter.fetchModelNames(params);
            }
        }
    }

    /**
     * Puts every control back into read-only defaults first, then applies the product's values and
     * flags in order, so later checks override earlier visibility settings. It ends by reopening
     * edit mode when the flag is still set.
     */
    public void bindProductDetails() {

        // Logs the whole product as JSON through Gson.
        com.orhanobut.logger.Logger.i(new Gson().toJson(this.product));

        // When the model row is hidden, IMEI 2 gets the Done keyboard action instead of the
        // default.
        if (product.isShowModelNumber()) {
            llModelNo.setVisibility(View.VISIBLE);
        } else {
            etProductAlternateKey.setImeOptions(EditorInfo.IME_ACTION_DONE);
            llModelNo.setVisibility(View.GONE);
        }

        // Replaces any existing filters with a single cap at the product's maximum IMEI length,
        // for both IMEI fields.
        etProductUniqueId
                .setFilters(new InputFilter[]{ new InputFilter.LengthFilter(product.getMaxValidIMEILength())});

        etProductAlternateKey
                .setFilters(new InputFilter[]{ new InputFilter.LengthFilter(product.getMaxValidIMEILength())});

        // Defaults for read-only mode: update buttons and the close icon are hidden, and the edit
        // icon and the status text are shown.
        tagDivider.setVisibility(View.GONE);
        dividerTagUnderWarranty.setVisibility(View.GONE);
        btnUpdate.setVisibility(View.GONE);
        btnUpdateTag.setVisibility(View.GONE);
        ivEdit.setVisibility(View.VISIBLE);
        ivClose.setVisibility(View.GONE);
        llWarrantySelector.setVisibility(View.GONE);
        tvInWaranty.setVisibility(View.VISIBLE);
        ivCalender.setVisibility(View.GONE);

        // Discards any date picked in an earlier edit session, so a cancelled edit does not carry
        // it into the next one.
        warrantySelected=false;
        warrantyDate=null;
        warrantyTillText="DDMMYY";

        // All inputs are locked here, and only showEditDetails re-enables them.
        etProductUniqueId.setEnabled(false);
        etProductAlternateKey.setEnabled(false);
        etProductSerial.setEnabled(false);
        etModelNumber.setEnabled(false);
        etProductTag.setEnabled(false);

        if (product.isUnderWarranty()) {
            tvInWaranty.setText("Seems to be in warranty");
            tvInWarantyDisclaimer.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(product.getWarrantyTill())) {
                // Both forms come from the same stored string: the ISO form can be sent back
                // unchanged, and the short form is shown.
                warrantyTillIso=DateUtils2.convertDate(product.getWarrantyTill(),"yyyy-MM-dd'T'HH:mm:ss.SSSZ");
                warrantyTillText = DateUtils2.convertDate(product.getWarrantyTill(),"dd MMM yyyy");
                // Dates around the epoch (or one that can't be read) stand for "no warranty date set"
                if (TextUtils.isEmpty(warrantyTillText) || warrantyTillText.contains("1970") || warrantyTillText.contains("1969") || warrantyTillText.contains("1971")) {
                    // For example, a WarrantyTill that converts to "01 Jan 1970" matches here, so
                    // the row is hidden and the text returns to the placeholder.
                    warrantyTillText = "DDMMYY";
                    tvWarrantyTillDate.setText(warrantyTillText);
                    rlWarrantyDate.setVisibility(View.GONE);
                } else {
                    tvWarrantyTillDate.setText(warrantyTillText);
                    rlWarrantyDate.setVisibility(View.VISIBLE);
                }
            }
            else
            {
                // An in-warranty product with no stored date shows no date row.
                rlWarrantyDate.setVisibility(View.GONE);
            }

        }
        else {
            tvInWarantyDisclaimer.setVisibility(View.VISIBLE);
            tvInWaranty.setText("Seems to be out of warranty");
            rlWarrantyDate.setVisibility(View.GONE);

        }
        // Fields are written only for non-empty values, so an empty value leaves whatever text the
        // field already holds.
        if (!TextUtils.isEmpty(product.getTagName())) {
            etProductTag.setText(product.getTagName());
        }
        if (!TextUtils.isEmpty(product.getModelNo())) {
            etModelNumber.setText(product.getModelNo());
        }
        // Brand ID 4 also shows the tag divider here, and puts AlternateUniqueKey into the serial
        // field.
        if (product.getBrandID() == 4) {
            tagDivider.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(product.getAlternateUniqueKey())) {
                etProductSerial.setText(product.getAlternateUniqueKey());
            }
        }
        else if (!TextUtils.isEmpty(product.getDownloadedDeviceUniqueKey())) {
            etProductSerial.setText(product.getDownloadedDeviceUniqueKey());
        }

        // Only subcategory ID 12 shows the IMEI rows. For brand ID 4 the second IMEI row is hidden
        // as well.
        if (product.getProductSubCategoryID() == 12) {
            if (!TextUtils.isEmpty(product.getProductUniqueID())) {
                etProductUniqueId.setText(product.getProductUniqueID());
            }

            if (!TextUtils.isEmpty(product.getAlternateUniqueKey())) {
                etProductAlternateKey.setText(product.getAlternateUniqueKey());
            }

            if( product.getBrandID() == 4 ) {

                etProductAlternateKey.setVisibility(View.GONE);
                llIMEI2.setVisibility(View.GONE);
            }

        }
        else {
            // For every other subcategory both IMEI inputs and their rows are hidden.
            etProductUniqueId.setVisibility(View.GONE);
            etProductAlternateKey.setVisibility(View.GONE);
            llIMEI1.setVisibility(View.GONE);
            llIMEI2.setVisibility(View.GONE);

            if (!TextUtils.isEmpty(etProductSerial.getText().toString())) {
                etProductSerial.setText(product.getProductUniqueID());
            }

        }

        // Only the first matching case applies. A non-zero service request ID hides the edit icon;
        // otherwise verified, then app-downloaded products get their own divider and disclaimer
        // handling.
        if (product.getConsumerServiceRequestID()!=0)
        {
            ivEdit.setVisibility(View.GONE);
            tvInWarantyDisclaimer.setVisibility(View.GONE);

        }
        else if(product.isVerified() || product.getVerifiedByEngineer() == 1 )
        {
            tagDivider.setVisibility(View.VISIBLE);
            tvInWarantyDisclaimer.setVisibility(View.GONE);
        }
        else if (product.isAppDownlodedDevice()){
            dividerTagUnderWarranty.setVisibility(View.VISIBLE);
            if(!product.isUnderWarranty())
                tvInWarantyDisclaimer.setVisibility(View.VISIBLE);
        }
        else{
            if(!product.isUnderWarranty())
                tvInWarantyDisclaimer.setVisibility(View.VISIBLE);
        }

        // Falls back to "Phone" when the subcategory or its name is missing, giving the hint "eg.
        // My Phone".
        String type = "Phone";
        if (product.getProductSubCategory() != null
                && product.getProductSubCategory().getProductSubCategory() != null) {
            type = product.getProductSubCategory().getProductSubCategory();
        }
        etProductTag.setHint("eg. My " + type);

        com.orhanobut.logger.Logger.d((Object) ("IsEditable : " + product.isEditable() + " IsTagEditable : " + product.isTagEditable()));
        // A product whose tag alone is editable gets the edit icon back, even when the
        // service-request case above hid it.
        if (!product.isEditable() && product.isTagEditable()) {
            ivEdit.setVisibility(View.VISIBLE);
            tagDivider.setVisibility(View.VISIBLE);
            dividerTagUnderWarranty.setVisibility(View.GONE);
        }
        // Brand ID 4 is excluded because configureSerialSection sends its edit flow to
        // SerialIMEIActivity instead.
        if (editMode) {
            if (product.getBrandID() != 4){
                showEditDetails();
            }
        }

    }

    /**
     * These presenter callbacks delegate to BaseFragment's loading and toast helpers with this
     * fragment's context.
     */
    @Override public void showProgress() {
        showLoading(context, "Processing", false);
    }

    @Override public void hideProgress() {
        hideLoading();
    }

    @Override public void showMessage(String message, boolean isSuccessful) {
        showToast(context, message, -1, 0, isSuccessful);
    }

    /**
     * Chooses one of three edit modes. A product whose tag alone is editable unlocks only the tag.
     * App-downloaded or verified products unlock the tag and, in one case, the warranty selector.
     * All other products unlock every field plus the warranty selector.
     */
    @OnClick public void showEditDetails() {
        if (!product.isEditable() && product.isTagEditable()) {
            tagDivider.setVisibility(View.VISIBLE);
            etProductTag.setEnabled(true);
            etProductTag.requestFocus();
            showKeyboard(etProductTag);
            btnUpdateTag.setVisibility(View.VISIBLE);
            llWarrantySelector.setVisibility(View.GONE);
            tvInWaranty.setVisibility(View.VISIBLE);
            ivCalender.setVisibility(View.GONE);
            warrantySelected=false;

            ivClose.setVisibility(View.VISIBLE);

            ivEdit.setVisibility(View.GONE);
        } else {
            // Only the tag input is enabled here. The IMEI, serial and model fields stay locked
            // from the bind.
            if(product.isAppDownlodedDevice() || product.isVerified() || product.getVerifiedByEngineer() == 1 ){
                tagDivider.setVisibility(View.VISIBLE);
                etProductTag.setEnabled(true);
                etProductTag.requestFocus();
                llWarrantySelector.setVisibility(View.GONE);
                llWarrantySelector.setVisibility(View.GONE);
                tvInWaranty.setVisibility(View.VISIBLE);
                ivCalender.setVisibility(View.GONE);
                warrantySelected=false;
                // Inside this branch the test is true only for an app-downloaded product that is
                // neither verified nor engineer-verified and whose brand ID is not 4. Only that
                // product gets the Yes/No selector, preset from isUnderWarranty.
                if((!product.isVerified() && product.getVerifiedByEngineer() != 1 ) && (product.getBrandID() != 4 ) ){
                    rlWarrantyDate.setVisibility(View.VISIBLE);
                    ivCalender.setVisibility(View.VISIBLE);
                    llWarrantySelector.setVisibility(View.VISIBLE);
                    tvInWaranty.setVisibility(View.GONE);
                    if(product.isUnderWarranty())
                    {
                        btnYes.setSelected(true);
                        btnNo.setSelected(false);
                    }
                    else{
                        btnNo.setSelected(true);
                        btnYes.setSelected(false);
                    }
                    switchWarrantyDateSelect.setChecked(product.isUnderWarranty());
                    warrantySelected=true;
                    tagDivider.setVisibility(View.GONE);
                }
                // An out-of-warranty product shows no date row, even with the selector visible.
                if(!product.isUnderWarranty()){
                    rlWarrantyDate.setVisibility(View.GONE);
                }
                showKeyboard(etProductTag);
                btnUpdateTag.setVisibility(View.VISIBLE);
                ivEdit.setVisibility(View.GONE);
                ivClose.setVisibility(View.VISIBLE);

            } else {
                // Full edit mode: every input is unlocked, and btnUpdate submits through
                // updateDetails.
                etProductUniqueId.setEnabled(true);
                etProductAlternateKey.setEnabled(true);
                etProductSerial.setEnabled(true);
                etModelNumber.setEnabled(true);
                etProductTag.setEnabled(true);

                etProductTag.requestFocus();

                // Presets Yes or No from the stored status. Only Yes arms the date picker and
                // shows the date row.
                if(product.isUnderWarranty())
                {
                    switchWarrantyDateSelect.setChecked(true);

                    btnYes.setSelected(true);
                    btnNo.setSelected(false);

                    warrantySelected=true;
                    rlWarrantyDate.setVisibility(View.VISIBLE);
                    ivCalender.setVisibility(View.VISIBLE);
                }
                else{
                    btnNo.setSelected(true);
                    btnYes.setSelected(false);
                    rlWarrantyDate.setVisibility(View.GONE);
                }
                btnUpdate.setVisibility(View.VISIBLE);
                llWarrantySelector.setVisibility(View.VISIBLE);
                tvInWaranty.setVisibility(View.GONE);

                // Brand ID 4 also gets the tag update button in full edit mode.
                if(product.getBrandID() == 4 ) {
                    tagDivider.setVisibility(View.VISIBLE);
                    btnUpdateTag.setVisibility(View.VISIBLE);
                }
                ivEdit.setVisibility(View.GONE);
                ivClose.setVisibility(View.VISIBLE);
            }

            // The switch makes the same view and state changes as setWarrantyStatusYes and
            // setWarrantyStatusNo. It also updates btnYes and btnNo, because validateAndCollect
            // decides warranty status from btnYes alone.
            switchWarrantyDateSelect.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                // A listener attached by an earlier call stays on the switch, so the setChecked
                // calls above fire it whenever they change the checked state.
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    if (isChecked)
                    {
                        btnYes.setSelected(true);
                        btnNo.setSelected(false);
                        tvWarrantyTillDate.setText(warrantyTillText);
                        rlWarrantyDate.setVisibility(View.VISIBLE);
                        tvInWaranty.setText("Seems to be in warranty");
                        warrantySelected=true;
                        tvInWarantyDisclaimer.setVisibility(View.GONE);
                    }
                    else
                    {
                        btnYes.setSelected(false);
                        btnNo.setSelected(true);
                        rlWarrantyDate.setVisibility(View.GONE);
                        // Turning the switch off drops the picked date in both forms, so a later
                        // save sends the epoch date.
                        warrantyTillText = "DDMMYY";
                        warrantyTillIso = null;
                        tvInWaranty.setText("Seems to be out of warranty");

                        warrantySelected=false;
                        tvInWarantyDisclaimer.setVisibility(View.VISIBLE);
                    }
                }

        }

            );
        }
    }

    /**
     * Cancels editing by rebinding from the unchanged product, which throws away typed text and
     * warranty choices. It needs an attached activity for getCurrentFocus.
     */
    @OnClick public void hideEditDetails() {

        View view = getActivity().getCurrentFocus();
        if (view != null) view.clearFocus();

        hideKeyboard();
        clearEditMode();
        bindProductDetails();
    }

    /**
     * A record without ModelName yields the string "null", because of the string concatenation.
     * With a threshold of 1, suggestions appear after one typed character.
     */
    @Override public void showModelNames(ArrayList<HashMap<String, Object>> modelRecords) {

        List<String> modalNames = new ArrayList<>();
        for (HashMap<String, Object> m : modelRecords) {
            modalNames.add("" + m.get("ModelName"));
        }

        ArrayAdapter<String> adapter = new ArrayAdapter<>(context,
                android.R.layout.simple_list_item_1, modalNames);
        etModelNumber.setAdapter(adapter);
        etModelNumber.setThreshold(1);

        etModelNumber.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View arg0, MotionEvent arg1) {
                // Returning false lets the normal touch handling (focus and cursor placement) run
                // after the full list is shown.
                etModelNumber.showDropDown();
                return false;
            }
        });

    }


    /**
     * Receives the result of the SelectDateFragment opened in setDateWarrantyTill.
     */
    @Override
    public void onDateSelected(Calendar calendar) {
        setWarrantyDate(calendar);
    }

    /**
     * Stores the calendar and derives both forms from it: "dd MMM yyyy" for display, and the ISO
     * pattern for the WarrantyTill value sent on save.
     */
    public void setWarrantyDate(Calendar calendar) {


        warrantyDate = calendar;
        String dateRes = DateUtils2.formatCalendar(warrantyDate, "dd MMM yyyy");
        warrantyTillText = dateRes;
        tvWarrantyTillDate.setText(dateRes);
        warrantyTillIso=DateUtils2.formatCalendar(warrantyDate, "yyyy-MM-dd'T'HH:mm:ss.SSSZ");

    }

    /**
     * Shows whatever warrantyTillText currently holds, so Yes without a picked date displays
     * "DDMMYY".
     */
    @OnClick public void setWarrantyStatusYes() {
        btnYes.setSelected(true);
        btnNo.setSelected(false);
        tvWarrantyTillDate.setText(warrantyTillText);
        rlWarrantyDate.setVisibility(View.VISIBLE);
        tvInWaranty.setText("Seems to be in warranty");
        warrantySelected=true;
        tvInWarantyDisclaimer.setVisibility(View.GONE);

    }

    /**
     * Clears both date forms and disarms the picker.
     */
    @OnClick public void setWarrantyStatusNo() {

        btnYes.setSelected(false);
        btnNo.setSelected(true);
        rlWarrantyDate.setVisibility(View.GONE);
        warrantyTillText = "DDMMYY";
        warrantyTillIso = null;
        tvInWaranty.setText("Seems to be out of warranty");

        warrantySelected=false;
        tvInWarantyDisclaimer.setVisibility(View.VISIBLE);

    }


    /**
     * Does nothing unless a Yes state is active. warrantyDate is set to the current time before
     * the dialog opens, and onDateSelected later replaces it.
     */
    @OnClick public void setDateWarrantyTill() {

        if (warrantySelected ) {
            hideKeyboard();
            warrantyDate = Calendar.getInstance();
            SelectDateFragment sdf = SelectDateFragment.newInstance(DeviceDetailsFragment.this,
                    "This device is in warranty till...", true);
            sdf.show(getActivity().getSupportFragmentManager(), "selectDate");
        }
    }

    /**
     * Copies the old product's device state, config, brand, subcategory and product objects onto
     * the returned product before replacing it, so the rebind and the host keep them. A null
     * result leaves the old product in place, and it is rebound.
     */
    @Override public void showDevice(ConsumerProduct consumerProduct) {
        clearEditMode();
        if (consumerProduct != null && product != null) {
            consumerProduct.setDeviceState(product.getDeviceState());
            consumerProduct.setProductConfig(product.getProductConfig());
            consumerProduct.setBrand(product.getBrand());
            consumerProduct.setProductSubCategory(product.getProductSubCategory());
            consumerProduct.setProduct(product.getProduct());
            product = consumerProduct;
            ((MyDeviceDetailsScreen) getActivity()).setProduct(product);
        }

        hideEditDetails();
    }

    /**
     * Builds 1 Jan 1970 at the current time of day in the default time zone. bindProductDetails
     * treats this value as no date, because its display text contains a year from 1969 to 1971.
     */
    public String getEpochWarrantyDate()
    {
        Calendar warrantyCalendar = Calendar.getInstance();
        warrantyCalendar.set(Calendar.DATE, 1);
        warrantyCalendar.set(Calendar.MONTH, 0);
        warrantyCalendar.set(Calendar.YEAR, 1970);
        String warrantyDate1 = DateUtils2.formatCalendar(warrantyCalendar, "yyyy-MM-dd'T'HH:mm:ss.SSSZ");

        return warrantyDate1;
    }

    /**
     * Brand ID 4 and verified products submit only the tag. App-downloaded products add the
     * warranty fields. Every other product also has both IMEIs validated and sends the IMEI,
     * serial and model fields.
     */
    @OnClick public void updateDetails() {

        hideKeyboard();
        if (product.getBrandID() == 4) {
                if (validateAndCollect(false,false)) {
                    submitUpdate();
                }
            }
            else {
                if(product.isVerified() || product.getVerifiedByEngineer() == 1)
                {
                    if (validateAndCollect(false, false)) {
                        submitUpdate();
                    }
                }
                else if(product.isAppDownlodedDevice()){
                     if (validateAndCollect(true,false)) {
                        submitUpdate();
                    }
                }
            else if (validateAndCollect(true,true)) {
                submitUpdate();
            }
        }
    }

    /**
     * The registered ID takes precedence and is flagged true. When both IDs are zero, no request
     * is made and no message is shown.
     */
    private void submitUpdate() {
        if (product.getConsumerProductID() != 0) {
            presenter.updateDevice(product.getConsumerProductID(), updateParams, true);
        } else if (product.getConsumerUnregisteredProductID() != 0) {
            presenter.updateDevice(product.getConsumerUnregisteredProductID(), updateParams, false);
        }
    }

    /**
     * Warranty values are collected before the IMEIs are validated. A failed IMEI therefore
     * returns false with a partly filled map and moves focus to the invalid field.
     */
    private boolean validateAndCollect(boolean warranty,boolean imeis ) {
        updateParams = new HashMap<>();

        String imei1 = etProductUniqueId.getText().toString().trim();
        String imei2 = etProductAlternateKey.getText().toString().trim();
        String serial = etProductSerial.getText().toString().trim();
        String model = etModelNumber.getText().toString().trim();
        String tag = etProductTag.getText().toString().trim();


        if (warranty) {
            if (btnYes.isSelected())
            {
                updateParams.put(KEY_IS_UNDER_WARRANTY, true);

                // For example, choosing Yes without picking a date leaves warrantyTillIso null, so
                // the epoch date is sent and a later bind hides the date row.
                if (warrantyTillIso!=null && !warrantyTillIso.equals("")) {
                    updateParams.put(KEY_WARRANTY_TILL, warrantyTillIso);
                }
                else {
                    warrantyTillIso = getEpochWarrantyDate();
                    updateParams.put(KEY_WARRANTY_TILL, warrantyTillIso);
                }
            }
            else
            {
                updateParams.put(KEY_IS_UNDER_WARRANTY, false);
                // No always sends the epoch date, replacing any date picked earlier.
                warrantyTillIso = getEpochWarrantyDate();
                    updateParams.put(KEY_WARRANTY_TILL, warrantyTillIso);

            }
        }

        if (imeis) {
            // IMEI 1 is checked first, so IMEI 2 is not reported until IMEI 1 passes.
            if (!product.isValidIMEI(imei1, false)) {
                showMessage("Please enter valid IMEI 1", true);
                etProductUniqueId.requestFocus();
                return false;
            } else if (!product.isValidIMEI(imei2, false)) {
                showMessage("Please enter valid IMEI 2", true);
                etProductAlternateKey.requestFocus();
                return false;
            } else {
                updateParams.put(KEY_PRODUCT_UNIQUE_ID, imei1);
                updateParams.put(KEY_ALTERNATE_UNIQUE_KEY, imei2);
                updateParams.put(KEY_DOWNLOADED_DEVICE_UNIQUE_KEY, serial);
                updateParams.put(KEY_MODEL_NO, model);
            }
        }
        // The tag is sent on every successful path, even when it is empty.
        updateParams.put(KEY_TAG_NAME, tag);
        return true;
    }

    /**
     * Decides, for brand ID 4, between inline editing for verified products and the
     * SerialIMEIActivity flow for unverified ones. For other brands it hides the add-serial label.
     */
    void configureSerialSection() {
        if (product.getBrandID() == 4) {
            tagDivider.setVisibility(View.VISIBLE);
            llModelNo.setVisibility(View.GONE);
            // The inline detail block is hidden here, and tapping the label opens
            // SerialIMEIActivity with the current product.
            if(!product.isVerified() && product.getVerifiedByEngineer() != 1) {
                llEditDeviceDetails.setVisibility(View.GONE);
                tvAddSerial.setVisibility(View.VISIBLE);
                updateSerialLabel();
                tvAddSerial.setClickable(true);
                tvAddSerial.setOnClickListener(new View.OnClickListener() {
                    @Override public void onClick(View v) {
                        startActivity(SerialIMEIActivity.createIntent(context, "deviceDetails", product));
                        getActivity().overridePendingTransition(R.anim.enter_from_right, R.anim.stay);
                    }
                });

                // Edit mode is cleared before launching, so the activity starts once and later
                // binds do not reopen edit mode.
                if (editMode) {
                    clearEditMode();
                    startActivity(SerialIMEIActivity.createIntent(context, "deviceDetails", product));
                    getActivity().overridePendingTransition(R.anim.stay, R.anim.stay);
                }
            }
            else{
                llEditDeviceDetails.setVisibility(View.VISIBLE);
                tvAddSerial.setVisibility(View.GONE);
                tvAddSerial.setClickable(false);

            }
        } else {
            tvAddSerial.setVisibility(View.GONE);
            tagDivider.setVisibility(View.GONE);
        }
    }

    /**
     * For example, subcategory ID 12 keeps "+ Add Serial or IMEI Number", while any ID not listed
     * gets "+ Add Serial Number".
     */
    void updateSerialLabel() {
        String txt = "+ Add Serial or IMEI Number";
        switch (product.getProductSubCategoryID()) {
            case -1:
            case 0:
            case 12:
            case 13:
            case 18:
                break;
            default:
                txt = "+ Add Serial Number";
        }
        tvAddSerial.setText(txt);
    }


    /**
     * Both flags, local and host, are cleared, because the fallback in initialize() reads edit
     * mode back from the host.
     */
    private void clearEditMode() {
        editMode = false;
        // Does nothing for the host flag while detached or hosted by another activity, but the
        // local flag is always cleared.
        if (getActivity() != null && getActivity() instanceof MyDeviceDetailsScreen) {
            ((MyDeviceDetailsScreen) getActivity()).isEditMode = false;
        }
    }
}
