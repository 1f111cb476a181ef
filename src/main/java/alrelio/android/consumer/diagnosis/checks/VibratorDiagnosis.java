/*
 * Tests the vibration motor by playing one of five patterns of one to five pulses, then reporting
 * the pulse count to the view once the pattern's time has passed. The constructor builds the
 * pattern list, registers as presenter and tells the view whether a vibrator exists. start
 * schedules the vibration and a delayed report on a Handler. stop, which the report also calls,
 * cancels the motor and both callbacks, and the cancelled flag keeps a report that still fires
 * from reaching the view.
 */
package alrelio.android.consumer.diagnosis.checks;

import android.content.Context;
import android.os.Handler;
import android.os.Vibrator;

import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.Random;

import alrelio.android.consumer.data.source.AlrelioRepository;
import alrelio.android.consumer.diagnosis.DiagnosisContract;
import alrelio.android.consumer.diagnosis.models.DiagnosisFeature;
import alrelio.android.consumer.util.scheduler.SchedulerProvider;

public class VibratorDiagnosis implements DiagnosisContract.VibratorChecker{
    Context context;
    DiagnosisFeature feature;
    private final AlrelioRepository repository;
    private SchedulerProvider systemServices;
    private DiagnosisContract.DiagnosisView view;
    Vibrator vibrator;


    /**
     * Each array starts with a 0 ms wait, then alternates 1000 ms on and 1500 ms off; pattern n
     * has n pulses.
     */
    long [] vibratePattern1 = new long[]{0, 1000};
    long [] vibratePattern2 = new long[]{0, 1000, 1500, 1000};
    long [] vibratePattern3 = new long[]{0, 1000,1500, 1000,1500, 1000};
    long [] vibratePattern4 = new long[]{0, 1000,1500, 1000,1500, 1000,1500, 1000 };
    long [] vibratePattern5 = new long[]{0, 1000,1500, 1000,1500, 1000,1500, 1000,1500, 1000 };

    Handler handler;
    ArrayList<long[]> vibratePatterns;
    boolean cancelled;



    public VibratorDiagnosis(AlrelioRepository repository, DiagnosisContract.DiagnosisView view, SchedulerProvider systemServices, DiagnosisFeature feature, Context context) {
        this.context = context;
        this.repository = repository;
        this.systemServices = systemServices;
        this.view = view;
        this.feature = feature;

        vibratePatterns = new ArrayList<>();
        vibratePatterns.add(vibratePattern1);
        vibratePatterns.add(vibratePattern2);
        vibratePatterns.add(vibratePattern3);
        vibratePatterns.add(vibratePattern4);
        vibratePatterns.add(vibratePattern5);

        // A Handler built with no arguments binds to the constructing thread's looper, so the
        // tasks posted in start run on that thread.
        handler = new Handler();


        view.setPresenter(this);
        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator == null || !vibrator.hasVibrator()) {
            view.onVibratorUnavailable(feature);
        } else {
            view.showVibratorCheck(feature);
        }
    }

    @Override
    public void unsubscribe() {
    }

    @Override
    public void start() {
        cancelled = false;

        Random random = new Random();
        // patternIndex runs from 1 to 5 and equals the number of pulses, which is the value the
        // view receives.
        final int patternIndex = random.nextInt(5) + 1;

        final long[] pattern = vibratePatterns.get(patternIndex - 1);
        // For example, pattern 3 sums 0+1000+1500+1000+1500+1000 = 6000 ms, so the report comes
        // when the last pulse ends.
        final int patternDuration = patternDuration(pattern);

        vibrateTask = new Runnable() {
            @Override
            public void run() {
                if (vibrator != null)
                    vibrator.vibrate(pattern, -1);
            }
        };

        // once the pattern has played, report the number of pulses unless cancelled
        skipTask = new Runnable() {
            @Override
            public void run() {
                if (!cancelled) {
                    view.onVibrationComplete(feature, patternIndex);
                    // Calling stop after the report cancels the motor and clears any callback
                    // still queued.
                    stop();
                }
            }
        };

        handler.post(vibrateTask);
        handler.postDelayed(skipTask, patternDuration);
    }

    /**
     * Returns the total of all waits and pulses in milliseconds, which is the delay before the
     * report.
     */
    public int patternDuration(long[] pattern) {
        int duration = 0;
        for (int i = 0; i < pattern.length; i++)
            duration += pattern[i];

        return duration;
    }

    /**
     * The cancelled flag and the callback removal are applied only when a vibrator exists. The
     * tasks are null until the first start.
     */
    @Override
    public void stop() {
        Logger.d("stopVibratorOnSkip");
        if (vibrator != null) {
            vibrator.cancel();
            cancelled = true;

            if (handler != null && vibrateTask != null && skipTask != null) {
                handler.removeCallbacks(vibrateTask);
                handler.removeCallbacks(skipTask);
            }
        }

    }

    Runnable vibrateTask, skipTask;


}
