/*
 * Supplies the subcategory screen with its list, either from the app config cached in Hawk or from
 * the repository, and filters that list by name. fetchSubCategories runs on the computation
 * scheduler and answers on the main thread. It stores its subscription in a composite that
 * execute2 clears. Both sources set the full list and the visible list together, so a later search
 * starts from everything loaded.
 */
package alrelio.android.consumer.addDevice;

import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.HashMap;

import rx.Subscription;
import rx.Observer;
import rx.subscriptions.CompositeSubscription;

import alrelio.android.consumer.data.models.Config;
import alrelio.android.consumer.data.models.ProductSubCategory;
import alrelio.android.consumer.data.source.AlrelioRepository;
import alrelio.android.consumer.util.scheduler.SchedulerProvider;
import alrelio.android.consumer.webservice.model.AlrelioResponse;

public class SubCategoryPresenterImpl implements SubCategoryContract.SubCategoryPresenter {
  private AlrelioRepository repository;
  private SubCategoryContract.SubCategoryView view;
  private SchedulerProvider schedulerProvider;
  private CompositeSubscription subscriptions;

  public SubCategoryPresenterImpl(AlrelioRepository repository,
      SubCategoryContract.SubCategoryView view, SchedulerProvider schedulerProvider) {

    this.repository = repository;
    this.view = view;
    this.schedulerProvider = schedulerProvider;
    subscriptions = new CompositeSubscription();

    // Registers with the view and enters the progress state before anything loads.
    view.showData(this);
    view.showProgress();
  }

  @Override
  public void execute2() {
    // Uses clear rather than unsubscribe, so fetchSubCategories can still run after this.
    subscriptions.clear();
  }

  @Override public void loadSubCategories() {

    Config consumerConfig = Hawk.get("appConfig");
    // With no cached config, or no products in it, the view is left untouched and no fetch is
    // started here.
    if (consumerConfig != null && consumerConfig.getProducts() != null) {
      view.setSubCategories(consumerConfig.getProducts());
      view.showFilteredSubCategories(consumerConfig.getProducts());
    }
  }

  @Override public void fetchSubCategories() {
    view.hideProgress();

    // The request is made with an empty parameter map.
    HashMap<String, Object> map = new HashMap<>();

    Subscription subscription =
        repository.getProductSubCategories(map).subscribeOn(schedulerProvider.computation())
            .observeOn(schedulerProvider.mainThread()).subscribe(new Observer() {
          @Override
          public void onNext(Object o) {
            handleResponse((AlrelioResponse<ArrayList<ProductSubCategory>>) o);
          }

          @Override public void onCompleted() {

          }

          @Override public void onError(Throwable e) {
            e.printStackTrace();
            view.showEmpty();
            view.showMessage("Something went wrong", true);
          }

          public void handleResponse(AlrelioResponse<ArrayList<ProductSubCategory>> response) {
            // showEmpty runs for both outcomes, ending the loading state before the list or the
            // message appears.
            view.showEmpty();
            if (response.isSuccess()) {
              view.setSubCategories(response.getData());
              view.showFilteredSubCategories(response.getData());
            } else
              view.showMessage("Something went wrong", true);
          }
        });
    // Added to the set; execute2 clears the set, which unsubscribes it.
    subscriptions.add(subscription);
  }

  @Override public void filterSubCategories(String searchKeyword,
      ArrayList<ProductSubCategory> subCategories) {
    // Matches the name as a case-insensitive substring; for the key "tv", a list of "Smart TV",
    // "Laptop" and an unnamed entry leaves only "Smart TV". A null list leaves the view as it is.
    if (subCategories != null) {
      ArrayList<ProductSubCategory> filteredSubCatList = new ArrayList<>();
      for (ProductSubCategory psc : subCategories) {
        if (psc.getProductSubCategory() != null
            && psc.getProductSubCategory().toLowerCase().contains(searchKeyword.toLowerCase()))
          filteredSubCatList.add(psc);
      }
      if (view != null) view.showFilteredSubCategories(filteredSubCatList);
    }
  }
}
