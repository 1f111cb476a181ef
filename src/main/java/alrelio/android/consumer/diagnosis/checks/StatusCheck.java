/*
 * Marks a status diagnosis as working or skipped, depending on whether the view reports itself
 * running. start reuses the feature's StatusEvent or creates one, sets its status and the
 * feature's display status, stores the event on the feature and reports the result to the view.
 */
package alrelio.android.consumer.diagnosis.checks;

import android.content.Context;

import alrelio.android.consumer.data.source.AlrelioRepository;
import alrelio.android.consumer.diagnosis.DiagnosisContract.DiagnosisView;
import alrelio.android.consumer.diagnosis.DiagnosisContract.StatusPresenter;
import alrelio.android.consumer.diagnosis.models.DiagnosisFeature;
import alrelio.android.consumer.diagnosis.models.events.StatusEvent;
import alrelio.android.consumer.util.scheduler.SchedulerProvider;

public class StatusCheck implements StatusPresenter {
    private final AlrelioRepository repository;
    private SchedulerProvider permissionHelper;
    private DiagnosisView view;
    DiagnosisFeature feature;
    boolean working = false;
    Context context;

    public StatusCheck(AlrelioRepository repository,
                       DiagnosisView view,
                       SchedulerProvider permissionHelper,
                       DiagnosisFeature feature, Context context) {

        this.context = context;

        this.repository = repository;
        this.permissionHelper = permissionHelper;
        this.view = view;
        this.feature = feature;
        view.setPresenter(this);
        view.bindStatus(feature);
    }

    @Override
    public void execute2() {

    }

    @Override
    public void start() {
        StatusEvent event;
        if (feature.getEvent() != null) {
            // The cast needs any existing event to be a StatusEvent. Another type throws
            // ClassCastException.
            event = (StatusEvent) feature.getEvent();
        } else {
            event = new StatusEvent();
        }
        // When the view is not running, event status is 0 and the feature's own status is left
        // untouched. When it is running, both the feature and the event get status 1.
        if (!view.isRunning()) {
            feature.setDisplayStatus("Skipped");
            event.setStatus(0);
            feature.setEvent(event);

            view.reportSkipped(feature);
        } else {
            working = true;
            feature.setDisplayStatus("Seems to be working");
            feature.setStatus(1);
            event.setStatus(1);
            feature.setEvent(event);

            view.reportWorking(feature, working);
        }
    }
}
