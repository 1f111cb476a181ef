/*
 * Lets a user enter a device's serial or IMEI number, checks it, and then moves to whichever
 * screen the screenTag argument selects. onViewCreated reads the arguments into either a full
 * ConsumerProduct or separate product, brand and subcategory ids, then loads the identifier label
 * for that subcategory. A complete number is first checked against the locally cached device list
 * and then sent with presenter.submitSerial. The view callbacks showProductDetails,
 * showProductMessage, showErrorDialog and resetUi handle the outcomes. A matching product is then
 * added or updated, and showProduct routes on screenTag to device details, a raise-request screen,
 * a service search or the pickup flow. The arguments Bundle is shared with the fragments opened
 * next and is edited in place before they open.
 */
package alrelio.android.consumer.addDevice.gsx;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.flipboard.bottomsheet.BottomSheetLayout;
import com.orhanobut.hawk.Hawk;
import com.orhanobut.logger.Logger;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.HashMap;

import oneplus.consumer.store.R;
import alrelio.android.consumer.ServiceLocator;
import alrelio.android.consumer.addDevice.gsx.catalog.HelpContent;
import alrelio.android.consumer.addDevice.gsx.catalog.ProductDetails2;
import alrelio.android.consumer.common.BaseFragment;
import alrelio.android.consumer.common.StoreFlags;
import alrelio.android.consumer.data.models.Config;
import alrelio.android.consumer.data.models.ConsumerProduct;
import alrelio.android.consumer.ownership.models.ConsumerProductsResponse;
import alrelio.android.consumer.ownership.myDeviceDetails.MyDeviceDetailsScreen;
import alrelio.android.consumer.service.models.serviceRequests.ConsumerServiceRequest;
import alrelio.android.consumer.service.models.serviceRequests.PickupInstructions;
import alrelio.android.consumer.service.raiseRequestResponse.RaiseRequestResponseActivity;
import alrelio.android.consumer.service.schedule.ScheduleActivity;
import alrelio.android.consumer.service.schedule.confirm.ConfirmRequestFragment;
import alrelio.android.consumer.service.schedule.instructions.PickupInstructionsFragment;
import alrelio.android.consumer.user.profile.places.searchArea.SearchAreaActivity;
import alrelio.android.consumer.util.AppUtils;
import alrelio.android.consumer.util.CleverTapTracker;
import alrelio.android.consumer.util.DeviceInfo;
import alrelio.android.consumer.util.EventBus;
import alrelio.android.consumer.util.FragmentNavigator;
import alrelio.android.consumer.util.PermissionHelper;

/**
 * Implements the serial/IMEI view contract, so the presenter drives the UI only through the
 * overridden callbacks below.
 */
public class SerialIMEIFragment extends BaseFragment implements SerialIMEIContract.SerialIMEIView {
    @BindView(R.id.etSerialNo)
    EditText etSerialNo;
    @BindView(R.id.rlSerialNo)
    RelativeLayout rlSerialNo;
    @BindView(R.id.tvSkip)
    TextView tvSkip;

    @BindView(R.id.ivLoading)
    ImageView ivLoading;

    @BindView(R.id.underLineCode)
    View underLineCode;

    @BindView(R.id.tvSerialNo)
    TextView tvSerialNo;

    @BindView(R.id.tvToolbarTitle)
    TextView tvToolbarTitle;

    @BindView(R.id.rlToolbar)
    RelativeLayout rlToolbar;

    @BindView(R.id.loader)
    AVLoadingIndicatorView loader;

    @BindView(R.id.rvSerialHelp)
    RecyclerView rvSerialHelp;

    /**
     * Assigned only in setPresenter, so it stays null until that method is called.
     */
    SerialIMEIContract.SerialIMEIPresenter presenter;
    ConsumerProduct consumerProduct;
    ConsumerServiceRequest serviceRequest;
    PickupInstructions pickupInstructions;
    /**
     * Holds the same Bundle returned by getArguments, not a copy; showProduct edits it and
     * openPickupInstructions passes it on to the next fragment.
     */
    Bundle arguments;

    /**
     * -1 marks an id that is not known; showProgress hides the skip option while productId is -1.
     */
    int subCategoryId = -1;
    int productId = -1;
    int brandId = -1;

    String screenTag;
    /**
     * The default holds only until loadSerialLabel replaces it with the label for the subcategory;
     * every user-facing message is built from it.
     */
    private String serialLabel = "Serial or EMEI";

    /**
     * Set only on the id-based path, and then taken from the bundle as is, so it can become null;
     * openSearchArea forwards it to SearchAreaActivity.
     */
    private String serviceCategory = "";

    /**
     * Chooses the showProduct route: true opens the device details screen, false opens the
     * raise-request screen.
     */
    private boolean hasConsumerProduct = false;
    /**
     * Read with getInt and no default, so it is 0 when no "listener" key was passed;
     * openSearchArea maps 3 to flow 6 and every other value to flow 4.
     */
    int listenerId;

    /**
     * Product path: readArguments takes productId, subCategoryId and brandId from this product and
     * marks hasConsumerProduct.
     */
    public static SerialIMEIFragment newInstanceWithProduct(String screenTag, ConsumerProduct consumerProduct) {
        SerialIMEIFragment fragment = new SerialIMEIFragment();
        Bundle bundle = new Bundle();
        bundle.putString("screenTag", screenTag);
        bundle.putParcelable("ConsumerProduct", consumerProduct);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Id-only path with no ConsumerProduct, so a verified serial ends in presenter.addDevice
     * rather than updateProduct.
     */
    public static SerialIMEIFragment newInstanceWithIds(String screenTag, int subCategoryID, int productId, int brandID) {
        SerialIMEIFragment fragment = new SerialIMEIFragment();
        Bundle bundle = new Bundle();
        bundle.putString("screenTag", screenTag);
        bundle.putInt("subCategoryID", subCategoryID);
        bundle.putInt("productID", productId);
        bundle.putInt("BrandID", brandID);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Like newInstanceWithIds, but also carries the service category and the listener id that
     * openSearchArea uses.
     */
    public static SerialIMEIFragment newInstanceWithCategory(String screenTag, int subCategoryID, int productId, int brandID, String serviceCategory, int listener) {
        SerialIMEIFragment fragment = new SerialIMEIFragment();

        Bundle bundle = new Bundle();
        bundle.putString("screenTag", screenTag);
        bundle.putInt("subCategoryID", subCategoryID);
        bundle.putInt("productID", productId);
        bundle.putInt("BrandID", brandID);
        bundle.putString("ServiceCategory", serviceCategory);
        bundle.putInt("listener", listener);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Writes screenTag into the caller's own Bundle, so the caller's object is changed too. This
     * is the path that can carry ConsumerServiceRequest and PickUpInstructions for the bookRepair
     * flow.
     */
    public static SerialIMEIFragment newInstanceWithBundle(String screenTag, Bundle bundle) {
        SerialIMEIFragment fragment = new SerialIMEIFragment();
        bundle.putString("screenTag", screenTag);

        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the returned view is attached to container by the fragment
        // machinery.
        return inflater.inflate(R.layout.fragment_serial_no, container, false);
    }

    /**
     * Order matters: readArguments must run before loadSerialLabel, because the label is looked up
     * from subCategoryId. The presenter is built only after both have run.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        readArguments();
        loadSerialLabel();
        new SerialIMEIPresenterImpl(this,
                ServiceLocator.createRepository(context),
                ServiceLocator.provideSettings());
    }

    /**
     * Expects non-null arguments, which every factory method sets. When a ConsumerProduct is
     * present its ids win and the separate id keys are ignored.
     */
    void readArguments() {
        arguments = getArguments();
        listenerId = arguments.getInt("listener");

        screenTag = arguments.getString("screenTag");
        consumerProduct = arguments.getParcelable("ConsumerProduct");
        serviceRequest = arguments.getParcelable("ConsumerServiceRequest");
        pickupInstructions = arguments.getParcelable("PickUpInstructions");
        if (consumerProduct != null) {
            // The product id is cast to int; showProductDetails compares the product's own
            // getProductID value, not this field.
            productId = (int) consumerProduct.getProductID();
            subCategoryId = consumerProduct.getProductSubCategoryID();
            brandId = consumerProduct.getBrandID();
            hasConsumerProduct = true;
        } else {
            productId = arguments.getInt("productID", -1);
            subCategoryId = arguments.getInt("subCategoryID", -1);
            brandId = arguments.getInt("BrandID", -1);
            // getString returns null when the key is absent, so on the newInstanceWithIds path
            // this overwrites the "" default with null.
            serviceCategory = arguments.getString("ServiceCategory");
            hasConsumerProduct = false;
        }
    }

    @Override
    public void setPresenter(SerialIMEIContract.SerialIMEIPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Sets up the title, hint and skip option, attaches the text watcher and then asks for help
     * content. The skip option shows only when the tag is neither deviceDetails nor bookRepair and
     * productId is known. Example: tag "MyDeviceFragment" with productId 5 shows it, while
     * productId -1 hides it.
     */
    @Override
    public void showProgress() {
        tvToolbarTitle.setText(serialLabel + " Number");
        setupToolbar(serialLabel + " Number", R.color.toolbar_text, R.color.toolbar, R.drawable.ic_back);
        tvSerialNo.setText("Enter " + serialLabel + " Number");

        if (!screenTag.equals("deviceDetails") && !screenTag.equals("bookRepair") && productId != -1) {
            tvSkip.setVisibility(View.VISIBLE);
        } else {
            tvSkip.setVisibility(View.GONE);
        }

        if (screenTag.equals("bookRepair")) {
            // In bookRepair the fragment sits inside another flow, so its own toolbar is hidden.
            rlToolbar.setVisibility(View.GONE);
        }

        // Submits automatically once a full 15-digit number or a 12-character code is entered
        etSerialNo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // All-digit input waits for 15 characters, and any other input triggers at 12.
                // Example: "123456789012345" submits, "ABC123DEF456" submits, but a 12-digit
                // "123456789012" waits for three more digits. Empty text falls to the else branch
                // with length 0 and does nothing.
                if (s.toString().matches("[0-9]+")) {
                    if (s.length() == 15) {
                        InputMethodManager imm = (InputMethodManager)
                                context.getSystemService(Activity.INPUT_METHOD_SERVICE);
                        // The keyboard is hidden before the duplicate check, so it also closes
                        // when the duplicate sheet is shown.
                        imm.hideSoftInputFromWindow(etSerialNo.getWindowToken(), 0);

                        if (isDuplicateDevice(s.toString())) {
                            // A duplicate is not submitted and the field stays editable, so the
                            // user can correct the number.
                            showSingleActionSheet("A device with same " + serialLabel + " number is already added to your products", "Oops");
                        } else {
                            // Making the field unfocusable blocks edits while the request runs;
                            // resetUi and the mismatch branch of showProductDetails restore touch
                            // focus.
                            etSerialNo.setFocusable(false);
                            ivLoading.setVisibility(View.VISIBLE);
                            presenter.submitSerial(buildSerialParams(s.toString()));
                        }
                    }
                } else {
                    if (s.length() == 12) {
                        InputMethodManager imm = (InputMethodManager)
                                context.getSystemService(Activity.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(etSerialNo.getWindowToken(), 0);

                        if (isDuplicateDevice(s.toString())) {
                            showSingleActionSheet("A device with same " + serialLabel + " number is already added to your products", "Oops");
                        } else {
                            presenter.submitSerial(buildSerialParams(s.toString()));
                            etSerialNo.setFocusable(false);
                            ivLoading.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        // Runs with the ids from the arguments, which may still be -1 on the id-based path.
        presenter.findHelpContent(subCategoryId, productId);
    }

    @Override
    public void onResume() {
        super.onResume();

        // For bookRepair, consumerProduct must be present in the arguments, because it is
        // dereferenced here without a null check.
        if (screenTag.equals("bookRepair")) {
            if (!TextUtils.isEmpty(consumerProduct.getProductUniqueID()) && consumerProduct.isVerified()) {
                // Coming back to a step already done: the verified device needs no second entry.
                getActivity().onBackPressed();
            }
        }
        showKeyboard(etSerialNo);

        // Records the screen view each time the fragment resumes, not only on first display.
        CleverTapTracker.getInstance(getActivity()).pushScreenViewed("Enter IMEI", "");
    }

    @OnClick
    public void clickedBack() {
        // Closes the screen through the activity's back handling.
        Logger.d("Came to back");
        getActivity().onBackPressed();
    }

    @Override
    public void hideProgress() {
        // Shows the "Please Wait.." loading indicator; showEmpty is what hides it again.
        showLoading(context, "Please Wait..", false);
    }

    @Override
    public void showEmpty() {
        hideLoading();
    }

    @Override
    public void showMessage(String message, boolean isError) {
        // The -1 and 0 arguments are passed to showToast unchanged; isError selects the error
        // styling.
        showToast(context, message, -1, 0, isError);
    }

    @Override
    public void showProductDetails(ProductDetails2 productDetails) {
        // A mismatch happens only when an existing product is being verified. Example: a stored
        // product with id 12 and a serial that resolves to product 15 goes to the DIFFERENT_DEVICE
        // message, and the field is re-enabled. With no stored product, every result takes the add
        // path.
        if (consumerProduct != null && consumerProduct.getProductID() != productDetails.getProductId()) {
            ivLoading.setVisibility(View.GONE);
            etSerialNo.setFocusableInTouchMode(true);
            productDetails.setStatusMessage("DIFFERENT_DEVICE");
            showProductMessage(productDetails);
        } else {
            // The id from the server replaces the argument value, so later calls see the product
            // the serial actually belongs to.
            productId = productDetails.getProductId();

            setUnderlineColor(R.color.alrelioGreen);

            // Carries the verification and warranty fields from the server and adds the current
            // ConsumerID.
            HashMap<String, Object> data = new HashMap<>();
            data.put("IsVerified", productDetails.isVerified());
            data.put("IsUnderWarranty", productDetails.isUnderWarranty());
            data.put("BrandID", productDetails.getBrandId());
            data.put("ProductUniqueID", productDetails.getProductUniqueId());
            data.put("AlternateUniqueKey", productDetails.getAlternateUniqueKey());
            data.put("ProductName", productDetails.getProductName());
            data.put("ProductSubCategoryID", productDetails.getProductSubCategoryId());
            data.put("ProductID", productDetails.getProductId());
            data.put("WarrantyTill", productDetails.getWarrantyTill());
            data.put("ConsumerID", getConsumerId());
            data.put("WarrantyType", productDetails.getWarrantyType());

            // An existing product is updated by its ConsumerProductID, while a new one is created
            // through addDevice with the same data map.
            if (consumerProduct != null) {
                presenter.updateProduct(consumerProduct.getConsumerProductID(), data);
            } else {
                presenter.addDevice(data);
            }
        }
    }

    /**
     * Stores the returned product first, so openSearchArea and loadSchedule use it. Tags outside
     * the three groups only store it.
     */
    @Override
    public void showProduct(ConsumerProduct consumerProduct) {
        this.consumerProduct = consumerProduct;
        if (screenTag.equals("MyDeviceFragment") || screenTag.equals("BannerAddDevice") || screenTag.equals("deviceDetails")) {
            // Tracking runs before navigation here, but after openSearchArea in the next branch;
            // both send the same event.
            trackAddDevice(consumerProduct);

            if (hasConsumerProduct) {
                Intent intent = new Intent(context, MyDeviceDetailsScreen.class);
                intent.putExtra("ConsumerProduct", consumerProduct);
                startActivity(intent);
                getActivity().finish();
            } else {
                openRaiseRequest(consumerProduct);
            }
        } else if (screenTag.equals("SelectDeviceActivity") || screenTag.equals("BookAService")) {
            openSearchArea();

            trackAddDevice(consumerProduct);
        } else if (screenTag.equals("bookRepair")) {
            if (serviceRequest != null) {
                // The event goes out first, then the verified unique id is copied into the request
                // and the request is written back into the shared arguments, so the next fragment
                // reads the updated request.
                EventBus.post("productVerified", consumerProduct);
                serviceRequest.setProductUniqueID(consumerProduct.getProductUniqueID());
                arguments.remove("ConsumerServiceRequest");
                arguments.putParcelable("ConsumerServiceRequest", serviceRequest);
                openPickupInstructions();
            } else {
                // With no service request the flow stops here and the product is only stored.
                Logger.e("ConsumerServiceRequest found null");
            }
        }
    }

    @Override
    public void resetUi() {
        // The shake also turns the underline red and then resets it; touch focus is restored so
        // the user can edit again.
        shakeSerialField();
        ivLoading.setVisibility(View.GONE);
        etSerialNo.setFocusableInTouchMode(true);
    }

    @Override
    public void showHelpContent(ArrayList<HelpContent> helpContents) {
        // Only null hides the list; an empty list still shows an empty RecyclerView.
        if (helpContents != null) {
            rvSerialHelp.setVisibility(View.VISIBLE);

            SerialContentAdapter serialContentAdapter = new SerialContentAdapter(helpContents);
            rvSerialHelp.setLayoutManager(new LinearLayoutManager(context));
            rvSerialHelp.setAdapter(serialContentAdapter);
        } else {
            rvSerialHelp.setVisibility(View.GONE);
        }
    }

    @Override
    public void showErrorDialog(String message, String title, boolean isMismatchError) {
        // Every backend error is tracked the same way, whether or not it is a mismatch.
        trackAddDeviceResult("Backend Error");

        // A mismatch gets a two-button sheet with a call option; any other error uses the
        // single-button sheet, which also swaps in the identifier label for a placeholder.
        if (isMismatchError) {
            BottomSheetLayout bottomSheetMenu = (BottomSheetLayout) getActivity().findViewById(R.id.bottomsheet);
            View sheetView = LayoutInflater.from(context).inflate(R.layout.bottomsheet_with_actions, bottomSheetMenu, false);

            // The title container is hidden, so the title text set next is not shown.
            sheetView.findViewById(R.id.llBottomSheetTitle).setVisibility(View.GONE);

            ((TextView) sheetView.findViewById(R.id.tvBottomSheetTitle)).setText(title);
            ((TextView) sheetView.findViewById(R.id.tvBottomSheetDescription)).setText(message);

            View.OnClickListener onClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switch (v.getId()) {
                        case R.id.btnYes:
                            bottomSheetMenu.dismissSheet();
                            break;
                        case R.id.btnNo:
                            // Reads the app config cached in Hawk. With no config the button only
                            // closes the sheet, and no permission request or call is made.
                            Config config = Hawk.get("appConfig");
                            if (config != null) {
                                PermissionHelper.requestPermission(getActivity(), Manifest.permission.CALL_PHONE, new Runnable() {
                                    @Override
                                    public void run() {
                                        // The call center number is stored as a long, so it is
                                        // turned into digits before it is used as a tel: URI.
                                        String appNumber = Long.toString(config.getCallCenterNumber());
                                        Intent phoneIntent = new Intent(Intent.ACTION_CALL);
                                        phoneIntent.setData(Uri.parse("tel:" + appNumber));
                                        startActivity(phoneIntent);
                                    }
                                });
                            }
                            // The sheet is closed right away, without waiting for the permission
                            // result.
                            bottomSheetMenu.dismissSheet();
                            break;
                        default:
                            break;
                    }
                }
            };

            Button btnYes = (Button) sheetView.findViewById(R.id.btnYes);
            btnYes.setText("Okay");
            btnYes.setOnClickListener(onClickListener);

            Button btnNo = (Button) sheetView.findViewById(R.id.btnNo);
            btnNo.setText("Contact Us");
            btnNo.setOnClickListener(onClickListener);

            bottomSheetMenu.showWithSheetView(sheetView);
        } else {
            showSingleActionSheet(message, title);
        }
    }

    @Override
    public void showProductMessage(ProductDetails2 productDetails) {
        // getStatusMessage must not be null, because a switch on a null String throws
        // NullPointerException. The three invalid-number codes share one message and tracking
        // result, and the two exhaustion codes share another. Server and request faults get a
        // short toast instead of a sheet.
        switch (productDetails.getStatusMessage()) {
            case "INVALID_SERIAL_NO":
                trackAddDeviceResult("Invalid");

                showSingleActionSheet("Looks like the " + serialLabel + " " +
                        "Number you have provided is invalid", "Oops");
                break;
            case "INVALID_SERIAL_NO_FORMAT":
                trackAddDeviceResult("Invalid");

                showSingleActionSheet("Looks like the " + serialLabel + " " +
                        "Number you have provided is invalid", "Oops");
                break;
            case "INVALID_IMEI_NO":
                trackAddDeviceResult("Invalid");

                showSingleActionSheet("Looks like the " + serialLabel + " " +
                        "Number you have provided is invalid", "Oops");
                break;
            case "RATE_LIMIT_EXCEEDED":
                trackAddDeviceResult("Attempts Exhausted");

                showSingleActionSheet("You have exhausted all your attempts to add correct " + serialLabel + " Number.", "Oops");
                break;
            case "ATTEMPTS_EXHAUSTED":
                trackAddDeviceResult("Attempts Exhausted");

                showSingleActionSheet("You have exhausted all your attempts to add correct " + serialLabel + " Number.", "Oops");
                break;
            case "GSX_SERVER_ERROR":
                showMessage("Failed to validate " + serialLabel + " Number", true);
                break;
            case "INVALID_SSX_CREDS":
                showMessage("Failed to authenticate to server", true);
                break;
            case "DEVICE_ID_MISSING":
                showMessage("Device ID Missing", true);
                break;
            // Set by showProductDetails itself when the server product differs from the stored
            // one, not only by the server.
            case "DIFFERENT_DEVICE":
                trackAddDeviceResult("Mismatch with Model");

                showSingleActionSheet("Looks like " + serialLabel + " Number you have provided " +
                        "does not belong this device", "Mismatch with Model");
                break;
            case "INVALID_REQUEST_URI":
                showMessage("Invalid Request", true);
                break;
            case "INVALID_DEVICEID_SERIALNO":
                showMessage("Could not identify your " + serialLabel + " Number", true);
                break;
            default:
                // Any status not listed lands here, including a success status if one ever reaches
                // this method.
                showMessage("Error in validating " + serialLabel + " Number", true);
                break;
        }
    }

    /**
     * The underline turns red when the animation starts and returns to the normal text color 400
     * ms after it ends.
     */
    private void shakeSerialField() {
        final Animation shake = AnimationUtils.loadAnimation(context, R.anim.shake_vertical_bit);
        shake.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                setUnderlineColor(R.color.red);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // new Handler() binds to the current thread's looper, so the reset runs on the
                // thread that ran the animation callback.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        setUnderlineColor(R.color.general_text);
                    }
                }, 400);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        rlSerialNo.startAnimation(shake);
    }

    private void setUnderlineColor(int colorId) {
        underLineCode.setBackgroundColor(ContextCompat.getColor(context, colorId));
    }

    /**
     * ConsumerProductID is added only when an existing product is being verified; a new device is
     * sent without it.
     */
    HashMap<String, Object> buildSerialParams(String serial) {
        HashMap<String, Object> data = new HashMap<>();
        data.put("imeiOrSerial", serial);
        data.put("ConsumerID", getConsumerId());
        data.put("MobileNo", Hawk.get("MobileNumber"));
        data.put("DeviceID", DeviceInfo.getInstance(getActivity()).getSerial());

        if (consumerProduct != null) {
            data.put("ConsumerProductID", consumerProduct.getConsumerProductID());
        }
        return data;
    }

    /**
     * Compares the input, ignoring case, with the unique id, alternate key and downloaded key of
     * each cached device. Example: a stored "abc123def456" matches a typed "ABC123DEF456". With no
     * cache it returns false, and the first match is tracked as Duplicate.
     */
    boolean isDuplicateDevice(String uniqueId) {
        ConsumerProductsResponse consumerProductsResponse = Hawk.get("devicesLocal");

        if (consumerProductsResponse != null) {
            for (ConsumerProduct product : consumerProductsResponse.getSupportedDevices()) {
                if ((product.getProductUniqueID() != null && product.getProductUniqueID()
                        .equalsIgnoreCase(uniqueId)) ||
                        (product.getAlternateUniqueKey() != null && product.getAlternateUniqueKey()
                                .equalsIgnoreCase(uniqueId)) ||
                        (product.getDownloadedDeviceUniqueKey() != null && product.getDownloadedDeviceUniqueKey()
                                .equalsIgnoreCase(uniqueId))) {
                    trackAddDeviceResult("Duplicate");
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Needs a BottomSheetLayout with id bottomsheet in the host activity.
     */
    void showSingleActionSheet(String description, String title) {
        final BottomSheetLayout bottomSheetMenu = (BottomSheetLayout) getActivity().findViewById(R.id.bottomsheet);
        View sheetView = LayoutInflater.from(context).inflate(R.layout.bottomsheet_single_action, bottomSheetMenu, false);

        ((TextView) sheetView.findViewById(R.id.tvBottomSheetTitle)).setText(title);
        ((TextView) sheetView.findViewById(R.id.tvBottomSheetDescription)).setText(description.replaceAll("@UNIQUE_ID_TYPE", serialLabel));

        Button btnYes = (Button) sheetView.findViewById(R.id.btnDone);
        btnYes.setText("Okay");
        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheetMenu.dismissSheet();
            }
        });

        bottomSheetMenu.showWithSheetView(sheetView);
    }


    void loadSerialLabel() {
        // A subCategoryId of -1 is passed through as is; the label then depends on what
        // getIdentifierLabel returns for it.
        serialLabel = AppUtils.getInstance().getIdentifierLabel(subCategoryId);
    }


    /**
     * Skip path: adds the device from the known ids without any serial, so the tracked Mode
     * becomes "Skip" once it comes back without a unique id.
     */
    @OnClick
    public void addProduct() {
        HashMap<String, Object> data = new HashMap<>();
        data.put("BrandID", brandId);
        data.put("ProductSubCategoryID", subCategoryId);
        data.put("ProductID", productId);
        data.put("ConsumerID", getConsumerId());

        if (screenTag.equals("SelectDeviceActivity") || screenTag.equals("BookAService")) {
            // Devices added while booking a service are sent as inactive.
            data.put("IsActive", false);
        }

        // Shows the loading indicator before the request; showEmpty hides it.
        hideProgress();
        presenter.addDevice(data);
    }


    /**
     * Only the three listed tags set a Source; deviceDetails and BookAService are tracked without
     * one. Mode is "Skip" when the product has no unique id, and "IMEI/Serial" otherwise.
     */
    public void trackAddDevice(ConsumerProduct consumerProduct) {
        if (consumerProduct != null) {
            HashMap<String, Object> properties = new HashMap<>();

            if (consumerProduct.getProductSubCategory() != null) {
                properties.put("Category", consumerProduct.getProductSubCategory().getProductSubCategory());
            }

            if (consumerProduct.getBrand() != null) {
                properties.put("Brand", consumerProduct.getBrand().getBrandName());
            }

            if (consumerProduct.getProduct() != null) {
                properties.put("DeviceName", consumerProduct.getProduct().getProductName());
            }

            if (screenTag.equalsIgnoreCase("MyDeviceFragment")) {
                properties.put("Source", "MyDevices");
            } else if (screenTag.equalsIgnoreCase("BannerAddDevice")) {
                properties.put("Source", "Banner");
            } else if (screenTag.equalsIgnoreCase("SelectDeviceActivity")) {
                properties.put("Source", "SelectDevices");
            }

            if (TextUtils.isEmpty(consumerProduct.getProductUniqueID())) {
                properties.put("Mode", "Skip");
            } else {
                properties.put("Mode", "IMEI/Serial");
            }

            properties.put("Method", "User Added");

            CleverTapTracker.getInstance(getActivity()).pushEvent("Add Device", properties, false);
        }
    }

    /**
     * Uses the same event name as trackAddDevice but sends only the Result property.
     */
    public void trackAddDeviceResult(String result) {
        HashMap<String, Object> properties = new HashMap<>();
        properties.put("Result", result);

        CleverTapTracker.getInstance(getActivity()).pushEvent("Add Device", properties, false);
    }


    public void openPickupInstructions() {
        // Logs the instructions as JSON through Gson, which also handles a null value.
        Logger.d("Pickup Instructions : " + new com.google.gson.Gson().toJson(pickupInstructions));
        // A non-empty instruction list opens the instructions step first. Null or empty goes
        // straight to confirmation, and both get the shared arguments with the updated request.
        if (pickupInstructions != null && pickupInstructions.getInstructions() != null
                && pickupInstructions.getInstructions().size() > 0) {
            FragmentNavigator.navigate(this, PickupInstructionsFragment.newInstance(arguments), true);
        } else {
            FragmentNavigator.navigate(this, ConfirmRequestFragment.newInstance(arguments), true);
        }
    }


    public void openSearchArea() {
        // When either store flag is set, scheduling goes through the presenter; otherwise the area
        // search screen opens with the product.
        if (StoreFlags.isOneplusStore || StoreFlags.isAlrelioStore) {
            presenter.loadSchedule(consumerProduct);
        } else {
            Intent searchAreaIntent = new Intent(context, SearchAreaActivity.class);

            Bundle bundle = new Bundle();
            bundle.putParcelable("ConsumerProduct", consumerProduct);
            bundle.putString("ServiceCategory", serviceCategory);
            bundle.putBoolean("IsReturnResult", false);
            // Example: listenerId 3 gives flow 6, while a missing listener (0) gives flow 4.
            bundle.putInt("flow", listenerId == 3 ? 6 : 4);
            bundle.putBoolean("isPushed", true);
            searchAreaIntent.putExtras(bundle);

            Logger.d("Starting service flow");

            startActivity(searchAreaIntent);
            getActivity().overridePendingTransition(R.anim.enter_from_right, R.anim.stay);
        }
    }


    /**
     * Finishes the host activity after starting the new screen, so back does not return here;
     * listener 4 is passed as a fixed value.
     */
    private void openRaiseRequest(ConsumerProduct consumerProduct) {
        Intent raiseRequestIntent = new Intent(context, RaiseRequestResponseActivity.class);
        raiseRequestIntent.putExtra("ConsumerProduct", consumerProduct);
        raiseRequestIntent.putExtra("listener", 4);
        startActivity(raiseRequestIntent);
        getActivity().finish();
        getActivity().overridePendingTransition(R.anim.slide_up_bottom, R.anim.stay);
    }

    /**
     * Builds a walk-in request for the chosen location and slot, copying the consumer, product,
     * brand and category ids from the product. It then opens ScheduleActivity with both the
     * product and the request.
     */
    @Override
    public void showSlotSelection(ConsumerProduct consumerProduct, int partnerServiceLocationID, String scheduledDateTime,
                                  String scheduledFromTime, String scheduledToTime) {
        Logger.d("Processing consumer carry in request");

        ConsumerServiceRequest consumerServiceRequest = new ConsumerServiceRequest();
        consumerServiceRequest.setConsumerID(consumerProduct.getConsumerID());
        consumerServiceRequest.setConsumerProductID(consumerProduct.getConsumerProductID());
        consumerServiceRequest.setProductID(consumerProduct.getProductID());
        consumerServiceRequest.setBrandID(consumerProduct.getBrandID());
        consumerServiceRequest.setProductSubCategoryID(consumerProduct.getProductSubCategoryID());
        consumerServiceRequest.setConsumerServiceRequestID(consumerProduct.getConsumerServiceRequestID());
        // The fixed service type, "Now" request type, no-address and walk-in flags together mark
        // this as a carry-in request at the partner location.
        consumerServiceRequest.setServiceTypeID(2);
        consumerServiceRequest.setServiceRequestType("Now");
        consumerServiceRequest.setNoAddress(true);
        consumerServiceRequest.setWalkin(true);
        consumerServiceRequest.setWarrantyApplicable(consumerProduct.isUnderWarranty());
        consumerServiceRequest.setPartnerServiceLocationID(partnerServiceLocationID);
        consumerServiceRequest.setScheduledDateTime(scheduledDateTime);
        consumerServiceRequest.setScheduledFromTime(scheduledFromTime);
        consumerServiceRequest.setScheduledToTime(scheduledToTime);

        Intent scheduleIntent = new Intent(context, ScheduleActivity.class);

        Bundle bundle = new Bundle();
        bundle.putBoolean("isPushed", true);
        bundle.putParcelable("ConsumerProduct", consumerProduct);
        bundle.putParcelable("ConsumerServiceRequest", consumerServiceRequest);
        scheduleIntent.putExtras(bundle);

        startActivity(scheduleIntent);
        getActivity().overridePendingTransition(R.anim.enter_from_right, R.anim.stay);
    }
}
