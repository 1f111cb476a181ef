/*
 * Sends diagnosis results and monitoring events to the repository and handles the outcomes. Each
 * of the two methods first adds device info to the map and then subscribes to the repository call.
 * On an error or an unsuccessful response, a map is saved locally under the given key. Once a
 * response or error arrives, both methods wake every thread waiting on DiagnosisService.LOCK.
 * After events are sent, startSyncService schedules or starts the local-data sync, or, with no
 * network, only posts completion.
 */
package alrelio.android.consumer.diagnosis;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.orhanobut.logger.Logger;

import java.util.HashMap;

import rx.Subscription;
import rx.Observer;
import rx.subscriptions.CompositeSubscription;

import alrelio.android.consumer.data.source.AlrelioRepository;
import alrelio.android.consumer.diagnosis.services.DiagnosisService;
import alrelio.android.consumer.diagnosis.services.SyncLocalDataService;
import alrelio.android.consumer.util.AppUtils;
import alrelio.android.consumer.util.DiagnosisManager;
import alrelio.android.consumer.util.EventBus;
import alrelio.android.consumer.util.JobAlarmScheduler;
import alrelio.android.consumer.util.scheduler.SchedulerProvider;
import alrelio.android.consumer.webservice.model.AlrelioResponse;

public class DiagnosisPresenter implements DiagnosisContract.DiagnosisSyncContract {

    DiagnosisContract.DiagnosisView view;
    Context context;
    private final AlrelioRepository repository;
    private SchedulerProvider schedulers;
    private CompositeSubscription subscriptions;

    /**
     * The constructor registers itself with the view as its data presenter and shows progress
     * right away.
     */
    public DiagnosisPresenter(AlrelioRepository repository, DiagnosisContract.DiagnosisView view, SchedulerProvider schedulers) {
        this.repository = repository;
        // view must also be a Context. If it is not, this cast throws ClassCastException and no
        // presenter is built.
        context = (Context) view;
        this.view = view;
        this.schedulers = schedulers;
        subscriptions = new CompositeSubscription();
        view.showData(this);
        view.showProgress();
    }

    @Override
    public void postResults(HashMap<String, Object> data, String egdeKey) {
        Logger.i("diagnosis", "results called");
        // The enriched map is what gets posted. On failure, however, the original data without
        // device info is what is saved.
        HashMap<String, Object> params = DiagnosisManager.getInstance().attachDeviceInfo(data, context);
        // Work is subscribed on the computation scheduler and observed on io, so the callbacks
        // below run on an io thread and not on the main thread.
        repository.postDiagnosisResults(params).subscribeOn(schedulers.computation()).observeOn(schedulers.io()).subscribe(new Observer() {
            @Override
            public void onCompleted() {
                Logger.i("diagnosis", "results completed");
            }

            @Override
            public void onError(Throwable e) {
                view.showMessage("Something went wrong", true);
                Logger.i("diagnosis", "results error");
                // The null check lets this run when no lock exists. notifyAll must be called while
                // holding the lock's monitor, so it sits inside synchronized; without that, the
                // call would throw IllegalMonitorStateException.
                if(DiagnosisService.LOCK!=null) {
                    synchronized (DiagnosisService.LOCK) {
                        DiagnosisService.LOCK.notifyAll();
                    }
                }
                DiagnosisManager.getInstance().saveDiagnosisResult(data,egdeKey);
                e.printStackTrace();
            }

            @Override
            public void onNext(Object o) {
                handleResponse((AlrelioResponse) o);
            }

            public void handleResponse(AlrelioResponse response) {

                // Waiters are released before the success check, so they resume whether the post
                // succeeded or not.
                if(DiagnosisService.LOCK!=null) {
                    synchronized (DiagnosisService.LOCK) {
                        DiagnosisService.LOCK.notifyAll();
                    }
                }

                if (response.isSuccess()) {
                    Logger.d("diagnosis", "results posted");
                } else {
                    Logger.d("diagnosis", "results not posted");
                    DiagnosisManager.getInstance().saveDiagnosisResult(data, egdeKey);
                }
            }
        });
    }

    @Override
    public void syncEvents(HashMap<String, Object> data, String egdeKey) {

        // Unlike postResults, failures here save this enriched map, including the device info.
        HashMap<String, Object> finalData = DiagnosisManager.getInstance().attachDeviceInfo(data, context);
        Subscription subscription = repository.sendUserEvents(finalData).subscribeOn(schedulers.computation()).observeOn(schedulers.io()).subscribe(new Observer() {
            @Override
            public void onCompleted() {
                Logger.i("sync completed");
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                Logger.i("sync error");

                if(DiagnosisService.LOCK!=null) {
                    synchronized (DiagnosisService.LOCK) {
                        DiagnosisService.LOCK.notifyAll();
                    }
                }

                DiagnosisManager.getInstance().saveMonitoringResult(finalData, egdeKey);
                // startSyncService runs after an error and after both response outcomes, so every
                // finished request leads to a sync attempt.
                startSyncService();
            }

            @Override
            public void onNext(Object o) {
                handleResponse((AlrelioResponse) o);
            }

            public void handleResponse(AlrelioResponse response) {

                if(DiagnosisService.LOCK!=null) {
                    synchronized (DiagnosisService.LOCK) {
                        DiagnosisService.LOCK.notifyAll();
                    }
                }

                if (response.isSuccess()) {
                    Logger.i("sync success");
                    startSyncService();
                } else {
                    Logger.i("sync failed");
                    DiagnosisManager.getInstance().saveMonitoringResult(finalData, egdeKey);
                    startSyncService();
                }
            }
        });
        // The subscription is added to the composite so it can be unsubscribed together with any
        // others.
        subscriptions.add(subscription);
    }



    /**
     * This body is empty, so calling execute2 does nothing.
     */
    @Override
    public void execute2() {

    }

    /**
     * There are three outcomes. With a network on API 26 or newer, a job is scheduled and
     * completion is posted at once. On older versions, SyncLocalDataService is started and this
     * method posts no completion. With no network, completion is posted and no sync runs.
     */
    public void startSyncService() {
        if (AppUtils.getInstance().isNetworkConnected(context)) {
            Logger.i("startSyncService: ");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                JobAlarmScheduler.scheduleSyncLocalDataJob(context);
                EventBus.post("doiagnosisServiceCompleted", true);
            } else {
                Intent service = new Intent(context, SyncLocalDataService.class);
                context.startService(service);
            }
        }else{
            Logger.i("STOPMONITORING: NETWORK OFF");
            EventBus.post("doiagnosisServiceCompleted", true);
        }
    }
}
