/*
 * Lets a user record a voice note of up to 30 seconds for a service request, play it back, and
 * then clear it or upload it as an audio attachment. With the read-only extra it only plays a clip
 * it was given. onCreate reads the intent extras and calls showProgress, which picks the file path
 * and opens the screen in either the record state or the play state. Taps on the three round icons
 * move between states through hasRecording and isPlaying. startRecording and startPlayback each
 * pair a MediaRecorder or MediaPlayer with a CountDownTimer and an animated circular progress bar,
 * and stopRecording and stopPlayback undo all three. The file name, path, recorder, player and
 * duration sit in static fields, and returnResult hands issueVoice back to the caller.
 */
package alrelio.android.consumer.service.issues.speakIssue;

import android.Manifest;
import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;
import com.pascalwelsch.holocircularprogressbar.HoloCircularProgressBar;
import com.wang.avi.AVLoadingIndicatorView;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

import oneplus.consumer.store.R;

import alrelio.android.consumer.ServiceLocator;
import alrelio.android.consumer.common.BaseActivity;
import alrelio.android.consumer.common.DataView;
import alrelio.android.consumer.data.models.AttachFile;
import alrelio.android.consumer.util.CleverTapTracker;
import alrelio.android.consumer.util.PermissionHelper;

/**
 * The activity passes itself as the DataView to the upload in submitVoice, so the overrides below
 * are what that upload can call.
 */
public class SpeakIssueActivity extends BaseActivity implements DataView {

    /**
     * These view fields are package-private because SpeakIssueActivity_ViewBinding assigns them
     * directly when it binds the layout and sets them to null on unbind.
     */
    @BindView(R.id.tvMicrophoneRecordTime)
    TextView tvMicrophoneRecordTime;

    @BindView(R.id.ivLoaderStill)
    ImageView ivLoaderStill;

    @BindView(R.id.loader)
    AVLoadingIndicatorView loader;

    @BindView(R.id.pbRecordVoice)
    HoloCircularProgressBar pbRecordVoice;

    @BindView(R.id.ivRecordVoice)
    ImageView ivRecordVoice;

    @BindView(R.id.ivPlayVoice)
    ImageView ivPlayVoice;

    @BindView(R.id.ivStopVoice)
    ImageView ivStopVoice;

    @BindView(R.id.llDoneButtons)
    LinearLayout llDoneButtons;

    @BindView(R.id.btnClearRecordedVoice)
    Button btnClearRecordedVoice;

    @BindView(R.id.btnSubmitRecordedVoice)
    Button btnSubmitRecordedVoice;

    @BindView(R.id.tvStartInstruction)
    TextView tvStartInstruction;

    /**
     * Holds the animator most recently built by animateProgress, so that the stop methods can cut
     * it short. Each new animation replaces it.
     */
    private ObjectAnimator progressAnimator;
    private CountDownTimer recordTimer;
    private CountDownTimer playTimer;
    /**
     * True once there is a clip to play, either the incoming attachment or a finished recording.
     * stopVoice and playVoice branch on it to decide what a tap means.
     */
    private boolean hasRecording;
    /**
     * Set at the start of startPlayback and cleared only at the end of stopPlayback.
     */
    private boolean isPlaying;
    private boolean isReadOnly;
    /**
     * Chooses the toolbar icon in showProgress and the exit animation in returnResult.
     */
    private boolean isPushed;

    /**
     * These fields are static, so every instance of this activity in the process shares them, and
     * they keep their values after an instance is destroyed.
     */
    private static String fileName;
    private static String filePath;
    private static MediaRecorder mediaRecorder;
    private static MediaPlayer mediaPlayer;
    /**
     * The clip length in milliseconds, as read from a MediaPlayer. It is shown in whole seconds
     * and sets the length of the playback timer.
     */
    private static long duration;

    private int consumerServiceRequestId;
    private AttachFile issueVoice;

    /**
     * Both recording and playback ask for this whole set, because the clip is written to and read
     * from external storage.
     */
    private String[] permissions = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.RECORD_AUDIO};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_speak_issue);
        Intent rx = getIntent();

        // Falls back to -1 when the extra is absent. The value only goes into the uploaded
        // attachment.
        consumerServiceRequestId = rx.getIntExtra("ConsumerServiceRequestID", -1);
        issueVoice = rx.getParcelableExtra("IssueVoice");
        isReadOnly = rx.getBooleanExtra("IsReadOnly", false);
        // Defaults to true, which gives the clear icon and the slide-down exit.
        isPushed = rx.getBooleanExtra("isPushed", true);

        Logger.d("Is read only : " + isReadOnly);

        // Here showProgress is the screen setup routine and has nothing to do with a loading
        // indicator.
        showProgress();
    }

    @Override
    protected void onResume() {
        super.onResume();
        //Track the screen view
        CleverTapTracker.getInstance(this).pushScreenViewed("Issue Voice", "");
    }

    /**
     * This screen loads no data, so the result is ignored.
     */
    public void onDataLoaded(Object result) {

    }

    /**
     * Show the "Processing" loading indicator
     */
    @Override
    public void hideProgress() {
        showLoading(context, "Processing", false);
    }

    /**
     * Hide the loading indicator
     */
    @Override
    public void showEmpty() {
        hideLoading();
    }

    /**
     * Show the message as a toast
     *
     * @param msg
     */
    @Override
    public void showMessage(String msg, boolean isError) {
        showToast(context, msg, -1, Toast.LENGTH_SHORT, isError);
    }

    @Override
    public void showProgress() {
        // The title follows isReadOnly and the icon follows isPushed. For example, read-only and
        // not pushed gives "Hear Voice" with the back icon.
        if (isReadOnly && isPushed)
            setupToolbar("Hear Voice",
                    R.color.toolbar_text, R.color.toolbar, R.drawable.ic_clear_black_24dp);
        else if (isReadOnly && !isPushed)
            setupToolbar("Hear Voice",
                    R.color.toolbar_text, R.color.toolbar, R.drawable.ic_back);
        else if (!isReadOnly && isPushed)
            setupToolbar("Record Voice",
                    R.color.toolbar_text, R.color.toolbar, R.drawable.ic_clear_black_24dp);
        else if (!isReadOnly && !isPushed)
            setupToolbar("Record Voice",
                    R.color.toolbar_text, R.color.toolbar, R.drawable.ic_back);

        // An incoming attachment means there is a clip to play, as long as one of its paths is
        // usable.
        if (issueVoice != null) { // Had already recorded
            Logger.d("Issue voice found");
            hasRecording = true;

            fileName = issueVoice.getFileName();
            // A server URL takes precedence over a local path. That is why submitVoice can tell an
            // untouched server clip by comparing filePath with getFilePath.
            if (!TextUtils.isEmpty(issueVoice.getFilePath()) && issueVoice.getFilePath().contains("https://"))
                filePath = issueVoice.getFilePath();
            else if (!TextUtils.isEmpty(issueVoice.getLocalFilePath()))
                filePath = issueVoice.getLocalFilePath();
            else {
                Logger.e("Correct file path not available");
                // A read-only screen cannot record, so it stops here with only the error shown and
                // the controls as laid out.
                if (isReadOnly) {
                    showMessage("File not found", true);
                    return;
                }

                // When neither path is usable, the editable screen falls back to the same setup as
                // a fresh recording.
                hasRecording = false;
                fileName = "Recording_"
                        + new SimpleDateFormat("yyyyMMddHHmmss", Locale.ENGLISH).format(new Date());
                filePath = Environment.getExternalStorageDirectory().getAbsolutePath()
                        + "/Alrelio/" + fileName + ".ogg";
                setRecordTime(String.valueOf(30));
                llDoneButtons.setVisibility(View.GONE);

                showRecordState();

                showMessage("File not found. Please record again", true);
                return;
            }

            Logger.d("Playing file : " + filePath);

            showPlayState();

            // The clear and submit buttons are offered only when editing is allowed.
            if (isReadOnly) llDoneButtons.setVisibility(View.GONE);
            else llDoneButtons.setVisibility(View.VISIBLE);

            // The player is prepared only to read the duration. It is released at once, also when
            // preparing fails, and playback later builds a new one.
            mediaPlayer = new MediaPlayer();
            try {
                mediaPlayer.setDataSource(filePath);
                mediaPlayer.prepare();
                duration = mediaPlayer.getDuration();
                mediaPlayer.stop();
                mediaPlayer.release();
                mediaPlayer = null;
            } catch (IOException ex) {
                Logger.e("Exception in measuring recorded time : " + ex.getMessage());
                mediaPlayer.release();
                mediaPlayer = null;
            }
            // Integer division truncates, so a duration of 12500 ms shows "12".
            setRecordTime(String.valueOf(duration / 1000));
        } else {
            Logger.d("Issue voice not found");
            hasRecording = false;

            // Names the new file Recording_ followed by a 14-digit timestamp. Locale.ENGLISH keeps
            // the digits independent of the device locale.
            fileName = "Recording_" + new SimpleDateFormat("yyyyMMddHHmmss", Locale.ENGLISH).format(new Date());
            filePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Alrelio/" + fileName + ".ogg";
            setRecordTime(String.valueOf(30));
            llDoneButtons.setVisibility(View.GONE);

            // A read-only screen with no clip leaves the icons as the layout declares them.
            if (!isReadOnly) showRecordState();
        }
    }

    @OnClick
    public void recordVoice() {
        Logger.d("Record voice");
        // Only RECORD_AUDIO is requested here. startRecording then asks for the full permission
        // set before it does any work.
        PermissionHelper.requestPermission(this, Manifest.permission.RECORD_AUDIO, new Runnable() {
            @Override
            public void run() {
                startRecording();
            }
        });
    }

    @OnClick
    public void playVoice() {
        Logger.d("Play voice");
        // This guard ignores taps while playback is in progress, including the wait for
        // permissions, because startPlayback sets isPlaying first.
        if (hasRecording && !isPlaying) {
            startPlayback();
        }
    }

    @OnClick
    public void stopVoice() {
        Logger.d("Stop voice");
        // While no clip exists, the stop icon can only belong to a recording in progress.
        if (!hasRecording) {
            stopRecording();
            llDoneButtons.setVisibility(View.VISIBLE);
        } else if (hasRecording && isPlaying) {
            stopPlayback();
        }
    }

    @OnClick
    public void clearRecordedVoice() {
        Logger.d("Clear voice");
        // Resets the display to the 30-second limit. A recording made here keeps fileName and
        // filePath, so the next one writes to the same file; a clip the screen was opened with
        // gives way to a new local file.
        setRecordTime(String.valueOf(30));
        if (isPlaying) stopPlayback();
        if (issueVoice != null) {
            fileName = "Recording_" + new SimpleDateFormat("yyyyMMddHHmmss", Locale.ENGLISH).format(new Date());
            filePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Alrelio/" + fileName + ".ogg";
        }

        hasRecording = false;
        // Clearing issueVoice makes returnResult send back null, and it makes submitVoice build a
        // fresh attachment.
        issueVoice = null;
        llDoneButtons.setVisibility(View.GONE);
        showRecordState();
    }

    @OnClick
    public void submitVoice() {
        Logger.d("Submit voice");
        if (isPlaying) stopPlayback();
        // A clip the screen plays from the server goes back as it came, with nothing to upload.
        if (issueVoice != null && TextUtils.equals(filePath, issueVoice.getFilePath())) {
            returnResult();
            return;
        }

        // Upload the recording as an attachment
        issueVoice = new AttachFile();
        // Only the local file gets the .ogg suffix here, since filePath already includes it.
        issueVoice.setFileName(fileName + ".ogg");
        issueVoice.setLocalFilePath(filePath);
        issueVoice.setType("audio");

        String uUid = UUID.randomUUID().toString();
        // The remote path is a random UUID folder plus the file name, for example
        // "<uuid>/Recording_<timestamp>.ogg", so two uploads never share a path.
        issueVoice.setFilePath(uUid + "/" + fileName + ".ogg");
        issueVoice.setConsumerServiceRequestId(consumerServiceRequestId);

        // The "Processing" loader stays up until the upload calls back through the host below.
        hideProgress();
        issueVoice.upload(
                ServiceLocator.createRepository(context),
                ServiceLocator.provideSettings(),
                this,
                new DataView.ToastHost() {
                    @Override
                    public void showToast(String msg) {
                        // The host's showToast serves as the completion signal. It hides the
                        // loader and returns the attachment without showing msg.
                        showEmpty();
                        returnResult();
                    }

                    @Override
                    public Context getContext() {
                        return context;
                    }
                });
    }

    /**
     * Result code 51 carries the current issueVoice. That is null after a clear, or the incoming
     * attachment if no new clip was submitted.
     */
    void returnResult() {
        Intent tx = new Intent();
        tx.putExtra("IssueVoice", issueVoice);
        setResult(51, tx);
        finish();

        // The exit animation mirrors the entry: slide down when the screen was pushed, slide out
        // to the right otherwise.
        if (isPushed)
            overridePendingTransition(R.anim.stay, R.anim.slide_down_bottom);
        else overridePendingTransition(R.anim.stay, R.anim.exit_to_right);
    }

    @Override
    protected void onDestroy() {
        // Leaving while recording or playing ends the capture or the playback.
        if (isPlaying) stopPlayback();
        else if (mediaRecorder != null) stopRecording();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        returnResult();
    }

    /**
     * Each of these three state methods shows exactly one of the record, play and stop icons and
     * sets the instruction to match.
     */
    public void showRecordState() {
        ivRecordVoice.setVisibility(View.VISIBLE);
        ivPlayVoice.setVisibility(View.GONE);
        ivStopVoice.setVisibility(View.GONE);

        tvStartInstruction.setText("Tap to start recording");

    }

    public void showPlayState() {
        ivRecordVoice.setVisibility(View.GONE);
        ivPlayVoice.setVisibility(View.VISIBLE);
        ivStopVoice.setVisibility(View.GONE);

        tvStartInstruction.setText("Tap to play");
    }

    public void showStopState() {
        ivRecordVoice.setVisibility(View.GONE);
        ivPlayVoice.setVisibility(View.GONE);
        ivStopVoice.setVisibility(View.VISIBLE);

        tvStartInstruction.setText("Tap to stop");
    }

    public void setRecordTime(String time) {
        tvMicrophoneRecordTime.setText(time);
    }

    public void startRecording() {
        PermissionHelper.requestPermissions(this, permissions, new Runnable() {
            @Override
            public void run() {
                //Start recording
                showStopState();
                ivLoaderStill.setVisibility(View.GONE);
                loader.setVisibility(View.VISIBLE);

                // Counts down 30 s with a tick each second. A tick with 29990 ms left shows "29",
                // and onFinish stops the recording at the limit.
                recordTimer = new CountDownTimer(30 * 1000, 1000) {
                    @Override
                    public void onTick(long l) {
                        setRecordTime(String.valueOf(l / 1000)); //Show countdown
                    }

                    @Override
                    public void onFinish() {
                        stopRecording();
                    }
                };

                recordTimer.start();

                // Without a name and path, no recorder is set up.
                if (fileName == null || filePath == null)
                    return;

                // The microphone is captured as AMR narrowband into filePath.
                mediaRecorder = new MediaRecorder();
                mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
                mediaRecorder.setOutputFile(filePath);
                mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
                mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);

                try {
                    mediaRecorder.prepare();
                    mediaRecorder.start();

                    pbRecordVoice.setProgress(0f);
                    pbRecordVoice.setMarkerProgress(1f);
                    // The bar fills over the same 30 s as the countdown.
                    animateProgress(pbRecordVoice, null, 1f, 30 * 1000);
                    pbRecordVoice.setMarkerProgress(1f);

                    recordTimer.start();
                } catch (IOException ex) {
                    Logger.e("Exception in recording : " + ex.getMessage());
                    // When prepare or start fails, the animation and the countdown are stopped and
                    // the display is reset to 30.
                    if (progressAnimator != null) progressAnimator.cancel();
                    recordTimer.cancel();
                    setRecordTime(String.valueOf(30));
                }
            }
        });

    }

    public void startPlayback() {
        // isPlaying is set before the permission request so that playVoice ignores repeat taps
        // while waiting.
        isPlaying = true;
        PermissionHelper.requestPermissions(this, permissions, new Runnable() {
            @Override
            public void run() {
                showStopState();
                ivLoaderStill.setVisibility(View.GONE);
                loader.setVisibility(View.VISIBLE);

                // The timer takes the duration from the last measurement. onTick reads the field
                // live, so it sees the value measured below.
                playTimer = new CountDownTimer(duration, 1000) {
                    @Override
                    public void onTick(long l) {
                        // Shows elapsed seconds. For a 12500 ms clip with 9500 ms left, the
                        // display reads 12 - 9 = 3.
                        setRecordTime(String.valueOf(Math.round(duration / 1000) - (l / 1000)));
                    }

                    @Override
                    public void onFinish() {
                        stopPlayback();
                    }
                };

                if (filePath != null) {
                    try {
                        mediaPlayer = new MediaPlayer();
                        mediaPlayer.setDataSource(filePath);
                        mediaPlayer.prepare();
                        // The clip is measured again here, so the bar animation below runs for the
                        // real length of the file.
                        duration = mediaPlayer.getDuration();

                        pbRecordVoice.setProgress(0f);
                        pbRecordVoice.setMarkerProgress(1f);
                        animateProgress(pbRecordVoice, null, 1f, duration);
                        pbRecordVoice.setMarkerProgress(1f);

                        mediaPlayer.start();
                        playTimer.start();
                    } catch (IOException ex) {
                        Logger.e("Something went wrong" + ex.getMessage());
                        // stopPlayback releases the half-built player and resets the display.
                        stopPlayback();
                    }
                }
            }
        });
    }

    public void stopRecording() {
        try {
            ivLoaderStill.setVisibility(View.VISIBLE);
            loader.setVisibility(View.GONE);
            // Setting the duration to 0 and then calling cancel and end makes the listener snap
            // the bar to its target. The setProgress(0) calls that follow must come after this
            // step, or the bar would stay full.
            if (progressAnimator != null) {
                progressAnimator.setDuration(0);
                progressAnimator.cancel();
                progressAnimator.end();
            }

            pbRecordVoice.setProgress(0f);
            pbRecordVoice.setMarkerProgress(0f);
            // Any exception, including one thrown by the recorder's stop, is caught below. It
            // skips the remaining steps, leaving hasRecording and the icons unchanged.
            recordTimer.cancel();
            mediaRecorder.stop();
            mediaRecorder.release();
            mediaRecorder = null;

            hasRecording = true;

            showPlayState();
            llDoneButtons.setVisibility(View.VISIBLE);

            //Measure duration of the recorded file
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setDataSource(filePath);
            mediaPlayer.prepare();
            duration = mediaPlayer.getDuration();
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;

            setRecordTime(String.valueOf(duration / 1000));
        } catch (Exception ex) {
            Logger.e("Exception in stopping recording " + ex.getMessage());
        }
    }

    /**
     * Any exception is logged. The player is stopped only while it plays, so one whose prepare
     * failed is still released.
     */
    public void stopPlayback() {
        try {
            ivLoaderStill.setVisibility(View.VISIBLE);
            loader.setVisibility(View.GONE);
            if (progressAnimator != null) {
                progressAnimator.setDuration(0);
                progressAnimator.cancel();
                progressAnimator.end();
            }

            pbRecordVoice.setProgress(0f);
            pbRecordVoice.setMarkerProgress(0f);
            playTimer.cancel();
            if (mediaPlayer.isPlaying()) mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
            isPlaying = false;

            showPlayState();
            // Puts the clip length back on the display after the elapsed-seconds count.
            setRecordTime(String.valueOf(duration / 1000));
        } catch (Exception ex) {
            Logger.e("Exception in stoping play " + ex.getMessage());
        }
    }

    public void animateProgress(final HoloCircularProgressBar progressBar, Animator.AnimatorListener listener, final float value, long duration) {

        // Given a single value, ObjectAnimator takes the starting point from the bar's current
        // progress. The callers set that to 0 first, so the bar runs from 0 to value.
        progressAnimator = ObjectAnimator.ofFloat(progressBar, "progress", value);
        progressAnimator.setDuration(duration);
        // When the animation is cancelled or ends, the bar is forced to value, so an interrupted
        // animation still lands on the target.
        progressAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationCancel(Animator animator) {
                progressBar.setProgress(value);
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                progressBar.setProgress(value);
            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }

            @Override
            public void onAnimationStart(Animator animator) {

            }
        });
        if (listener != null) {
            progressAnimator.addListener(listener);
        }

        // Calling start below runs the animation forward from the beginning again, and that
        // forward run is the one that takes the full duration.
        progressAnimator.reverse();
        // Added before start, so the bar is redrawn on every frame of the forward run.
        progressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(final ValueAnimator animation) {
                progressBar.setProgress((float) animation.getAnimatedValue());
            }
        });
        progressBar.setMarkerProgress(value);

        progressAnimator.start();
    }
}
