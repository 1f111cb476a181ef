/*
 * Connects one DiagnosisFeature to a DiagnosisView through the SyncCompletedListener contract;
 * execute2 does nothing.
 */
package alrelio.android.consumer.diagnosis.checks;

import android.content.Context;

import alrelio.android.consumer.data.source.AlrelioRepository;
import alrelio.android.consumer.diagnosis.DiagnosisContract;
import alrelio.android.consumer.diagnosis.models.DiagnosisFeature;
import alrelio.android.consumer.util.scheduler.SchedulerProvider;

/**
 * Runs no check and sets no status. It shows the feature's info when built and its details on
 * start.
 */
public class FeaturePresenterImpl implements DiagnosisContract.SyncCompletedListener {


    private final AlrelioRepository repository;
    private DiagnosisContract.DiagnosisView view;
    private SchedulerProvider callback;
    private Boolean done = false;
    Context context;
    DiagnosisFeature feature;


    /**
     * The repository, scheduler and context are stored but not read by these methods.
     */
    public FeaturePresenterImpl(AlrelioRepository repository, DiagnosisContract.DiagnosisView view, SchedulerProvider callback, DiagnosisFeature feature, Context context) {
        this.context = context;
        this.repository = repository;
        this.callback = callback;
        this.view = view;
        this.feature = feature;
        // Registering before showFeatureInfo means the view already holds this presenter while it
        // renders the info.
        view.setPresenter(this);
        view.showFeatureInfo(feature);


    }

    @Override
    public void execute2() {
    }

    @Override
    public void start() {
        // Each call to start shows the sheet again for the same feature held since construction.
        view.showDeadspotSheet(feature);
    }

}
