/*
 * Collects an IMEI for a service request, checks it against the product, and once the server
 * accepts it passes the updated request on to the next scheduling screen. The arguments supply the
 * request, the product and the pickup instructions, and the product sets the maximum length and
 * decides validity. That check runs again on every keystroke to show or hide the save button and
 * an error sheet. Saving sends the IMEI and product ID through the presenter built in
 * onViewCreated, which calls hideProgress and showEmpty to lock and unlock the button around the
 * request. onIMEIValidated then stores the IMEI in the request and navigates; the text watcher is
 * attached only when the presenter's constructor calls showProgress.
 */
package alrelio.android.consumer.service.schedule.imei;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.flipboard.bottomsheet.BottomSheetLayout;
import com.flipboard.bottomsheet.OnSheetDismissedListener;
import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.HashMap;

import oneplus.consumer.store.R;
import alrelio.android.consumer.ServiceLocator;
import alrelio.android.consumer.common.BaseFragment;
import alrelio.android.consumer.data.models.ConsumerProduct;
import alrelio.android.consumer.service.models.serviceRequests.ConsumerServiceRequest;
import alrelio.android.consumer.service.models.serviceRequests.PickupInstructions;
import alrelio.android.consumer.service.schedule.confirm.ConfirmRequestFragment;
import alrelio.android.consumer.service.schedule.instructions.PickupInstructionsFragment;
import alrelio.android.consumer.util.CleverTapTracker;
import alrelio.android.consumer.util.FragmentNavigator;
import alrelio.android.consumer.util.StringUtils;

public class IMEIFragment extends BaseFragment implements IMEIContract.IMEIView {


    /**
     * Holds the text sent by the last saveIMEI call; onIMEIValidated copies this value, not the
     * field's current text, into the request.
     */
    private String imei;
    /**
     * The same Bundle that getArguments returns; onIMEIValidated rewrites the request inside it,
     * and navigateNext hands it on to the next fragment.
     */
    private Bundle arguments;
    /**
     * Set by the presenter's constructor through setPresenter; onViewCreated does not keep the
     * presenter itself, so this field is the fragment's only reference to it.
     */
    private IMEIContract.IMEIPresenter presenter;

    @BindView(R.id.btnSaveIMEI)
    Button btnSaveIMEI;

    @BindView(R.id.etIMEI)
    EditText etIMEI;

    @BindView(R.id.tvIMEIHelp)
    TextView tvIMEIHelp;

    @BindView(R.id.loader)
    AVLoadingIndicatorView loader;

    private ConsumerServiceRequest serviceRequest;
    private ConsumerProduct product;
    private PickupInstructions pickupInstructions;


    /**
     * The activity's sheet used by showBottomSheet; it stays null until the first sheet is shown,
     * which is why hideBottomSheet and removeSheetListeners check it.
     */
    private BottomSheetLayout bottomSheet2;
    /**
     * Kept so the listeners added in showBottomSheet can be removed before new ones are added and
     * again when the view is destroyed.
     */
    private OnSheetDismissedListener sheetDismissedListener;
    private BottomSheetLayout.OnSheetStateChangeListener sheetStateListener;

    public static IMEIFragment newInstance(Bundle bundle) {
        IMEIFragment fragment = new IMEIFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

/* LIFECYCLE

*/

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_imei, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedinstancestate) {
        super.onViewCreated(view, savedinstancestate);
        String toolbarTitle = "IMEI Number";
        @ColorRes int toolbarTextColor = R.color.toolbar_text;
        @ColorRes int toolbarColor = R.color.toolbar;
        @DrawableRes int toolbarIcon = R.drawable.ic_back;
        boolean setStatusbarColored = false;

        setupToolbarTinted(toolbarTitle, toolbarTextColor, toolbarColor, toolbarIcon, setStatusbarColored);
        arguments = getArguments();

        if (arguments != null) {
            Logger.i("Data received in arguments");

            serviceRequest = arguments.getParcelable("ConsumerServiceRequest");
            product = arguments.getParcelable("ConsumerProduct");
            pickupInstructions = arguments.getParcelable("PickUpInstructions");

            if (product != null) {
                // Caps typing at the product's maximum IMEI length, so longer text never reaches
                // the watcher.
                etIMEI.setFilters(new InputFilter[]{new InputFilter.LengthFilter(product.getMaxValidIMEILength())});
            }


        } else {
            Logger.e("Data not received in arguments");
        }

        // The presenter registers itself here through setPresenter and calls showProgress from its
        // constructor, which attaches imeiWatcher to the field.
        new IMEIPresenterImpl(ServiceLocator.createRepository(context), this, ServiceLocator.provideSettings());

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                showKeyboard(etIMEI);
            }
        }, 500);

    }

    @Override
    public void onResume() {
        super.onResume();
        CleverTapTracker.getInstance(getActivity()).pushScreenViewed("Enter IMEI", "");
    }

    @Override
    public void onDestroyView() {
        // The sheet belongs to the activity and outlives this view, so its listeners, which read
        // etIMEI and product, are detached here; execute2 then drops any pending validation so no
        // callback reaches the destroyed view.
        removeSheetListeners();
        if (presenter != null) {
            presenter.execute2();
        }
        super.onDestroyView();
    }

    /**
     * Each listener is removed only if both it and the sheet exist, so this does nothing before
     * the first showBottomSheet.
     */
    private void removeSheetListeners() {
        if (bottomSheet2 != null && sheetDismissedListener != null) {
            bottomSheet2.removeOnSheetDismissedListener(sheetDismissedListener);
        }
        if (bottomSheet2 != null && sheetStateListener != null) {
            bottomSheet2.removeOnSheetStateChangeListener(sheetStateListener);
        }
    }

    /**
     * On each edit any open sheet is closed first, then the product's checks set the button's
     * visibility; with no product the button is hidden.
     */
    private TextWatcher imeiWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            String inputText = s.toString();
            hideBottomSheet();
            if (inputText != null && product != null) {
                // Past the product's valid IMEI length, a failed check shows the error sheet and a
                // pass hides the keyboard; shorter input only toggles the button, with no message.
                if (product != null && product.isExceedValidIMEILength(inputText.length())) {
                    if (!product.isValidIMEI(inputText, true)) {
                        showBottomSheet("Looks like the IMEI Number you have provided is invalid", "Oops");
                        btnSaveIMEI.setVisibility(View.GONE);
                    } else {
                        hideKeyboard();
                        btnSaveIMEI.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (!product.isValidIMEI(inputText, true)) {
                        btnSaveIMEI.setVisibility(View.GONE);
                    } else {
                        btnSaveIMEI.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                btnSaveIMEI.setVisibility(View.GONE);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };
/* LOGIC

*/

    @OnClick
    public void saveIMEI() {
        // Reached from btnSaveIMEI through the binding class. The product check runs again here,
        // so invalid text shows the sheet and returns before any request; with no product nothing
        // is sent, but the keyboard is still hidden.
        imei = etIMEI.getText().toString();

        if (product != null) {
            if (!product.isValidIMEI(imei, true)) {
                showBottomSheet("Looks like the IMEI Number you have provided is invalid", "Oops");
                return;
            }

            if (product != null) {
                // The map carries the typed IMEI as ProductUniqueID plus the product's
                // ConsumerProductID, and the presenter hands this same map to the repository.
                HashMap<String, Object> params = new HashMap<>();
                params.put("ProductUniqueID", imei);
                params.put("ConsumerProductID", product.getConsumerProductID());
                presenter.validateSerialNumber(params);
            }
        }
        hideKeyboard();
    }

    public void navigateNext() {
        Logger.d("Pickup Instructions : " + (new Gson().toJson(pickupInstructions)));
        // With at least one pickup instruction the user goes through PickupInstructionsFragment; a
        // null or empty list goes straight to ConfirmRequestFragment. Both get the same arguments
        // bundle.
        if (pickupInstructions != null && pickupInstructions.getInstructions() != null && pickupInstructions.getInstructions().size() > 0) {
            FragmentNavigator.navigate(this, PickupInstructionsFragment.newInstance(arguments), true);
        } else {
            FragmentNavigator.navigate(this, ConfirmRequestFragment.newInstance(arguments), true);
        }

    }

    @Override
    public void setPresenter(IMEIContract.IMEIPresenter presenter) {
        this.presenter = presenter;
    }

/* UI RELATED

*/

    @Override
    public void showProgress() {
        // Runs from the presenter's constructor, so this is where the IMEI watcher is attached;
        // each further call would add another watcher.
        etIMEI.addTextChangedListener(imeiWatcher);
        // Only for subcategory ID 12 is the help text replaced with a dialer-code hint; other
        // products keep the layout's text.
        if (product != null && product.getProductSubCategoryID() == 12) {
            tvIMEIHelp.setText(StringUtils.fromHtml("Dial <b>*#06#</b> from your phone dialer."));
        }
    }

    @Override
    public void hideProgress() {
        // Runs when a validation request starts: the button stops taking clicks and the loader
        // shows until showEmpty reverses both.
        btnSaveIMEI.setClickable(false);
        loader.setVisibility(View.VISIBLE);
    }

    @Override
    public void showEmpty() {
        // The presenter calls this on both completion and error, so the button is usable again and
        // the loader hidden either way.
        btnSaveIMEI.setClickable(true);
        loader.setVisibility(View.GONE);
    }

    /**
     * Shows a one-button message sheet. bottomSheet2 is looked up again from getActivity() on every call.
     */
    void showBottomSheet(String description, String title) {

        hideKeyboard();
        View view;
        Button btnDone;
        bottomSheet2 = (BottomSheetLayout) getActivity().findViewById(R.id.bottomsheet);

        view = LayoutInflater.from(context)
                .inflate(R.layout.bottomsheet_single_action, bottomSheet, false);

        TextView tvBottomSheetTitle = (TextView) view.findViewById(R.id.tvBottomSheetTitle);
        tvBottomSheetTitle.setText(title);

        TextView tvBottomSheetDescription = (TextView) view.findViewById(R.id.tvBottomSheetDescription);
        tvBottomSheetDescription.setText(description);

        btnDone = (Button) view.findViewById(R.id.btnDone);
        btnDone.setText("Okay");

        btnDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheet2.dismissSheet();
            }
        });

        bottomSheet2.showWithSheetView(view);

        // Old listeners are removed before new ones are added, so repeated errors do not stack
        // duplicate callbacks.
        removeSheetListeners();
        bottomSheet2.addOnSheetDismissedListener(sheetDismissedListener = new OnSheetDismissedListener() {
            @Override
            public void onDismissed(BottomSheetLayout layout) {
                // After dismissal the keyboard reopens only if the trimmed text still fails
                // validation, so the user can correct it.
                if (bottomSheet2 != null && !bottomSheet2.isSheetShowing()) {

                    if (product != null) {
                        if (!product.isValidIMEI(etIMEI.getText().toString().trim(), true)) {
                            showKeyboard(etIMEI);
                        }
                    }
                }
            }
        });

        bottomSheet2.addOnSheetStateChangeListener(sheetStateListener = new BottomSheetLayout.OnSheetStateChangeListener() {
            @Override
            public void onSheetStateChanged(BottomSheetLayout.State state) {
                Logger.d("State : " + state);

                // Keeps the keyboard closed while the sheet sits peeked over the screen.
                if (state == BottomSheetLayout.State.PEEKED) {
                    hideKeyboard();
                }
            }
        });

    }

    void hideBottomSheet() {

        // Any exception from dismissing is swallowed, so it does not propagate into the text
        // watcher that calls this.
        try {
            if (bottomSheet2 != null && bottomSheet2.isSheetShowing()) {
                bottomSheet2.dismissSheet();
            }
        } catch (Exception e) {

        }

    }

    @Override
    public void showMessage(String message, boolean isError) {
        showToast(context, message, -1, 0, isError);
    }

/* CALLBACK RESPONSES

*/

    @Override
    public void onIMEIValidated() {
        // With a request present, the IMEI from saveIMEI becomes its ProductUniqueID and the
        // parcel in arguments is replaced, so the next screen reads the updated request; with no
        // request the code only logs an error and stays on this screen.
        if (serviceRequest != null) {
            serviceRequest.setProductUniqueID(imei);
            arguments.remove("ConsumerServiceRequest");
            arguments.putParcelable("ConsumerServiceRequest", serviceRequest);

            navigateNext();
        } else {
            Logger.e("ConsumerServiceRequest found null");
        }
    }


}
