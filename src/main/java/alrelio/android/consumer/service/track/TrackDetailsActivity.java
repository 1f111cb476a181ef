/*
 * Displays one consumer service or claim request and lets the user act on it. onCreate reads the
 * product, request objects and flags from the intent, builds a ServiceRequestPresenter and asks it
 * to load details by request ID; the presenter field is assigned only in setPresenter, which must
 * already have run by then. Loaded data arrives in showRequestDetails, which fills the header,
 * then sortDocuments splits attachments into the documents and customIssues lists read by
 * populateIssues and showIssueImages. Click handlers open read-only viewers, reschedule and
 * invoice screens, and email and cancel dialogs whose requests the presenter answers through
 * dismissEmailDialogIfSent and goToHomeAfterCancel.
 */
package alrelio.android.consumer.service.track;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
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
import com.google.gson.internal.$Gson$Preconditions;
import com.orhanobut.hawk.Hawk;
import com.orhanobut.logger.Logger;
import com.squareup.picasso.Picasso;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.HashMap;

import oneplus.consumer.store.R;

import alrelio.android.consumer.ServiceLocator;
import alrelio.android.consumer.common.BaseActivity;
import alrelio.android.consumer.common.ShowImageActivity;
import alrelio.android.consumer.data.models.AttachFile;
import alrelio.android.consumer.data.models.Config;
import alrelio.android.consumer.data.models.ConsumerProduct;
import alrelio.android.consumer.home.HomeActivity;
import alrelio.android.consumer.payment.InvoiceActivity;
import alrelio.android.consumer.service.issues.issueImage.ImagesAdapter;
import alrelio.android.consumer.service.issues.issueImage.IssueImagesActivity;
import alrelio.android.consumer.service.issues.speakIssue.SpeakIssueActivity;
import alrelio.android.consumer.service.issues.writeIssue.WriteIssueActivity;
import alrelio.android.consumer.service.models.claimFulfilment.ConsumerClaimRequest;
import alrelio.android.consumer.service.models.serviceRequests.ConsumerServiceRequest;
import alrelio.android.consumer.service.models.serviceRequests.Issue;
import alrelio.android.consumer.service.models.serviceRequests.PickupDocuments;
import alrelio.android.consumer.service.schedule.ScheduleActivity;
import alrelio.android.consumer.service.track.models.DamageDetails;
import alrelio.android.consumer.service.track.models.RequestDetails;
import alrelio.android.consumer.util.CleverTapTracker;
import alrelio.android.consumer.util.DateUtils2;
import alrelio.android.consumer.util.PermissionHelper;
import alrelio.android.consumer.util.StringUtils;
import alrelio.android.consumer.util.betterAdapters.ItemClickListener;

/**
 * The damage-titled views (tvTypeOfDamage, tvPlaceOfDamage, tvDateOfDamage and their titles) serve
 * two layouts: they show damage data when the loaded details carry damage entries, and request
 * status, address and scheduled date otherwise.
 */
public class TrackDetailsActivity extends BaseActivity implements TrackContract.TrackDetailsView
{

    /**
     * Assigned only through setPresenter; every presenter call in this class (loading, cancelling,
     * emailing documents) goes through this field.
     */
    TrackContract.TrackDetailsPresenter presenter;

    @BindView(R.id.ivBackButton)
    ImageView       ivBackButton;
    @BindView(R.id.btnCancel)
    Button          btnCancel;
    @BindView(R.id.btnReschedule)
    Button          btnReschedule;
    @BindView(R.id.loader)
    AVLoadingIndicatorView loader;
    @BindView(R.id.ivDeviceImage)
    ImageView       ivDeviceImage;
    @BindView(R.id.tvDeviceName)
    TextView        tvDeviceName;
    @BindView(R.id.tvDeviceDescription)
    TextView        tvDeviceDescription;
    @BindView(R.id.vDivider7)
    View            vDivider7;
    @BindView(R.id.tvReferenceIDTitle)
    TextView        tvReferenceIDTitle;
    @BindView(R.id.tvReferenceID)
    TextView        tvReferenceID;
    @BindView(R.id.llReferenceID)
    LinearLayout    llReferenceID;
    @BindView(R.id.llCreatedDate)
    LinearLayout    llCreatedDate;
    @BindView(R.id.tvCreatedDate)
    TextView        tvCreatedDate;
    @BindView(R.id.tvTypeOfDamageTitle)
    TextView        tvTypeOfDamageTitle;
    @BindView(R.id.llRequestDetails)
    LinearLayout    llRequestDetails;
    @BindView(R.id.llRequestDate)
    LinearLayout    llRequestDate;
    @BindView(R.id.llRequestDocuments)
    LinearLayout    llRequestDocuments;
    @BindView(R.id.vDivider8)
    View            vDivider8;
    @BindView(R.id.rvRequestDocuments)
    RecyclerView    rvRequestDocuments;
    @BindView(R.id.vDivider6)
    View            vDivider6;
    @BindView(R.id.llRequestIssues)
    LinearLayout    llRequestIssues;
    @BindView(R.id.tvRequestIssues)
    TextView        tvRequestIssues;
    @BindView(R.id.llCustomIssues)
    LinearLayout    llCustomIssues;
    @BindView(R.id.llRequestAddress)
    LinearLayout    llRequestAddress;
    @BindView(R.id.llActions)
    LinearLayout    llActions;
    @BindView(R.id.tvIssuesTitle)
    TextView        tvIssuesTitle;
    @BindView(R.id.rlWriteIssue)
    RelativeLayout  rlWriteIssue;
    @BindView(R.id.rlIssueImage)
    RelativeLayout  rlIssueImage;
    @BindView(R.id.rlIssueVoice)
    RelativeLayout  rlIssueVoice;
    @BindView(R.id.tvCustomIssueTitle)
    TextView        tvCustomIssueTitle;
    /**
     * Used both as the toolbar title in showProgress and as the screen name sent to
     * CleverTapTracker in onResume.
     */
    private String screenTitle = "Request Details";
    /**
     * Read from the intent; when present it takes precedence over consumerClaimRequest for both
     * the request ID and the service type.
     */
    ConsumerServiceRequest consumerServiceRequest;
    private ConsumerClaimRequest consumerClaimRequest;
    ConsumerProduct consumerProduct;
    /**
     * Null until the presenter calls showRequestDetails; the issue click handlers check it, while
     * sortDocuments, populateIssues and the download runnable need it to be set already.
     */
    private RequestDetails requestDetails = null;
    /**
     * Taken from whichever request object arrived and stays 0 when neither did; it is sent to the
     * invoice screen and also picks the invoice button label.
     */
    int serviceTypeId;
    /**
     * 0 means no request object arrived; the email Send handler refuses to proceed on 0, and the
     * value is reported in the cancel tracking event.
     */
    private int consumerServiceRequestId = 0;
    /**
     * Holds only the most recent email dialog; each showDescriptionBS call replaces it, and the
     * cancel dialog is never stored here.
     */
    private Dialog dialog;
    /**
     * Attachments with a non-zero pending document ID, shown in the document grid. Like
     * customIssues it is filled by sortDocuments and never cleared, so a repeated
     * showRequestDetails call appends to the entries already there.
     */
    private ArrayList<AttachFile> documents = new ArrayList<>();
    /**
     * Attachments with pending document ID 0; populateIssues and the issue click handlers look
     * only at their type, image or audio, compared ignoring case.
     */
    private ArrayList<AttachFile> customIssues = new ArrayList<>();
    /**
     * Read from intent extras with a default of false; showProgress turns them into button
     * visibility, and isPushed also chooses the toolbar icon and the exit animation.
     */
    private boolean isCancelable;
    private boolean isReschedulable,isPushed;
    @BindView(R.id.llServiceMode)
    LinearLayout llServiceMode;
    @BindView(R.id.btnInvoice)
    Button btnInvoice;
    @BindView(R.id.tvDateOfDamageTitle)
    TextView tvDateOfDamageTitle;
    @BindView(R.id.tvDateOfDamage)
    TextView tvDateOfDamage;
    @BindView(R.id.llLogisticsDocuments)
    LinearLayout llLogisticsDocuments;
    @BindView(R.id.tvLogisticsDocuments)
    TextView tvLogisticsDocuments;
    @BindView(R.id.tvTypeOfDamage)
    TextView tvTypeOfDamage;
    @BindView(R.id.tvPlaceOfDamage)
    TextView tvPlaceOfDamage;
    @BindView(R.id.tvPlaceTitle)
    TextView tvPlaceTitle;
    @BindView(R.id.rlDeviceDetails)
    RelativeLayout rlDeviceDetails;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_track_details);
        // This must run before the presenter is built and before the ID lookup below, since both
        // depend on the fields it fills.
        readIntentExtras();
        // The instance is not stored here; loadRequestDetails at the end of onCreate uses the
        // presenter field, so setPresenter must have been called by the time it runs.
        new ServiceRequestPresenter(ServiceLocator.createRepository(context), this, ServiceLocator.provideSettings());

        HashMap<String, Object> params = new HashMap<>();
        Logger.d((Object) ("ConsumerServiceRequest : " + new Gson().toJson(consumerServiceRequest)));
        Logger.d((Object) ("ConsumerClaimRequest : " + new Gson().toJson(consumerClaimRequest)));

        // The service request wins over the claim request. If neither arrived the user sees an
        // error, yet params stays empty and loadRequestDetails is still called with it.
        if (consumerServiceRequest != null) {
            params.put("ConsumerServiceRequestID", consumerServiceRequest.getConsumerServiceRequestID());
            consumerServiceRequestId = consumerServiceRequest.getConsumerServiceRequestID();
        } else if (consumerClaimRequest != null) {
            params.put("ConsumerServiceRequestID", consumerClaimRequest.getConsumerServiceRequestID());
            consumerServiceRequestId = consumerClaimRequest.getConsumerServiceRequestID();
        } else {
            Logger.d((Object)"consumerServiceRequestId not available");
            showMessage("Something went wrong", true);
        }

        presenter.loadRequestDetails(params);
    }

    /**
     * Called by the presenter with the loaded details. A non-empty damage list selects the damage
     * layout, built from the first DamageDetails only; otherwise the same views show status,
     * schedule and address. On null input both branches are skipped, the loader state stays as it
     * was, and only the brand check at the end runs.
     */
    @Override
    public void showRequestDetails(RequestDetails requestDetails) {

        this.requestDetails = requestDetails;

        if(requestDetails !=null){

            // The invoice button is shown only when the details report an invoice; for
            // serviceTypeId 15 its text becomes Show Breakdown, and other types keep the layout's
            // label.
            if(requestDetails.isInvoice()){
                if(serviceTypeId==15)
                    btnInvoice.setText("Show Breakdown");
                btnInvoice.setVisibility(View.VISIBLE);
            }
            else {
                btnInvoice.setVisibility(View.GONE);
            }

            if(requestDetails.getDamage()!=null && requestDetails.getDamage().size()!=0) {

                Logger.d(" Damage details");

                tvDeviceName.setText(requestDetails.getProduct().getProductName());

                // A non-null IntegrationID overrides the reference ID: with reference R1 and
                // integration ID I1 the view shows I1, with a null integration ID it shows R1.
                tvReferenceID.setText(requestDetails.getReferenceID());

                if(requestDetails.getIntegrationID()!=null)
                    tvReferenceID.setText(requestDetails.getIntegrationID());

                // Without a product the image view is hidden instead of loaded; fit and centerCrop
                // size the picture to the view's bounds.
                if (consumerProduct != null) {
                    Picasso.with(context)
                            .load(consumerProduct.getConsumerProductImageUrl())
                            .fit()
                            .centerCrop()
                            .into(ivDeviceImage);
                } else {
                    Logger.e("ConsumerProduct not received");
                    ivDeviceImage.setVisibility(View.GONE);
                }

                // A null or empty damage type in the first damage entry is shown as Unknown.
                String damageType = TextUtils.isEmpty(((DamageDetails) requestDetails.getDamage().get(0)).getDamageType())?"Unknown":((DamageDetails) requestDetails.getDamage().get(0)).getDamageType();

               tvTypeOfDamageTitle.setText("Type of Damage");
               tvTypeOfDamage.setText(damageType);

               tvPlaceOfDamage.setText(((DamageDetails) requestDetails.getDamage().get(0)).getPlaceOfDamage());

               // llServiceMode holds the date row; it is hidden when the loss date is empty so no
               // blank date line appears.
               if (TextUtils.isEmpty(((DamageDetails) requestDetails.getDamage().get(0)).getLossDateTime())) {
                    llServiceMode.setVisibility(View.GONE);
                } else {
                    llServiceMode.setVisibility(View.VISIBLE);

                   tvDateOfDamageTitle.setText("Date of Damage");
                   // The input pattern expects a timestamp with milliseconds and zone; the output
                   // pattern joins the date and a 12-hour time with a bar, so a time of 14:30
                   // appears as 02:30 PM after the bar under hh:mm a.
                   tvDateOfDamage.setText(DateUtils2.convertDateFormat(((DamageDetails) requestDetails.getDamage().get(0)).getLossDateTime(), "yyyy-MM-dd'T'HH:mm:ss.SSSZ", "dd MMM yyyy | hh:mm a"));
                }
               // The created-date row behaves the same in both layouts: shown and formatted when a
               // date exists, hidden otherwise.
               if (requestDetails.getCreatedDate() != null) {
                    llCreatedDate.setVisibility(View.VISIBLE);
                    tvCreatedDate.setText(DateUtils2.convertDateFormat(requestDetails.getCreatedDate(), "yyyy-MM-dd'T'HH:mm:ss.SSSZ", "dd MMM yyyy | hh:mm a"));
                } else {
                    llCreatedDate.setVisibility(View.GONE);
                }

            }
            else{

                Logger.d(" Request details");

                if (consumerProduct != null) {
                    Picasso.with(context)
                            .load(consumerProduct.getConsumerProductImageUrl())
                            .fit()
                            .centerCrop()
                            .into(ivDeviceImage);
                } else {
                    Logger.e("ConsumerProduct not received");
                    ivDeviceImage.setVisibility(View.GONE);
                }

                tvDeviceName.setText(requestDetails.getProduct().getProductName());

                tvReferenceID.setText(requestDetails.getReferenceID());

                if(requestDetails.getIntegrationID()!=null)
                    tvReferenceID.setText(requestDetails.getIntegrationID());

                if (requestDetails.getCreatedDate() != null) {
                    llCreatedDate.setVisibility(View.VISIBLE);
                    tvCreatedDate.setText(DateUtils2.convertDateFormat(requestDetails.getCreatedDate(), "yyyy-MM-dd'T'HH:mm:ss.SSSZ", "dd MMM yyyy | hh:mm a"));
                } else {
                    llCreatedDate.setVisibility(View.GONE);
                }

                // No scheduled date hides the date row; otherwise the date title is changed to
                // Scheduled Date because the damage-date views are reused.
                if (TextUtils.isEmpty(requestDetails.getScheduledDateTime()))
                    llServiceMode.setVisibility(View.GONE);
                else {
                    llServiceMode.setVisibility(View.VISIBLE);

                    tvDateOfDamageTitle.setText("Scheduled Date");

                    Logger.e("FROM TIME "+requestDetails.getScheduledFromTime());
                    Logger.e("TO TIME "+requestDetails.getScheduledToTime());

                    // A time range is appended only when both ends are present. Under the patterns
                    // HH:mm:ss to h:mm a, a from time of 10:00:00 and a to time of 13:30:00 give
                    // 10:00 AM - 1:30 PM after the date and a bar; with either end missing only
                    // the date is shown.
                    if(!TextUtils.isEmpty(requestDetails.getScheduledFromTime()) && !TextUtils.isEmpty(requestDetails.getScheduledToTime())){

                        String fromTime = DateUtils2.convertDateFormat(requestDetails.getScheduledFromTime(),"HH:mm:ss","h:mm a");
                        String toTime =  DateUtils2.convertDateFormat(requestDetails.getScheduledToTime(),"HH:mm:ss","h:mm a");

                        tvDateOfDamage.setText(DateUtils2.convertDateFormat(requestDetails.getScheduledDateTime(), "yyyy-MM-dd'T'HH:mm:ss.SSSZ", "dd MMM yyyy") + " | " + fromTime + " - " + toTime);
                    }
                    else
                        tvDateOfDamage.setText(DateUtils2.convertDateFormat(requestDetails.getScheduledDateTime(), "yyyy-MM-dd'T'HH:mm:ss.SSSZ", "dd MMM yyyy"));

                }

                // The damage-type row shows the request status in this layout.
                tvTypeOfDamageTitle.setText("Request Status");
                tvTypeOfDamage.setText(requestDetails.getStatus());

                tvPlaceTitle.setText("Address");

                // The landmark is appended after a comma only when one exists: address A with
                // landmark B shows A, B; with no landmark just A. An empty address shows the
                // landmark alone.
                if(!TextUtils.isEmpty(requestDetails.getAddress()))
                    tvPlaceOfDamage.setText(requestDetails.getAddress()+(TextUtils.isEmpty(requestDetails.getLandmark())?"":", "+requestDetails.getLandmark()));
                else
                    tvPlaceOfDamage.setText(requestDetails.getLandmark());

            }

            // The issue and document sections are built only after the fields above are set, then
            // showEmpty hides the loader and reveals the details and the action bar.
            sortDocuments();

            showEmpty();
        }

        // Runs even when requestDetails is null and after both branches, so for a product whose
        // brand ID is in the stored appConfig brand list the date row ends up hidden whatever the
        // branches decided.
        Config config = Hawk.get("appConfig");

        if(config!=null && config.getBrands()!=null && consumerProduct!=null && config.getBrands().contains(consumerProduct.getBrandID())){

            llServiceMode.setVisibility(View.GONE);
        }

    }

    /**
     * Splits the loaded attachments into the two lists, dropping any entry with an empty type,
     * then builds the issue summary and the document grid, in that order. requestDetails must
     * already be set.
     */
    public void sortDocuments() {

        if (requestDetails.getDocuments() != null && requestDetails.getDocuments().size() > 0) {

            for (AttachFile file : requestDetails.getDocuments()) {

                if (!TextUtils.isEmpty(file.getType())) {

                    // Files without a pending document ID are the user's own issue attachments
                    if (file.getPendingDocID() == 0)
                        customIssues.add(file);
                    else
                        documents.add(file);
                }
            }
        }

        populateIssues();
        showIssueImages();
    }

    /**
     * Shows the pending-document attachments in a grid when there are any, otherwise hides the
     * section and its divider.
     */
    public void showIssueImages() {

        if (documents.size() > 0) {

            vDivider8.setVisibility(View.VISIBLE);
            llRequestDocuments.setVisibility(View.VISIBLE);

            ImagesAdapter imageAdapter = new ImagesAdapter(toImagePaths(documents), new ImagesAdapter.ImageActionListener() {
                @Override
                public void onImageClick(int position) {

                }

                @Override
                public Context getContext() {
                    return context;
                }
            }, new ItemClickListener() {
                @Override
                public void onItemClick(View view, Object item) {

                    if (view.getId() == R.id.ivDocument) {

                        Intent intent = new Intent(context, ShowImageActivity.class);
                        intent.putExtra("image", item.toString());
                        intent.putExtra("IsReadOnly", true);
                        ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(TrackDetailsActivity.this,
                                view,
                                "sharedImage");
                        ActivityCompat.startActivity(
                                context,
                                intent,
                                options.toBundle());
                    }
                }
            }, true);

            // The span count is the screen width minus a 52 dp margin, and each item takes 140 dp
            // worth of spans. With 924 spans and items of 420, two items fit in a row (840) and a
            // third would need 1260, so it wraps to the next row.
            Display display = getWindowManager().getDefaultDisplay();

            Point point = new Point();
            display.getSize(point);
            int width = point.x;
            width = width - dpToPx(52);

            int itemWidth = dpToPx(140);

            // The span count is the usable width in pixels, so every item spans its own pixel width
            GridLayoutManager.SpanSizeLookup spanSizeLookup = new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return itemWidth;
                }
            };
            GridLayoutManager mLayoutManager = new GridLayoutManager(context, width);
            mLayoutManager.setSpanSizeLookup(spanSizeLookup);
            rvRequestDocuments.setLayoutManager(mLayoutManager);
            rvRequestDocuments.setAdapter(imageAdapter);
            // setHasFixedSize tells the RecyclerView that adapter changes will not change its own
            // size, so it can skip some relayouts.
            rvRequestDocuments.setHasFixedSize(true);
        } else {
            vDivider8.setVisibility(View.GONE);
            llRequestDocuments.setVisibility(View.GONE);
        }
    }

    public ArrayList<String> toImagePaths(ArrayList<AttachFile> documents) {

        ArrayList<String> pathList = new ArrayList<>();
        for (AttachFile doc : documents) {

            if (doc.getFilePath().contains("https://")) {
                pathList.add(doc.getFilePath());
            } else {
                pathList.add(doc.getLocalFilePath());
            }
        }

        return pathList;
    }

    /**
     * Builds a bullet line for each non-empty issue text, then one for the description; issues
     * Screen and Battery with description Cracked give three lines, each starting with a bullet
     * and ending in a newline. It then sets the visibility of the issue text, the custom-issue
     * tiles and the whole section from that text and from the customIssues types.
     */
    public void populateIssues() {

        StringBuilder sb = new StringBuilder();

        if (requestDetails.getIssues() != null && requestDetails.getIssues().size() > 0) {
            for (Issue issue : requestDetails.getIssues()) {

                if (!TextUtils.isEmpty(issue.getIssueText())) {

                    sb.append("\u2022 " + issue.getIssueText() + "\n");
                }
            }
        }

        if (!TextUtils.isEmpty(requestDetails.getDescription())) {

            sb.append("\u2022 " + requestDetails.getDescription() + "\n");
        }

        boolean isWriteIssue = false;
        boolean isIssueImages = false;
        boolean isIssueVoice = false;

        // Only the types image and audio, ignoring case, raise a flag; attachments of any other
        // type are kept in customIssues but shown nowhere.
        if (customIssues.size() > 0) {
            for (AttachFile file : customIssues) {

                if (file.getType().equalsIgnoreCase("image"))
                    isIssueImages = true;

                else if (file.getType().equalsIgnoreCase("audio"))
                    isIssueVoice = true;
            }

        }


            Logger.i("TrackDetailsActivity", "isWriteIssue : " + isWriteIssue);
            Logger.i("TrackDetailsActivity", "isIssueImages : " + isIssueImages);
            Logger.i("TrackDetailsActivity", "isIssueVoice : " + isIssueVoice);

            // The custom-issue title and tile row appear when at least one image or audio
            // attachment exists.
            if(!isIssueImages && !isIssueVoice){

                tvCustomIssueTitle.setVisibility(View.GONE);
                llCustomIssues.setVisibility(View.GONE);

            }else {

                tvCustomIssueTitle.setVisibility(View.VISIBLE);
                llCustomIssues.setVisibility(View.VISIBLE);
            }

        Logger.d("sb : "+sb.toString());

            // The issue text and its title depend only on the bullet list built above.
            if(TextUtils.isEmpty(sb.toString())){

                tvIssuesTitle.setVisibility(View.GONE);
                tvRequestIssues.setVisibility(View.GONE);
            }
            else{

                tvIssuesTitle.setVisibility(View.VISIBLE);
                tvRequestIssues.setVisibility(View.VISIBLE);
                tvRequestIssues.setText(sb.toString());
            }

            // The whole issues block and its divider are hidden only when there is no text and no
            // image or audio attachment.
            if(!isIssueImages && !isIssueVoice && TextUtils.isEmpty(sb.toString())){

                vDivider6.setVisibility(View.GONE);
                llRequestIssues.setVisibility(View.GONE);

            }else {

                vDivider6.setVisibility(View.VISIBLE);
                llRequestIssues.setVisibility(View.VISIBLE);
            }

        // The three tiles get equal widths: the screen width minus 55 dp, divided by three with
        // integer division, plus a 2 px margin on each side. On a 1080-pixel screen where 55 dp
        // converts to 165 pixels, each tile is 305 pixels wide.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int height = displayMetrics.heightPixels;
        int screenWidth = displayMetrics.widthPixels;
        int layoutWidth = (screenWidth-dpToPx(55))/3;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(layoutWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(2,2,2,2);

        // One LayoutParams instance is shared by all three tiles.
        rlWriteIssue.setLayoutParams(params);
        rlIssueImage.setLayoutParams(params);
        rlIssueVoice.setLayoutParams(params);

        // The image and voice tiles are only switched to visible here, never hidden, so their
        // hidden state comes from the layout; the write tile's visibility is not touched.
        if (isIssueImages)
            rlIssueImage.setVisibility(View.VISIBLE);

        if (isIssueVoice)
            rlIssueVoice.setVisibility(View.VISIBLE);

    }

    /**
     * Asks for external storage write access through PermissionHelper and does the work in the
     * Runnable it is given. Each logistics document is enqueued with the system DownloadManager
     * into the public Downloads folder, named from its image text and the reference ID, so
     * document Label with reference R1 becomes Label-R1.pdf. Nothing is downloaded when there are
     * no documents or no reference ID.
     */
    @OnClick(R.id.llLogisticsDocuments)
    public void downloadDocuments(){

        PermissionHelper.requestPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE, new Runnable() {
            @Override
            public void run() {

                if(requestDetails.getLogisticsDocs()!=null && requestDetails.getLogisticsDocs().size()>0 &&
                        !TextUtils.isEmpty(requestDetails.getReferenceID())){

                    DownloadManager downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);

                    for(PickupDocuments doc : requestDetails.getLogisticsDocs()){

                        String fileName = doc.getImageText()+"-"+requestDetails.getReferenceID()+".pdf";

                        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(doc.getImageUrl()));

                        request.setTitle(fileName);
                        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS,fileName);
                        // The system notification stays visible while the file downloads and after
                        // it completes.
                        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

                        downloadManager.enqueue(request);
                        // The message is shown once for each enqueued document, not once per tap.
                        showMessage("Downloading",false);

                    }

                }

            }
        });

    }

    /**
     * Bottom-sheet dialog for emailing the logistics documents. It is kept in the dialog field so
     * that dismissEmailDialogIfSent can close it.
     */
    @OnClick(R.id.tvLogisticsDocuments)
    public void showDescriptionBS() {

        // The dialog is anchored to the bottom of the screen and has a transparent window
        // background, so only the layout's own shape is visible.
        dialog = new Dialog(context, R.style.DialogSlideAnim);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams wlp = window.getAttributes();

        wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        dialog.setContentView(R.layout.dailog_with_input_action);
        dialog.setCancelable(true);

        TextView tvTitle = dialog.findViewById(R.id.tvTitle);
        EditText etInput = dialog.findViewById(R.id.etInput);
        Button btnNo = dialog.findViewById(R.id.btnNo);
        Button btnYes = dialog.findViewById(R.id.btnYes);

        btnYes.setText("Send");
        btnNo.setText("Cancel");

        tvTitle.setText("Email Documents");
        // Prefills the ConsumerEmail value when Hawk holds a non-empty one.
        String emailID = Hawk.get("ConsumerEmail","");
        if(!TextUtils.isEmpty(emailID)){
            etInput.setText(""+Hawk.get("ConsumerEmail"));
        }
        etInput.setHint("Type here");
        etInput.requestFocus();
        etInput.setPadding(0, 0, 0, dpToPx(5));

        // The watcher is added after the prefill, so that setText does not trigger it and the Send
        // button keeps its layout state until the user edits; clearing the field disables and
        // greys the button.
        etInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


                if (s.length() == 0) {

                    btnYes.setEnabled(false);
                    btnYes.setBackground(ContextCompat.getDrawable(context, R.drawable.light_background_button_filled));
                    btnYes.setTextColor(ContextCompat.getColor(context, R.color.white));
                } else {

                    btnYes.setEnabled(true);
                    btnYes.setBackground(ContextCompat.getDrawable(context, R.drawable.accent_button_ripple));
                    btnYes.setTextColor(ContextCompat.getColor(context, R.color.colorAccentText));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // The address is trimmed and must pass StringUtils.isValidEmail. The dialog stays open
        // after sending and is closed only when the presenter calls dismissEmailDialogIfSent with
        // true.
        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String emailId = etInput.getText().toString().trim();

                if (!TextUtils.isEmpty(emailId) && StringUtils.isValidEmail(emailId)) {

                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(etInput.getWindowToken(), 0);

                    // The guard checks the ID read from the intent, but the request sends the ID
                    // held in the loaded details.
                    if (consumerServiceRequestId != 0) {

                        HashMap<String, Object> params = new HashMap<>();
                        params.put("ConsumerServiceRequestID", requestDetails.getConsumerServiceRequestID());
                        params.put("EmailID", emailId);

                        presenter.sendLogisticsDoc(params);

                    } else {
                        showMessage("Something went wrong", true);
                    }

                } else {
                    showMessage("Please enter valid email", true);
                }
            }
        });

        btnNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(etInput.getWindowToken(), 0);

                dialog.dismiss();

            }
        });

        // Hiding the keyboard on every dismissal covers back presses and outside taps, which do
        // not go through the Cancel handler.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {

                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
            }
        });
        dialog.show();
        // Forces the soft keyboard open so the address can be edited as soon as the dialog
        // appears.
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }

    @Override
    public void dismissEmailDialogIfSent(boolean emailSent) {

        // Only the email dialog is closed here, and only when the email was sent. The cancel dialog
        // is local and closes itself.
        if (emailSent && dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Called by the presenter after a cancellation. FLAG_ACTIVITY_CLEAR_TOP closes this screen and
     * any others above an existing HomeActivity in the task; the cancel event is then reported
     * with the request ID read from the intent.
     */
    @Override
    public void goToHomeAfterCancel() {

        Intent intent = new Intent(context, HomeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);

        HashMap<String, Object> properties = new HashMap<>();
        properties.put("RequestID", consumerServiceRequestId);
        properties.put("Type", "Cancel");

        CleverTapTracker.getInstance(this)
                .pushEvent("Track Menu", properties,false);
    }

    /**
     * Fills the product, the request objects, the service type and the flags from the intent. The
     * service request's type wins over the claim's; with neither, serviceTypeId stays 0. Boolean
     * flags default to false when absent.
     */
    private void readIntentExtras() {
        Intent intent = getIntent();
        if (intent != null) {
            consumerProduct = intent.getParcelableExtra("ConsumerProduct");
            consumerServiceRequest = intent.getParcelableExtra("ConsumerServiceRequest");
            consumerClaimRequest = intent.getParcelableExtra("ConsumerClaimRequest");


            if (consumerServiceRequest != null) {
                serviceTypeId = consumerServiceRequest.getServiceTypeID();
            } else if (consumerClaimRequest != null) {
                serviceTypeId = consumerClaimRequest.getServiceTypeID();
            }

            isCancelable = intent.getBooleanExtra("isCancelable", false);
            isReschedulable = intent.getBooleanExtra("isReschedulable", false);
            isPushed = intent.getBooleanExtra("isPushed", false);
            Logger.d("isReschedulable details  " + isReschedulable);
            Logger.d("isCancelable details  " + isCancelable);

        }
    }

    /**
     * A null presenter is rejected with a NullPointerException by Gson's precondition helper, so
     * the field is never set to null here.
     */
    @Override
    public void setPresenter(TrackContract.TrackDetailsPresenter presenter) {
        this.presenter = $Gson$Preconditions.checkNotNull(presenter);
    }

    /**
     * Sets the toolbar, with a close icon when the screen was opened as pushed and a back icon
     * otherwise, and shows the cancel and reschedule buttons according to the intent flags.
     */
    @Override
    public void showProgress() {
        if(isPushed)
            setupToolbarTinted(screenTitle, R.color.toolbar_text, R.color.toolbar, R.drawable.ic_clear_black_24dp, false);
        else
            setupToolbarTinted(screenTitle, R.color.toolbar_text, R.color.toolbar, R.drawable.ic_back, false);

        Logger.d("isReschedulable init  "+isReschedulable);
        Logger.d("isCancelable init  "+isCancelable);

        if (isCancelable) {
            btnCancel.setVisibility(View.VISIBLE);
        } else
            btnCancel.setVisibility(View.GONE);

        if (isReschedulable) {
            btnReschedule.setVisibility(View.VISIBLE);
        }
        else
            btnReschedule.setVisibility(View.GONE);

    }

    /**
     * Shows the loader and hides the details and the action bar, and makes the cancel button
     * unclickable; showEmpty reverses exactly these four changes.
     */
    @Override
    public void hideProgress() {
        btnCancel.setClickable(false);
        loader.setVisibility(View.VISIBLE);
        llRequestDetails.setVisibility(View.GONE);
        llActions.setVisibility(View.GONE);
    }

    /**
     * Called from showRequestDetails once the content is filled in: hides the loader and shows the
     * details and the action bar again.
     */
    @Override
    public void showEmpty() {
        btnCancel.setClickable(true);
        loader.setVisibility(View.GONE);
        llRequestDetails.setVisibility(View.VISIBLE);
        llActions.setVisibility(View.VISIBLE);
    }

    /**
     * Every message uses the short duration; isError is passed through to the base class's
     * showToast.
     */
    @Override
    public void showMessage(String msg, boolean isError) {
        showToast(context, msg, Snackbar.LENGTH_SHORT, 0, isError);
    }

    /**
     * The exit animation matches how the screen was opened: a pushed screen slides down, otherwise
     * it leaves to the right. It is set right after super finishes the activity, which is when
     * overridePendingTransition takes effect.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();

        if (isPushed)
            overridePendingTransition(R.anim.stay, R.anim.slide_down_bottom);
        else
            overridePendingTransition(R.anim.stay, R.anim.exit_to_right);
    }

    /**
     * One handler covers the action buttons and the three issue tiles and dispatches on the view
     * ID.
     */
    @OnClick({R.id.btnCancel, R.id.btnInvoice ,R.id.btnReschedule, R.id.rlWriteIssue, R.id.rlIssueImage, R.id.rlIssueVoice})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnCancel:

                showCancelDialog();
                break;

            case R.id.btnReschedule:

                // Rescheduling needs a product. The schedule screen is started for a result with
                // code 2325, which onActivityResult matches, and only consumerServiceRequest is
                // passed, so for a claim request that extra is null.
                if (consumerProduct != null) {
                    Intent intent = new Intent(context, ScheduleActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("ConsumerProduct", consumerProduct);
                    bundle.putParcelable("ConsumerServiceRequest", consumerServiceRequest);
                    bundle.putBoolean("isReschedulable", true);
                    bundle.putBoolean("isPushed", true);
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 2325);
                    overridePendingTransition(R.anim.enter_from_right, R.anim.stay);
                }
                break;

            case R.id.btnInvoice:

                // The invoice screen gets the request ID and service type read from the intent,
                // not those in the loaded details.
                if (consumerProduct != null) {
                Intent intent = new Intent(context, InvoiceActivity.class);
                Bundle bundle = new Bundle();
                bundle.putBoolean("isPushed", true);
                bundle.putParcelable("ConsumerProduct", consumerProduct);
                bundle.putInt("ConsumerServiceRequestID", consumerServiceRequestId);
                bundle.putInt("ServiceTypeID", serviceTypeId);

                intent.putExtras(bundle);
                startActivity(intent);
                overridePendingTransition(R.anim.enter_from_right, R.anim.stay);
                }
                break;

            case R.id.rlWriteIssue:

                // The write tile opens a read-only view of the description; without loaded details
                // or a description it shows Not provided.
                if(requestDetails!=null && !TextUtils.isEmpty(requestDetails.getDescription())){

                    Intent intent = new Intent(context, WriteIssueActivity.class);
                    intent.putExtra("IssueDescription", requestDetails.getDescription());
                    intent.putExtra("IsReadOnly", true);
                    intent.putExtra("isPushed", false);
                    context.startActivity(intent);
                    overridePendingTransition(R.anim.enter_from_right, R.anim.stay);
                }
                else{
                    showMessage("Not provided",true);
                }


                break;
            case R.id.rlIssueImage:

                // Only image-type attachments are passed on, as a parcelable list; if the list
                // holds only audio, the user still sees Not provided.
                if(requestDetails!=null && customIssues!=null && customIssues.size()>0){

                    ArrayList<AttachFile> imageFileList = new ArrayList<>();

                    for(AttachFile af : customIssues){

                        if (af.getType().equalsIgnoreCase("image"))

                            imageFileList.add(af);
                    }

                    if(imageFileList.size()>0){

                        Intent intent = new Intent(context, IssueImagesActivity.class);
                        intent.putParcelableArrayListExtra("IssueImages", imageFileList);
                        intent.putExtra("IsReadOnly", true);
                        intent.putExtra("isPushed", false);
                        context.startActivity(intent);
                        overridePendingTransition(R.anim.enter_from_right, R.anim.stay);
                    }
                    else
                        showMessage("Not provided",true);


                }
                else{
                    showMessage("Not provided",true);
                }
                break;
            case R.id.rlIssueVoice:

                if(requestDetails!=null && customIssues!=null && customIssues.size()>0){

                        AttachFile voice = null;

                        // The loop keeps overwriting voice, so when several audio attachments
                        // exist the last one is opened.
                        for(AttachFile af : customIssues){

                            if (af.getType().equalsIgnoreCase("audio"))
                                voice = af;
                        }

                        if(voice!=null){

                            Intent intent = new Intent(context, SpeakIssueActivity.class);
                            intent.putExtra("IssueVoice", voice);
                            intent.putExtra("IsReadOnly", true);
                            intent.putExtra("isPushed", false);
                            context.startActivity(intent);
                            overridePendingTransition(R.anim.enter_from_right, R.anim.stay);
                        }
                        else
                            showMessage("Not provided",true);


                }
                else{
                    showMessage("Not provided",true);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Builds a cancel-reason dialog held only in a local variable, using the same layout as the
     * email dialog. Confirm starts disabled and the watcher enables it once the text is non-empty.
     */
    private void showCancelDialog() {
        final Dialog cancelDailog = new Dialog(context, R.style.DialogSlideAnim);
        Window window = cancelDailog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams wlp = window.getAttributes();

        wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        cancelDailog.setContentView(R.layout.dailog_with_input_action);
        cancelDailog.setCancelable(true);

        TextView tvTitle = cancelDailog.findViewById(R.id.tvTitle);
        final EditText etInput = cancelDailog.findViewById(R.id.etInput);
        Button btnNo = cancelDailog.findViewById(R.id.btnNo);
        final Button btnYes = cancelDailog.findViewById(R.id.btnYes);

        btnYes.setText("Confirm");
        btnYes.setBackground(ContextCompat.getDrawable(context, R.drawable.light_background_button_filled));
        btnYes.setTextColor(ContextCompat.getColor(context, R.color.white));
        btnYes.setEnabled(false);

        tvTitle.setText("Cancel Request");
        etInput.setHint("Enter reason");
        etInput.setPadding(0, 0, 0, dpToPx(5));


        etInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // TextUtils.isEmpty does not trim, so typing only spaces enables Confirm; the
                // click handler then trims and shows Please enter your message.
                if (TextUtils.isEmpty(s)) {

                    btnYes.setEnabled(false);
                    btnYes.setBackground(ContextCompat.getDrawable(context, R.drawable.light_background_button_filled));
                    btnYes.setTextColor(ContextCompat.getColor(context, R.color.white));
                } else {

                    btnYes.setEnabled(true);
                    btnYes.setBackground(ContextCompat.getDrawable(context, R.drawable.accent_button_ripple));
                    btnYes.setTextColor(ContextCompat.getColor(context, R.color.colorAccentText));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                final String remarks = etInput.getText().toString().trim();

                if (remarks.isEmpty()) {
                    showMessage("Please enter your message", true);
                } else {

                    HashMap<String, Object> params = new HashMap<>();

                    // The ID comes from the request objects rather than the stored field; when
                    // neither exists, the return leaves the dialog open after the error.
                    if (consumerServiceRequest != null) {
                        params.put("ConsumerServiceRequestID", consumerServiceRequest.getConsumerServiceRequestID());
                    } else if (consumerClaimRequest != null) {
                        params.put("ConsumerServiceRequestID", consumerClaimRequest.getConsumerServiceRequestID());
                    } else {
                        Logger.d("consumerServiceRequestId not available");
                        showMessage("Something went wrong", true);
                        return;
                    }

                    params.put("Remarks", remarks);

                    // The dialog closes as soon as the request is handed to the presenter, without
                    // waiting for its result; a successful cancel leads to goToHomeAfterCancel.
                    presenter.cancelRequest(params);

                    InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(etInput.getWindowToken(), 0);
                    cancelDailog.dismiss();

                }
            }
        });

        btnNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(etInput.getWindowToken(), 0);

                cancelDailog.dismiss();

            }
        });

        // Outside taps do not close the dialog, while the back key still does because it is
        // cancelable.
        cancelDailog.setCanceledOnTouchOutside(false);
        cancelDailog.show();

        etInput.requestFocus();

        InputMethodManager imm = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }

    /**
     * Only the reschedule result is acted on: RESULT_OK from the schedule screen is passed on to
     * whichever screen started this one, and this screen closes. Any other result or request code
     * is only logged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 2325) {
            if (resultCode == Activity.RESULT_OK) {
                setResult(RESULT_OK);
                finish();
            } else {
                Logger.d("ELSE CASE FOR REQUEST RESCHEDULED");
            }
        } else {
            Logger.d("ELSE CASE FOR DETAILS ACTIVITY");
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The toolbar back image goes through onBackPressed, so it gets the same exit animation as the
     * system back key.
     */
    @OnClick(R.id.ivBackButton)
    void backPress() {
        onBackPressed();
    }

    /**
     * Reports a screen view on every resume, including each return from the viewer, invoice and
     * schedule screens.
     */
    @Override
    protected void onResume() {
        super.onResume();

        CleverTapTracker.getInstance(this)
                .pushScreenViewed(screenTitle,"");
    }
}
