/*
 * Hosts the service scheduling flow and decides which screen opens first. onCreate builds a
 * ServiceModePresenter, whose constructor calls setPresenter and then showProgress. That makes
 * showProgress the place where the intent extras are read and the opening fragment is put in the
 * schedule container. The chosen fragment gets the activity's extras Bundle. A productVerified
 * subscription later replaces the ConsumerProduct in that Bundle. hideProgress opens a blocking
 * progress dialog and showEmpty dismisses it.
 */
package alrelio.android.consumer.service.schedule;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;

import com.orhanobut.logger.Logger;

import oneplus.consumer.store.R;

import rx.functions.Action1;
import alrelio.android.consumer.ServiceLocator;
import alrelio.android.consumer.common.BaseActivity2;
import alrelio.android.consumer.common.StoreFlags;
import alrelio.android.consumer.data.models.Config;
import alrelio.android.consumer.data.models.ConsumerProduct;
import alrelio.android.consumer.service.issues.addIssue.IssuesFragment;
import alrelio.android.consumer.service.models.serviceRequests.ConsumerServiceRequest;
import alrelio.android.consumer.service.schedule.address.AddressFragment;
import alrelio.android.consumer.service.schedule.confirm.ConfirmRequestFragment;
import alrelio.android.consumer.service.schedule.timeslot.TimeSlotFragment;
import alrelio.android.consumer.util.dialog.DialogBuilder;
import alrelio.android.consumer.util.EventBus;
import alrelio.android.consumer.util.FragmentNavigator;

public class ScheduleActivity extends BaseActivity2 implements ScheduleContract.ScheduleView {

    private ScheduleContract.SchedulePresenter presenter;
    private FragmentManager fragmentManager;
    /**
     * Intent extras read in showProgress. The same Bundle is handed to the first fragment and is
     * the one the productVerified callback edits. It stays null when the intent carried no extras.
     */
    private Bundle extras;
    /**
     * Read from the extras and false when the key is absent.
     */
    private boolean isReschedulable;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_schedule);
        fragmentManager = getSupportFragmentManager();
        // The presenter is not kept here. Its constructor calls setPresenter and then
        // showProgress, so the first fragment has already been requested when onCreate returns.
        new ServiceModePresenter(ServiceLocator.createRepository(context), this, ServiceLocator.provideSettings());
    }

    @Override
    protected int getContainerId() {
        // Every step of the flow is placed in this container.
        return R.id.schedule_container;
    }


    @Override
    public void setPresenter(ScheduleContract.SchedulePresenter schedulePresenter) {
        presenter = schedulePresenter;
    }

    @Override
    public void showProgress() {
        extras = getIntent().getExtras();
        if (extras != null) {
            ConsumerServiceRequest request = extras.getParcelable("ConsumerServiceRequest");
            // isPushed is an inherited field. Like isReschedulable, it falls back to false when
            // the key is absent.
            isPushed = extras.getBoolean("isPushed", false);
            isReschedulable = extras.getBoolean("isReschedulable");
            // Brand and partner stores skip service-type routing and open the issues screen with
            // IsSetResult set. Because of the early return, the productVerified subscription below
            // is never registered on this path.
            if (StoreFlags.isBrandStore || StoreFlags.isPartnerStore) {
                extras.putBoolean("IsSetResult", true);
                FragmentNavigator.showFragment(fragmentManager, getContainerId(), IssuesFragment.newInstance(extras), true);
                return;
            } else {
                int serviceId = 0;
                // The configuration is read from Hawk storage on every pass but is only used when
                // a request is present.
                Config appConfig = (Config) com.orhanobut.hawk.Hawk.get("appConfig");
                boolean isBrandSupported = false;
                if (request != null) {
                    // A brand counts as supported when its ID is in the configured brand list.
                    // With no request, both values keep their defaults and no fragment is shown.
                    isBrandSupported = appConfig.getBrands().contains(request.getBrandID());
                    serviceId = request.getServiceTypeID();
                }

                if (request != null) {
                    // Service types 1, 2, 9, 11, 12 and 13 go straight to time-slot selection.
                    // Types 3 and 5 to 7 depend on brand support and the saved location, and any
                    // other value opens nothing. Example: type 6 with a supported brand and
                    // favourite location ID 42 opens ConfirmRequestFragment, while the same case
                    // with location ID 0 opens AddressFragment first.
                    switch (serviceId) {

                        case 1:
                            FragmentNavigator.showFragment(fragmentManager, getContainerId(), TimeSlotFragment.newInstance(extras), true);
                            break;
                        case 2:
                            FragmentNavigator.showFragment(fragmentManager, getContainerId(), TimeSlotFragment.newInstance(extras), true);
                            break;
                        case 3:
                            // For type 3, an unsupported brand books a time slot. A supported
                            // brand with no saved location (ID 0) must add an address first;
                            // otherwise it goes to issues with IsSetResult set.
                            if (!isBrandSupported) {
                                FragmentNavigator.showFragment(fragmentManager, getContainerId(), TimeSlotFragment.newInstance(extras), true);
                            } else {
                                if (request.getConsumerFavouriteLocationID() == 0) {
                                    FragmentNavigator.showFragment(fragmentManager, getContainerId(), AddressFragment.newInstance(extras), true);
                                } else {
                                    extras.putBoolean("IsSetResult", true);
                                    FragmentNavigator.showFragment(fragmentManager, getContainerId(), IssuesFragment.newInstance(extras), true);
                                }
                            }
                            break;
                        case 5:
                        case 6:
                        case 7:

                            // Same branching as type 3, except that a supported brand with a saved
                            // location goes directly to confirmation.
                            if (!isBrandSupported) {
                                FragmentNavigator.showFragment(fragmentManager, getContainerId(), TimeSlotFragment.newInstance(extras), true);
                            } else {
                                if (request.getConsumerFavouriteLocationID() == 0) {
                                    FragmentNavigator.showFragment(fragmentManager, getContainerId(), AddressFragment.newInstance(extras), true);
                                } else {
                                    FragmentNavigator.showFragment(fragmentManager, getContainerId(), ConfirmRequestFragment.newInstance(extras), true);
                                }
                            }
                            break;
                        case 9:
                            FragmentNavigator.showFragment(fragmentManager, getContainerId(), TimeSlotFragment.newInstance(extras), true);
                            break;
                        case 11:
                            FragmentNavigator.showFragment(fragmentManager, getContainerId(), TimeSlotFragment.newInstance(extras), true);
                            break;
                        case 12:

                            FragmentNavigator.showFragment(fragmentManager, getContainerId(), TimeSlotFragment.newInstance(extras), true);
                            break;
                        case 13:
                            FragmentNavigator.showFragment(fragmentManager, getContainerId(), TimeSlotFragment.newInstance(extras), true);
                            break;
                        default:
                            break;
                    }
                }
            }
        }

        // Keeps the extras current when a product is verified elsewhere by replacing the
        // ConsumerProduct entry. Other payload types are ignored, and so is the event when the
        // Bundle is null.
        EventBus.subscribe("productVerified", this, new Action1<Object>() {
            @Override
            public void call(Object data) {
                if (data instanceof ConsumerProduct && extras != null) {
                    extras.remove("ConsumerProduct");
                    extras.putParcelable("ConsumerProduct", (ConsumerProduct) data);
                    Logger.i("Updating consumer product: ScheduleActivity");
                }
            }
        });
    }

    @Override
    public void hideProgress() {
        // Shows a non-cancelable "Processing" dialog, which showEmpty dismisses.
        DialogBuilder.with(context).setProgressMessage("Processing").setCancelable(false).build();
    }

    /**
     * Reports RESULT_OK to the caller and closes the activity, which ends the whole schedule flow.
     */
    public void finishWithResult() {
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void showEmpty() {
        DialogBuilder.with(context).dismiss();
    }

    @Override
    public void showMessage(String message, boolean viaToast) {
        showToast(context, message, -1, 0, viaToast);
    }
}
