/*
 * Performs the same upload loop as the scheduled job, but as a started IntentService.
 * onHandleIntent builds the repository and schedulers and calls syncNextResult, which sends the
 * latest unsynced diagnosis record, or, once those report synced, the latest monitoring record.
 * Each response deletes its record and re-enters syncNextResult from the Rx callback, so
 * onHandleIntent returns as soon as the first request is subscribed. Stopping offline, or once
 * everything is synced, posts the completion event with a pending flag and calls stopSelf; a
 * failed request calls stopSelf without posting it.
 */
package alrelio.android.consumer.diagnosis.services;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.orhanobut.logger.Logger;

import java.util.HashMap;

import rx.Observer;

import alrelio.android.consumer.ServiceLocator;
import alrelio.android.consumer.data.source.AlrelioRepository;
import alrelio.android.consumer.util.DiagnosisManager;
import alrelio.android.consumer.util.EventBus;
import alrelio.android.consumer.util.scheduler.SchedulerProvider;
import alrelio.android.consumer.webservice.model.AlrelioResponse;

public class SyncLocalDataService extends IntentService {


    Context context;

    AlrelioRepository repository;

    SchedulerProvider schedulers;

    public SyncLocalDataService() {
        // The name is used by IntentService for its worker thread.
        super("SyncLocalDataService");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Logger.d("SyncLocalDataService onCreate");
    }

    @Override
    protected void onHandleIntent(Intent intent) {

        Logger.d("onHandleIntent");

        // Set for each intent before syncNextResult runs, since the upload methods rely on
        // repository and schedulers.
        context = getBaseContext();

        repository = ServiceLocator.createRepository(context);

        schedulers = ServiceLocator.provideSettings();

        syncNextResult();

        Logger.d("onHandleIntent Stopped");
    }

    /**
     * Diagnosis records drain before monitoring records, and a null latest entry is deleted and
     * skipped by recursion. Example: with two diagnosis records stored, the first is sent, its
     * response deletes it and calls back here, the second is sent the same way, and then the
     * monitoring branch is checked.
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
                    // true tells a listener that data is still pending; false at the end means
                    // both kinds report synced.
                    EventBus.post("doiagnosisServiceCompleted", true);
                    stopSelf();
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
                        stopSelf();
                    }
                }else{
                    DiagnosisManager.getInstance().deleteLastMonitoringResult();
                    syncNextResult();
                }
            }else{
                EventBus.post("doiagnosisServiceCompleted", false);
                stopSelf();
            }
        }

        Logger.i("syncing data done");
    }

    public void syncDiagnosisResults(HashMap<String, Object> payload){

        // The request runs on the computation scheduler and the response arrives on io, where the
        // next syncNextResult call also runs.
        repository.postDiagnosisResults(payload)
                .subscribeOn(schedulers.computation())
                .observeOn(schedulers.io())
                .subscribe(new Observer() {
                    @Override
                    public void onCompleted() {

                    }

                    // The record is not deleted here, so it stays for a later run; the loop ends
                    // at this point.
                    @Override
                    public void onError(Throwable e) {
                        Logger.i("results error");
                        e.printStackTrace();
                        stopSelf();
                    }

                    @Override
                    public void onNext(Object s) {
                        handleResponse((AlrelioResponse) s);
                    }

                    public void handleResponse(AlrelioResponse response){

                        Logger.i("results some response");

                        // The record is removed on any response, success or not, before moving on.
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
     * Mirrors syncDiagnosisResults for monitoring records sent as user events.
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
                        stopSelf();
                    }

                    @Override
                    public void onNext(Object s) {
                        handleResponse((AlrelioResponse) s);
                    }

                    public void handleResponse(AlrelioResponse response){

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


    /**
     * Same check as the job's: Wi-Fi isConnected first, then mobile data, then the Wi-Fi state
     * CONNECTED. Any exception counts as offline.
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
}
