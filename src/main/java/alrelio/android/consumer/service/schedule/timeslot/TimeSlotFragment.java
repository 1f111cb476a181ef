/*
 * Lets the user pick a date and a time slot for a service request, then either hands the updated
 * request to the next booking screen or, in reschedule mode, asks for a reason and submits a
 * reschedule. onViewCreated reads the product, request, pickup instructions and reschedule flag
 * from the argument bundle and creates the presenter. The fragment calls the presenter's
 * getTimeSlots, getRescheduledTimeSlots and reschedule, and the contract callbacks such as
 * showTimeSlots and showRescheduleResult render what comes back. Loaded dates fill a date grid
 * whose selected date supplies the slot grid, and the selected slot decides whether the schedule
 * button is shown. The same argument bundle is updated in place and passed to whichever fragment
 * comes next, so later screens see the chosen schedule.
 */
package alrelio.android.consumer.service.schedule.timeslot;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.flipboard.bottomsheet.BottomSheetLayout;
import com.google.gson.Gson;
import com.orhanobut.logger.Logger;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import oneplus.consumer.store.R;
import rx.functions.Action1;
import alrelio.android.consumer.ServiceLocator;
import alrelio.android.consumer.addDevice.gsx.SerialIMEIFragment;
import alrelio.android.consumer.common.BaseFragment;
import alrelio.android.consumer.data.models.ConsumerProduct;
import alrelio.android.consumer.service.issues.addIssue.IssuesFragment;
import alrelio.android.consumer.service.models.schedule.ScheduleDate;
import alrelio.android.consumer.service.models.schedule.TimeSlot;
import alrelio.android.consumer.service.models.serviceRequests.ConsumerServiceRequest;
import alrelio.android.consumer.service.models.serviceRequests.PickupInstructions;
import alrelio.android.consumer.service.models.serviceRequests.RescheduleRequest;
import alrelio.android.consumer.service.schedule.ScheduleActivity;
import alrelio.android.consumer.service.schedule.address.AddressFragment;
import alrelio.android.consumer.service.schedule.confirm.ConfirmRequestFragment;
import alrelio.android.consumer.service.schedule.imei.IMEIFragment;
import alrelio.android.consumer.service.schedule.instructions.PickupInstructionsFragment;
import alrelio.android.consumer.service.schedule.timeslot.adapter.ScheduleDateAdapter;
import alrelio.android.consumer.service.schedule.timeslot.adapter.TimeSlotAdapter;
import alrelio.android.consumer.util.CleverTapTracker;
import alrelio.android.consumer.util.DateUtils2;
import alrelio.android.consumer.util.FragmentNavigator;
import alrelio.android.consumer.util.EventBus;
import alrelio.android.consumer.util.StringUtils;

/**
 * Implements the time-slot contract's view; the presenter reference arrives only through
 * setPresenter, so every presenter call here relies on that having happened first.
 */
public class TimeSlotFragment extends BaseFragment implements TimeSlotContract.View2 {

    @BindView(R.id.rvDateSelect)
    RecyclerView rvDateSelect;
    @BindView(R.id.rvSlotSelect)
    RecyclerView rvSlotSelect;
    @BindView(R.id.rlLoader)
    RelativeLayout rlLoader;
    @BindView(R.id.btnSchedule)
    Button btnSchedule;
    @BindView(R.id.llChooseDay)
    LinearLayout llChooseDay;
    @BindView(R.id.llPreferredTimeSlot)
    LinearLayout llPreferredTimeSlot;
    @BindView(R.id.tvServiceAddress)
    TextView tvServiceAddress;
    @BindView(R.id.tvPreferredTime)
    TextView tvPreferredTime;
    @BindView(R.id.tvSingleTime)
    TextView tvSingleTime;
    @BindView(R.id.tvServiceCenterDisclaimer)
    TextView tvServiceCenterDisclaimer;

    private ScheduleDateAdapter dateAdapter;
    private TimeSlotAdapter slotAdapter;
    /**
     * Set by showTimeSlots and kept across callbacks, so a later showProgress can rebuild both
     * grids without a new request.
     */
    private ArrayList<ScheduleDate> scheduleDates;
    /**
     * Slots of the currently selected date; updateSingleTimeView reads it to choose between the
     * slot grid and the single-line text.
     */
    private ArrayList<TimeSlot> timeSlots;
    private TimeSlotContract.Presenter presenter;
    /**
     * The fragment's own argument bundle, changed in place (updated request, verified product,
     * IsSetResult flag) and handed unchanged as an object to the next fragment.
     */
    private Bundle arguments;
    private ConsumerProduct product;
    private ConsumerServiceRequest serviceRequest;
    /**
     * Decides in proceedToNextStep whether the instructions screen comes before confirmation.
     */
    private PickupInstructions pickupInstructions;

    /**
     * Formats the selected date with milliseconds and zone offset; the result feeds both the
     * scheduled date-time and the analytics Date field.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.ENGLISH);
    /**
     * Read from the isReschedulable argument; it switches the toolbar title, button text, slot
     * request, analytics screen name and what the schedule button does.
     */
    boolean isReschedule = false;

    /**
     * Expects a bundle carrying ConsumerServiceRequest and optionally ConsumerProduct,
     * PickUpInstructions and isReschedulable; without the request onViewCreated creates no
     * presenter.
     */
    public static TimeSlotFragment newInstance(Bundle arguments) {
        TimeSlotFragment fragment = new TimeSlotFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflated without attaching, since the fragment machinery adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_choose_service_timeslot, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        arguments = getArguments();

        if (arguments != null) {
            Logger.i("Data received in arguments");

            product = arguments.getParcelable("ConsumerProduct");
            serviceRequest = arguments.getParcelable("ConsumerServiceRequest");
            pickupInstructions = arguments.getParcelable("PickUpInstructions");
            // getBoolean returns false when the key is absent, so a bundle without the flag is
            // treated as a normal booking.
            isReschedule = arguments.getBoolean("isReschedulable");

            if (serviceRequest != null) {

                // The new presenter is not stored here; the presenter field is filled only by
                // setPresenter.
                new TimeSlotPresenter(ServiceLocator.createRepository(context), this, ServiceLocator.provideSettings());

                // Toolbar title by service type: 1, 9 and 11 get the Pickup titles, 2, 12 and 13
                // the appointment titles, 3, 5, 6 and 7 the Request titles; any other type leaves
                // the title unset here.
                switch (serviceRequest.getServiceTypeID()) {
                    case 1:
                    case 9:
                    case 11:
                        if (isReschedule)
                            setupToolbarTinted("Reschedule Pickup", R.color.toolbar_text, R.color.toolbar, R.drawable.ic_back, false);
                        else
                            setupToolbarTinted("Schedule Pickup", R.color.toolbar_text, R.color.toolbar, R.drawable.ic_back, false);
                        break;
                    case 2:
                    case 12:
                    case 13:
                        if (isReschedule)
                            setupToolbarTinted("Reschedule Request", R.color.toolbar_text, R.color.toolbar, R.drawable.ic_back, false);
                        else
                            setupToolbarTinted("Set Appointment", R.color.toolbar_text, R.color.toolbar, R.drawable.ic_back, false);
                        break;
                    case 3:
                    case 5:
                    case 6:
                    case 7:
                        if (isReschedule)
                            setupToolbarTinted("Reschedule Request", R.color.toolbar_text, R.color.toolbar, R.drawable.ic_back, false);
                        else
                            setupToolbarTinted("Schedule Request", R.color.toolbar_text, R.color.toolbar, R.drawable.ic_back, false);
                        break;
                }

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

        // The screen name sent to analytics depends only on the reschedule flag.
        if (isReschedule)
            CleverTapTracker.getInstance(getActivity()).pushScreenViewed("Reschedule","");
        else
            CleverTapTracker.getInstance(getActivity()).pushScreenViewed("Choose Schedule","");
    }

    @Override
    public void setPresenter(TimeSlotContract.Presenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Although named like a loader toggle, this does the initial load: renders the request
     * address, then either rebuilds the grids from cached dates or asks the presenter for slots,
     * and finally subscribes to productVerified.
     */
    @Override
    public void showProgress() {

        if (serviceRequest != null) {
            // Parts are appended only when present, e.g. type Home, address X, landmark Y and
            // zipcode 123456 give <b>Home</b> - X,Y (123456); a zipcode of 0 counts as absent.
            String temp = "";
            if (serviceRequest.getAddressType() != null)
                temp += "<b>" + serviceRequest.getAddressType() + "</b>" + " - ";

            if (serviceRequest.getAddress() != null)
                temp += serviceRequest.getAddress() + ",";

            if (serviceRequest.getLandmark() != null)
                temp += serviceRequest.getLandmark();

            if (serviceRequest.getZipcode() != 0)
                temp += " (" + serviceRequest.getZipcode() + ")";

            tvServiceAddress.setText(StringUtils.fromHtml(temp));
        }

        // Reuse already loaded dates, otherwise request them
        if (scheduleDates != null && scheduleDates.size() != 0) {
            showTimeSlots(scheduleDates);
        } else {

            // Base fields sent for every service type; the type-specific fields below are added
            // only for a normal booking.
            HashMap<String, Object> data = new HashMap<>();
            data.put("ConsumerProductID", serviceRequest.getConsumerProductID());
            data.put("ProductID", serviceRequest.getProductID());
            data.put("ServiceTypeID", serviceRequest.getServiceTypeID());
            data.put("CurrentTime", DateUtils2.getCurrentTime());
            data.put("CurrentDate", DateUtils2.getCurrentDate());

            // A reschedule ignores the map built above and sends its own smaller one through
            // requestRescheduleSlots.
            if (isReschedule) {
                Logger.d("Reschedule Request");
                btnSchedule.setText("Reschedule");
                requestRescheduleSlots();
            } else {
                Logger.d("Normal Request");
                // Extra fields per service type; a type matching no case, such as 9 or 13, sends
                // only the base fields, and cases 3, 6, 7 and 5 all add the same latitude and
                // longitude pair.
                switch (serviceRequest.getServiceTypeID()) {
                    case 1:
                    case 11:
                        data.put("Lat", serviceRequest.getLat());
                        data.put("Lng", serviceRequest.getLng());
                        data.put("PartnerID", serviceRequest.getPartnerID());
                        data.put("PartnerServiceLocationID", serviceRequest.getPartnerServiceLocationID());
                        data.put("DeliveryMode", serviceRequest.getDeliveryMode());
                        data.put("Zipcode", serviceRequest.getZipcode());
                        break;
                    case 2:
                    case 12:
                        data.put("PartnerID", serviceRequest.getPartnerID());
                        data.put("PartnerServiceLocationID", serviceRequest.getPartnerServiceLocationID());
                        break;
                    case 3:
                    case 6:
                    case 7:
                        data.put("Lat", serviceRequest.getLat());
                        data.put("Lng", serviceRequest.getLng());
                        break;
                    case 5:
                        data.put("Lat", serviceRequest.getLat());
                        data.put("Lng", serviceRequest.getLng());
                        break;
                }


                Logger.i("data sent to getTimeSlot : " + new Gson().toJson(data));
                presenter.getTimeSlots(data);
            }

        }

        // Each product posted on productVerified replaces both the held product and the bundle
        // entry, so the unique-ID check in schedule and the next screen use the verified product;
        // payloads that are not a ConsumerProduct are ignored.
        EventBus.subscribe("productVerified", this, new Action1<Object>() {
            @Override
            public void call(Object product) {
                if (product instanceof ConsumerProduct) {
                    Logger.i(((ConsumerProduct) product).getConsumerProductName());
                    TimeSlotFragment.this.product = (ConsumerProduct) product;

                    arguments.remove("ConsumerProduct");
                    arguments.putParcelable("ConsumerProduct", (ConsumerProduct) product);
                }
            }
        });
    }

    @Override
    public void hideProgress() {
        rlLoader.setVisibility(View.GONE);
    }

    @Override
    public void showProgress(String message) {
        // The message is not displayed; only the loader overlay becomes visible.
        rlLoader.setVisibility(View.VISIBLE);
    }

    @Override
    public void showRescheduleResult(String message, final boolean finish) {
        if (isReschedule) {
            showBottomSheetToast(context, message, false, "Ok", new Runnable() {
                @Override
                public void run() {
                    // The cast assumes the host activity is ScheduleActivity.
                    if (finish)
                        ((ScheduleActivity)getActivity()).finishWithResult();
                    else
                        ((BottomSheetLayout) getActivity().findViewById(R.id.bottomsheet)).dismissSheet();
                }
            });

            String date;
            TimeSlot timeSlot;
            // Analytics are pushed only for a finishing result, and only when both adapters exist
            // to supply the chosen date and slot.
            if (finish && dateAdapter != null && slotAdapter != null) {
                date = String.valueOf(dateFormat.format(dateAdapter.getSelectedDate().getDate()));
                timeSlot = slotAdapter.getSelectedSlot();

                HashMap<String, Object> temp = new HashMap<>();
                temp.put("RequestID", serviceRequest.getConsumerServiceRequestID());
                temp.put("Type", "Reschedule");
                temp.put("Date", date);
                // Keeps the first word of the start time plus the whole end time, e.g. 10 AM and 1
                // PM give 10 - 1 PM.
                temp.put("TimeSlot", timeSlot.getStartTime().split(" ")[0] + " - " + timeSlot.getEndTime());
                // Ranks are 1-based: the first date or slot in its grid reports rank 1.
                temp.put("DateRank", dateAdapter.getSelectedPosition() + 1);
                temp.put("TimeRank", slotAdapter.getSelectedPosition() + 1);
                CleverTapTracker.getInstance(getActivity()).pushEvent("Track Menu", temp, false);
            }
        }
    }

    /**
     * Bottom-anchored, full-width dialog that collects the reason a reschedule needs before it is
     * sent to the presenter.
     */
    public void showRescheduleDialog(final RescheduleRequest rescheduleRequest) {
        final Dialog dialog = new Dialog(context, R.style.DialogSlideAnim);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // A transparent window background leaves only the inflated layout's own background
        // visible.
        window.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        dialog.setContentView(R.layout.dailog_with_input_action);
        dialog.setCancelable(true);

        TextView tvTitle = (TextView) dialog.findViewById(R.id.tvTitle);
        final EditText etInput = (EditText) dialog.findViewById(R.id.etInput);
        Button btnNo = (Button) dialog.findViewById(R.id.btnNo);
        final Button btnYes = (Button) dialog.findViewById(R.id.btnYes);

        btnYes.setText("Confirm");
        btnYes.setBackground(ContextCompat.getDrawable(context, R.drawable.light_background_button_filled));
        btnYes.setTextColor(ContextCompat.getColor(context, R.color.white));
        // Starts disabled with the muted style; the watcher below restyles it on every text
        // change.
        btnYes.setEnabled(false);
        tvTitle.setText("Reschedule Request");
        etInput.setHint("Enter reason");
        etInput.setPadding(0, 0, 0, dpToPx(5));

        // Confirm is only enabled once a reason has been entered
        etInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Whitespace-only text counts as non-empty here, so the button enables; the click
                // handler trims and rejects it.
                if (TextUtils.isEmpty(s)) {
                    btnYes.setEnabled(false);
                    btnYes.setBackground(ContextCompat.getDrawable(context, R.drawable.light_background_button_filled));
                    btnYes.setTextColor(ContextCompat.getColor(context, R.color.white));
                } else {
                    btnYes.setEnabled(true);
                    btnYes.setBackground(ContextCompat.getDrawable(context, R.drawable.accent_button_ripple));
                    btnYes.setTextColor(ContextCompat.getColor(context, R.color.colorAccentText));
                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // e.g. a reason of three spaces trims to empty, so the prompt is shown and nothing
                // is submitted.
                String remarks = etInput.getText().toString().trim();
                if (TextUtils.isEmpty(remarks)) {
                    showMessage("Please enter reason for rescheduling", true);
                } else {
                    // The remarks go into the request built in schedule, which already carries the
                    // request ID and the chosen times.
                    rescheduleRequest.setRemarks(remarks);
                    presenter.reschedule(rescheduleRequest);
                    // The keyboard is hidden before dismissal because it was forced open when the
                    // dialog appeared.
                    InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(etInput.getWindowToken(), 0);
                    dialog.dismiss();
                }
            }
        });

        btnNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager) etInput.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(etInput.getWindowToken(), 0);
                dialog.dismiss();
            }
        });

        // Outside touches do not close the dialog, while setCancelable(true) still lets the back
        // key dismiss it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        etInput.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_FORCED opens the keyboard at once for the focused reason field.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }

    @Override
    public void showEmpty() {
        // No empty-state view exists; this only hides the loader.
        rlLoader.setVisibility(View.GONE);
    }

    @Override
    public void showMessage(String message, boolean force) {
        Logger.d("is Reschedule " + isReschedule);
        // Delegates to BaseFragment.showToast, passing the force flag through.
        showToast(context, message, -1, 0, force);

    }

    @OnClick(R.id.btnSchedule)
    public void schedule() {
        // Nothing happens until both grids exist, i.e. until showTimeSlots and setupTimeSlots have
        // each run with non-empty data.
        if (dateAdapter != null && slotAdapter != null) {
            TimeSlot selectedSlot = slotAdapter.getSelectedSlot();
            String startTime = selectedSlot.getStartTimeVal();
            String endTime = selectedSlot.getEndTimeVal();
            Logger.i("Start Time " + startTime + " End Time " + endTime);

            // A date on the device's current day marks the request Now; any other date marks it
            // Later.
            boolean isToday = android.text.format.DateUtils.isToday(dateAdapter.getSelectedDate().getDate().getTime());
            Logger.i("IS TODAY ===> " + isToday);

            if (isToday) {
                serviceRequest.setServiceRequestType("Now");
            } else {
                serviceRequest.setServiceRequestType("Later");
            }

            // Formatted with the class pattern, then combined with the slot's start value by
            // DateUtils2.toIsoDateTime.
            String date = String.valueOf(dateFormat.format(dateAdapter.getSelectedDate().getDate()));

            serviceRequest.setScheduledDateTime(DateUtils2.toIsoDateTime(date, startTime));
            serviceRequest.setScheduledFromTime(startTime);
            serviceRequest.setScheduledToTime(endTime);

            // The bundle has to hold this updated request because the next fragment reads it from
            // the same bundle.
            arguments.remove("ConsumerServiceRequest");
            arguments.putParcelable("ConsumerServiceRequest", serviceRequest);

            // For a reschedule a separate RescheduleRequest with the same times is built, and it
            // is submitted only after a reason is entered in the dialog.
            if (isReschedule) {
                RescheduleRequest rescheduleRequest = new RescheduleRequest();
                rescheduleRequest.setConsumerServiceRequestId(serviceRequest.getConsumerServiceRequestID());
                rescheduleRequest.setScheduledDateTime(DateUtils2.toIsoDateTime(String.valueOf(dateFormat.format(dateAdapter.getSelectedDate().getDate())), startTime));
                rescheduleRequest.setScheduledFromTime(startTime);
                rescheduleRequest.setScheduledToTime(endTime);
                showRescheduleDialog(rescheduleRequest);
            } else {
                Logger.d("Service Type ID : " + serviceRequest.getServiceTypeID());
                // Next screen by service type; a type with no case here, such as 9 or 13,
                // navigates nowhere, yet the analytics event below is still pushed.
                switch (serviceRequest.getServiceTypeID()) {
                    case 1:
                    case 11:
                        // A favourite-location ID of 0 sends the user to the address step first.
                        if (serviceRequest.getConsumerFavouriteLocationID() == 0) {
                            FragmentNavigator.navigateTo(this, AddressFragment.newInstance(arguments), true);
                        } else {
                            // With a saved location, a product lacking a unique ID goes to an
                            // identifier screen (brand 4 uses the serial/IMEI variant), otherwise
                            // to proceedToNextStep; a null product leads nowhere.
                            if (product != null) {
                                if (TextUtils.isEmpty(product.getProductUniqueID())) {
                                    if (product.getBrandID() == 4) { //GSX
                                        FragmentNavigator.navigateTo(this, SerialIMEIFragment.newInstanceWithBundle("bookRepair", arguments), true);
                                    } else {
                                        FragmentNavigator.navigateTo(this, IMEIFragment.newInstance(arguments), true);
                                    }
                                } else {
                                    proceedToNextStep();
                                }
                            }
                        }
                        break;
                    case 2:
                    case 12:
                        // Types 2 and 12 skip the address check and go straight to confirmation.
                        FragmentNavigator.navigateTo(this, ConfirmRequestFragment.newInstance(arguments), true);
                        break;
                    case 3:
                        if (serviceRequest.getConsumerFavouriteLocationID() == 0) {
                            FragmentNavigator.navigateTo(this, AddressFragment.newInstance(arguments), true);
                        } else {
                            // Stored in the shared bundle, so IssuesFragment and every screen
                            // after it receive the flag.
                            arguments.putBoolean("IsSetResult", true);
                            FragmentNavigator.navigateTo(this, IssuesFragment.newInstance(arguments), true);
                        }
                        break;
                    // Types 5, 6 and 7 take the same path: the address step when the location ID
                    // is 0, confirmation otherwise.
                    case 5:
                        if (serviceRequest.getConsumerFavouriteLocationID() == 0) {
                            FragmentNavigator.navigateTo(this, AddressFragment.newInstance(arguments), true);
                        } else {
                            FragmentNavigator.navigateTo(this, ConfirmRequestFragment.newInstance(arguments), true);
                        }

                        break;
                    case 6:
                        if (serviceRequest.getConsumerFavouriteLocationID() == 0) {
                            FragmentNavigator.navigateTo(this, AddressFragment.newInstance(arguments), true);
                        } else {
                            FragmentNavigator.navigateTo(this, ConfirmRequestFragment.newInstance(arguments), true);
                        }
                        break;
                    case 7:
                        if (serviceRequest.getConsumerFavouriteLocationID() == 0) {
                            FragmentNavigator.navigateTo(this, AddressFragment.newInstance(arguments), true);
                        } else {
                            FragmentNavigator.navigateTo(this, ConfirmRequestFragment.newInstance(arguments), true);
                        }
                        break;
                }

                // Analytics for a new booking are pushed here; for a reschedule they are pushed in
                // showRescheduleResult only when it finishes.
                HashMap<String, Object> temp = new HashMap<>();
                temp.put("Date", date);
                temp.put("TimeSlot", selectedSlot.getStartTime().split(" ")[0] + " - " + selectedSlot.getEndTime());
                temp.put("DateRank", dateAdapter.getSelectedPosition() + 1);
                temp.put("TimeRank", slotAdapter.getSelectedPosition() + 1);
                CleverTapTracker.getInstance(getActivity()).pushEvent("Choose Schedule", temp, false);

            }
        } else {
            Logger.e("Something wrong with adapters");
        }
    }

    /**
     * Adds the pickup instructions screen only when at least one instruction exists; null
     * instructions or an empty list go straight to confirmation.
     */
    public void proceedToNextStep() {
        Logger.d("Pickup Instructions : " + new Gson().toJson(pickupInstructions));

        if (pickupInstructions != null && pickupInstructions.getInstructions() != null && pickupInstructions.getInstructions().size() > 0) {
            FragmentNavigator.navigateTo(this, PickupInstructionsFragment.newInstance(arguments), true);
        } else {
            FragmentNavigator.navigateTo(this, ConfirmRequestFragment.newInstance(arguments), true);
        }
    }


    @Override
    public void showTimeSlots(ArrayList<ScheduleDate> items) {

        scheduleDates = items;

        Logger.d("setting up dates for consumerServiceRequest : " + (scheduleDates != null ? scheduleDates.size() : 0));

        // Only type 2 shows the disclaimer; type 12 does not.
        if(serviceRequest.getServiceTypeID() == 2){
            tvServiceCenterDisclaimer.setVisibility(View.VISIBLE);
        }

        if (scheduleDates != null && scheduleDates.size() > 0) {
            llChooseDay.setVisibility(View.VISIBLE);

            // Three columns, so e.g. seven dates lay out as rows of 3, 3 and 1.
            GridLayoutManager layoutManager = new GridLayoutManager(context, 3);
            dateAdapter = new ScheduleDateAdapter(scheduleDates);

            dateAdapter.setOnDateClickListener(new ScheduleDateAdapter.OnDateClickListener() {
                @Override
                public void onDateClick(View view, int position) {
                    // If no slotAdapter exists yet, setupTimeSlots creates it for this date;
                    // otherwise a date click only swaps the slot list inside it.
                    timeSlots = dateAdapter.getSelectedDate().getSlots();

                    if (slotAdapter == null) {
                        setupTimeSlots(timeSlots);
                        return;
                    }

                    slotAdapter.setSlots(timeSlots);

                    updateSingleTimeView();

                    // Button visibility follows whether the slot the adapter reports as selected
                    // is active after the swap.
                    if (slotAdapter.getSelectedSlot().isActive())
                        btnSchedule.setVisibility(View.VISIBLE);
                    else
                        btnSchedule.setVisibility(View.GONE);
                }
            });

            rvDateSelect.setLayoutManager(layoutManager);
            rvDateSelect.setAdapter(dateAdapter);
            rvDateSelect.setItemAnimator(new DefaultItemAnimator());

            // The adapter's initially selected date supplies the first slot list.
            timeSlots = dateAdapter.getSelectedDate().getSlots();
            setupTimeSlots(timeSlots);

        } else {
            Logger.e("ScheduleDates not available");
        }
    }

    // With a single slot, show it as text instead of the slot grid
    void updateSingleTimeView() {

        // Resets to grid mode first, so a date with several or no slots undoes an earlier
        // single-slot layout.
        tvPreferredTime.setVisibility(View.VISIBLE);
        rvSlotSelect.setVisibility(View.VISIBLE);
        tvSingleTime.setVisibility(View.GONE);

        // Exactly one slot, e.g. 10 AM to 1 PM for type 2, hides the grid and shows Visit between
        // 10 AM - 1 PM.
        if (timeSlots != null && timeSlots.size() == 1) {
            TimeSlot slot = timeSlots.get(0);
            tvPreferredTime.setVisibility(View.GONE);
            rvSlotSelect.setVisibility(View.GONE);
            tvSingleTime.setVisibility(View.VISIBLE);
            // A type outside the listed cases keeps whatever text tvSingleTime already held.
            switch (serviceRequest.getServiceTypeID()) {
                case 1:
                case 11:
                    tvSingleTime.setText("Logistics agent will arrive between \n" + slot.getStartTime() + " - " + slot.getEndTime());
                    break;
                case 2:
                case 12:
                    tvSingleTime.setText("Visit between " + slot.getStartTime() + " - " + slot.getEndTime());

                    break;
                case 3:
                case 5:
                case 6:
                case 7:
                    tvSingleTime.setText("Engineer will arrive between \n" + slot.getStartTime() + " - " + slot.getEndTime());
                    break;
            }
        }
    }

    /**
     * Builds a fresh slot adapter and grid for the given slots and sets the schedule button from
     * the selected slot; with null or empty input nothing is built and slotAdapter keeps its
     * previous value.
     */
    public void setupTimeSlots(ArrayList<TimeSlot> scheduleDate) {

        Logger.d("setting up timeSlots for scheduleDate : " + (scheduleDate != null ? scheduleDate.size() : 0));

        if (scheduleDate != null && scheduleDate.size() > 0) {
            tvSingleTime.setVisibility(View.GONE);
            llPreferredTimeSlot.setVisibility(View.VISIBLE);
            GridLayoutManager layoutManager = new GridLayoutManager(context, 3);
            // Replaces any previous adapter; later date clicks reuse this one through setSlots
            // instead of calling here again.
            slotAdapter = new TimeSlotAdapter(scheduleDate);
            slotAdapter.setOnSlotClickListener(new TimeSlotAdapter.OnSlotClickListener() {
                @Override
                public void onSlotClick(View view, int position) {
                    if (slotAdapter.getSelectedSlot().isActive())
                        btnSchedule.setVisibility(View.VISIBLE);
                    else
                        btnSchedule.setVisibility(View.GONE);
                }
            });

            // Initial state: the button shows only if the slot selected by default is active.
            if (slotAdapter.getSelectedSlot().isActive())
                btnSchedule.setVisibility(View.VISIBLE);
            else
                btnSchedule.setVisibility(View.GONE);

            rvSlotSelect.setVisibility(View.VISIBLE);

            rvSlotSelect.setLayoutManager(layoutManager);
            // Fixed size lets the RecyclerView skip relayout of itself when only its items change.
            rvSlotSelect.setHasFixedSize(true);
            rvSlotSelect.setAdapter(slotAdapter);
            rvSlotSelect.setItemAnimator(new DefaultItemAnimator());

        } else {
            Logger.e("TimeSlots not available");
        }

        // Runs even when no slots were built, restoring grid visibility and clearing any
        // single-slot layout.
        updateSingleTimeView();
    }

    /**
     * Reschedule slots are requested by request ID plus current date and time only, without the
     * location or partner fields used for a new booking.
     */
    private void requestRescheduleSlots() {
        HashMap<String, Object> data = new HashMap<>();
        data.put("ConsumerServiceRequestID", serviceRequest.getConsumerServiceRequestID());
        data.put("CurrentDate", DateUtils2.getCurrentDate());
        data.put("CurrentTime", DateUtils2.getCurrentTime());
        presenter.getRescheduledTimeSlots(data);
    }
}
