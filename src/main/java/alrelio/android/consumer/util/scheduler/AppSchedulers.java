/*
 * Supplies RxJava schedulers through SchedulerProvider: computation and io map to RxJava's shared
 * pools, and mainThread maps to Android's main thread. One lazily created instance is shared, and
 * getInstance is synchronized so that concurrent first calls create only one.
 */
package alrelio.android.consumer.util.scheduler;

import rx.Scheduler;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 *
 * Implementation of {@link SchedulerProvider} which returns the different type of
 * schedulers for the application to use.
 *
 */

public class AppSchedulers implements SchedulerProvider {
    private static AppSchedulers instance;

    private AppSchedulers() {

    }

    public static synchronized AppSchedulers getInstance() {
        if (instance == null) {
            instance = new AppSchedulers();
        }
        return instance;
    }

    @Override
    public Scheduler computation() {
        return Schedulers.computation();
    }

    @Override
    public Scheduler io() {
        return Schedulers.io();
    }

    @Override
    public Scheduler mainThread() {
        return AndroidSchedulers.mainThread();
    }

}
