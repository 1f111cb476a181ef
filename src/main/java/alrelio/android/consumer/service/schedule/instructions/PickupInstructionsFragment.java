/*
 * Shows the pickup instructions from the arguments as a checklist and lets the user continue only
 * once the adapter reports every item checked. Tapping a row re-checks that state and moves on at
 * once when all are checked; tapping its link opens the link in WebViewActivity. Moving on goes to
 * ConfirmRequestFragment with the same arguments. It goes there directly when there is no
 * disclaimer, or after the user accepts it in a bottom sheet. With no instructions the continue
 * button is simply shown.
 */
package alrelio.android.consumer.service.schedule.instructions;

import android.os.Bundle;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.flipboard.bottomsheet.BottomSheetLayout;
import com.orhanobut.logger.Logger;

import oneplus.consumer.store.R;
import alrelio.android.consumer.common.BaseFragment;
import alrelio.android.consumer.common.WebViewActivity;
import alrelio.android.consumer.service.models.serviceRequests.PickupInstruction;
import alrelio.android.consumer.service.models.serviceRequests.PickupInstructions;
import alrelio.android.consumer.service.schedule.confirm.ConfirmRequestFragment;
import alrelio.android.consumer.service.schedule.instructions.adapter.PickupInstructionAdapter;
import alrelio.android.consumer.util.FragmentNavigator;
import alrelio.android.consumer.util.betterAdapters.ItemClickListener;

public class PickupInstructionsFragment extends BaseFragment {


    /**
     * Passed on to ConfirmRequestFragment by both ways out of this screen.
     */
    private Bundle arguments;
    /**
     * Set only when the instructions list is non-empty; while it is null or empty, next skips the
     * disclaimer sheet.
     */
    private String disclaimer;

    private PickupInstructionAdapter adapter;

    @BindView(R.id.rvPickupInstructions)
    RecyclerView rvPickupInstructions;

    @BindView(R.id.btnSavePickupInstructions)
    Button btnSavePickupInstructions;

    private PickupInstructions pickupInstructions;

    public static PickupInstructionsFragment newInstance(Bundle bundle) {
        PickupInstructionsFragment fragment = new PickupInstructionsFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

/* LIFECYCLE

*/

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_pickup_instructions, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedinstancestate) {
        super.onViewCreated(view, savedinstancestate);
        String toolbarTitle = "Instructions";
        @ColorRes int toolbarTextColor = R.color.toolbar_text;
        @ColorRes int toolbarColor = R.color.toolbar;
        @DrawableRes int toolbarIcon = R.drawable.ic_back;

        setupToolbar(toolbarTitle, toolbarTextColor, toolbarColor, toolbarIcon);
        arguments = getArguments();

        if (arguments != null) {
            Logger.i("Data received in arguments");
            // On the first view creation the instructions come from the arguments; if the view is
            // created again for the same fragment instance, the field is already set and reused.
            // Either way a null or empty list just reveals the button so the user can still
            // continue.
            if (pickupInstructions == null) {
                pickupInstructions = arguments.getParcelable("PickUpInstructions");

                if (pickupInstructions != null && pickupInstructions.getInstructions() != null && pickupInstructions.getInstructions().size() > 0) {

                    disclaimer = pickupInstructions.getPickupInstructionsDisclaimer();
                    setupRecyclerView();
                    // false only sets the button's visibility and never navigates during setup.
                    updateSaveButton(false);

                } else {
                    btnSavePickupInstructions.setVisibility(View.VISIBLE);
                    Logger.e("Pickup Instructions not available");
                }
            } else if (pickupInstructions.getInstructions() != null && pickupInstructions.getInstructions().size() > 0) {
                Logger.d("Pickup Instructions found");
                disclaimer = pickupInstructions.getPickupInstructionsDisclaimer();
                setupRecyclerView();
                updateSaveButton(false);
            } else {
                btnSavePickupInstructions.setVisibility(View.VISIBLE);
                Logger.e("Pickup Instructions not available");
            }
        } else {
            Logger.e("Data not received in arguments");
        }

    }

    public void setupRecyclerView() {
        // The click listener tells taps apart by the tapped view's id: the row itself or its link
        // text.
        adapter = new PickupInstructionAdapter(context, pickupInstructions.getInstructions(), new ItemClickListener() {
            @Override
            public void onItemClick(View view, Object data) {
                PickupInstruction instruction = (PickupInstruction) data;
                if (view.getId() == R.id.rlInstruction) {
                    // true lets updateSaveButton call next as soon as this tap leaves every item
                    // checked.
                    updateSaveButton(true);
                } else if (view.getId() == R.id.tvInstructionLink) {
                    context.startActivity(WebViewActivity.createIntent(context, instruction.getLink(), "", "Learn More", true, true, false, false));
                    getActivity().overridePendingTransition(R.anim.slide_up_bottom, R.anim.stay);
                }
            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(context);

        rvPickupInstructions.setLayoutManager(layoutManager);
        rvPickupInstructions.setAdapter(adapter);
        rvPickupInstructions.setHasFixedSize(true);
    }

    /**
     * Does nothing until setupRecyclerView has created the adapter. When all items are checked the
     * button is shown and, if startOrderRequest is true, next runs at once; otherwise the button
     * is hidden.
     */
    public void updateSaveButton(boolean startOrderRequest) {
        if (adapter != null) {
            if (adapter.isAllChecked()) {
                btnSavePickupInstructions.setVisibility(View.VISIBLE);
                if (startOrderRequest) {
                    next();
                }

            } else {
                btnSavePickupInstructions.setVisibility(View.GONE);
            }
        }
    }

    public void showDisclaimer() {
        // Only the "I Agree" button navigates; closing the sheet any other way leaves the user on
        // this screen.
        final BottomSheetLayout bottomSheet = (BottomSheetLayout) getActivity().findViewById(R.id.bottomsheet);
        View view;


        view = LayoutInflater.from(context)
                .inflate(R.layout.bottomsheet_single_action, bottomSheet, false);

        TextView tvTitle = (TextView) view.findViewById(R.id.tvBottomSheetTitle);
        TextView tvDescription = (TextView) view.findViewById(R.id.tvBottomSheetDescription);
        Button btnDone = (Button) view.findViewById(R.id.btnDone);
        btnDone.setText("I Agree");

        tvTitle.setText("Disclaimer");

        tvDescription.setText(disclaimer);

        btnDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheet.dismissSheet();
                FragmentNavigator.navigate(PickupInstructionsFragment.this, ConfirmRequestFragment.newInstance(arguments), true);
            }
        });

        bottomSheet.showWithSheetView(view);
    }
/* LOGIC

*/

    @OnClick
    public void next(){

        // TextUtils.isEmpty treats null and empty alike, so instructions without a disclaimer go
        // straight to confirmation. This is reached from the button through the binding class and
        // from updateSaveButton(true).
        if(TextUtils.isEmpty(disclaimer)){
            FragmentNavigator.navigate(this, ConfirmRequestFragment.newInstance(arguments), true);
        } else {
            showDisclaimer();
        }
    }


}
