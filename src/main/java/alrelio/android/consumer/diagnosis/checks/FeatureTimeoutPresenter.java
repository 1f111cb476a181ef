package alrelio.android.consumer.diagnosis.checks;

import android.content.Context;
import android.os.Handler;

import alrelio.android.consumer.data.source.AlrelioRepository;
import alrelio.android.consumer.diagnosis.DiagnosisContract.DiagnosisView;
import alrelio.android.consumer.diagnosis.DiagnosisContract.FeaturePresenter;
import alrelio.android.consumer.diagnosis.models.DiagnosisFeature;
import alrelio.android.consumer.util.scheduler.SchedulerProvider;

/**
 * Presenter for checks that only wait for a result. It reports a timeout 8 seconds after
 * start unless stop was called first.
 */
public class FeatureTimeoutPresenter implements FeaturePresenter {
    Handler handler = null;
    boolean cancelled = false;
    Runnable timeoutTask;
    Context context;
    DiagnosisFeature feature;
    private final AlrelioRepository repository;
    private SchedulerProvider settings;
    private DiagnosisView view;

    public FeatureTimeoutPresenter(AlrelioRepository repository, DiagnosisView view, SchedulerProvider settings, DiagnosisFeature feature, Context context)  {
        this.context = context;
        this.repository = repository;
        this.settings = settings;
        this.view = view;
        this.feature = feature;
        this.view.setPresenter(this);
        this.view.onVolumeReady(this.feature);
    }

    @Override
    public void execute() {

    }

    @Override
    public void start(){
        // Dropping the pending task before the handler is replaced keeps a restarted timeout from
        // firing twice.
        if(handler != null && timeoutTask != null){
            handler.removeCallbacks(timeoutTask);
        }
        // new Handler() binds to the calling thread's looper, so start must run on a thread
        // that has one.
        handler = new Handler();
        final long timeout = 8000L;
        // reports a timeout unless the check was cancelled in the meantime
        timeoutTask = new Runnable(){
            @Override
            public void run() {
                if(cancelled) {
                    handler.removeCallbacks(timeoutTask);
                } else {
                    handler.removeCallbacks(timeoutTask);
                    view.showVolumeSheet(feature);
                }
            }
        };
        handler.postDelayed(timeoutTask, timeout);
    }

    @Override
    public void stop(){
        // Never reset, so later timeouts on this presenter are suppressed too.
        cancelled = true;
    }

    @Override
    public void onDone(){
       this.view.showCompleted(this.feature);
    }

}
