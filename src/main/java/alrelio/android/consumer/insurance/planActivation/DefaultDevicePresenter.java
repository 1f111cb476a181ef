/*
 * Loads one consumer product by id from the repository and shows it as the default device. If the
 * request fails or returns an unsuccessful response, it falls back to the product Hawk stores
 * under the default-device key. The constructor registers the presenter with the view and shows
 * progress at once.
 */
package alrelio.android.consumer.insurance.planActivation;

import com.orhanobut.hawk.Hawk;

import rx.Observer;

import alrelio.android.consumer.data.models.ConsumerProduct;
import alrelio.android.consumer.data.source.AlrelioRepository;
import alrelio.android.consumer.util.scheduler.SchedulerProvider;
import alrelio.android.consumer.webservice.model.AlrelioResponse;

public class DefaultDevicePresenter implements DefaultDeviceContract.Presenter {

  DefaultDeviceContract.View2 view;
  AlrelioRepository repository;
  SchedulerProvider schedulerProvider;


  public DefaultDevicePresenter(DefaultDeviceContract.View2 view, AlrelioRepository repository, SchedulerProvider schedulerProvider) {

    this.view = view;
    this.repository = repository;
    this.schedulerProvider = schedulerProvider;

    view.showData(this);
    view.showProgress();
  }

  @Override
  public void execute2() {
    // Empty
  }

  @Override
  public void loadDeviceProduct(int consumerProductId) {

    // hideProgress runs before the request. A successful response later calls showEmpty, while
    // both fallback paths skip it.
    if (view != null) {
      view.hideProgress();
    }

    // The io scheduler runs the request and results arrive on the main thread. subscribeOn, though
    // placed after observeOn, still decides where the request starts.
    repository.getProductById(consumerProductId)
        .observeOn(schedulerProvider.mainThread())
        .subscribeOn(schedulerProvider.io())
        .subscribe(new Observer<AlrelioResponse<ConsumerProduct>>() {
          @Override
          public void onNext(AlrelioResponse<ConsumerProduct> consumerProductAlrelioResponse) {
            handleProductResponse(consumerProductAlrelioResponse);
          }

          @Override
          public void onCompleted() {

          }

          @Override
          public void onError(Throwable e) {
            if (view != null) {
              view.showDefaultDevice((ConsumerProduct) Hawk.get("defaultDeviceProduct"));
            }
          }

          void handleProductResponse(AlrelioResponse<ConsumerProduct> response) {

            if (view != null) {
              if (response.isSuccess()) {

                view.showEmpty();
                view.showDefaultDevice(response.getData());


              } else {
                view.showDefaultDevice((ConsumerProduct) Hawk.get("defaultDeviceProduct"));
              }
            }
          }
        });
  }
}
