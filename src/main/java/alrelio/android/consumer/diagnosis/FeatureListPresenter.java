package alrelio.android.consumer.diagnosis;

import java.util.ArrayList;

import alrelio.android.consumer.data.source.AlrelioRepository;
import alrelio.android.consumer.diagnosis.models.DiagnosisFeature;
import alrelio.android.consumer.util.DiagnosisManager;
import alrelio.android.consumer.util.scheduler.SchedulerProvider;

/**
 * Registers with the view and shows progress as soon as it is built. The data only replaces the
 * progress indicator once start runs.
 */
public class FeatureListPresenter implements DiagnosisContract.DiagnosisPresenter {


    private final AlrelioRepository repository;
    private SchedulerProvider schedulers;
    private DiagnosisContract.DiagnosisView2 view;
    ArrayList<DiagnosisFeature> features = new ArrayList<>();

    public FeatureListPresenter(AlrelioRepository repository,DiagnosisContract.DiagnosisView2 view ,SchedulerProvider schedulers) {
        this.repository = repository;
        this.schedulers = schedulers;
        this.view= view;
        view.setPresenter(this);
        view.showProgress();
    }

    @Override
    public void execute2() {}

    @Override
    public void start() {

        // Replaces the field with the list returned by the manager instead of filling the existing
        // one.
        features = DiagnosisManager.getInstance().getFeatures(null, false);
        view.showFeatures(features);

    }
}
