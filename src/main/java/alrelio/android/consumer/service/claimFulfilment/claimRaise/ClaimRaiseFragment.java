/*
 * Collects the details of a device-damage claim (date, time, place, description, where the device
 * was kept, damage type, whether it switches on and an optional alternate mobile number) and
 * submits them through the ClaimRaiseContract presenter. When the presenter calls showProgress,
 * the input listeners are attached and damage types are requested, and onDamageLoaded then decides
 * whether an attachment lookup runs, which can clear requiresInvoice. Text edits, date and time
 * picks, the Yes/No toggles and damage-type taps each call updateNextButton, which shows Next only
 * when all checks pass and Yes or No is chosen. Next runs validateForm and may first update the
 * consumer profile with the alternate number. It then either passes the built claim body to
 * UploadInvoiceFragment while requiresInvoice is true, or raises the claim directly and ends in
 * onClaimCreated, which opens RaiseRequestResponseActivity.
 */
package alrelio.android.consumer.service.claimFulfilment.claimRaise;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.flipboard.bottomsheet.BottomSheetLayout;
import com.orhanobut.hawk.Hawk;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

import oneplus.consumer.store.R;
import alrelio.android.consumer.ServiceLocator;
import alrelio.android.consumer.common.BaseFragment;
import alrelio.android.consumer.data.models.AttachFile;
import alrelio.android.consumer.data.models.Consumer;
import alrelio.android.consumer.data.models.ConsumerProduct;
import alrelio.android.consumer.data.models.ProductDetails;
import alrelio.android.consumer.insurance.planPurchase.SelectDateFragment;
import alrelio.android.consumer.service.claimFulfilment.claimRaise.adapter.DamageAdapter;
import alrelio.android.consumer.service.models.claimFulfilment.ConsumerClaimRequest;
import alrelio.android.consumer.service.models.claimFulfilment.DamageResponse;
import alrelio.android.consumer.service.raiseRequestResponse.RaiseRequestResponseActivity;
import alrelio.android.consumer.util.AppUtils;
import alrelio.android.consumer.util.CleverTapTracker;
import alrelio.android.consumer.util.DateUtils2;
import alrelio.android.consumer.util.FragmentNavigator;
import alrelio.android.consumer.util.LinedEditText;
import alrelio.android.consumer.util.betterAdapters.PositionClickListener;

/**
 * Serves as the view side of ClaimRaiseContract through the interface named ClaimPresenter, and as
 * the listener that receives the picker results in onDateSelected and onTimeSelected.
 */
public class ClaimRaiseFragment extends BaseFragment implements SelectDateFragment.DateSelectionListener, SelectTimeFragment.TimeSelectionListener, ClaimRaiseContract.ClaimPresenter {

    @BindView(R.id.rlClaimForm)
    RelativeLayout rlClaimForm;
    @BindView(R.id.rlDamageType)
    RelativeLayout rlDamageType;
    @BindView(R.id.rlDateOfDamage)
    RelativeLayout rlDateOfDamage;
    @BindView(R.id.rlTimeOfDamage)
    RelativeLayout rlTimeOfDamage;
    @BindView(R.id.btnYes)
    TextView btnYes;
    @BindView(R.id.btnNo)
    TextView btnNo;
    @BindView(R.id.rlPlaceOfDamage)
    RelativeLayout rlPlaceOfDamage;
    @BindView(R.id.rlDescriptionOfDamage)
    RelativeLayout rlDescriptionOfDamage;
    @BindView(R.id.rlLocationOfDevice)
    RelativeLayout rlLocationOfDevice;
    @BindView(R.id.btnNext)
    Button btnNext;
    @BindView(R.id.etPlaceOfDamage)
    EditText etPlaceOfDamage;
    @BindView(R.id.etDetailsOfDamage)
    LinedEditText etDetailsOfDamage;
    @BindView(R.id.etLocationOfDevice)
    EditText etLocationOfDevice;
    @BindView(R.id.rlLoader)
    RelativeLayout rlLoader;
    @BindView(R.id.svDamageDetails)
    ScrollView svDamageDetails;
    @BindView(R.id.tvDateOfDamage)
    TextView tvDateOfDamage;
    @BindView(R.id.tvTimeOfDamage)
    TextView tvTimeOfDamage;
    @BindView(R.id.tvPlaceOfDamage)
    TextView tvPlaceOfDamage;
    @BindView(R.id.tvLocationOfDevice)
    TextView tvLocationOfDevice;
    @BindView(R.id.tvDetailsOfDamage)
    TextView tvDetailsOfDamage;
    @BindView(R.id.gvDamages)
    GridView gvDamages;
    @BindView(R.id.etAlternateMobileNumber)
    EditText etAlternateMobileNumber;
    @BindView(R.id.llAlternateMobileNumber)
    LinearLayout llAlternateMobileNumber;
    @BindView(R.id.tvAlternateMobileNumberHelper)
    TextView tvAlternateMobileNumberHelper;
    @BindView(R.id.rlDeviceSwitchingOn)
    RelativeLayout rlDeviceSwitchingOn;
    @BindView(R.id.ivDateOfDamage)
    ImageView ivDateOfDamage;
    @BindView(R.id.ivTimeOfDamage)
    ImageView ivTimeOfDamage;

    /**
     * Form state is kept on the fragment instance, not in the views. incidentDate holds the
     * timestamp string built by onDateSelected, later merged with the time, and timeOfDamage holds
     * HH:mm:ss. Because these outlive a view, showProgress writes them back into the labels.
     */
    private String incidentDate, timeOfDamage, placeOfDamage, detailsOfDamage, locationOfDevice, serviceCategory, alternateMobileNumber;
    /**
     * This is the fragment's own argument Bundle; submitClaim adds the claim summary keys to this
     * same Bundle and hands it to UploadInvoiceFragment.
     */
    private Bundle arguments;
    private DamageAdapter damageAdapter;
    /**
     * Assigned only in setPresenter, and it stays null when onViewCreated found the product data
     * missing.
     */
    private ClaimRaiseContract.ClaimApi presenter;
    private ConsumerProduct consumerProduct;
    /**
     * Holds the attachments reported by loadAttachments; only their count is read, in
     * onAttachmentsLoaded.
     */
    private ArrayList<AttachFile> attachFiles;
    private ProductDetails productDetails;
    /**
     * Starts true, so the flow goes through the invoice upload step unless productDetails or
     * onAttachmentsLoaded clears it.
     */
    private boolean requiresInvoice = true;
    /**
     * Index of the damage-type grid item last tapped, or -1 when none is chosen; kept so that a
     * new adapter built in onDamageLoaded can reselect it.
     */
    private int selectedDamageIndex = -1;

    /**
     * Expects ConsumerProduct and SelectedProductDetails parcelables and a ServiceCategory string
     * in args, which onViewCreated reads back.
     */
    public static ClaimRaiseFragment newInstance(Bundle args) {
        ClaimRaiseFragment fragment = new ClaimRaiseFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_claim_raise, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setupToolbarTinted("Damage Details", R.color.toolbar_text, R.color.toolbar, R.drawable.ic_back, false);

        arguments = getArguments();
        if (arguments != null) {
            consumerProduct = arguments.getParcelable("ConsumerProduct");
            productDetails = arguments.getParcelable("SelectedProductDetails");
            serviceCategory = arguments.getString("ServiceCategory");

            // Both parcelables are needed, because submitClaim and fetchInvoiceRequirement read
            // consumerProduct and productDetails; the presenter is built only when both are
            // present.
            if (consumerProduct == null || productDetails == null) {
                Logger.e("consumerProduct or productDetails not available");
            } else {
                // The new presenter is not stored here; the presenter field is assigned only in
                // setPresenter.
                new ClaimRaiseRequestPresenter(
                        ServiceLocator.createRepository(context),
                        this,
                        ServiceLocator.provideSettings()
                );
            }
        } else {
            Logger.e("data not received");
        }

        // The description's ruled lines start in the normal underline color; the focus listener
        // turns them red when the description is too short.
        etDetailsOfDamage.setLineColor(ContextCompat.getColor(context, R.color.editTextFocusUnderline), false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A screen view is recorded on every resume, not only the first time the fragment is
        // shown.
        CleverTapTracker.getInstance(getActivity()).pushScreenViewed("Claim Raise", "");
    }

    @Override
    public void onDestroyView() {
        // Calls execute on the presenter before the view is torn down. The null guard covers the
        // case where arguments were missing and no presenter was created.
        if (presenter != null) {
            presenter.execute();
        }
        super.onDestroyView();
    }

    @Override
    public void setPresenter(ClaimRaiseContract.ClaimApi claimApi) {
        this.presenter = claimApi;
    }

    @Override
    public void showProgress() {

        // Each text field gets the shared watcher, so every keystroke re-evaluates Next. It also
        // gets the shared focus listener, which validates the field when focus leaves it.
        etPlaceOfDamage.addTextChangedListener(validationWatcher);
        etPlaceOfDamage.setOnFocusChangeListener(focusChangeListener);

        etDetailsOfDamage.addTextChangedListener(validationWatcher);
        etDetailsOfDamage.setOnFocusChangeListener(focusChangeListener);

        etLocationOfDevice.addTextChangedListener(validationWatcher);
        etLocationOfDevice.setOnFocusChangeListener(focusChangeListener);

        etAlternateMobileNumber.addTextChangedListener(validationWatcher);
        etAlternateMobileNumber.setOnFocusChangeListener(focusChangeListener);

        // Date and time survive in fields, so when the view is rebuilt the labels are refilled
        // from them; incidentDate is reformatted to dd MMM, yyyy for display.
        if(!TextUtils.isEmpty(incidentDate)){
            String normalizedIncidentDate = DateUtils2.convertDate(incidentDate, "dd MMM, yyyy");
            tvDateOfDamage.setText(normalizedIncidentDate);
        }

        if(!TextUtils.isEmpty(timeOfDamage)){
            tvTimeOfDamage.setText(DateUtils2.normalizeDate(timeOfDamage));
        }
        // A second watcher on the description, which keeps the remaining-characters hint below it
        // up to date.
        etDetailsOfDamage.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                updateNextButton();

                String detailsText = s.toString().trim();
                // Despite its name, charactersLeft is the trimmed length, and count100 is how many
                // more characters are needed. For example, 40 characters give count100 = 60 and
                // the hint (60 characters remaining). Empty or all-space text gives 100 and the
                // (min 100 characters) wording, and 100 or more characters show 0 remaining.
                int charactersLeft = detailsText.length();
                String txtMessage;

                if (charactersLeft <= 100) {
                    int count100 = 100 - charactersLeft;
                    String prefix = "Please mention in detail how was your device damaged ";
                    if (count100 == 100) {
                        txtMessage = prefix + "(min " + ((count100 <= 0) ? 0 : count100) + " characters)*";
                    } else {
                        txtMessage = prefix + "(" + ((count100 <= 0) ? 0 : count100) + " characters remaining)*";
                    }
                } else {
                    txtMessage = "Please mention in detail how was your device damaged (0 characters remaining)*";
                }

                tvDetailsOfDamage.setText(txtMessage);
            }

            @Override
            public void afterTextChanged(Editable s) {

                // remove the last newline
                for (int i = s.length() - 1; i >= 0; i--) {
                    // Deleting here changes the Editable, which calls afterTextChanged again. Each
                    // pass therefore strips the last remaining newline until none are left, so
                    // both typed and pasted line breaks end up removed.
                    if (s.charAt(i) == '\n') {
                        s.delete(i, i + 1);
                        break;
                    }
                }
            }
        });
        // Damage types are requested only after the listeners are in place; the reply arrives in
        // onDamageLoaded.
        fetchDamageTypes();
    }

    @Override
    public void hideProgress() {
        // Covers the form with the loader; showEmpty reverses this.
        rlLoader.setVisibility(View.VISIBLE);
        rlClaimForm.setVisibility(View.GONE);
    }

    @Override
    public void showEmpty() {
        hideLoading();
        rlLoader.setVisibility(View.GONE);
        rlClaimForm.setVisibility(View.VISIBLE);
    }

    @Override
    public void showMessage(String message, boolean isError) {
        showToast(context, message, -1, 0, isError);
    }

    @Override
    public void showLoading(String message) {
        showLoading(context, message, false);
    }

    public void fetchDamageTypes() {
        // The damage-type request is keyed only by the consumer id.
        HashMap<String, Object> body = new HashMap<>();
        body.put("ConsumerID", getConsumerId());
        presenter.loadDamageTypes(body);
    }

    @Override
    public void onDamageLoaded(ArrayList<DamageResponse> damageResponses) {
        // On a first load with a null or empty list, no adapter is set, so damageAdapter stays
        // null and updateNextButton keeps Next hidden.
        if (damageResponses != null && damageResponses.size() > 0) {
            damageAdapter = new DamageAdapter(damageResponses, new PositionClickListener() {
                @Override
                public void onItemClick(View view, Object item, int position) {
                    // Only the index is recorded here; updateNextButton reads the selection back
                    // from the adapter.
                    selectedDamageIndex = position;
                    updateNextButton();
                }
            });

            // Reapplies an earlier choice when the types are loaded again, so a reload does not
            // lose the selected damage type.
            if(selectedDamageIndex != -1){
                damageAdapter.setSelectedPosition(selectedDamageIndex);
            }

            gvDamages.setAdapter(damageAdapter);
        }

        // A product flagged as not needing an invoice skips both the attachment lookup and the
        // upload step. Otherwise the lookup decides.
        if (productDetails == null || productDetails.isRequiresInvoiceForClaim()) {
            fetchInvoiceRequirement();
        } else {
            requiresInvoice = false;
        }
    }

    public void fetchInvoiceRequirement() {
        HashMap<String, Object> body = new HashMap<>();
        // Existing attachments are looked up by the consumer product id.
        body.put("ConsumerProductID", consumerProduct.getConsumerProductID());
        presenter.loadAttachments(body);
    }

    @Override
    public void onAttachmentsLoaded(final ArrayList<AttachFile> attachFiles) {
        this.attachFiles = attachFiles;

        // Any file at all clears requiresInvoice, so submitClaim raises the claim directly. With
        // zero files the flag keeps its value.
        int numberOfFiles = this.attachFiles.size();

        if (numberOfFiles > 0) {
            requiresInvoice = false;
        }

    }

    /**
     * Shared by all four text fields; only onTextChanged does any work.
     */
    TextWatcher validationWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            updateNextButton();
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    View.OnFocusChangeListener focusChangeListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // While the activity is finishing, focus changes trigger no validation or toast.
            if (getActivity().isFinishing()) {
                return;
            } else {
                // Each branch checks the field's own hasFocus. Errors therefore appear only when
                // focus leaves the field, and on focus gain the normal background or line color is
                // restored.
                switch (v.getId()) {
                    case R.id.etAlternateMobileNumber:
                        String mobileNumber = etAlternateMobileNumber.getText().toString().trim();
                        // An empty field (the number is optional) or exactly 10 characters after
                        // trimming is accepted; any other length is flagged when focus leaves.
                        if (mobileNumber.length() == 0 || mobileNumber.length() == 10) {

                        } else {
                            if (!etAlternateMobileNumber.hasFocus()) {
                                etAlternateMobileNumber.setBackground(ContextCompat.getDrawable(context, R.drawable.edit_bg_error));
                                showMessage("Please provide correct mobile number", true);
                            } else {
                                etAlternateMobileNumber.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_edit_text_selector));
                            }
                        }
                        break;

                    case R.id.etDetailsOfDamage:
                        // This check uses the untrimmed length, while the hint and
                        // updateNextButton use the trimmed one, so trailing spaces count here.
                        String details = etDetailsOfDamage.getText().toString();
                        if (details.length() < 100) {
                            if (!etDetailsOfDamage.hasFocus()) {
                                etDetailsOfDamage.setLineColor(ContextCompat.getColor(context, R.color.errorRed), true);
                                showMessage("Please provide enough description", true);
                            } else {
                                etDetailsOfDamage.setLineColor(ContextCompat.getColor(context, R.color.editTextFocusUnderline), false);
                            }
                        } else {
                            etDetailsOfDamage.setLineColor(ContextCompat.getColor(context, R.color.editTextFocusUnderline), false);
                        }
                        break;

                    case R.id.etPlaceOfDamage:
                        String place = etPlaceOfDamage.getText().toString().trim();
                        // Fewer than 3 trimmed characters, the same minimum updateNextButton
                        // applies, marks the field when focus leaves it.
                        if (place.length() < 3) {
                            if (!etPlaceOfDamage.hasFocus()) {
                                etPlaceOfDamage.setBackground(ContextCompat.getDrawable(context, R.drawable.edit_bg_error));
                                showMessage("Please provide minimum 3 characters", true);
                            } else {
                                etPlaceOfDamage.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_edit_text_selector));
                            }
                        }
                        break;

                    case R.id.etLocationOfDevice:
                        String location = etLocationOfDevice.getText().toString().trim();
                        // Same 3-character minimum as the place field, applied to where the device
                        // was kept.
                        if (location.length() < 3) {
                            if (!etLocationOfDevice.hasFocus()) {
                                etLocationOfDevice.setBackground(ContextCompat.getDrawable(context, R.drawable.edit_bg_error));
                                showMessage("Please provide minimum 3 characters", true);
                            } else {
                                etLocationOfDevice.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_edit_text_selector));
                            }
                        }
                        break;
                }
            }
        }
    };

    @Override
    public void onDateSelected(Calendar calendar) {
        // Calendar months are zero-based, hence month + 1, and both month and day are zero-padded.
        // For example, month index 2 and day 7 become 03 and 07, giving year-03-07T00:00:00.000Z
        // when no time has been chosen.
        int month = calendar.get(Calendar.MONTH);
        int date = calendar.get(Calendar.DAY_OF_MONTH);
        int year = calendar.get(Calendar.YEAR);

        String dateFormat;

        if ((month + 1) <= 9) {
            dateFormat = "0" + (month + 1);
        } else {
            dateFormat = "" + (month + 1);
        }

        String dateOfDamage;

        if (date <= 9) {
            dateOfDamage = "0" + date;
        } else {
            dateOfDamage = "" + date;
        }

        String dateOfDamageFormat = year + "-" + dateFormat + "-" + dateOfDamage + "T00:00:00.000Z";

        // Once a time is known, it is merged in together with the zone suffix from
        // getGmtTimestamp, and the result is compared with getSyncDate. A later moment is
        // rejected, returning before the label or incidentDate changes. Without a time, no future
        // check happens here.
        if(timeOfDamage!=null && !timeOfDamage.isEmpty()){
            dateOfDamageFormat = year + "-" + dateFormat + "-" + dateOfDamage + "T" + timeOfDamage + ".000" + DateUtils2.getGmtTimestamp();            //timestamp
            String syncDate = DateUtils2.getSyncDate();
            if(DateUtils2.parseDate(dateOfDamageFormat).after(DateUtils2.parseDate(syncDate))){
                showMessage("Can not choose future date time", true);
                return;
            }
        }

        String normalizedDate = DateUtils2.convertDate(dateOfDamageFormat, "dd MMM, yyyy");
        tvDateOfDamage.setText(normalizedDate);

        // Stored only after the checks, so a rejected pick keeps the previous date.
        incidentDate = dateOfDamageFormat;

        updateNextButton();
    }

    @OnClick(R.id.rlDateOfDamage)
    @SuppressWarnings("unused")
    public void showDatePickerBottomSheet() {
        // The picker reports back through onDateSelected because this fragment is passed in as its
        // listener.
        SelectDateFragment.newInstance(this, "Select date of damage").show(getActivity().getSupportFragmentManager(), "selectDate");
    }

    @Override
    public void onTimeSelected(Calendar time) {
        int hour = time.get(Calendar.HOUR_OF_DAY);
        int minute = time.get(Calendar.MINUTE);

        String hourFormat = String.valueOf(hour);
        String minuteFormat = String.valueOf(minute);

        // Zero-pads both parts, so 9:05 becomes 09:05:00.
        if (hour < 10) {
            hourFormat = "0" + hour;
        }

        if (minute < 10) {
            minuteFormat = "0" + minute;
        }

        // If a date is already chosen, toIsoDateTime merges the time into incidentDate, and the
        // combined moment must not be after getSyncDate; a rejection returns before timeOfDamage
        // changes. If no date is chosen yet, the time is only stored, and onDateSelected merges it
        // later.
        if(incidentDate!=null && !incidentDate.isEmpty()){
            String incidentDateTime = DateUtils2.toIsoDateTime(incidentDate, hourFormat + ":" + minuteFormat + ":00");
            String syncDate = DateUtils2.getSyncDate();
            if(DateUtils2.parseDate(incidentDateTime).after(DateUtils2.parseDate(syncDate))){
                showMessage("Can not choose future date time", true);
                return;
            }
            incidentDate = incidentDateTime;
        }
        Logger.d("Incident Date " + incidentDate);

        timeOfDamage = hourFormat + ":" + minuteFormat + ":00";

        tvTimeOfDamage.setText(DateUtils2.normalizeDate(timeOfDamage));

        updateNextButton();
    }

    @OnClick(R.id.rlTimeOfDamage)
    @SuppressWarnings("unused")
    public void showTimePicketBottomSheet() {
        // The result comes back in onTimeSelected.
        SelectTimeFragment.newInstance(this, "Select time of damage").show(getActivity().getSupportFragmentManager(), "selectTime");
    }

    @OnClick(R.id.btnYes)
    @SuppressWarnings("unused")
    public void deviceSwitchingOn() {
        // Yes and No form a two-way toggle, so after the first tap exactly one is selected.
        // submitClaim sends btnYes's state as deviceSwitchOn.
        btnYes.setSelected(true);
        btnNo.setSelected(false);
        updateNextButton();
    }

    @OnClick(R.id.btnNo)
    @SuppressWarnings("unused")
    public void deviceNotSwitchingOn() {
        btnNo.setSelected(true);
        btnYes.setSelected(false);
        updateNextButton();
    }

    /**
     * Runs when Next is tapped. It checks the fields in a fixed order and stops at the first
     * failure with a toast, moving focus to that field when it is a text field. It also refreshes
     * detailsOfDamage, placeOfDamage and locationOfDevice, which submitClaim later sends.
     */
    public boolean validateForm() {
        boolean isFormValidated = true;

        detailsOfDamage = etDetailsOfDamage.getText().toString().trim();
        placeOfDamage = etPlaceOfDamage.getText().toString().trim();
        locationOfDevice = etLocationOfDevice.getText().toString().trim();

        // Only the first missing item is reported; with neither date nor time chosen, only the
        // date message appears.
        if (incidentDate == null) {
            isFormValidated = false;
            showMessage("Please provide date of Damage", true);
        } else if (timeOfDamage == null) {
            isFormValidated = false;
            showMessage("Please provide time of Damage", true);
        } else if (placeOfDamage.isEmpty()) {
            isFormValidated = false;
            showMessage("Please provide place of damage", true);
            etPlaceOfDamage.requestFocus();
        } else if (detailsOfDamage.length() < 100) {
            isFormValidated = false;
            showMessage("Please provide enough description", true);
            etDetailsOfDamage.requestFocus();
        } else if(locationOfDevice.isEmpty()) {
            isFormValidated = false;
            showMessage("Please provide where was device kept at the time of damage", true);
            etLocationOfDevice.requestFocus();
        }else if (damageAdapter.getSelectedPosition() == -1) {
            isFormValidated = false;
            showMessage("Please choose damage Type", true);
        } else if (!btnYes.isSelected() && !btnNo.isSelected()) {
            isFormValidated = false;
            showMessage("Please tell us whether device is switching on", true);
        }

        if (isFormValidated) {
            String incidentDateTimeStamp = DateUtils2.toIsoDateTime(incidentDate, timeOfDamage);
            String syncDate = DateUtils2.getSyncDate();
            if(DateUtils2.parseDate(incidentDateTimeStamp).after(DateUtils2.parseDate(syncDate))){
                showMessage("Can not choose future date time", true);
            }
            Logger.d("All damage details verified");
        }

        return isFormValidated;
    }

    /**
     * Hides Next when any rule fails. The rules are: date and time chosen, place and device
     * location each at least 3 trimmed characters, description at least 100 trimmed characters,
     * alternate number empty or at least 10 characters, damage types loaded, and one type
     * selected.
     */
    public void updateNextButton() {

        detailsOfDamage = etDetailsOfDamage.getText().toString().trim();
        placeOfDamage = etPlaceOfDamage.getText().toString().trim();
        locationOfDevice = etLocationOfDevice.getText().toString().trim();
        alternateMobileNumber = etAlternateMobileNumber.getText().toString().trim();

        if (incidentDate == null
                || timeOfDamage == null
                || placeOfDamage.isEmpty()
                || placeOfDamage.length() < 3
                || detailsOfDamage.length() < 100
                || locationOfDevice.isEmpty()
                || locationOfDevice.length() < 3
                || (alternateMobileNumber.length() > 0 && alternateMobileNumber.length() < 10)
                || damageAdapter == null
                || damageAdapter.getSelectedPosition() == -1
                ) {
            btnNext.setVisibility(View.GONE);
        } else if (btnYes.isSelected() || btnNo.isSelected()) {
            btnNext.setVisibility(View.VISIBLE);
        }
    }

    public void updateConsumerProfile(HashMap<String, Object> body) {
        // The reply comes back in onUserUpdated.
        presenter.updateConsumerProfile(body);
    }

    @Override
    public void onUserUpdated(boolean isSuccess, Consumer consumer) {
        if (isSuccess) {
            // The alternate number is cached in Hawk only after the profile update succeeds, and
            // the claim is submitted only on that success path.
            Hawk.put("ConsumerAltMobile", alternateMobileNumber);
            CleverTapTracker.getInstance(getActivity()).pushProfile(consumer);
            submitClaim();
        } else {
            showMessage("Couldn't raise request", true);
        }
    }

    @Override
    public void onFailure(String errMsg) {
        // Relies on the hosting activity having a BottomSheetLayout with id bottomsheet. The sheet
        // shows errMsg with a single Okay button that dismisses it.
        final BottomSheetLayout bottomSheet = (BottomSheetLayout) getActivity().findViewById(R.id.bottomsheet);
        final View customView = LayoutInflater.from(context).inflate(R.layout.bottomsheet_single_action, bottomSheet, false);

        TextView tvTitle = (TextView) customView.findViewById(R.id.tvBottomSheetTitle);
        TextView tvDescription = (TextView) customView.findViewById(R.id.tvBottomSheetDescription);
        Button btn = (Button) customView.findViewById(R.id.btnDone);

        tvTitle.setVisibility(View.GONE);
        tvDescription.setText(errMsg);
        btn.setText("Okay");

        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomSheet.dismissSheet();
            }
        });

        bottomSheet.showWithSheetView(customView);
    }

    @OnClick(R.id.btnNext)
    @SuppressWarnings("unused")
    public void attemptToRaiseRequest() {
        // Validates first. If an alternate number was typed, the consumer profile is updated
        // before submitting, and submission continues from onUserUpdated; without one, the claim
        // is submitted straight away.
        if (validateForm()) {
            alternateMobileNumber = etAlternateMobileNumber.getText().toString().trim();
            if (!TextUtils.isEmpty(alternateMobileNumber)) {
                HashMap<String, Object> bodyObject = new HashMap<>();
                bodyObject.put("ConsumerID", getConsumerId());
                HashMap<String, Object> updateObj = new HashMap<>();
                updateObj.put("AlternateMobileNo", alternateMobileNumber);

                bodyObject.put("updateObj", updateObj);

                updateConsumerProfile(bodyObject);
            } else {
                Logger.d("Not updating alternate number");
                submitClaim();
            }
        }
    }

    public void submitClaim() {
        // postObject is the claim request body, and claimsObject nests the damage details under
        // consumerServiceRequestDetails. The text values come from the last validateForm run.
        HashMap<String, Object> postObject = new HashMap<>();
        HashMap<String, Object> claimsObject = new HashMap<>();

        postObject.put("ConsumerID", getConsumerId());
        postObject.put("ConsumerProductID", consumerProduct.getConsumerProductID());
        postObject.put("ServiceTypeID", 10);
        postObject.put("Description", detailsOfDamage);
        postObject.put("IncidentDate", incidentDate);

        claimsObject.put("lossDateTime", incidentDate);
        claimsObject.put("damageId", damageAdapter.getSelectedDamage().getId());
        claimsObject.put("descriptionOfLoss", detailsOfDamage);
        claimsObject.put("placeOfDamage", placeOfDamage);
        claimsObject.put("placeOfDevice", locationOfDevice);
        claimsObject.put("deviceSwitchOn", btnYes.isSelected());

        postObject.put("SoldPlanID", productDetails.getSoldPlanID());
        postObject.put("consumerServiceRequestDetails", claimsObject);

        // While requiresInvoice is still true, the claim is not sent from here. The body travels
        // as a Serializable under ClaimRequest, together with display strings for the summary, in
        // the fragment's own argument Bundle to UploadInvoiceFragment.
        if (requiresInvoice) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT,0);

            arguments.putString("Date of Damage", DateUtils2.convertDate(incidentDate, "ddMMyyyy"));
            arguments.putString("Type of Damage", damageAdapter.getSelectedDamage().getDisplayText());
            arguments.putString("Place of Damage", placeOfDamage);
            arguments.putString("Description", detailsOfDamage);
            arguments.putString("Place of Device", locationOfDevice);
            arguments.putString("Device On", btnYes.isSelected() ? "On" : "Off");
            arguments.putSerializable("ClaimRequest", postObject);
            arguments.putBoolean("isPushed", true);
            hideKeyboard();
            FragmentNavigator.showFragment(this, UploadInvoiceFragment.newInstance(arguments), true);

        } else {
            // Otherwise the claim goes straight to the presenter, which answers in onClaimCreated.
            presenter.raiseClaimRequest(postObject);
        }
    }

    @Override
    public void onClaimCreated(ConsumerClaimRequest consumerClaimRequest) {
        int claimsRequestId = consumerClaimRequest.getConsumerServiceRequestID();
        // A request id of 0 is treated as failure.
        if (claimsRequestId != 0) {

            // Two analytics events are sent: first a generic confirm event, then one carrying the
            // same damage summary that submitClaim builds for the upload step.
            HashMap<String, Object> properties = AppUtils.buildProductMap(consumerProduct);
            properties.put("Type", "repair");
            properties.put("Mode", "Claim ");
            CleverTapTracker.getInstance(getActivity()).pushEvent("Confirm Request", properties, false);

            properties = AppUtils.buildProductMap(consumerProduct);
            properties.put("Date of Damage", DateUtils2.convertDate(incidentDate, "ddMMyyyy"));
            properties.put("Type of Damage", damageAdapter.getSelectedDamage().getDisplayText());
            properties.put("Place of Damage", placeOfDamage);
            properties.put("Description", detailsOfDamage);
            properties.put("Place of Device", locationOfDevice);
            properties.put("Device On", btnYes.isSelected() ? "On" : "Off");

            CleverTapTracker.getInstance(getActivity()).pushEvent("Raise Claim Request", properties, false);

            // The new request id is written onto consumerProduct before it is parceled for the
            // next screen.
            consumerProduct.setConsumerServiceRequestID(claimsRequestId);
            Intent intent = new Intent(context, RaiseRequestResponseActivity.class);
            // A fresh Bundle shadows the arguments field, so the fragment's own arguments stay
            // unchanged.
            Bundle arguments = new Bundle();
            arguments.putParcelable("ConsumerProduct", consumerProduct);
            arguments.putParcelable("ConsumerClaimRequest", consumerClaimRequest);
            arguments.putParcelable("SelectedProductDetails", productDetails);
            arguments.putString("ServiceCategory", serviceCategory);
            intent.putExtras(arguments);
            startActivity(intent);
            getActivity().overridePendingTransition(R.anim.slide_up_bottom, R.anim.stay);
            // The activity is finished so that Back from the result screen does not return to this
            // form.
            getActivity().finish();
        } else {
            showMessage("Couldn't raise request", true);
        }
    }

}
