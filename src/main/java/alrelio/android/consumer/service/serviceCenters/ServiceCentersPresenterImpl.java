/*
 * Fetches nearby service centers for a product and an address and passes them to the view. The
 * constructor hands itself to the view and shows progress; fetchServiceCenters then checks its
 * inputs, builds the request parameters and subscribes to the repository, receiving results on the
 * main thread. Every subscription is collected in one CompositeSubscription owned by the
 * presenter.
 */
package alrelio.android.consumer.service.serviceCenters;

import java.util.ArrayList;
import java.util.HashMap;

import rx.Subscription;
import rx.Observer;
import rx.subscriptions.CompositeSubscription;

import alrelio.android.consumer.data.models.ConsumerAddress;
import alrelio.android.consumer.data.models.ConsumerProduct;
import alrelio.android.consumer.data.source.AlrelioRepository;
import alrelio.android.consumer.service.models.serviceLocations.ServiceCenter;
import alrelio.android.consumer.util.scheduler.SchedulerProvider;
import alrelio.android.consumer.webservice.model.AlrelioResponse;

public class ServiceCentersPresenterImpl implements ServiceCentersContract.Presenter {
	ServiceCentersContract.View2 view;
	private AlrelioRepository repository;
	private SchedulerProvider scheduler;
	private CompositeSubscription subscriptions;

	/**
	 * The view receives showData and showProgress before the constructor returns, so it must
	 * already be ready to handle them.
	 */
	public ServiceCentersPresenterImpl(AlrelioRepository repository, ServiceCentersContract.View2 view, SchedulerProvider scheduler) {
		this.view = view;
		this.repository = repository;
		this.scheduler = scheduler;
		this.subscriptions = new CompositeSubscription();
		view.showData(this);
		view.showProgress();
	}

	@Override
	public void execute2() {

	}

	@Override
	public void fetchServiceCenters(ConsumerProduct consumerProduct, ConsumerAddress consumerAddress) {
		// If either argument is null, the call ends with a message and sends no request.
		if (consumerAddress == null || consumerProduct == null) {
			view.showMessage("Something went wrong", true);
			return;
		}
		// Only the product and address values vary per call; the remaining filters, radius, page
		// and ordering are fixed here.
		HashMap<String, Object> params = new HashMap<>();
		params.put("ProductID", consumerProduct.getProductID());
		params.put("ProductSubCategoryID", consumerProduct.getProductSubCategoryID());
		params.put("BrandID", consumerProduct.getBrandID());
		params.put("Lat", consumerAddress.getLat());
		params.put("Lng", consumerAddress.getLng());
		params.put("Zipcode", consumerAddress.getZipcode());
		params.put("Authorised", 1);
		params.put("IsExclusive", 0);
		params.put("Partnered", 1);
		params.put("Radius", 80);
		params.put("Page", 1);
		params.put("OrderBy", 0);
		// Progress is hidden before the request is sent, not when it finishes.
		view.hideProgress();
		// The work runs on the computation scheduler and callbacks arrive on the main thread,
		// where the view can be updated.
		Subscription subscription = repository.getNearbyServiceCenters(params)
			.subscribeOn(scheduler.computation())
			.observeOn(scheduler.mainThread())
			.subscribe(new Observer<AlrelioResponse<ArrayList<ServiceCenter>>>() {
				@Override
				public void onCompleted() {
				}

				@Override
				public void onError(Throwable e) {
					view.showEmpty();
					view.showMessage("Something went wrong", true);
				}

				@Override
				public void onNext(AlrelioResponse<ArrayList<ServiceCenter>> serifyResponse) {
					handleResponse(serifyResponse);

				}

				public void handleResponse(AlrelioResponse<ArrayList<ServiceCenter>> serviceCentres) {

					// getData() is passed on unchanged, and showEmpty follows on success just as
					// in the error path.
					view.showServiceCenters(serviceCentres.getData());
					view.showEmpty();
				}
			});
		// Added to the composite, which allows pending requests to be unsubscribed together.
		subscriptions.add(subscription);
	}
}
