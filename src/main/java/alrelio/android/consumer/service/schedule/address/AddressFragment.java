/*
 * Lets the user complete a service address and then moves the booking to its next step. Landmark,
 * zip code and coordinates come from the ConsumerServiceRequest in the arguments Bundle, and the
 * user adds the full address text and picks Home, Office or Other. saveAddress builds a
 * ConsumerAddress and sends it to the presenter. onAddressSaved copies the result into the
 * request, writes the request back into the same Bundle and opens the next fragment according to
 * the service type. A productVerified subscription keeps the Bundle's ConsumerProduct current, so
 * later screens receive the updated product.
 */
package alrelio.android.consumer.service.schedule.address;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;

import java.util.HashMap;

import oneplus.consumer.store.R;

import rx.functions.Action1;
import alrelio.android.consumer.ServiceLocator;
import alrelio.android.consumer.addDevice.gsx.SerialIMEIFragment;
import alrelio.android.consumer.common.BaseFragment;
import alrelio.android.consumer.common.StoreFlags;
import alrelio.android.consumer.data.models.ConsumerAddress;
import alrelio.android.consumer.data.models.ConsumerProduct;
import alrelio.android.consumer.service.issues.addIssue.IssuesFragment;
import alrelio.android.consumer.service.models.serviceRequests.ConsumerServiceRequest;
import alrelio.android.consumer.service.models.serviceRequests.PickupInstructions;
import alrelio.android.consumer.service.schedule.confirm.ConfirmRequestFragment;
import alrelio.android.consumer.service.schedule.imei.IMEIFragment;
import alrelio.android.consumer.service.schedule.instructions.PickupInstructionsFragment;
import alrelio.android.consumer.util.CleverTapTracker;
import alrelio.android.consumer.util.EventBus;
import alrelio.android.consumer.util.FragmentNavigator;

public class AddressFragment extends BaseFragment implements AddressContract.AddressView {

    @BindView(R.id.rlServiceAddress)
    RelativeLayout rlServiceAddress;
    @BindView(R.id.tvServiceAddress)
    TextView tvServiceAddress;
    @BindView(R.id.etCompleteAddress)
    EditText etCompleteAddress;
    @BindView(R.id.tvAreaName)
    TextView tvAreaName;
    @BindView(R.id.etPinCode)
    EditText etPinCode;
    @BindView(R.id.llAddressTypeHome)
    LinearLayout llAddressTypeHome;
    @BindView(R.id.llAddressTypeOffice)
    LinearLayout llAddressTypeOffice;
    @BindView(R.id.llAddressTypeOther)
    LinearLayout llAddressTypeOther;
    @BindView(R.id.ivAddressTypeHome)
    ImageView ivAddressTypeHome;
    @BindView(R.id.ivAddressTypeOffice)
    ImageView ivAddressTypeOffice;
    @BindView(R.id.ivAddressTypeOther)
    ImageView ivAddressTypeOther;
    @BindView(R.id.tvAddressTypeHome)
    TextView tvAddressTypeHome;
    @BindView(R.id.tvAddressTypeOffice)
    TextView tvAddressTypeOffice;
    @BindView(R.id.tvAddressTypeOther)
    TextView tvAddressTypeOther;
    @BindView(R.id.rlLoader)
    RelativeLayout rlLoader;
    @BindView(R.id.rlAddress)
    RelativeLayout rlAddress;

    /**
     * Decides between pickup instructions and identifier entry, and is replaced when
     * productVerified fires.
     */
    private ConsumerProduct product;
    private ConsumerServiceRequest serviceRequest;
    /**
     * When its instruction list is non-empty, the flow goes through PickupInstructionsFragment.
     */
    private PickupInstructions pickupInstructions;
    /**
     * Set only by the three type click handlers. It stays null if the request names a type other
     * than Home, Office or Other and the user taps none of them.
     */
    private String addressType;
    private AddressContract.AddressPresenter presenter;
    /**
     * The Bundle from newInstance. Every fragment opened from here receives it, so entries written
     * into it carry forward.
     */
    private Bundle arguments;
    /**
     * Kept across saves: null until the first tap, then the object returned to onAddressSaved. Its
     * location ID decides between create and update.
     */
    private ConsumerAddress address;

    /**
     * Passes the caller's Bundle to setArguments instead of building a new one.
     */
    public static AddressFragment newInstance(Bundle extras) {
        AddressFragment fragment = new AddressFragment();
        fragment.setArguments(extras);
        return fragment;
    }

    @Override
    public View createView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        return layoutInflater.inflate(R.layout.fragment_add_service_address, viewGroup, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupToolbar("Add an Address", R.color.toolbar_text, R.color.toolbar, R.drawable.ic_back);

        arguments = getArguments();
        if (arguments != null) {
            Logger.i("Data received in arguments");
            product = arguments.getParcelable("ConsumerProduct");
            serviceRequest = arguments.getParcelable("ConsumerServiceRequest");
            pickupInstructions = arguments.getParcelable("PickUpInstructions");
            // A presenter is created only when a service request arrived, because showProgress and
            // saveAddress read from the request. Without a request, nothing is loaded and no
            // presenter is attached.
            if (serviceRequest != null) {
                new AddressPresenterImpl(ServiceLocator.createRepository(context), this, ServiceLocator.provideSettings());
            } else {
                Logger.e("ConsumerServiceRequest not found");
            }
        } else {
            Logger.e("Data not received in arguments");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports the screen view through CleverTapTracker on every resume, not only when the
        // fragment is created.
        CleverTapTracker.getInstance(getActivity()).pushScreenViewed("Add Address", "");
    }

    @Override
    public void setPresenter(AddressContract.AddressPresenter addressPresenter) {
        presenter = addressPresenter;
    }

    @Override
    public void showProgress() {
        // Fills the form from the request. The landmark appears both as the address line and as
        // the area name, and the zip is turned into text by string concatenation.
        tvServiceAddress.setText(serviceRequest.getLandmark());
        tvAreaName.setText(serviceRequest.getLandmark());
        etPinCode.setText("" + serviceRequest.getZipcode());
        // A null type defaults to Other. An unrecognised string selects nothing and leaves
        // addressType unchanged.
        if (serviceRequest.getAddressType() != null) {
            switch (serviceRequest.getAddressType()) {
                case "Home":
                    onHomeClick();
                    break;
                case "Office":
                    onOfficeClick();
                    break;
                case "Other":
                    onOtherClick();
                    break;
                default:
                    break;
            }
        } else {
            onOtherClick();
        }
        tvServiceAddress.requestLayout();
        rlServiceAddress.requestLayout();

        // When a verified product is published, replaces both the field and the Bundle entry so
        // the routing in onAddressSaved and the following screens use it. Other payloads are
        // ignored.
        EventBus.subscribe("productVerified", this, new Action1<Object>() {
            @Override
            public void call(Object data) {
                if (data instanceof ConsumerProduct) {
                    Logger.i(((ConsumerProduct) data).getConsumerProductName());
                    product = (ConsumerProduct) data;
                    arguments.remove("ConsumerProduct");
                    arguments.putParcelable("ConsumerProduct", (ConsumerProduct) data);
                }
            }
        });
    }

    @Override
    public void hideProgress() {
        // Hides the form and shows the loader; showEmpty does the reverse.
        rlAddress.setVisibility(View.GONE);
        rlLoader.setVisibility(View.VISIBLE);
    }

    @Override
    public void showEmpty() {
        rlAddress.setVisibility(View.VISIBLE);
        rlLoader.setVisibility(View.GONE);
    }

    @Override
    public void showMessage(String message, boolean viaToast) {
        showToast(context, message, -1, 0, viaToast);
    }

    @OnClick(R.id.btnSaveAddress)
    public void saveAddress() {
        // The check runs on the untrimmed text, so input of only whitespace passes and is saved as
        // an empty string after trim.
        if (TextUtils.isEmpty(etCompleteAddress.getText().toString())) {
            showMessage(getString(R.string.address_notValid), true);
            return;
        }
        hideKeyboard();

        // Reusing the object lets a save after a successful one carry the location ID returned to
        // onAddressSaved.
        if (address == null) {
            address = new ConsumerAddress();
        }
        address.setAddress(etCompleteAddress.getText().toString().trim());
        // Only the address text and the selected type come from the form. Landmark, zip and
        // coordinates are copied from the request, so edits in the pin code field are not read.
        address.setLandmark(serviceRequest.getLandmark());
        address.setZipcode(Integer.parseInt("" + serviceRequest.getZipcode()));
        address.setLat("" + serviceRequest.getLat());
        address.setLng("" + serviceRequest.getLng());
        address.setAddressType(addressType);
        address.setConsumerID(serviceRequest.getConsumerID());

        // ID 0 means the address has not been stored yet. Example: the first tap has ID 0 and
        // calls createAddress; if the saved result comes back with ID 57, the next tap calls
        // updateAddress.
        if (address.getConsumerFavouriteLocationID() == 0) {
            presenter.createAddress(address);
        } else {
            presenter.updateAddress(address);
        }
    }

    @Override
    public void onAddressSaved(ConsumerAddress data) {
        // A null result leaves the request and the Bundle untouched and skips tracking, but the
        // routing below still runs.
        address = data;

        if (address != null) {
            serviceRequest.setAddress(address.getAddress());
            serviceRequest.setZipcode(address.getZipcode());
            serviceRequest.setAddressType(address.getAddressType());
            serviceRequest.setConsumerFavouriteLocationID(address.getConsumerFavouriteLocationID());
            // The request is put back so the fragments opened next read the new address and
            // location ID.
            arguments.remove("ConsumerServiceRequest");
            arguments.putParcelable("ConsumerServiceRequest", serviceRequest);

            // Example: address "12 Main St", landmark "Park" and zip 560001 give "12 Main St,Park
            // (560001)". A null part is left out, and zip 0 drops the bracket.
            String addressStr = "" + (address.getAddress() != null ? address.getAddress() + "," : "") + (address.getLandmark() != null ? address.getLandmark() : "") +
                    (address.getZipcode() != 0 ? " (" + address.getZipcode() + ")" : "");

            HashMap<String, Object> map = new HashMap<>();
            map.put("CompleteAddress", addressStr);
            map.put("Tag", address.getAddressType());
            CleverTapTracker.getInstance(getActivity()).pushEvent("Enter Address", map, false);
        }
        // Types 1 and 11 need the device identified before going on. Type 3 opens issues with
        // IsSetResult set, types 2, 12 and 5 to 7 go to confirmation, and any other type stays on
        // this screen.
        switch (serviceRequest.getServiceTypeID()) {
            case 1:
            case 11:

                // With no product, nothing opens. A product with a non-empty unique ID continues
                // to pickup instructions, and one without must first pass an identifier entry
                // screen.
                if (product != null) {
                    if (!TextUtils.isEmpty(product.getProductUniqueID())) {
                        proceedWithPickupInstructions();
                    } else {
                        // brand 4 has its own serial/IMEI entry screen
                        if (product.getBrandID() == 4) {
                            FragmentNavigator.openFragment(this, SerialIMEIFragment.newInstanceWithBundle("bookRepair", arguments), true);
                        } else {
                            FragmentNavigator.openFragment(this, IMEIFragment.newInstance(arguments), true);
                        }
                    }
                }
                break;
            case 3:
                arguments.putBoolean("IsSetResult", true);
                FragmentNavigator.openFragment(this, IssuesFragment.newInstance(arguments), true);
                break;
            case 2:
            case 12:
                FragmentNavigator.openFragment(this, ConfirmRequestFragment.newInstance(arguments), true);
                break;
            case 5:
            case 6:
            case 7:
                FragmentNavigator.openFragment(this, ConfirmRequestFragment.newInstance(arguments), true);
                break;
            default:
                break;
        }
    }

    public void proceedWithPickupInstructions() {
        // The instructions are serialised with Gson for the log before the null checks below run.
        Logger.d((Object) ("Pickup Instructions : " + new com.google.gson.Gson().toJson(pickupInstructions)));
        // Instructions are shown only when the object and its list exist and the list holds at
        // least one entry; otherwise confirmation opens directly.
        if (pickupInstructions != null && pickupInstructions.getInstructions() != null &&
                pickupInstructions.getInstructions().size() > 0) {
            FragmentNavigator.openFragment(this, PickupInstructionsFragment.newInstance(arguments), true);
        } else {
            FragmentNavigator.openFragment(this, ConfirmRequestFragment.newInstance(arguments), true);
        }
    }

    /**
     * Marks its own layout selected and tints its icon with the accent colour: green when
     * StoreFlags.useGreenAccent is set, otherwise the primary colour. It greys the other two icons
     * and records the type that saveAddress reads.
     */
    @OnClick(R.id.tvAddressTypeHome)
    public void onHomeClick() {
        llAddressTypeHome.setSelected(true);
        llAddressTypeOffice.setSelected(false);
        llAddressTypeOther.setSelected(false);

        if (StoreFlags.useGreenAccent) {
            ivAddressTypeHome.setColorFilter(ContextCompat.getColor(context, R.color.alrelioGreen));
        } else {
            ivAddressTypeHome.setColorFilter(ContextCompat.getColor(context, R.color.colorPrimary));
        }
        ivAddressTypeOffice.setColorFilter(ContextCompat.getColor(context, R.color.general_text));
        ivAddressTypeOther.setColorFilter(ContextCompat.getColor(context, R.color.general_text));
        addressType = "Home";
    }

    /**
     * Same pattern as onHomeClick, with Office selected.
     */
    @OnClick(R.id.tvAddressTypeOffice)
    public void onOfficeClick() {
        llAddressTypeHome.setSelected(false);
        llAddressTypeOffice.setSelected(true);
        llAddressTypeOther.setSelected(false);

        ivAddressTypeHome.setColorFilter(ContextCompat.getColor(context, R.color.general_text));
        if (StoreFlags.useGreenAccent) {
            ivAddressTypeOffice.setColorFilter(ContextCompat.getColor(context, R.color.alrelioGreen));
        } else {
            ivAddressTypeOffice.setColorFilter(ContextCompat.getColor(context, R.color.colorPrimary));
        }
        ivAddressTypeOther.setColorFilter(ContextCompat.getColor(context, R.color.general_text));
        addressType = "Office";
    }

    /**
     * Same pattern, with Other selected. showProgress also applies this as the default when the
     * request has no type.
     */
    @OnClick(R.id.tvAddressTypeOther)
    public void onOtherClick() {
        llAddressTypeHome.setSelected(false);
        llAddressTypeOffice.setSelected(false);
        llAddressTypeOther.setSelected(true);
        ivAddressTypeHome.setColorFilter(ContextCompat.getColor(context, R.color.general_text));
        ivAddressTypeOffice.setColorFilter(ContextCompat.getColor(context, R.color.general_text));
        if (StoreFlags.useGreenAccent) {
            ivAddressTypeOther.setColorFilter(ContextCompat.getColor(context, R.color.alrelioGreen));
        } else {
            ivAddressTypeOther.setColorFilter(ContextCompat.getColor(context, R.color.colorPrimary));
        }
        addressType = "Other";
    }
}
