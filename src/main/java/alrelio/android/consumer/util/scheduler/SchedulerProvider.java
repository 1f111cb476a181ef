package alrelio.android.consumer.util.scheduler;

import rx.Scheduler;

/**
 *
 * Provides the schedulers used by the app.
 *
 */

public interface SchedulerProvider {
    /**
     * Callers get schedulers through this interface instead of naming them, so implementations can
     * swap them.
     */
    Scheduler computation();

    Scheduler io();

    Scheduler mainThread();
}
