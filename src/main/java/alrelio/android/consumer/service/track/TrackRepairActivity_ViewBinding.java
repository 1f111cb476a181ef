/*
 * Connects a TrackRepairActivity to its layout. The constructor looks up each required view,
 * stores it in the activity's fields and wires five debounced click handlers plus one touch
 * handler; unbind reverses both steps. The track box and timeline lists, the swipe-refresh and
 * scroll containers, the service-center and engineer panels and a map view are bound as fields
 * only. The header, center-details, maps, back and refresh views each call a single activity
 * method, while the touch container forwards raw touches to collapseSheet.
 */
package alrelio.android.consumer.service.track;

import android.annotation.SuppressLint;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.gms.maps.MapView;

import oneplus.consumer.store.R;

import alrelio.android.consumer.util.VerticalScrollView;
import alrelio.android.consumer.util.VerticalSwipeRefresh;

public class TrackRepairActivity_ViewBinding implements Unbinder {
    private TrackRepairActivity target;

    /**
     * Views with listeners, kept so unbind can detach them; touchContainerView holds a touch
     * listener rather than a click listener, and refreshView is the only holder of the refresh
     * icon.
     */
    private View bottomActionHeaderView;

    private View centerDetailsView;

    private View touchContainerView;

    private View googleMapsView;

    private View backButtonView;

    private View refreshView;

    /**
     * The decor view is the search root, so setContentView must have run before this constructor.
     */
    public TrackRepairActivity_ViewBinding(TrackRepairActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Lint warns when a touch listener is set on a view without performClick handling; the
     * annotation silences that warning for the flTouchContainer listener below.
     */
    @SuppressLint("ClickableViewAccessibility")
    public TrackRepairActivity_ViewBinding(final TrackRepairActivity target, View source) {
        this.target = target;

        View view;
        target.rvTrackBox = Utils.findRequiredViewAsType(source, R.id.rvTrackBox, "field 'rvTrackBox'", RecyclerView.class);
        target.rvTrackTimeline = Utils.findRequiredViewAsType(source, R.id.rvTrackTimeline, "field 'rvTrackTimeline'", RecyclerView.class);
        target.tvReferenceID = Utils.findRequiredViewAsType(source, R.id.tvReferenceID, "field 'tvReferenceID'", TextView.class);
        // VerticalSwipeRefresh and VerticalScrollView are type-checked by the lookup, so the
        // layout must declare those classes or subclasses of them.
        target.srlGetTrackDetails = Utils.findRequiredViewAsType(source, R.id.srlGetTrackDetails, "field 'srlGetTrackDetails'", VerticalSwipeRefresh.class);
        target.verticalScroller = Utils.findRequiredViewAsType(source, R.id.verticalScroller, "field 'verticalScroller'", VerticalScrollView.class);
        target.ivPopUpMenu = Utils.findRequiredViewAsType(source, R.id.ivPopUpMenu, "field 'ivPopUpMenu'", ImageView.class);
        target.tvHeader = Utils.findRequiredViewAsType(source, R.id.tvHeader, "field 'tvHeader'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tvBottomActionHeader, "field 'tvBottomActionHeader' and method 'expandSheet'");
        target.tvBottomActionHeader = Utils.castView(view, R.id.tvBottomActionHeader, "field 'tvBottomActionHeader'", TextView.class);
        bottomActionHeaderView = view;
        // Debounced: one flag shared by all debouncing listeners blocks a repeat click until a
        // posted reset runs, so rapid taps on the header call expandSheet once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.expandSheet();
            }
        });
        target.tvServiceCenterName = Utils.findRequiredViewAsType(source, R.id.tvServiceCenterName, "field 'tvServiceCenterName'", TextView.class);
        target.tvServiceCenterAddress = Utils.findRequiredViewAsType(source, R.id.tvServiceCenterAddress, "field 'tvServiceCenterAddress'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rlGoogleMaps, "field 'rlGoogleMaps' and method 'setGoogleMapsNavigation'");
        target.rlGoogleMaps = Utils.castView(view, R.id.rlGoogleMaps, "field 'rlGoogleMaps'", RelativeLayout.class);
        googleMapsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.setGoogleMapsNavigation();
            }
        });
        target.rlEmail = Utils.findRequiredViewAsType(source, R.id.rlEmail, "field 'rlEmail'", RelativeLayout.class);
        target.rlCall = Utils.findRequiredViewAsType(source, R.id.rlCall, "field 'rlCall'", RelativeLayout.class);
        target.rlEngineerDetails = Utils.findRequiredViewAsType(source, R.id.rlEngineerDetails, "field 'rlEngineerDetails'", RelativeLayout.class);
        target.llBottomActions = Utils.findRequiredViewAsType(source, R.id.llBottomActions, "field 'llBottomActions'", LinearLayout.class);
        target.llTrackActivity = Utils.findRequiredViewAsType(source, R.id.llTrackActivity, "field 'llTrackActivity'", LinearLayout.class);
        target.llContainer = Utils.findRequiredViewAsType(source, R.id.llContainer, "field 'llContainer'", LinearLayout.class);
        // llCenterDetails is both a field and a click target, so the view is also stored in
        // centerDetailsView for unbind.
        view = Utils.findRequiredView(source, R.id.llCenterDetails, "field 'llCenterDetails' and method 'llCenterDetailsClick'");
        target.llCenterDetails = Utils.castView(view, R.id.llCenterDetails, "field 'llCenterDetails'", LinearLayout.class);
        centerDetailsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.llCenterDetailsClick();
            }
        });
        // Found as a plain View, so the same object fills the FrameLayout field and receives the
        // touch listener.
        view = Utils.findRequiredView(source, R.id.flTouchContainer, "field 'flTouchContainer' and method 'collapseSheet'");
        target.flTouchContainer = Utils.castView(view, R.id.flTouchContainer, "field 'flTouchContainer'", FrameLayout.class);
        touchContainerView = view;
        // Not debounced: every touch event, moves included, reaches collapseSheet, and its return
        // value decides whether the event is consumed; true keeps it from the container's own
        // touch handling.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return target.collapseSheet();
            }
        });
        target.rlMapContainer = Utils.findRequiredViewAsType(source, R.id.rlMapContainer, "field 'rlMapContainer'", RelativeLayout.class);
        target.ivEngineerPic = Utils.findRequiredViewAsType(source, R.id.ivEngineerPic, "field 'ivEngineerPic'", ImageView.class);
        target.tvEngineerName = Utils.findRequiredViewAsType(source, R.id.tvEngineerName, "field 'tvEngineerName'", TextView.class);
        // Like the details screen's back button, this calls backPress through the same shared
        // debounce.
        view = Utils.findRequiredView(source, R.id.ivBackButton, "field 'ivBackButton' and method 'backPress'");
        target.ivBackButton = Utils.castView(view, R.id.ivBackButton, "field 'ivBackButton'", ImageView.class);
        backButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.backPress();
            }
        });
        target.llEstimatedTime = Utils.findRequiredViewAsType(source, R.id.llEstimatedTime, "field 'llEstimatedTime'", LinearLayout.class);
        target.tvEstimatedTime = Utils.findRequiredViewAsType(source, R.id.tvEstimatedTime, "field 'tvEstimatedTime'", TextView.class);
        target.mvEngineerLocation = Utils.findRequiredViewAsType(source, R.id.mvEngineerLocation, "field 'mvEngineerLocation'", MapView.class);
        target.tvLastUpdatedDate = Utils.findRequiredViewAsType(source, R.id.tvLastUpdatedDate, "field 'tvLastUpdatedDate'", TextView.class);
        // Bound for its click only; the activity gets no field, and refreshTrack goes through the
        // same shared debounce as the other handlers.
        view = Utils.findRequiredView(source, R.id.ivRefresh, "method 'refreshTrack'");
        refreshView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.refreshTrack();
            }
        });
    }

    @Override
    public void unbind() {
        // Clearing this.target first makes a second unbind hit the null check and throw
        // IllegalStateException.
        TrackRepairActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this, any use of these fields in the activity sees null, so code that runs after
        // unbind must check before touching views.
        target.rvTrackBox = null;
        target.rvTrackTimeline = null;
        target.tvReferenceID = null;
        target.srlGetTrackDetails = null;
        target.verticalScroller = null;
        target.ivPopUpMenu = null;
        target.tvHeader = null;
        target.tvBottomActionHeader = null;
        target.tvServiceCenterName = null;
        target.tvServiceCenterAddress = null;
        target.rlGoogleMaps = null;
        target.rlEmail = null;
        target.rlCall = null;
        target.rlEngineerDetails = null;
        target.llBottomActions = null;
        target.llTrackActivity = null;
        target.llContainer = null;
        target.llCenterDetails = null;
        target.flTouchContainer = null;
        target.rlMapContainer = null;
        target.ivEngineerPic = null;
        target.tvEngineerName = null;
        target.ivBackButton = null;
        target.llEstimatedTime = null;
        target.tvEstimatedTime = null;
        target.mvEngineerLocation = null;
        target.tvLastUpdatedDate = null;

        // Each listener captures the final target, so detaching them stops the views from keeping
        // the activity reachable; the touch container needs setOnTouchListener(null) because it
        // never had a click listener.
        bottomActionHeaderView.setOnClickListener(null);
        bottomActionHeaderView = null;
        googleMapsView.setOnClickListener(null);
        googleMapsView = null;
        centerDetailsView.setOnClickListener(null);
        centerDetailsView = null;
        touchContainerView.setOnTouchListener(null);
        touchContainerView = null;
        backButtonView.setOnClickListener(null);
        backButtonView = null;
        refreshView.setOnClickListener(null);
        refreshView = null;
    }
}
