/*
 * Bottom sheet in which the user picks a state, either by scrolling a number picker filled from
 * the presenter's state list or by detecting the device location. On start it connects a Google
 * API client and shows a one-entry placeholder picker. showStates later fills the picker, and each
 * scroll sets stateCode. Detection asks for fine location permission, checks location settings,
 * takes the first current-place candidate, geocodes its coordinates to an admin area and matches
 * that against the state names to set stateCode and the picker. Next hands stateCode to the host
 * activity only once it is not -1.
 */
package alrelio.android.consumer.insurance.planPurchase;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.IntentSender;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.support.design.widget.BottomSheetDialogFragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.location.places.PlaceLikelihood;
import com.google.android.gms.location.places.PlaceLikelihoodBuffer;
import com.google.android.gms.location.places.Places;
import com.orhanobut.hawk.Hawk;
import com.orhanobut.logger.Logger;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oneplus.consumer.store.R;

import alrelio.android.consumer.ServiceLocator;
import alrelio.android.consumer.common.BaseActivity;
import alrelio.android.consumer.insurance.models.State;
import alrelio.android.consumer.util.dialog.DialogBuilder;
import alrelio.android.consumer.util.PermissionHelper;

/**
 * The host activity must be a BaseActivity for showMessage and a LocationSelectListener for
 * setLocation. Both are plain casts and throw ClassCastException otherwise.
 */
public class SelectLocationFragment extends BottomSheetDialogFragment implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, LocationContract.View2 {
    @BindView(R.id.pickerLocation)
    NumberPicker pickerLocation;
    @BindView(R.id.tvChooseLocation)
    TextView tvChooseLocation;
    @BindView(R.id.btnDetectLocation)
    Button btnDetectLocation;
    @BindView(R.id.btnNext)
    Button btnNext;
    /**
     * Set to the host activity in onCreate. The geocoder and every progress dialog are built from
     * it.
     */
    Context context;
    LocationContract.Presenter presenter;
    Geocoder geocoder;
    /**
     * Result of the last geocoding call that returned. It stays null until one succeeds.
     */
    private List<Address> addresses;
    /**
     * Result count for the first geocoding attempt. geocodeWithRetry raises only its own parameter
     * on failure, never this field.
     */
    private int maxResults = 1;
    /**
     * Coordinates of the first current-place candidate, copied here so geocodeWithRetry can read
     * them after the place buffer is released.
     */
    private double latitude;
    private double longitude;
    GoogleApiClient googleApiClient;
    /**
     * adminArea starts null and is filled from the first geocoded address. postalCode, the only
     * one of the two initialised, comes from the place address.
     */
    String adminArea, postalCode = "";
    /**
     * State list from the presenter. While it is null, detection always falls back to asking for a
     * manual choice.
     */
    ArrayList<State> states;
    /**
     * -1 means no state is chosen, and setLocation refuses to continue while it holds. A picker
     * scroll or a detected match sets it.
     */
    int stateCode = -1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bottomsheet_select_location, container, false);
        // Fills the @BindView fields from the inflated sheet. Every later view access depends on
        // this having run.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // context must be assigned before buildGoogleApiClient, which passes it to the Geocoder.
        context = getActivity();
        buildGoogleApiClient();
        // The new presenter is not stored here; the presenter field is set only in setPresenter.
        new LocationPresenter(this, ServiceLocator.createRepository(context), ServiceLocator.provideSettings());

    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        // The listener runs once the dialog is shown, when the design_bottom_sheet container
        // exists. It forces the expanded state so the picker and both buttons are visible without
        // dragging.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                BottomSheetDialog dialog1 = (BottomSheetDialog) dialog;
                FrameLayout bottomSheet = (FrameLayout) dialog1.findViewById(R.id.design_bottom_sheet);
                BottomSheetBehavior behavior = BottomSheetBehavior.from(bottomSheet);
                behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            }
        });
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Connecting here pairs with the disconnect in onStop, so the client is connected only
        // while the sheet is started.
        if (googleApiClient != null)
            googleApiClient.connect();
        // Resets the picker to a single "Select Location" entry on every start. showStates
        // replaces it with the real states.
        showPlaceholderPicker();

    }

    @Override
    public void onStop() {
        // isConnected keeps onStop from disconnecting a client that never finished connecting.
        if (googleApiClient != null && googleApiClient.isConnected()) {
            googleApiClient.disconnect();
        }
        super.onStop();

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The flag defaults to true. It is stored as false only when location permission is
        // permanently denied, and from then on the detect controls stay hidden each time the sheet
        // opens.
        Boolean auto = Hawk.get("shouldShowAutoLocation", true);
        if (!auto) {
            btnDetectLocation.setVisibility(View.GONE);
            tvChooseLocation.setVisibility(View.GONE);
        }

    }

    @Override
    public void setPresenter(Object view) {
        // The cast throws ClassCastException if the object is not a LocationContract.Presenter.
        presenter = (LocationContract.Presenter) view;
    }


    @Override
    public void loadStates() {
        // setPresenter must have run first. With presenter still null this throws
        // NullPointerException.
        presenter.fetchStates();
    }

    @Override
    public void showProgress() {
        DialogBuilder.with(context).setProgressMessage("Processing").build();
    }

    public void showLoadingMessage(final String message) {
        DialogBuilder.with(context).setProgressMessage(message).build();
    }


    @Override
    public void hideProgress() {
        // Closes the dialog opened by showProgress or showLoadingMessage. Each detection branch
        // calls it so the "Detecting" dialog does not stay up.
        DialogBuilder.with(context).dismiss();
    }

    /**
     * The presenter's answer to the state request: the progress dialog opened by showProgress
     * closes.
     */
    @Override
    public void showEmpty() {
        hideProgress();
    }

    @Override
    public void showMessage(String message, boolean isError) {
        ((BaseActivity) getActivity()).showToast(context, message, -1, 0, isError);
    }


    /**
     * Called from autoDetectLocation after permission is granted. It asks Play services whether
     * the device settings satisfy a high-accuracy request and, if they can be fixed, shows the
     * system prompt. The caller does not wait for this and queries the current place at once.
     */
    private void displayLocationDialog(Context context) {
        Logger.i("displayLocationDialog");
        final PermissionHelper.PermissionCallback callback = new PermissionHelper.PermissionCallback() {
            @Override
            public void onGranted() {
                // Rebuilds and connects the client only if it is null. A client built in onCreate
                // is left as it is.
                if (googleApiClient == null) {
                    buildGoogleApiClient();
                    googleApiClient.connect();
                }
                // High accuracy with a 10000 ms interval and a 5000 ms fastest interval. The
                // request only feeds the settings check; no location updates are requested here.
                LocationRequest locationRequest = LocationRequest.create();
                locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
                locationRequest.setInterval(10000L);
                locationRequest.setFastestInterval(5000L);
                LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder().addLocationRequest(locationRequest);
                builder.setAlwaysShow(true);
                LocationServices.SettingsApi.checkLocationSettings(googleApiClient, builder.build())
                        .setResultCallback(new ResultCallback<LocationSettingsResult>() {

                    @Override
                    public void onResult(LocationSettingsResult locationSettingsResult) {
                        Logger.i("Location result");
                        final Status status = locationSettingsResult.getStatus();
                        // Any other status code falls through and nothing is done.
                        switch (status.getStatusCode()) {
                            case LocationSettingsStatusCodes.SUCCESS:
                                Logger.i("All location settings are satisfied.");
                                break;
                            case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                                try {
                                    // Shows the system dialog for turning location on. Its outcome
                                    // goes to the activity's onActivityResult with request code 0.
                                    status.startResolutionForResult(getActivity(), 0);
                                } catch (IntentSender.SendIntentException e) {
                                    Logger.i("PendingIntent unable to execute request.");
                                }
                                break;
                        }
                    }
                });

            }

            @Override
            public void onDenied() {

            }

            @Override
            public void onPermanentlyDenied() {
                // Stores the refusal so onActivityCreated hides these controls on later openings,
                // and hides them now as well.
                Hawk.put("shouldShowAutoLocation", false);
                btnDetectLocation.setVisibility(View.GONE);
                tvChooseLocation.setVisibility(View.GONE);

            }
        };
        PermissionHelper.requestPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION, callback);
    }

    /**
     * Bound to the detect button. Once permission is granted it shows a "Detecting" dialog, starts
     * the settings check and requests the current place. The place callback does the rest and
     * closes the dialog on both of its branches.
     */
    @OnClick(R.id.btnDetectLocation)
    public void autoDetectLocation() {

        final PermissionHelper.PermissionCallback callback = new PermissionHelper.PermissionCallback() {
            @Override
            public void onGranted() {
                showLoadingMessage("Detecting");
                displayLocationDialog(getActivity());
                // The query uses googleApiClient as it stands and is sent right after the settings
                // check starts, without waiting for that check's answer.
                Places.PlaceDetectionApi.getCurrentPlace(googleApiClient, null)
                        .setResultCallback(new ResultCallback<PlaceLikelihoodBuffer>() {

                    @Override
                    public void onResult(PlaceLikelihoodBuffer likelyPlaces) {

                        Logger.d("Result set changed");
                        // With no candidates, the buffer is released, an error is shown and the
                        // button is relabelled.
                        if (likelyPlaces.getCount() > 0) {

                            // Logs every candidate with its likelihood. Only the candidate at
                            // index 0 is used below.
                            for (PlaceLikelihood placeLikelihood : likelyPlaces) {
                                Log.i("connection made ::", String.format("Place '%s' has likelihood: %g", placeLikelihood.getPlace().getAddress(),
                                        placeLikelihood.getLikelihood()));
                            }

                            // six-digit postal code inside the place address
                            Pattern r = Pattern.compile("(\\d{6})");
                            CharSequence placeAddress = likelyPlaces.get(0).getPlace().getAddress();
                            String address = placeAddress != null ? placeAddress.toString() : "";
                            if (!TextUtils.isEmpty(address)) {
                                // find takes the first run of six digits. For example, "12 Main
                                // Road, 560001" sets postalCode to "560001".
                                Matcher m = r.matcher(address);
                                if (m.find()) {
                                    postalCode = m.group(1);
                                    Log.i("regex tester", postalCode);
                                }
                            } else {
                                postalCode = "";
                            }

                            // The coordinates are copied out before release, because buffer
                            // contents must not be read once the buffer is released.
                            latitude = likelyPlaces.get(0).getPlace().getLatLng().latitude;
                            longitude = likelyPlaces.get(0).getPlace().getLatLng().longitude;
                            // Geocoder.getFromLocation blocks the calling thread until it returns
                            // or throws.
                            resolveAdminArea();
                            likelyPlaces.release();
                            hideProgress();
                            // Must follow resolveAdminArea so the match uses the adminArea just
                            // resolved.
                            updateDetectedState();
                        } else {
                            likelyPlaces.release();
                            SelectLocationFragment.this.showMessage("Unable to locate your position", true);
                            btnDetectLocation.setText("Could not detect your location");
                            hideProgress();
                        }
                    }
                });
            }

            @Override
            public void onDenied() {

            }

            @Override
            public void onPermanentlyDenied() {
                Hawk.put("shouldShowAutoLocation", false);
                btnDetectLocation.setVisibility(View.GONE);
                tvChooseLocation.setVisibility(View.GONE);

            }

        };
        PermissionHelper.requestPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION, callback);
    }


    /**
     * Fills adminArea from the first geocoded address. A null list only closes the dialog. An
     * empty list also shows "Unable to Track" and leaves adminArea unchanged.
     */
    private void resolveAdminArea() {
        geocodeWithRetry(maxResults);
        if (addresses != null) {
            if (addresses.isEmpty()) {
                hideProgress();
                showMessage("Unable to Track", true);
            } else {
                adminArea = addresses.get(0).getAdminArea();
                Logger.i(adminArea);
            }
        } else {
            hideProgress();
        }

    }

    // on an I/O failure, retries with one more requested result, while below 12
    public void geocodeWithRetry(int maxResults) {
        // If every attempt fails, the requests ask for 1, 2, … 11 results. The failure at 11
        // raises the count to 12 and stops, so there are 11 calls in all, and addresses keeps its
        // previous value.
        try {
            addresses = geocoder.getFromLocation(latitude, longitude, maxResults);
        } catch (IOException e) {
            e.printStackTrace();
            maxResults++;
            if (maxResults < 12)
                geocodeWithRetry(maxResults);
        }
    }


    /**
     * Builds the client with the Places geo-data and place-detection APIs and the location API,
     * with this fragment as both connection listeners, then creates the Geocoder. It has no guard,
     * so each call replaces the existing client.
     */
    public void buildGoogleApiClient() {
        googleApiClient = new GoogleApiClient.Builder(getActivity())
                .addConnectionCallbacks((GoogleApiClient.ConnectionCallbacks) this)
                .addOnConnectionFailedListener((GoogleApiClient.OnConnectionFailedListener) this)
                .addApi(Places.GEO_DATA_API)
                .addApi(Places.PLACE_DETECTION_API)
                .addApi((Api) LocationServices.API)
                .build();
        // With the default locale, admin area names come back in that locale's language. They must
        // still match the state names for detection to succeed.
        geocoder = new Geocoder(context, Locale.getDefault());
    }


    @Override
    public void onConnected(Bundle bundle) {
        Logger.i("googleMap Api :: mGoogleApiClient connected");
    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    /**
     * A failed connection is only logged. Nothing here retries the connection.
     */
    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        Logger.e(connectionResult.getErrorMessage());
    }

    /**
     * Looks for the first state whose lowercased name matches the lowercased adminArea, which is
     * used as a regular-expression pattern. States with a null name are skipped. On a match it
     * sets stateCode directly, because NumberPicker.setValue does not fire the value-change
     * listener. With no states or no match, both labels ask for a manual choice.
     */
    void updateDetectedState() {
        boolean isFound = false;
        if (states != null) {
            for (State state :
                    states) {
                if (state.getState() != null) {
                    if (state.getState() != null && adminArea != null) {
                        if (state.getState().toLowerCase().matches(adminArea.toLowerCase())) {
                            stateCode = state.getStateCode();
                            btnDetectLocation.setText(adminArea);
                            btnNext.setBackgroundResource(R.drawable.accent_button_ripple);
                            // indexOf gives the picker index, because populateStatePicker builds
                            // the entries in list order.
                            pickerLocation.setValue(states.indexOf(state));
                            isFound = true;
                            break;
                        }
                    }
                }
            }
            if (!isFound) {
                btnDetectLocation.setText("Could not detect location");
                tvChooseLocation.setText("Choose Manually");
            }
        } else {
            btnDetectLocation.setText("Could not detect location");
            tvChooseLocation.setText("Choose Manually");
        }
    }

    @OnClick(R.id.btnNext)
    public void setLocation() {
        // -1 means that neither a scroll nor a detection has chosen a state.
        if (stateCode != -1) {
            ((LocationSelectListener) getActivity()).onLocationSelected(stateCode);
            dismiss();
        } else {
            showMessage("Please select a location", true);
        }
    }

    @Override
    public void showStates(ArrayList<State> states) {
        // Keeps the list for detection matching and for the picker listener, which looks states up
        // by picker position.
        this.states = states;
        populateStatePicker();
    }

    public void showPlaceholderPicker() {
        // A single entry with min and max both 0, so the picker shows just this text.
        String[] list = {"Select Location"};
        pickerLocation.setVisibility(View.VISIBLE);
        pickerLocation.setMinValue(0);
        pickerLocation.setMaxValue(list.length - 1);
        pickerLocation.setDisplayedValues(list);
    }

    /**
     * Fills the picker with state names and installs the listener that turns each scroll into
     * stateCode.
     */
    public void populateStatePicker() {
        // Entry i is the name of states.get(i), so picker value i maps back to that state.
        String[] list = new String[states.size()];
        for (int i = 0; i < states.size(); i++) {
            list[i] = (states.get(i).getState());
        }
        // Clearing the placeholder array first keeps the picker from indexing that one-entry array
        // while the range widens.
        pickerLocation.setDisplayedValues(null);
        pickerLocation.setVisibility(View.VISIBLE);
        pickerLocation.setMinValue(0);
        pickerLocation.setMaxValue(list.length - 1);
        pickerLocation.setDisplayedValues(list);
        pickerLocation.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // Replaces a detected state name on the button, since a manual scroll now
                // overrides the detection.
                btnDetectLocation.setText("Auto Detect Current Location");
                // newVal is the picker index, so the state at that position supplies the code.
                stateCode = states.get(newVal).getStateCode();
                // A state whose code is -1 greys out Next, and setLocation will still refuse it.
                if (stateCode == -1) {
                    btnNext.setBackgroundResource(R.drawable.disabled_corner_radius);
                } else {
                    btnNext.setBackgroundResource(R.drawable.accent_button_ripple);
                }
                Logger.i("State code: " + stateCode);
            }
        });
    }

    /**
     * The host activity implements this to receive the chosen state code when Next is pressed.
     */
    public interface LocationSelectListener {
        void onLocationSelected(int stateCode);
    }
}
