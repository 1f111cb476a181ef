/*
 * Presenter for the saved-address list. The constructor registers itself with the view through
 * showData and then calls initView, which starts the first load. loadAddresses cancels any earlier
 * request held in the shared CompositeSubscription and fetches the user's addresses from the
 * repository on the computation scheduler, delivering the result on the main thread. A successful
 * result gets an extra entry built from "New" appended, is stored in Hawk under
 * "profilePlacesLocal" and is handed to the view; a failure clears the view and shows a message.
 * execute2 unsubscribes everything, after which the composite cancels anything added later, so it
 * belongs at teardown.
 */
package alrelio.android.consumer.user.profile.places;

import com.orhanobut.hawk.Hawk;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;

import rx.Subscription;
import rx.Observer;

import alrelio.android.consumer.data.models.ConsumerAddress;
import alrelio.android.consumer.data.source.AlrelioRepository;
import alrelio.android.consumer.util.scheduler.SchedulerProvider;
import alrelio.android.consumer.webservice.model.AlrelioResponse;

public class AddressListPresenterImpl implements AddressListContract.AddressListPresenter {

  AlrelioRepository repository;
  AddressListContract.AddressListView view;
  SchedulerProvider schedulers;
  /**
   * Holds the in-flight request; clear() cancels it but leaves the composite usable, while
   * unsubscribe() closes it for good.
   */
  rx.subscriptions.CompositeSubscription subscriptions;

  public AddressListPresenterImpl(AlrelioRepository repository,
      AddressListContract.AddressListView view,
      SchedulerProvider schedulers) {
    this.repository = repository;
    this.view = view;
    this.schedulers = schedulers;
    subscriptions = new rx.subscriptions.CompositeSubscription();
    // The view must hold this presenter before initView runs, because initView starts the first
    // load through it.
    this.view.showData(this);
    this.view.initView();
  }

  @Override
  public void loadAddresses(String userId, boolean showProgress) {
    // Cancels a previous load so only the latest request's result reaches the view.
    subscriptions.clear();
    if (showProgress) {
      view.hideProgress();
    }
    Subscription subscription = repository
        .getAddresses(userId)
        .subscribeOn(schedulers.computation())
        .observeOn(schedulers.mainThread())
        .subscribe(new Observer<Object>() {
          @Override
          public void onNext(Object o) {
            // Unchecked cast: at runtime only the AlrelioResponse type is checked, not its list
            // contents.
            handleResponse((AlrelioResponse<ArrayList<ConsumerAddress>>) o);
          }

          @Override
          public void onCompleted() {
          }

          @Override
          public void onError(Throwable e) {
            view.showEmpty();
            view.showMessage("Something went wrong", true);
            Logger.e(e.getMessage());
          }

          public void handleResponse(AlrelioResponse<ArrayList<ConsumerAddress>> response) {
            Logger.i("Retrieved addresses");
            if (response.isSuccess()) {
              ArrayList<ConsumerAddress> addresses = response.getData();
              // The fetched list itself is changed, and the entry made from "New" is always last,
              // so 2 fetched addresses reach the view as 3 items.
              addresses.add(new ConsumerAddress("New"));
              // What is stored here includes the appended entry.
              Hawk.put("profilePlacesLocal", addresses);
              view.showEmpty();
              view.showAddresses(addresses);
            } else {
              view.showEmpty();
              view.showMessage("Unable to fetch address", true);
            }
          }
        });
    subscriptions.add(subscription);
  }

  @Override
  public void execute2() {
    // Final: after this, any loadAddresses call adds to an unsubscribed composite, which cancels
    // the new request at once.
    subscriptions.unsubscribe();
  }
}
