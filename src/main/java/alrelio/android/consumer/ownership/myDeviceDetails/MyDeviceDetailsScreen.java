/*
 * Runs the device page as a TabLayout over a ViewPager of five fragments. onCreate reads the
 * intent extras and closes the page when no product came. It then builds the tabs and picks the
 * opening tab. Last it creates the presenter, which calls setPresenter back, and asks it for
 * eligible plans. The reply reaches showPlans, which stores the plan groups and rebuilds only the
 * overview tab so it reads them. Deletion runs from the menu through a confirmation sheet to the
 * presenter, and onDeviceDeleted closes the page.
 */
package alrelio.android.consumer.ownership.myDeviceDetails;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import java.util.ArrayList;
import java.util.HashMap;

import oneplus.consumer.store.R;

import alrelio.android.consumer.ServiceLocator;
import alrelio.android.consumer.common.BaseActivity;
import alrelio.android.consumer.data.models.ConsumerProduct;
import alrelio.android.consumer.insurance.models.PlanGroup;
import alrelio.android.consumer.ownership.mydevices.DeviceOverviewFragment;
import alrelio.android.consumer.ownership.mydevices.WarrantyProtectionFragment;
import alrelio.android.consumer.service.services.ServicesFragment;
import alrelio.android.consumer.util.CleverTapTracker;
import alrelio.android.consumer.util.DeviceInfo;
import alrelio.android.consumer.util.EventBus;

/**
 * The device page: one of the consumer's devices in tabs (overview, details, bills, services and
 * protection plans). The tabs take the device from the "ConsumerProduct" extra through
 * getProduct(), and the overview's plan cards come from getPlanGroups(), the device's eligible
 * plan groups. The menu deletes the device when its state allows it.
 */
public class MyDeviceDetailsScreen extends BaseActivity implements MyDeviceDetailsContract.PlanView {

    /**
     * Tab indices; they must match both the order of the titles array and the cases in getItem.
     */
    private static final int TAB_OVERVIEW = 0;
    private static final int TAB_DETAILS = 1;
    private static final int TAB_BILLS = 2;
    private static final int TAB_SERVICES = 3;
    private static final int TAB_PROTECTION = 4;

    /**
     * Item id of the delete entry, checked in onOptionsItemSelected.
     */
    private static final int MENU_DELETE = Menu.FIRST;

    @BindView(R.id.tlDeviceTabs)
    TabLayout tlDeviceTabs;
    @BindView(R.id.vpDeviceTabs)
    ViewPager vpDeviceTabs;

    /**
     * Opens the details tab in edit mode. DeviceDetailsFragment reads it and clears it once edit
     * mode has been shown.
     */
    public boolean isEditMode;

    /**
     * Replaced by setProduct; fragments already created keep the product they got in their
     * arguments.
     */
    private ConsumerProduct product;
    private String screenTag;
    /**
     * Starts empty, so getPlanGroups never returns null before the plans arrive.
     */
    private ArrayList<PlanGroup> planGroups = new ArrayList<>();
    private MyDeviceDetailsContract.PlanPresenter presenter;
    private DeviceTabsAdapter tabsAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_device_details);

        Intent intent = getIntent();
        product = intent.getParcelableExtra("ConsumerProduct");
        screenTag = intent.getStringExtra("screenTag");
        isEditMode = intent.getBooleanExtra("IsEditMode", false);
        // finish alone would not stop onCreate, so the return keeps the code below from using a
        // null product.
        if (product == null) {
            showMessage("Something went wrong", true);
            finish();
            return;
        }
        setupToolbar(product.getConsumerProductName(), R.color.toolbar_text, R.color.toolbar, R.drawable.ic_back);

        // The adapter is created here, before the presenter exists, so showPlans always has an
        // adapter to notify.
        tabsAdapter = new DeviceTabsAdapter(getSupportFragmentManager());
        vpDeviceTabs.setAdapter(tabsAdapter);
        tlDeviceTabs.setupWithViewPager(vpDeviceTabs);
        // Edit mode opens on the details; after a plan activation the page opens on the plans.
        if (isEditMode) {
            vpDeviceTabs.setCurrentItem(TAB_DETAILS);
        } else if ("PlanActivatedActivity".equals(screenTag)) {
            vpDeviceTabs.setCurrentItem(TAB_PROTECTION);
        }

        // The presenter registers itself through setPresenter.
        new ProductActionsPresenter(ServiceLocator.createRepository(context), this, ServiceLocator.provideSettings());
        // Relies on the presenter's constructor having called setPresenter; otherwise presenter
        // would still be null here.
        presenter.fetchEligiblePlans(buildPlanParams());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A missing screenTag is sent as an empty string.
        CleverTapTracker.getInstance(this).pushScreenViewed("Device Details", screenTag == null ? "" : screenTag);
    }

    /**
     * The same keys the home screen sends for the eligible plans of a device.
     */
    private HashMap<String, Object> buildPlanParams() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("ProductID", product.getProductID());
        params.put("ConsumerProductID", product.getConsumerProductID());
        params.put("ConsumerID", getConsumerId());
        String storage = product.getStorageCapacity(DeviceInfo.getInstance(this));
        // Storage capacity goes out twice, as StorageCapacity and inside ExtraFilter. With storage
        // "64" the params hold StorageCapacity=64 and ExtraFilter={Type=StorageCapacity,
        // Value=64}.
        params.put("StorageCapacity", storage);
        HashMap<String, Object> extraFilter = new HashMap<>();
        extraFilter.put("Type", "StorageCapacity");
        extraFilter.put("Value", storage);
        params.put("ExtraFilter", extraFilter);
        return params;
    }

    public ConsumerProduct getProduct() {
        return product;
    }

    /**
     * Takes the product DeviceDetailsFragment saved, so the other tabs read the new one.
     */
    public void setProduct(ConsumerProduct product) {
        this.product = product;
        if (product != null) {
            // A null product is still stored, but the title keeps the previous name.
            titleView.setText(product.getConsumerProductName());
        }
    }

    /**
     * The eligible plan groups loaded so far; empty until they arrive.
     */
    public ArrayList<PlanGroup> getPlanGroups() {
        return planGroups;
    }

    @Override
    public void setPresenter(MyDeviceDetailsContract.PlanPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showPlans(ArrayList<PlanGroup> planGroups) {
        // A null list keeps the groups already held instead of clearing them.
        if (planGroups != null) {
            this.planGroups = planGroups;
        }
        // The overview builds its plan cards when its view is made, so it is made again.
        tabsAdapter.notifyDataSetChanged();
    }

    /**
     * The device is deleted: the device lists reload and the page closes.
     */
    @Override
    public void onDeviceDeleted() {
        EventBus.post("deviceUpdated", "deviceUpdated");
        finish();
    }

    @Override
    public void hideProgress() {
        showLoading(context, "Processing", false);
    }

    @Override
    public void showEmpty() {
        hideLoading();
    }

    @Override
    public void showMessage(String message, boolean isError) {
        hideLoading();
        showToast(context, message, -1, Toast.LENGTH_SHORT, isError);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The delete entry appears only while a product is loaded and reports itself deletable.
        if (product != null && product.isDeletable()) {
            menu.add(Menu.NONE, MENU_DELETE, Menu.NONE, R.string.device_delete);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == MENU_DELETE) {
            // Returning true marks the delete item as handled; every other item goes to the base
            // class.
            showDeleteSheet();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void showDeleteSheet() {
        View sheetView = LayoutInflater.from(context).inflate(R.layout.bottomsheet_with_actions, bottomSheet, false);
        sheetView.findViewById(R.id.llBottomSheetTitle).setVisibility(View.GONE);
        TextView tvBottomSheetDescription = (TextView) sheetView.findViewById(R.id.tvBottomSheetDescription);
        tvBottomSheetDescription.setText(R.string.device_delete_confirm);
        tvBottomSheetDescription.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
        // One listener serves both buttons: the sheet always closes, and only the yes button goes
        // on to delete.
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheet.dismissSheet();
                if (v.getId() == R.id.btnYes) {
                    deleteDevice();
                }
            }
        };
        sheetView.findViewById(R.id.btnYes).setOnClickListener(clickListener);
        sheetView.findViewById(R.id.btnNo).setOnClickListener(clickListener);
        bottomSheet.showWithSheetView(sheetView);
    }

    /**
     * The registered id is sent when there is one, otherwise the unregistered id.
     */
    private void deleteDevice() {
        HashMap<String, Object> body = new HashMap<>();
        // A ConsumerProductID of 0 marks an unregistered device: with 0 and an unregistered id of
        // 57, the body holds ConsumerUnregisteredProductID=57 plus the ConsumerID.
        if (product.getConsumerProductID() != 0) {
            body.put("ConsumerProductID", product.getConsumerProductID());
        } else {
            body.put("ConsumerUnregisteredProductID", product.getConsumerUnregisteredProductID());
        }
        body.put("ConsumerID", getConsumerId());
        presenter.deleteConsumerProduct(body);
    }

    /**
     * Makes each tab's fragment on demand. FragmentPagerAdapter keeps the fragments it has
     * created, so getItem runs again for a position only when that fragment was removed, as the
     * overview is after notifyDataSetChanged.
     */
    class DeviceTabsAdapter extends FragmentPagerAdapter {

        private final int[] titles = {
                R.string.device_tab_overview,
                R.string.device_tab_details,
                R.string.device_tab_bills,
                R.string.device_tab_services,
                R.string.device_tab_protection
        };

        DeviceTabsAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case TAB_OVERVIEW:
                    return withProduct(new DeviceOverviewFragment());
                case TAB_DETAILS:
                    // Edit mode is read when the details fragment is made, not later.
                    return DeviceDetailsFragment.newInstance(isEditMode);
                case TAB_BILLS:
                    return ProductBillsFragment.newInstance();
                case TAB_SERVICES:
                    return ServicesFragment.newEmptyInstance();
                // Covers TAB_PROTECTION; getCount of 5 keeps positions within 0 to 4.
                default:
                    return withProduct(new WarrantyProtectionFragment());
            }
        }

        /**
         * Puts the current product under the "ConsumerProduct" key, the same key the intent used.
         */
        private Fragment withProduct(Fragment fragment) {
            Bundle args = new Bundle();
            args.putParcelable("ConsumerProduct", product);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The position indexes titles directly.
            return getString(titles[position]);
        }

        /**
         * Only the overview is made again on notifyDataSetChanged (its plan cards).
         */
        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager drop the overview and call getItem again; the other
            // four tabs stay as they are.
            if (object instanceof DeviceOverviewFragment) {
                return PagerAdapter.POSITION_NONE;
            }
            return PagerAdapter.POSITION_UNCHANGED;
        }
    }
}
