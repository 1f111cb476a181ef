/*
 * Loads the diagnosis history from the repository and hands it to the history screen. The
 * constructor registers the presenter with the screen and shows progress. showHistory hides
 * progress, cancels any earlier request, and subscribes a new one whose callbacks run on the main
 * thread. Each response or error reaches the screen as showEmpty followed by one showHistoryResult
 * call.
 */
package alrelio.android.consumer.diagnosis;

import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;

import rx.Subscription;
import rx.Observer;
import rx.subscriptions.CompositeSubscription;

import alrelio.android.consumer.data.source.AlrelioRepository;
import alrelio.android.consumer.diagnosis.models.events.DiagnosisData;
import alrelio.android.consumer.util.scheduler.SchedulerProvider;
import alrelio.android.consumer.webservice.model.AlrelioResponse;

public class HistoryPresenter implements DiagnosisContract.HistoryView {

    DiagnosisContract.HistoryPresenterContract view;
    private final AlrelioRepository repository;
    private SchedulerProvider schedulers;
    private CompositeSubscription subscriptions;
    int count;

    public HistoryPresenter(AlrelioRepository repository, DiagnosisContract.HistoryPresenterContract view, SchedulerProvider schedulers, int count) {
        this.repository = repository;
        this.view = view;
        this.schedulers = schedulers;
        subscriptions = new CompositeSubscription();
        this.count = count;
        view.showData(this);
        view.showProgress();
    }


    @Override
    public void execute2() {

    }

    @Override
    public void showHistory(HashMap<String, Object> params) {
        // Clearing first unsubscribes any request still running, so a slower earlier response
        // cannot overwrite the result of a newer one.
        subscriptions.clear();
        // Progress is hidden as soon as the request starts, not when it finishes.
        view.hideProgress();
        // The result is observed on the main thread, so the view calls in these callbacks run on
        // the UI thread.
        Subscription subscription = repository.getDiagnosisData(params)
                .subscribeOn(schedulers.computation())
                .observeOn(schedulers.mainThread())
                .subscribe(new Observer() {
                    @Override
                    public void onCompleted() {
                        Logger.i("onCompleted() called");
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.showMessage("Something went wrong", true);
                        view.showEmpty();
                        Logger.i("onError() called with: e = [" + e + "]");
                        // A null list with false lets the screen handle a request error the same
                        // way as a failed response.
                        view.showHistoryResult(null, false, "Failed to get diagnosis history.");

                    }

                    @Override
                    public void onNext(Object o) {
                        handleResponse((AlrelioResponse<ArrayList<DiagnosisData>>) o);
                    }

                    public void handleResponse(AlrelioResponse<ArrayList<DiagnosisData>> response) {
                        view.showEmpty();
                        if (response.isSuccess()) {
                            // A successful but empty list is passed through with false and a
                            // no-records message, so the screen gets the empty list rather than
                            // null.
                            if (response.getData().size() != 0) {
                                view.showHistoryResult(response.getData(), true, "");
                            } else {
                                view.showHistoryResult(response.getData(), false, "Don't have past records for diagnosis.");
                            }
                        } else {
                            // On an unsuccessful response, whatever data the response holds is
                            // still passed along with the failure message.
                            view.showHistoryResult(response.getData(), false, "Failed to get diagnosis history.");
                        }
                    }
                });

        subscriptions.add(subscription);
    }


}
