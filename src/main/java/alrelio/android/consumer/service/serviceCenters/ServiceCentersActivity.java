/*
 * Shows the service centers for a product as a List tab and a Map tab, and both tab fragments
 * receive the same extras Bundle. onCreate reads the product, service request, address and flow
 * from the intent and builds an address line for the sub-header. For store builds flagged in
 * StoreFlags, and for flow 6, it creates a presenter. When showProgress runs with flow 6, it asks
 * that presenter for centers, and the list comes back through showServiceCenters, which builds the
 * tabs. In other flows onCreate calls showProgress directly, which builds the tabs from the intent
 * extras and listens for "productVerified" events.
 */
package alrelio.android.consumer.service.serviceCenters;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

import oneplus.consumer.store.R;

import rx.functions.Action1;

import alrelio.android.consumer.ServiceLocator;
import alrelio.android.consumer.common.BaseActivity;
import alrelio.android.consumer.common.StoreFlags;
import alrelio.android.consumer.data.models.ConsumerAddress;
import alrelio.android.consumer.data.models.ConsumerProduct;
import alrelio.android.consumer.service.models.serviceLocations.ServiceCenter;
import alrelio.android.consumer.service.models.serviceRequests.ConsumerServiceRequest;
import alrelio.android.consumer.util.AppUtils;
import alrelio.android.consumer.util.EventBus;
import alrelio.android.consumer.util.StringUtils;

/**
 * Activity to show Service centers list
 */

public class ServiceCentersActivity extends BaseActivity implements ServiceCentersContract.View2 {

    @BindView(R.id.ivBackButton)
    ImageView ivBackButton;
    @BindView(R.id.tabs)
    TabLayout tabLayout;
    @BindView(R.id.viewpager)
    ViewPager viewPager;
    @BindView(R.id.tvHeader)
    TextView tvHeader;
    @BindView(R.id.tvSubHeader)
    TextView tvSubHeader;
    @BindView(R.id.tvServiceAddress)
    TextView tvServiceAddress;

    /**
     * Assigned only in setPresenter. onCreate creates a presenter only in the store branch and in
     * flow 6, so in other flows this field stays null.
     */
    private ServiceCentersContract.Presenter presenter;
    /**
     * Starts as the intent extras. showServiceCenters replaces it with a bundle that holds only
     * the center list and the flow. Both tab fragments receive it as their arguments.
     */
    private Bundle extras;
    /**
     * Comes from the intent. It is replaced when a "productVerified" event carries a
     * ConsumerProduct, and in flow 6 it is passed to fetchServiceCenters.
     */
    private ConsumerProduct product;
    private ConsumerServiceRequest serviceRequest;
    /**
     * Read with getInt, so it is 0 when the intent has no "flow" extra. The value 6 switches from
     * intent-supplied centers to centers fetched by the presenter.
     */
    private int flow;
    private ConsumerAddress address;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_centers);

        // This screen uses its own header views and ivBackButton instead of the BaseActivity
        // toolbar.
        toolbar.setVisibility(View.GONE);
        tvHeader.setText("Select Service Center near");
        String addressDetails = "";
        extras = getIntent().getExtras();

        if (extras != null) {
            Logger.d("Data found in intent");
            product = extras.getParcelable("ConsumerProduct");
            serviceRequest = extras.getParcelable("ConsumerServiceRequest");
            address = extras.getParcelable("ConsumerAddress");
            flow = extras.getInt("flow");


            // Store builds join address, a comma, landmark and zipcode in parentheses. For
            // example, address "A", landmark "B" and zipcode 123 give "A,B (123)"; with an empty
            // landmark the result is "A, (123)".
            if (StoreFlags.isOneplusStore || StoreFlags.isAlrelioStore) {
                if (address != null) {
                    String desc = "";

                    if (!TextUtils.isEmpty(address.getAddress())) {
                        desc = desc + address.getAddress()+",";
                    }
                    if (!TextUtils.isEmpty(address.getLandmark())) {
                        desc = desc + address.getLandmark();
                    }
                    // A zipcode of 0 is treated as absent and adds nothing.
                    if (address.getZipcode() != 0) {
                        desc = desc + " (" + address.getZipcode() + ")";
                    }

                    tvServiceAddress.setText(StringUtils.fromHtml(desc));
                    tvSubHeader.setText(StringUtils.fromHtml(desc));
                    // tvServiceAddress is set even when desc is empty, but the sub-header is
                    // hidden in that case.
                    tvSubHeader.setVisibility(TextUtils.isEmpty(desc) ? View.GONE : View.VISIBLE);
                }

                // The presenter registers itself through setPresenter
                new ServiceCentersPresenterImpl(ServiceLocator.createRepository(context), this, ServiceLocator.provideSettings());
            } else {
                // Flow 6 also puts the address type in front, in bold through the HTML tag. For
                // example, type "Home", address "A", no landmark and zipcode 0 give "<b>Home</b> -
                // A,", which renders with "Home" in bold.
                if (flow == 6) {
                    Logger.d("consumerAddress : " + new Gson().toJson(address));
                    if (address != null) {
                        if (!TextUtils.isEmpty(address.getAddressType())) {
                            addressDetails = addressDetails + "<b>" + address.getAddressType() + "</b> - ";
                        }
                        if (!TextUtils.isEmpty(address.getAddress())) {
                            addressDetails = addressDetails + address.getAddress() + ",";
                        }
                        if (!TextUtils.isEmpty(address.getLandmark())) {
                            addressDetails = addressDetails + address.getLandmark();
                        }
                        if (address.getZipcode() != 0) {
                            addressDetails = addressDetails + " (" + address.getZipcode() + ")";
                        }
                    }
                    if (!TextUtils.isEmpty(addressDetails)) {
                        tvSubHeader.setText(StringUtils.fromHtml(addressDetails));
                    } else {
                        tvSubHeader.setVisibility(View.GONE);
                    }
                    new ServiceCentersPresenterImpl(ServiceLocator.createRepository(context), this, ServiceLocator.provideSettings());

                } else {
                    // Other flows take the address from the service request. These checks test
                    // only for null, so an empty string still adds its separator, such as the
                    // trailing comma.
                    serviceRequest = extras.getParcelable("ConsumerServiceRequest");
                    if (serviceRequest != null) {
                        if (serviceRequest.getAddressType() != null) {
                            addressDetails = addressDetails + "<b>" + serviceRequest.getAddressType() + "</b> - ";
                        }
                        if (serviceRequest.getAddress() != null) {
                            addressDetails = addressDetails + serviceRequest.getAddress() + ",";
                        }
                        if (serviceRequest.getLandmark() != null) {
                            addressDetails = addressDetails + serviceRequest.getLandmark();
                        }

                        if (serviceRequest.getZipcode() != 0) {
                            addressDetails = addressDetails + " (" + serviceRequest.getZipcode() + ")";
                        }
                        // tvServiceAddress is filled only when a service request exists. The
                        // sub-header below uses the same text or is hidden.
                        tvServiceAddress.setText(StringUtils.fromHtml(addressDetails));
                    }

                    if (!TextUtils.isEmpty(addressDetails)) {
                        tvSubHeader.setText(StringUtils.fromHtml(addressDetails));
                    } else {
                        tvSubHeader.setVisibility(View.GONE);
                    }
                    // Outside flow 6 no presenter exists, so showProgress builds the tabs at once
                    // from the intent extras.
                    showProgress();
                }
            }
        } else {
            Logger.e("Data not found in intent");
        }


        ivBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * The list fragment gets this extras object as its arguments. Later changes to extras, such as
     * the product swap in showProgress, therefore reach it. Tab order follows the order of the
     * addFragment calls: List is at 0 and Map is at 1.
     */
    private void setupViewPager() {
        TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(new ServiceCentersListFragment().withArguments(extras), "List");
        new ServiceCentersMapFragment();
        adapter.addFragment(ServiceCentersMapFragment.newInstance(extras), "Map");

        viewPager.setAdapter(adapter);
    }


    @Override
    public void showServiceCenters(ArrayList<ServiceCenter> serviceCenters) {
        // After this swap the fragments get the fetched list and the flow (so flow 6 keeps its
        // directions and no proceed arrow), but no service request or product.
        extras = new Bundle();
        extras.putParcelableArrayList("ServiceCenters", serviceCenters);
        extras.putInt("flow", flow);
        // The order matters: adapter, then tab binding, then styling. styleTabs works on the tab
        // views that setupWithViewPager creates.
        setupViewPager();
        tabLayout.setupWithViewPager(viewPager);
        styleTabs();
    }

    /**
     * Walks the TabLayout's first child, which holds one view per tab, and gives every TextView
     * inside a tab the AppUtils typeface 92, 12 sp text and the cap-words input type. Called
     * before setupWithViewPager, the loop finds no tabs and changes nothing.
     */
    private void styleTabs() {
        ViewGroup vg = (ViewGroup) tabLayout.getChildAt(0);

        int tabCount = vg.getChildCount();
        Typeface fontResult = AppUtils.getInstance().loadTypeface(context.getAssets(), 92);

        for (int j = 0; j < tabCount; j++) {
            ViewGroup vgTab = (ViewGroup) vg.getChildAt(j);

            int tabChildCount = vgTab.getChildCount();

            for (int i = 0; i < tabChildCount; i++) {
                View tabViewChild = vgTab.getChildAt(i);
                if (tabViewChild instanceof TextView) {
                    ((TextView) tabViewChild).setTypeface(fontResult);
                    ((TextView) tabViewChild).setTextSize(12);
                    ((TextView) tabViewChild).setInputType(InputType.TYPE_TEXT_FLAG_CAP_WORDS);

                }
            }
        }
    }

    @Override
    public void setPresenter(ServiceCentersContract.Presenter presenter) {
        this.presenter = presenter;
    }

    /**
     * With flow 6 it asks the presenter for centers near the product and address, and the result
     * returns through showServiceCenters. Other flows build the tabs now and subscribe to
     * "productVerified". Each ConsumerProduct event replaces the product field and the
     * "ConsumerProduct" entry of extras, so the list fragment, which holds that same bundle,
     * forwards the new product on its next click.
     */
    @Override
    public void showProgress() {
        if (flow == 6) {
            presenter.fetchServiceCenters(product, address);
        } else {
            setupViewPager();
            tabLayout.setupWithViewPager(viewPager);
            styleTabs();
            EventBus.subscribe("productVerified", this, new Action1<Object>() {
                @Override
                public void call(Object product) {
                    if (product instanceof ConsumerProduct) {
                        Logger.i(((ConsumerProduct) product).getConsumerProductName());
                        ServiceCentersActivity.this.product = (ConsumerProduct) product;
                        extras.remove("ConsumerProduct");
                        extras.putParcelable("ConsumerProduct", (ConsumerProduct) product);
                    }
                }
            });
        }
    }

    @Override
    public void hideProgress() {
        showLoading(context, "Processing", false);
    }

    @Override
    public void showEmpty() {
        hideLoading();
    }

    /**
     * Passes -1 and 1 as the extra showToast arguments; the list fragment passes 0 in the second
     * slot.
     */
    @Override
    public void showMessage(String message, boolean isError) {
        showToast(context, message, -1, 1, isError);
    }

    /**
     * The transition is set after super.onBackPressed so that it applies to this activity's exit:
     * the screen slides out to the right while the one below stays still.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.stay, R.anim.exit_to_right);
    }

    /**
     * Holds fragments and titles in two parallel lists that only addFragment fills, so index i of
     * each belongs to the same tab. getCount follows the fragment list.
     */
    class TabPagerAdapter extends FragmentPagerAdapter {

        private final List<Fragment> fragments = new ArrayList<>();
        private final List<String> titles = new ArrayList<>();

        public TabPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        public void addFragment(Fragment fragment, String title) {
            fragments.add(fragment);
            titles.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }

}
