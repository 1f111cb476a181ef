/*
 * Shows a grid of service actions and a combined history of service requests and sold plans,
 * either for one product or, with no product, for all of the consumer's products. The product is
 * read from the arguments, or else from a MyDeviceDetailsScreen host. showProgress drives each
 * load: it rebuilds the actions and asks the presenter for service history, plan transactions and
 * guide topics. The presenter answers through showServices, showPlanDetails and showGuideTopics,
 * and two loaded flags let whichever history answer arrives second decide the empty state. Bus
 * events refetch service requests or swap in an updated product.
 */
package alrelio.android.consumer.service.services;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;

import oneplus.consumer.store.R;

import rx.functions.Action1;

import alrelio.android.consumer.ServiceLocator;
import alrelio.android.consumer.common.BaseActivity;
import alrelio.android.consumer.common.BaseFragment;
import alrelio.android.consumer.common.StoreFlags;
import alrelio.android.consumer.data.models.ConsumerProduct;
import alrelio.android.consumer.data.models.ProductDetails;
import alrelio.android.consumer.faqs.models.GuideTopic;
import alrelio.android.consumer.home.ActionsAdapter;
import alrelio.android.consumer.home.PendingAction;
import alrelio.android.consumer.insurance.models.PlanDetail;
import alrelio.android.consumer.ownership.myDeviceDetails.MyDeviceDetailsScreen;
import alrelio.android.consumer.payment.InvoiceActivity;
import alrelio.android.consumer.service.models.serviceRequests.ConsumerServiceRequest;
import alrelio.android.consumer.service.services.adapter.ServiceItem;
import alrelio.android.consumer.service.services.adapter.ServiceItemFactoryImpl;
import alrelio.android.consumer.service.track.TrackDetailsActivity;
import alrelio.android.consumer.service.track.TrackRepairActivity;
import alrelio.android.consumer.util.EventBus;
import alrelio.android.consumer.util.ServiceActionBuilder;
import alrelio.android.consumer.util.VerticalSwipeRefresh;
import alrelio.android.consumer.util.betterAdapters.ItemClickListener;

public class ServicesFragment extends BaseFragment
    implements SwipeRefreshLayout.OnRefreshListener, ServicesContract.View2 {

  @BindView(R.id.tvServicesTitle) TextView tvServicesTitle;
  @BindView(R.id.srlGetServices) VerticalSwipeRefresh srlGetServices;
  @BindView(R.id.llLoading) LinearLayout llLoading;
  @BindView(R.id.llServiceActions) LinearLayout llServiceActions;
  @BindView(R.id.llServiceHistory) LinearLayout llServiceHistory;
  @BindView(R.id.tvServiceHistoryTitle) TextView tvServiceHistoryTitle;
  @BindView(R.id.tvNoHistory) TextView tvNoHistory;
  @BindView(R.id.rvServiceHistory) RecyclerView rvServiceHistory;
  @BindView(R.id.rvServiceActions) RecyclerView rvServiceActions;

  /**
   * Stays null until showGuideTopics runs, so actions built earlier are built without guide
   * topics.
   */
  private ArrayList<GuideTopic> guideTopics;
  /**
   * Sum of the shown service histories and sold plans, recomputed only when either list arrives
   * non-empty.
   */
  private int historyCount = 0;
  private ServicesContract.Presenter presenter;
  private ServicesAdapter historyAdapter;
  /**
   * Each flag is cleared when its request is sent and set when its answer arrives; the empty state
   * waits for both.
   */
  private boolean historyLoaded, transactionsLoaded;
  ConsumerProduct product;
  private Bundle arguments;
  /**
   * Both lists start empty so either answer can be merged with the other before that one arrives.
   */
  private ArrayList<ConsumerProduct> serviceHistories = new ArrayList<>();
  private ArrayList<PlanDetail> soldPlans = new ArrayList<>();
  /**
   * Set when a product arrives on the bus; the actions are rebuilt later in onResume().
   */
  private boolean pendingProductUpdate = false;

  /**
   * The bundle may carry a ConsumerProduct under the key "ConsumerProduct", which onViewCreated
   * reads.
   */
  public static ServicesFragment newInstance(Bundle args) {
    ServicesFragment fragment = new ServicesFragment();
    fragment.setArguments(args);
    return fragment;
  }

  /**
   * With no arguments, the product comes from a MyDeviceDetailsScreen host, or there is none and
   * the history covers every product.
   */
  public static ServicesFragment newEmptyInstance() {
    return new ServicesFragment();
  }

  @Override
  public View createView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_services, container, false);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    srlGetServices.setOnRefreshListener(this);
    // The product comes from the arguments first. Otherwise it comes from the host when that is
    // a MyDeviceDetailsScreen; the Home tab has neither and lists the services of every product.
    arguments = getArguments();
    if (arguments != null) {
      product = arguments.getParcelable("ConsumerProduct");
    }

    if (product == null && getActivity() instanceof MyDeviceDetailsScreen) {
      product = ((MyDeviceDetailsScreen)getActivity()).getProduct();
    }

    // On a device screen without a product the adapter, presenter and bus subscriptions are never set up.
    if (product == null && getActivity() instanceof MyDeviceDetailsScreen) {
      showMessage("Something went wrong", true);
      srlGetServices.setEnabled(false);
      return;
    }

    Logger.i(new Gson().toJson(product));

    tvServicesTitle.setVisibility(View.GONE);
    // The adapter must exist before showProgress attaches it to the history list.
    setupHistoryAdapter();
    // The new presenter is not kept here; the presenter field is only assigned in setPresenter,
    // which showGuide and the fetch methods rely on.
    new ServicesPresenter(ServiceLocator.createRepository(context), this, ServiceLocator.provideSettings());

    // Updates from the tracking screen, and from home in the next subscription, refetch service
    // requests with updateDetails true.
    EventBus.subscribe("serviceRequestUpdatedFromTrack", this, new Action1<Object>() {
      @Override public void call(Object o) {
        Logger.d("Update Bus Called Services Fragment");
        fetchServiceRequests(true);
      }
    });

    EventBus.subscribe("serviceRequestUpdatedFromHome", this, new Action1<Object>() {
      @Override public void call(Object o) {
        Logger.d("Update Bus Called Services Fragment");
        fetchServiceRequests(true);
      }
    });

    // Payloads other than a ConsumerProduct are ignored; the new product is used by the next fetch
    // and by setupActions.
    EventBus.subscribe("deviceUpdatedWithConsumerProductID", this, new Action1<Object>() {
      @Override public void call(Object o) {
        Logger.d("Update Bus Called Services Fragment");
        if (o instanceof ConsumerProduct) {
          product = (ConsumerProduct) o;
          pendingProductUpdate = true;
        }
      }
    });
  }

  /**
   * Builds the history adapter with click handlers for the two row kinds: sold plans and products
   * with service requests.
   */
  public void setupHistoryAdapter() {
    ServiceItemFactoryImpl factory = new ServiceItemFactoryImpl();
    factory.setPlanActions(new ItemClickListener() {
      @Override public void onItemClick(View view, Object item) {
        PlanDetail plan = (PlanDetail) item;
        // Only a plan with a positive price opens its invoice; a free or null plan does nothing on
        // tap.
        if(plan!=null && plan.getPlanPrice()>0) {
          Intent intent = new Intent(context, InvoiceActivity.class);
          intent.putExtra("PlanDetails", plan);
          intent.putExtra("isPushed", false);
          intent.putExtra("IsPlanInvoice", true);
          startActivity(intent);
          getActivity().overridePendingTransition(R.anim.slide_up_bottom, R.anim.stay);
        }
      }
    });

    factory.setProductActions(new ItemClickListener() {
      @Override public void onItemClick(View view, Object clicked) {
        ConsumerProduct item = (ConsumerProduct) clicked;
        Logger.d("Service history clicked : "+item.getConsumerServiceRequestID());
        // The request passed to the tracking screen copies only the ID and service type from the
        // product's nested request, which must not be null.
        ConsumerServiceRequest request = new ConsumerServiceRequest();
        request.setConsumerServiceRequestID(item.getConsumerServiceRequest().getConsumerServiceRequestID());
        request.setServiceTypeID(item.getConsumerServiceRequest().getServiceTypeID());
        // A non-zero request ID on the product opens TrackRepairActivity; zero opens
        // TrackDetailsActivity with isPushed true.
        if(item.getConsumerServiceRequestID()!=0) {
          Logger.d("ConsumerServiceRequest in progress");
          Intent intent = new Intent(context, TrackRepairActivity.class);
          intent.putExtra("ConsumerProduct", item);
          intent.putExtra("screenTag", "ServiceFragment");
          intent.putExtra("ConsumerServiceRequest", request);
          startActivity(intent);
          getActivity().overridePendingTransition(R.anim.slide_up_bottom, R.anim.stay);
        }
        else {
          Logger.d("ConsumerServiceRequest completed");
          Intent intent = new Intent(context, TrackDetailsActivity.class);
          intent.putExtra("isPushed", true);
          intent.putExtra("ConsumerProduct", item);
          intent.putExtra("screenTag", "ServiceFragment");
          intent.putExtra("ConsumerServiceRequest", request);
          startActivity(intent);
          getActivity().overridePendingTransition(R.anim.slide_up_bottom, R.anim.stay);
        }
      }
    });

    historyAdapter = new ServicesAdapter(factory);
  }

  /**
   * The only place the presenter field is set; every fetch method needs it first.
   */
  @Override public void setPresenter(ServicesContract.Presenter presenter) {
    this.presenter = presenter;
  }

  /**
   * Called through the presenter contract and by pull-to-refresh. Actions are rebuilt first with
   * whatever guide topics are already stored.
   */
  @Override public void showProgress() {
    setupActions();

    // With history disabled, no requests are sent, refresh is turned off and the history and
    // loading sections are hidden. Guide topics are only requested for a product flagged to show
    // the guide.
    if (!StoreFlags.isHistoryDisabled) {
      fetchServiceRequests(false);
      fetchSoldPlans();
      if (product != null && product.isShowAlrelioGuide()) {
        showGuide();
      }
    }

    if (StoreFlags.isHistoryDisabled) {
      srlGetServices.setEnabled(false);
      llServiceHistory.setVisibility(View.GONE);
      llLoading.setVisibility(View.GONE);
    }

    // The list does not scroll by itself; a new layout manager and the same adapter are attached
    // on every call.
    LinearLayoutManager llm = new LinearLayoutManager(context) {
      @Override public boolean canScrollVertically() {
        return false;
      }
    };
    rvServiceHistory.setHasFixedSize(false);
    rvServiceHistory.setLayoutManager(llm);
    rvServiceHistory.setAdapter(historyAdapter);
    rvServiceHistory.setItemAnimator(new DefaultItemAnimator());
  }

  @Override public void hideProgress() {
    startRefreshing();
  }

  @Override public void showEmpty() {
    // Only ends the refresh spinner; the callers switch the empty-state views.
    stopRefreshing();
  }

  @Override public void showMessage(String message, boolean isFailure) {
    showToast(context, message, -1, 0, isFailure);
  }

  /**
   * The answer comes back through showGuideTopics.
   */
  private void showGuide() {
    presenter.loadGuideTopics(getConsumerId(), product);
  }

  /**
   * Clears transactionsLoaded so a stale flag cannot trigger the empty state in showServices. The
   * filter always carries the consumer ID and adds the product ID only when a product is set, so
   * without a product, plans for every product are requested.
   */
  public void fetchSoldPlans() {
    transactionsLoaded = false;
    HashMap<String, Object> filter = new HashMap<>();
    filter.put("ConsumerID", getConsumerId());
    if (product != null) {
      filter.put("ConsumerProductID", product.getConsumerProductID());
    }
    presenter.loadTransactionsHistory(filter);
  }

  /**
   * updateDetails is passed to the presenter unchanged: showProgress sends false and bus updates
   * send true. getActiveRequests is false in every call.
   */
  public void fetchServiceRequests(boolean updateDetails) {
    historyLoaded = false;
    HashMap<String, Object> filter = new HashMap<>();
    filter.put("ConsumerID", getConsumerId());
    if (product != null) {
      filter.put("ConsumerProductID", product.getConsumerProductID());
    }
    filter.put("getActiveRequests", false);
    presenter.loadServicesHistory(filter, updateDetails);
  }

  @Override
  public void showServices(ArrayList<ConsumerProduct> serviceHistories) {
    historyLoaded = true;
    Logger.d("setupServicesHistoryFromConsumerProduct called");

    // A null or empty answer leaves the adapter's previous rows and historyCount untouched.
    if (serviceHistories != null) {
      if (serviceHistories.size() > 0) {
        Logger.d("serviceHistories received : " + serviceHistories.size());

        // The answer is filtered again by product ID here.
        if (product != null) {
          serviceHistories = filterHistoryByProduct(serviceHistories, product.getConsumerProductID());
        }

        this.serviceHistories = serviceHistories;
        // Example: 2 matching histories and 1 stored plan give historyCount 3, and the adapter
        // receives fresh copies of both lists.
        historyCount = this.serviceHistories.size() + this.soldPlans.size();

        Logger.d("setting up serviceHistories : " + serviceHistories.size());
        historyAdapter.addDataList(toVisitableList(this.serviceHistories), toVisitableList(this.soldPlans));

        tvNoHistory.setVisibility(View.GONE);
        rvServiceHistory.setVisibility(View.VISIBLE);
      }
    } else {
      Logger.d("No service history found");
    }

    Logger.d("Total history : " + historyCount);

    // Only the second of the two answers can show the empty state; here the plans must already be
    // loaded.
    if (transactionsLoaded && historyCount == 0) {
      showEmpty();
      tvNoHistory.setVisibility(View.VISIBLE);
      rvServiceHistory.setVisibility(View.GONE);
    }
  }

  @Override public void showPlanDetails(ArrayList<PlanDetail> soldPlanDetails) {
    transactionsLoaded = true;
    Logger.d("setupTransactionsHistory called");

    if (soldPlanDetails != null && soldPlanDetails.size() > 0) {
      // The history title appears as soon as any plans arrive, before product filtering, which may
      // leave none.
      tvServiceHistoryTitle.setVisibility(View.VISIBLE);
      Logger.d("soldPlanDetails received : " + soldPlanDetails.size());

      if (product != null) {
        soldPlanDetails = filterPlansByProduct(soldPlanDetails, product);
      }

      this.soldPlans = soldPlanDetails;
      historyCount = this.serviceHistories.size() + this.soldPlans.size();

      Logger.d("setting up soldPlanDetails : " + soldPlanDetails.size());
      historyAdapter.addDataList(toVisitableList(this.serviceHistories), toVisitableList(this.soldPlans));

      tvNoHistory.setVisibility(View.GONE);
      rvServiceHistory.setVisibility(View.VISIBLE);
    } else {
      Logger.d("No transaction history found");
    }

    Logger.d("Total history : " + historyCount);

    // Mirrors the check in showServices: the empty state shows only when the service history has
    // also arrived.
    if (historyLoaded && historyCount == 0) {
      showEmpty();
      tvNoHistory.setVisibility(View.VISIBLE);
      rvServiceHistory.setVisibility(View.GONE);
    }
  }

  /**
   * Copies into an ArrayList<ServiceItem> because an ArrayList of a subtype cannot be passed where
   * ArrayList<ServiceItem> is expected; the caller's list is left untouched.
   */
  public ArrayList<ServiceItem> toVisitableList(ArrayList<? extends ServiceItem> items) {
    Logger.d("getVisitableArrayList called : " + items.size());
    ArrayList<ServiceItem> newItems = new ArrayList<>();
    newItems.addAll(items);
    return newItems;
  }

  void setupActions() {
    // The host activity must be a BaseActivity, or the cast throws.
    ArrayList<PendingAction> pendingActions = new ServiceActionBuilder(guideTopics, product, (BaseActivity) getActivity()).buildActions();
    // Actions go in a two-column, non-scrolling grid; with no actions, the whole actions section
    // is hidden.
    if (pendingActions != null && pendingActions.size() > 0) {
      ActionsAdapter actionsAdapter = new ActionsAdapter(pendingActions, 2);
      GridLayoutManager glm = new GridLayoutManager(context, 2) {
        @Override public boolean canScrollVertically() {
          return false;
        }
      };
      rvServiceActions.setLayoutManager(glm);
      rvServiceActions.setAdapter(actionsAdapter);
      llServiceActions.setVisibility(View.VISIBLE);
    } else {
      llServiceActions.setVisibility(View.GONE);
    }
  }

  /**
   * Keeps entries whose product ID matches, in order; for ID 42 and entries 42, 7, 42, two remain.
   * A null list gives an empty list.
   */
  public ArrayList<ConsumerProduct> filterHistoryByProduct(ArrayList<ConsumerProduct> serviceHistories, int consumerProductID) {
    Logger.d("Filtering serviceHistories");
    ArrayList<ConsumerProduct> filteredHistories = new ArrayList<>();
    if (serviceHistories != null) {
      for (ConsumerProduct serviceHistory : serviceHistories) {
        if (serviceHistory.getConsumerProductID() == consumerProductID) {
          filteredHistories.add(serviceHistory);
        }
      }
    }
    return filteredHistories;
  }

  public ArrayList<PlanDetail> filterPlansByProduct(ArrayList<PlanDetail> soldPlanDetails, ConsumerProduct product) {
    Logger.d("Filtering soldPlanDetails");
    ArrayList<PlanDetail> filteredPlans = new ArrayList<>();
    // A product ID of 0, or a product without child details, yields an empty list.
    if (product.getConsumerProductID() != 0) {
      if (soldPlanDetails != null) {
        for (PlanDetail planDetail : soldPlanDetails) {
          if (product.getProductDetails() != null && product.getProductDetails().size() > 0) {
            for (ProductDetails childProduct : product.getProductDetails()) {
              // A plan is kept when its plan ID equals a child product's plan ID, once per
              // matching child; plans 5 and 9 against children with plan ID 9 keep only plan 9.
              if(planDetail.getPlanID() == childProduct.getPlanID()) {
                filteredPlans.add(planDetail);
              }
            }
          }
        }
      }
    }
    return filteredPlans;
  }

  @Override public void onRefresh() {
    showProgress();
  }

  @Override
  public void onResume() {
    super.onResume();
    // Rebuilds the actions with the product set by the bus event.
    if(pendingProductUpdate) {
      setupActions();
    }
  }

  public void startRefreshing() {
    srlGetServices.setRefreshing(true);
  }

  public void stopRefreshing() {
    // Guarded so the refresh layout is only told to stop when it is spinning.
    if (srlGetServices.isRefreshing()) {
      srlGetServices.setRefreshing(false);
    }
  }

  @Override
  public void showGuideTopics(ArrayList<GuideTopic> topics) {
    guideTopics = topics;
    // Rebuilding lets guide-based actions appear once the topics arrive.
    setupActions();
  }

  @Override
  public void onPause() {
    super.onPause();
  }

  @Override
  public void onDestroy() {
    // presenter is null when setPresenter never ran, for example after the early return in
    // onViewCreated.
    if (presenter!=null) {
      presenter.stop();
    }
    super.onDestroy();
  }
}
