/*
 * Reports whether a wired headset is present when notified of a headset change. The method asks
 * AudioManager for the actual state instead of trusting its argument. The constructor registers
 * with the view and binds the feature.
 */
package alrelio.android.consumer.diagnosis.checks;

import android.content.Context;
import android.media.AudioManager;

import alrelio.android.consumer.data.source.AlrelioRepository;
import alrelio.android.consumer.diagnosis.DiagnosisContract.DiagnosisView;
import alrelio.android.consumer.diagnosis.DiagnosisContract.HeadphonePresenter;
import alrelio.android.consumer.diagnosis.models.DiagnosisFeature;
import alrelio.android.consumer.util.scheduler.SchedulerProvider;

public class HeadsetCheck implements HeadphonePresenter {
    private final AlrelioRepository repository;
    private SchedulerProvider permissionHelper;
    private DiagnosisView view;
    DiagnosisFeature feature;
    Context context;

    public HeadsetCheck(AlrelioRepository repository,
                        DiagnosisView view,
                        SchedulerProvider permissionHelper,
                        DiagnosisFeature feature, Context context) {

        this.context = context;
        this.repository = repository;
        this.permissionHelper = permissionHelper;
        this.view = view;
        this.feature = feature;
        view.setPresenter(this);
        view.bindHeadset(feature);
    }

    @Override
    public void execute2() {

    }

    @Override
    public void onHeadsetStateChanged(boolean attached) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);

        boolean isHeadsetPresent = audioManager.isWiredHeadsetOn();
        // With a headset present, true is reported whatever attached says. With none present,
        // false is reported only when attached is true, and otherwise nothing is reported.
        if (isHeadsetPresent) {
            view.reportHeadset(feature, true);
        } else if (attached) {
            view.reportHeadset(feature, false);

        }
    }

}
