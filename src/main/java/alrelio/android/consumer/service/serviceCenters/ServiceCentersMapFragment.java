/*
 * Shows service centers taken from the fragment arguments as pins on a map and lets the user pick
 * one. onViewCreated reads the arguments, then showServiceCenters waits for the map, adds one pin
 * per center through updateMapMarkers and moves the camera to their bounds. Tapping a pin fills a
 * summary card, and tapping the card or dragging up (onTouch) expands its details. Tapping the
 * expanded card has one of two outcomes: it opens the schedule screen with the center written onto
 * the request, or, for brand and own stores, it asks for confirmation and then restarts from the
 * splash screen with the center saved. The handlers share the selected marker, the selected rank
 * and the card's expanded state, which is read from the address view's visibility.
 */
package alrelio.android.consumer.service.serviceCenters;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;

import oneplus.consumer.store.R;
import rx.functions.Action1;
import alrelio.android.consumer.common.BaseFragment;
import alrelio.android.consumer.common.StoreFlags;
import alrelio.android.consumer.data.AppPreferences;
import alrelio.android.consumer.data.models.ConsumerProduct;
import alrelio.android.consumer.service.models.serviceLocations.ServiceCenter;
import alrelio.android.consumer.service.models.serviceRequests.ConsumerServiceRequest;
import alrelio.android.consumer.service.schedule.ScheduleActivity;
import alrelio.android.consumer.service.serviceCenters.adapter.ServiceCentersAdapter;
import alrelio.android.consumer.splash.SplashActivity;
import alrelio.android.consumer.util.AppUtils;
import alrelio.android.consumer.util.CleverTapTracker;
import alrelio.android.consumer.util.DateUtils2;
import alrelio.android.consumer.util.EventBus;

/**
 * Implements OnTouchListener so this fragment can also turn vertical drags into collapsing or
 * expanding the center card.
 */
public class ServiceCentersMapFragment extends BaseFragment implements View.OnTouchListener {

    @BindView(R.id.mvServiceCenters)
    MapView mvServiceCenters;

    @BindView(R.id.tvServiceCenterName)
    TextView tvServiceCenterName;

    @BindView(R.id.tvServiceLocationDistance)
    TextView tvServiceLocationDistance;

    @BindView(R.id.tvServiceCenterDetails)
    TextView tvServiceCenterDetails;

    @BindView(R.id.tvAddressDetails)
    TextView tvAddressDetails;

    @BindView(R.id.rlServiceCenter)
    RelativeLayout rlServiceCenter;

    @BindView(R.id.llWorkingDays)
    LinearLayout llWorkingDays;

    @BindView(R.id.tvWorkingTime)
    TextView tvWorkingTime;

    @BindView(R.id.vDivider)
    View vDivider;

    @BindView(R.id.tvMonday)
    TextView tvMonday;

    @BindView(R.id.tvTuesday)
    TextView tvTuesday;

    @BindView(R.id.tvWednesday)
    TextView tvWednesday;

    @BindView(R.id.tvThursday)
    TextView tvThursday;

    @BindView(R.id.tvFriday)
    TextView tvFriday;

    @BindView(R.id.tvSaturday)
    TextView tvSaturday;

    @BindView(R.id.tvSunday)
    TextView tvSunday;

    @BindView(R.id.ivProceedCenter)
    ImageView ivProceedCenter;

    @BindView(R.id.tvNoServiceCenters)
    TextView tvNoServiceCenters;

    @BindView(R.id.rlMapContainer)
    RelativeLayout rlMapContainer;

    @BindView(R.id.llActions)
    LinearLayout llActions;

    /**
     * Kept so the product-verified subscription can replace the product in it and
     * proceedToSchedule can copy it into the next screen's extras.
     */
    private Bundle arguments;
    /**
     * Centers in the order received; a center's index in this list is the rank logged when it is
     * chosen.
     */
    private ArrayList<ServiceCenter> serviceCenters;
    /**
     * Mode read from the arguments; at 6 no ConsumerServiceRequest is read, the proceed arrow
     * stays hidden, and outside brand and own stores a tap on the expanded card does nothing.
     */
    private int flow;
    /**
     * Null when flow is 6 or the arguments lack it, in which case proceedToSchedule does nothing.
     */
    private ConsumerServiceRequest consumerServiceRequest;

    private String SCREEN_NAME = "Service Center Map";
    private GoogleMap googleMap;
    /**
     * Box around every pin, built by updateMapMarkers and used once the map is ready to fit the
     * camera; stays null when there were no pins to add.
     */
    private LatLngBounds mapBounds;
    /**
     * Pin currently drawn as selected; a tap on empty map redraws it unselected but keeps the
     * reference, so showInfoWindow can mark it again.
     */
    private Marker selectedMarker = null;
    /**
     * Index in serviceCenters of the last tapped center, -1 until a tapped pin matches a center;
     * sent as the rank in the selection event.
     */
    private int selectedRank = -1;
    // touch position recorded on ACTION_DOWN, used to measure the drag on ACTION_UP
    private float initialX = 0;
    private float initialY = 0;

    public static ServiceCentersMapFragment newInstance(Bundle args) {
        ServiceCentersMapFragment fragment = new ServiceCentersMapFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_service_centers_map, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // MapView depends on its host to forward lifecycle calls; onCreate has to reach it before
        // getMapAsync is used in showServiceCenters, and onResume is forwarded here and again in
        // this fragment's onResume.
        mvServiceCenters.onCreate(savedInstanceState);
        mvServiceCenters.onResume();

        //do the saved arguments to its corresponding local variable
        arguments = getArguments();
        if (arguments != null) {
            Logger.d("Data found in arguments");
            serviceCenters = arguments.getParcelableArrayList("ServiceCenters");
            flow = arguments.getInt("flow");
            if (flow != 6)
                consumerServiceRequest = arguments.getParcelable("ConsumerServiceRequest");
        } else {
            Logger.e("Data not found in arguments");
        }
        // Runs even when the arguments were missing; serviceCenters is then null and the
        // no-centers text is shown instead of the map.
        showServiceCenters();
    }

    public void showServiceCenters() {



        // With at least one center the map is shown and the expandable parts of the card start
        // hidden; a null or empty list hides the whole map container instead.
        if (serviceCenters != null && serviceCenters.size() > 0) {
            rlMapContainer.setVisibility(View.VISIBLE);
            tvAddressDetails.setVisibility(View.GONE);
            llWorkingDays.setVisibility(View.GONE);
            tvWorkingTime.setVisibility(View.GONE);
            ivProceedCenter.setVisibility(View.GONE);


            // An initialisation failure is only printed; getMapAsync is still called afterwards.
            try {
                MapsInitializer.initialize(getActivity().getApplicationContext());
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The callback runs once the map is ready; markers must be added first because
            // updateMapMarkers is what sets mapBounds, which the camera step then reads.
            mvServiceCenters.getMapAsync(new OnMapReadyCallback() {
                @Override
                public void onMapReady(GoogleMap map) {
                    googleMap = map;
                    updateMapMarkers();
                    if (mapBounds != null) {
                        // The 100 px padding keeps edge pins off the map border; with a single
                        // center the bounds shrink to one point.
                        CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(mapBounds, 100);
                        googleMap.animateCamera(cu);
                    }
                    googleMap.setOnMarkerClickListener(markerClickListener);
                    googleMap.setOnMapClickListener(mapClickListener);
                }
            });
        } else {
            rlMapContainer.setVisibility(View.GONE);
            tvNoServiceCenters.setVisibility(View.VISIBLE);
        }
        // Keeps the arguments' ConsumerProduct current: a verified product posted under
        // "productVerified" replaces the stored one, so the Bundle copied in proceedToSchedule
        // carries it. Payloads of other types, or a null arguments Bundle, leave everything
        // unchanged.
        EventBus.subscribe("productVerified", this, new Action1<Object>() {
            @Override
            public void call(Object productVerified) {
                if (productVerified instanceof ConsumerProduct && arguments != null) {
                    arguments.remove("ConsumerProduct");
                    arguments.putParcelable("ConsumerProduct", (ConsumerProduct) productVerified);
                }
            }
        });
    }

    /**
     * Swaps icons so only the tapped pin looks selected, then finds its center by exact coordinate
     * comparison with every list entry. If nothing matches, the card stays as it was; if several
     * centers share a spot, the last one in the list wins. Returning true stops the map's default
     * camera move and title window.
     */
    private GoogleMap.OnMarkerClickListener markerClickListener = new GoogleMap.OnMarkerClickListener() {
        @Override
        public boolean onMarkerClick(Marker marker) {
            Logger.d("Marker clicked");
            ServiceCenter sc = null;
            if (selectedMarker != null) {
                selectedMarker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.ic_map_pin_not_selected));
            }
            marker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.ic_map_pin_selected));
            selectedMarker = marker;
            for (int i = 0; i < serviceCenters.size(); i++) {
                ServiceCenter sServiceCenter = serviceCenters.get(i);
                if (sServiceCenter.getLat() == marker.getPosition().latitude && sServiceCenter.getLng() == marker.getPosition().longitude) {
                    selectedRank = i;
                    sc = sServiceCenter;
                }
            }
            if (sc != null) {
                showServiceCenterDetails(sc);
            }

            return true;
        }

    };
    /**
     * A tap on empty map collapses the card and redraws the selected pin as unselected.
     */
    private GoogleMap.OnMapClickListener mapClickListener = new GoogleMap.OnMapClickListener() {
        @Override
        public void onMapClick(LatLng latLng) {
            Logger.d("clicked on map");
            hideInfoWindow();
            if (selectedMarker != null) {
                selectedMarker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.ic_map_pin_not_selected));
            }
        }

    };

    /**
     * Adds one non-draggable, unselected pin per center, titled with its location name, and grows
     * a bounds builder to cover all of them. Pins are not stored; taps find their center again by
     * coordinates. It returns early before the map is ready or with no centers, because
     * LatLngBounds.Builder.build() fails when no point was included.
     */
    private void updateMapMarkers() {
        if (googleMap == null || serviceCenters == null || serviceCenters.size() <= 0) {
            return;
        }
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (ServiceCenter serviceCenter : serviceCenters) {
            LatLng latLng = new LatLng(serviceCenter.getLat(), serviceCenter.getLng());
            MarkerOptions markerOptions = new MarkerOptions();
            markerOptions.position(latLng);
            markerOptions.title(serviceCenter.getServiceLocationName());
            markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_map_pin_not_selected));
            Marker m = googleMap.addMarker(markerOptions);
            m.setDraggable(false);
            builder.include(latLng);
        }
        mapBounds = builder.build();
    }

    /**
     * Fills the card for one center and rewires both click handlers to that center. Apart from
     * hiding the hours or days row when that data is missing, it leaves the card's expanded state
     * as it was.
     */
    private void showServiceCenterDetails(final ServiceCenter servicecenter) {

        if (servicecenter != null) {
            rlServiceCenter.setVisibility(View.VISIBLE);
            tvServiceCenterName.setText(servicecenter.getServiceLocationName());
            // Rounds to two decimals: 3.14159 becomes 314.159, rounds to 314 and divides to 3.14,
            // shown as "3.14 km"; 2.5 prints as "2.5 km" because the double has no trailing zeros.
            double distance = Math.round(servicecenter.getDistance() * 100.0) / 100.0;
            tvServiceLocationDistance.setText(distance + " km");
            tvServiceCenterDetails.setText(servicecenter.getNameOfFirm());
            tvAddressDetails.setText(servicecenter.getAddress());
            // Hours appear only when both ends are present, each formatted by
            // DateUtils2.normalizeDate; otherwise the text is emptied.
            if (!TextUtils.isEmpty(servicecenter.getWorkingFrom()) && !TextUtils.isEmpty(servicecenter.getWorkingTo())) {
                String workingTime = DateUtils2.normalizeDate(servicecenter.getWorkingFrom()) + " to " + DateUtils2.normalizeDate(servicecenter.getWorkingTo());
                tvWorkingTime.setText(workingTime);
            } else {
                tvWorkingTime.setText("");
                tvWorkingTime.setVisibility(View.GONE);
            }
            // Clears marks left by a previously shown center before this center's days are marked.
            resetDay(tvMonday);
            resetDay(tvTuesday);
            resetDay(tvWednesday);
            resetDay(tvThursday);
            resetDay(tvFriday);
            resetDay(tvSaturday);
            resetDay(tvSunday);
            if (servicecenter.getWorkingDays() != null) {
                // Tokens must be exact three-letter day names in any letter case with no
                // surrounding spaces; "Mon,sat" marks Monday and Saturday, and unknown tokens are
                // skipped.
                for (String day : servicecenter.getWorkingDays().split(",")) {
                    Logger.d("Day : " + day);
                    if (day.equalsIgnoreCase("Mon")) {
                        tvMonday.setBackground(ContextCompat.getDrawable(context, R.drawable.gray_circle_stroke));
                        tvMonday.setTextColor(ContextCompat.getColor(context, R.color.faded_text));
                    } else if (day.equalsIgnoreCase("Tue")) {
                        tvTuesday.setBackground(ContextCompat.getDrawable(context, R.drawable.gray_circle_stroke));
                        tvTuesday.setTextColor(ContextCompat.getColor(context, R.color.faded_text));
                    } else if (day.equalsIgnoreCase("Wed")) {
                        tvWednesday.setBackground(ContextCompat.getDrawable(context, R.drawable.gray_circle_stroke));
                        tvWednesday.setTextColor(ContextCompat.getColor(context, R.color.faded_text));
                    } else if (day.equalsIgnoreCase("Thu")) {
                        tvThursday.setBackground(ContextCompat.getDrawable(context, R.drawable.gray_circle_stroke));
                        tvThursday.setTextColor(ContextCompat.getColor(context, R.color.faded_text));
                    } else if (day.equalsIgnoreCase("Fri")) {
                        tvFriday.setBackground(ContextCompat.getDrawable(context, R.drawable.gray_circle_stroke));
                        tvFriday.setTextColor(ContextCompat.getColor(context, R.color.faded_text));
                    } else if (day.equalsIgnoreCase("Sat")) {
                        tvSaturday.setBackground(ContextCompat.getDrawable(context, R.drawable.gray_circle_stroke));
                        tvSaturday.setTextColor(ContextCompat.getColor(context, R.color.faded_text));
                    } else if (day.equalsIgnoreCase("Sun")) {
                        tvSunday.setBackground(ContextCompat.getDrawable(context, R.drawable.gray_circle_stroke));
                        tvSunday.setTextColor(ContextCompat.getColor(context, R.color.faded_text));
                    }
                }
            } else {
                llWorkingDays.setVisibility(View.GONE);
            }


            // Divider and firm name are kept hidden on this card even though the firm text was set
            // above.
            vDivider.setVisibility(View.GONE);
            tvServiceCenterDetails.setVisibility(View.GONE);
            // The address view's visibility decides the action: when expanded, the tap selects
            // this center; when collapsed, it expands the card.
            rlServiceCenter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //go back to schedule screen with the selection service center
                    if (tvAddressDetails.getVisibility() == View.VISIBLE) {
                        // Outside brand and own stores the tap goes to scheduling except in flow
                        // 6, where it does nothing; brand and own stores confirm first and save
                        // the center instead.
                        if (!StoreFlags.isBrandStore && !StoreFlags.isOwnStore) {
                            if (flow != 6) {
                                proceedToSchedule(servicecenter);
                            }
                        }else {
                            showConfirmDialog(servicecenter);
                        }
                    } else if (tvAddressDetails.getVisibility() == View.GONE) {
                        showInfoWindow();
                    }
                }
            });
            // The directions row hands this center to ServiceCentersAdapter.openMaps; the row is
            // visible only under the conditions checked in showInfoWindow.
            llActions.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ServiceCentersAdapter.openMaps(context, servicecenter);
                }
            });
        }
    }

    /**
     * Expands the card by revealing address, days, hours and, outside flow 6, the proceed arrow,
     * and redraws the selected pin as selected after a map tap may have cleared its icon.
     */
    public void showInfoWindow() {
        tvAddressDetails.setVisibility(View.VISIBLE);
        llWorkingDays.setVisibility(View.VISIBLE);
        tvWorkingTime.setVisibility(View.VISIBLE);
        if(flow == 6 ){
            ivProceedCenter.setVisibility(View.GONE);
        }else {
            ivProceedCenter.setVisibility(View.VISIBLE);
        }
        if(selectedMarker != null){
            selectedMarker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.ic_map_pin_selected));
        }
        // All three must hold for the directions row; any one failing hides it.
        if (StoreFlags.isDirectionsEnabled && flow == 6 && AppUtils.getInstance().isMapsInstalled(context)){
            llActions.setVisibility(View.VISIBLE);
        }else {
            llActions.setVisibility(View.GONE);
        }
    }

    /**
     * Collapses the card back to its summary; name and distance stay shown and the pin icons are
     * left unchanged.
     */
    public void hideInfoWindow() {

        tvAddressDetails.setVisibility(View.GONE);
        llWorkingDays.setVisibility(View.GONE);
        tvWorkingTime.setVisibility(View.GONE);
        ivProceedCenter.setVisibility(View.GONE);
        llActions.setVisibility(View.GONE);
    }

    /**
     * Restores a day view to the background and text colors it had before any center was shown.
     */
    private void resetDay(TextView tvDay) {
        // The first call on each view stores its layout-defined background and text colors as a
        // keyed tag; the key must be a resource id, and R.id.tvMonday is reused for all seven
        // views. Because resetDay runs before any marking in showServiceCenterDetails, the stored
        // values are always the unmarked ones.
        if (tvDay.getTag(R.id.tvMonday) == null) {
            tvDay.setTag(R.id.tvMonday, new Object[]{tvDay.getBackground(), tvDay.getTextColors()});
        }
        Object[] defaults = (Object[]) tvDay.getTag(R.id.tvMonday);
        tvDay.setBackground((Drawable) defaults[0]);
        tvDay.setTextColor((ColorStateList) defaults[1]);
    }

    /**
     * Does nothing without a ConsumerServiceRequest. Otherwise it writes the chosen center onto
     * the request, forwards a copy of the arguments without the center list and with the center's
     * names and address, then logs the choice.
     */
    public void proceedToSchedule(ServiceCenter servicecenter) {
        if (consumerServiceRequest != null) {
            consumerServiceRequest.setPartnerServiceLocationID(servicecenter.getPartnerServiceLocationID());
            consumerServiceRequest.setIsNonPartner(servicecenter.getIsNonPartner());
            consumerServiceRequest.setPartnerID(servicecenter.getPartnerID());
            Intent intent = new Intent(getActivity(), ScheduleActivity.class);
            // Copying the Bundle leaves the fragment's own arguments, including the center list,
            // untouched while the extras drop that list.
            Bundle extras = new Bundle(arguments);
            extras.remove("ServiceCenters");
            extras.putString("ServiceCenterName", servicecenter.getServiceLocationName());
            extras.putString("ServiceCenterPartnerName", servicecenter.getNameOfFirm());
            extras.putString("ServiceCenterAddress", servicecenter.getAddress());
            // The confirm screen reads the chosen center from this key, as the list screen sends it.
            extras.putParcelable("ServiceCenter", servicecenter);
            extras.putBoolean("isPushed", true);
            intent.putExtras(extras);
            startActivity(intent);
            getActivity().overridePendingTransition(R.anim.enter_from_right, R.anim.stay);
            // Selection event: Rank is selectedRank, the list index of the last tapped pin, and
            // Source records the map as origin.
            HashMap<String, Object> attributes = new HashMap<>();
            attributes.put("ServiceCenterName", servicecenter.getServiceLocationName());
            attributes.put("ServiceCenterFirm", servicecenter.getNameOfFirm());
            attributes.put("Rank", selectedRank);
            attributes.put("Source", "Map");
            attributes.put("ExpressCheckin", false);
            CleverTapTracker.getInstance(getActivity()).pushEvent("Select Drop-off center", attributes, false);
        }

    }

    /**
     * Bottom-anchored, full-width confirmation built on the shared input-dialog layout with its
     * input field and description hidden; Proceed saves the center and restarts the app, while
     * Cancel or a tap outside only closes it.
     */
    void showConfirmDialog(final ServiceCenter servicecenter) {
        final Dialog dialog = new Dialog(context, R.style.DialogSlideAnim);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.getAttributes().width = LinearLayout.LayoutParams.MATCH_PARENT;
        window.getAttributes().height = LinearLayout.LayoutParams.WRAP_CONTENT;
        // A transparent window background lets the layout's own shape show instead of the default
        // dialog frame.
        window.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.setContentView(R.layout.dailog_with_input_action);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.findViewById(R.id.etInput).setVisibility(View.GONE);
        TextView tvTitle = (TextView) dialog.findViewById(R.id.tvTitle);
        TextView tvDesc = (TextView) dialog.findViewById(R.id.tvDescription);
        tvDesc.setVisibility(View.VISIBLE);
        tvTitle.setText("Are you sure?");
        tvDesc.setVisibility(View.GONE);
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.btnYes:
                        dialog.dismiss();
                        // Saved under "ServiceCenter" before the restart in onServiceCenterSet, so
                        // the choice is available once the splash screen starts again.
                        AppPreferences.getInstance().save("ServiceCenter", servicecenter);
                        onServiceCenterSet();
                        break;
                    case R.id.btnNo:
                        dialog.dismiss();
                        break;
                }
            }
        };
        Button btnYes = (Button) dialog.findViewById(R.id.btnYes);
        btnYes.setText("Proceed");
        btnYes.setOnClickListener(onClickListener);
        Button btnNo = (Button) dialog.findViewById(R.id.btnNo);
        // Cancel gets full size with weight 1 and a margin of dpToPx(2) on every side.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1f);
        layoutParams.setMargins(dpToPx(2), dpToPx(2), dpToPx(2), dpToPx(2));
        btnNo.setLayoutParams(layoutParams);
        btnNo.setText("Cancel");
        btnNo.setOnClickListener(onClickListener);
        dialog.show();
    }

    /**
     * Confirms with a toast, then starts the splash screen as the root of a new task: NEW_TASK
     * with CLEAR_TASK removes the task's existing activities, and the host activity is finished as
     * well.
     */
    void onServiceCenterSet() {
        showToast(context, "Service Center set successfully", -1, 0, false);

        final Intent intent = new Intent(context, SplashActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        getActivity().finish();

        getActivity().overridePendingTransition(R.anim.enter_from_right, R.anim.stay);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Forwarded to the MapView alongside the screen-view report under SCREEN_NAME.
        mvServiceCenters.onResume();
        CleverTapTracker.getInstance(getActivity()).pushScreenViewed(SCREEN_NAME, "");
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pause, destroy and low-memory are forwarded because MapView relies on its host to drive
        // its lifecycle.
        mvServiceCenters.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mvServiceCenters.onDestroy();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mvServiceCenters.onLowMemory();
    }

    /**
     * Turns a vertical drag into collapse or expand of the card by comparing the DOWN point, kept
     * in fields, with the UP point. A move of 100 px or less on both axes returns false so the
     * touch goes on to other handlers.
     */
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        boolean isConsumed = true;
        Logger.d("onTouch event");
        float deltaX = 0;
        float deltaY = 0;
        float endX = 0;
        float endY = 0;

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                initialX = event.getX();
                initialY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                endX = event.getX();
                endY = event.getY();
                // Deltas are start minus end, so a positive deltaY means the finger moved up: down
                // at y=500 and up at y=650 gives -150 and collapses the card, while up at y=350
                // gives 150 and expands it.
                deltaX = initialX - endX;
                deltaY = initialY - endY;
                // Horizontal motion is checked first: deltaX=120 with deltaY=-300 ends here and is
                // consumed without any change.
                if (Math.abs(deltaX) > 100 && (deltaX < 0 || deltaX > 0)) {
                    // horizontal drag: consumed without changing the info window
                } else if (Math.abs(deltaY) > 100) {
                    if (deltaY < 0) {
                        //dragged down
                        Logger.d("dragged down info window");
                        hideInfoWindow();

                    } else if (deltaY > 0) {
                        //dragged up
                        Logger.d("dragged up info window");
                        showInfoWindow();
                    }
                } else {
                    isConsumed = false;
                }
                break;

            // Move and every other action are not consumed.
            default:
                isConsumed = false;
        }
        return isConsumed;
    }
}
