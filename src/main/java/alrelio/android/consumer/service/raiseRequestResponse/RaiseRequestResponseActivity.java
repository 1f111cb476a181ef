/*
 * Hosts the screen shown after a device is added or a service or claim request is raised. onCreate
 * inflates the container and constructs the presenter. The Intent extras are read, and the first
 * fragment chosen, only when showProgress runs. Those same extras, with a CanAddIssue flag added,
 * become the fragment's arguments. On back, brand or vendor stores log the user out; otherwise the
 * listener type read from the extras decides between device details and repair tracking.
 */
package alrelio.android.consumer.service.raiseRequestResponse;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;

import com.orhanobut.hawk.Hawk;
import com.orhanobut.logger.Logger;

import oneplus.consumer.store.R;

import alrelio.android.consumer.ServiceLocator;
import alrelio.android.consumer.common.BaseActivity2;
import alrelio.android.consumer.common.StoreFlags;
import alrelio.android.consumer.data.AppPreferences;
import alrelio.android.consumer.data.models.ConsumerProduct;
import alrelio.android.consumer.ownership.myDeviceDetails.MyDeviceDetailsScreen;
import alrelio.android.consumer.service.models.claimFulfilment.ConsumerClaimRequest;
import alrelio.android.consumer.service.models.serviceRequests.ConsumerServiceRequest;
import alrelio.android.consumer.service.raiseRequestResponse.downloadPickupDocuments.DownloadPickupDocumentsFragment;
import alrelio.android.consumer.service.track.TrackRepairActivity;
import alrelio.android.consumer.splash.SplashActivity;
import alrelio.android.consumer.util.FragmentNavigator;

public class RaiseRequestResponseActivity extends BaseActivity2
    implements RaiseRequestResponseContract.RaiseRequestResponseView {

  /**
   * Set in onCreate and used by showProgress, so showProgress must run after onCreate.
   */
  private FragmentManager fragmentManager;
  private RaiseRequestResponseContract.RaiseRequestResponsePresenter responseListener;
  /**
   * Decides both the first fragment and the back target. It stays 0 until showProgress reads the
   * extras, and defaults to 2 when the key is absent.
   */
  private int listenerType;
  private ConsumerProduct consumerProduct;
  private ConsumerServiceRequest serviceRequest;
  private ConsumerClaimRequest claimRequest;
  private Bundle extras;
  private String screenTag, serviceModeType;

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_raise_request_response);
    fragmentManager = getSupportFragmentManager();
    // The presenter instance is not assigned here. responseListener is only set through
    // setPresenter.
    new RaiseRequestResponsePresenterImpl(ServiceLocator.createRepository(context), this,
        ServiceLocator.provideSettings());
  }

  @Override protected int getContainerId() {
    return R.id.raise_request_response_container;
  }

  @Override
  public void setPresenter(RaiseRequestResponseContract.RaiseRequestResponsePresenter presenter) {
    this.responseListener = presenter;
  }

  @Override public void showProgress() {
    // Without extras nothing is read and no fragment is added, so the container stays empty.
    extras = getIntent().getExtras();
    if (extras != null) {
      listenerType = extras.getInt("listener", 2);
      serviceRequest = extras.getParcelable("ConsumerServiceRequest");
      consumerProduct = extras.getParcelable("ConsumerProduct");
      claimRequest = extras.getParcelable("ConsumerClaimRequest");
      screenTag = extras.getString("screenTag");
      // isPushed is declared outside this class; here it only takes the extra, false when absent.
      isPushed = extras.getBoolean("isPushed", false);
      serviceModeType = extras.getString("ServiceModeType");
      switch (listenerType) {
        // 4: response to a newly added device
        case 4:
          FragmentNavigator.replaceFragment(fragmentManager, getContainerId(),
              RaiseRequestResponseFragment.newInstance(extras), true, R.anim.stay, R.anim.stay);
          break;

        default:
          if (serviceRequest != null) {
            // A case-insensitive Track Request tag takes precedence over the walk-in and service
            // type checks and shows the pickup documents fragment instead.
            if (!TextUtils.isEmpty(screenTag) && screenTag.equalsIgnoreCase("Track Request")) {
              FragmentNavigator.replaceFragment(fragmentManager, getContainerId(),
                  DownloadPickupDocumentsFragment.newInstance(extras), true, R.anim.stay, R.anim.stay);
            } else {
              // Walk-in requests never offer adding issues, whatever their service type.
              if (serviceRequest.isWalkin()) {
                extras.putBoolean("CanAddIssue", false);
                FragmentNavigator.replaceFragment(fragmentManager, getContainerId(),
                    RaiseRequestResponseFragment.newInstance(extras), true, R.anim.stay, R.anim.stay);
              } else {
                // A service type ID in neither list leaves CanAddIssue as it came in the extras;
                // if the key is absent, the fragment reads false. For example, ID 4 matches
                // neither list.
                if (serviceRequest.getServiceTypeID() == 1
                    || serviceRequest.getServiceTypeID() == 2) {
                  extras.putBoolean("CanAddIssue", true);
                } else if (serviceRequest.getServiceTypeID() == 3
                    || serviceRequest.getServiceTypeID() == 5
                    || serviceRequest.getServiceTypeID() == 6
                    || serviceRequest.getServiceTypeID() == 7
                    || serviceRequest.getServiceTypeID() == 11
                    || serviceRequest.getServiceTypeID() == 12) {
                  extras.putBoolean("CanAddIssue", false);
                }
                FragmentNavigator.replaceFragment(fragmentManager, getContainerId(),
                    RaiseRequestResponseFragment.newInstance(extras), true, R.anim.stay, R.anim.stay);
              }
            }
          } else if (claimRequest != null) {
            // Reached only when there is no service request, so a service request wins when both
            // are present.
            extras.putBoolean("CanAddIssue", false);
            FragmentNavigator.replaceFragment(fragmentManager, getContainerId(),
                RaiseRequestResponseFragment.newInstance(extras), true, R.anim.stay, R.anim.stay);
          }
          // With neither a service nor a claim request, the default branch adds no fragment.
          break;
      }
    }
  }

  @Override public void hideProgress() {
    showLoading(context, "Processing", false);
  }

  @Override public void showEmpty() {
    hideLoading();
  }

  @Override public void showMessage(String msg, boolean isDialog) {

  }

  public void navigateBack() {
    // Brand and vendor stores end the session on back instead of moving to another screen.
    if (StoreFlags.isBrandStore || StoreFlags.isVendorStore) {
      logout();
    } else {
      switch (listenerType) {
        case 4:
          openDeviceDetails();
          break;

        default:
          openTrackRepair();
          break;
      }
    }
  }

  /**
   * finish removes this screen, so back from device details does not return here.
   */
  private void openDeviceDetails() {
    Intent myDevices = new Intent(RaiseRequestResponseActivity.this, MyDeviceDetailsScreen.class);
    myDevices.putExtra("ConsumerProduct", consumerProduct);
    startActivity(myDevices);
    finish();
    overridePendingTransition(R.anim.stay, R.anim.slide_up_bottom);
  }

  private void openTrackRepair() {
    Intent intent = new Intent(context, TrackRepairActivity.class);
    intent.putExtra("ConsumerProduct", consumerProduct);
    intent.putExtra("screenTag", "RequestSubmittedScreen");
    intent.putExtra("ConsumerServiceRequest", serviceRequest);
    intent.putExtra("ConsumerClaimRequest", claimRequest);
    intent.putExtra("ServiceModeType", serviceModeType);
    // CLEAR_TOP brings an existing TrackRepairActivity in the task forward and closes the screens
    // above it, rather than stacking a second copy.
    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    startActivity(intent);
    finish();
    overridePendingTransition(R.anim.slide_up_bottom, R.anim.stay);
  }

  @Override
  public void onBackPressed() {
    Logger.d("onBackPressed called : ");
    // Same case-insensitive Track Request test as showProgress: that flow just closes with a slide
    // to the right and skips navigateBack.
    if (!TextUtils.isEmpty(screenTag) && screenTag.equalsIgnoreCase("Track Request")) {
      finish();
      overridePendingTransition(R.anim.stay, R.anim.exit_to_right);
    } else {
      navigateBack();
    }
  }

  private void logout() {
    if (StoreFlags.isBrandStore || StoreFlags.isVendorStore) {
      AppPreferences appPreferences = AppPreferences.getInstance();
      // IsLoggedIn is removed and then stored as false, so later reads see an explicit false
      // rather than a missing key.
      appPreferences.remove("MobileNumber");
      appPreferences.remove("IsLoggedIn");
      appPreferences.put("IsLoggedIn", false);
      appPreferences.remove("ConsumerID");
      appPreferences.remove("TempConsumerID");
      // Clears every value Hawk holds, not just the keys removed above.
      Hawk.deleteAll();
      openSplash();
    }
  }

  public void openSplash() {
    Intent intent = new Intent(context, SplashActivity.class);
    // CLEAR_TASK together with NEW_TASK empties the task, so the splash screen becomes its only
    // activity.
    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    startActivity(intent);
    finish();
  }
}
