/*
 * Lets the user pick a location in one of three ways: by filtering saved addresses as they type,
 * by choosing a Google Places autocomplete suggestion, or by auto-detecting the current place.
 * Each way ends in one ConsumerAddress that goes to onAddressSelected. From there the address is
 * either returned to the caller with result code 42, or it opens the next screen chosen by `flow`;
 * in store and retail builds it goes to the presenter to look up service centers. The location
 * state is shared across these paths. The text watcher resets latitude, longitude and pincode, the
 * detection and place-click callbacks fill them, geocodeWithRetry reads them, and
 * trackAddressSelection reports the rank and source fields. The lifecycle order matters: onCreate
 * builds the API client and reads extras, onStart connects, onResume rebuilds lists and listeners
 * through showProgress, and onStop disconnects.
 */
package alrelio.android.consumer.user.profile.places.searchArea;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.flipboard.bottomsheet.BottomSheetLayout;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.location.places.AutocompleteFilter;
import com.google.android.gms.location.places.AutocompletePrediction;
import com.google.android.gms.location.places.AutocompletePredictionBuffer;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.PlaceBuffer;
import com.google.android.gms.location.places.PlaceLikelihood;
import com.google.android.gms.location.places.PlaceLikelihoodBuffer;
import com.google.android.gms.location.places.Places;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.wang.avi.AVLoadingIndicatorView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oneplus.consumer.store.R;
import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import alrelio.android.consumer.ServiceLocator;
import alrelio.android.consumer.common.BaseActivity;
import alrelio.android.consumer.common.StoreFlags;
import alrelio.android.consumer.data.models.ConsumerAddress;
import alrelio.android.consumer.data.models.ConsumerProduct;
import alrelio.android.consumer.service.models.serviceLocations.ServiceCenter;
import alrelio.android.consumer.service.serviceCenters.ServiceCentersActivity;
import alrelio.android.consumer.service.servicemodes.ServiceModesActivity;
import alrelio.android.consumer.user.profile.places.EditPlaceActivity;
import alrelio.android.consumer.user.profile.places.SavedPlaceAdapter;
import alrelio.android.consumer.util.CleverTapTracker;
import alrelio.android.consumer.util.EventBus;
import alrelio.android.consumer.util.PermissionHelper;
import alrelio.android.consumer.util.betterAdapters.PositionClickListener;

/**
 * Acts as the GoogleApiClient connection listener, the click target of the suggestion adapter and
 * the view that the search-area presenter drives.
 */
public class SearchAreaActivity extends BaseActivity implements
        GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener,
        SearchPlaceAdapter.OnPlaceClickListener, SearchAreaContract.SearchAreaView {

    @BindView(R.id.etSearchView)
    EditText etSearchView;
    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.loader)
    AVLoadingIndicatorView loader;
    @BindView(R.id.rvPlaceSuggestions)
    RecyclerView rvSuggestions;
    @BindView(R.id.rvSavedAddresses)
    RecyclerView rvSavedAddresses;
    @BindView(R.id.tvSearchResultsTitle)
    TextView tvSearchResultsTitle;
    @BindView(R.id.tvTitleArea)
    TextView tvTitleArea;
    @BindView(R.id.tvSavedAddressesTitle)
    TextView tvSavedAddressesTitle;
    /**
     * Built in initGoogleApi, connected in onStart and disconnected in onStop. queryAutocomplete
     * reads it without a null check, so initGoogleApi must have run before any text change.
     */
    GoogleApiClient apiClient;
    String className = getClass().getName();
    /**
     * Created with the device's default locale, so returned address lines and area names follow
     * that locale.
     */
    Geocoder geocoder;
    /**
     * Replaced as a whole by the result list of each autocomplete query that is still current when
     * it answers.
     */
    ArrayList<PlaceSuggestion> placeSuggestions = new ArrayList<>();
    ConsumerAddress selectedAddress;
    /**
     * Both are reset to 0 on every keystroke and filled from the detected or picked place.
     * geocodeWithRetry reverse-geocodes whatever values they hold at that moment.
     */
    double latitude, longitude;
    /**
     * Holds a six-digit string or empty when unknown. It is parsed with Integer.valueOf into the
     * address zipcode, with 0 used when it is empty.
     */
    String pincode = "";
    /**
     * The position of the chosen item in the list it came from, and -1 before any selection.
     * trackAddressSelection reports it plus one.
     */
    int addressRank = -1;
    /**
     * Set to "Existing address", "Auto Detect" or "Search String". trackAddressSelection matches
     * the last one case-insensitively.
     */
    String addressSource = "";
    /**
     * The last geocoder answer. It is null after a failed lookup and may be an empty list when
     * nothing was found.
     */
    private List<Address> addresses;
    /**
     * Starting result count for geocodeWithRetry. Both callers set it back to 1 before each
     * lookup.
     */
    private int maxResults = 1;
    /**
     * savedAddresses comes from the intent or the presenter. searchResults is the filtered subset,
     * rebuilt for each non-empty query while saved addresses exist.
     */
    private ArrayList<ConsumerAddress> savedAddresses, searchResults;
    private SearchAreaContract.SearchAreaPresenter presenter;
    /**
     * Read with getInt and no default, so a missing key gives 0, and then none of the flow
     * branches in onAddressSelected opens a screen.
     */
    private int flow;    // 4 = service modes, 5 = edit place, 6 = service centers
    /**
     * Defaults to true when extras exist. In store and retail builds the extras are never read, so
     * it stays false and selection goes to the presenter instead.
     */
    private boolean isReturnResult;
    private ConsumerProduct product;
    private String serviceCategory;
    private boolean isNormalRequest;
    private String defaultTitle = "Select Location";
    private String fullAddress;
    private SearchPlaceAdapter suggestionsAdapter;
    /**
     * find() takes the first run of six digits. For example, "Koramangala, Bengaluru 560034,
     * India" gives "560034", and a longer run such as "1234567" yields its first six digits,
     * "123456".
     */
    private Pattern pincodePattern = Pattern.compile("(\\d{6})");
    /**
     * Chooses both the back icon in showProgress and the exit animation in closeScreen, so the two
     * always match.
     */
    private boolean isPushed = false;
    /**
     * Forwarded unchanged to EditPlaceActivity as "AddressRank". It defaults to -1 when the extra
     * is absent.
     */
    private int intentAddressRank;
    private boolean pendingFlag = false;

    /**
     * Only onTextChanged does work. Each change filters the saved addresses locally and starts a
     * Places autocomplete query.
     */
    TextWatcher searchTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Typing invalidates any earlier pick, so the stale coordinates and pincode are
            // cleared before a new suggestion or detection fills them.
            pincode = "";
            longitude = 0;
            latitude = 0;
            String query = etSearchView.getText().toString().toLowerCase();
            if (query != null) {
                // An empty query shows the whole saved list again, as when the field is cleared in
                // onResume.
                if (query.isEmpty()) {
                    showSavedAddresses(savedAddresses);
                } else if (savedAddresses != null && savedAddresses.size() > 0) {
                    // Filter the saved addresses by the query
                    searchResults = new ArrayList<>();
                    for (ConsumerAddress address : savedAddresses) {
                        if (address != null) {
                            // Match Address
                            if (address.getAddress() != null && address.getAddress().toLowerCase().contains(query)) {
                                searchResults.add(address);
                                continue;
                            }

                            // Match Landmark
                            if (address.getLandmark() != null && address.getLandmark().toLowerCase().contains(query)) {
                                searchResults.add(address);
                                continue;
                            }

                            // Match Pincode
                            if (address.getZipcode() > 0 && ("" + address.getZipcode()).contains(query)) {
                                searchResults.add(address);
                                continue;
                            }

                            // Address Type
                            if (address.getAddressType() != null && address.getAddressType().toLowerCase().contains(query)) {
                                searchResults.add(address);
                            }
                        }
                    }

                    Logger.d("search result in saved addresses : " + searchResults.size());
                    // If the filter finds nothing, showSavedAddresses receives an empty list and
                    // hides the saved section and its title.
                    showSavedAddresses(searchResults);
                }
            }

            // Runs on every change, even when the saved-address branch was skipped. The raw text
            // is passed on, not the lowercased copy.
            queryAutocomplete(etSearchView.getText());
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    private SavedPlaceAdapter savedAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_area);
        // The screen draws its own header with the back icon and title, so the shared toolbar is
        // hidden.
        toolbar.setVisibility(View.GONE);
        loader.hide();

        // Runs before readIntentExtras so that the client and geocoder exist before onStart
        // connects the client.
        initGoogleApi();
        readIntentExtras();

        // The instance is not kept in this method. The presenter field is filled only through
        // setPresenter.
        new SearchAreaPresenterImpl(ServiceLocator.createRepository(context), this, ServiceLocator.provideSettings());
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Despite its name, showProgress sets up the saved list, the suggestions adapter, the text
        // watcher and the back icon. Because it runs on every resume, these are rebuilt each time.
        showProgress();

        // Reset Search
        etSearchView.setText("");
        // Suggestions stay hidden until a new query answers with at least one result.
        rvSuggestions.setVisibility(View.GONE);
        tvSearchResultsTitle.setVisibility(View.GONE);

        // Flow 4 is the service-modes flow, so the screen view is tagged with "ServiceFlow" in
        // analytics.
        if (flow == 4) {
            CleverTapTracker.getInstance(this).pushScreenViewed(defaultTitle, "ServiceFlow");
        } else {
            CleverTapTracker.getInstance(this).pushScreenViewed(defaultTitle, "");
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (apiClient != null) {
            // Connecting is asynchronous. Autocomplete is skipped with a log line until
            // isConnected() is true.
            apiClient.connect();
        }
    }

    public void readIntentExtras() {
        Logger.d("getting data from intent");
        // Store and retail builds skip the extras entirely. That leaves flow at 0, savedAddresses
        // null, isReturnResult false and isPushed false.
        if (StoreFlags.isStoreBuild || StoreFlags.isRetailBuild) {
            tvTitleArea.setText("Find Your Store");
        } else {
            Bundle data = getIntent().getExtras();
            if (data != null) {
                // Both flags default to true when their keys are absent but the bundle exists.
                isReturnResult = data.getBoolean("IsReturnResult", true);
                isNormalRequest = data.getBoolean("IsNormalRequest", true);
                isPushed = data.getBoolean("isPushed", false);

                flow = data.getInt("flow");
                // May be null. In that case, showProgress asks the presenter for the saved
                // locations in flows 4 and 6.
                savedAddresses = data.getParcelableArrayList("consumerAddresses");

                product = data.getParcelable("ConsumerProduct");
                serviceCategory = data.getString("ServiceCategory");
                intentAddressRank = data.getInt("AddressRank", -1);

                // Flows 4 and 6 both lead to service lookups, so they share this title. Other
                // flows keep the title from the layout.
                if (flow == 4 || flow == 6) {
                    tvTitleArea.setText("Find Authorised Service");
                }

            }
        }
    }

    @Override
    public void setPresenter(SearchAreaContract.SearchAreaPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showProgress() {

        // The initial load of saved addresses happens only in flows 4 and 6. Intent addresses are
        // shown directly, and otherwise they are fetched.
        if (flow == 4 || flow == 6) {
            if (savedAddresses == null) {
                requestUserLocations();
            } else {
                // Update UI with addresses
                showSavedAddresses(savedAddresses);
            }
        }

        // A fresh, empty adapter on each resume drops suggestions from earlier queries.
        suggestionsAdapter = new SearchPlaceAdapter(new ArrayList<>(), this);
        rvSuggestions.setLayoutManager(new LinearLayoutManager(context));
        rvSuggestions.setAdapter(suggestionsAdapter);

        // Removing before adding keeps one registration across resumes. Without it, each resume
        // would add another watcher and every keystroke would filter and query once more.
        etSearchView.removeTextChangedListener(searchTextWatcher);
        etSearchView.addTextChangedListener(searchTextWatcher);

        // A pushed screen shows a back arrow and leaves to the right; otherwise it shows a close
        // cross and slides down.
        if (isPushed) {
            ivBack.setImageResource(R.drawable.ic_back);
            ivBack.setColorFilter(ContextCompat.getColor(context, R.color.toolbar_back));
        } else {
            ivBack.setImageResource(R.drawable.ic_clear_black_24dp);
            ivBack.setColorFilter(ContextCompat.getColor(context, R.color.toolbar_cross));
        }

        // Keeps `product` current when a "productVerified" event is posted, so the next screen
        // receives the verified product. Payloads of other types are ignored.
        EventBus.subscribe("productVerified", this, new Action1<Object>() {
            @Override
            public void call(Object o) {
                if (o instanceof ConsumerProduct) {
                    SearchAreaActivity.this.product = (ConsumerProduct) o;
                }
            }
        });
    }

    public void requestUserLocations() {
        Logger.d("get user locations");
        // The loader is hidden only in showUserLocations. With a null product no request is made.
        loader.show();

        if (product != null) {
            // The consumer id is sent to the presenter as a string; the result arrives in
            // showUserLocations.
            presenter.loadUserLocations("" + getConsumerId());
        }
    }

    @Override
    public void showUserLocations(ArrayList<ConsumerAddress> addresses) {
        // Got saved addresses
        // Update UI with addresses
        loader.hide();
        // Stored before it is displayed, so later filtering in the text watcher searches these
        // addresses.
        savedAddresses = addresses;
        showSavedAddresses(savedAddresses);
    }

    /**
     * Shows the given list, either the full saved list or a filtered one, or hides the section
     * when the list is null or empty.
     */
    public void showSavedAddresses(ArrayList<ConsumerAddress> addresses) {
        Logger.d("updating saved addresses");

        if (addresses != null && addresses.size() > 0) {
            // Show saved address results
            // Setup Adapter
            if (savedAdapter == null) {
                // Created once, on the first non-empty list. Later calls only swap its contents,
                // so `position` is the index in whatever list is currently shown.
                savedAdapter = new SavedPlaceAdapter(savedAddresses, new PositionClickListener() {
                    @Override
                    public void onItemClick(View view, Object model, int position) {
                        // Saved Address Clicked
                        Logger.d("savedAddressesItem clicked");
                        selectedAddress = (ConsumerAddress) model;
                        // For a filtered list this is the index among the matches, not in the full
                        // saved list.
                        addressRank = position;
                        addressSource = "Existing address";
                        onAddressSelected(selectedAddress);
                    }
                });
                rvSavedAddresses.setLayoutManager(new LinearLayoutManager(context));
                rvSavedAddresses.setAdapter(savedAdapter);
            }

            rvSavedAddresses.setVisibility(View.VISIBLE);
            tvSavedAddressesTitle.setVisibility(View.VISIBLE);
            // The same adapter shows either the full or the filtered list, depending on the
            // caller.
            savedAdapter.updateAddresses(addresses);
        } else {
            // Hide Saved Addresses
            rvSavedAddresses.setVisibility(View.GONE);
            tvSavedAddressesTitle.setVisibility(View.GONE);
        }
    }

    @Override
    public void hideProgress() {
        // Despite its name, this opens the shared loading indicator with "Processing". showEmpty
        // is what calls hideLoading.
        showLoading(context, "Processing", false);
    }

    public void showProgress(String message) {
        // Used by autoDetectLocation before detection starts. It shows the same "Processing"
        // indicator as hideProgress.
        showLoading(context, "Processing", false);
    }

    @Override
    public void showEmpty() {
        // Every detection and place-lookup path calls this on finishing or failing, to close the
        // loading indicator.
        hideLoading();
    }

    @Override
    public void showMessage(String message, boolean error) {
        // Errors and notices from the presenter and the lookups appear as short toasts.
        showToast(context, message, -1, Toast.LENGTH_SHORT, error);
    }

    /**
     * Handles any finished choice, whether saved, suggested or detected.
     */
    void onAddressSelected(ConsumerAddress address) {
        // As a picker, the address goes back to the caller under "ConsumerAddress" with result
        // code 42, and the screen closes.
        if (isReturnResult) {
            Intent data = new Intent();
            data.putExtra("ConsumerAddress", address);
            setResult(42, data);
            closeScreen();
        } else {
            if (StoreFlags.isStoreBuild || StoreFlags.isRetailBuild) {
                // The presenter answers through showServiceCenters, which either opens the centers
                // screen or shows the "none found" dialog.
                presenter.loadServiceCenters(address);
            } else {
                // Open Service Modes, Edit Place or Service Centers
                if (flow == 4) {
                    openServiceModes(address);
                } else if (flow == 5) {
                    openEditPlace(address);
                } else if (flow == 6) {
                    openServiceCentersWithProduct(address);
                }
            }
        }

        // Runs after every branch, including after closeScreen, because finish() does not stop
        // this method.
        trackAddressSelection(address);

    }

    /**
     * Uses request code 49. onActivityResult closes this screen as well when that request returns
     * RESULT_OK.
     */
    public void openEditPlace(ConsumerAddress address) {
        Intent intent = new Intent(context, EditPlaceActivity.class);
        intent.putExtra("ConsumerAddress", address);
        intent.putExtra("AddressRank", intentAddressRank);
        // This screen's own `flow` is an int, but here "flow" is sent as the string "AddAddress".
        intent.putExtra("flow", "AddAddress");
        intent.putExtra("isPushed", true);

        startActivityForResult(intent, 49);
        overridePendingTransition(R.anim.enter_from_right, R.anim.stay);
    }

    /**
     * Passes on the product, category, request flag and saved addresses this screen received, plus
     * the chosen address. It is started without a result, so this screen stays on the stack.
     */
    public void openServiceModes(ConsumerAddress address) {
        Intent intent = new Intent(context, ServiceModesActivity.class);

        Bundle data = new Bundle();
        data.putParcelable("ConsumerProduct", this.product);
        data.putString("ServiceCategory", this.serviceCategory);
        data.putParcelable("ConsumerAddress", address);
        data.putBoolean("IsNormalRequest", isNormalRequest);
        data.putParcelableArrayList("consumerAddresses", savedAddresses);
        intent.putExtras(data);
        startActivity(intent);
        overridePendingTransition(R.anim.enter_from_right, R.anim.stay);
    }

    /**
     * Callback for presenter.loadServiceCenters. A null or empty list leads to the dialog instead
     * of navigation.
     */
    @Override
    public void showServiceCenters(ArrayList<ServiceCenter> centers, ConsumerAddress address) {
        if (centers != null && centers.size() > 0) {
            openServiceCenters(centers, address);
        } else {
            // Show No Service Center Found Dialog
            showNoServiceCentersDialog();
        }
    }

    /**
     * Builds a bottom-anchored, full-width dialog from a generic input layout. The input and the
     * yes button are hidden, so only the relabelled no button remains.
     */
    public void showNoServiceCentersDialog() {
        final Dialog dialog = new Dialog(context, R.style.DialogSlideAnim);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams wlp = window.getAttributes();

        wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dailog_with_input_action);
        // The back key can dismiss it, but a touch outside cannot.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);

        // Set title, hide input, set description, hide yes button
        ((TextView) dialog.findViewById(R.id.tvTitle)).setText("Oops!");

        dialog.findViewById(R.id.etInput).setVisibility(View.GONE);

        TextView tvDescription = (TextView) dialog.findViewById(R.id.tvDescription);
        tvDescription.setText("No Service Centers found");
        tvDescription.setVisibility(View.VISIBLE);

        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only btnNo is handled, since btnYes is hidden. It closes the dialog and puts
                // focus back on search so the user can try another location.
                switch (v.getId()) {
                    case R.id.btnNo:
                        // No Button Clicked : Enable Search Field
                        dialog.dismiss();
                        showKeyboard(etSearchView);
                        break;
                }

            }
        };

        Button btnYes = (Button) dialog.findViewById(R.id.btnYes);
        btnYes.setOnClickListener(onClickListener);
        btnYes.setVisibility(View.GONE);

        Button btnNo = (Button) dialog.findViewById(R.id.btnNo);
        // Weight 1 with 2dp margins makes the only visible button fill the row.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT
                , ViewGroup.LayoutParams.MATCH_PARENT, 1);
        params.setMargins(dpToPx(2), dpToPx(2), dpToPx(2), dpToPx(2));
        btnNo.setLayoutParams(params);
        btnNo.setText("Change Location");
        btnNo.setOnClickListener(onClickListener);

        dialog.show();
    }

    /**
     * Receives the centers the presenter already found, unlike openServiceCentersWithProduct,
     * which sends the product instead.
     */
    private void openServiceCenters(ArrayList<ServiceCenter> centers, ConsumerAddress address) {
        Intent intent = new Intent(context, ServiceCentersActivity.class);
        intent.putExtra("ConsumerAddress", address);
        intent.putExtra("ServiceCenters", centers);
        startActivity(intent);
        overridePendingTransition(R.anim.enter_from_right, R.anim.stay);
    }

    /**
     * Used in flow 6. It sends the product and address with flow 6 and no center list.
     */
    public void openServiceCentersWithProduct(ConsumerAddress address) {
        Intent intent = new Intent(context, ServiceCentersActivity.class);
        Bundle data = new Bundle();
        data.putParcelable("ConsumerProduct", this.product);
        data.putParcelable("ConsumerAddress", address);
        data.putInt("flow", 6);
        intent.putExtras(data);
        startActivity(intent);
        overridePendingTransition(R.anim.enter_from_right, R.anim.stay);
    }

    @Override
    protected void onStop() {
        // Disconnects only a connected client, before super.onStop(), mirroring the connect in
        // onStart.
        if (apiClient != null && apiClient.isConnected()) {
            apiClient.disconnect();
        }
        super.onStop();
    }

    @OnClick
    @Override
    public void onBackPressed() {
        // Store builds ask for logout confirmation
        if (StoreFlags.isStoreBuild || StoreFlags.isRetailBuild) {
            showLogoutSheet();
        } else {
            closeScreen();
        }
    }

    /**
     * Shows a bottom sheet with a 24sp question and no title. Yes closes the screen and No
     * dismisses the sheet.
     */
    public void showLogoutSheet() {
        hideKeyboard();
        bottomSheet = (BottomSheetLayout) findViewById(R.id.bottomsheet);
        View contentView = LayoutInflater.from(context).inflate(R.layout.bottomsheet_with_actions,
                bottomSheet, false);
        contentView.findViewById(R.id.llBottomSheetTitle).setVisibility(View.GONE);
        ((TextView) contentView.findViewById(R.id.tvBottomSheetDescription)).setText("Are you sure you want to logout?");
        ((TextView) contentView.findViewById(R.id.tvBottomSheetDescription)).setTextSize(TypedValue.COMPLEX_UNIT_SP, 24f);

        // Click listener for the buttons of the bottom sheet
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.btnYes:
                        closeScreen();
                        break;
                    case R.id.btnNo:
                        bottomSheet.dismissSheet();
                        break;
                }
            }
        };

        contentView.findViewById(R.id.btnYes).setOnClickListener(onClickListener);
        contentView.findViewById(R.id.btnNo).setOnClickListener(onClickListener);

        bottomSheet.showWithSheetView(contentView);
    }

    void closeScreen() {
        // The animation override must follow finish() to replace the default exit transition.
        finish();

        // Mirrors the enter style: a pushed screen leaves to the right, a presented one slides
        // down.
        if (isPushed) {
            overridePendingTransition(R.anim.stay, R.anim.exit_to_right);
        } else {
            overridePendingTransition(R.anim.stay, R.anim.slide_down_bottom);
        }
    }

    /**
     * Checks, behind the location permission, whether device settings allow high-accuracy
     * location, and asks the user to turn it on if not.
     */
    private void checkLocationSettings(Context context) {
        Logger.i("displayLocationDialog");

        PermissionHelper.setRequestFlag(false);
        PermissionHelper.runWithPermission(this, Manifest.permission.ACCESS_FINE_LOCATION, new Runnable() {
            @Override
            public void run() {
                // Builds and connects the client if it is missing, so the settings check below has
                // a client to use.
                if (apiClient == null) {
                    initGoogleApi();
                    apiClient.connect();
                }

                // The request describes only the accuracy wanted (high, 10s, fastest 5s) for the
                // settings check. No location updates are requested here.
                final LocationRequest locationRequest = LocationRequest.create();
                locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
                locationRequest.setInterval(10000L);
                locationRequest.setFastestInterval(5000L);

                LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder().addLocationRequest(locationRequest);
                // Makes the enable-location dialog appear even if the user declined it before.
                builder.setAlwaysShow(true);

                LocationServices.SettingsApi.checkLocationSettings(apiClient, builder.build())
                        .setResultCallback(new ResultCallback<LocationSettingsResult>() {
                    @Override
                    public void onResult(LocationSettingsResult result) {
                        Logger.i("Location result");
                        final Status status = result.getStatus();
                        // Only SUCCESS and RESOLUTION_REQUIRED are handled. Any other status code
                        // ends silently.
                        switch (status.getStatusCode()) {
                            case LocationSettingsStatusCodes.SUCCESS:
                                // All location settings are satisfied.
                                Logger.i("All location settings are satisfied.");
                                break;
                            case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                                // Location settings are not satisfied.
                                // But could be fixed by showing the user a dialog.
                                try {
                                    // Show the dialog by calling startResolutionForResult()
                                    status.startResolutionForResult(SearchAreaActivity.this, 0);
                                } catch (IntentSender.SendIntentException e) {
                                    // Ignore the error.
                                    Logger.i("PendingIntent unable to execute request.");
                                }
                                break;
                        }
                    }
                });
            }
        });
    }

    /**
     * Detects the current place, turns it into a ConsumerAddress and passes it to
     * onAddressSelected.
     */
    @OnClick
    public void autoDetectLocation() {
        PermissionHelper.setRequestFlag(false);
        PermissionHelper.runWithPermission(this, Manifest.permission.ACCESS_FINE_LOCATION, new Runnable() {
            @Override
            public void run() {
                showProgress("Detecting");
                // The settings check and the place request start one after the other.
                // getCurrentPlace does not wait for the user to answer the settings dialog.
                checkLocationSettings(SearchAreaActivity.this);
                PendingResult<PlaceLikelihoodBuffer> result = Places.PlaceDetectionApi
                        .getCurrentPlace(apiClient, null);

                try {
                    result.setResultCallback(new ResultCallback<PlaceLikelihoodBuffer>() {
                        @Override
                        public void onResult(PlaceLikelihoodBuffer likelyPlaces) {
                            Logger.i("Result set changed");
                            // With no likely places the user is told so, the buffer is released
                            // and the flow ends without a selection.
                            if (likelyPlaces.getCount() <= 0) {
                                Toast.makeText(context, "Unable to locate your position", Toast.LENGTH_LONG).show();
                                likelyPlaces.release();
                                showEmpty();
                                return;
                            }

                            for (PlaceLikelihood placeLikelihood : likelyPlaces) {
                                Logger.i("connection made : " + String.format("Place '%s' has likelihood: %g",
                                        placeLikelihood.getPlace().getAddress(),
                                        placeLikelihood.getLikelihood()));
                            }

                            // Only the first, most likely place is used; the loop above only logs
                            // the others.
                            CharSequence placeAddress = likelyPlaces.get(0).getPlace().getAddress();
                            // The regex runs on the place's address first. For example,
                            // "...Bengaluru 560034, India" gives "560034", and resolveAddress uses
                            // the geocoder's postal code only when this leaves pincode empty.
                            String zip = placeAddress != null ? placeAddress.toString() : "";
                            if (!TextUtils.isEmpty(zip)) {
                                Matcher pincodeMatcher = pincodePattern.matcher(zip);
                                if (pincodeMatcher.find()) {
                                    pincode = pincodeMatcher.group(1);
                                    Logger.i("regex tester : " + pincode);
                                }
                            } else {
                                pincode = "";
                            }

                            // Coordinates are copied out before release(), since buffer contents
                            // must not be read after it is released.
                            latitude = likelyPlaces.get(0).getPlace().getLatLng().latitude;
                            longitude = likelyPlaces.get(0).getPlace().getLatLng().longitude;
                            Logger.d("LAT " + latitude + " LNG " + longitude);

                            // Responsible to fetch full address and pincode
                            resolveAddress();

                            likelyPlaces.release();

                            showEmpty();
                            addressSource = "Auto Detect";
                            // Rank 0, so trackAddressSelection reports both Rank and ResultRank as
                            // 1.
                            addressRank = 0;
                            selectedAddress = new ConsumerAddress();
                            // The detected address is kept as the landmark, and the coordinates
                            // are stored as strings.
                            selectedAddress.setLandmark(fullAddress);
                            selectedAddress.setLng(String.valueOf(longitude));
                            selectedAddress.setLat(String.valueOf(latitude));

                            // Spaces are removed before parsing. For example, a postal code "560
                            // 034" becomes "560034" and then the integer 560034.
                            pincode = pincode.replace(" ", "");
                            if (!pincode.isEmpty()) {
                                selectedAddress.setZipcode(Integer.valueOf(pincode));
                            } else {
                                selectedAddress.setZipcode(0);
                            }

                            onAddressSelected(selectedAddress);
                        }
                    });
                } catch (IllegalStateException ex) {

                }
            }
        });

    }


    /**
     * Reverse-geocodes the current latitude and longitude into fullAddress, and uses the geocoder
     * to fill pincode when it is still empty.
     */
    void resolveAddress() {
        maxResults = 1;
        geocodeWithRetry(maxResults);
        Logger.i(new Gson().toJson(addresses));
        // null means every geocoder attempt threw. An empty list means no address was found.
        if (addresses != null) {
            if (addresses.isEmpty()) {
                showEmpty();
                showMessage("Unable to Track", true);
            } else {
                // Line index 1 is used as the street part. Address.getAddressLine returns null
                // when that line does not exist.
                String addresspart1 = addresses.get(0).getAddressLine(1);
                String adminArea = addresses.get(0).getAdminArea();
                String subAdminArea = addresses.get(0).getSubAdminArea();
                if (TextUtils.isEmpty(pincode)) {
                    // The regex over joined lines is used only when the postal code is missing.
                    pincode = addresses.get(0).getPostalCode();

                    if (TextUtils.isEmpty(pincode)) {
                        Logger.d("PinCode : " + pincode);
                        String zip = "";
                        // Lines are joined with no separator, and the loop runs up to and
                        // including `getMaxAddressLineIndex`, so every line is searched.
                        for (int i = 0; i <= addresses.get(0).getMaxAddressLineIndex(); i++) {
                            zip += addresses.get(0).getAddressLine(i);
                        }
                        Logger.d("zip : " + zip);
                        Matcher pincodeMatcher = pincodePattern.matcher(zip);
                        if (pincodeMatcher.find()) {
                            pincode = pincodeMatcher.group(1);
                            Logger.i("regex tester : " + pincode);
                        }

                        // getPostalCode can return null. Normalizing to "" lets callers call
                        // replace and isEmpty on pincode.
                        if (TextUtils.isEmpty(pincode)) {
                            pincode = "";
                        }

                    }
                }

                // Null parts are skipped. For example, "MG Road", "Bangalore Urban" and
                // "Karnataka" give "MG Road, Bangalore Urban, Karnataka.", and all null gives ".".
                fullAddress = (addresspart1 != null ? addresspart1 + ", " : "") +
                        (subAdminArea != null ? subAdminArea + ", " : "") +
                        (adminArea != null ? adminArea + "." : ".");
                Logger.d("Postal code : " + pincode);
            }
        } else {
            showEmpty();
        }
    }


    /**
     * Retries only after an IOException, raising the requested result count by one each time. With
     * a start of 1, it makes at most 11 calls (1 to 11) and stops before 12. On failure
     * `addresses` is null, so callers never read a lookup made for an earlier location.
     */
    public void geocodeWithRetry(int retry) {
        try {
            addresses = null;
            Logger.d("AddressLineInt : " + retry);
            addresses = geocoder.getFromLocation(latitude, longitude, retry);
            Logger.i(new Gson().toJson(addresses));
        } catch (IOException e) {
            e.printStackTrace();
            int addressLineInt = retry + 1;
            if (addressLineInt < 12) {
                geocodeWithRetry(addressLineInt);
            }
        }
    }

    /**
     * Runs only while the API client passes the `isConnected()` check; otherwise it just logs. `await`
     * blocks for up to 60 seconds, so the query runs on `Schedulers.io()` and the adapter is
     * updated on the main thread.
     */
    private void queryAutocomplete(final CharSequence query) {
        if (apiClient.isConnected()) {
            // The text is captured now so the subscriber can tell whether the field still shows
            // this query when the answer arrives.
            final String queryText = query.toString();
            // Each call gets its own list. An older query can never write into the list the
            // adapter is showing.
            final ArrayList<PlaceSuggestion> results = new ArrayList<>();
            Observable.fromCallable(new Callable<Status>() {

                @Override
                public Status call() throws Exception {
                    return runQuery();
                }

                public Status runQuery() throws Exception {
                    Logger.i("Starting autocomplete query for: " + query);
                    // Limits suggestions to India by default. The Germany builds replace the
                    // filter with the same type and country "DE".
                    AutocompleteFilter filter = new AutocompleteFilter.Builder()
                            .setTypeFilter(1005)
                            .setCountry("IN")
                            .build();

                    if (StoreFlags.isGermanyBuild || StoreFlags.isGermanyStoreBuild) {
                        filter = new AutocompleteFilter.Builder()
                                .setTypeFilter(1005)
                                .setCountry("DE")
                                .build();
                    }

                    // Runs on an io thread, so the blocking await only holds that thread, for at
                    // most 60 seconds.
                    AutocompletePredictionBuffer autocompletePredictions = Places.GeoDataApi
                            .getAutocompletePredictions(apiClient, queryText, null, filter)
                            .await(60L, TimeUnit.SECONDS);

                    // Confirm that the query completed successfully, otherwise return the status
                    final Status status = autocompletePredictions.getStatus();
                    if (!status.isSuccess()) {
                        return status;
                    }

                    // Copy the results into our own data structure, because we can't hold them after the buffer is released
                    Iterator<AutocompletePrediction> iterator = autocompletePredictions.iterator();

                    PlaceSuggestion suggestion = null;

                    // Results go into a list owned by this query, and the main-thread subscriber
                    // hands it to the adapter only while the query is still current.
                    results.ensureCapacity(autocompletePredictions.getCount());
                    while (iterator.hasNext()) {
                        AutocompletePrediction prediction = iterator.next();
                        // getFullText(null) returns the text with no styling, so plain strings are
                        // stored.
                        suggestion = new PlaceSuggestion(prediction.getFullText(null).toString(), prediction.getPlaceId());
                        results.add(suggestion);
                    }

                    // Release the buffer now that all data has been copied.
                    autocompletePredictions.release();
                    return status;
                }
            }).debounce(500L, TimeUnit.MILLISECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    // Update the adapter when the query completes.
                    .subscribe(new Subscriber() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                        }

                        @Override
                        public void onNext(Object o) {
                            handleStatus((Status) o);
                        }

                        public void handleStatus(Status status) {
                            // A response for an older query is dropped.
                            if (!queryText.equals(etSearchView.getText().toString())) {
                                return;
                            }
                            if (!status.isSuccess()) {
                                Toast.makeText(context, "Error contacting API: " + status.toString(),
                                        Toast.LENGTH_SHORT).show();
                                Logger.e(status.toString());
                            } else {
                                // A successful current answer replaces the list, and the
                                // suggestions section shows only when it is non-empty.
                                placeSuggestions = results;
                                suggestionsAdapter.updatePlaces(placeSuggestions);
                                if (placeSuggestions.size() > 0) {
                                    rvSuggestions.setVisibility(View.VISIBLE);
                                    tvSearchResultsTitle.setVisibility(View.VISIBLE);
                                } else {
                                    rvSuggestions.setVisibility(View.GONE);
                                    tvSearchResultsTitle.setVisibility(View.GONE);
                                }
                            }

                        }

                    });
        } else {
            Logger.e("Google API client is not connected for autocomplete query.");
        }
    }

    /**
     * Looks up the tapped suggestion by place id, fills coordinates and pincode, and ends in
     * onAddressSelected. placesRank is the suggestion's position in the list.
     */
    @Override
    public void onPlaceClick(String placeId, final String text, final int placesRank) {
        // Opens the shared loading indicator, which showEmpty closes on every path below.
        hideProgress();

        // Extracting pincode from description if present
        Matcher pincodeMatcher = pincodePattern.matcher(text);
        if (pincodeMatcher.find()) {
            pincode = pincodeMatcher.group(1);
            Logger.i("regex tester : " + pincode);
        }

        try {
            Places.GeoDataApi.getPlaceById(apiClient, placeId).setResultCallback(new ResultCallback<PlaceBuffer>() {
                @Override
                public void onResult(PlaceBuffer result) {
                    if (result.getStatus().isSuccess()) {
                        // The lookup is by a single id, so the first entry is the place.
                        Place place = result.get(0);

                        latitude = 0;
                        longitude = 0;
                        LatLng latLng = place.getLatLng();
                        latitude = latLng.latitude;
                        longitude = latLng.longitude;
                        Logger.d("LAT : " + latitude + " LONG : " + longitude);

                        maxResults = 1;
                        // Runs even when the text already gave a pincode. Then `addresses` is not
                        // used, and fullAddress comes from the suggestion text.
                        geocodeWithRetry(maxResults);

                        if (pincode == null || pincode.isEmpty()) {
                            // Without a text pincode and with no geocoder result, the selection is
                            // dropped with a message.
                            if (addresses != null && addresses.size() > 0) {
                                pincode = addresses.get(0).getPostalCode();

                                if (TextUtils.isEmpty(pincode)) {
                                    String zip = "";
                                    for (int i = 0; i <= addresses.get(0).getMaxAddressLineIndex(); i++) {
                                        zip += addresses.get(0).getAddressLine(i);
                                    }
                                    Logger.d("zip : " + zip);
                                    Matcher pincodeMatcher = pincodePattern.matcher(zip);
                                    if (pincodeMatcher.find()) {
                                        pincode = pincodeMatcher.group(1);
                                        Logger.i("regex tester : " + pincode);
                                    }

                                    if (TextUtils.isEmpty(pincode)) {
                                        pincode = "";
                                    }

                                }

                            } else {
                                showEmpty();
                                result.release();
                                showMessage("Could not detect pincode", true);
                                return;
                            }
                        }

                        // The suggestion text, not a geocoder line, becomes the landmark shown for
                        // the address.
                        fullAddress = text;
                    } else {
                        showEmpty();
                        result.release();
                        showMessage("Unable to Track", true);
                        return;
                    }

                    // Every exit path releases the buffer once: the two early returns do it before
                    // returning, and the success path does it here.
                    result.release();


                    // Update the address rank
                    addressRank = placesRank;

                    // Address Type
                    addressSource = "Search String";

                    // Create Selected Address
                    selectedAddress = new ConsumerAddress();
                    selectedAddress.setLandmark(fullAddress);
                    selectedAddress.setLng(String.valueOf(longitude));
                    selectedAddress.setLat(String.valueOf(latitude));

                    // The regex and the TextUtils fallback leave pincode as six digits or "", so 0
                    // stands for an unknown zipcode.
                    if (!pincode.isEmpty()) {
                        selectedAddress.setZipcode(Integer.valueOf(pincode));
                    } else {
                        selectedAddress.setZipcode(0);
                    }

                    onAddressSelected(selectedAddress);
                    showEmpty();
                }
            });
        } catch (IllegalStateException ex) {
            showEmpty();
            showMessage("Unable to Track", true);
        }
    }

    /**
     * Geo data serves autocomplete and place lookup, place detection serves auto-detect, and
     * location services serve the settings check.
     */
    public void initGoogleApi() {
        apiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(Places.GEO_DATA_API)
                .addApi(Places.PLACE_DETECTION_API)
                .addApi(LocationServices.API)
                .build();
        geocoder = new Geocoder(context, Locale.getDefault());
    }

    /**
     * The connection callbacks only log. Callers check isConnected() themselves instead of waiting
     * for them.
     */
    @Override
    public void onConnected(Bundle bundle) {
        Logger.i("googleMap Api ::mGoogleApiClient connected");
    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        Logger.e(connectionResult.getErrorMessage());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a RESULT_OK for request 49 (EditPlaceActivity) closes this screen. Every other
        // request and result is ignored.
        switch (resultCode) {
            case RESULT_OK:
                switch (requestCode) {
                    case 49:
                        closeScreen();
                        break;
                }
                break;
        }
    }

    /**
     * Sends a "Select Location" event with the source, the rank in its own list, the rank across
     * results, the area, the pincode and the typed text.
     */
    public void trackAddressSelection(ConsumerAddress address) {
        if (address != null) {
            int totalRank = 0;
            // For a suggestion, the saved matches count as coming first. For example, 3 matches
            // and suggestion index 2 give Rank 3 and ResultRank 6.
            if (addressSource.equalsIgnoreCase("search string") && searchResults != null) {
                totalRank = searchResults.size() + addressRank;
            } else {
                totalRank = addressRank;
            }

            HashMap<String, Object> data = new HashMap<String, Object>();
            data.put("Type", addressSource);
            // Ranks are zero-based, so one is added. An auto-detected address, at rank 0, reports
            // 1.
            data.put("Rank", (addressRank + 1));
            data.put("ResultRank", (totalRank + 1));
            data.put("AreaName", address.getLandmark());
            data.put("Pincode", address.getZipcode());
            // Reads the field's text at selection time, which is the query that led to the choice.
            data.put("SearchString", etSearchView.getText().toString());

            CleverTapTracker.getInstance(this).pushEvent("Select Location", data, false);
        }
    }

    /**
     * Pairs a prediction's plain full text with its place id. Lists of these are what the
     * suggestions adapter receives.
     */
    class PlaceSuggestion {

        String text;
        String placeId;

        public PlaceSuggestion(String text, String placeId) {
            this.text = text;
            this.placeId = placeId;
        }
    }
}
