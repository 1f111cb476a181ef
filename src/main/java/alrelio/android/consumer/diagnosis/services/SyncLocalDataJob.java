/*
 * Uploads locally saved diagnosis and monitoring records as a scheduled job, sending one record
 * per request. onStartJob registers for the loop's end event, builds the repository and
 * schedulers, and then calls syncNextResult. That method picks the latest unsynced diagnosis
 * record first and only turns to monitoring records once diagnosis data reports synced. Each
 * upload's response deletes that record and calls syncNextResult again from the Rx callback, so
 * the loop runs until nothing is left, the network is down or a request fails. Every exit posts
 * the end event, and its Boolean tells jobFinished whether to reschedule.
 */
package alrelio.android.consumer.diagnosis.services;

import android.annotation.TargetApi;
import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import com.orhanobut.logger.Logger;

import java.util.HashMap;

import rx.Observer;

import alrelio.android.consumer.ServiceLocator;
import alrelio.android.consumer.data.source.AlrelioRepository;
import alrelio.android.consumer.util.DiagnosisManager;
import alrelio.android.consumer.util.EventBus;
import alrelio.android.consumer.util.scheduler.SchedulerProvider;
import alrelio.android.consumer.webservice.model.AlrelioResponse;

/**
 * JobService exists only from API 21, which the target annotation matches.
 */
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class SyncLocalDataJob extends JobService {

    Context context;

    /**
     * Built in onStartJob from the base context; syncDiagnosisResults and syncUserEvents need it
     * set before they run.
     */
    AlrelioRepository repository;

    String pendingMessage;

    /**
     * Supplies the threads for uploads: requests subscribe on computation and their results are
     * handled on io, where syncNextResult then continues.
     */
    SchedulerProvider schedulers;

    /**
     * Returning true tells JobScheduler the work continues after this method returns, until
     * jobFinished.
     */
    @Override
    public boolean onStartJob(final JobParameters params) {

        Logger.d("Starting syncing job");

        // The loop's end event finishes the job; its Boolean (data still pending) asks for a retry.
        EventBus.subscribe("doiagnosisServiceCompleted", this, new rx.functions.Action1<Object>() {
            @Override
            public void call(Object pending) {
                // Unsubscribing first keeps a later end event from calling jobFinished a second
                // time for the same params.
                EventBus.unsubscribe(SyncLocalDataJob.this);
                jobFinished(params, (Boolean) pending);
            }
        });

        Logger.i("addDeviceLog Job Monitoring","called monitoring service");

        context = getBaseContext();

        repository = ServiceLocator.createRepository(context);

        schedulers = ServiceLocator.provideSettings();

        pendingMessage = "";
        // The listener above must already be registered here, since this call can post the end
        // event at once, for example with no network or nothing left to send.
        syncNextResult();

        return true;

    }




    @Override
    public boolean onStopJob(JobParameters params) {
        Logger.d("Cancelling diagnosis job");
        // Returning true asks JobScheduler to reschedule the job when it is stopped early; nothing
        // here cancels an upload already in flight.
        return true;
    }


    /**
     * Returns true if Wi-Fi is connected, else if mobile data is in the CONNECTED state, else if a
     * second Wi-Fi lookup is CONNECTED. Example: Wi-Fi disconnected and mobile connected gives
     * true; both null gives false. Any exception from the lookups counts as offline.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager cm =
                (ConnectivityManager)this.getSystemService(Context.CONNECTIVITY_SERVICE);
        boolean likelyDetectAvailability=false;

        NetworkInfo wifiInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (wifiInfo == null || !wifiInfo.isConnected()) {

            try {

                // Check if mobile data is connected
                NetworkInfo ni = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                if (ni != null && ni.getState() == NetworkInfo.State.CONNECTED) {
                    likelyDetectAvailability = true;
                } else {
                    ni = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                    if (ni != null && ni.getState() == NetworkInfo.State.CONNECTED) {
                        likelyDetectAvailability = true;
                    } else {
                        likelyDetectAvailability = false;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                likelyDetectAvailability=false;
            }
        } else {
            likelyDetectAvailability = true;
        }

        return likelyDetectAvailability;
    }

    /**
     * Sends at most one record per call: diagnosis results first, then monitoring results. A null
     * latest entry is deleted and the method recurses, so empty slots are skipped until a real
     * record or the synced state is reached. No network posts true so the job is retried; both
     * kinds synced posts false.
     */
    public void syncNextResult(){

        Logger.d("Syncing next result");

        Logger.d("THREAD ID : "+ Thread.currentThread().getId());

        if(!DiagnosisManager.getInstance().isDiagnosisDataSynced()){
            HashMap<String, Object> result = DiagnosisManager.getInstance().getLastSavedDiagnosisResult();

            if(result != null){
                if(isNetworkAvailable()){
                    syncDiagnosisResults(result);
                }else{
                    EventBus.post("doiagnosisServiceCompleted", true);
                }
            }else{
                DiagnosisManager.getInstance().deleteLastDiagnosisResult();
                syncNextResult();
            }
        }else{
            if(!DiagnosisManager.getInstance().isMonitoringDataSynced()){
                HashMap<String, Object> report = DiagnosisManager.getInstance().getLastSavedMonitoringResult();

                if(report != null){
                    if(isNetworkAvailable()){
                        syncUserEvents(report);
                    }else{
                        EventBus.post("doiagnosisServiceCompleted", true);
                    }
                }else{
                    DiagnosisManager.getInstance().deleteLastMonitoringResult();
                    syncNextResult();
                }
            }else{
                EventBus.post("doiagnosisServiceCompleted", false);
            }
        }

        Logger.i("syncing data done");
    }

    /**
     * Uploads one diagnosis record. The chain continues only from onNext; an error leaves the
     * record stored and ends the job with a retry request.
     */
    public void syncDiagnosisResults(HashMap<String, Object> payload){

        repository.postDiagnosisResults(payload)
                .subscribeOn(schedulers.computation())
                .observeOn(schedulers.io())
                .subscribe(new Observer() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.i("results error");
                        e.printStackTrace();
                        EventBus.post("doiagnosisServiceCompleted", true);
                    }

                    @Override
                    public void onNext(Object s) {
                        handleResponse((AlrelioResponse) s);
                    }

                    public void handleResponse(AlrelioResponse response){

                        Logger.i("results some response");

                        // The record is deleted whether or not the response reports success, so a
                        // rejected record is not sent again and the loop moves on to the next one.
                        if(response.isSuccess()){
                            DiagnosisManager.getInstance().deleteLastDiagnosisResult();
                            syncNextResult();
                        }else{
                            DiagnosisManager.getInstance().deleteLastDiagnosisResult();
                            syncNextResult();
                        }

                    }
                });
    }

    /**
     * Same flow as syncDiagnosisResults, applied to the latest saved monitoring record.
     */
    public void syncUserEvents(HashMap<String, Object> userEvents){

        repository.sendUserEvents(userEvents)
                .subscribeOn(schedulers.computation())
                .observeOn(schedulers.io())
                .subscribe(new Observer() {
                    @Override
                    public void onCompleted() {
                        Logger.i("sync completed");
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        Logger.i("sync error");
                        EventBus.post("doiagnosisServiceCompleted", true);
                    }

                    @Override
                    public void onNext(Object s) {
                        handleResponse((AlrelioResponse) s);
                    }

                    public void handleResponse(AlrelioResponse response){

                        // As with diagnosis records, the monitoring record is dropped on any
                        // response before the next step.
                        if(response.isSuccess()){
                            DiagnosisManager.getInstance().deleteLastMonitoringResult();
                            syncNextResult();
                        }else{
                            DiagnosisManager.getInstance().deleteLastMonitoringResult();
                            syncNextResult();
                        }

                    }
                });
    }


}
