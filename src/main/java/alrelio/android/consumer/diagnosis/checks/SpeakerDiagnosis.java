/*
 * Tests the speaker by speaking two random digits through text to speech and handing the expected
 * two-digit number to the view for the user to confirm. The constructor starts the engine. onInit
 * configures the engine once it succeeds, and only then registers this checker as presenter and
 * shows the check, so start should follow that. start picks the digits, and speakOut queues them
 * and polls every 1300 ms until speaking ends, then calls the view. stop cancels the polling and
 * shuts the engine down.
 */
package alrelio.android.consumer.diagnosis.checks;

import android.content.Context;
import android.os.Handler;
import android.speech.tts.TextToSpeech;
import android.util.Log;

import java.util.Locale;
import java.util.Random;

import alrelio.android.consumer.data.source.AlrelioRepository;
import alrelio.android.consumer.diagnosis.DiagnosisContract;
import alrelio.android.consumer.diagnosis.models.DiagnosisFeature;
import alrelio.android.consumer.util.scheduler.SchedulerProvider;

public class SpeakerDiagnosis implements TextToSpeech.OnInitListener, DiagnosisContract.SpeakerChecker {
    Context context;
    DiagnosisFeature feature;
    private final AlrelioRepository repository;
    private SchedulerProvider systemServices;
    private DiagnosisContract.DiagnosisView view;

    private TextToSpeech tts;
    Handler handler;
    Runnable checkSpeechTask;
    int expectedAnswer;

    public SpeakerDiagnosis(AlrelioRepository repository, DiagnosisContract.DiagnosisView view, SchedulerProvider systemServices, DiagnosisFeature feature, Context context) {
        this.context = context;
        this.repository = repository;
        this.systemServices = systemServices;
        this.view = view;
        this.feature = feature;
        tts = new TextToSpeech(context, this);
    }

    @Override
    public void unsubscribe() {
    }

    @Override
    public void start() {
        Log.e("WOW", "checkSpeakerStatus: 1");
        Random random = new Random();
        // Each digit runs from 1 to 9, never zero, so the answer lies between 11 and 99. For
        // example, d1 = 4 and d2 = 7 speak "4 7" and expect 47.
        int d1 = random.nextInt(9) + 1;
        int d2 = random.nextInt(9) + 1;
        expectedAnswer = (d1*10) + d2;
        String message = d1 + " " + d2;
        speakOut(message);

    }

    private void speakOut(String str) {
        Log.e("WOW", "speakOut: 3");
        // QUEUE_FLUSH drops anything still queued, so a repeated start replaces the earlier
        // utterance.
        tts.speak(str, TextToSpeech.QUEUE_FLUSH, null);

        handler = new Handler();
        // poll until the engine has finished speaking, then ask for the heard number
        checkSpeechTask = new Runnable() {
            @Override
            public void run() {
                if (!tts.isSpeaking()) {
                    view.onSpeechComplete(feature, expectedAnswer);
                    handler.removeCallbacks(this);
                    Log.e("WOW", "run: close ");

                } else {
                    handler.postDelayed(checkSpeechTask, 1300);

                }
            }
        };

        // The first poll is also delayed, which gives the engine time to begin speaking before
        // isSpeaking is read.
        handler.postDelayed(checkSpeechTask, 1300);

    }

    @Override
    public void stop() {
        if (handler != null) {
            if (checkSpeechTask != null)
                handler.removeCallbacks(checkSpeechTask);

        }

        if (tts != null) {
            // After shutdown the engine cannot speak again, so this instance is finished until a
            // new one is built.
            tts.stop();
            tts.shutdown();
        }

    }

    @Override
    public void onInit(int status) {
        if (status == TextToSpeech.SUCCESS) {
            Log.e("WOW", "onInit: 2");

            tts.setLanguage(Locale.US);
            tts.setPitch(1f);
            // A rate of 0.3 is well below the normal 1.0, which slows the digits for the listener.
            tts.setSpeechRate(0.3f);

            view.setPresenter(this);
            view.showSpeakerCheck(feature);
        } else {
            Log.e("WOW", "onInit: NOT SUCESS");
            view.showMessage("Not Supported for this device", true);
        }
    }


}
