/*
 * Sends a map of device details to the repository's unsupported-product call and shows the outcome
 * on the add-device view. The constructor hands itself to the view and puts the view in its
 * progress state. addDevice runs the request on the io scheduler and delivers the response on the
 * main thread, where the view either shows the returned product or a message. Each request's
 * subscription goes into one composite, so execute2 can cancel all of them together.
 */
package alrelio.android.consumer.addDevice;

import java.util.HashMap;

import rx.Observer;
import rx.subscriptions.CompositeSubscription;

import alrelio.android.consumer.data.models.ConsumerProduct;
import alrelio.android.consumer.data.source.AlrelioRepository;
import alrelio.android.consumer.util.scheduler.SchedulerProvider;
import alrelio.android.consumer.webservice.model.AlrelioResponse;

public class AddDevicePresenterImpl implements AddDeviceContract.AddDevicePresenter {
  private final AlrelioRepository repository;
  private final AddDeviceContract.AddDeviceView view;
  private SchedulerProvider schedulerProvider;
  private CompositeSubscription subscriptions;
  public AddDevicePresenterImpl(AlrelioRepository repository,
      AddDeviceContract.AddDeviceView view, SchedulerProvider schedulerProvider) {

    this.repository = repository;
    this.view = view;
    this.schedulerProvider = schedulerProvider;
    subscriptions = new CompositeSubscription();

    view.setPresenter(this);
    view.showProgress();
  }

  /**
   * Cancels every pending request but leaves the composite usable, so later addDevice calls still
   * run.
   */
  @Override public void execute2() {
    subscriptions.clear();
  }

  @Override public void addDevice(HashMap<String, Object> map) {
    view.hideProgress();
    subscriptions.add(repository.addUnsupportedConsumerProduct(map).subscribeOn(schedulerProvider.io())
        .observeOn(schedulerProvider.mainThread()).subscribe(new Observer() {
      @Override
      public void onNext(Object o) {
        // The cast relies on the repository emitting AlrelioResponse values holding a
        // ConsumerProduct.
        handleResponse((AlrelioResponse<ConsumerProduct>) o);
      }

      @Override public void onCompleted() {

      }

      // Network or parsing failures end here and show a fixed message instead of one from the
      // server.
      @Override public void onError(Throwable e) {
        if (view != null) {
          view.showMessage("Something went wrong", true);
          view.showEmpty();
        }
        e.printStackTrace();
      }

      public void handleResponse(AlrelioResponse<ConsumerProduct> response) {
        // An unsuccessful response takes the loader down and shows the server's message.
        if (response.isSuccess()) {
          if (view != null) {
            view.showProduct(response.getData());
            view.showEmpty();
          }
        } else if (view != null) {
          view.showMessage(response.getMsg(), true);
          view.showEmpty();
        }
      }
    }));
  }

}
