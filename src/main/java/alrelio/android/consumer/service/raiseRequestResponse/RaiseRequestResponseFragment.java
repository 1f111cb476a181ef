/*
 * Shows the confirmation text after a device is added or a service or claim request is raised, and
 * moves the user on when the action text is tapped. onViewCreated reads the arguments bundle built
 * by the host activity. It fills the title, message and action labels from the listener type, the
 * request's service type and the CanAddIssue flag. goToNextActivity later uses the same state to
 * open device details, the issue screen or repair tracking, or to hand off to the host's back
 * handling.
 */
package alrelio.android.consumer.service.raiseRequestResponse;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.orhanobut.hawk.Hawk;
import com.orhanobut.logger.Logger;

import oneplus.consumer.store.R;

import alrelio.android.consumer.common.BaseActivity;
import alrelio.android.consumer.common.BaseFragment;
import alrelio.android.consumer.data.models.ConsumerProduct;
import alrelio.android.consumer.data.models.ProductDetails;
import alrelio.android.consumer.ownership.myDeviceDetails.MyDeviceDetailsScreen;
import alrelio.android.consumer.service.issues.addIssue.IssuesActivity;
import alrelio.android.consumer.service.models.claimFulfilment.ConsumerClaimRequest;
import alrelio.android.consumer.service.models.serviceRequests.ConsumerServiceRequest;
import alrelio.android.consumer.service.track.TrackRepairActivity;
import alrelio.android.consumer.util.AppUtils;
import alrelio.android.consumer.util.CleverTapTracker;
import alrelio.android.consumer.util.StringUtils;

public class RaiseRequestResponseFragment extends BaseFragment {

  /**
   * Kept after onViewCreated so the claim branch can read SelectedProductDetails from it.
   */
  private Bundle arguments;
  private int listenerType;
  private ConsumerProduct consumerProduct;
  private ConsumerServiceRequest serviceRequest;
  private ConsumerClaimRequest claimRequest;
  private String serviceModeType;
  /**
   * Defaults to false. It is read from CanAddIssue and then overwritten in the newly added device
   * branch. In the default branch it chooses both the action label and whether a tap opens issues
   * or tracking.
   */
  private boolean canAddIssue;

  @BindView(R.id.tv_response) TextView tvResponse;
  @BindView(R.id.tv_title) TextView tvTitle;
  @BindView(R.id.tv_action) TextView tvAction;
  @BindView(R.id.tv_extra_text) TextView tvExtraText;
  @BindView(R.id.v_divider_extratext) View vDividerExtratext;

  public static RaiseRequestResponseFragment newInstance(Bundle arguments) {
    RaiseRequestResponseFragment fragment = new RaiseRequestResponseFragment();
    fragment.setArguments(arguments);
    return fragment;
  }

  @Override public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_raise_request_response, container, false);
  }

  @Override public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    // The toolbar is set up and then hidden at once, so only the layout's own views show at the
    // top.
    setupToolbar("Request Status", R.color.toolbar_text, R.color.toolbar, R.drawable.ic_back);
    ((BaseActivity) getActivity()).toolbar.setVisibility(View.GONE);

    arguments = getArguments();
    if (arguments != null) {
      Logger.i("Data received in arguments");
      // With no arguments every field keeps its default, so listenerType is 0 and the default
      // branch runs with nothing to set but the action label.
      listenerType = arguments.getInt("listener", 2);
      consumerProduct = arguments.getParcelable("ConsumerProduct");
      serviceRequest = arguments.getParcelable("ConsumerServiceRequest");
      claimRequest = arguments.getParcelable("ConsumerClaimRequest");
      serviceModeType = arguments.getString("ServiceModeType");
      canAddIssue = arguments.getBoolean("CanAddIssue", false);
      Logger.d((Object) ("Can add Issue : " + canAddIssue));
    } else {
      Logger.e("Data not received in arguments");
    }

    switch (listenerType) {

      // 4: response to a newly added device
      case 4:
        if (consumerProduct != null) {
          tvTitle.setText("Great!");
          tvAction.setText("I want to add more details");

          canAddIssue = true;
          // Only products with brand ID 4 get the action text and visibility changed here. For
          // other brands, and when the brand is null, the action view keeps its layout visibility
          // and the "add more details" text.
          if (consumerProduct.getBrand() != null && consumerProduct.getBrand().getBrandID() == 4) {

            if (TextUtils.isEmpty(consumerProduct.getProductUniqueID())) {
              String identifierName =
                  AppUtils.getInstance().getIdentifierLabel(consumerProduct.getProductSubCategoryID());
              tvAction.setText("I want to add " + identifierName + " Number");
            } else {
              // A product that already has its unique ID needs nothing more, so the action just
              // moves on.
              canAddIssue = false;
              tvAction.setText("Go Ahead");
            }
            tvAction.setVisibility(View.VISIBLE);
          }

          String productName = consumerProduct.getConsumerProductName();
          String productSubCategory = consumerProduct.getProductSubcategoryName();
          // The message bolds the name and adds the subcategory in brackets when present; an empty
          // name falls back to plain text.
          if (!TextUtils.isEmpty(productName)) {

            if (!TextUtils.isEmpty(productSubCategory)) {
              tvResponse.setText(
                  StringUtils.fromHtml("We have added <b>" + productName + " (" + productSubCategory + ")</b> to your devices."));
            } else {
              tvResponse.setText(StringUtils.fromHtml("We have added <b>" + productName + "</b> to your devices."));
            }
          } else {
            tvResponse.setText("We have added your device.");
          }

        }
        break;

      default:
        if (serviceRequest != null) {
          tvTitle.setText("Alright!");

          String referenceID = serviceRequest.getReferenceID();
          if (!TextUtils.isEmpty(referenceID)) {
            tvExtraText.setVisibility(View.VISIBLE);
            tvExtraText.setText("ReferenceID : " + referenceID);
          }

          // Service type IDs not listed here leave the response text as the layout set it.
          switch (serviceRequest.getServiceTypeID()) {
            case 2:
            case 3:
            case 12:
              tvResponse.setText("We have registered your repair request");
              break;
            case 5:
            case 6:
              tvResponse.setText("We have registered your request");
              break;
            case 1:
            case 11:
              tvResponse.setText("We have registered your repair request.");

              // Appends the courier slip reminder with the email stored in Hawk under
              // ConsumerEmail; only types 1 and 11 check this flag.
              if (serviceRequest.isDocDownload()) {
                tvResponse.append("\n\nPlease print & keep the courier slip ready at the time of pick up, mailed at "
                    + Hawk.get("ConsumerEmail"));
              }
              break;
            case 7:
              tvResponse.setText("We have registered your request");
              break;
          }

          // Walk-in requests hide the action, which matches goToNextActivity sending a walk-in tap
          // to back handling.
          if (serviceRequest.isWalkin()) {
            tvAction.setVisibility(View.GONE);
          } else {
            tvAction.setVisibility(View.VISIBLE);
          }
        }

        // Runs after the service request block, so when both requests are present the claim title
        // and message replace the earlier ones. It expects SelectedProductDetails and a
        // ConsumerProduct in the arguments whenever a claim request is present.
        if (claimRequest != null) {
          tvTitle.setText("Request Raised!");
          String text;
          ProductDetails productDetails = arguments.getParcelable("SelectedProductDetails");
          int planAmount = productDetails.getPlanAmount();
          if (consumerProduct.getConsumerProductName() != null) {
            text = "Your claim request for " + consumerProduct.getConsumerProductName()
                + " has been raised. Our representative will get in touch with you in case of any additional information required.";
          } else {
            text =
                "Your claim request has been submitted. Our representative will get in touch with you in case of any additional information required.";
          }

          // A non-zero plan amount adds a bold admin fee sentence; for example, 499 ends the text
          // with "of Rs. 499.", and fromHtml then renders the b tags.
          if (planAmount != 0) {
            text =  text + " Also, you will be charged a <b>'Mandatory Admin Fees'</b> of <b>Rs. " + planAmount + "</b>.";
          }

          tvResponse.setText(StringUtils.fromHtml(text));
          tvAction.setVisibility(View.VISIBLE);
        }

        // Applied after both blocks, so this label overrides any action text set earlier in the
        // default branch.
        if (canAddIssue) {
          tvAction.setText("Describe the issues with device");
        } else {
          tvAction.setText("Great. Go Ahead");
        }

        break;
    }


  }

  @Override
  public void onResume() {
    super.onResume();
    // Records a screen-view event every time the fragment resumes, not only on first display.
    CleverTapTracker.getInstance(getActivity()).pushScreenViewed("Request Raised", "");
  }

  /**
   * Unlike the other navigation methods, this one does not finish the host, which stays in the
   * task under the issue screen.
   */
  private void openIssues() {
    Intent intent = new Intent(context, IssuesActivity.class);
    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    Bundle issueBundle = new Bundle();
    issueBundle.putParcelable("ConsumerProduct", consumerProduct);
    issueBundle.putParcelable("ConsumerServiceRequest", serviceRequest);
    issueBundle.putParcelable("ConsumerClaimRequest", claimRequest);
    issueBundle.putString("ServiceModeType", serviceModeType);
    issueBundle.putBoolean("isPushed", true);
    intent.putExtras(issueBundle);
    startActivity(intent);
    getActivity().overridePendingTransition(R.anim.enter_from_right, R.anim.stay);
  }

  @OnClick public void goToNextActivity() {
    switch (listenerType) {
      case 4:
        openDeviceDetails(false);
        break;
      default:
        // Walk-in requests hand the tap to the host's back handling and skip both the issue and
        // the tracking paths.
        if (serviceRequest != null && serviceRequest.isWalkin()) {
          getActivity().onBackPressed();
          return;
        }

        // canAddIssue comes from the arguments, so it follows the rules the host activity applied
        // by service type.
        if (canAddIssue) {
          openIssues();
        } else {
          openTrackRepair();
        }
        break;
    }
  }

  /**
   * The only call in this class passes false, so device details always opens with IsEditMode
   * false.
   */
  private void openDeviceDetails(boolean isEdit) {
    Intent myDevices = new Intent(context, MyDeviceDetailsScreen.class);
    myDevices.putExtra("ConsumerProduct", consumerProduct);
    myDevices.putExtra("IsEditMode", isEdit);
    startActivity(myDevices);
    getActivity().finish();
    getActivity().overridePendingTransition(R.anim.stay, R.anim.slide_up_bottom);
  }

  /**
   * Sends the same extras and flags as the activity's openTrackRepair, with screenTag
   * RequestSubmittedScreen, so both paths reach tracking in the same state.
   */
  private void openTrackRepair() {
    Intent intent = new Intent(context, TrackRepairActivity.class);
    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    intent.putExtra("ConsumerProduct", consumerProduct);
    intent.putExtra("screenTag", "RequestSubmittedScreen");
    intent.putExtra("ConsumerServiceRequest", serviceRequest);
    intent.putExtra("ConsumerClaimRequest", claimRequest);
    intent.putExtra("ServiceModeType", serviceModeType);
    startActivity(intent);
    getActivity().finish();
    getActivity().overridePendingTransition(R.anim.slide_up_bottom, R.anim.stay);
  }

  @Override public boolean shouldCheckConnection() {
    Logger.d("onBackPressed called : ");
    return super.shouldCheckConnection();
  }
}
