/*
 * Screen where the user types a product name, and also a brand name when the Intent carried no
 * brand, to add a device. onCreate reads the Intent and builds a presenter, which reaches this
 * screen only through setPresenter. showProgress then lays out the form for the brand-known or
 * brand-unknown case and attaches one text watcher to both fields. A click validates the text and
 * sends a field map to the presenter. showProduct then logs an analytics event, opens the
 * request-response screen and finishes this one. The brand, product and subCategory fields carry
 * state between these steps.
 */
package alrelio.android.consumer.addDevice;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.HashMap;

import oneplus.consumer.store.R;

import alrelio.android.consumer.ServiceLocator;
import alrelio.android.consumer.common.BaseActivity;
import alrelio.android.consumer.data.models.Brand;
import alrelio.android.consumer.data.models.ConsumerProduct;
import alrelio.android.consumer.data.models.ProductSubCategory;
import alrelio.android.consumer.ownership.models.Product;
import alrelio.android.consumer.service.raiseRequestResponse.RaiseRequestResponseActivity;
import alrelio.android.consumer.util.CleverTapTracker;
import alrelio.android.consumer.util.StringUtils;

public class AddUnregisteredDeviceActivity extends BaseActivity implements AddDeviceContract.AddDeviceView {

    // Set to true if want to use adjustResize input
    public static boolean useResizeInput = false;

    /**
     * Passed on unchanged as the "listener" extra to the next screen, and stays 4 when the Intent
     * has no such extra.
     */
    int requestCode = 4;

    /**
     * Comes from the Intent. When it is null, addDevice creates it from the typed name, and from
     * then on the screen behaves as brand-known.
     */
    Brand brand;

    /**
     * Created in addDevice and read again in showProduct, so showProduct uses what the last
     * addDevice call built.
     */
    Product product;

    /**
     * Must come from the Intent, because addDevice reads its ID without a null check.
     */
    ProductSubCategory subCategory;

    /**
     * Assigned only through setPresenter. addDevice dereferences it, so it must be set before any
     * click.
     */
    AddDeviceContract.AddDevicePresenter submitter;

    @BindView(R.id.llBrandName)
    LinearLayout llBrandName;

    @BindView(R.id.etDeviceName)
    EditText etDeviceName;

    @BindView(R.id.etBrandName)
    EditText etBrandName;

    @BindView(R.id.btnUpdate)
    Button btnUpdate;

    @BindView(R.id.btnUpdateFull)
    Button btnUpdateFull;

    String serviceCategory = "";

    /**
     * Filled from the Intent's screenTag extra and compared in showProduct to choose the analytics
     * source.
     */
    String screenTag = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Reads the static flag, so setting it affects every instance created afterward. The
        // keyboard starts hidden and the window resizes around it.
        if (useResizeInput)
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setContentView(R.layout.activity_add_unsupported_device);
        // Loaded before the presenter is built, so brand, subCategory and screenTag are in place
        // for the view callbacks that follow.
        loadIntentData();
        // The instance is not kept here; submitter comes only from setPresenter.
        new AddDevicePresenterImpl(
                ServiceLocator.createRepository(context),
                this,
                ServiceLocator.provideSettings()
        );
    }

    @Override
    protected void onResume() {
        super.onResume();
        CleverTapTracker.getInstance(this).pushScreenViewed("Add Unregistered Product", "");
    }

    private void loadIntentData() {
        Intent intent = getIntent();
        if (intent != null) {
            subCategory = intent.getParcelableExtra("SUBCATEGORY");
            brand = intent.getParcelableExtra("Brand");
            screenTag = intent.getStringExtra("screenTag");
            serviceCategory = intent.getStringExtra("ServiceCategory");

            requestCode = intent.getIntExtra("listener", 4);
        }
    }

    @Override
    public void setPresenter(AddDeviceContract.AddDevicePresenter presenter) {
        submitter = presenter;
    }

    @Override
    public void showProgress() {
        // Sets up the form rather than a spinner. With a known brand, the brand row and btnUpdate
        // are hidden and btnUpdateFull is shown. Otherwise the brand field takes focus.
        String title = "Brand & Product";
        if (brand != null) {
            title = "Product";
            llBrandName.setVisibility(View.GONE);
            etDeviceName.requestFocus();
            btnUpdate.setVisibility(View.GONE);
            btnUpdateFull.setVisibility(View.VISIBLE);
        } else {
            etBrandName.requestFocus();
            // Forces the keyboard open after 100 ms so the focused brand field is ready for
            // typing. In the brand-known case the keyboard opens in onEnterAnimationComplete
            // instead.
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
                }
            }, 100);
        }
        setupToolbar(title, R.color.toolbar_text, R.color.toolbar, R.drawable.ic_back);
        // One watcher serves both fields and re-reads both texts on every change.
        etBrandName.addTextChangedListener(textWatcher);
        etDeviceName.addTextChangedListener(textWatcher);
    }

    @Override
    public void hideProgress() {
        showLoading(context, "", false);
    }

    @Override
    public void showEmpty() {
        hideLoading();
    }

    @Override
    public void showMessage(String message, boolean isError) {
        showToast(context, message, -1, 0, isError);
    }

    /**
     * Bound to both buttons. Checks the brand first, then the product, and returns after the first
     * failing toast. For example, brand text "  X1 " becomes brand name "X1", while an all-space
     * product name stops with the product toast and leaves the new Brand assigned.
     */
    @OnClick({R.id.btnUpdate, R.id.btnUpdateFull})
    public void addDevice () {
        hideKeyboard();
        if (brand == null) {
            String brandName = etBrandName.getText().toString().trim();
            if (!StringUtils.isNotEmpty(brandName)) {
                showToast(context, "Please enter a valid brand name", -1, 0, true);
                return;
            }
            // This Brand carries only a name, so BrandID in the map is whatever a fresh Brand
            // returns.
            brand = new Brand();
            brand.setBrandName(brandName);

        }

        String deviceName = etDeviceName.getText().toString().trim();
        if (!StringUtils.isNotEmpty(deviceName)) {
            showToast(context, "Please enter a valid product name", -1, 0, true);
            return;
        }

        // Only the name is set on the Product, so ProductID in the map is whatever a fresh Product
        // returns.
        product = new Product();
        product.setProductName(deviceName);
        HashMap<String, Object> productMap = new HashMap<>();
        productMap.put("ConsumerID", getConsumerId());
        productMap.put("BrandID", brand.getBrandID());
        productMap.put("ProductSubCategoryID", subCategory.getProductSubCategoryId());
        productMap.put("ProductID", product.getProductID());
        // New devices are sent with no service request linked and marked active.
        productMap.put("ConsumerServiceRequestID", 0);
        productMap.put("IsActive", true);

        productMap.put("Brand", brand.getBrandName());
        productMap.put("ProductName", product.getProductName());

        submitter.addDevice(productMap);
    }

    @Override
    public void showProduct(ConsumerProduct productMap) {
        // A null reply is replaced by an empty ConsumerProduct. Either way, the local subCategory,
        // product and brand overwrite its fields, so the next screen gets what the user entered.
        if (productMap == null)
            productMap = new ConsumerProduct();
        productMap.setProductSubCategory(subCategory);
        productMap.setProduct(product);
        productMap.setBrand(brand);

        HashMap<String, Object> map = new HashMap<>();
        if (productMap.getProduct() != null)
            map.put("Category", productMap.getProductSubCategory().getProductSubCategory());
        if (productMap.getBrand() != null)
            map.put("Brand", productMap.getBrand().getBrandName());
        if (productMap.getProduct() != null)
            map.put("DeviceName", productMap.getProduct().getProductName());

        // The match ignores case. For example, "SelectDeviceActivity" adds Source "SelectDevices",
        // this class's own name adds Type "Unregistered" instead of a Source, and any other tag
        // adds neither.
        if (screenTag.equalsIgnoreCase("MyDeviceFragment"))
            map.put("Source", "MyDevices");
        else if (screenTag.equalsIgnoreCase("SelectDeviceActivity"))
            map.put("Source", "SelectDevices");
        else if (screenTag.equalsIgnoreCase("BannerAddDevice"))
            map.put("Source", "Banner");
        else if (screenTag.equalsIgnoreCase("AddUnregisteredDeviceActivity"))
            map.put("Type", "Unregistered");

        map.put("Method", "User Added");

        CleverTapTracker.getInstance(this).pushEvent("Add Device", map, false);


        // The request code travels on as the same "listener" extra. finish removes this form, so
        // Back from the next screen does not return to it.
        Intent intent = new Intent(this, RaiseRequestResponseActivity.class);
        intent.putExtra("ConsumerProduct", productMap);
        intent.putExtra("listener", requestCode);
        startActivity(intent);

        finish();
    }

    @Override
    public void onBackPressed() {
        // The custom exit animation makes this screen slide out to the right.
        super.onBackPressed();
        hideKeyboard();
        overridePendingTransition(R.anim.stay, R.anim.exit_to_right);
    }

    @Override
    protected void onDestroy() {
        // execute2 runs only if a presenter was attached through setPresenter.
        if (submitter != null) {
            submitter.execute2();
        }
        super.onDestroy();
    }

    @Override
    public void onEnterAnimationComplete() {
        super.onEnterAnimationComplete();
        // Runs after the enter transition. The keyboard is forced open for the product field only
        // when a brand is known and that field is still blank.
        if (brand != null) {
            String deviceName = etDeviceName.getText().toString().trim();
            if (!StringUtils.isNotEmpty(deviceName)) {
                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.toggleSoftInputFromWindow(etDeviceName.getWindowToken(), InputMethodManager.SHOW_FORCED, 0);
            }
        }
    }

    /**
     * With no brand, btnUpdate shows only once both fields hold non-blank text. With a brand,
     * btnUpdateFull stays visible and only its look changes: the divider colour while the product
     * name is blank, the accent drawable otherwise. Clicks are still validated in addDevice.
     */
    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence s, int i, int i1, int i2) {
            String brandName = etBrandName.getText().toString();
            String deviceName = etDeviceName.getText().toString();
            if (brand == null) {
                if (brandName.trim().isEmpty() || deviceName.trim().isEmpty()) {
                    btnUpdate.setVisibility(View.GONE);
                } else {
                    btnUpdate.setVisibility(View.VISIBLE);
                }
            } else if (deviceName.trim().isEmpty()) {
                btnUpdateFull.setBackgroundColor(ContextCompat.getColor(context, R.color.background_divider_spacing));
                btnUpdateFull.setTextColor(ContextCompat.getColor(context, R.color.colorAccentText));
            } else {
                btnUpdateFull.setBackground(ContextCompat.getDrawable(context, R.drawable.accent_full_button_cornerless));
                btnUpdateFull.setTextColor(ContextCompat.getColor(context, R.color.colorAccentText));
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    };
}
