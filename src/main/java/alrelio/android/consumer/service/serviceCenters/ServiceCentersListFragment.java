/*
 * Lists service centers from the "ServiceCenters" argument in a RecyclerView, or shows
 * tvNoServiceCenters when there are none. On a row click, store builds flagged in StoreFlags ask
 * for confirmation, save the center in AppPreferences and restart from SplashActivity. Other
 * builds, outside flow 6, copy the center's partner fields into the service request, open
 * ScheduleActivity and send a CleverTap event. In flow 6 a click in those builds does nothing. A
 * "productVerified" subscription keeps the "ConsumerProduct" argument current for the next click.
 */
package alrelio.android.consumer.service.serviceCenters;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.DefaultItemAnimator;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;

import oneplus.consumer.store.R;

import rx.functions.Action1;

import alrelio.android.consumer.common.BaseFragment;
import alrelio.android.consumer.common.StoreFlags;
import alrelio.android.consumer.data.AppPreferences;
import alrelio.android.consumer.data.models.ConsumerProduct;
import alrelio.android.consumer.service.models.serviceLocations.ServiceCenter;
import alrelio.android.consumer.service.models.serviceRequests.ConsumerServiceRequest;
import alrelio.android.consumer.service.schedule.ScheduleActivity;
import alrelio.android.consumer.service.serviceCenters.adapter.ServiceCentersAdapter;
import alrelio.android.consumer.service.servicemodes.ServiceModesContract;
import alrelio.android.consumer.splash.SplashActivity;
import alrelio.android.consumer.util.CleverTapTracker;
import alrelio.android.consumer.util.dialog.DialogBuilder;
import alrelio.android.consumer.util.EventBus;
import alrelio.android.consumer.util.betterAdapters.PositionClickListener;

/**
 * Fragment to show Service centers list
 */

public class ServiceCentersListFragment extends BaseFragment implements ServiceModesContract.ServiceModesBaseView {

    @BindView(R.id.rvServiceCenters)
    RecyclerView rvServiceCenters;
    @BindView(R.id.tvNoServiceCenters)
    TextView tvNoServiceCenters;

    private ArrayList<ServiceCenter> serviceCenters;

    /**
     * A copy of this bundle is edited on a row click and forwarded to ScheduleActivity.
     */
    Bundle arguments;
    /**
     * Read only when flow is not 6. Row clicks that go to ScheduleActivity need it and only log an
     * error when it is null.
     */
    ConsumerServiceRequest serviceRequest;
    private int flow;
    private Dialog dialog;
    private String screenName = "Service Centers List";

    /**
     * No presenter is used; all data comes from the arguments.
     */
    @Override
    public void setPresenter(ServiceModesContract.ServiceModesPresenter presenter) {

    }

    /**
     * Returns a new fragment that carries the bundle and leaves the instance it is called on
     * untouched, so callers must use the returned fragment.
     */
    public ServiceCentersListFragment withArguments(Bundle arguments) {
        ServiceCentersListFragment fragment = new ServiceCentersListFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_service_centers_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after the view exists, so showServiceCenters can reach the bound RecyclerView and
        // empty-state TextView.
        showProgress();
    }

    @Override
    public void onResume() {
        super.onResume();
        CleverTapTracker.getInstance(getActivity()).pushScreenViewed(screenName, "");
    }

    /**
     * Runs on every view creation. With null arguments, serviceCenters keeps its old value, which
     * is null at first, so the empty message shows. flow comes from getInt and defaults to 0.
     */
    @Override
    public void showProgress() {
        arguments = getArguments();
        if (arguments != null) {
            Logger.d("Data found in arguments");
            serviceCenters = arguments.getParcelableArrayList("ServiceCenters");
            flow = arguments.getInt("flow");
            if (flow != 6) {
                serviceRequest = arguments.getParcelable("ConsumerServiceRequest");
            }
        } else {
            Logger.e("Data not found in arguments");
        }

        showServiceCenters(serviceCenters);

        // Only the "ConsumerProduct" entry of arguments changes here. A later row click copies
        // arguments, so ScheduleActivity receives the latest verified product.
        EventBus.subscribe("productVerified", this, new Action1<Object>() {
            @Override
            public void call(Object product) {
                if (product instanceof ConsumerProduct && arguments != null) {
                    arguments.remove("ConsumerProduct");
                    arguments.putParcelable("ConsumerProduct", (ConsumerProduct) product);
                }
            }
        });
    }

    @Override
    public void hideProgress() {
        DialogBuilder dialogBuilder = DialogBuilder.with(context).setProgressMessage("Processing").setCancelable(false);
        dialogBuilder.build();
    }

    @Override
    public void showEmpty() {
        DialogBuilder.with(context).dismiss();
    }

    @Override
    public void showMessage(String message, boolean isError) {
        showToast(context, message, -1, 0, isError);
    }

    /**
     * A null or empty list shows tvNoServiceCenters in place of the RecyclerView. The adapter's
     * third argument is true for every flow except 6.
     */
    public void showServiceCenters(ArrayList<ServiceCenter> serviceCenters) {
        if (serviceCenters != null && serviceCenters.size() > 0) {
            tvNoServiceCenters.setVisibility(View.GONE);
            rvServiceCenters.setVisibility(View.VISIBLE);
            final ServiceCentersAdapter adapter = new ServiceCentersAdapter(context, serviceCenters, !(flow == 6));

            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            rvServiceCenters.setHasFixedSize(false);
            rvServiceCenters.setLayoutManager(layoutManager);
            rvServiceCenters.setAdapter(adapter);
            rvServiceCenters.setItemAnimator(new DefaultItemAnimator());

            // pos indexes the same list the adapter shows, so serviceCenters.get(pos) is the
            // clicked row. Rank is pos + 1; for example, the third row has pos 2 and Rank 3.
            adapter.setListener(new PositionClickListener() {
                @Override
                public void onItemClick(View view, Object object, int pos) {
                    final ServiceCenter serviceCenter = (ServiceCenter) object;

                    if (StoreFlags.isOneplusStore || StoreFlags.isAlrelioStore) {
                        showConfirmDialog(serviceCenter);
                    } else {
                        if (flow != 6) {
                            if (serviceRequest != null) {

                                // These partner fields are set on the serviceRequest object read
                                // from the arguments before ScheduleActivity starts.
                                serviceRequest.setPartnerServiceLocationID(serviceCenter.getPartnerServiceLocationID());
                                serviceRequest.setIsNonPartner(serviceCenter.getIsNonPartner());
                                serviceRequest.setPartnerID(serviceCenter.getPartnerID());

                                Intent schedule = new Intent(getActivity(), ScheduleActivity.class);
                                // Only the chosen center goes on to ScheduleActivity. The
                                // fragment's own bundle still holds the list.
                                Bundle extras = new Bundle(arguments);
                                extras.remove("ServiceCenters");
                                extras.putParcelable("ServiceCenter", serviceCenters.get(pos));
                                // Added to the copied extras only, so the fragment's own arguments
                                // never gain "isPushed".
                                extras.putBoolean("isPushed", true);
                                schedule.putExtras(extras);
                                startActivity(schedule);
                                getActivity().overridePendingTransition(R.anim.enter_from_right, R.anim.stay);

                                //Tracking
                                HashMap<String, Object> map = new HashMap<>();
                                map.put("ServiceCenterName", serviceCenter.getServiceLocationName());
                                map.put("ServiceCenterFirm", serviceCenter.getNameOfFirm());
                                map.put("Rank", (pos + 1));
                                map.put("Source", "List");
                                map.put("ExpressCheckin", false);
                                CleverTapTracker.getInstance(getActivity()).pushEvent("Select Drop-off center", map, false);
                            } else {
                                Logger.e("Carry in request null");
                            }
                        }
                    }
                }
            });
        } else {
            tvNoServiceCenters.setVisibility(View.VISIBLE);
            rvServiceCenters.setVisibility(View.GONE);
            Logger.e("serviceCenters not found");
        }
    }

    /**
     * Shows a full-width dialog at the bottom of the screen. "Proceed" saves the center under
     * "ServiceCenter" in AppPreferences and restarts at the splash screen. "Cancel", the back key
     * or a touch outside only closes it. The dialog field keeps the latest dialog so dismissDialog
     * can close it.
     */
    void showConfirmDialog(final ServiceCenter serviceCenter) {
        dialog = new Dialog(context, R.style.DialogSlideAnim);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wlp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        dialog.setContentView(R.layout.dailog_with_input_action);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);

        // The shared input dialog layout is reused as a plain yes/no prompt, so its text input is
        // hidden.
        View etInput = dialog.findViewById(R.id.etInput);
        etInput.setVisibility(View.GONE);

        TextView tvTitle = (TextView) dialog.findViewById(R.id.tvTitle);
        TextView tvMessage = (TextView) dialog.findViewById(R.id.tvDescription);
        tvMessage.setVisibility(View.VISIBLE);

        tvTitle.setText("Are you sure?");
        tvMessage.setVisibility(View.GONE);

        View.OnClickListener btnAction = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.btnYes:
                        dismissDialog();
                        AppPreferences.getInstance().save("ServiceCenter", serviceCenter);
                        navigateToSplash();
                        break;
                    case R.id.btnNo:
                        dismissDialog();
                        break;
                }
            }
        };

        Button btnYes = (Button) dialog.findViewById(R.id.btnYes);
        btnYes.setText("Proceed");
        btnYes.setOnClickListener(btnAction);

        Button btnNo = (Button) dialog.findViewById(R.id.btnNo);
        // Weight 1.0 with MATCH_PARENT lets Cancel fill its share of the button row, with a 2 dp
        // margin on each side.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f);
        params.setMargins(dpToPx(2), dpToPx(2), dpToPx(2), dpToPx(2));
        btnNo.setLayoutParams(params);

        btnNo.setText("Cancel");
        btnNo.setOnClickListener(btnAction);

        dialog.show();
    }

    /**
     * Does nothing when no dialog was created or it is no longer showing.
     */
    void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * The toast shows first. The clear-task flags make SplashActivity the only activity in a new
     * task, so back cannot return to this list, and the host activity is also finished.
     */
    void navigateToSplash() {
        showMessage("Service Center set successfully", false);
        Intent profileIntent = new Intent(context, SplashActivity.class);
        profileIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(profileIntent);
        getActivity().finish();
        getActivity().overridePendingTransition(R.anim.enter_from_right, R.anim.stay);
    }
}
