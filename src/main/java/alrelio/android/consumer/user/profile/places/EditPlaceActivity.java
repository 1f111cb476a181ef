/*
 * Screen for adding a new saved address or editing an existing one, chosen by the "flow" extra.
 * onCreate reads the incoming address, rank and entry style, picks add or edit mode and builds the
 * presenter. initView fills the form and selects a type button. Tapping the area field opens an
 * area search, and its result fills landmark, pin code and coordinates. updatePlace validates the
 * form, copies it onto the held ConsumerAddress and hands it to the presenter to add or update.
 * Delete goes through a confirmation sheet, and both save and delete post on the "updatedPlaces"
 * event channel.
 */
package alrelio.android.consumer.user.profile.places;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.flipboard.bottomsheet.BottomSheetLayout;
import com.google.gson.Gson;
import com.orhanobut.logger.Logger;

import java.util.HashMap;

import oneplus.consumer.store.R;

import alrelio.android.consumer.ServiceLocator;
import alrelio.android.consumer.common.BaseActivity;
import alrelio.android.consumer.data.models.ConsumerAddress;
import alrelio.android.consumer.user.profile.places.searchArea.SearchAreaActivity;
import alrelio.android.consumer.util.CleverTapTracker;
import alrelio.android.consumer.util.EventBus;

public class EditPlaceActivity extends BaseActivity implements SavedPlaceContract.SavedPlaceView {

    @BindView (R.id.homeButton)
    Button homeButton;
    @BindView(R.id.officeButton)
    Button officeButton;
    @BindView(R.id.othersButton)
    Button othersButton;
    @BindView(R.id.etCompleteAddress)
    EditText etAddress;
    @BindView(R.id.tvDeleteAddress)
    TextView tvDeleteAddress;
    @BindView(R.id.etPinCode)
    EditText etPinCode;
    @BindView(R.id.tvAreaName)
    TextView tvArea;
    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.tvTitleAddPlace)
    TextView tvTitleAddPlace;
    /**
     * Filled only through setPresenter, so it is null until that call arrives.
     */
    SavedPlaceContract.SavedPlacePresenter presenter;

    BottomSheetLayout bottomSheet3;

    /**
     * Starts empty; once initView has run it always holds "Home", "Office" or "Other", because
     * every branch there calls one of the type handlers.
     */
    private String addressType = "";

    private ConsumerAddress consumerAddress;
    /**
     * Position of this address in the places list, from the AddressRank extra (default 0).
     * trackAddressSaved reports it one-based.
     */
    private int addressRank;

    /**
     * True for the edit flow, false for the add flow; set once in onCreate and read by initView,
     * onResume, updatePlace and trackAddressSaved.
     */
    private boolean editing = true;
    /**
     * From the isPushed extra. It picks both the back icon and the exit animation, so leaving the
     * screen mirrors how it was entered.
     */
    private boolean pushed = false;
    /**
     * Coordinates from the incoming address or the last area search, written onto the address on
     * save.
     */
    private String lat, lng;
    private String flow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_address);
        toolbar.setVisibility(View.GONE);

        bottomSheet3 = (BottomSheetLayout) findViewById(R.id.bottomsheet);

        Intent intent = getIntent();
        // May be null when no extra was sent; the add flow replaces it further down anyway.
        consumerAddress = intent.getParcelableExtra("ConsumerAddress");
        addressRank = intent.getIntExtra("AddressRank", 0);
        pushed = intent.getBooleanExtra("isPushed", false);

        flow = intent.getStringExtra("flow");
        if (consumerAddress != null) {
            if (!TextUtils.isEmpty(consumerAddress.getAddressType())) {
                addressType = consumerAddress.getAddressType();
            }
            // Coordinates are read before add mode swaps in a fresh ConsumerAddress, so an add
            // flow keeps any lat/lng passed in with the extra.
            lat = consumerAddress.getLat();
            lng = consumerAddress.getLng();
        }

        // The new presenter is not stored here; the presenter field is filled only when
        // setPresenter is called.
        new SavedPlacePresenterImpl(ServiceLocator.createRepository(context), this, ServiceLocator.provideSettings());

        // Edit is the default. A null flow or "EditAddress" means editing, and only "AddAddress",
        // in any letter case, switches to adding.
        editing = (flow == null || !flow.equalsIgnoreCase("AddAddress"));
        if (editing) {
            tvTitleAddPlace.setText("Edit Address");
            tvDeleteAddress.setVisibility(View.VISIBLE);
        } else {
            // A blank address gives updatePlace an object to fill. INVISIBLE hides the delete link
            // but keeps its layout space, so the form does not shift.
            consumerAddress = new ConsumerAddress();
            tvTitleAddPlace.setText("Add Address");
            tvDeleteAddress.setVisibility(View.INVISIBLE);
        }

        if (pushed) {
            ivBack.setImageResource(R.drawable.ic_back);
            ivBack.setColorFilter(ContextCompat.getColor(context, R.color.toolbar_back));
        } else {
            ivBack.setImageResource(R.drawable.ic_clear_black_24dp);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both modes report the same screen name and differ only in the second argument.
        if (editing) {
            CleverTapTracker.getInstance(this).pushScreenViewed("Edit Address", "Edit Address");
        } else {
            CleverTapTracker.getInstance(this).pushScreenViewed("Edit Address", "Add Address");
        }
    }

    @Override
    public void setPresenter(SavedPlaceContract.SavedPlacePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showProgress() {
        showLoading(context, "Processing", false);
    }

    @Override
    public void hideProgress() {
        hideLoading();
    }

    @Override
    public void showMessage(String message, boolean error) {
        showToast(context, message, -1, 0, error);
    }

    @Override
    public void initView() {
        // An empty or unknown type falls through to Home, so an address stored with type "" is
        // saved back as "Home" unless the user picks another button.
        switch (addressType) {
            case "Home":
                onHomeClick();
                break;
            case "Office":
                onOfficeClick();
                break;
            case "Other":
                onOthersClick();
                break;
            default:
                onHomeClick();
        }
        if (consumerAddress != null) {
            etAddress.setText(consumerAddress.getAddress());
            tvArea.setText(consumerAddress.getLandmark());
            // A zip code of 0 is treated as unset and leaves the pin field blank.
            if (consumerAddress.getZipcode() != 0) {
                etPinCode.setText(consumerAddress.getZipcode() + "");
            }
        }
    }

    @OnClick
    void searchArea() {
        // Request code 42 must match the check in onActivityResult. Here "flow" is sent as the int
        // 5, unlike the String flow this screen itself receives.
        Intent intent = new Intent(context, SearchAreaActivity.class);
        intent.putExtra("IsReturnResult", true);
        intent.putExtra("flow", 5);
        startActivityForResult(intent, 42);
        overridePendingTransition(R.anim.slide_up_bottom, R.anim.stay);
    }

    @OnClick
    void updatePlace() {
        if (consumerAddress == null) {
            showMessage("Something went wrong", true);
            finish();
        } else {
            String address = etAddress.getText().toString();
            String landmark = tvArea.getText().toString();
            String pinCode = etPinCode.getText().toString();

            // Checks run in order: address, then landmark, then pin code. Each value that passes
            // is written onto consumerAddress before the next check, so a later failure leaves the
            // earlier fields already set on the object.
            if (address.isEmpty()) {
                showSnackbar("Please enter complete address");
            } else {
                consumerAddress.setAddress(address);

                if (landmark.isEmpty()) {
                    showSnackbar("Please select a landmark");
                } else {
                    consumerAddress.setLandmark(landmark);

                    // Only exactly six characters other than "0" pass. For example, "560001" is
                    // stored as the int 560001, while "5600" fails on length.
                    if (pinCode.isEmpty() || pinCode.equals("0") || pinCode.length() != 6) {
                        showSnackbar("Please enter valid pincode");
                    } else {
                        consumerAddress.setZipcode(Integer.valueOf(pinCode));

                        // Type, consumer ID and coordinates are set only after every check has
                        // passed.
                        consumerAddress.setAddressType(addressType);
                        consumerAddress.setConsumerID(getConsumerId());
                        consumerAddress.setLat(lat);
                        consumerAddress.setLng(lng);

                        Logger.d("Address : " + new Gson().toJson(consumerAddress));

                        // Adds in add mode, and also in edit mode when the address has
                        // favourite-location ID 0; any other edit is an update.
                        if (!editing || consumerAddress.getConsumerFavouriteLocationID() == 0)
                            presenter.addAddress(consumerAddress);
                        else
                            presenter.updateAddress(consumerAddress);
                        // Posted as soon as the presenter call returns; the places list subscriber
                        // marks itself for reload on its next resume.
                        EventBus.post("updatedPlaces", consumerAddress);
                    }
                }

            }
        }
    }

    @OnClick
    public void onHomeClick() {
        // The three type handlers keep exactly one button selected and store the matching type
        // string that updatePlace saves.
        homeButton.setSelected(true);
        officeButton.setSelected(false);
        othersButton.setSelected(false);
        addressType = "Home";
    }

    @OnClick
    public void onOfficeClick() {
        homeButton.setSelected(false);
        officeButton.setSelected(true);
        othersButton.setSelected(false);
        addressType = "Office";
    }

    @OnClick
    public void onOthersClick() {
        homeButton.setSelected(false);
        officeButton.setSelected(false);
        othersButton.setSelected(true);
        addressType = "Other";
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the area search started with code 42 is handled; a null data intent leaves the form
        // as it was.
        if (requestCode == 42 && data != null) {
            ConsumerAddress addressObj = data.getParcelableExtra("ConsumerAddress");
            // Only landmark, pin code and coordinates come from the picked area. The typed address
            // is kept, and focus moves to it for entry.
            tvArea.setText(addressObj.getLandmark());
            // A picked zip of 0 keeps whatever pin code is already in the field.
            if (addressObj.getZipcode() != 0) {
                etPinCode.setText(addressObj.getZipcode() + "");
            }
            lat = addressObj.getLat();
            lng = addressObj.getLng();
            etAddress.requestFocus();
        }
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        exitActivity();
    }

    @Override
    public void onAddressAdded() {
        // Reports success to the caller with RESULT_OK before closing.
        setResult(Activity.RESULT_OK);
        exitActivity();
    }

    @OnClick
    @Override
    public void exitActivity() {

        finish();
        // The exit animation mirrors the entry: a slide to the right when pushed, otherwise a
        // slide down.
        if (pushed)
            overridePendingTransition(R.anim.stay, R.anim.exit_to_right);
        else
            overridePendingTransition(R.anim.stay, R.anim.slide_down_bottom);

    }

    @OnClick
    public void setDeleteAddressClick() {
        final View v;
        // The sheet view is inflated against bottomSheet3 for its layout params but not attached;
        // showWithSheetView adds it at the end.
        v = LayoutInflater.from(context).inflate(R.layout.bottomsheet_with_actions, bottomSheet3, false);

        v.findViewById(R.id.llBottomSheetTitle).setVisibility(View.GONE);

        ((TextView) v.findViewById(R.id.tvBottomSheetDescription)).setText("Are you sure you want to delete?");
        ((TextView) v.findViewById(R.id.tvBottomSheetDescription)).setTextSize(TypedValue.COMPLEX_UNIT_SP,24);

        View.OnClickListener clickListener = new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                // One listener serves both buttons and branches on the clicked view's id. Either
                // button dismisses the sheet.
                switch (view.getId()) {
                    case R.id.btnYes:

                        HashMap<String, Object> requestParams = new HashMap<>();
                        // The delete request carries the consumer ID and the favourite-location ID
                        // of the address being edited.
                        requestParams.put("ConsumerID", getConsumerId());
                        requestParams.put("ConsumerFavouriteLocationID", consumerAddress.getConsumerFavouriteLocationID());

                        presenter.deleteAddress(requestParams);
                        bottomSheet3.dismissSheet();
                        break;
                    case R.id.btnNo:
                        bottomSheet3.dismissSheet();
                        break;
                }
            }
        };
        v.findViewById(R.id.btnYes).setOnClickListener(clickListener);
        v.findViewById(R.id.btnNo).setOnClickListener(clickListener);
        bottomSheet3.showWithSheetView(v);
    }

    @Override
    public void onAddressDeleted() {
        // Posting the same event as a save lets the places list reload on its next resume.
        EventBus.post("updatedPlaces",consumerAddress);
    }

    @Override
    public void trackAddressSaved(ConsumerAddress consumerAddress) {
        // The parameter shadows the field. Rank is sent one-based, so list position 0 is reported
        // as AddressRank 1, and the event name follows the mode chosen in onCreate.
        if (consumerAddress == null)
            return;

        HashMap<String, Object> prop = new HashMap<>();
        prop.put("AddressRank", addressRank + 1);
        prop.put("Tag", consumerAddress.getAddressType());

        if (editing)
            CleverTapTracker.getInstance(this).pushEvent("Edit Place", prop, false);
        else
            CleverTapTracker.getInstance(this).pushEvent("Add Place", prop, false);
    }
}
