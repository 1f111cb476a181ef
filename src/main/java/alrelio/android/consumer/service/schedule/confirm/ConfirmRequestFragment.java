/*
 * Shows a read-only summary of a service request before it is submitted, then raises it through
 * the presenter. The fragment reads the product, request, vendor, service center, service mode
 * text and issue attachments from its arguments in onViewCreated. showProgress fills the device,
 * date, address and mode views according to the request's service type, and setupIssues adds the
 * issue text and attachment stamps. The confirm button sends the request to the presenter method
 * that matches its type, sometimes after an email dialog. onRequestRaised then uploads the
 * attachments under the new request ID, records tracking events and opens the response screen.
 */
package alrelio.android.consumer.service.schedule.confirm;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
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
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;

import oneplus.consumer.store.R;
import alrelio.android.consumer.ServiceLocator;
import alrelio.android.consumer.common.BaseFragment;
import alrelio.android.consumer.common.StoreFlags;
import alrelio.android.consumer.data.AppPreferences;
import alrelio.android.consumer.data.models.AttachFile;
import alrelio.android.consumer.data.models.Consumer;
import alrelio.android.consumer.data.models.ConsumerProduct;
import alrelio.android.consumer.data.models.CustomIssue;
import alrelio.android.consumer.data.models.Vendor;
import alrelio.android.consumer.service.issues.issueImage.IssueImagesActivity;
import alrelio.android.consumer.service.issues.speakIssue.SpeakIssueActivity;
import alrelio.android.consumer.service.issues.writeIssue.WriteIssueActivity;
import alrelio.android.consumer.service.models.serviceLocations.ServiceCenter;
import alrelio.android.consumer.service.models.serviceRequests.ConsumerServiceRequest;
import alrelio.android.consumer.service.raiseRequestResponse.RaiseRequestResponseActivity;
import alrelio.android.consumer.util.AppUtils;
import alrelio.android.consumer.util.CleverTapTracker;
import alrelio.android.consumer.util.DateUtils2;
import alrelio.android.consumer.util.StringUtils;

/**
 * Acts as the view half of the confirm-request contract. The presenter calls back into
 * showProgress, onEmailUpdated and onRequestRaised, and the click handlers call into the
 * presenter.
 */
public class ConfirmRequestFragment extends BaseFragment implements ConfirmRequestContract.ConfirmRequestView {

    /**
     * ButterKnife binds these views from the layout inflated in createView. The three issue stamps
     * and llCustomIssues are set visible only by setupIssues, and only when content of the
     * matching kind exists.
     */
    @BindView(R.id.rlLoader) RelativeLayout rlLoader;
    @BindView(R.id.ivDeviceImage) ImageView ivDeviceImage;
    @BindView(R.id.tvDeviceName) TextView tvDeviceName;
    @BindView(R.id.tvDeviceDescription) TextView tvDeviceDescription;
    @BindView(R.id.tvServiceLocationPartner) TextView tvServiceLocationPartner;
    @BindView(R.id.tvServiceAddress) TextView tvServiceAddress;
    @BindView(R.id.tvServiceAddressType) TextView tvServiceAddressType;
    @BindView(R.id.tvServiceTime) TextView tvServiceTime;
    @BindView(R.id.rlWriteIssue) RelativeLayout rlWriteIssue;
    @BindView(R.id.rlIssueVoice) RelativeLayout rlIssueVoice;
    @BindView(R.id.rlIssueImage) RelativeLayout rlIssueImage;
    @BindView(R.id.tvServiceMode) TextView tvServiceMode;
    @BindView(R.id.llRequestDate) LinearLayout llRequestDate;
    @BindView(R.id.llRequestAddress) LinearLayout llRequestAddress;
    @BindView(R.id.llRequestIssues) LinearLayout llRequestIssues;
    @BindView(R.id.tvAddressTitle) TextView tvAddressTitle;
    @BindView(R.id.tvServiceTimeTitle) TextView tvServiceTimeTitle;
    @BindView(R.id.tvServiceModeRemark) TextView tvServiceModeRemark;
    @BindView(R.id.rlDeviceDetails) RelativeLayout rlDeviceDetails;
    @BindView(R.id.llCustomIssues) LinearLayout llCustomIssues;
    @BindView(R.id.rlRequestDetails) RelativeLayout rlRequestDetails;
    @BindView(R.id.llServiceMode) LinearLayout llServiceMode;
    @BindView(R.id.tvRequestIssues) TextView tvRequestIssues;

    /**
     * Set only through setPresenter. The instance built in onViewCreated is not kept here, so
     * every presenter call depends on that callback having run.
     */
    private ConfirmRequestContract.ConfirmRequestPresenter presenter;
    private Bundle arguments;
    private ConsumerProduct product;
    private ConsumerServiceRequest serviceRequest;
    private Vendor vendor;
    /**
     * Holds the display label for the service mode. showProgress may replace it with a walk-in or
     * vendor pickup label, and the final value is sent to the response screen and to tracking.
     */
    private String serviceModeType;
    private ServiceCenter serviceCenter;
    private boolean isLogisticsPrompt;
    private Dialog dialog;
    private String email;
    /**
     * Replaced by the "IssueFiles" argument, which can be null, so every reader checks for null
     * before iterating.
     */
    private ArrayList<AttachFile> attachFiles = new ArrayList<>();

    /**
     * Set by setupIssues and read again by trackRequest for the estimator event. hasText tracks
     * only the request description, not the custom issue texts.
     */
    boolean hasText = false;
    boolean hasImages = false;
    boolean hasAudio = false;
    int imageCount = 0;


    /**
     * Builds the fragment with the bundle whose keys onViewCreated reads: "ConsumerProduct",
     * "ConsumerServiceRequest", "ServiceModeType", "Vendor", "IsLogisticsPromt", "ServiceCenter"
     * and "IssueFiles".
     */
    public static ConfirmRequestFragment newInstance(Bundle bundle) {
        ConfirmRequestFragment fragment = new ConfirmRequestFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passes false for attachToRoot so the fragment machinery adds the view to the container
        // itself.
        return inflater.inflate(R.layout.fragment_confirm_service_request, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupToolbarTinted("Request Details", R.color.toolbar_text, R.color.toolbar, R.drawable.ic_back, false);

        // With no arguments, every model field stays null, and the later screens skip their
        // sections or log instead of filling them.
        arguments = getArguments();
        if (arguments != null) {
            Logger.i("Data received in arguments");
            product = arguments.getParcelable("ConsumerProduct");
            serviceRequest = arguments.getParcelable("ConsumerServiceRequest");
            serviceModeType = arguments.getString("ServiceModeType");
            vendor = arguments.getParcelable("Vendor");
            // Defaults to false, so without this flag pickup requests show the plain service mode
            // text instead of the vendor pickup label.
            isLogisticsPrompt = arguments.getBoolean("IsLogisticsPromt", false);
            serviceCenter = arguments.getParcelable("ServiceCenter");
            attachFiles = arguments.getParcelableArrayList("IssueFiles");

            Logger.d("ConsumerServiceRequest received : "+new Gson().toJson(serviceRequest));
        } else Logger.e("Data not received in arguments");

        // Constructed after the fields are read, so any callback from the presenter's constructor
        // already sees the product and request.
        new ConfirmRequestPresenterImpl(ServiceLocator.createRepository(context), this, ServiceLocator.provideSettings());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Records a screen-view event every time the fragment resumes, not just the first time.
        CleverTapTracker.getInstance(getActivity()).pushScreenViewed("Confirm Request", "");
    }

    @Override
    public void onDestroyView() {
        // Dismisses the email dialog if it is still up, so its window is not left attached after
        // the fragment's view is gone.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        super.onDestroyView();
    }

    @Override
    public void setPresenter(ConfirmRequestContract.ConfirmRequestPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showProgress() {
        /*
            Setting product data
         */
        if(product != null) {
            // Product section: the subcategory line is hidden when it is missing, and the image is
            // loaded only when a URL exists, scaled to fit inside the image view.
            tvDeviceName.setText(product.getConsumerProductName());
            if(product.getProductSubCategory() != null) tvDeviceDescription.setText(product.getProductSubCategory().getProductSubCategory());
            else {
                Logger.e("consumer product subcategory not available");
                tvDeviceDescription.setVisibility(View.GONE);
            }
            if(product.getConsumerProductImageUrl() != null) Picasso.with(context).load(product.getConsumerProductImageUrl()).fit().centerInside().into(ivDeviceImage);
            else Logger.e("consumer product image url not available");
        }
        /*
            Setting request data
         */
        if(serviceRequest != null) {
            String startTime = "";
            String endTime = "";
            String date = "";
            // Both times are read only when the start time exists, and a leading zero is stripped
            // from each. For example, an hour string "09" becomes "9".
            if(serviceRequest.getScheduledFromTime() != null) {
                startTime = DateUtils2.getHour(serviceRequest.getScheduledFromTime());
                endTime = DateUtils2.toFormattedDate(serviceRequest.getScheduledToTime());
                if(startTime.startsWith("0")) startTime = startTime.substring(1, startTime.length());
                if(endTime.startsWith("0")) endTime = endTime.substring(1, endTime.length());
            }
            if(serviceRequest.getScheduledDateTime() != null) {
                // Reformats the scheduled date from the ISO-like pattern into a short weekday, day
                // and month form for display.
                date = DateUtils2.convertDateFormat(serviceRequest.getScheduledDateTime(), "yyyy-MM-dd'T'HH:mm:ss", "E, dd MMM. yy");
            }

            // The whole date row is hidden unless all three parts are non-empty. Otherwise they
            // are joined as "date | start - end".
            if (TextUtils.isEmpty(date) || TextUtils.isEmpty(startTime) || TextUtils.isEmpty(endTime)) {
                llRequestDate.setVisibility(View.GONE);
            } else {
                date = date +" | " + startTime + " - "+endTime;
                tvServiceTime.setText(date);
            }

            String address = serviceRequest.getAddress();
            String landMark = serviceRequest.getLandmark();
            // String concatenation turns the zip code into text, so it is always appended even
            // when address and landmark are empty. For example, address "A", landmark "" and zip
            // 123 give "A,123".
            String pinCode = serviceRequest.getZipcode()+"";
            String finalAddress = "";

            if (address != null && !address.isEmpty()) finalAddress += address+",";
            if (landMark != null && !landMark.isEmpty()) finalAddress += landMark+",";
            finalAddress += pinCode;

            // Brand and platform stores always show "Walk In" and take the service center from
            // stored preferences, overriding whatever came in the arguments. Other stores flatten
            // line breaks in the passed label.
            if(StoreFlags.isBrandStore || StoreFlags.isPlatformStore) {
                serviceModeType = "Walk In";
                serviceCenter = (ServiceCenter) AppPreferences.getInstance().getObject("ServiceCenter", ServiceCenter.class);
            } else serviceModeType = serviceModeType.replace("\n", " ");

            // Types 2 and 12 show a service center address, or hide the address row when there is
            // none. Types 1 and 11 show a pickup address. Types 3, 5, 6 and 7 show the request
            // address. Any other type leaves these views as the layout defines them.
            switch (serviceRequest.getServiceTypeID()) {
                case 2:
                    tvServiceMode.setText(serviceModeType);
                    tvServiceTimeTitle.setText("Date");
                    if(serviceCenter != null) {
                        tvAddressTitle.setText("Service Center Address");
                        tvServiceAddressType.setText(serviceCenter.getServiceLocationName());
                        tvServiceLocationPartner.setVisibility(View.VISIBLE);
                        tvServiceLocationPartner.setText(serviceCenter.getNameOfFirm());
                        tvServiceAddress.setText(serviceCenter.getAddress());
                    } else llRequestAddress.setVisibility(View.GONE);
                    break;
                case 1:
                    tvAddressTitle.setText("Pickup Address");
                    tvServiceTimeTitle.setText("Pickup Date");
                    tvServiceAddressType.setText(serviceRequest.getAddressType());
                    tvServiceAddress.setText(finalAddress);
                    // Only with the logistics flag and a vendor is the mode label rebuilt from the
                    // vendor's display name, falling back to the vendor name, with the vendor
                    // remark shown in brackets below. The rebuilt label is also what later goes to
                    // tracking and the response screen.
                    if(isLogisticsPrompt) {
                        if (vendor != null) {
                            serviceModeType = "Northwind Assisted Pick up by " + (TextUtils.isEmpty(vendor.getDisplayName())? vendor.getVendorName(): vendor.getDisplayName());
                            tvServiceModeRemark.setVisibility(View.VISIBLE);
                            tvServiceModeRemark.setText("("+vendor.getVendorRemark()+")");
                        }
                        tvServiceMode.setText(serviceModeType);
                    } else tvServiceMode.setText(serviceModeType);
                    break;
                case 3:
                    tvServiceMode.setText(serviceModeType);
                    tvAddressTitle.setText("Address");
                    tvServiceTimeTitle.setText("Date");
                    tvServiceAddressType.setText(serviceRequest.getAddressType());
                    tvServiceAddress.setText(finalAddress);
                    // Type 3 always lists its issues, whatever store it runs in. The check after
                    // the switch excludes type 3 so setupIssues does not run twice.
                    setupIssues();
                    break;
                case 5:
                    tvServiceMode.setText(serviceModeType);
                    tvAddressTitle.setText("Address");
                    tvServiceTimeTitle.setText("Date");
                    tvServiceAddressType.setText(serviceRequest.getAddressType());
                    tvServiceAddress.setText(finalAddress);
                    break;
                case 6:
                    tvServiceMode.setText(serviceModeType);
                    tvAddressTitle.setText("Address");
                    tvServiceTimeTitle.setText("Date");
                    tvServiceAddressType.setText(serviceRequest.getAddressType());
                    tvServiceAddress.setText(finalAddress);
                    break;
                case 7:
                    tvServiceMode.setText(serviceModeType);
                    tvAddressTitle.setText("Address");
                    tvServiceTimeTitle.setText("Date");
                    tvServiceAddressType.setText(serviceRequest.getAddressType());
                    tvServiceAddress.setText(finalAddress);
                    break;
                case 11:
                    tvAddressTitle.setText("Pickup Address");
                    tvServiceTimeTitle.setText("Pickup Date");
                    tvServiceAddressType.setText(serviceRequest.getAddressType());
                    tvServiceAddress.setText(finalAddress);
                    if(isLogisticsPrompt) {
                        if (vendor != null) {
                            serviceModeType = "Northwind Assisted Pick up by " + (TextUtils.isEmpty(vendor.getDisplayName())? vendor.getVendorName(): vendor.getDisplayName());
                            tvServiceModeRemark.setVisibility(View.VISIBLE);
                            tvServiceModeRemark.setText("("+vendor.getVendorRemark()+")");
                        }
                        tvServiceMode.setText(serviceModeType);
                    } else tvServiceMode.setText(serviceModeType);

                    break;

                    case 12:
                    tvServiceMode.setText(serviceModeType);
                    tvServiceTimeTitle.setText("Date");
                    if(serviceCenter != null) {
                        tvAddressTitle.setText("Service Center Address");
                        tvServiceAddressType.setText(serviceCenter.getServiceLocationName());
                        tvServiceLocationPartner.setVisibility(View.VISIBLE);
                        tvServiceLocationPartner.setText(serviceCenter.getNameOfFirm());
                        tvServiceAddress.setText(serviceCenter.getAddress());
                    } else llRequestAddress.setVisibility(View.GONE);
                    break;
            }

            // In brand and platform stores, every other service type also gets the issue section.
            if((StoreFlags.isBrandStore || StoreFlags.isPlatformStore) && serviceRequest.getServiceTypeID() != 3) setupIssues();

        }
    }

    /**
     * Builds a bullet list from non-empty custom issue texts plus the request description, and
     * scans the attachments to set the text, image and audio flags and the image count. It then
     * sizes the three stamps and shows only the ones whose content exists.
     */
    public void setupIssues() {
        StringBuilder sb = new StringBuilder();
        ArrayList<CustomIssue> issues = serviceRequest.getIssues();
        if (issues != null && issues.size()>0) {
            for (CustomIssue customIssue: issues) {
                // Custom issue texts are listed, but they do not set hasText. Only the description
                // does, and only hasText enables the write-issue stamp.
                if (!TextUtils.isEmpty(customIssue.getIssueText()))
                    sb.append("\u2022 "+customIssue.getIssueText()+"\n");
            }
        }

        if(!TextUtils.isEmpty(serviceRequest.getDescription())) {
            sb.append("\u2022 "+serviceRequest.getDescription()+"\n");
            hasText = true;
        }

        if (attachFiles != null && attachFiles.size() > 0) {
            for (AttachFile attachFile:attachFiles) {
                if (attachFile.getType().equalsIgnoreCase("image")) {
                    hasImages = true;
                    imageCount++;
                } else if(attachFile.getType().equalsIgnoreCase("audio")) hasAudio = true;
            }
        }

        // The "Attachments" caption is appended only when at least one stamp will be shown. Custom
        // issue text alone leaves llCustomIssues hidden.
        if (hasText || hasImages || hasAudio) {
            sb.append("\n Attachments");
            llCustomIssues.setVisibility(View.VISIBLE);
        } else llCustomIssues.setVisibility(View.GONE);



        Logger.d("string builder : "+sb.toString() + " with length : " +sb.toString().length());
        //setting issue text
        if (TextUtils.isEmpty(sb.toString())) {
            llRequestIssues.setVisibility(View.GONE);
        } else {
            tvRequestIssues.setText(sb.toString());
            llRequestIssues.setVisibility(View.VISIBLE);
        }

        //setting issue stamps
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        int height = displaymetrics.heightPixels;
        int width = displaymetrics.widthPixels;

        int px = dpToPx(55);

        // The screen width minus the dpToPx(55) margin is split into three equal stamps. For
        // example, a 1080 px width with dpToPx returning 165 gives (1080 - 165) / 3 = 305 px per
        // stamp. All three share one params object with 2 px margins.
        int stampWidth = (width - px)/3;

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(stampWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(2,2,2,2);
        rlWriteIssue.setLayoutParams(params);
        rlIssueImage.setLayoutParams(params);
        rlIssueVoice.setLayoutParams(params);

        if (hasText) rlWriteIssue.setVisibility(View.VISIBLE);
        if (hasImages) rlIssueImage.setVisibility(View.VISIBLE);
        if (hasAudio) rlIssueVoice.setVisibility(View.VISIBLE);

    }

    /**
     * Each stamp opens its issue screen in read-only mode with "isPushed" false. When that kind of
     * content is absent, a "Not provided" error toast appears instead.
     */
    @OnClick({R.id.rlWriteIssue, R.id.rlIssueImage, R.id.rlIssueVoice})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rlWriteIssue:
                /*
                    Open write issue page
                 */
                if (!TextUtils.isEmpty(serviceRequest.getDescription())) {
                    Intent i = new Intent(context, WriteIssueActivity.class);
                    i.putExtra("IssueDescription", serviceRequest.getDescription());
                    i.putExtra("IsReadOnly", true);
                    i.putExtra("isPushed", false);
                    context.startActivity(i);
                    getActivity().overridePendingTransition(R.anim.enter_from_right, R.anim.stay);
                } else showMessage("Not provided", true);
                break;
            case R.id.rlIssueImage:
                /*
                    Open issue images page
                 */
                if (attachFiles != null && attachFiles.size() > 0) {
                    ArrayList<AttachFile> files = new ArrayList<>();
                    // Only image attachments are passed on, so a list holding only audio still
                    // gives "Not provided".
                    for (AttachFile af : attachFiles) if (af.getType().equalsIgnoreCase("image")) files.add(af);
                    if (files.size() > 0) {
                        Intent i = new Intent(context, IssueImagesActivity.class);
                        i.putParcelableArrayListExtra("IssueImages", files);
                        i.putExtra("IsReadOnly", true);
                        i.putExtra("isPushed", false);
                        context.startActivity(i);
                        getActivity().overridePendingTransition(R.anim.enter_from_right, R.anim.stay);
                    } else showMessage("Not provided", true);
                } else showMessage("Not provided", true);
                break;
            case R.id.rlIssueVoice:
                /*
                    Open issue Audio page
                 */
                if (attachFiles != null && attachFiles.size() > 0) {
                    AttachFile file = null;
                    // The loop keeps overwriting file, so with several audio attachments the last
                    // one is opened.
                    for (AttachFile attachFile : attachFiles) if (attachFile.getType().equalsIgnoreCase("audio")) file = attachFile;
                    if (file != null) {
                        Intent i = new Intent(context, SpeakIssueActivity.class);
                        i.putExtra("IssueVoice", file);
                        i.putExtra("IsReadOnly", true);
                        i.putExtra("isPushed", false);
                        context.startActivity(i);
                        getActivity().overridePendingTransition(R.anim.enter_from_right, R.anim.stay);
                    } else showMessage("Not provided", true);
                } else showMessage("Not provided", true);
                break;
        }
    }

    @Override
    public void hideProgress() {
        // Both hideProgress and showEmpty only hide the loader shown by showProgress(String),
        // which blocks with a message and passes false.
        hideLoading();
    }

    @Override
    public void showProgress(String message) {
        showLoading(context, message, false);
    }

    @Override
    public void showEmpty() {
        hideLoading();
    }

    @Override
    public void showMessage(String message, boolean error) {
        // Shows a toast through the base fragment. The error flag is passed through, and the -1
        // and 0 arguments are passed unchanged.
        showToast(context, message, -1, 0, error);
    }

    /**
     * Marks the request as not urgent and then sends it to the presenter call that matches its
     * type. Types 1 and 11 go through submitRequest instead, because they may first need an email.
     * Types 12 and 11 are sent only when the request already has an ID. Otherwise only an error is
     * logged and nothing is raised.
     */
    @OnClick(R.id.btnConfirmRequest)
    public void ConfirmRequest() {
        /*
            Calling presenter to raise request
         */
        serviceRequest.setUrgent(false);
        Logger.i("data sent to raise ConsumerServiceRequest : "+new Gson().toJson(serviceRequest));

        switch (serviceRequest.getServiceTypeID()) {
            case 12:
                // Every path except type 3 and the store walk-in clears the issue list before
                // sending, so only those two send issues with the request.
                serviceRequest.setIssues(null);
                if (serviceRequest.getConsumerServiceRequestID() != 0) {
                    presenter.raiseUnderClaimRequest(serviceRequest);
                } else Logger.e("ConsumerServiceRequestId not available");
                break;
            case 1:
            case 11:
                submitRequest();
                break;
            case 2:
                // Store walk-ins are the only case that flips the urgent flag back to true.
                if (StoreFlags.isBrandStore || StoreFlags.isPlatformStore) {
                    serviceRequest.setUrgent(true);
                    presenter.raiseWalkinRequest(serviceRequest);
                } else {
                    serviceRequest.setIssues(null);
                    // A zero request ID takes the carry-in path. An existing ID is raised as a
                    // normal request instead.
                    if (serviceRequest.getConsumerServiceRequestID() == 0) presenter.raiseCarryInRequest(serviceRequest);
                    else presenter.raiseNormalRequest(serviceRequest);
                }
                break;
            case 3:
                presenter.raiseOnSiteRequest(serviceRequest);
                break;
            case 5:
                serviceRequest.setIssues(null);
                presenter.raiseOnSiteRequest(serviceRequest);
                break;
            case 6:
                serviceRequest.setIssues(null);
                presenter.raiseOnSiteRequest(serviceRequest);
                break;
            case 7:
                serviceRequest.setIssues(null);
                presenter.raiseOnSiteRequest(serviceRequest);
                break;
        }
    }

    /**
     * When the vendor requires documents (value 1) and no email is stored under the
     * "ConsumerEmail" key, the email dialog is shown first. onEmailUpdated then resumes with the
     * same type branch as the else case here.
     */
    public void submitRequest() {
        Logger.d("DeliveryMode : "+serviceRequest.getDeliveryMode());
        if(vendor != null && vendor.getIsDocRequired() == 1 && TextUtils.isEmpty(com.orhanobut.hawk.Hawk.get("ConsumerEmail", ""))) {
            Logger.d("Fedex Request");
            showEmailDialog();
        }
        else {
            if (serviceRequest.getServiceTypeID() == 1) raisePickupRequest();
            else if (serviceRequest.getServiceTypeID() == 11) raiseUnderClaimRequest();
        }
    }

    public void raisePickupRequest() {
        Logger.d("raising pick up request");
        serviceRequest.setIssues(null);
        // A new request (ID 0) is raised as a pickup-and-drop request. One that already has an ID
        // is raised as a normal request.
        if (serviceRequest.getConsumerServiceRequestID() == 0) presenter.raisePickupDropRequest(serviceRequest);
        else presenter.raiseNormalRequest(serviceRequest);
    }

    public void raiseUnderClaimRequest() {
        Logger.d("raising pick up under claim request");
        serviceRequest.setIssues(null);
        if (serviceRequest.getConsumerServiceRequestID() != 0) presenter.raiseUnderClaimRequest(serviceRequest);
        else Logger.e("ConsumerServiceRequestId not available");
    }

    /**
     * Builds a bottom-anchored, full-width dialog with a transparent background, a single "Go"
     * button and an email field. The dialog is stored in the field so onDestroyView can dismiss
     * it. The keyboard is raised after show() so the focused field receives input.
     */
    public void showEmailDialog() {
        dialog = new Dialog(context, R.style.DialogSlideAnim);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wlp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dailog_with_input_action);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);

        TextView tvTitle = (TextView) dialog.findViewById(R.id.tvTitle);
        TextView tvDescription = (TextView) dialog.findViewById(R.id.tvDescription);
        EditText etInput = (EditText) dialog.findViewById(R.id.etInput);
        Button btnNo = (Button) dialog.findViewById(R.id.btnNo);
        Button btnYes = (Button) dialog.findViewById(R.id.btnYes);

        btnYes.setBackground(android.support.v4.content.ContextCompat.getDrawable(context, R.drawable.light_background_button_filled));
        btnYes.setTextColor(android.support.v4.content.ContextCompat.getColor(context, R.color.white));
        // Go starts disabled with the muted style. The watcher below switches between the enabled
        // accent style and this muted style as the field goes from empty to non-empty and back.
        btnYes.setEnabled(false);

        etInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (TextUtils.isEmpty(s)) {
                    btnYes.setEnabled(false);
                    btnYes.setBackground(android.support.v4.content.ContextCompat.getDrawable(context, R.drawable.light_background_button_filled));
                    btnYes.setTextColor(android.support.v4.content.ContextCompat.getColor(context, R.color.white));
                } else {
                    btnYes.setEnabled(true);
                    btnYes.setBackground(android.support.v4.content.ContextCompat.getDrawable(context, R.drawable.accent_button_ripple));
                    btnYes.setTextColor(android.support.v4.content.ContextCompat.getColor(context, R.color.colorAccentText));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {}
        });

        etInput.setHint("Type here");
        etInput.setPadding(0, 0, 0, dpToPx(5));

        tvDescription.setVisibility(View.VISIBLE);

        btnNo.setVisibility(View.GONE);
        btnYes.setText("Go");

        tvTitle.setText("Email ID");
        tvDescription.setText("We require your email id to send you courier slip. Without the same, we will not be able to accept your request");

        btnYes.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                email = etInput.getText().toString().trim();
                // Only a valid, trimmed email is sent. The payload is ConsumerID plus an updateObj
                // map holding EmailID. The email is kept in the field because onEmailUpdated
                // stores it once the update succeeds.
                if(!TextUtils.isEmpty(email) && StringUtils.isValidEmail(email)) {
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(etInput.getWindowToken(), 0);
                    HashMap<String, Object> dataMap = new HashMap<>();
                    dataMap.put("ConsumerID", getConsumerId());
                    HashMap<String, String> updateMap = new HashMap<>();
                    updateMap.put("EmailID", email);
                    dataMap.put("updateObj", updateMap);
                    presenter.updateConsumerEmail(dataMap);
                    Logger.d("updating consumer email address");
                    // The dialog is dismissed before the presenter answers, so a failed update
                    // only shows a toast and needs another confirm tap to reopen the dialog.
                    dialog.dismiss();
                } else showMessage("Please enter valid email", true);
            }
        });

        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Hides the keyboard on any dismissal, including back press or an outside tap,
                // since the dialog is cancelable both ways.
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(), 0);
            }
        });

        dialog.show();
        etInput.requestFocus();
        InputMethodManager imgr = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imgr.toggleSoftInput(2, 0);
    }

    @Override
    public void onEmailUpdated(boolean success, Consumer consumer) {
        if(success) {
            // The email is saved before the request is resubmitted. A later submitRequest will
            // then find it stored and skip the dialog.
            com.orhanobut.hawk.Hawk.put("ConsumerEmail", email);
            CleverTapTracker.getInstance(getActivity()).pushProfile(consumer);
            if (serviceRequest.getServiceTypeID() == 1) raisePickupRequest();
            else if (serviceRequest.getServiceTypeID() == 11) raiseUnderClaimRequest();
        } else {
            showMessage("Something went wrong", true);
            Logger.e("Couldn't update email address");
        }
    }

    @Override
    public void onRequestRaised(ConsumerServiceRequest response) {
        if (response != null) {
            /*
                Setting ConsumerServiceRequestId in ConsumerProduct
             */
            product.setConsumerServiceRequestID(response.getConsumerServiceRequestID());

            // Now submitting all issue files once we get ConsumerServiceRequestID
            if (attachFiles != null) {
                for (int i = 0; i < attachFiles.size(); i++) {
                    // Each attachment is stamped with the new request ID before the documents are
                    // submitted, because the upload needs that ID. Upload starts without waiting
                    // for its result.
                    attachFiles.get(i).setConsumerServiceRequestId(response.getConsumerServiceRequestID());
                }
                presenter.submitRequestDocs(attachFiles);
            }
            trackRequest(response);
            /*
                Sending bundle data to request response activity
             */
            Bundle bundle = new Bundle();
            bundle.putParcelable("ConsumerProduct", product);
            bundle.putParcelable("ConsumerServiceRequest", response);
            bundle.putString("ServiceModeType", serviceModeType);
            Intent i = new Intent(context, RaiseRequestResponseActivity.class);
            // Starting the response screen with NEW_TASK and CLEAR_TASK wipes the current task, so
            // back navigation cannot return to this confirm screen.
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            i.putExtras(bundle);
            startActivity(i);
            getActivity().overridePendingTransition(R.anim.slide_up_bottom, R.anim.stay);
        }
    }

    /**
     * Sends a "Confirm Request" event with product fields, a service name and a type label. Type 3
     * also sends a "Service Estimator" event. It returns early when either the response or the
     * product is null.
     */
    public void trackRequest(ConsumerServiceRequest response) {
        if(response == null || product == null) return;
        HashMap<String, Object> dataMap = AppUtils.buildProductMap(product);
        // Types 1, 2, 3, 11 and 12 are tagged as repair, 5 and 6 as install, and 7 as service. Any
        // other type sends no ServiceName.
        switch (response.getServiceTypeID()) {
            case 1:
            case 2:
            case 3:
            case 11:
            case 12:
                dataMap.put("ServiceName", "repair");
                break;
            case 5:
            case 6:
                dataMap.put("ServiceName", "install");
                break;
            case 7:
                dataMap.put("ServiceName", "service");
                break;
        }
        // Types 11 and 12 prefix the label with "Claim ". For example, a label "Walk In" becomes
        // "Claim Walk In".
        if(response.getServiceTypeID() == 11 || response.getServiceTypeID() == 12)
            dataMap.put("Type", "Claim "+serviceModeType);
        else dataMap.put("Type", serviceModeType);

        if (product.getProduct() != null) dataMap.put("DeviceName", product.getProduct().getProductName());
        CleverTapTracker.getInstance(getActivity()).pushEvent("Confirm Request", dataMap, false);

        // The estimator event reuses the flags and image count that setupIssues computed when the
        // screen was filled, so it reflects only what that method counted.
        if (response.getServiceTypeID() == 3) {
            HashMap<String, Object> estimatorMap = new HashMap<>();
            if(product.getProduct() != null) estimatorMap.put("DeviceName", product.getProduct().getProductName());
            estimatorMap.put("InWarranty", product.isUnderWarranty());
            estimatorMap.put("IssueCount", response.getIssues().size());
            estimatorMap.put("RequestID", response.getConsumerServiceRequestID());
            estimatorMap.put("Text", hasText);
            estimatorMap.put("Audio", hasAudio);
            estimatorMap.put("ImageCount", imageCount);
            CleverTapTracker.getInstance(getActivity()).pushEvent("Service Estimator", estimatorMap, false);

        }
    }
}
