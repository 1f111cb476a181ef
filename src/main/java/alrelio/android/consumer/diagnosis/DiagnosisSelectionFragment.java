/*
 * Lets the user start a full or custom device diagnosis and lists past diagnosis results.
 * onViewCreated creates a HistoryPresenter with this fragment as its view. The presenter reference
 * arrives through setPresenter and is used to request history keyed by consumer id, IMEI and
 * serial, and results come back through showHistoryResult. Both start buttons record a diagnosis
 * type, then either open StartDiagnosisFragment at once or, when any of four runtime permissions
 * is missing, first show a bottom sheet asking for them.
 */
package alrelio.android.consumer.diagnosis;

import android.Manifest;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.flipboard.bottomsheet.BottomSheetLayout;
import com.orhanobut.logger.Logger;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import oneplus.consumer.store.R;

import rx.functions.Action1;
import alrelio.android.consumer.ServiceLocator;
import alrelio.android.consumer.common.BaseFragment;
import alrelio.android.consumer.diagnosis.models.events.DiagnosisData;
import alrelio.android.consumer.util.CleverTapTracker;
import alrelio.android.consumer.util.DeviceInfo;
import alrelio.android.consumer.util.EventBus;
import alrelio.android.consumer.util.FragmentNavigator;
import alrelio.android.consumer.util.PermissionHelper;

public class DiagnosisSelectionFragment extends BaseFragment implements DiagnosisContract.HistoryPresenterContract {
    @BindView(R.id.rlFullDiagnosis)
    RelativeLayout rlFullDiagnosis;
    @BindView(R.id.rlCustomDiagnosis)
    RelativeLayout rlCustomDiagnosis;
    @BindView(R.id.rvDiagnosisHistory)
    RecyclerView rvDiagnosisHistory;
    @BindView(R.id.loader)
    AVLoadingIndicatorView loader;
    /**
     * Stays null until setPresenter is called. onResume() and showProgress both dereference it.
     */
    DiagnosisContract.HistoryView presenter;
    @BindView(R.id.tvMsgDiagnosisHistory)
    TextView tvMsgDiagnosisHistory;
    /**
     * 1 for full and 2 for custom diagnosis. The click handlers set it and startDiagnosis passes
     * it to StartDiagnosisFragment, so it must be set before startDiagnosis runs.
     */
    private int diagnosisType;
    RecyclerView.Adapter historyAdapter;
    /**
     * Holds the list given to the current HistoryAdapter. Each successful result replaces it
     * rather than clearing it.
     */
    ArrayList<DiagnosisData> history = new ArrayList<>();
    /**
     * Set only by the "diagnosisCompleted" event and read in onResume().
     */
    boolean shouldRefreshHistory = false;

    /**
     * Attaches an empty arguments bundle, so getArguments() is non-null for fragments made by this
     * factory.
     */
    public static DiagnosisSelectionFragment newInstance() {
        DiagnosisSelectionFragment fragment = new DiagnosisSelectionFragment();
        Bundle arguments = new Bundle();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {

        }

        // This only raises a flag, so the event can arrive while the fragment is not showing. The
        // history request is made later, in onResume().
        EventBus.subscribe("diagnosisCompleted", this, new Action1<Object>() {
            @Override
            public void call(Object object) {
                shouldRefreshHistory = true;
            }
        });


    }

    @Override
    public void onResume() {
        super.onResume();

        // Nothing here resets the flag, so once it is set every later onResume() call requests history
        // again.
        if (shouldRefreshHistory) {
            // Builds the same three-key request that showProgress sends: consumer id, device IMEI
            // and device serial.
            DeviceInfo deviceInfo = DeviceInfo.getInstance(getActivity());

            HashMap<String, Object> data = new HashMap<>();
            data.put("ConsumerID", getConsumerId());
            data.put("ProductUniqueID", deviceInfo.getImei());
            data.put("DownloadedDeviceUniqueKey", deviceInfo.getSerial());
            presenter.showHistory(data);
        }

        // A screen view is reported on every resume, whether or not history is reloaded.
        CleverTapTracker.getInstance(getActivity()).pushScreenViewed("Diagnosis Selection", "");
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_diagnosis_selection, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The presenter object is not stored here. The fragment reaches it only through the
        // reference later passed to setPresenter.
        new HistoryPresenter(
                ServiceLocator.createRepository(context),
                this,
                ServiceLocator.provideSettings(),
                getConsumerId()
        );
    }

    @OnClick(R.id.rlFullDiagnosis)
    void setFullDiagnosis() {
        // The type is set before the permission check so that startDiagnosis uses the right value,
        // whether it runs now or from a permission callback.
        diagnosisType = 1;
        // If any one of the four permissions is missing, the rationale sheet is shown instead of
        // starting the diagnosis.
        if (!PermissionHelper.hasPermissions(context, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA)) {

            showPermissionRationaleSheet();
        } else {
            startDiagnosis();
        }
    }

    @OnClick(R.id.rlCustomDiagnosis)
    void setCustomDiagnosis() {
        // Same as setFullDiagnosis but with type 2. The permission check and sheet flow are
        // identical.
        diagnosisType = 2;

        if (!PermissionHelper.hasPermissions(context, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA)) {


            showPermissionRationaleSheet();
        } else {
            startDiagnosis();
        }
    }

    @Override
    public void setPresenter(DiagnosisContract.HistoryView view) {
        presenter = view;
    }

    @Override
    public void showHistoryResult(List<DiagnosisData> history, boolean found, String message) {
        if (found) {
            rvDiagnosisHistory.setVisibility(View.VISIBLE);
            tvMsgDiagnosisHistory.setVisibility(View.GONE);

            // Copying into a new list keeps later changes to the caller's list away from the
            // adapter.
            this.history = new ArrayList<>();
            this.history.addAll(history);

            // Each successful result sets a fresh layout manager and adapter, so earlier rows and
            // the scroll position are discarded.
            rvDiagnosisHistory.setHasFixedSize(false);
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            rvDiagnosisHistory.setLayoutManager(layoutManager);
            historyAdapter = new HistoryAdapter(getActivity(), this.history);
            rvDiagnosisHistory.setAdapter(historyAdapter);

        } else {
            // The message argument is not used, and the empty state always shows this fixed text.
            tvMsgDiagnosisHistory.setText("No history found");
            rvDiagnosisHistory.setVisibility(View.GONE);
            tvMsgDiagnosisHistory.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showProgress() {
        // Besides setting the toolbar, this sends the history request, so each call starts another
        // load.
        setupToolbar("Mobile Diagnosis", R.color.toolbar_text, R.color.toolbar, R.drawable.ic_clear_black_24dp);

        DeviceInfo deviceInfo = DeviceInfo.getInstance(getActivity());

        HashMap<String, Object> data = new HashMap<>();
        data.put("ConsumerID", getConsumerId());
        data.put("ProductUniqueID", deviceInfo.getImei());
        data.put("DownloadedDeviceUniqueKey", deviceInfo.getSerial());
        presenter.showHistory(data);
    }

    public void startDiagnosis() {
        // Replaces the content of the activity's diagnosis_container, which must be the container
        // this fragment is in, and passes the recorded diagnosisType.
        FragmentNavigator.replaceFragment(getFragmentManager(), R.id.diagnosis_container, StartDiagnosisFragment.newInstance(diagnosisType), true);
    }

    @Override
    public void hideProgress() {
        loader.setVisibility(View.VISIBLE);
    }

    @Override
    public void showMessage(String message, boolean isError) {

    }

    @Override
    public void showEmpty() {
        loader.setVisibility(View.GONE);

    }

    /**
     * Shown when a permission request ends with any of the four still denied. Its button asks
     * again and the callback re-checks. If still denied it shows this same sheet again, so the
     * user cycles here until all four are granted.
     */
    private void showPermissionDeniedSheet() {

        // The host activity's layout must contain a BottomSheetLayout with id bottomsheet. Both
        // sheet methods depend on it.
        final BottomSheetLayout bottomSheet = (BottomSheetLayout) getActivity().findViewById(R.id.bottomsheet);
        View permissionDeniedSheet                    = LayoutInflater.from(context).inflate(R.layout.bottom_sheet_description_only, bottomSheet, false);
        TextView tvBottomSheetDescription             = (TextView) permissionDeniedSheet.findViewById(R.id.tvBottomSheetDescription);
        tvBottomSheetDescription.setText("We can not diagnose this phone unless you tap \"allow\" on all the permissions.");
        Button btnDone                                = (Button) permissionDeniedSheet.findViewById(R.id.btnDone);
        btnDone.setText("Let's do it");
        btnDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomSheet.dismissSheet();

                PermissionHelper.requestPermissions(getActivity(),
                        new String[]{
                                Manifest.permission.ACCESS_FINE_LOCATION,
                                Manifest.permission.RECORD_AUDIO,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.CAMERA
                        },
                        new Runnable() {
                            @Override
                            public void run() {
                                // Any exception in this callback is logged, and neither a sheet
                                // nor navigation follows it.
                                try {
                                    // Re-checks the grants instead of relying on the request's
                                    // outcome, because the Runnable receives no result.
                                    if (!PermissionHelper.hasPermissions(context, Manifest.permission.ACCESS_FINE_LOCATION,
                                            Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                            Manifest.permission.CAMERA)) {
                                        showPermissionDeniedSheet();
                                    } else {
                                        Logger.i("Navigating to initiation");
                                        startDiagnosis();
                                    }
                                } catch (Exception e) {
                                    Logger.e(e, "Permission callback failed");
                                }
                            }
                        }
                );
            }
        });
        bottomSheet.showWithSheetView(permissionDeniedSheet);
    }

    /**
     * The first sheet, shown before any request. Its button dismisses the sheet and asks for the
     * four permissions. The callback then starts the diagnosis or falls through to
     * showPermissionDeniedSheet.
     */
    private void showPermissionRationaleSheet() {
        final BottomSheetLayout bottomSheet = (BottomSheetLayout) getActivity().findViewById(R.id.bottomsheet);
        View permissionRationaleSheet = LayoutInflater.from(context).inflate(R.layout.bottomsheet_single_action, bottomSheet, false);
        TextView tvBottomSheetTitle = (TextView) permissionRationaleSheet.findViewById(R.id.tvBottomSheetTitle);
        tvBottomSheetTitle.setText("We Need Your Permission!");
        TextView tvBottomSheetDescription = (TextView) permissionRationaleSheet.findViewById(R.id.tvBottomSheetDescription);
        tvBottomSheetDescription.setText("To diagnose this device we need access to some of the features of this phone. Please click on \"allow\" when you will be asked to grant us permission.");

        Button btnDone = (Button) permissionRationaleSheet.findViewById(R.id.btnDone);
        btnDone.setText("Let's do it");
        btnDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomSheet.dismissSheet();

                // Requests the same four permissions that the click handlers check, so granting
                // all of them passes the re-check below.
                PermissionHelper.requestPermissions(getActivity(),
                        new String[]{
                                Manifest.permission.ACCESS_FINE_LOCATION,
                                Manifest.permission.RECORD_AUDIO,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.CAMERA
                        },
                        new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    if (!PermissionHelper.hasPermissions(context, Manifest.permission.ACCESS_FINE_LOCATION,
                                            Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                            Manifest.permission.CAMERA)) {
                                        showPermissionDeniedSheet();
                                    } else {
                                        Logger.i("Navigating to initiation");
                                        startDiagnosis();
                                    }
                                } catch (Exception e) {
                                    Logger.e(e, "Permission callback failed");
                                }
                            }
                        }
                );
            }
        });

        bottomSheet.showWithSheetView(permissionRationaleSheet);
    }
}
