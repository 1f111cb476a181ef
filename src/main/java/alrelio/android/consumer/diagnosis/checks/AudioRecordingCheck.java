/*
 * Records about five seconds of microphone audio to a timestamped file on external storage, then
 * plays that file back, for a microphone diagnosis. The constructor registers the object as the
 * view's presenter and binds the feature. runAudioCheck sets up the date formatter, asks for three
 * permissions, starts recording and posts a task that stops the recording and tells the view.
 * startPlayback reads the filePath that startRecording set, so a recording has to come first. Both
 * flows share handler and stopTask, and each stop method removes the pending task before it
 * releases its media object.
 */
package alrelio.android.consumer.diagnosis.checks;

import android.Manifest;
import android.content.Context;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import alrelio.android.consumer.data.source.AlrelioRepository;
import alrelio.android.consumer.diagnosis.DiagnosisActivity;
import alrelio.android.consumer.diagnosis.DiagnosisContract.MicrophonePresenter;
import alrelio.android.consumer.diagnosis.DiagnosisContract.DiagnosisView;
import alrelio.android.consumer.diagnosis.models.DiagnosisFeature;
import alrelio.android.consumer.util.dialog.PermissionHelper;
import alrelio.android.consumer.util.scheduler.SchedulerProvider;

public class AudioRecordingCheck implements MicrophonePresenter {
    private final AlrelioRepository repository;
    private SchedulerProvider permissionHelper;
    private DiagnosisView view;
    DiagnosisFeature feature;
    Context context;
    private String filePath;
    private SimpleDateFormat dateFormat;
    private MediaPlayer player;
    private MediaRecorder recorder;
    private String fileName;
    /**
     * Holds whichever delayed task was scheduled last, for either recording or playback. Removing
     * it in the stop methods keeps it from firing after a manual stop.
     */
    private Runnable stopTask;
    /**
     * Created with no Looper argument, so tasks run on the looper of the thread that built this
     * object. The constructor therefore needs a thread that has a Looper.
     */
    private Handler handler;
    /**
     * Clip length in milliseconds from MediaPlayer.getDuration, used as the playback stop delay.
     * It keeps its old value, 0 at first, if prepare fails.
     */
    private int duration;

    public AudioRecordingCheck(AlrelioRepository repository,
                               DiagnosisView view,
                               SchedulerProvider permissionHelper,
                               DiagnosisFeature feature, Context context) {
        this.context = context;

        this.repository = repository;
        this.permissionHelper = permissionHelper;
        this.view = view;
        this.feature = feature;
        handler  = new Handler();
        view.setPresenter(this);
        view.bindAudio(feature);
    }



    @Override
    public void execute2() {

    }

    @Override
    public void runAudioCheck() {
        // startRecording formats the file name with this, and it is set only here, so
        // startRecording relies on runAudioCheck running first.
        dateFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.ENGLISH);

        // Recording starts only when all three calls return true, in the order read storage, write
        // storage, record audio. Any false return ends the method with nothing scheduled.
        if (PermissionHelper.requestPermission((DiagnosisActivity) view, Manifest.permission.READ_EXTERNAL_STORAGE, true)) {
            if (PermissionHelper.requestPermission((DiagnosisActivity) view, Manifest.permission.WRITE_EXTERNAL_STORAGE, true)) {
                if (PermissionHelper.requestPermission((DiagnosisActivity) view, Manifest.permission.RECORD_AUDIO, true)) {
                    startRecording();
                    // Stop recording after five seconds
                    stopTask = new Runnable() {
                        @Override
                        public void run() {
                            stopRecording();
                            view.finishRecording(feature);
                            if (handler != null && stopTask != null)
                                handler.removeCallbacks(stopTask);

                        }
                    };
                    // The 5000 ms delay is posted even when startRecording only showed its failure
                    // toast, so stopRecording and finishRecording still run.
                    handler.postDelayed(stopTask, 5000);
                }
            }
        }
    }

    public void startRecording() {
        // Math.random() is in [0, 1), so rounding gives 0 below 0.5 and 1 from 0.5 up. The name is
        // then that digit followed by the 14-digit yyyyMMddHHmmss timestamp.
        final int pathIndex = (int) Math.round(Math.random());
        fileName = pathIndex + dateFormat.format(new Date());
        filePath = Environment.getExternalStorageDirectory().getAbsolutePath();
        filePath = filePath + "/Alrelio/" + fileName + ".ogg";
        File file = new File(filePath);
        try {
            // mkdirs creates the Alrelio folder when it is absent. An IOException is only printed,
            // and the recorder is still pointed at the same path.
            file.getParentFile().mkdirs();
            file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        recorder = new MediaRecorder();
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        recorder.setOutputFile(filePath);
        // The container is 3GPP with AMR narrowband audio, whatever the file extension says.
        recorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);


        // prepare has to follow the source, output and encoder settings, and start has to follow
        // prepare.
        try {

            recorder.prepare();
            recorder.start();
        } catch (IOException | IllegalStateException e) {
            e.printStackTrace();
            Toast.makeText(context, "Sorry, we couldn't start the recording.", Toast.LENGTH_SHORT).show();
        }



    }

    @Override
    public void startPlayback() {
        player = new MediaPlayer();


        try {
            player.setDataSource(filePath);
            // prepare is synchronous, so getDuration can be read right after it. On IOException
            // the stop task below is still posted, using whatever duration holds.
            player.prepare();


            duration = player.getDuration();
            Log.e("WOW", "playAudio: DURATION" + duration);
            player.start();


        } catch (IOException e) {
            e.printStackTrace();
        }
        stopTask = new Runnable() {
            @Override
            public void run() {
                Log.e("WOW", "run:STOP ");
                stopPlayback();
                view.finishPlayback(feature);
                if (handler != null && stopTask != null)
                    handler.removeCallbacks(stopTask);

            }
        };
        // The delay equals the clip length, so a clip of about 5000 ms stops after about 5000 ms
        // and then finishPlayback is reported.
        handler.postDelayed(stopTask, duration);
    }

    @Override
    public void stopPlayback() {
        if (player != null) {
            // Removing the pending task stops the timer from calling stopPlayback a second time
            // after a manual stop.
            if (handler != null && stopTask != null)
                handler.removeCallbacks(stopTask);

            try {
                // stop throws IllegalStateException when the player is not in a stoppable state.
                // Catching RuntimeException lets release still run.
                player.stop();
                Log.e("WOW", "stopPlayingAudio NOW ");
            } catch (RuntimeException e) {
                e.printStackTrace();
            }

            player.release();
            player = null;
        }
    }

    public void stopRecording() {
        // The null check makes repeated calls harmless. recorder is released and becomes null
        // even when stop fails.
        if (recorder != null) {
            if (handler != null && stopTask != null)
                handler.removeCallbacks(stopTask);

            try {
                // MediaRecorder.stop throws a RuntimeException when no valid audio was captured,
                // for example if start had failed. The finally block releases the recorder either
                // way.
                recorder.stop();
                recorder.reset();

            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                recorder.release();
                recorder = null;
            }

        }
    }
}
