/*
 * Drives the home screen: loadData shows cached banners, plan actions and repairs at once, then
 * asks the presenter for fresh consumer, banner, plan-group and repair data. The presenter answers
 * through the HomeView methods, which rebuild the action grid, the banner pager, the horizontal
 * repair list and several bottom sheets for plan activation. Shared state lives in Hawk under keys
 * such as "eligiblePlansLocal", "defaultDeviceProduct", "Banners" and "defaultDevice", and in a
 * few app preference flags that make one-time steps run only once. The presenter must be set
 * through setPresenter before loadData runs, because every load goes through it.
 */
package alrelio.android.consumer.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.LinearSnapHelper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Scroller;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.flipboard.bottomsheet.BottomSheetLayout;
import com.orhanobut.hawk.Hawk;
import com.orhanobut.logger.Logger;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import oneplus.consumer.store.R;

import rx.Observer;
import rx.schedulers.Schedulers;

import alrelio.android.consumer.ServiceLocator;
import alrelio.android.consumer.addDevice.SelectModelActivity;
import alrelio.android.consumer.addDevice.SelectSubCategoryActivity;
import alrelio.android.consumer.common.BaseActivity;
import alrelio.android.consumer.common.BaseFragment;
import alrelio.android.consumer.common.StoreFlags;
import alrelio.android.consumer.data.AppPreferences;
import alrelio.android.consumer.data.models.Banners;
import alrelio.android.consumer.data.models.Brand;
import alrelio.android.consumer.data.models.Config;
import alrelio.android.consumer.data.models.Consumer;
import alrelio.android.consumer.data.models.ConsumerProduct;
import alrelio.android.consumer.data.models.ProductSubCategory;
import alrelio.android.consumer.diagnosis.DiagnosisSelectionActivity;
import alrelio.android.consumer.home.callbacks.BannersListener;
import alrelio.android.consumer.insurance.models.BottomSheetText;
import alrelio.android.consumer.insurance.models.PlanDetail;
import alrelio.android.consumer.insurance.models.PlanGroup;
import alrelio.android.consumer.insurance.planActivation.ActivationIntroActivity;
import alrelio.android.consumer.insurance.planActivation.DevicePurchaseDateActivity;
import alrelio.android.consumer.insurance.planPurchase.PlanDetailsActivity;
import alrelio.android.consumer.insurance.planPurchase.PlanItemAdapter;
import alrelio.android.consumer.insurance.planPurchase.PlanViewHolderFactory;
import alrelio.android.consumer.insurance.planPurchase.PurchaseSuccessfulActivity;
import alrelio.android.consumer.insurance.planPurchase.SelectPlanActivity;
import alrelio.android.consumer.ownership.mydevices.SelectDeviceActivity;
import alrelio.android.consumer.service.rateService.NewRateUsActivity;
import alrelio.android.consumer.service.track.TrackRepairActivity;
import alrelio.android.consumer.user.profile.AboutUsActivity;
import alrelio.android.consumer.user.profile.general.EditProfileActivity;
import alrelio.android.consumer.util.AppUtils;
import alrelio.android.consumer.util.BannerPagerAdapter;
import alrelio.android.consumer.util.CircleIndicatorAdapter;
import alrelio.android.consumer.util.CleverTapTracker;
import alrelio.android.consumer.util.DeviceInfo;
import alrelio.android.consumer.util.EventBus;
import alrelio.android.consumer.util.FacebookEventLogger;
import alrelio.android.consumer.util.PermissionHelper;
import alrelio.android.consumer.util.ServiceActionBuilder;
import alrelio.android.consumer.util.StringUtils;
import alrelio.android.consumer.util.VerticalSwipeRefresh;
import alrelio.android.consumer.util.betterAdapters.ItemClickListener;
import alrelio.android.consumer.util.betterAdapters.PositionClickListener;
import alrelio.android.consumer.util.dialog.DialogBuilder;
import alrelio.android.consumer.webservice.ApiService;
import alrelio.android.consumer.webservice.NodeApiFactory;
import alrelio.android.consumer.webservice.model.AlrelioResponse;

/**
 * Home tab fragment acting as the view side of HomeContract; it also handles pull-to-refresh and
 * taps on pager banners through onBanners.
 */
@SuppressWarnings("ConstantConditions")
public class HomeFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,
        BannersListener, HomeContract.HomeView {

  /**
   * Used as the screen name sent to the tracker on resume and passed as the "screenTag" extra when
   * a repair card opens TrackRepairActivity.
   */
  @SuppressWarnings("WeakerAccess")
  public static
  String screenTag = "Home";

  @BindView (R.id.tvToolbar)
  TextView tvHomeToolbar;

  @BindView (R.id.rvActions)
  RecyclerView rvActions;

  @BindView (R.id.rvTrackService)
  RecyclerView rvTrackService;

  @BindView (R.id.llTrackService)
  LinearLayout llTrackService;

  @BindView (R.id.vpHomebanner)
  ViewPager vpHomebanner;

  @BindView (R.id.rlHomeBanner)
  RelativeLayout rlHomeBanner;

  @BindView (R.id.swipe_refresh_layout)
  VerticalSwipeRefresh srlGetHomePage;

  @BindView (R.id.ivAboutUs)
  ImageView ivAboutUs;

  /**
   * Filled through setPresenter; loads and onDestroy go through this reference, and only onDestroy
   * checks it for null.
   */
  HomeContract.HomeRequests presenter;

  ActionsAdapter actionsAdapter;

  GridLayoutManager actionsLayoutManager;

  /**
   * Given to each BindingAdapter built in showProducts; setUpTrackClicks then installs the click
   * listener on it.
   */
  HomeTypeFactoryImpl trackClickHandler = new HomeTypeFactoryImpl();

  /**
   * The list the banner pager shows; showBannersAndPlans replaces it, and the autoslide runnable
   * reads its current size on every tick.
   */
  ArrayList<Banners> banners;

  /**
   * Scroll position of the repair list, saved before its layout manager is swapped so that a
   * refresh keeps the user's place.
   */
  private Parcelable trackScrollState;

  @SuppressWarnings ("FieldCanBeLocal")
  private Handler bannerHandler;

  @SuppressWarnings ("FieldCanBeLocal")
  private Runnable bannerSlideRunnable;

  ServiceActionBuilder actionItemsFactory;

  /**
   * Plans ticked in the activation sheet, keyed by getGroup(); ticking two plans with the same
   * group key keeps only the later one.
   */
  HashMap<Integer, PlanGroup> selectedPlans = new HashMap<>();
  PlanItemAdapter planAdapter;

  /**
   * Factory method to create a new instance of this fragment with empty arguments.
   *
   * @return A new instance of fragment HomeFragment.
   */
  public static HomeFragment newInstance() {
    HomeFragment fragment = new HomeFragment();
    Bundle args = new Bundle();
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public View createView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    // attachToRoot is false because the fragment machinery adds the returned view to the container
    // itself.
    return inflater.inflate(R.layout.fragment_home, container, false);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    srlGetHomePage.setOnRefreshListener(this);
    // When tracking is disabled, pull-to-refresh is turned off entirely; the toolbar recolouring
    // applies only to stores where tracking is enabled.
    if (StoreFlags.isTrackingDisabled) {
      srlGetHomePage.setEnabled(false);
    } else if (StoreFlags.isAccountBannerStore || StoreFlags.isLightToolbarStore) {
      tvHomeToolbar.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
      tvHomeToolbar.setTextColor(ContextCompat.getColor(context, R.color.general_text));
    }

    // The new presenter is given this fragment as its view and is not stored here; the presenter
    // field is filled through setPresenter.
    new HomePresenter(ServiceLocator.createRepository(context), this,
        ServiceLocator.provideSettings());

    // Both bus events reload repairs with refreshList true when a service request changes on the
    // track or device-service screens; the fragment is passed as the subscriber.
    EventBus.subscribe("serviceRequestUpdatedFromTrack", this, new rx.functions.Action1<Object>() {
      @Override public void call(Object object) {
        Logger.d("Update Bus Called Home Fragment");
        loadTrackRepairs(true);
      }
    });

    EventBus.subscribe("serviceRequestUpdatedFromDeviceService", this, new rx.functions.Action1<Object>() {
      @Override public void call(Object object) {
        Logger.d("Update Bus Called Home Fragment");
        loadTrackRepairs(true);
      }
    });
  }

  @Override
  public void onResume() {
    super.onResume();
    // The current phone is registered as the default device only when phone-state permission is
    // granted and the "defaultDevice" flag is not yet set; refresh true is passed on to the
    // presenter.
    if (PermissionHelper.hasPermission(getActivity(), android.Manifest.permission.READ_PHONE_STATE)
        && !Hawk.get("defaultDevice", false)) {
      Logger.i("Saving device");
      saveDefaultDevice(true);
    }

    // The unread count is requested on every resume, not only on first load.
    loadUnreadCount();
    CleverTapTracker.getInstance(getActivity()).pushScreenViewed(screenTag, "");
  }

  @Override
  public void setPresenter(HomeContract.HomeRequests presenter) {
    this.presenter = presenter;
  }

  @Override public void loadData() {

    // Shifts the refresh spinner so it ends 50dp below the top instead of hiding under the
    // toolbar.
    srlGetHomePage.setProgressViewOffset(true, 0, dpToPx(50));

    // Fresh banners are requested here, while the cached ones read further down fill the pager
    // right away.
    loadBanners();

    // A missing cached consumer, or one with an empty name or mobile number, triggers a reload by
    // consumer id; a complete cached consumer triggers no request.
    Consumer consumer = Hawk.get("Consumer", null);
    // The consumer is loaded when none is cached, or when its name or mobile number is
    // empty.
    if (consumer == null) {
      presenter.loadConsumerById(getConsumerId());
    } else if (!StringUtils.isNotEmpty(consumer.getName())
        || !StringUtils.isNotEmpty(consumer.getMobileNo())) {
      presenter.loadConsumerById(getConsumerId());
    }

    // Everything in this branch needs a registered default device: plan groups, the
    // storage-capacity top-up and warranty registration.
    if (Hawk.get("defaultDevice", false)) {
      HashMap<String, Object> param = buildDefaultDeviceParams();

      if (!StoreFlags.isTrackingDisabled) {
        presenter.loadPlanGroups(param);
      }

      ConsumerProduct defaultDeviceProduct = Hawk.get("defaultDeviceProduct");
      if (defaultDeviceProduct != null) {
        // A cached default product with no storage capacity is registered again with refresh
        // false, so its storage is added without a full reload.
        if (defaultDeviceProduct.getStorageCapacity() == null
            || defaultDeviceProduct.getStorageCapacity().isEmpty()) {
          Logger.i("Adding storage capacity to device");
          saveDefaultDevice(false);
        } else {
          Logger.i("Storage Capacity : " + defaultDeviceProduct.getStorageCapacity());
        }
      }

      // Warranty registration runs for warranty-registration stores, or for preloaded stores when
      // the app is installed as a system app.
      if (StoreFlags.isWarrantyRegistrationStore
          || ((StoreFlags.isPreloadedStore && AppUtils.getInstance().isSystemApp(context)))) {
        registerWarrantyOnServer();
      }
    }

    if (!StoreFlags.isTrackingDisabled) {
      // The cached repair list is drawn first, then a fresh request follows with refreshList
      // false.
      ArrayList<ConsumerProduct> products = Hawk.get("trackRepairLocal");
      showProducts(products);

      loadTrackRepairs(false);
    }

    // Cached banners and eligible plans are rendered here so the action grid and pager fill before
    // any request returns.
    ArrayList<Banners> bannersArrayList = Hawk.get("Banners");
    ArrayList<PlanGroup> pendingPlans = Hawk.get("eligiblePlansLocal");

    showActions(pendingPlans);
    showBannersAndPlans(bannersArrayList, pendingPlans);

    if ("oneplusStore".equals("alrelio")) {
      ivAboutUs.setVisibility(View.GONE);
    }

    // Device identifiers are cached on each loadData, after every request above has been started.
    DeviceInfo.cacheIdentifiers(getActivity());
  }

  @Override public void showProgress() {
    // The same DialogBuilder context is used to show and dismiss, so hideProgress closes the
    // dialog opened here.
    DialogBuilder.with(context).setProgressMessage("Loading plans..").build();
  }

  @Override public void hideProgress() {
    DialogBuilder.with(context).dismiss();
  }

  @Override public void showMessage(String message, boolean isLongToast) {

  }

  @Override public void showProducts(ArrayList<ConsumerProduct> products) {
    Logger.d("Set Up Track repair");
    // The scroll state is captured before the layout manager is replaced and restored after the
    // new adapter is set. For example, if the user had scrolled to the third card, that card stays
    // in view after a refresh.
    if (rvTrackService.getLayoutManager() != null) {
      trackScrollState = rvTrackService.getLayoutManager().onSaveInstanceState();
    }
    // A null or empty product list hides the whole repair section instead of showing an empty
    // strip.
    if (products != null && !products.isEmpty()) {
      llTrackService.setVisibility(View.VISIBLE);
      BindingAdapter adapter = new BindingAdapter(products, trackClickHandler);
      rvTrackService.setVisibility(View.VISIBLE);
      LinearLayoutManager layoutManager = new LinearLayoutManager(context,
          LinearLayoutManager.HORIZONTAL, false);
      rvTrackService.setHasFixedSize(false);
      rvTrackService.setLayoutManager(layoutManager);

      // attachToRecyclerView throws if the RecyclerView already has a fling listener, so the snap
      // helper is attached only on the first call to showProducts.
      if (rvTrackService.getOnFlingListener() == null) {
        new LinearSnapHelper().attachToRecyclerView(rvTrackService);
      }

      rvTrackService.setAdapter(adapter);
      if (trackScrollState != null) {
        rvTrackService.getLayoutManager().onRestoreInstanceState(trackScrollState);
      }

      // Clicks are wired after the adapter is set; the listener lives on trackClickHandler, which
      // every BindingAdapter shares.
      setUpTrackClicks();
      me.everything.android.ui.overscroll.OverScrollDecoratorHelper.setUpOverScroll(rvTrackService, 1);
    } else {
      llTrackService.setVisibility(View.GONE);
    }
  }

  @Override public void offerPlanActivation(ArrayList<PlanGroup> eligiblePlans) {
    // The "showActivation" flag is cleared before the list is examined, so this offer is not
    // triggered again by that flag.
    Hawk.put("showActivation", false);
    if (eligiblePlans.size() != 0) {
      ArrayList<PlanGroup> sheetPlans = new ArrayList<>();
      // Each activatable group is checked by its first plan. A plan that allows creation is
      // created at once and the method returns; a complimentary plan opens showPlan and the method
      // returns; any other plan goes to the multi-select sheet. For example, with group A (plain)
      // followed by group B (complimentary), A is collected, B opens showPlan, and A's sheet is
      // never shown.
      for (PlanGroup group : eligiblePlans) {

        if (group.canBeActivated()
            && group.getPlanObject() != null
            && group.getPlanObject().size() > 0) {
          PlanDetail details = group.getPlanObject().get(0);

          if (group.getPlanObject().get(0).isAllowPlanCreation()) {
            // Plan can be created directly
            Logger.i("Plan creation allowed");
            // Plan creation uses the cached default device product; createComplimentaryPlan does
            // nothing when none is cached.
            createComplimentaryPlan(Hawk.get("defaultDeviceProduct"),
                group.getPlanObject().get(0).getPlanID());
            return;
          }

          if (details.getPlanConfig() != null && details.getPlanConfig().isComplimentary()) {
            Logger.i("Complimentary plan");
            showPlan(group);
            return;
          }
          sheetPlans.add(group);
        }
      }

      // The sheet appears only when at least one activatable, non-complimentary group was
      // collected; the tracker event is sent at the same time.
      if (sheetPlans.size() != 0) {

        HashMap<String, Object> eventData = new HashMap<>();
        eventData.put("Eligible", "Yes");
        eventData.put("ScreenViewed", true);
        CleverTapTracker.getInstance(getActivity()).pushEvent("BottomDrawer", eventData, true);

        // The sheet is hosted in the activity layout, so the host activity must contain a
        // BottomSheetLayout with id bottomsheet.
        final BottomSheetLayout bottomSheetLayout =
            (BottomSheetLayout) getActivity().findViewById(R.id.bottomsheet);

        View sheetView = LayoutInflater.from(context)
            .inflate(R.layout.bottomsheet_select_plans, bottomSheetLayout, false);

        TextView tvHeader = (TextView) sheetView.findViewById(R.id.tvHeader);
        tvHeader.setText("Already Bought Plans? Activate Now");
        final Button btnSelect = (Button) sheetView.findViewById(R.id.btnNext);
        final Button btnNextDisabled = (Button) sheetView.findViewById(R.id.btnNextDisabled);
        // The real Next button starts hidden and a disabled placeholder stands in its place until
        // a plan is ticked.
        btnSelect.setVisibility(View.GONE);
        btnSelect.setText("Activate now");

        PlanViewHolderFactory factory = new PlanViewHolderFactory();
        // Each checkbox toggle adds or removes the group in selectedPlans. The buttons swap to
        // active once one plan is selected and back to the placeholder when the map becomes empty.
        factory.setAdapter(new ItemClickListener() {
          @Override public void onItemClick(View view, Object object) {
            switch (view.getId()) {
              case R.id.cbPlanSelect:
                PlanGroup planGroup = (PlanGroup) object;
                CheckBox cbPlanSelect = (CheckBox) view.findViewById(R.id.cbPlanSelect);
                if (cbPlanSelect.isChecked()) {
                  selectedPlans.put(planGroup.getGroup(), planGroup);

                  if (selectedPlans.size() > 0) {
                    btnSelect.setVisibility(View.VISIBLE);
                    btnNextDisabled.setVisibility(View.GONE);
                  }
                } else {
                  if (selectedPlans.containsKey(planGroup.getGroup())) {
                    selectedPlans.remove(planGroup.getGroup());
                  }
                  if (selectedPlans.size() == 0) {
                    btnSelect.setVisibility(View.GONE);
                    btnNextDisabled.setVisibility(View.VISIBLE);
                  }
                }

                break;
            }
          }
        });

        // Only the first PlanDetail of each selected group is sent to the purchase-date screen.
        // Their order follows HashMap iteration, not the order in which they were ticked.
        btnSelect.setOnClickListener(new View.OnClickListener() {
          @Override public void onClick(View v) {
            switch (v.getId()) {
              case R.id.btnNext:
                if (selectedPlans.size() == 0) {
                  Toast.makeText(context, "Please select a plan", Toast.LENGTH_SHORT).show();
                  return;
                }

                // Any exception here is logged and swallowed, so the sheet stays open and no
                // screen starts.
                try {
                  HashMap<String, Object> eventData = new HashMap<>();
                  eventData.put("Eligible", "Yes");
                  eventData.put("ScreenViewed", true);
                  eventData.put("BoughtPlanSelected", "Activate");
                  CleverTapTracker.getInstance(getActivity())
                      .pushEvent("BottomDrawer", eventData, true);

                  Intent intent = new Intent(context, DevicePurchaseDateActivity.class);
                  ArrayList<PlanDetail> plans = new ArrayList<PlanDetail>();
                  for (PlanGroup group : selectedPlans.values()) {
                    if (group.getPlanObject().size() > 0) {
                      plans.add(group.getPlanObject().get(0));
                    }
                  }
                  intent.putParcelableArrayListExtra("PlanDetails", plans);
                  startActivity(intent);

                  bottomSheetLayout.dismissSheet();
                } catch (Exception e) {
                  Logger.e("Exception in Plan Selection");
                }

                break;
            }
          }
        });

        RecyclerView rvBottomSheet = (RecyclerView) sheetView.findViewById(R.id.rvBottomSheet);
        rvBottomSheet.setLayoutManager(new LinearLayoutManager(context));
        planAdapter = new PlanItemAdapter(sheetPlans, factory);
        rvBottomSheet.setAdapter(planAdapter);

        bottomSheetLayout.showWithSheetView(sheetView);
      }
    } else {

      // An empty eligible list only sends a "not eligible" tracker event; no sheet is shown.
      HashMap<String, Object> eventData = new HashMap<>();
      eventData.put("Eligible", "No");
      eventData.put("ScreenViewed", false);
      CleverTapTracker.getInstance(getActivity()).pushEvent("BottomDrawer", eventData, true);
    }
  }

  @Override public void showActions(final ArrayList<PlanGroup> plans) {
    // The grid starts from the builder's base actions; column count is 3 for three-column stores
    // and 2 otherwise, for both the adapter and the layout manager.
    actionItemsFactory = new ServiceActionBuilder((BaseActivity) getActivity());
    actionsAdapter = new ActionsAdapter(actionItemsFactory.buildActions(),
        StoreFlags.isThreeColumnStore ? 3 : 2);
    // Preloaded stores get no plan actions. Others get one action per group that is both
    // purchase-allowed and purchasable, based on its first plan.
    if (!StoreFlags.isPreloadedStore) {
      if (plans != null) {
        ArrayList<PlanGroup> pendingPlans = new ArrayList<>();
        for (PlanGroup group : plans) {
          if (group.isPurchaseAllowed() && group.canBePurchased()) {
            pendingPlans.add(group);
          }
        }

        for (final PlanGroup planGroup : pendingPlans) {
          if (planGroup.getPlanObject() != null && planGroup.getPlanObject().size() > 0) {
            final PlanDetail plan = planGroup.getPlanObject().get(0);
            String header;
            // The action title is the config's action text when the config has one, otherwise the
            // plan header; a null result drops the action at the header check below.
            if (plan.getPlanConfig() != null) {
              if (plan.getPlanConfig().getPlanActionText() != null) {
                header = plan.getPlanConfig().getPlanActionText();
              } else {
                header = plan.getPlanHeader();
              }
            } else {
              header = plan.getPlanHeader();
            }

            PendingAction bp =
                new PendingAction(plan.getGroupThumbNailImage(), header, new Runnable() {
                  @Override public void run() {
                    // A group with several plans opens the plan picker; a single-plan group goes
                    // straight to that plan's details, tagged with source "Action".
                    if (planGroup.getPlanObject().size() > 1) {
                      startActivity(
                          SelectPlanActivity.createIntent(context, planGroup, "Action", false));
                    } else {
                      startActivity(
                          PlanDetailsActivity.createIntent(context, planGroup, plan, "Action",
                              false));
                    }
                    getActivity().overridePendingTransition(R.anim.slide_up_bottom, R.anim.stay);
                  }
                });
            if (header != null) {
              actionsAdapter.addAction(bp, true);
            }
          }
        }
      }
    }

    // Vertical scrolling is turned off so the grid lays out all its rows and the enclosing view
    // does the scrolling.
    actionsLayoutManager = new GridLayoutManager(context, StoreFlags.isThreeColumnStore ? 3 : 2) {
      @Override public boolean canScrollVertically() {
        return false;
      }
    };
    // A null item animator stops added actions from animating when the adapter is replaced on
    // every call.
    rvActions.setItemAnimator(null);
    rvActions.setLayoutManager(actionsLayoutManager);
    rvActions.setAdapter(actionsAdapter);
  }

  @Override
  public void showBannersAndPlans(ArrayList<Banners> bannersArray, ArrayList<PlanGroup> plans) {
    // The banner list is rebuilt from scratch on every call, replacing the list the pager and
    // autoslide runnable read.
    this.banners = new ArrayList<>();

    boolean showProtectBuy = false;
    boolean showProtectActivate = false;
    boolean showSecureBuy = false;
    boolean showSecureActivate = false;
    boolean showCreateAccount = false;

    // The five flags are ORed across all groups, each judged by its first plan. A Protect group
    // that can be activated, whose config requires account creation and whose group status is -2,
    // turns on create-account and turns off activate for that pass; a later group can set activate
    // again.
    if (plans != null) {
      for (PlanGroup group : plans) {
        if (group.getPlanObject() != null && group.getPlanObject().size() > 0) {
          PlanDetail detail = group.getPlanObject().get(0);
          if (detail.getPlanType() != null && detail.getPlanType().equals("Protect")) {
            if (group.isPurchaseAllowed() && group.canBePurchased()) {
              showProtectBuy = true;
            }
            if (group.canBeActivated()) {
              showProtectActivate = true;
              if (detail.getPlanConfig() != null) {
                if (detail.getPlanConfig().isRequiresAccountCreation()
                    && group.getGroupStatus() == -2) {
                  showCreateAccount = true;
                  showProtectActivate = false;
                }
              }
            }
          }

          if ("Secure".equals(detail.getPlanType())) {
            if (group.isPurchaseAllowed() && group.canBePurchased()) {
              showSecureBuy = true;
            }
            if (group.canBeActivated()) {
              showSecureActivate = true;
            }
          }
        }
      }
    }

    // Groups with status 1 whose first plan is complimentary and requires account creation open
    // the purchase-success screen. A stored preference flag limits this to the first time, even
    // across later calls.
    if (plans != null) {
      for (PlanGroup planGroup : plans) {
        if (planGroup.getPlanObject() != null
            && planGroup.getPlanObject().size() > 0
            && planGroup.getGroupStatus() == 1) {
          PlanDetail plan = planGroup.getPlanObject().get(0);
          if (plan.getPlanConfig() != null
              && plan.getPlanConfig().isComplimentary()
              && plan.getPlanConfig().isRequiresAccountCreation()) {
            Logger.d("Activated plan Woodgrove");
            if (!AppPreferences.getInstance().getBoolean("kotakActivationShown")) {
              startActivity(PurchaseSuccessfulActivity.createIntent(context, planGroup, plan, null,
                  null));
              getActivity().overridePendingTransition(R.anim.slide_up_bottom, R.anim.stay);
              AppPreferences.getInstance().putBoolean("kotakActivationShown", true);
            }
          }
          Logger.d("Activated plan");
        }
      }
    }

    // A null or empty server list falls back to the local default banners; otherwise server
    // banners are filtered by action against the flags above.
    if (bannersArray != null) {
      Logger.d("Banners size : " + bannersArray.size());

      Logger.d(String.format("ShowPB : %s ShowPA : %s  ShowSB : %s ShowSA : %s", showProtectBuy,
          showProtectActivate, showSecureBuy, showSecureActivate));

      if (bannersArray.size() == 0) {
        banners =
            defaultBanners(showProtectBuy, showProtectActivate, showSecureBuy, showSecureActivate,
                showCreateAccount);
      } else {
        // The banner container is made visible only in this branch; the fallback branches leave
        // its visibility unchanged.
        rlHomeBanner.setVisibility(View.VISIBLE);
        for (Banners banner : bannersArray) {

          // Banners with a null or empty action are skipped, which also keeps the string switch
          // below from receiving null.
          if (TextUtils.isEmpty(banner.getAction())) {
            continue;
          }

          // Plan banners pass only when their flag is set, and "bookRepair" passes only when all
          // four plan flags are false. For example, with only showSecureBuy true, "buySecure" is
          // kept and "bookRepair" is dropped. Diagnosis and add-device banners always pass, and
          // unknown actions are logged but not added.
          switch (banner.getAction()) {
            case "buyProtect":
              if (showProtectBuy) {
                banners.add(banner);
                Logger.d("Showing buy protect");
              }
              break;
            case "activateProtect":
              if (showProtectActivate) {
                banners.add(banner);
                Logger.d("Showing activate protect");
              }
              break;
            case "buySecure":
              if (showSecureBuy) {
                banners.add(banner);
                Logger.d("Showing buy secure");
              }
              break;
            case "activateSecure":
              if (showSecureActivate) {
                banners.add(banner);
                Logger.d("Showing activate secure");
              }
              break;
            case "bookRepair":
              if (!showProtectBuy
                  && !showProtectActivate
                  && !showSecureBuy
                  && !showSecureActivate) {
                banners.add(banner);
                Logger.d("Showing book repair");
              }
              break;
            case "diagnosis":
              banners.add(banner);
              break;
            case "addDevice":
              banners.add(banner);
              break;
            case "createKotakAccount":
              if (showCreateAccount) {
                banners.add(banner);
                Logger.d("Showing create account");
              }
              break;
            default:
              Logger.d("Showing " + banner.getAction());
              break;
          }
        }
      }
    } else {
      banners =
          defaultBanners(showProtectBuy, showProtectActivate, showSecureBuy, showSecureActivate,
              showCreateAccount);
    }

    BannerPagerAdapter bannerAdapter = new BannerPagerAdapter(context, banners);
    // Taps on a banner come back to this fragment through onBanners.
    bannerAdapter.setListener(this);
    vpHomebanner.setAdapter(bannerAdapter);

    setupBannerIndicator(banners.size());

    // Banner Autoslide
    if (bannerHandler == null) {
      bannerHandler = new Handler();
    }

    if (bannerSlideRunnable == null) {
      bannerSlideRunnable = new Runnable() {
        @Override public void run() {
          // The next page wraps to the start. For example, with 3 banners and page 2 showing, the
          // next page is 0; otherwise it advances by one. Each run reposts itself 3000 ms later.
          int NUM_PAGES = banners.size();
          int currentPage = vpHomebanner.getCurrentItem();
          int nextPage = currentPage == NUM_PAGES - 1 ? 0 : currentPage + 1;
          vpHomebanner.setCurrentItem(nextPage, true);
          bannerHandler.postDelayed(this, 3000);
        }
      };
    }

    // Old listeners and any pending slide are removed first, so repeated calls do not stack
    // duplicate listeners or parallel timers.
    vpHomebanner.clearOnPageChangeListeners();
    bannerHandler.removeCallbacks(bannerSlideRunnable);

    vpHomebanner.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override public void onPageSelected(int position) {

      }

      // Every scroll callback, whether from a manual swipe or from the autoslide itself, moves the
      // indicator and pushes the next slide back to 3000 ms after the last movement.
      @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        updateBannerIndicator(position);
        bannerHandler.removeCallbacks(bannerSlideRunnable);
        bannerHandler.postDelayed(bannerSlideRunnable, 3000);
      }

      @Override public void onPageScrollStateChanged(int state) {

      }
    });

    // Change of viewpager slide speed
    try {
      // Swaps the ViewPager's private scroller field through reflection so each page change
      // animates over 800 ms. This depends on the field being named mScroller; if the lookup
      // fails, the error is logged and the default speed stays.
      Field mScroller;
      mScroller = ViewPager.class.getDeclaredField("mScroller");
      mScroller.setAccessible(true);
      FixedSpeedScroller scroller = new FixedSpeedScroller(context, 800);
      mScroller.set(vpHomebanner, scroller);
    } catch (Exception e) {
      Logger.e("error of change scroller ");
    }
  }

  void setUpTrackClicks() {
    // Opening a repair passes the request, the product and the screen tag. The tracker rank is
    // 1-based, so the card at position 0 is reported as Rank 1.
    trackClickHandler.setAdapter(new PositionClickListener() {
      @Override public void onItemClick(View v, Object object, int position) {
        ConsumerProduct cp = (ConsumerProduct) object;
        Intent intent = new Intent(context, TrackRepairActivity.class);
        intent.putExtra("ConsumerServiceRequest", cp.getConsumerServiceRequest());
        intent.putExtra("ConsumerProduct", cp);
        intent.putExtra("screenTag", screenTag);
        startActivity(intent);
        getActivity().overridePendingTransition(R.anim.slide_up_bottom, R.anim.stay);

        HashMap<String, Object> eventData = AppUtils.buildProductMap(cp);
        eventData.put("RequestID", cp.getConsumerServiceRequestID());
        eventData.put("Rank", position + 1);
        eventData.put("Source", "Home");
        CleverTapTracker.getInstance(getActivity()).pushEvent("Track Request", eventData, false);
      }
    });
  }

  void loadTrackRepairs(boolean refreshList) {

    Logger.d("Get Track repair");

    // Only active requests are asked for; refreshList is passed through unchanged so the presenter
    // can tell a bus-triggered reload from an initial load.
    HashMap<String, Object> param = new HashMap<>();
    param.put("ConsumerID", getConsumerId());
    param.put("getActiveRequests", true);
    presenter.loadDevicesUnderRepair(param, refreshList);
  }

  void loadUnreadCount() {
    HashMap<String, Object> param = new HashMap<>();
    param.put("ConsumerID", getConsumerId());
    presenter.loadUnreadCount(param);
  }

  void loadBanners() {
    HashMap<String, Object> param = new HashMap<>();
    param.put("ConsumerID", getConsumerId());
    presenter.loadBanners(param);
  }

  @Override
  public void onRefresh() {
    // Pull-to-refresh reruns the whole loadData sequence, including the cached renders and every
    // request.
    loadData();
  }

  @Override public void showLoader() {
    srlGetHomePage.setRefreshing(true);
  }

  @Override public void hideLoader() {
    // The refreshing check lets hideLoader be called when no spinner is showing without touching
    // the layout.
    if (srlGetHomePage.isRefreshing()) {
      srlGetHomePage.setRefreshing(false);
    }
  }

  /**
   * Shown while the eligible plans load; the presenter hides it with hideLoader.
   */
  @Override public void showPlansLoading() {
    showLoader();
  }

  @Override public void promptRating(ArrayList<ConsumerProduct> products) {
    // Products are scanned in order, and the first whose request asks for a rating and still has
    // rating 0 opens the rating screen. The break limits this to one screen per call.
    for (ConsumerProduct cp : products) {
      Logger.d(new com.google.gson.Gson().toJson(cp));
      if (cp.getConsumerServiceRequest() != null
          && cp.getConsumerServiceRequest().getDisplayInfo() != null
          && cp.getConsumerServiceRequest().getDisplayInfo().isShowRating()
          && cp.getConsumerServiceRequest().getRating() == 0) {

        Intent intent = new Intent(context, NewRateUsActivity.class);
        Bundle extras = new Bundle();
        extras.putInt("ConsumerServiceRequestID", cp.getConsumerServiceRequestID());
        extras.putString("productName", cp.getProduct().getProductName());
        extras.putString("repairCompletionDate", cp.getConsumerServiceRequest().getCreatedDate());
        extras.putInt("serviceTypeID", cp.getConsumerServiceRequest().getServiceTypeID());
        intent.putExtras(extras);
        context.startActivity(intent);
        break;
      }
    }
  }

  @Override public void trackProfile(Consumer consumer) {
    CleverTapTracker.getInstance(getActivity()).pushProfile(consumer);
  }

  @Override public void logEligiblePlans(ArrayList<PlanGroup> eligiblePlans) {
    // Eligible plans are logged once per install: the first non-null list is sent and the Hawk
    // flag is set, so every later call returns early.
    if (eligiblePlans == null
        || Hawk.get("Eligible Plans", false)) {
      return;
    }
    FacebookEventLogger.getInstance(getActivity()).logEligiblePlans(eligiblePlans);
    Hawk.put("Eligible Plans", true);
  }

  @Override public void openEditProfile(Consumer consumer) {
    // The profile editor opens only when the offlineSheet is absent or not showing, so it does not
    // stack over that sheet; "FROM" is set to 1.
    if (offlineSheet == null || !offlineSheet.isSheetShowing()) {
      Intent intent = new Intent(context, EditProfileActivity.class);
      intent.putExtra("Consumer", consumer);
      intent.putExtra("FROM", 1);
      startActivity(intent);
      getActivity().overridePendingTransition(R.anim.slide_up_bottom, R.anim.stay);
    }
  }

  private HashMap<String, Object> buildDefaultDeviceParams() {
    // Returns an empty map when no default product is cached; otherwise the same storage string is
    // sent both as StorageCapacity and inside an ExtraFilter pair of Type and Value.
    ConsumerProduct consumerProduct = Hawk.get("defaultDeviceProduct");
    HashMap<String, Object> params = new HashMap<>();

    if (consumerProduct != null) {
      DeviceInfo info = DeviceInfo.getInstance(getActivity());
      params.put("ProductID", consumerProduct.getProductID());
      params.put("ConsumerProductID", consumerProduct.getConsumerProductID());
      params.put("ConsumerID", getConsumerId());
      String storage = consumerProduct.getStorageCapacity(info);
      Logger.i("Storage: " + storage);
      params.put("StorageCapacity", storage);
      HashMap extraFilter = new HashMap();
      extraFilter.put("Type", "StorageCapacity");
      extraFilter.put("Value", storage);
      params.put("ExtraFilter", extraFilter);

      // The purchase date is added only for preloaded stores, and only when the cached product has
      // a non-empty date.
      if (StoreFlags.isPreloadedStore
          && consumerProduct.getDateOfPurchase() != null
          && !consumerProduct.getDateOfPurchase().isEmpty()) {
        params.put("DateOfPurchase", consumerProduct.getDateOfPurchase());
      }
    }

    return params;
  }

  @Override public void showDefaultDeviceSheet() {

    // The tracker event reports this phone's device name, brand and total memory with a "GB"
    // suffix; for example, 4 becomes "4GB".
    HashMap<String, Object> eventData = new HashMap<>();

    eventData.put("DeviceName", DeviceInfo.getInstance(getActivity()).getDevice());
    eventData.put("Brand", DeviceInfo.getInstance(getActivity()).getBrand());
    eventData.put("Storage", DeviceInfo.getInstance(getActivity()).getTotalMemoryGb() + "GB");
    eventData.put("Method", "Default");
    eventData.put("Source", "Home");
    eventData.put("Category", "Mobile");
    CleverTapTracker.getInstance(getActivity()).pushEvent("Add Device", eventData, false);
    FacebookEventLogger.getInstance(getActivity()).logDefaultProductView();

    // The cached default product must be present, because its name is read without a null check to
    // build the sheet text.
    final ConsumerProduct consumerProduct = Hawk.get("defaultDeviceProduct");
    Logger.i("Showing bottom sheet");

    final BottomSheetLayout bottomSheetLayout =
        (BottomSheetLayout) getActivity().findViewById(R.id.bottomsheet);
    View sheetView = LayoutInflater.from(context)
        .inflate(R.layout.bottomsheet_single_action, bottomSheetLayout, false);

    TextView tvBottomSheetTitle = (TextView) sheetView.findViewById(R.id.tvBottomSheetTitle);
    tvBottomSheetTitle.setText("Super");

    TextView tvBottomSheetDescription =
        (TextView) sheetView.findViewById(R.id.tvBottomSheetDescription);
    tvBottomSheetDescription.setText(
        "We have added your " + consumerProduct.getConsumerProductName() + " to 'My Devices'");

    Button btnDone = (Button) sheetView.findViewById(R.id.btnDone);
    btnDone.setText("This is Awesome, Next");

    btnDone.setOnClickListener(new View.OnClickListener() {

      @Override public void onClick(View v) {
        bottomSheetLayout.dismissSheet();
        // The sheet closes first, then plan groups are requested for the default device unless
        // tracking is disabled.
        HashMap<String, Object> param = buildDefaultDeviceParams();

        if (!StoreFlags.isTrackingDisabled) {
          presenter.loadPlanGroups(param);
        }
      }
    });

    bottomSheetLayout.showWithSheetView(sheetView);
  }

  @Override public void showPlan(PlanGroup planGroup) {
    Logger.i("Showing complimentary sheet");

    final BottomSheetLayout bottomSheetLayout =
        (BottomSheetLayout) getActivity().findViewById(R.id.bottomsheet);
    View sheetView = LayoutInflater.from(context)
        .inflate(R.layout.bottomsheet_image_with_action, bottomSheetLayout, false);

    ImageView ivBottomSheetImage = (ImageView) sheetView.findViewById(R.id.ivBottomSheetImage);
    ivBottomSheetImage.setImageResource(R.drawable.protect);

    TextView tvBottomSheetTitle = (TextView) sheetView.findViewById(R.id.tvBottomSheetTitle);

    TextView tvBottomSheetDescription =
        (TextView) sheetView.findViewById(R.id.tvBottomSheetDescription);

    Button btnNext = (Button) sheetView.findViewById(R.id.btnNext);

    final ArrayList<PlanDetail> planDetails = new ArrayList<>();
    // For a non-null group, the first plan's config must be present, because its bottom-sheet
    // texts are read directly.
    if (planGroup != null) {
      PlanDetail plan = planGroup.getPlanObject().get(0);
      ArrayList<BottomSheetText> bottomSheet = plan.getPlanConfig().getBottomSheetText();

      if (bottomSheet != null) {
        // The text entry whose status equals the first plan's status sets the title, description
        // and button label; if several entries match, the last one wins.
        for (BottomSheetText bottomSheetText : bottomSheet) {
          if (plan.getStatus() == bottomSheetText.getStatus()) {
            tvBottomSheetTitle.setText(bottomSheetText.getHeader());
            tvBottomSheetDescription.setText(bottomSheetText.getDescription());
            btnNext.setText(bottomSheetText.getButton());
          }
        }
      }

      // Only plans with status 0 are offered. For example, plans with statuses 0, 1 and 0 give two
      // details.
      for (PlanDetail details : planGroup.getPlanObject()) {
        if (details.getStatus() == 0) {
          Logger.i("Adding plan");
          planDetails.add(details);
        }
      }

      final Intent intent;
      // The mode argument passed to the purchase-date screen is 1 when account creation is
      // required, in which case having no status-0 plans ends the method without a sheet.
      // Otherwise it is 0 when an activation code is required and 1 when not.
      if (plan.getPlanConfig() != null && plan.getPlanConfig().isRequiresAccountCreation()) {
        if (planDetails.size() > 0) {
          intent = DevicePurchaseDateActivity.createIntent(context, planDetails, 1);
        } else {
          Logger.d("1");
          return;
        }
      } else {
        if (planDetails.size() > 0) {
          if (plan.getPlanConfig() != null && plan.getPlanConfig().getRequiresActivationCode()) {
            intent = DevicePurchaseDateActivity.createIntent(context, planDetails, 0);
          } else {
            intent = DevicePurchaseDateActivity.createIntent(context, planDetails, 1);
          }
        } else {
          intent = null;
        }
      }

      btnNext.setOnClickListener(new View.OnClickListener() {

        @Override public void onClick(View v) {
          bottomSheetLayout.dismissSheet();
          startActivity(intent);
          getActivity().overridePendingTransition(R.anim.slide_up_bottom, R.anim.stay);
        }
      });

      // The sheet is shown only when some status-0 plan exists, so the null-intent case never
      // reaches the Next button.
      if (planDetails.size() > 0) {
        Logger.d("2");

        // The peek height is arranged before showing so that the sheet opens at its full measured
        // height.
        adjustPeekHeight(sheetView, bottomSheetLayout);

        bottomSheetLayout.showWithSheetView(sheetView);
      }
    } else if (StoreFlags.isPreloadedStore) {
      ivBottomSheetImage.setVisibility(View.GONE);
      tvBottomSheetTitle.setText("Contoso Protect");
      tvBottomSheetDescription.setText(
          "Congratulations! Complimentary Contoso Protect is available for your phone.");
      btnNext.setText("OK");
      btnNext.setOnClickListener(new View.OnClickListener() {

        @Override public void onClick(View v) {
          bottomSheetLayout.dismissSheet();
        }
      });

      Logger.d("3");
      bottomSheetLayout.showWithSheetView(sheetView);
    }
  }

  @Override public void showUnreadCount(int count) {
    // The badge lives in the activity layout; a count of 0 or below hides it, and a count of 5
    // shows "5".
    TextView tvNotificationCount =
        (TextView) getActivity().findViewById(R.id.tvNotificationCount);
    if (count > 0) {
      tvNotificationCount.setVisibility(View.VISIBLE);
      tvNotificationCount.setText("" + count);
    } else {
      tvNotificationCount.setVisibility(View.GONE);
    }
  }

  void saveDefaultDevice(boolean refresh) {
    Logger.i("Saving device");

    HashMap<String, Object> param = new HashMap<>();

    DeviceInfo info = DeviceInfo.getInstance(getActivity());

    // Collects this phone's model, brand, manufacturer, identifiers, storage and Android id for
    // the presenter to register as a consumer product.
    param.put("ConsumerID", getConsumerId());
    param.put("ProductName", info.getModel());
    param.put("Brand", info.getBrand());
    param.put("Manufacturer", info.getManufacturer());
    param.put("Device", info.getDevice());
    param.put("DownloadedDeviceUniqueKey", info.getSerial());
    Logger.i("Storage: " + info.getMemory());
    param.put("StorageCapacity", info.getMemory());

    param.put("ProductUniqueID", info.getImei());
    param.put("StorageCapacity", info.getMemory());
    param.put("AlternateUniqueKey", info.getSecondImei());

    param.put("DeviceID", DeviceInfo.getAndroidId(context));
    param.put("IsActive", true);

    String token = Hawk.get("pushToken", "");
    // The push token is sent only when one is stored and non-empty.
    if (token != null && !token.isEmpty()) {
      param.put("DeviceToken", token);
    }
    // The device defaults to no warranty; the two branches below turn it on, and if both match,
    // the second one's values overwrite the first's.
    param.put("IsUnderWarranty", false);

    // Three-column stores, and manufacturer-warranty stores with one of the two listed
    // manufacturers, get a warranty end 31,536,000 seconds (365 days) from now in epoch seconds.
    if (StoreFlags.isThreeColumnStore
        || (StoreFlags.isManufacturerWarrantyStore && (info.getManufacturer().equalsIgnoreCase("nuu") || info.getManufacturer().equalsIgnoreCase("q626")))) {

      param.put("IsUnderWarranty", true);

      Double autoWarrantyTill = Double.parseDouble(System.currentTimeMillis() / 1000 + "")
          + (31536000); // One year later

      // When a first-boot record exists, the warranty end is counted from its ActivationDate
      // instead: plus 365 days minus one 86,400-second day. For example, 1,000,000 gives
      // 32,449,600.
      if (Hawk.get("FirstBoot", null) != null) {
        HashMap map = Hawk.get("FirstBoot", null);
        if (map != null) {
          autoWarrantyTill =
              Double.parseDouble(map.get("ActivationDate") + "") + (31536000) - (86400);
        }
      }

      // The seconds value is truncated to a whole number, then multiplied by 1000 because Date
      // takes milliseconds. The day is formatted as yyyy-MM-dd in the device's default time zone.
      long warrantyTill = autoWarrantyTill.longValue();
      Date date = new Date(warrantyTill * 1000L);
      SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
      param.put("WarrantyTill", sdf.format(date) + "");
      param.put("WarrantyTimestamp", warrantyTill);
      param.put("IsVerified", true);
    }

    // Devices from three further listed manufacturers get a warranty 364 days from now, or the
    // same first-boot-based end as above when that record exists.
    if (info.getManufacturer() != null
        && (info.getManufacturer().equalsIgnoreCase("10or") || info.getManufacturer()
        .equalsIgnoreCase("Huaqin") || info.getManufacturer().equalsIgnoreCase("Longcheer"))) {

      param.put("IsUnderWarranty", true);

      Double autoWarrantyTill = Double.parseDouble(System.currentTimeMillis() / 1000 + "")
          + (364 * 24 * 60 * 60); // 364 days later

      if (Hawk.get("FirstBoot", null) != null) {
        HashMap map = Hawk.get("FirstBoot", null);
        if (map != null) {
          autoWarrantyTill =
              Double.parseDouble(map.get("ActivationDate") + "") + (31536000) - (86400);
        }
      }

      long warrantyTill = autoWarrantyTill.longValue();
      Date date = new Date(warrantyTill * 1000L);
      SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
      param.put("WarrantyTill", sdf.format(date) + "");
      param.put("WarrantyTimestamp", warrantyTill);
      param.put("IsVerified", true);
    }

    DeviceInfo.cacheIdentifiers(getActivity());
    // The refresh flag from the caller goes to the presenter; onResume passes true, and the
    // storage top-up in loadData passes false.
    presenter.addConsumerProduct(param, refresh);
  }

  private void registerWarrantyOnServer() {
    // Registration is skipped once the preference flag is set. Without a stored first-boot record
    // nothing is sent either, so the check runs again on each loadData.
    boolean warrantyRegisteredOnServer =
        AppPreferences.getInstance().getBoolean("WarrantyRegisteredOnServer");
    Logger.i("Warranty registration on server " + warrantyRegisteredOnServer);

    if (!warrantyRegisteredOnServer) {
      final HashMap activationData = Hawk.get("FirstBoot", null);

      if (activationData != null) {
        Consumer c = Hawk.get("Consumer");
        if (c != null) {
          // The empty-string prefix turns a null name or number into the text "null" rather than a
          // null value in the map.
          String name = "" + c.getName();
          String mobileNo = "" + c.getMobileNo();
          activationData.put("Name", name);
          activationData.put("MobileNo", mobileNo);
        }

        ApiService service = NodeApiFactory.createService();
        activationData.put("Serial", DeviceInfo.readSerial(context));
        activationData.put("ProductUniqueID", DeviceInfo.readImei(context));
        activationData.put("AlternateUniqueKey", DeviceInfo.readAlternateImei(context));

        Logger.i("Activation data " + activationData);
        // The request runs on the computation scheduler and its result is handled on the main
        // thread.
        service.submitActivationData(activationData)
            .subscribeOn(Schedulers.computation())
            .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(new Observer() {
              @Override public void onCompleted() {

              }

              @Override public void onError(Throwable e) {

              }

              @Override public void onNext(Object response) {
                handleResponse((AlrelioResponse) response);
              }

              // Both flags are set only when the response reports success and a non-empty serial
              // was sent. Errors are ignored, so the next loadData tries again.
              public void handleResponse(AlrelioResponse response) {
                if (response.isSuccess() && activationData.get("Serial") != null
                    && !activationData.get("Serial").equals("")) {
                  AppPreferences.getInstance().putBoolean("WarrantyRegisteredOnServer", true);
                  AppPreferences.getInstance().putBoolean("WarrantyRegistration", true);
                }
              }
            });
      }
    }
  }

  @OnClick (R.id.ivAboutUs)
  public void navigateToAboutUsActivity() {
    startActivity(new Intent(context, AboutUsActivity.class));
    getActivity().overridePendingTransition(R.anim.slide_up_bottom, R.anim.stay);
  }

  private void createComplimentaryPlan(ConsumerProduct product, int planID) {
    Logger.i("Creating complimentary plan");
    // Without a cached default product no plan is created; otherwise the plan is requested with
    // Status 1, contact details from Hawk and the app name as Source.
    if (product != null) {
      HashMap<String, Object> params = new HashMap<>();
      params.put("PlanID", planID);
      params.put("ConsumerProductID", product.getConsumerProductID());
      params.put("ConsumerID", getConsumerId());
      params.put("FirstName", Hawk.get("ConsumerName"));
      params.put("EmailID", Hawk.get("ConsumerEmail"));
      params.put("MobileNo", Hawk.get("MobileNumber"));
      params.put("Source", getString(R.string.rest_client_app_name));
      params.put("Status", 1);

      presenter.createSoldPlan(params);
    }
  }

  @Override public void onDestroyView() {
    super.onDestroyView();
    // Stops the autoslide so the reposting runnable does not keep touching a pager whose view is
    // gone.
    if (bannerHandler != null && bannerSlideRunnable != null) {
      bannerHandler.removeCallbacks(bannerSlideRunnable);
    }
    if (srlGetHomePage != null) {
      srlGetHomePage.setRefreshing(false);
      srlGetHomePage.destroyDrawingCache();
      srlGetHomePage.clearAnimation();
    }
  }

  @Override public void onBanners(Banners banners) {
    PlanGroup secureGroup = null;
    PlanGroup protectGroup = null;
    // Scans the cached eligible plans by each group's first plan type. A later Protect or Secure
    // group replaces an earlier one, and an empty plan list is skipped.
    ArrayList<PlanGroup> plans = Hawk.get("eligiblePlansLocal");

    boolean canCreate = false;
    ArrayList<PlanDetail> activationPlans = new ArrayList<PlanDetail>();

    if (plans != null) {
      for (PlanGroup p : plans) {
        if (!p.getPlanObject().isEmpty()
            && "Protect".equals(p.getPlanObject().get(0).getPlanType())) {
          protectGroup = p;
          // Within a Protect group, the first plan that is complimentary, needs no activation code
          // and has status 0 becomes the only activation plan and sets canCreate.
          for (PlanDetail pd : p.getPlanObject()) {
            if (pd.getPlanConfig() != null
                && pd.getPlanConfig().isComplimentary()
                && !pd.getPlanConfig().getRequiresActivationCode()
                && pd.getStatus() == 0) {
              activationPlans.add(pd);
              canCreate = true;
              break;
            }
          }
        }

        if (!p.getPlanObject().isEmpty()
            && "Secure".equals(p.getPlanObject().get(0).getPlanType())) {
          secureGroup = p;
        }
      }
    }

    if (banners != null) {
      // Dispatches on the tapped banner's action. Plan banners do nothing when the matching group
      // is missing from the cache, and an unknown action does nothing.
      switch (banners.getAction()) {
        case "diagnosis":
          context.startActivity(new Intent(context, DiagnosisSelectionActivity.class));
          getActivity().overridePendingTransition(R.anim.slide_up_bottom, R.anim.stay);
          break;
        case "addDevice":
          openAddDeviceFlow();
          break;
        case "bookRepair":
          context.startActivity(SelectDeviceActivity.createIntent(context, 2, "repair", "Banner"));
          break;
        case "buyProtect":
          if (protectGroup != null) {
            if (protectGroup.getPlanObject().size() > 1) {
              context.startActivity(
                  SelectPlanActivity.createIntent(context, protectGroup, "Banner", false));
            } else {
              context.startActivity(
                  PlanDetailsActivity.createIntent(context, protectGroup, null, "Banner", false));
            }

            getActivity().overridePendingTransition(R.anim.slide_up_bottom, R.anim.stay);
          }
          break;
        case "activateProtect":
          if (protectGroup != null) {
            Intent intent;
            // activateProtect opens the purchase-date screen with mode 1 and the single creatable
            // plan when one was found; otherwise it passes all of the group's plans with mode 0.
            if (canCreate) {
              intent = DevicePurchaseDateActivity.createIntent(context, activationPlans, 1);
            } else {
              intent =
                  DevicePurchaseDateActivity.createIntent(context, protectGroup.getPlanObject(), 0);
            }
            context.startActivity(intent);
            getActivity().overridePendingTransition(R.anim.slide_up_bottom, R.anim.stay);
          }
          break;
        case "buySecure":
          if (secureGroup != null) {
            if (secureGroup.getPlanObject().size() > 1) {
              context.startActivity(
                  SelectPlanActivity.createIntent(context, secureGroup, "Banner", false));
            } else {
              context.startActivity(
                  PlanDetailsActivity.createIntent(context, secureGroup, null, "Banner", false));
            }
            getActivity().overridePendingTransition(R.anim.slide_up_bottom, R.anim.stay);
          }
          break;
        case "activateSecure":
          if (secureGroup != null) {
            Intent intent1 = new Intent(context, DevicePurchaseDateActivity.class);
            Bundle b = new Bundle();
            b.putParcelableArrayList("PlanDetails", secureGroup.getPlanObject());
            intent1.putExtras(b);
            context.startActivity(intent1);
            getActivity().overridePendingTransition(R.anim.slide_up_bottom, R.anim.stay);
          }
          break;
        case "createKotakAccount":
          // The account-creation banner hands the Protect group to launchPlanActivation, which
          // reads its plan list directly.
          launchPlanActivation(protectGroup);
          break;
      }
    }
  }

  private void openAddDeviceFlow() {
    // These three store types skip category choice and go straight to model selection with a
    // preset sub category (id 12) and a store-specific brand. Later flag checks override earlier
    // ones, so a three-column store's brand wins.
    if (StoreFlags.isPlanBannerStore
        || StoreFlags.isWarrantyRegistrationStore
        || StoreFlags.isThreeColumnStore) {

      ProductSubCategory subCategory = new ProductSubCategory(12, "Mobile");
      Brand brand = new Brand(28, "Fabrikam", "");

      if (StoreFlags.isWarrantyRegistrationStore) {
        brand = new Brand(98, "Tailspin", "");
      }

      if (StoreFlags.isThreeColumnStore) {
        brand = new Brand(30, "Northwind", "");
      }

      // When the app config lists products, its first product replaces the preset sub category,
      // and that product's first brand, if any, replaces the brand.
      Config appConfig = Hawk.get("appConfig");
      if (appConfig != null
          && appConfig.getProducts() != null
          && appConfig.getProducts().size() > 0) {
        subCategory = appConfig.getProducts().get(0);
        if (subCategory.getBrand() != null && subCategory.getBrand().size() > 0) {
          brand = subCategory.getBrand().get(0);
        }
      }

      Intent subCategoryIntent = new Intent(context, SelectModelActivity.class);
      subCategoryIntent.putExtra("SUBCATEGORY", subCategory);
      subCategoryIntent.putExtra("Brand", brand);
      subCategoryIntent.putExtra("screenTag", "BannerAddDevice");
      subCategoryIntent.putExtra("listener", 4);
      startActivity(subCategoryIntent);
      getActivity().overridePendingTransition(R.anim.slide_up_bottom, R.anim.stay);
    } else {
      // Other stores start at sub-category selection; both paths pass screen tag "BannerAddDevice"
      // and listener 4.
      Intent intent = new Intent(context, SelectSubCategoryActivity.class);
      intent.putExtra("screenTag", "BannerAddDevice");
      intent.putExtra("listener", 4);
      startActivity(intent);
      getActivity().overridePendingTransition(R.anim.slide_up_bottom, R.anim.stay);
    }
  }

  private ArrayList<Banners> defaultBanners(boolean showProtectBuy, boolean showProtectActivate,
      boolean showSecureBuy, boolean showSecureActive, boolean showAccountCreation) {

    // Builds the fallback pager from local images, in the order they are appended. For example, a
    // plan-banner store that is not preloaded, with only showSecureBuy true, gets diagnosis then
    // buySecure, plus add-device if one of the last flags holds.
    ArrayList<Banners> banners = new ArrayList<>();

    Banners banner1 = new Banners();
    banner1.setPostId(1);
    banner1.setLocalImage("banner_diagnose");
    banner1.setAction("diagnosis");

    Banners banner2 = new Banners();
    banner2.setPostId(2);
    banner2.setLocalImage("banner_buy_protect");
    banner2.setAction("buyProtect");

    Banners banner3 = new Banners();
    banner3.setPostId(3);
    banner3.setLocalImage("banner_activate_protect");
    banner3.setAction("activateProtect");

    Banners banner4 = new Banners();
    banner4.setPostId(4);
    banner4.setLocalImage("banner_buy_secure");
    banner4.setAction("buySecure");

    Banners banner5 = new Banners();
    banner5.setPostId(5);
    banner5.setLocalImage("banner_activate_secure");
    banner5.setAction("activateSecure");

    Banners banner6 = new Banners();
    banner6.setPostId(6);
    banner6.setLocalImage("banner_premium_service");
    banner6.setAction("bookRepair");

    Banners banner7 = new Banners();
    banner7.setPostId(7);
    banner7.setLocalImage("banner_add_device");
    banner7.setAction("addDevice");

    Banners banner8 = new Banners();
    banner8.setPostId(8);
    banner8.setLocalImage("banner_create_account");
    banner8.setAction("createKotakAccount");

    if (StoreFlags.isAccountBannerStore) {
      if (showProtectActivate) {
        banners.add(banner3);
      }

      if (showAccountCreation) {
        banners.add(banner8);
      }
    }

    if (!StoreFlags.isPreloadedStore) {
      banners.add(banner1);
    }

    if (StoreFlags.isPlanBannerStore) {

      if (showProtectBuy) {
        banners.add(banner2);
      }

      if (showProtectActivate) {
        banners.add(banner3);
      }

      if (showSecureBuy) {
        banners.add(banner4);
      }

      if (showSecureActive) {
        banners.add(banner5);
      }

      // The repair banner stands in only when no plan banner qualifies.
      if (!showProtectBuy && !showProtectActivate && !showSecureBuy && !showSecureActive) {
        banners.add(banner6);
      }

      if (showAccountCreation) {
        banners.add(banner8);
      }
    }

    if (StoreFlags.isAccountBannerStore
        || StoreFlags.isLightToolbarStore
        || StoreFlags.isPreloadedStore
        || StoreFlags.isAddDeviceBannerStore
        || StoreFlags.isThreeColumnStore) {
      banners.add(banner7);
    }

    return banners;
  }

  protected void setupBannerIndicator(int size) {

    // Runs only while the fragment is attached, because the indicator RecyclerView is looked up in
    // the activity.
    if (isAdded()) {
      // The indicator starts with index 0 selected and keeps the adapter in the indicatorAdapter
      // field, which updateBannerIndicator reads.
      indicatorAdapter = new CircleIndicatorAdapter(context, size, 0);

      RecyclerView rvCircleIndicator =
          (RecyclerView) getActivity().findViewById(R.id.rvCircleIndicator);
      rvCircleIndicator.setLayoutManager(
          new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
      rvCircleIndicator.setAdapter(indicatorAdapter);
      rvCircleIndicator.setItemAnimator(new DefaultItemAnimator());
      rvCircleIndicator.setHasFixedSize(false);

      // Only a single banner hides the dots; both zero banners and two or more banners leave them
      // visible.
      rvCircleIndicator.setVisibility(size == 1 ? View.GONE : View.VISIBLE);
    }
  }

  /**
   * Method used to update circle indicator according to {@link #vpHomebanner} slide
   *
   * @param pos position of view pager
   */
  protected void updateBannerIndicator(int pos) {
    // Skipped when the fragment is not the visible tab or the indicator was never set up, which
    // happens when it was not attached.
    if (getUserVisibleHint() && indicatorAdapter != null) {
      indicatorAdapter.setSelectedIndex(pos);
    }
  }

  @Override public void onDestroy() {
    if (presenter != null) {
      // Pending presenter requests are cancelled before the superclass teardown so no response
      // reaches a destroyed view.
      presenter.cancelRequests();
    }
    super.onDestroy();
  }

  /**
   * Scroller with a fixed scroll duration, used for a smooth view pager swipe
   */
  private class FixedSpeedScroller extends Scroller {

    @SuppressWarnings ("FieldCanBeLocal")
    private int mDuration = 600;

    public FixedSpeedScroller(Context context, int duration) {
      super(context);
      mDuration = duration;
    }

    @Override public void startScroll(int startX, int startY, int dx, int dy, int duration) {
      super.startScroll(startX, startY, dx, dy, mDuration);
    }

    @Override public void startScroll(int startX, int startY, int dx, int dy) {
      super.startScroll(startX, startY, dx, dy, mDuration);
    }
  }

  /**
   * The method is responsible to adjust the PeekHeight
   *
   * @param sheetView of the inflated layout
   * @param bottomSheetLayout of the current bottomSheetLayout
   */
  void adjustPeekHeight(final View sheetView, final BottomSheetLayout bottomSheetLayout) {

    // A one-element array carries the measured height out of the anonymous listener.
    final int[] spec = { 0 };

    sheetView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
      @Override public boolean onPreDraw() {
        // The listener removes itself on the first pre-draw, when the sheet has been measured, so
        // the peek height is set once to the sheet's full measured height.
        sheetView.getViewTreeObserver().removeOnPreDrawListener(this);
        spec[0] = sheetView.getMeasuredHeight();
        bottomSheetLayout.setPeekSheetTranslation(spec[0]);
        return true;
      }
    });
  }

  void launchPlanActivation(PlanGroup planGroup) {
    boolean canCreate = false;
    final ArrayList<PlanDetail> planDetails = new ArrayList<>();

    // Status-0 plans are collected and set canCreate. When the first plan requires account
    // creation, they go to the purchase-date screen with mode 1; with none, all plans go to the
    // activation intro screen with mode 2.
    for (PlanDetail details : planGroup.getPlanObject()) {
      if (details.getStatus() == 0) {
        Logger.i("Adding plan");
        planDetails.add(details);
        canCreate = true;
      }
    }

    PlanDetail plan = planGroup.getPlanObject().get(0);

    final Intent intent;

    if (plan.getPlanConfig() != null && plan.getPlanConfig().isRequiresAccountCreation()) {
      if (canCreate) {
        intent = DevicePurchaseDateActivity.createIntent(context, planDetails, 1);
      } else {
        Logger.d("1");
        intent = ActivationIntroActivity.createIntent(context, planGroup.getPlanObject(), 2);
      }
    } else {
      intent = null;
    }
    startActivity(intent);
    getActivity().overridePendingTransition(R.anim.slide_up_bottom, R.anim.stay);
  }
}
