/*
 * Runs the options screen's three repository requests and feeds their results to the view. Each
 * request shows the loader through hideProgress and cancels any request still running by clearing
 * the shared CompositeSubscription. It then does the work on the computation scheduler and
 * delivers the result on the main thread. The constructor calls setPresenter and showProgress, so
 * the view starts loading as soon as the presenter is built, and execute2 cancels everything when
 * the view goes away.
 */
package alrelio.android.consumer.service.ber;

import com.google.gson.Gson;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;
import rx.Observer;

import alrelio.android.consumer.data.source.AlrelioRepository;
import alrelio.android.consumer.service.models.ber.BEROption;
import alrelio.android.consumer.util.scheduler.SchedulerProvider;
import alrelio.android.consumer.webservice.model.AlrelioResponse;

public class BERPresenterImpl implements BERContract.BERPresenter {

  private AlrelioRepository repository;
  private BERContract.BERView view;
  private SchedulerProvider scheduler;
  /**
   * Holds at most the latest request, since every method clears it before adding; clear leaves it
   * usable for the next add.
   */
  private CompositeSubscription subscriptions;

  public BERPresenterImpl(AlrelioRepository repository,

                                  BERContract.BERView view, SchedulerProvider scheduler) {
    this.repository = repository;
    this.view = view;
    this.scheduler = scheduler;

    subscriptions = new CompositeSubscription();

    // Order matters: the view must hold this presenter before showProgress, which calls
    // loadBEROptions on it.
    view.setPresenter(this);
    view.showProgress();
  }

  @Override
  public void execute2() {
    subscriptions.clear();
  }

  @Override
  public void loadBEROptions(HashMap<String, Object> values) {

    Logger.d("gerBEROptions called");

    view.hideProgress();
    subscriptions.clear();
    Subscription subscription = repository.getBerOptions(values)
        .subscribeOn(scheduler.computation())
        .observeOn(scheduler.mainThread())
        .subscribe(new Observer() {

          @Override
          public void onCompleted() {
            Logger.d("gerBEROptions completed");
            // Here the loader is hidden on completion; the two action methods hide it when the
            // response arrives instead.
            view.showEmpty();
          }

          @Override
          public void onError(Throwable e) {
            Logger.e("gerBEROptions call in error : " + e.getLocalizedMessage());
            view.showMessage("Something went wrong", true);
            // An error ends the stream without onCompleted, so the loader must be hidden here too.
            view.showEmpty();
          }

          @Override
          public void onNext(Object o) {
            // The unchecked cast expects getBerOptions to emit an options response; data reaches
            // the view only when isSuccess is true.
            handleResponse((AlrelioResponse<ArrayList<BEROption>>) o);
          }

          public void handleResponse(AlrelioResponse<ArrayList<BEROption>> response) {

            Logger.d("onNext : " + new Gson().toJson(response));

            if (response.isSuccess()) {
              view.showBEROptions(response.getData());
            } else {
              view.showMessage("Something went wrong", true);
            }
          }
        });
    subscriptions.add(subscription);
  }

  @Override
  public void takeBERAction(HashMap<String, Object> values) {

    Logger.d("takeBERAction called");

    view.hideProgress();
    subscriptions.clear();
    Subscription subscription = repository.takeBERAction(values)
        .subscribeOn(scheduler.computation())
        .observeOn(scheduler.mainThread())
        .subscribe(new Observer() {
          @Override
          public void onCompleted() {
            // Nothing is done on completion, because handleResponse has already hidden the loader.
            Logger.d("takeBERAction completed");
          }

          @Override
          public void onError(Throwable e) {
            Logger.e("takeBERAction call in error : " + e.getLocalizedMessage());
            view.showMessage("Something went wrong", true);
            view.showEmpty();
          }

          @Override
          public void onNext(Object o) {
            handleResponse((AlrelioResponse<String>) o);
          }

          public void handleResponse(AlrelioResponse<String> response) {

            Logger.d("onNext : " + new Gson().toJson(response));

            // The loader is hidden before the flag is passed on, since onBERActionResult may start
            // another screen and finish.
            view.showEmpty();

            view.onBERActionResult(response.isSuccess());
          }
        });

    subscriptions.add(subscription);
  }

  @Override
  public void takeAccessoriesAction(HashMap<String, Object> values) {

    Logger.d("takeAccessoriesAction called");

    view.hideProgress();
    subscriptions.clear();
    // Same flow as takeBERAction, but via takeAccessoriesAction. Both report to onBERActionResult.
    Subscription subscription = repository.takeAccessoriesAction(values)
        .subscribeOn(scheduler.computation())
        .observeOn(scheduler.mainThread())
        .subscribe(new Observer() {
          @Override
          public void onCompleted() {
            Logger.d("takeAccessoriesAction completed");
          }

          @Override
          public void onError(Throwable e) {
            Logger.e("takeAccessoriesAction call in error : " + e.getLocalizedMessage());
            view.showMessage("Something went wrong", true);
            e.printStackTrace();
            view.showEmpty();
          }

          @Override
          public void onNext(Object o) {
            handleResponse((AlrelioResponse<String>) o);
          }

          public void handleResponse(AlrelioResponse<String> response) {

            Logger.d("onNext : " + new Gson().toJson(response));

            view.showEmpty();

            view.onBERActionResult(response.isSuccess());
          }
        });

    subscriptions.add(subscription);
  }
}
