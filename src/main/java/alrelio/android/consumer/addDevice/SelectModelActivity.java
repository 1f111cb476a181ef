/*
 * Lets the user pick a brand and then a product for a given subcategory, then sends the choice to
 * the next flow chosen by the "listener" extra. Each instance handles one step. With no Brand
 * extra it lists brands, and picking one starts a new copy of this activity that carries that
 * brand and lists products. The view asks the presenter to load or filter lists and shows whatever
 * reaches showFilteredBrands and showFilteredModels; both rebuild the adapter and register click
 * handlers on the shared itemClickHolder. A chosen product opens the estimator, serial/IMEI entry
 * or the details screen, is added directly, or becomes an add-device request whose result is
 * handled in showProduct.
 */
package alrelio.android.consumer.addDevice;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.HashMap;

import oneplus.consumer.store.R;

import alrelio.android.consumer.ServiceLocator;
import alrelio.android.consumer.addDevice.gsx.SerialIMEIActivity;
import alrelio.android.consumer.addDevice.models.FixedAction;
import alrelio.android.consumer.common.BaseActivity;
import alrelio.android.consumer.common.StoreFlags;
import alrelio.android.consumer.data.models.Brand;
import alrelio.android.consumer.data.models.ConsumerProduct;
import alrelio.android.consumer.data.models.ProductSubCategory;
import alrelio.android.consumer.ownership.models.Product;
import alrelio.android.consumer.ownership.myDeviceDetails.MyDeviceExtraDetailsActivity;
import alrelio.android.consumer.service.claimFulfilment.claimRaise.UploadInvoiceActivity;
import alrelio.android.consumer.service.raiseRequestResponse.RaiseRequestResponseActivity;
import alrelio.android.consumer.service.serviceEstimator.ServiceEstimatorActivity;
import alrelio.android.consumer.user.profile.places.searchArea.SearchAreaActivity;
import alrelio.android.consumer.util.AppUtils;
import alrelio.android.consumer.util.CleverTapTracker;
import alrelio.android.consumer.util.betterAdapters.PositionClickListener;

public class SelectModelActivity extends BaseActivity implements DeviceSelectionContract.DeviceSelectionView{

    @BindView(R.id.rvModels) RecyclerView rvModels;
    @BindView(R.id.etSearchView) EditText etSearchView;
    @BindView(R.id.ivBack) ImageView ivBack;
    @BindView(R.id.tvTitleAddDevice) TextView tvTitleAddDevice;
    @BindView(R.id.tvAddDeviceBySerialOrIMEI) TextView tvAddDeviceBySerialOrIMEI;
    @BindView(R.id.llLoading) LinearLayout llLoading;
    @BindView(R.id.llAddDevice) LinearLayout llAddDevice;

    /**
     * Assigned only in setPresenter; onDestroy checks it for null.
     */
    DeviceSelectionContract.DeviceSelectionPresenter presenter;

    DeviceItemAdapter modelAdapter;
    /**
     * Decides what happens after a product is chosen: 1 opens the estimator, 2 serial/IMEI or
     * extra details, 3 a direct add, 4 an add-device request. It defaults to 4 both here and in
     * onCreate when the extra is absent.
     */
    private int listenerType = 4;
    private String serviceCategory = "";
    ProductSubCategory subCategory;
    Brand brand;
    Product product;

    boolean isSelect = false;
    /**
     * True while this instance lists brands. onCreate sets it when no Brand extra arrived, and
     * showFilteredModels clears it. It picks the title, the loader, the search branch, the screen
     * name sent to analytics, and whether openAddUnregistered passes a brand.
     */
    boolean isBrandStep = false;
    /**
     * Full lists that each search keystroke filters; setBrands and setModels replace them. Outside
     * store mode, onCreate seeds brands from the subcategory.
     */
    ArrayList<Product> products = new ArrayList<>();
    ArrayList<Brand> brands = new ArrayList<>();
    /**
     * One holder shared by every adapter built here, so the listeners set by setupBrandList,
     * setupProductList and setupAddUnregisteredClick serve whichever list is shown.
     */
    RowFactoryImpl itemClickHolder = new RowFactoryImpl();
    /**
     * True when the starter passed isPushed, as relaunchWithState and the subcategory screen do;
     * it picks the exit animation in finishWithTransition.
     */
    private boolean isPushed = false;
    String screenTag = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_brand_model);
        Intent intent = getIntent();

        subCategory = intent.getParcelableExtra("SUBCATEGORY");
        brand = intent.getParcelableExtra("Brand");

        isSelect = intent.getBooleanExtra("IS_SELECT", false);
        screenTag = intent.getStringExtra("screenTag");
        serviceCategory = intent.getStringExtra("ServiceCategory");
        listenerType = intent.getIntExtra("listener", 4);
        isPushed = intent.getBooleanExtra("isPushed",false);

        toolbar.setVisibility(View.GONE);

        // NULL safety
        if (null == subCategory) {
            // Without a subcategory nothing can be loaded, so no presenter is created here and the
            // list stays empty.
            showMessage("Something went wrong", true);
        } else {
            if (null == brand) {
                // No brand has been chosen yet, so this instance is the brand step.
                isBrandStep = true;

                // Outside store mode the brands come from the subcategory itself and are later
                // filtered with loadLocalBrands. Store mode fetches them through loadBrands
                // instead.
                if (!StoreFlags.storeMode) {
                    if (null == subCategory || null == subCategory.getBrand()) {
                        showMessage("Something went wrong", true);
                        // Returning here skips creating the presenter, so nothing loads.
                        return;
                    }

                    brands = subCategory.getBrand();
                }
            }

            // The instance is not kept in a field here; this class gets its presenter only through
            // setPresenter, and the loading starts in showProgress.
            new DeviceSelectionPresenterImpl(
                    ServiceLocator.createRepository(context),
                    this,
                    ServiceLocator.provideSettings()
            );
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The screen name follows the step decided in onCreate.
        if (isBrandStep)
            CleverTapTracker.getInstance(this).pushScreenViewed("Select Brand", "");
        else
            CleverTapTracker.getInstance(this).pushScreenViewed("Select Model", "");
    }

    @Override
    public void setPresenter(DeviceSelectionContract.DeviceSelectionPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Besides styling the back icon per flavor, this is where loading starts: it asks the
     * presenter for brands or models and attaches the search watcher.
     */
    @Override public void showProgress() {
        if(StoreFlags.defaultFlavor){
            ivBack.setImageResource(R.drawable.ic_back);
        } else if(StoreFlags.partnerFlavor || StoreFlags.secondPartnerFlavor){
            ivBack.setImageResource(R.drawable.ic_clear_black_24dp);
            ivBack.setColorFilter(ContextCompat.getColor(context, R.color.toolbar_cross));
        }

        if (isBrandStep) {
            etSearchView.setHint("Search here");
            tvTitleAddDevice.setText("Select Brand");
            if(StoreFlags.storeMode){
                presenter.loadBrands(subCategory);
            }
            else{
                presenter.loadLocalBrands(subCategory);
            }
        } else {
            etSearchView.setHint("Search here");
            tvTitleAddDevice.setText("Select Product");
            llAddDevice.setVisibility(View.GONE);

            // The serial/IMEI bar appears only for listener types 2 and 4 and only for brand ID 4;
            // otherwise it stays hidden. For the same types, addDeviceBySerialOrIMEl goes to
            // openSerialImeiOrDetails, which checks brand ID 4 again.
            switch (listenerType) {
                case 2:
                case 4:
                    if (null != brand) {
                        if (brand.getBrandID() == 4) {
                            llAddDevice.setVisibility(View.VISIBLE);
                            tvAddDeviceBySerialOrIMEI.setText("Add by " + AppUtils.getInstance().getIdentifierLabel(subCategory.getProductSubCategoryId()) + " Number");
                        }
                    }
                    break;
            }
            // brand is non-null on this path: isBrandStep is still false, which in onCreate means
            // a Brand extra arrived.
            if(StoreFlags.storeMode){
                presenter.loadFilteredModels(brand.getBrandID(), subCategory.getProductSubCategoryId());
            }
            else{
                presenter.loadModels(brand.getBrandID(), subCategory.getProductSubCategoryId());
            }

        }
        setupSearch();
    }

    @Override public void hideProgress() {
        llLoading.setVisibility(View.VISIBLE);
    }

    @Override
    public void showLoadingDialog(String message) {
        showLoading(context,"",false);
    }

    @Override public void showEmpty() {
        llLoading.setVisibility(View.GONE);
        hideLoading();
    }

    @Override
    public void showMessage(String message, boolean error) {
        showToast(context, message, -1, 0, error);
    }

    /**
     * The adapter is rebuilt from scratch for every result, including each search pass. The
     * add-unregistered row is appended only for listener type 4 in the default flavor. Example:
     * three brands give three rows, or four with that trailing action.
     */
    @Override public void showFilteredBrands(ArrayList<Brand> brands) {
        ArrayList<RowItem> allItems = new ArrayList<>(brands);

        switch (listenerType) {
            case 4:
                if(StoreFlags.defaultFlavor)
                    allItems.add(new FixedAction("Can't find your brand? Add one"));

                break;
        }

        modelAdapter = new DeviceItemAdapter(allItems, itemClickHolder);
        rvModels.setLayoutManager(new LinearLayoutManager(context));
        rvModels.setVisibility(View.VISIBLE);
        rvModels.setAdapter(modelAdapter);

        // Registers click handlers on the shared holder that the new adapter uses.
        setupBrandList();
        setupAddUnregisteredClick();
    }

    @Override public void showFilteredModels(ArrayList<Product> products) {
        // Clearing the flag makes later typing in the search box filter products rather than
        // brands.
        isBrandStep = false;
        ArrayList<RowItem> allItems = new ArrayList<>(products);

        switch (listenerType) {
            case 4:
                if(StoreFlags.defaultFlavor)
                    allItems.add(new FixedAction("Can't find your brand? Add one"));

                break;
        }

        modelAdapter = new DeviceItemAdapter(allItems, itemClickHolder);
        rvModels.setVisibility(View.VISIBLE);
        rvModels.setLayoutManager(new LinearLayoutManager(context));
        rvModels.setAdapter(modelAdapter);

        setupProductList();
        setupAddUnregisteredClick();
    }


/**
 * Stores the unfiltered brand list that searches start from; rows are shown only through
 * showFilteredBrands.
 */
@Override
public void setBrands(ArrayList<Brand> brands) {
    this.brands = brands;
}

    /**
     * Stores the unfiltered product list that searches start from; rows are shown only through
     * showFilteredModels.
     */
    @Override
    public void setModels(ArrayList<Product> products) {
        this.products = products;
    }

    /**
     * Opens a fresh copy of this activity with the same extras plus the chosen brand, so the new
     * instance starts in the model step. This instance is not finished, so going back returns to
     * the brand list. isPushed is forced to true so that the new copy exits to the right.
     */
    public void relaunchWithState() {
        Intent multipleBrandIntent = new Intent(SelectModelActivity.this.context,
                SelectModelActivity.class);

        multipleBrandIntent.putExtra("ServiceCategory", serviceCategory);
        multipleBrandIntent.putExtra("SUBCATEGORY", subCategory);
        multipleBrandIntent.putExtra("Brand", brand);
        multipleBrandIntent.putExtra("screenTag", screenTag);
        multipleBrandIntent.putExtra("listener", listenerType);
        multipleBrandIntent.putExtra("isPushed", true);
        startActivity(multipleBrandIntent);
        overridePendingTransition(R.anim.enter_from_right, R.anim.stay);
    }

    /**
     * The binding class wires this to the serial/IMEI label. product is cleared so that
     * openSerialImeiOrDetails sends -1 as the product ID. Listener types other than 2 and 4 do
     * nothing.
     */
    @OnClick
    public void addDeviceBySerialOrIMEl(){
        product = null;

        switch (listenerType) {
            case 2:
            case 4:
                openSerialImeiOrDetails();
                break;
        }
    }

    void setupBrandList() {
        PositionClickListener brandListener = new PositionClickListener() {
            @Override public void onItemClick(View v, Object brandItem, int position) {
                brand = (Brand) brandItem;

                relaunchWithState();

                // Rank is the clicked row's position as the adapter reports it.
                HashMap<String, Object> hm = new HashMap<>();

                hm.put("Brand",brand.getBrandName());
                hm.put("Rank",position);
                CleverTapTracker.getInstance(SelectModelActivity.this)
                        .pushEvent("Select Brand", hm, false);
            }
        };

        itemClickHolder.setBrandListener(brandListener);
    }

    void setupAddUnregisteredClick() {
        PositionClickListener addUnregisteredClickListener = new PositionClickListener() {
            @Override public void onItemClick(View v, Object brandItem, int position) {
                openAddUnregistered();
            }
        };

        itemClickHolder.setFixedActionListener(addUnregisteredClickListener);
    }
    void setupProductList() {
        PositionClickListener productListener = new PositionClickListener() {
            @Override public void onItemClick(View v, Object brandItem, int position) {
                product = (Product) brandItem;

                // product must be set before this call, because every branch of onProductSelected
                // reads it.
                onProductSelected();

                HashMap<String, Object> hm = new HashMap<>();

                hm.put("DeviceName",product.getProductName());
                hm.put("Rank",position);
                CleverTapTracker.getInstance(SelectModelActivity.this)
                        .pushEvent("Select Model", hm, false);
            }
        };

        itemClickHolder.setModelListener(productListener);
    }

    /**
     * Each keystroke filters the full stored list, not the previous result. The branch is chosen
     * by isBrandStep at the moment of typing, so once showFilteredModels has cleared it, searches
     * filter products.
     */
    void setupSearch() {
        etSearchView.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                    int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                    int count) {
                if (isBrandStep) {
                    presenter.filterBrands(etSearchView.getText().toString(), brands);
                } else {
                    presenter.filterModels(etSearchView.getText().toString(), products);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Wired to the back icon; hides the keyboard before leaving.
     */
    @OnClick void close() {
        hideKeyboard();
        onBackPressed();
    }

    @Override public void onBackPressed() {
        super.onBackPressed();
        // Replaces the exit animation right after super.onBackPressed has closed the activity.
        finishWithTransition();
    }


    /**
     * Pushed screens slide out to the right; all others slide down.
     */
    public void finishWithTransition() {
        if (isPushed)
            overridePendingTransition(R.anim.stay, R.anim.exit_to_right);
        else
            overridePendingTransition(R.anim.stay, R.anim.slide_down_bottom);
    }

    /**
     * Opens the manual add screen. The brand goes along only in the model step. The static
     * useResizeInput flag on the target is reset to false first and set to true only in that case,
     * so a value left from an earlier launch does not carry over.
     */
    private void openAddUnregistered() {
        Intent intent = new Intent(context, AddUnregisteredDeviceActivity.class);
        intent.putExtra("ServiceCategory", serviceCategory);
        intent.putExtra("SUBCATEGORY", subCategory);
        AddUnregisteredDeviceActivity.useResizeInput = false;
        if (!isBrandStep) {
            intent.putExtra("Brand", brand);
            AddUnregisteredDeviceActivity.useResizeInput = true;
        }
        intent.putExtra("screenTag","SelectDeviceActivity");
        intent.putExtra("listener", listenerType);
        intent.putExtra("isPushed", true);

        startActivity(intent);
        overridePendingTransition(R.anim.enter_from_right, R.anim.stay);

    }
    /**
     * Dispatches on listenerType; any value other than 1 to 4 ignores the click.
     */
    private void onProductSelected() {
        switch (listenerType) {
            case 1:
                openServiceEstimator();
                break;
            case 2:
                openSerialImeiOrDetails();
                break;
            case 3:
                addDeviceDirect();
                break;
            case 4:
                submitProductRequest();
                break;
        }
    }

    /**
     * Builds the add-device request for the presenter. Its only caller is the type 4 branch, so
     * IsActive resolves to true on that path; types 2 and 3 would send false.
     */
    private void submitProductRequest(){
        HashMap<String, Object> hashMap = new HashMap<>();

        hashMap.put("ConsumerID", getConsumerId());
        hashMap.put("BrandID", brand.getBrandID());
        hashMap.put("ProductSubCategoryID", subCategory.getProductSubCategoryId());
        hashMap.put("ProductID", product.getProductID());
        hashMap.put("ConsumerServiceRequestID", 0);
        hashMap.put("IsUnderWarranty", false);
        switch (listenerType) {
            case 2:
            case 3:
                hashMap.put("IsActive", false);
                break;
            default:
                hashMap.put("IsActive", true);
                break;
        }
        presenter.addDevice(hashMap);
    }

    @Override
    public void showProduct(ConsumerProduct consumerProduct){
        if(null == consumerProduct){
            consumerProduct = new ConsumerProduct();
            consumerProduct.setProductSubCategory(subCategory);
            consumerProduct.setProduct(product);
            consumerProduct.setBrand(brand);
        }

        HashMap<String,Object> hm = new HashMap<>();

        if(consumerProduct.getProductSubCategory() != null)
            hm.put("Category",consumerProduct.getProductSubCategory().getProductSubCategory());
        if(consumerProduct.getBrand()!= null)
            hm.put("Brand",consumerProduct.getBrand().getBrandName());
        if(consumerProduct.getProduct() != null)
            hm.put("DeviceName",consumerProduct.getProduct().getProductName());

        if(screenTag.equalsIgnoreCase("MyDeviceFragment"))
            hm.put("Source","MyDevices");
        else  if(screenTag.equalsIgnoreCase("SelectDeviceActivity"))
            hm.put("Source","SelectDevices");
        else if(screenTag.equalsIgnoreCase("BannerAddDevice"))
            hm.put("Source","Banner");
        else if(screenTag.equalsIgnoreCase("AddUnregisteredDeviceActivity"))
            hm.put("Type","Unregistered");
        hm.put("Method","User Added");

        CleverTapTracker.getInstance(this)
                .pushEvent("Add Device", hm, false);

        switch (listenerType) {
            case 2:
            case 3:
                openNextScreen(consumerProduct);
                break;
            default:
                openRaiseRequest(consumerProduct);
                break;
        }
    }

    /**
     * Builds an unsaved product from the current selection, with warranty set to false, and hands
     * it straight to the estimator.
     */
    private void openServiceEstimator() {
        ConsumerProduct consumerProduct = new ConsumerProduct();

        consumerProduct.setProduct(product);
        consumerProduct.setBrand(brand);
        consumerProduct.setProductSubCategory(subCategory);
        consumerProduct.setProductSubCategoryID(subCategory.getProductSubCategoryId());
        consumerProduct.setBrandID(brand.getBrandID());
        consumerProduct.setUnderWarranty(false);

        Intent estimatorIntent = ServiceEstimatorActivity.createIntent(context, consumerProduct,true);
        startActivity(estimatorIntent);

        overridePendingTransition(R.anim.enter_from_right, R.anim.stay);
    }

    /**
     * Like the estimator's product, but with the product ID set too. Nothing goes through the
     * presenter; the next screen receives the product directly.
     */
    private void addDeviceDirect(){
        ConsumerProduct product1 = new ConsumerProduct();
        product1.setProduct(product);
        product1.setProductID(product.getProductID());
        product1.setBrand(brand);
        product1.setBrandID(brand.getBrandID());
        product1.setProductSubCategory(subCategory);
        product1.setProductSubCategoryID(subCategory.getProductSubCategoryId());
        product1.setBrandID(brand.getBrandID());
        product1.setUnderWarranty(false);

        openNextScreen(product1);
    }

    /**
     * Brand ID 4 goes to serial/IMEI entry with the product ID, or with -1 when product is null,
     * as after addDeviceBySerialOrIMEl. Other brands go to the extra details screen, which
     * receives the full objects.
     */
    private void openSerialImeiOrDetails(){
        if(brand.getBrandID() == 4){
            Intent intentSrNo = SerialIMEIActivity.createServiceIntent(context, screenTag, subCategory.getProductSubCategoryId(),
                    product == null ? -1 : product.getProductID(), brand.getBrandID(), serviceCategory, listenerType);
            startActivity(intentSrNo);
            overridePendingTransition(R.anim.enter_from_right, R.anim.stay);
        }
        else{
            Intent intent= new Intent(context,MyDeviceExtraDetailsActivity.class);
            intent.putExtra("SUBCATEGORY",subCategory);
            intent.putExtra("Product detail",product);
            intent.putExtra("Brand",brand);
            intent.putExtra("screenTag",screenTag);
            intent.putExtra("isPushed",true);
            intent.putExtra("listener",listenerType);
            intent.putExtra("ServiceCategory",serviceCategory);
            startActivity(intent);
            overridePendingTransition(R.anim.enter_from_right, R.anim.stay);
        }
    }
    /**
     * Picks the next screen: invoice upload with ScreenType 120 when the product requires an
     * invoice, otherwise area search with 121. A null product keeps the area search. flow is 6 for
     * type 3 and 4 otherwise. Example: a type 3 product that requires an invoice opens
     * UploadInvoiceActivity with ScreenType 120 and flow 6.
     */
    private void openNextScreen(ConsumerProduct consumerProduct) {
        Class destinationActivity = SearchAreaActivity.class;
        int screenType = 121;

        if (null != consumerProduct) {
            if (consumerProduct.isInvoiceRequired()) {
                destinationActivity = UploadInvoiceActivity.class;
                screenType = 120;
            }
        }

        Intent intent = new Intent(context, destinationActivity);
        Bundle bundle = new Bundle();

        bundle.putParcelable("ConsumerProduct", consumerProduct);
        bundle.putString("ServiceCategory", serviceCategory);
        bundle.putBoolean("IsReturnResult", false);
        bundle.putInt("flow", listenerType == 3 ? 6 : 4);
        bundle.putInt("ScreenType", screenType);
        bundle.putBoolean("isPushed", true);

        intent.putExtras(bundle);
        startActivity(intent);
        overridePendingTransition(R.anim.enter_from_right, R.anim.stay);
    }

    private void openRaiseRequest(ConsumerProduct consumerProduct) {
        Intent intent = new Intent(SelectModelActivity.this, RaiseRequestResponseActivity.class);
        intent.putExtra("ConsumerProduct", consumerProduct);
        intent.putExtra("listener", listenerType);
        startActivity(intent);
        // Finishing removes this screen, so going back from the response screen skips the product
        // list.
        finish();
    }

    @Override
    protected void onDestroy() {
        // Skipped when setPresenter was never called.
        if (presenter != null) {
            presenter.execute2();
        }
        super.onDestroy();
    }
}
