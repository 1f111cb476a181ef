/*
 * Lists diagnosis features and launches DiagnosisActivity with either all of them or only the ones
 * the user ticks. The diagnosis type comes in through the fragment arguments that newInstance
 * sets: 1 means every listed feature runs, and any other value lets the user choose. The presenter
 * field is filled only by setPresenter, and showProgress needs it set before it calls
 * presenter.start(). showFeatures fills the adapter that showProgress builds, so it has to come
 * after showProgress, and the done button hands the chosen list to startDiagnosis.
 */
package alrelio.android.consumer.diagnosis;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import oneplus.consumer.store.R;

import alrelio.android.consumer.ServiceLocator;
import alrelio.android.consumer.common.AppConstants;
import alrelio.android.consumer.common.BaseFragment;
import alrelio.android.consumer.diagnosis.models.DiagnosisFeature;
import alrelio.android.consumer.util.CleverTapTracker;

public class StartDiagnosisFragment extends BaseFragment implements DiagnosisContract.DiagnosisView2 {

    @BindView(R.id.rvDiagnosisCategory) RecyclerView rvDiagnosisCategory;
    @BindView(R.id.tvHeader) TextView tvHeader;
    @BindView(R.id.btnDone) Button btnDone;

    public TextView toolbarTitle;
    protected Toolbar toolbar;

    FeatureAdapter adapter;
    RecyclerView.LayoutManager layoutManager;

    ArrayList<DiagnosisFeature> features;
    DiagnosisContract.DiagnosisPresenter presenter;
    private int diagnosisType;

    /**
     * Features ticked in custom mode, kept in tick order until done() sorts them by id.
     */
    ArrayList<DiagnosisFeature> selectedFeatures = new ArrayList<>();

    public static StartDiagnosisFragment newInstance(int diagnosisType) {
        StartDiagnosisFragment f = new StartDiagnosisFragment();

        Bundle args = new Bundle();
        args.putInt(AppConstants.diagnosisTypeKey, diagnosisType);

        f.setArguments(args);
        return f;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The presenter created here is not kept; only setPresenter assigns the presenter field.
        new FeatureListPresenter(
                ServiceLocator.createRepository(context), this,
                ServiceLocator.provideSettings());
    }

    @Override
    public void onResume() {
        super.onResume();

        CleverTapTracker.getInstance(getActivity()).pushScreenViewed("Start Diagnosis", "");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without arguments diagnosisType stays 0, which every later check treats as custom mode.
        if (getArguments() != null) {
            diagnosisType = getArguments().getInt(AppConstants.diagnosisTypeKey);
        }
    }

    @Override
    public View createView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.fragment_start_diagnosis, viewGroup, false);
    }

    @Override
    public void setPresenter(DiagnosisContract.DiagnosisPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showProgress() {
        // Builds the adapter again on each call; features arrive later through showFeatures, which
        // must not run before this line has set adapter.
        adapter = new FeatureAdapter(context, diagnosisType);
        // Vertical scrolling is switched off in the layout manager, so the list does not scroll by
        // itself.
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };

        rvDiagnosisCategory.setHasFixedSize(false);
        rvDiagnosisCategory.setLayoutManager(layoutManager);
        rvDiagnosisCategory.setAdapter(adapter);

        setupToolbar();

        presenter.start();
    }

    public void setupToolbar() {

        // The cast means this fragment works only inside a DiagnosisSelectionActivity, whose
        // toolbar and title view it borrows.
        DiagnosisSelectionActivity activity = (DiagnosisSelectionActivity) getActivity();
        toolbar = activity.toolbar;
        toolbar.setNavigationIcon(R.drawable.ic_back);
        toolbarTitle = activity.toolbarTitle;
        toolbar.setVisibility(View.VISIBLE);
        // Full mode (1) keeps the done button visible. Custom mode hides it and installs a click
        // listener, because the user must pick features first.
        if (diagnosisType == 1) {
            setupToolbarTinted("Full Diagnosis", R.color.toolbar_text, R.color.toolbar, R.drawable.ic_back, false);
            tvHeader.setText("Diagnosis will test following");
        } else {
            setupToolbarTinted("Custom Diagnosis", R.color.toolbar_text, R.color.toolbar, R.drawable.ic_back, false);
            tvHeader.setText("Please select from the following to diagnose");
            btnDone.setVisibility(View.GONE);
            adapter.setOnFeatureClickListener(new FeatureAdapter.OnFeatureClickListener() {
                @Override
                public void onItemClick(CheckBox cb, int position) {
                    // The tap toggles the box itself, then mirrors the new state in
                    // selectedFeatures by looking up the row position in features. Example:
                    // ticking two rows and unticking one leaves one entry and shows the button;
                    // unticking the last one leaves zero and hides the button again.
                    cb.toggle();
                    if (cb.isChecked()) {
                        selectedFeatures.add(features.get(position));
                    } else if (!cb.isChecked()) {
                        // remove drops the first entry equal to the feature at that position.
                        selectedFeatures.remove(features.get(position));
                    }

                    if (selectedFeatures.size() == 0) {
                        btnDone.setVisibility(View.GONE);
                    } else {
                        btnDone.setVisibility(View.VISIBLE);
                    }
                }
            });
        }

    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void showEmpty() {

    }

    @Override
    public void showMessage(String message, boolean b) {

    }

    @Override
    public void showFeatures(ArrayList<DiagnosisFeature> featureList) {
        // Kept so that done() and the click listener can map row positions back to features.
        this.features = featureList;

        adapter.setFeatures(featureList);
    }

    @OnClick(R.id.btnDone)
    void done() {

        // Full mode sends the whole list that showFeatures last delivered.
        if (diagnosisType == 1) {
            startDiagnosis(features);
        } else {
            // Run the selected features in id order
            Comparator<DiagnosisFeature> comparator = (diagnosisFeature, diagnosisFeature2) -> diagnosisFeature.getId() - diagnosisFeature2.getId();

            // Sorts in place, so selectedFeatures itself stays in id order afterwards; ids 7, 2, 5
            // become 2, 5, 7.
            Collections.sort(selectedFeatures, comparator);
            startDiagnosis(selectedFeatures);
        }
    }

    public void startDiagnosis(ArrayList<DiagnosisFeature> features) {
        Intent intent = new Intent(context, DiagnosisActivity.class);
        // Sent as a Parcelable list, the form DiagnosisActivity reads back.
        intent.putParcelableArrayListExtra("selected_diagnosis_array", features);
        // The type travels with the list so DiagnosisActivity runs in the same mode.
        intent.putExtra(AppConstants.diagnosisTypeKey, diagnosisType);
        startActivity(intent);
        // Called right after startActivity so the new screen slides in from the right while this
        // one stays.
        getActivity().overridePendingTransition(R.anim.enter_from_right, R.anim.stay);
    }
}
