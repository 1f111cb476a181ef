/*
 * Shows the live state of one service request: it reads the request and product identity from the
 * launching intent, then asks the presenter for track details and the product. The presenter
 * answers through the view methods, which fill a horizontal row of status cards, a vertical
 * timeline, an optional map with a driving route, and a bottom card for the engineer or the
 * service centre. Fields hold what later steps need: the request ID, the product, the last track
 * response, the parsed coordinates and the cached route. showTrackState reads engineerDetails and
 * serviceLocation, which showRequestResponse fills, so the contact card appears only when
 * showRequestResponse has run first. Child screens are opened with request codes, and
 * onActivityResult either reloads the track or asks the presenter to complete the request.
 */
package alrelio.android.consumer.service.track;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearSnapHelper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTouch;

import com.directions.route.AbstractRouting;
import com.directions.route.RouteException;
import com.flipboard.bottomsheet.BottomSheetLayout;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.tbruyelle.rxpermissions.Permission;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import oneplus.consumer.store.R;
import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;
import alrelio.android.consumer.ServiceLocator;
import alrelio.android.consumer.common.BaseActivity;
import alrelio.android.consumer.data.models.ConsumerProduct;
import alrelio.android.consumer.home.HomeActivity;
import alrelio.android.consumer.home.HomeFragment;
import alrelio.android.consumer.payment.InvoiceActivity;
import alrelio.android.consumer.service.ber.BERActivity;
import alrelio.android.consumer.service.claimFulfilment.document.DocumentUploadActivity;
import alrelio.android.consumer.service.issues.addIssue.IssuesAdapter;
import alrelio.android.consumer.service.models.claimFulfilment.ConsumerClaimRequest;
import alrelio.android.consumer.service.models.serviceRequests.ConsumerServiceRequest;
import alrelio.android.consumer.service.models.serviceRequests.Issue;
import alrelio.android.consumer.service.raiseRequestResponse.RaiseRequestResponseActivity;
import alrelio.android.consumer.service.rateService.RateUsRequest;
import alrelio.android.consumer.service.track.adapter.TrackAdapter;
import alrelio.android.consumer.service.track.adapter.TrackHolderFactory;
import alrelio.android.consumer.service.track.adapter.TrackItem;
import alrelio.android.consumer.service.track.models.EngineerDetails;
import alrelio.android.consumer.service.track.models.ServiceFeedback;
import alrelio.android.consumer.service.track.models.ServiceLocation;
import alrelio.android.consumer.service.track.models.TrackLogs;
import alrelio.android.consumer.service.track.models.TrackRequestResponse;
import alrelio.android.consumer.user.profile.places.searchArea.SearchAreaActivity;
import alrelio.android.consumer.util.AppUtils;
import alrelio.android.consumer.util.BottomSheetBehavior;
import alrelio.android.consumer.util.CleverTapTracker;
import alrelio.android.consumer.util.EventBus;
import alrelio.android.consumer.util.FacebookEventLogger;
import alrelio.android.consumer.util.PermissionHelper;
import alrelio.android.consumer.util.StringUtils;
import alrelio.android.consumer.util.VerticalScrollView;
import alrelio.android.consumer.util.VerticalSwipeRefresh;
import alrelio.android.consumer.util.betterAdapters.ItemClickListener;

/**
 * Plays three roles: it is the pull-to-refresh listener, the listener for the asynchronous
 * driving-route request, and the view half of the track contract that the presenter drives.
 */
public class TrackRepairActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener
    , com.directions.route.RoutingListener, TrackContract.TrackRepairView {

    /**
     * Set only through setPresenter. Every load and submit goes through it, so it must be set
     * before readIntentExtras runs in onCreate.
     */
    private TrackContract.TrackRepairPresenter presenter;
    /**
     * A value of 0 means the intent carried no product ID. fetchConsumerProduct then looks the
     * product up by request ID instead.
     */
    private int consumerProductId;
    @BindView(R.id.ivBackButton)
    ImageView ivBackButton;
    @BindView(R.id.tvHeader)
    TextView tvHeader;
    @BindView(R.id.rvTrackBox)
    RecyclerView rvTrackBox;
    @BindView(R.id.rvTrackTimeline)
    RecyclerView rvTrackTimeline;
    @BindView(R.id.tvReferenceID)
    TextView tvReferenceID;
    @BindView(R.id.srlGetTrackDetails)
    VerticalSwipeRefresh srlGetTrackDetails;
    @BindView(R.id.ivPopUpMenu)
    ImageView ivPopUpMenu;
    @BindView(R.id.llCenterDetails)
    LinearLayout llCenterDetails;
    @BindView(R.id.tvServiceCenterName)
    TextView tvServiceCenterName;
    @BindView(R.id.tvServiceCenterAddress)
    TextView tvServiceCenterAddress;
    @BindView(R.id.llBottomActions)
    LinearLayout llBottomActions;
    @BindView(R.id.tvBottomActionHeader)
    TextView tvBottomActionHeader;
    @BindView(R.id.verticalScroller)
    VerticalScrollView verticalScroller;
    @BindView(R.id.tvEngineerName)
    TextView tvEngineerName;
    @BindView(R.id.llEstimatedTime)
    LinearLayout llEstimatedTime;
    @BindView(R.id.llContainer)
    LinearLayout llContainer;
    @BindView(R.id.rlEngineerDetails)
    RelativeLayout rlEngineerDetails;
    @BindView(R.id.rlCall)
    RelativeLayout rlCall;
    @BindView(R.id.rlEmail)
    RelativeLayout rlEmail;
    @BindView(R.id.rlGoogleMaps)
    RelativeLayout rlGoogleMaps;
    @BindView(R.id.mvEngineerLocation)
    MapView mvEngineerLocation;
    @BindView(R.id.rlMapContainer)
    RelativeLayout rlMapContainer;
    @BindView(R.id.llTrackActivity)
    LinearLayout llTrackActivity;
    @BindView(R.id.flTouchContainer)
    FrameLayout flTouchContainer;
    @BindView(R.id.ivEngineerPic)
    ImageView ivEngineerPic;
    @BindView(R.id.tvLastUpdatedDate)
    TextView tvLastUpdatedDate;
    @BindView(R.id.tvEstimatedTime)
    TextView tvEstimatedTime;
    /**
     * Assigned only in showTrackState. expandSheet and collapseSheet dereference it, so they
     * depend on a track state having been shown.
     */
    BottomSheetBehavior bottomSheetBehavior;

    /**
     * Stays null until the first map-ready callback in setupMap. onRoutingSuccess checks for null
     * so that a route arriving earlier is only cached.
     */
    private com.google.android.gms.maps.GoogleMap googleMap;
    private EngineerDetails engineerDetails;
    /**
     * parseLocations sets this and the other coordinate fields only when the response carries
     * usable values and never clears them, so a later response without coordinates keeps the
     * earlier position.
     */
    private LatLng engineerLatLng;
    private ServiceLocation serviceLocation;
    private LatLng serviceCenterLatLng, userLatLng;
    /**
     * Copied from the display info of the current status card. They choose which contact card is
     * shown, which destination marker goes on the map and which point the route leads to.
     */
    private boolean showEngineer, showServiceCentre;
    /**
     * Copied from each track response and forwarded unchanged to the request details screen.
     */
    private boolean cancelable, reschedulable;
    private TrackRequestResponse trackResponse;
    private ConsumerProduct product;
    private ConsumerServiceRequest serviceRequest;
    private ConsumerClaimRequest claimRequest;
    /**
     * Never null once readIntentExtras has run with an intent. It picks the analytics source in
     * showProductInfo and the back navigation in onBackPressed.
     */
    private String screenTag = "";
    /**
     * The star count chosen on the rating sheet. 0 means no stars yet. The value outlives one
     * sheet, so reopening the sheet starts from the previous value until the bar is touched again.
     */
    private int rating = 0;
    /**
     * Stays 0 until the first track response arrives. It is sent to child screens and decides the
     * completion step for result code 2328.
     */
    private int serviceTypeId = 0;
    /**
     * Stays 0 when the intent names no request. It is the key of every track, product and rating
     * call.
     */
    private int requestId = 0;
    /**
     * Covers the user and the current destination point, not the route's own points. It stays null
     * until the first route succeeds, and while it is null the marker methods request a route.
     */
    private LatLngBounds routeBounds;
    /**
     * The last route drawn, kept so it can be drawn again after the map is cleared.
     */
    private PolylineOptions routePolyline;
    /**
     * Added to the shared sheet layout once, on the first opening of the rating sheet.
     */
    private com.flipboard.bottomsheet.OnSheetDismissedListener ratingSheetDismissListener;
    /**
     * Makes onRoutingSuccess fit the camera to the route only once. showServiceCenterMarker resets
     * it when the user has moved outside the old bounds, so the next route fits again.
     */
    private boolean boundsFitted;

    /**
     * Written only through setPaymentPending. While true, a successful return from the invoice
     * screen (code 2328) does not complete the request.
     */
    private boolean paymentPending = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_track);

        // The presenter is built with the repository, this view and the settings. The reference is
        // not kept here, so the field must be filled through setPresenter before the next line
        // starts loading.
        new TrackRequestPresenter(ServiceLocator.createRepository(context), this, ServiceLocator.provideSettings());

        // Must follow presenter creation because it can start the track and product loads at once.
        readIntentExtras();

        srlGetTrackDetails.setOnRefreshListener(this);

        // A MapView needs each activity lifecycle call forwarded to it. onResume, onPause,
        // onDestroy and onLowMemory below do the same.
        mvEngineerLocation.onCreate(savedInstanceState);
    }

    @Override
    public void setPresenter(TrackContract.TrackRepairPresenter presenter) {
        // checkNotNull throws on a null presenter, so a missing presenter fails here and not at
        // the first load.
        this.presenter = com.google.gson.internal.$Gson$Preconditions.checkNotNull(presenter);
    }

    @Override
    public void showProgress() {
        // Hides the overlay, the contact card, the menu icon, the scroll content and the toolbar.
        // showRequestResponse makes the menu icon and the scroller visible again once data
        // arrives.
        flTouchContainer.setVisibility(View.GONE);
        llBottomActions.setVisibility(View.GONE);
        ivPopUpMenu.setVisibility(View.INVISIBLE);
        verticalScroller.setVisibility(View.GONE);
        toolbar.setVisibility(View.GONE);
        // Each call inflates a fresh menu view and replaces the menu icon's click listener, so
        // repeated calls leave one listener and no stacked sheets.
        showRequestDetailsSheet();

        OverScrollDecoratorHelper.setUpOverScroll(verticalScroller);
    }

    /**
     * Builds the overflow menu sheet with two actions and binds it to the menu icon. The sheet
     * view is created now and shown only when the icon is tapped.
     */
    private void showRequestDetailsSheet() {

        final BottomSheetLayout bottomSheetLayout = (BottomSheetLayout) findViewById(R.id.bottomsheet);

        View menuView = LayoutInflater.from(context).inflate(R.layout.bottomsheet_request_details, bottomSheetLayout, false);

        TextView tvRequestDetails = (TextView) menuView.findViewById(R.id.tvRequestDetails);
        TextView tvEscalate = (TextView) menuView.findViewById(R.id.tvEscalate);

        View.OnClickListener menuItemListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.tvRequestDetails:
                        bottomSheetLayout.dismissSheet();
                        // Without a loaded product the tap only dismisses the sheet, because the
                        // details screen needs the parcelled product.
                        if(product!=null) {
                            Intent showEstimation = new Intent(context, TrackDetailsActivity.class);
                            showEstimation.putExtra("ConsumerProduct", product);
                            com.orhanobut.logger.Logger.d((Object) ("isReschedulable   " + reschedulable));
                            com.orhanobut.logger.Logger.d((Object) ("isCancelable   " + cancelable));
                            showEstimation.putExtra("isCancelable", cancelable);
                            showEstimation.putExtra("isReschedulable", reschedulable);
                            // The request is stamped with the service type ID from the latest
                            // response before it is parcelled, so the details screen sees the
                            // current type.
                            serviceRequest.setServiceTypeID(serviceTypeId);
                            showEstimation.putExtra("ConsumerServiceRequest", serviceRequest);
                            // A RESULT_OK from the details screen (code 2326) reloads the track in
                            // onActivityResult.
                            startActivityForResult(showEstimation, 2326);
                            overridePendingTransition(R.anim.enter_from_right, R.anim.stay);
                        }
                        break;

                    case R.id.tvEscalate:
                        bottomSheetLayout.dismissSheet();
                        // emailSupport reads the reference ID from trackResponse, so escalation
                        // needs a track response already loaded.
                        emailSupport();
                        HashMap<String, Object> attribs = new HashMap<>();
                        attribs.put("RequestID", requestId);
                        attribs.put("Type", "Escalate");

                        // The analytics event carries the request ID and the action type Escalate.
                        CleverTapTracker.getInstance(TrackRepairActivity.this).pushEvent("Track Menu", attribs, false);
                        break;
                }
            }
        };

        tvRequestDetails.setOnClickListener(menuItemListener);
        tvEscalate.setOnClickListener(menuItemListener);

        ivPopUpMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Shows the sheet view built in the enclosing call. A later call to this method
                // replaces both the view and this listener.
                bottomSheetLayout.showWithSheetView(menuView);
            }
        });
    }

    @Override
    public void hideProgress() {
        // Shows the base activity's loading indicator labelled Processing. showEmpty is the method
        // that calls hideLoading.
        showLoading(context, "Processing", false);
    }

    @Override
    public void showEmpty() {
        hideLoading();
    }

    @Override
    public void showMessage(String message, boolean isError) {
        // Every presenter message goes to the base activity's toast and is marked as an error when
        // isError is set.
        showToast(context, message, -1, 0, isError);
    }

    @Override
    public void onRefresh() {
        // The swipe gesture and the manual refresh take the same path, fetchTrackDetails.
        fetchTrackDetails();
    }

    @OnClick
    public void refreshTrack() {
        fetchTrackDetails();
    }

    @OnClick
    public void backPress() {
        onBackPressed();
    }

    @OnClick
    public void expandSheet() {
        // 4 is the collapsed state, 3 the expanded one
        if (bottomSheetBehavior.getState() == 4) {
            bottomSheetBehavior.setState(3);
        } else if (bottomSheetBehavior.getState() == 3) {
            bottomSheetBehavior.setState(4);
        }
    }

    @OnTouch
    public boolean collapseSheet() {
        // Collapses only an expanded sheet and hides the dimming overlay. Returning true consumes
        // every touch on the overlay, so views beneath it never receive one.
        if (bottomSheetBehavior.getState() == 3) {
            bottomSheetBehavior.setState(4);
            flTouchContainer.setVisibility(View.GONE);
        }
        return true;
    }

    @OnClick
    public void llCenterDetailsClick() {
    }

    /**
     * The request ID comes from the first source present: a claim request, then a service request,
     * then a bare ConsumerServiceRequestID extra. If none is present the method returns before any
     * load. For example, an intent holding only ConsumerServiceRequestID 42 yields a new
     * ConsumerServiceRequest stamped with 42.
     */
    private void readIntentExtras() {
        Intent bundle = getIntent();
        if (bundle != null) {
            screenTag = bundle.getStringExtra("screenTag");
            // Normalises a missing tag to an empty string so the later equalsIgnoreCase calls
            // never see null.
            if (TextUtils.isEmpty(screenTag)) {
                screenTag = "";
            }

            product = bundle.getParcelableExtra("ConsumerProduct");
            consumerProductId = bundle.getIntExtra("ConsumerProductID", 0);

            serviceRequest = bundle.getParcelableExtra("ConsumerServiceRequest");
            claimRequest = bundle.getParcelableExtra("ConsumerClaimRequest");


            if (claimRequest != null) {
                requestId = claimRequest.getConsumerServiceRequestID();
                // A claim request is kept together with a service request object. When none was
                // passed, a stub holding only the ID is built, so code that later parcels
                // serviceRequest has an object to send.
                if (serviceRequest == null) {
                    serviceRequest = new ConsumerServiceRequest();
                    serviceRequest.setConsumerServiceRequestID(requestId);
                }
            } else if (serviceRequest != null) {
                requestId = serviceRequest.getConsumerServiceRequestID();
            } else if (bundle.getIntExtra("ConsumerServiceRequestID", 0) != 0) {
                requestId = bundle.getIntExtra("ConsumerServiceRequestID", 0);
                serviceRequest = new ConsumerServiceRequest();
                serviceRequest.setConsumerServiceRequestID(requestId);
            } else
                return;
        }


        // The track load always starts. The product load starts only when no product was
        // parcelled; otherwise the product shown now sets the header and sends the analytics
        // event.
        fetchTrackDetails();
        if (product != null) {
            com.orhanobut.logger.Logger.d("ConsumerProduct not received");
            showProductInfo(product);
        } else {
            fetchConsumerProduct();
        }
    }

    /**
     * With a product ID the presenter is asked through loadProductById; otherwise it is asked
     * through loadConsumerProductFromCSRID, keyed by request ID.
     */
    private void fetchConsumerProduct() {
        if (consumerProductId != 0) {
            com.orhanobut.logger.Logger.d("fetching consumer product form ConsumerProductID");
            presenter.loadProductById(consumerProductId);
        } else {
            com.orhanobut.logger.Logger.d("fetching consumer product from ConsumerServiceRequestID");
            // The lookup is keyed by the same ConsumerServiceRequestID used for the track request.
            HashMap<String, Object> attribs = new HashMap<>();
            attribs.put("ConsumerServiceRequestID", requestId);
            presenter.loadConsumerProductFromCSRID(attribs);
        }
    }

    @Override
    public void showProductInfo(ConsumerProduct product) {
        this.product = product;
        // The header prefers the user's tag name, then the product name, then a fixed title. A
        // product with an empty tag and the name P shows P, and a null product shows Track Repair.
        if (product != null && !TextUtils.isEmpty(product.getTagName())) {
            tvHeader.setText(product.getTagName());
        } else if (product != null) {
            tvHeader.setText(product.getConsumerProductName());
        } else {
            tvHeader.setText("Track Repair");
        }

        // CleverTap event
        if (product != null) {
            AppUtils appUtils = AppUtils.getInstance();

            // The base attributes come from buildProductMap, and the request ID is added for this
            // event.
            HashMap<String, Object> event = AppUtils.buildProductMap(product);
            event.put("RequestID", requestId);


            // Source is added only for the recognised screen tags. Any other tag sends the event
            // without a Source attribute.
            if (!TextUtils.isEmpty(screenTag)) {
                if (screenTag.equalsIgnoreCase("ActionUtils")) {
                    event.put("Source", "DeviceAction");
                } else if (screenTag.equalsIgnoreCase("TrackNotifications")) {
                    event.put("Source", "Push Notification");
                } else if (screenTag.equalsIgnoreCase("ActionUtils")) {
                    event.put("Source", "Request Submission");
                }
            }

            CleverTapTracker.getInstance(this).pushEvent("Track Request", event, false);
        }
    }

    @Override
    public void reloadTrackDetails() {
        fetchTrackDetails();
    }

    private void fetchTrackDetails() {

        // Stops the swipe spinner that the gesture started before the new load is issued.
        if (srlGetTrackDetails.isRefreshing()) {
            srlGetTrackDetails.setRefreshing(false);
        }

        HashMap<String, Object> inputMap = new HashMap<>();
        // requestId is the only key sent. It is 0 when readIntentExtras found no request.
        inputMap.put("ConsumerServiceRequestID", requestId);
        presenter.loadTrackRequest(inputMap);

        rvTrackBox.requestFocus();
    }


    @Override
    public void showTrackBoxes(List<TrackItem> trackLogs, int currentStatePosition) {

        TrackHolderFactory.DefaultHolderFactory factory = new TrackHolderFactory.DefaultHolderFactory();
        TrackAdapter adapter = new TrackAdapter(trackLogs, factory);

        // The horizontal manager reports no vertical scrolling, so the card row leaves vertical
        // drags to the surrounding scroll view and refresh layout.
        final LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };

        // The scroll is set on the manager before it is attached. The pending position is applied
        // at the first layout, so the current state's card opens at the left edge.
        layoutManager.scrollToPositionWithOffset(currentStatePosition, 0);


        rvTrackBox.setHasFixedSize(false);

        // Attaching a snap helper sets the fling listener, and RecyclerView throws if a second one
        // is attached. This check keeps it to one helper across reloads.
        if (rvTrackBox.getOnFlingListener() == null) {
            LinearSnapHelper snapHelper = new LinearSnapHelper();
            snapHelper.attachToRecyclerView(rvTrackBox);
        }

        rvTrackBox.setLayoutManager(layoutManager);
        rvTrackBox.setAdapter(adapter);
        rvTrackBox.setItemAnimator(new DefaultItemAnimator());

        OverScrollDecoratorHelper.setUpOverScroll(rvTrackBox, 1);

        // The clicked data is cast to TrackLogs, so every item handed to this row must be a
        // TrackLogs.
        factory.setClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(View view, Object data) {
                TrackLogs item = (TrackLogs) data;
                switch (view.getId()) {
                    // Opens the invoice screen in estimation mode with code 2323. A RESULT_OK
                    // reloads the track, and nothing opens while the product is unknown.
                    case R.id.btnShowEstimation:
                        if (product != null) {
                            Bundle bundle = new Bundle();
                            bundle.putBoolean("ShowEstimation", true);

                            bundle.putParcelable("ConsumerProduct", product);
                            bundle.putInt("ConsumerServiceRequestID", requestId);
                            bundle.putInt("ServiceTypeID", serviceTypeId);
                            bundle.putBoolean("isPushed", false);

                            Intent showEstimation = new Intent(context, InvoiceActivity.class);
                            showEstimation.putExtras(bundle);

                            startActivityForResult(showEstimation, 2323);
                            overridePendingTransition(R.anim.slide_up_bottom, R.anim.stay);
                        }
                        break;

                    // Reads the reference ID from trackResponse and opens the instructions without
                    // waiting for a result, so returning from it does not reload.
                    case R.id.btnShowInstructions:
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("ConsumerProduct", product);
                        bundle.putParcelable("ConsumerServiceRequest", serviceRequest);
                        bundle.putString("ReferenceID", trackResponse.getReferenceID());
                        bundle.putString("screenTag", "Track Request");
                        Intent intent = new Intent(context, RaiseRequestResponseActivity.class);
                        intent.putExtras(bundle);
                        startActivity(intent);
                        overridePendingTransition(R.anim.enter_from_right, R.anim.stay);
                        break;

                    // Opens the same screen as the button below, with the card's current status,
                    // under code 2327, which reloads the track on RESULT_OK.
                    case R.id.btnShowAccessoriesOptions:
                        if (product != null) {
                            Intent berIntent = new Intent(context, BERActivity.class);
                            berIntent.putExtra("ConsumerServiceRequestID", requestId);
                            berIntent.putExtra("ServiceTypeID", serviceTypeId);
                            berIntent.putExtra("CurrentStatus", item.getStatus());
                            berIntent.putExtra("ConsumerProduct", product);
                            startActivityForResult(berIntent, 2327);
                            overridePendingTransition(R.anim.slide_up_bottom, R.anim.stay);
                        }
                        break;

                    case R.id.btnShowBEROptions:
                        if (product != null) {
                            Intent berIntent = new Intent(context, BERActivity.class);
                            berIntent.putExtra("ConsumerServiceRequestID", requestId);
                            berIntent.putExtra("ServiceTypeID", serviceTypeId);
                            berIntent.putExtra("CurrentStatus", item.getStatus());
                            berIntent.putExtra("ConsumerProduct", product);
                            startActivityForResult(berIntent, 2327);
                            overridePendingTransition(R.anim.slide_up_bottom, R.anim.stay);
                        }
                        break;

                    case R.id.btnBookRepair:
                        // Passes the card's normal-request flag to openSearchArea, which does
                        // nothing while the product is unknown.
                        openSearchArea(item.getDisplayInfo().isNormalRequest());
                        break;

                    // Needs no product, only the request and service type IDs. Code 2324 reloads
                    // the track on RESULT_OK.
                    case R.id.btnUploadForm:
                        Intent uploadIntent = new Intent(context, DocumentUploadActivity.class);
                        uploadIntent.putExtra("ConsumerServiceRequestID", requestId);
                        uploadIntent.putExtra("ServiceTypeID", serviceTypeId);
                        startActivityForResult(uploadIntent, 2324);
                        overridePendingTransition(R.anim.slide_up_bottom, R.anim.stay);
                        break;
                    // Both buttons open the invoice screen under code 2328, whose result can
                    // complete the request instead of reloading.
                    case R.id.btnInvoice:
                    case R.id.btnPaymentBreakdown:
                        if (product != null) {
                            Bundle invoiceBundle = new Bundle();
                            invoiceBundle.putParcelable("ConsumerProduct", product);
                            invoiceBundle.putInt("ConsumerServiceRequestID", requestId);
                            invoiceBundle.putInt("ServiceTypeID", serviceTypeId);
                            invoiceBundle.putBoolean("isPushed", false);

                            Intent invoiceIntent = new Intent(context, InvoiceActivity.class);
                            invoiceIntent.putExtras(invoiceBundle);

                            startActivityForResult(invoiceIntent, 2328);
                            overridePendingTransition(R.anim.slide_up_bottom, R.anim.stay);
                        }
                        break;

                    case R.id.btnRateSheet:
                        showRatingSheet();
                        break;
                }
            }
        });
    }

    @Override
    public void setPaymentPending(boolean value) {
        paymentPending = value;
    }

    @Override
    public void showTimeline(List<TrackItem> trackGroups) {
        // Shows the grouped history below the cards. No click listener is set on this factory.
        TrackHolderFactory.DefaultHolderFactory factory = new TrackHolderFactory.DefaultHolderFactory();
        TrackAdapter adapter = new TrackAdapter(trackGroups, factory);

        // Vertical scrolling is turned off so the list lays out at full height inside the outer
        // scroll view, which then scrolls the whole page.
        LinearLayoutManager layoutManager = new LinearLayoutManager(context) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        rvTrackTimeline.setHasFixedSize(false);
        rvTrackTimeline.setLayoutManager(layoutManager);
        rvTrackTimeline.setAdapter(adapter);
    }

    @Override
    public void showRequestResponse(TrackRequestResponse requestResponse) {


        // Caches the response so later taps can read the reference ID, then copies the flags and
        // the service type ID used by child screens.
        trackResponse = requestResponse;
        cancelable = requestResponse.isCancelable();
        serviceTypeId = requestResponse.getServiceTypeID();
        reschedulable = requestResponse.isReschedulable();

        // serviceLocation and engineerDetails must be assigned before parseLocations, which reads
        // serviceLocation, and before showTrackState, which reads both.
        serviceLocation = requestResponse.getServiceLocation();
        engineerDetails = requestResponse.getEngineer();
        parseLocations();

        // Reveals the menu icon and the content that showProgress hid.
        ivPopUpMenu.setVisibility(View.VISIBLE);
        verticalScroller.setVisibility(View.VISIBLE);
    }

    @Override
    public void showReferenceIdAndProduct() {
        tvReferenceID.setText("Reference ID: " + trackResponse.getReferenceID());

        if (trackResponse.getIntegrationID() != null) {
            tvReferenceID.setText("Reference ID: " + trackResponse.getIntegrationID());
        }

        // Runs on each response. A known product resends the header and analytics event; an
        // unknown one triggers another product load.
        if (product != null) {
            com.orhanobut.logger.Logger.d("ConsumerProduct not received");
            showProductInfo(product);
        } else {
            fetchConsumerProduct();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mvEngineerLocation.onResume();
        // Pushes that arrive while the screen is in front trigger a reload through gcmReceiver.
        // The version check must match the one in onPause, because unregistering a receiver that
        // was never registered throws.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            registerReceiver(gcmReceiver, new IntentFilter("com.google.android.c2dm.intent.RECEIVE"));
        }

        // A screen-view event is sent on every resume, including a return from a child screen.
        CleverTapTracker.getInstance(this).pushScreenViewed("Track Request", "");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mvEngineerLocation.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mvEngineerLocation.onPause();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            unregisterReceiver(gcmReceiver);
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mvEngineerLocation.onLowMemory();
    }

    @Override
    public void showRefreshing() {
        srlGetTrackDetails.setRefreshing(true);
    }

    @Override
    public void hideRefreshing() {
        srlGetTrackDetails.setRefreshing(false);
    }

    public void submitRating(RateUsRequest rateUsRequest) {
        presenter.submitRating(rateUsRequest);
    }

    @Override
    public void showTrackState(
        TrackRequestResponse trackRequestResponse, ArrayList<TrackLogs> data1,
        int position) {

        // position must be a valid index into data1. The display info of that card decides the
        // map, the engineer card and the service-centre card.
        showEngineer = data1.get(position).getDisplayInfo().isShowEngineerDetail();
        showServiceCentre = data1.get(position).getDisplayInfo().isShowServiceCentreDetail();


        if (data1.get(position).getDisplayInfo().isShowMap()) {
            rlMapContainer.setVisibility(View.VISIBLE);
            // The map takes a third of the screen height. For example, a screen 1920 pixels tall
            // gives a 640-pixel map.
            int h = AppUtils.getScreenHeight();
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, h / 3);
            rlMapContainer.setLayoutParams(layoutParams);
            // setupMap runs again on each state that shows the map, and each run rebuilds the
            // markers.
            setupMap();
        } else {
            rlMapContainer.setVisibility(View.GONE);
        }

        // When both flags are set and engineer details exist, the engineer card wins. The
        // service-centre card is the fallback.
        if (showEngineer && engineerDetails != null) {
            showEngineerDetails(engineerDetails);
        } else if (showServiceCentre && serviceLocation != null) {
            showServiceCenterDetails(serviceLocation);
        }

        // The behaviour comes from the card's layout params and gets a new callback on each state
        // change.
        bottomSheetBehavior = BottomSheetBehavior.getBehavior(llBottomActions);
        bottomSheetBehavior.setBottomSheetCallback(createSheetCallback());

        // With no contact to show, the card is hidden with a peek height of 0 and the paddings
        // cleared, so no empty strip stays at the bottom.
        if (!showEngineer && !showServiceCentre) {
            llBottomActions.setVisibility(View.GONE);
            llBottomActions.setPadding(0, 0, 0, 0);
            llTrackActivity.setPadding(0, 0, 0, 0);
            bottomSheetBehavior.setPeekHeight(0);

        } else {
            int paddingFull, paddingBottom;
            paddingFull = dpToPx(15);
            // The 65dp bottom padding of the activity list equals the peek height, so the
            // collapsed card does not cover the end of the content.
            paddingBottom = dpToPx(65);
            llBottomActions.setVisibility(View.VISIBLE);
            llBottomActions.setPadding(paddingFull, paddingFull, paddingFull, paddingFull);
            llTrackActivity.setPadding(0, 0, 0, paddingBottom);
            bottomSheetBehavior.setPeekHeight(paddingBottom);
        }
    }

    /**
     * Turns the text coordinates of the response into LatLng values. Non-numeric text throws
     * NumberFormatException out of showRequestResponse.
     */
    private void parseLocations() {
        if (trackResponse != null) {

            // Parse user location
            if (!TextUtils.isEmpty(trackResponse.getLat()) && !TextUtils.isEmpty(trackResponse.getLng())) {
                double clat = Double.parseDouble(trackResponse.getLat());
                double clng = Double.parseDouble(trackResponse.getLng());
                userLatLng = new LatLng(clat, clng);
            }

            // Parse service center location
            if (serviceLocation != null && !TextUtils.isEmpty(serviceLocation.getLat()) && !TextUtils.isEmpty(serviceLocation.getLng())) {
                double clat = Double.parseDouble(serviceLocation.getLat());
                double clng = Double.parseDouble(serviceLocation.getLng());
                serviceCenterLatLng = new LatLng(clat, clng);
            }

            // Parse engineer location
            String engineerLatLngStr = trackResponse.getCurrentLatLng();
            if (!TextUtils.isEmpty(engineerLatLngStr)) {
                String coord[] = engineerLatLngStr.split(",");
                if (coord.length > 1) {
                    double engLat = Double.parseDouble(coord[0].trim());
                    double engLng = Double.parseDouble(coord[1].trim());
                    engineerLatLng = new LatLng(engLat, engLng);
                }
            }
        }
    }

    /**
     * Fills the engineer card. Only the call action stays visible, and it is bound to the
     * engineer's mobile number.
     */
    private void showEngineerDetails(EngineerDetails engineerDetails) {
        setupCallButton(engineerDetails.getMobileNo());
        llCenterDetails.setVisibility(View.GONE);
        rlEngineerDetails.setVisibility(View.VISIBLE);
        rlGoogleMaps.setVisibility(View.GONE);
        rlEmail.setVisibility(View.GONE);
        rlCall.setVisibility(View.VISIBLE);

        // Picasso loads the profile image into the avatar view asynchronously.
        Picasso.with(context).load(engineerDetails.getProfileImage()).into(ivEngineerPic);
        tvBottomActionHeader.setText("Service Xpert");
        tvEngineerName.setText(engineerDetails.getName());
    }

    /**
     * Fills the service-centre card with its call, email and navigation actions, and binds the
     * call action to the centre's first contact number.
     */
    private void showServiceCenterDetails(ServiceLocation serviceLocation) {
        setupCallButton(serviceLocation.getContactNo1());
        llCenterDetails.setVisibility(View.VISIBLE);
        rlEngineerDetails.setVisibility(View.GONE);
        rlGoogleMaps.setVisibility(View.VISIBLE);
        rlEmail.setVisibility(View.VISIBLE);
        rlCall.setVisibility(View.VISIBLE);

        tvBottomActionHeader.setText("Service Center");
        tvServiceCenterName.setText(serviceLocation.getServiceLocationName());

        tvServiceCenterAddress.setText(serviceLocation.getLandmark());
        // The address line is the landmark plus ", " and the address when an address exists.
        // Landmark A with address Road B reads "Landmark A, Road B".
        tvServiceCenterAddress.append(!TextUtils.isEmpty(serviceLocation.getAddress()) ? ", " + serviceLocation.getAddress() : "");
    }

    /**
     * Ties the dimming overlay and the card's side margins to the sheet's drag position.
     */
    private android.support.design.widget.BottomSheetBehavior.BottomSheetCallback createSheetCallback() {
        return new android.support.design.widget.BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(View bottomSheet, int newState) {
            }

            @Override
            public void onSlide(View bottomSheet, float slideOffset) {
                // The overlay fades with the slide offset. At offset 0, the collapsed position, it
                // is hidden, and any offset up to 1, including negative ones below the peek, shows
                // it.
                flTouchContainer.setAlpha(slideOffset);
                if (slideOffset == 0) {
                    flTouchContainer.setVisibility(View.GONE);
                } else if (slideOffset <= 1) {
                    flTouchContainer.setVisibility(View.VISIBLE);
                }

                // Side margins shrink from 18dp to 8dp as the sheet expands
                int oMarginStart = dpToPx(18);
                int diff = dpToPx(10);
                // At density 2 the margin starts at 36 pixels with a difference of 20, so offset
                // 0.5 gives 36 - 10 = 26 pixels and offset 1 gives 16. A negative offset widens
                // the margin instead.
                int marginDiff = -Math.round((float) diff * slideOffset);
                int marginStart = oMarginStart + marginDiff;

                CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) llBottomActions.getLayoutParams();
                params.setMargins(marginStart, 0, marginStart, 0);
                llBottomActions.setLayoutParams(params);
            }
        };
    }

    /**
     * Each call replaces the call button's listener, so it dials the number of the card shown
     * last.
     */
    private void setupCallButton(final String phoneNumber) {
        rlCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Asks for CALL_PHONE on every tap and places the call directly only when the
                // permission is granted. A denial does nothing.
                rxPermissions
                    .requestEach(new String[]{Manifest.permission.CALL_PHONE})
                    .subscribe(new rx.functions.Action1<Permission>() {
                        @Override
                        @SuppressLint("MissingPermission")
                        public void call(Permission permission) {
                            if (permission.granted) {
                                Intent callIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNumber));
                                context.startActivity(callIntent);
                            } else if (permission.shouldShowRequestPermissionRationale) {
                            }
                        }
                    });
            }
        });
    }

    private void setupMap() {
        // The map is fetched asynchronously, and each ready callback rebuilds the whole map from
        // the cached fields.
        mvEngineerLocation.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(com.google.android.gms.maps.GoogleMap googlemap) {
                googleMap = googlemap;
                // clear also removes the route line, so the cached polyline from the last
                // successful route is added back here.
                googleMap.clear();
                if (routePolyline != null) {
                    googleMap.addPolyline(routePolyline);
                }

                showUserLocation();

                // On the map the service centre takes precedence over the engineer, whereas the
                // contact card at the top of showTrackState prefers the engineer.
                if (showServiceCentre) {
                    showServiceCenterMarker();
                } else if (showEngineer) {
                    showEngineerMarker();
                }

                // Once a route has been computed, the camera fits its bounds with no padding.
                if (routeBounds != null) {
                    com.google.android.gms.maps.CameraUpdate cu = com.google.android.gms.maps.CameraUpdateFactory.newLatLngBounds(routeBounds, 0);
                    googleMap.animateCamera(cu);
                }
            }
        });
    }

    /**
     * Needs both the centre's and the user's coordinates. With no bounds yet it zooms in and asks
     * for a route. If the user lies outside the old bounds it allows a new fit and asks again.
     * Otherwise it fits the known bounds with 50 pixels of padding.
     */
    private void showServiceCenterMarker() {
        if (serviceCenterLatLng != null && userLatLng != null) {
            googleMap.addMarker(new MarkerOptions()
                .position(serviceCenterLatLng)
                .title(serviceLocation.getServiceLocationName()));
            googleMap.moveCamera(com.google.android.gms.maps.CameraUpdateFactory.newLatLng(serviceCenterLatLng));

            if (routeBounds == null) {
                googleMap.animateCamera(com.google.android.gms.maps.CameraUpdateFactory.zoomTo(17.0F));
                requestRoute(serviceCenterLatLng);
            } else if (!routeBounds.contains(userLatLng)) {
                boundsFitted = false;
                requestRoute(serviceCenterLatLng);
            } else {
                com.google.android.gms.maps.CameraUpdate cu = com.google.android.gms.maps.CameraUpdateFactory.newLatLngBounds(routeBounds, 50);
                googleMap.animateCamera(cu);
            }
        }
    }

    /**
     * A route is requested only while routeBounds is null. Once bounds exist they are reused
     * without checking that they still cover the user or the engineer.
     */
    private void showEngineerMarker() {
        if (engineerLatLng != null && userLatLng != null) {
            googleMap.addMarker(new MarkerOptions()
                .position(engineerLatLng)
                .title(engineerDetails.getName()));
            googleMap.moveCamera(com.google.android.gms.maps.CameraUpdateFactory.newLatLng(engineerLatLng));

            if (routeBounds == null) {
                googleMap.animateCamera(com.google.android.gms.maps.CameraUpdateFactory.zoomTo(17.0F));
                requestRoute(engineerLatLng);
            } else {
                com.google.android.gms.maps.CameraUpdate cu = com.google.android.gms.maps.CameraUpdateFactory.newLatLngBounds(routeBounds, 50);
                googleMap.animateCamera(cu);
            }
        }
    }

    /**
     * Adds the user's address marker. The location layer is enabled through PermissionHelper with
     * fine location, while the map's own my-location button stays hidden.
     */
    private void showUserLocation() {
        if (userLatLng != null) {
            googleMap.addMarker(new MarkerOptions()
                .position(userLatLng)
                .title("Your Address"));

            PermissionHelper.runWithPermission(this, Manifest.permission.ACCESS_FINE_LOCATION, new Runnable() {
                @Override
                @SuppressLint("MissingPermission")
                public void run() {
                    googleMap.setMyLocationEnabled(true);
                    googleMap.getUiSettings().setMyLocationButtonEnabled(false);
                }
            });
        }
    }

    @OnClick
    void setGoogleMapsNavigation() {
        // Without the centre's coordinates a tap does nothing, not even the toast.
        if (serviceCenterLatLng == null) {
            return;
        }
        // Opens navigation only in service-centre mode with the maps app installed. Every other
        // case shows the not-installed toast.
        if (AppUtils.getInstance().isGoogleMapsInstalled(context) && showServiceCentre) {
            String locationFormat = "http://maps.google.com/maps?daddr=%f,%f (%s)";
            // Locale.ENGLISH keeps a dot as the decimal separator. A locale using commas would
            // write 12,500000 and break the comma-separated coordinate pair.
            String navigation = String.format(Locale.ENGLISH, locationFormat,
                serviceCenterLatLng.latitude, serviceCenterLatLng.longitude, serviceLocation.getServiceLocationName());

            Uri locationUri = Uri.parse(navigation);

            Intent intent = new Intent(Intent.ACTION_VIEW, locationUri);
            // The intent names the maps app's activity directly, so no app chooser is shown.
            intent.setClassName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity");
            startActivity(intent);
        } else {
            Toast.makeText(context, "Google map is not installed", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Starts an asynchronous driving-route request from the user to the destination. The answer
     * arrives in onRoutingSuccess, and a failure or cancellation leaves only the markers on the
     * map.
     */
    private void requestRoute(LatLng destination) {
        com.directions.route.Routing.Builder builder = new com.directions.route.Routing.Builder()
            .travelMode(AbstractRouting.TravelMode.DRIVING)
            .withListener(this)
            .waypoints(userLatLng, destination);
        builder.build().execute();
    }

    @Override
    public void onRoutingFailure(RouteException e) {

    }

    @Override
    public void onRoutingStart() {
    }

    @Override
    public void onRoutingSuccess(ArrayList<com.directions.route.Route> arrayList, int routeIndex) {
        // The chosen route is arrayList.get(routeIndex), taken only when the list is not empty and
        // the user's position is known.
        if (arrayList.size() > 0) {
            if (userLatLng != null) {
                com.directions.route.Route route = arrayList.get(routeIndex);

                PolylineOptions polylineOptions = new PolylineOptions();
                polylineOptions.color(getResources().getColor(R.color.colorPrimary));
                polylineOptions.width(16.0F);
                polylineOptions.addAll(route.getPoints());

                // The bounds include just the user and the active destination, picked with the
                // same priority as setupMap, the service centre before the engineer.
                LatLngBounds.Builder boundsBuilder = new LatLngBounds.Builder();
                boundsBuilder.include(userLatLng);

                if (showServiceCentre && serviceCenterLatLng != null) {
                    boundsBuilder.include(serviceCenterLatLng);
                } else if (showEngineer && engineerLatLng != null) {
                    boundsBuilder.include(engineerLatLng);
                }

                routeBounds = boundsBuilder.build();
                // The polyline and bounds are cached so that setupMap can redraw them after
                // clearing the map.
                routePolyline = polylineOptions;

                // A route that arrives before the map is ready is only cached. The map-ready
                // callback draws it and fits the camera.
                if (googleMap != null) {
                    googleMap.addPolyline(polylineOptions);
                    if (!boundsFitted) {
                        com.google.android.gms.maps.CameraUpdate cu = com.google.android.gms.maps.CameraUpdateFactory.newLatLngBounds(routeBounds, 50);
                        googleMap.animateCamera(cu);
                        boundsFitted = true;
                    }
                }
            }
        }
    }

    @Override
    public void onRoutingCancelled() {

    }

    public void emailSupport() {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", "support@helpdesk.example", null));
        // The subject carries the reference ID when the response has one and is empty otherwise,
        // so a loaded track response is required.
        intent.putExtra(Intent.EXTRA_SUBJECT, trackResponse.getReferenceID() != null ?
            "Service Reference ID " + trackResponse.getReferenceID() : "");

        intent.putExtra(Intent.EXTRA_TEXT, "Hello,\n\nI need a help with my service request.\n\nBest Regards,\n");
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@helpdesk.example"});
        // The chooser lets the user pick the mail app that handles the mailto intent.
        startActivity(Intent.createChooser(intent, "Contact Helpdesk"));
    }

    public void openSearchArea(boolean isNormalRequest) {
        // Does nothing while the product is unknown. The search screen is started without waiting
        // for a result, so returning from it does not reload the track.
        if (product != null) {
            Intent requestIntent = new Intent(context, SearchAreaActivity.class);

            Bundle bundle = new Bundle();
            bundle.putParcelable("ConsumerProduct", product);
            bundle.putString("ServiceCategory", "repair");
            bundle.putBoolean("IsReturnResult", false);
            bundle.putInt("flow", 4);
            com.orhanobut.logger.Logger.d((Object) ("IsNormalRequest : " + isNormalRequest));
            bundle.putBoolean("IsNormalRequest", isNormalRequest);

            requestIntent.putExtras(bundle);

            com.orhanobut.logger.Logger.d("Starting service flow");
            startActivity(requestIntent);
            overridePendingTransition(R.anim.slide_up_bottom, R.anim.stay);
        }
    }

    /**
     * Builds a new rating sheet on each call. The question set for the service type and the three
     * issue lists are shared by the touch, click and text listeners inside.
     */
    private void showRatingSheet() {
        final AppUtils appUtils = AppUtils.getInstance();
        final ArrayList<ServiceFeedback> questions = appUtils.getServiceFeedbacks(serviceTypeId);
        final ArrayList<Issue> issueList = new ArrayList<>();
        final ArrayList<Issue> selectedIssues = new ArrayList<>();
        final ArrayList<String> issueOtherList = new ArrayList<>();


        final BottomSheetLayout bottomSheetLayout = (BottomSheetLayout) findViewById(R.id.bottomsheet);
        final View ratingSheet = LayoutInflater.from(context).inflate(R.layout.bottomsheet_rating, bottomSheetLayout, false);
        final RecyclerView rvFeedbackOptions = (RecyclerView) ratingSheet.findViewById(R.id.rvFeedbackOptions);

        final TextView tvTitle = (TextView) ratingSheet.findViewById(R.id.tvTitle);
        final TextView tvDescription = (TextView) ratingSheet.findViewById(R.id.tvDescription);
        final TextView tvThankYou = (TextView) ratingSheet.findViewById(R.id.tvThankYou);
        final RatingBar rbRatings = (RatingBar) ratingSheet.findViewById(R.id.rbRatings);
        final Button btnSubmitRating = (Button) ratingSheet.findViewById(R.id.btnSubmitRating);
        final EditText etFeedback = (EditText) ratingSheet.findViewById(R.id.etFeedback);


        // The dismissal listener hides the keyboard that the feedback box may have opened. Keeping
        // one instance stops a new listener from stacking on each opening.
        if (ratingSheetDismissListener == null) {
            ratingSheetDismissListener = new com.flipboard.bottomsheet.OnSheetDismissedListener() {
                @Override
                public void onDismissed(BottomSheetLayout bottomSheet) {
                    hideKeyboard();
                }
            };
            bottomSheetLayout.addOnSheetDismissedListener(ratingSheetDismissListener);
        }


        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int width = size.x;
        // The grid width is the screen width minus 64dp. At 1080 pixels and density 3 that is 1080
        // - 192 = 888 spans.
        int gridWidth = width - dpToPx(64);


        // One span per pixel of grid width, so each issue spans its measured width
        final GridLayoutManager ratingLayoutManager = new GridLayoutManager(context, gridWidth);

        final IssuesAdapter issuesAdapter = new IssuesAdapter(issueList, selectedIssues);

        for (int i = 0; i < issueList.size(); i++) {
            int measuredWidth = measureIssueWidth(issueList.get(i).getIssue(), gridWidth);
            issueList.get(i).setSpan(measuredWidth);


            com.orhanobut.logger.Logger.d((Object) String.format("Issue %d:%s  width %d", i, issueList.get(i).getIssue(), measuredWidth));
        }

        // Span sizes are capped at the span count, because GridLayoutManager throws for an item
        // wider than the grid. A 950-pixel issue in an 888-span grid takes 888 spans, a full row.
        ratingLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int spanSize = issuesAdapter.getItem(position).getSpan();

                return spanSize >= gridWidth ? gridWidth : spanSize;
            }
        });

        issuesAdapter.setListener(new ItemClickListener() {
            @Override
            public void onItemClick(View view, Object item) {
                // Tapping an issue toggles it. Selection is matched by text, and issueOtherList
                // keeps the selected texts in tap order for submission.
                Issue issue = (Issue) item;
                if (!isIssueSelected(selectedIssues, issue)) {
                    selectedIssues.add(issue);
                    issueOtherList.add(issue.Issue);
                } else {
                    selectedIssues.remove(issue);
                    issueOtherList.remove(issue.Issue);
                }

                // Ratings of 3 or fewer, 0 included, show Submit only with feedback text or at
                // least one issue. Ratings 4 and 5 always show it.
                if (rating <= 3) {
                    if (etFeedback.getText().toString().trim().length() > 0 || selectedIssues.size() > 0)
                        btnSubmitRating.setVisibility(View.VISIBLE);
                    else
                        btnSubmitRating.setVisibility(View.GONE);
                } else
                    btnSubmitRating.setVisibility(View.VISIBLE);
            }
        });

        rvFeedbackOptions.setLayoutManager(ratingLayoutManager);
        rvFeedbackOptions.setHasFixedSize(true);
        rvFeedbackOptions.setAdapter(issuesAdapter);

        rbRatings.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // The rating is worked out from the lift position, not from RatingBar's own
                // handling.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // Map the touch position to a rating of at most 5 stars
                    float fResult = 5 * (event.getX() / rbRatings.getWidth());
                    // For a 500-pixel bar, lifting at x = 230 gives 5 × 0.46 = 2.3, truncated to
                    // 2, plus 1 is 3 stars. Lifting at x = 480 gives 4.8, then 5.
                    int iStars = (int) fResult + 1;
                    if (iStars >= 5) iStars = 5;

                    com.orhanobut.logger.Logger.d((Object) (" starsf : " + fResult));
                    com.orhanobut.logger.Logger.d((Object) (" Stars : " + iStars));

                    rbRatings.setRating(iStars);

                    rating = iStars;
                    // Each new star value clears the feedback. The clear also fires the text
                    // watcher, which reapplies the Submit rule.
                    etFeedback.setText("");

                    // The question for n stars is at index n - 1. With three questions and a
                    // rating of 5, the sheet falls back to the generic title and hides the issues.
                    if (rating <= 0 || questions.size() < rating || questions.get(rating - 1) == null) {
                        tvTitle.setText("Rate Your Experience");
                        tvDescription.setText("Tell us about it");
                        rvFeedbackOptions.setVisibility(View.GONE);
                    } else {
                        ServiceFeedback feedback = questions.get(rating - 1);
                        tvTitle.setText(feedback.getTextHeader());
                        tvDescription.setText(feedback.getOptionsHeader());
                        rvFeedbackOptions.setVisibility(View.VISIBLE);
                        tvThankYou.setVisibility(View.GONE);


                        // All three lists are emptied so selections made for the previous star
                        // value do not carry over.
                        issueList.clear();
                        selectedIssues.clear();
                        issueOtherList.clear();


                        for (String option : feedback.getOptions()) {
                            com.orhanobut.logger.Logger.i(option);
                            issueList.add(new Issue(option));
                        }

                        // Each option is measured against the grid width, and the result becomes
                        // its span count.
                        for (int i = 0; i < issueList.size(); i++) {
                            int measuredWidth = measureIssueWidth(issueList.get(i).getIssue(), gridWidth);
                            issueList.get(i).setSpan(measuredWidth);


                            com.orhanobut.logger.Logger.d((Object) String.format("Issue %d:%s  width %d", i, issueList.get(i).getIssue(), measuredWidth));
                        }

                        GridLayoutManager.SpanSizeLookup spanSizeLookup = new GridLayoutManager.SpanSizeLookup() {
                            @Override
                            public int getSpanSize(int position) {
                                int spanSize = issuesAdapter.getItem(position).getSpan();

                                return spanSize >= gridWidth ? gridWidth : spanSize;
                            }
                        };
                        ratingLayoutManager.setSpanSizeLookup(spanSizeLookup);

                        // The adapter receives the refilled lists and the selection list, which is
                        // now empty.
                        issuesAdapter.updateIssues(issueList, selectedIssues);
                        com.orhanobut.logger.Logger.i("Issues Adapter count " + Integer.toString(issuesAdapter.getItemCount()));


                    }

                    if (rating <= 3) {
                        if (etFeedback.getText().toString().trim().length() > 0 || selectedIssues.size() > 0)
                            btnSubmitRating.setVisibility(View.VISIBLE);
                        else
                            btnSubmitRating.setVisibility(View.GONE);
                    } else
                        btnSubmitRating.setVisibility(View.VISIBLE);


                    // Returning true consumes the events, so the bar's pressed state is set by
                    // hand on down, up and cancel.
                    v.setPressed(false);
                }

                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    v.setPressed(true);
                }

                if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                    v.setPressed(false);
                }
                return true;
            }
        });

        btnSubmitRating.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Offline taps only show a message. Online, a missing rating is reported, and so
                // is a rating of 3 or fewer with neither issues nor text.
                if (isOnline()) {
                    if (rating < 1) {
                        showMessage("Please select minimum one rating", true);
                    } else {
                        // Selected issue texts are joined with commas, so issues A and B give
                        // "A,B".
                        String str = TextUtils.join(",", issueOtherList);
                        String string = etFeedback.getText().toString().trim();
                        if (TextUtils.isEmpty(str) && string.isEmpty() && rating <= 3) {
                            showMessage("Please enter a valid reason", true);
                            return;
                        }

                        RateUsRequest rateUsRequest = new RateUsRequest();
                        rateUsRequest.setRating(rating);
                        rateUsRequest.setUserProblems(str);
                        // The feedback is set only when it is not blank after trimming.
                        if (StringUtils.isNotEmpty(string)) {
                            rateUsRequest.setFeedback(string);
                        }
                        rateUsRequest.setConsumerServiceRequestId(requestId);
                        submitRating(rateUsRequest);
                    }

                    // Runs after the rating branch, so the missing-reason return above skips it.
                    FacebookEventLogger.getInstance(TrackRepairActivity.this).logRating(serviceTypeId, requestId, rating);
                } else {
                    showMessage("Please turn on your internet to submit your rating", true);
                }
            }
        });

        etFeedback.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Applies the same Submit rule as the issue click and touch handlers on every
                // edit.
                if (rating <= 3) {
                    if (etFeedback.getText().toString().trim().length() > 0 || selectedIssues.size() > 0)
                        btnSubmitRating.setVisibility(View.VISIBLE);
                    else
                        btnSubmitRating.setVisibility(View.GONE);
                } else
                    btnSubmitRating.setVisibility(View.VISIBLE);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        // The sheet peeks at 80 percent of the screen height, so a 1920-pixel screen gives 1536
        // pixels.
        int peekHeightOfSheet = (int) (0.8 * displayMetrics.heightPixels);

        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        bottomSheetLayout.setPeekSheetTranslation(peekHeightOfSheet);
        bottomSheetLayout.showWithSheetView(ratingSheet);
    }

    /**
     * Compares issue texts without regard to case, so two options that differ only in case count
     * as one selection.
     */
    public boolean isIssueSelected(ArrayList<Issue> arrayList, Issue item) {
        boolean selected = false;
        for (Issue i : arrayList) {
            if (item.getIssue().equalsIgnoreCase(i.getIssue())) {
                selected = true;
                break;
            }
        }
        return selected;
    }

    /**
     * Inflates a throwaway issue view with no parent and measures it without a width limit, then
     * adds 8dp. The width can exceed maxWidth, which is why the span lookups cap it.
     */
    public int measureIssueWidth(String issue, int maxWidth) {
        int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(maxWidth, View.MeasureSpec.UNSPECIFIED);
        int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        View issueView = this.getLayoutInflater().inflate(R.layout.item_issue, null);
        ((TextView) issueView.findViewById(R.id.tvIssue)).setText(issue);
        issueView.measure(widthMeasureSpec, heightMeasureSpec);

        return issueView.getMeasuredWidth() + dpToPx(8);
    }

    @Override
    public void onBackPressed() {
        // While the base activity's sheet is open, back only dismisses it.
        if (bottomSheet != null && bottomSheet.isSheetShowing()) {
            bottomSheet.dismissSheet();
        } else {
            // Otherwise the screen is left and the update event is posted on the app's EventBus
            // every time.
            super.onBackPressed();

            EventBus.post("serviceRequestUpdatedFromTrack", "serviceRequestUpdatedFromTrack");

            if (screenTag != null) {
                // Known origins simply finish with a slide-down. Any other tag, the empty default
                // included, restarts Home through goToHome.
                if (screenTag.equalsIgnoreCase("ServiceFragment") ||
                    screenTag.equalsIgnoreCase("ActionUtils") ||
                    screenTag.equalsIgnoreCase(HomeFragment.screenTag)) {
                    finish();
                    overridePendingTransition(R.anim.stay, R.anim.slide_down_bottom);
                } else {
                    goToHome();
                }
            } else {
                goToHome();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        com.orhanobut.logger.Logger.d((Object) ("RESULT CODE " + resultCode));
        com.orhanobut.logger.Logger.d((Object) ("REQUEST CODE " + requestCode));

        // Only RESULT_OK is handled. A cancelled child screen leaves the track as it was.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {

                case 2323:
                case 2324:
                case 2326:
                case 2327:
                    // The estimation, upload, details and BER screens all trigger a plain reload.
                    fetchTrackDetails();
                    break;

                case 2328:
                    com.orhanobut.logger.Logger.d((Object) ("serviceTypeId : " + serviceTypeId));
                    // The return from the invoice screen completes the request only when the
                    // service type ID is 15 and no payment is pending. Otherwise nothing happens
                    // and the track is not reloaded.
                    if (serviceTypeId == 15 && !paymentPending) {
                        com.orhanobut.logger.Logger.d("Completing request");
                        HashMap<String, Object> inputMap = new HashMap<>();
                        inputMap.put("ConsumerServiceRequestID", requestId);
                        inputMap.put("completeService", true);
                        presenter.takeBERAction(inputMap);

                    }
                    break;
            }
        }

        // The base class is called after this screen's handling, for every result.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void goToHome() {
        Intent i = new Intent(context, HomeActivity.class);
        // CLEAR_TOP removes the activities above an existing Home, and the finish below also
        // closes this screen.
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
        overridePendingTransition(R.anim.fadein, R.anim.slide_down_bottom);
        finish();
    }

    /**
     * Any broadcast of the push receive action reloads the track, whatever its payload. It is
     * registered only between onResume and onPause.
     */
    private final BroadcastReceiver gcmReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            fetchTrackDetails();
        }
    };
}
