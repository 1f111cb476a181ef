/*
 * Lists the consumer's registered devices with pull-to-refresh and a search box, as the view of a
 * MyDevicesContract presenter. Each resume runs showProgress, which shows any cached devicesLocal
 * response and asks the presenter to load devices; a deviceUpdated event also triggers a reload.
 * In showDevices the entry whose unique ID matches this phone's IMEI moves to the top and, in the
 * Umbrella store, may open its details screen directly; with no such entry this phone may be
 * registered. Search text is passed with the last full list to the presenter for filtering.
 */
package alrelio.android.consumer.ownership.mydevices;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.orhanobut.hawk.Hawk;
import com.orhanobut.logger.Logger;

import java.util.HashMap;
import java.util.List;

import oneplus.consumer.store.R;

import rx.functions.Action1;

import alrelio.android.consumer.ServiceLocator;
import alrelio.android.consumer.addDevice.SelectModelActivity;
import alrelio.android.consumer.addDevice.SelectSubCategoryActivity;
import alrelio.android.consumer.common.BaseActivity;
import alrelio.android.consumer.common.BaseFragment;
import alrelio.android.consumer.common.StoreFlags;
import alrelio.android.consumer.data.models.Brand;
import alrelio.android.consumer.data.models.Config;
import alrelio.android.consumer.data.models.ConsumerProduct;
import alrelio.android.consumer.data.models.ProductSubCategory;
import alrelio.android.consumer.ownership.models.ConsumerProductsResponse;
import alrelio.android.consumer.ownership.myDeviceDetails.MyDeviceDetailsScreen;
import alrelio.android.consumer.ownership.mydevices.adapter.DeviceListAdapter;
import alrelio.android.consumer.ownership.mydevices.adapter.DeviceListItem;
import alrelio.android.consumer.ownership.mydevices.adapter.MyDevicesVisitor;
import alrelio.android.consumer.util.CleverTapTracker;
import alrelio.android.consumer.util.DeviceInfo;
import alrelio.android.consumer.util.EventBus;
import alrelio.android.consumer.util.VerticalSwipeRefresh;
import alrelio.android.consumer.util.betterAdapters.ItemClickListener;
import alrelio.android.consumer.util.betterAdapters.PositionClickListener;

public class MyDevicesFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, MyDevicesContract.View2 {
  MyDevicesContract.Presenter presenter;
  DeviceListAdapter adapter;
  RecyclerView.LayoutManager layoutManager;
  @BindView(R.id.tvTitle) TextView tvTitle;
  @BindView(R.id.tvAddDevice) TextView tvAddDevice;
  @BindView(R.id.rvMyDevices) RecyclerView rvMyDevices;
  @BindView(R.id.llLoading) LinearLayout llLoading;
  @BindView(R.id.etSearchView) EditText etSearchView;
  @BindView(R.id.rlSearchArea) RelativeLayout rlSearchArea;
  @BindView(R.id.rlToolbar) RelativeLayout rlToolbar;
  @BindView(R.id.srlGetMyDevices) VerticalSwipeRefresh srlGetMyDevices;
  /**
   * Set in showProgress and read by showDevices for the IMEI match, so showProgress has to run
   * before a list is shown.
   */
  DeviceInfo deviceInfo;
  /**
   * True from a swipe refresh until stopRefreshing; while set, the loading panel is left alone and
   * the cached response is not shown again.
   */
  boolean refreshing;
  /**
   * Never changed in this class, so it is always sent as true in the sortByOrder load parameter.
   */
  private boolean sortByOrder = true;
  /**
   * One-shot guard so the Umbrella store opens the default device's details at most once per
   * fragment instance.
   */
  private boolean detailsOpened = true;

  /**
   * Scroll state saved before each adapter rebuild and restored after it, so reloads keep the list
   * position.
   */
  private Parcelable listState;
  /**
   * Last full list from showDeviceList; search filtering and add-device tracking both read it.
   */
  private List<DeviceListItem> devices;
  /**
   * Kept so the previous watcher can be removed before a new one is added.
   */
  private TextWatcher searchWatcher;

  /**
   * The fragment gets an empty arguments bundle.
   */
  public static MyDevicesFragment newInstance() {
    MyDevicesFragment fragment = new MyDevicesFragment();
    Bundle args = new Bundle();
    fragment.setArguments(args);
    return fragment;
  }

  @Override public void onResume() {
    super.onResume();
    showProgress();

    // Recorded as a screen view on every resume, not only the first.
    CleverTapTracker.getInstance(getActivity()).pushScreenViewed("My Devices", "");
  }

  @Override public View createView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_my_devices, container, false);
  }

  @Override public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    srlGetMyDevices.setOnRefreshListener(this);
    refreshing = false;
    // Umbrella hides the title and search area; the other listed stores get white backgrounds,
    // themed text colours and a visible add-device label.
    if (StoreFlags.isUmbrellaStore) {
      tvTitle.setVisibility(View.GONE);
      rlSearchArea.setVisibility(View.GONE);
    } else if (StoreFlags.isHooliStore
        || StoreFlags.isAcmeStore
        || StoreFlags.isSoylentStore
        || StoreFlags.isVandelayStore
        || StoreFlags.isWonkaStore
        || StoreFlags.isInitechStore
        || StoreFlags.isTyrellStore) {
      tvTitle.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
      tvTitle.setTextColor(ContextCompat.getColor(context, R.color.general_text));
      rlToolbar.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
      tvAddDevice.setVisibility(View.VISIBLE);
      rlSearchArea.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
      tvAddDevice.setTextColor(ContextCompat.getColor(context, R.color.clickable_text));
    }

    // The instance is not kept here; the presenter field is filled only when setPresenter is
    // called.
    new MyDevicesPresenter(ServiceLocator.createRepository(context), this,
        ServiceLocator.provideSettings());

    // Each deviceUpdated event reloads with false as the second argument, as showProgress does
    // when a cache exists, and does nothing until a presenter is set.
    EventBus.subscribe("deviceUpdated", this, new Action1<Object>() {
      @Override public void call(Object o) {
        Logger.d("Update Bus Called My Devices Fragment");
        if (presenter != null) {
          HashMap<String, Object> params = new HashMap<>();
          params.put("ConsumerID", getConsumerId());
          params.put("sortByOrder", sortByOrder);
          presenter.loadDevices(params, false);
        }
      }
    });
  }

  /**
   * Keeps the full list for filtering; when the fragment is visible, clearing the search box fires
   * the attached watcher, which filters with an empty query.
   */
  @Override public void showDeviceList(List<DeviceListItem> deviceList) {
    devices = deviceList;
    if (getUserVisibleHint()) {
      etSearchView.setText("");
    }
  }

  @Override public void showDevices(List<DeviceListItem> deviceList, boolean validDevices) {
    // Saved first because the adapter and layout manager are replaced further down.
    if (rvMyDevices.getLayoutManager() != null) {
      listState = rvMyDevices.getLayoutManager().onSaveInstanceState();
    }
    if (deviceList != null) {
      MyDevicesVisitor.DeviceListBinder typeFactory = new MyDevicesVisitor.DeviceListBinder();
      typeFactory.setActivity((BaseActivity) getActivity());
      int index = -1;
      ConsumerProduct defaltProduct = null;
      // If several entries match, the last one wins. Example: [A, B, C] with B matching gives
      // index 1, and the remove and insert below turn the list into [B, A, C].
      for (int i = 0; i < deviceList.size(); i++) {
        if (deviceList.get(i) instanceof ConsumerProduct) {
          ConsumerProduct product = (ConsumerProduct) deviceList.get(i);
          if (product.getProductUniqueID() != null && product.getProductUniqueID()
              .equalsIgnoreCase(deviceInfo.getImei())) {
            defaltProduct = product;
            // Persisted in Hawk under defaultDeviceProduct on each match.
            Hawk.put("defaultDeviceProduct", product);
            index = i;
          }
        }
      }

      if (defaltProduct != null) {
        deviceList.remove(index);
        deviceList.add(0, defaltProduct);
        // Opens the default device's details directly instead of showing the list
        if (getUserVisibleHint() && isAdded() && StoreFlags.isUmbrellaStore) {
          Bundle bundle = new Bundle();
          Intent intent = new Intent(context, MyDeviceDetailsScreen.class);
          bundle.putParcelable("ConsumerProduct", defaltProduct);
          bundle.putString("screenTag", "My Devices");
          intent.putExtras(bundle);
          // Only the first arrival on this path starts the activity, with no transition animation.
          if (detailsOpened) {
            detailsOpened = false;
            startActivity(intent);
            getActivity().overridePendingTransition(0, 0);
          }
          // Returns whether or not the activity started, so the list adapter is not rebuilt on
          // this path.
          return;
        }
      } else if (!validDevices) {
        Logger.d("Default device not present. Adding");
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE)
            == PackageManager.PERMISSION_GRANTED) {
          HashMap<String, Object> consumerProducts = new HashMap<>();
          DeviceInfo deviceInfo = DeviceInfo.getInstance(getActivity());
          consumerProducts.put("ConsumerID", getConsumerId());
          consumerProducts.put("ProductName", deviceInfo.getModel());
          consumerProducts.put("Brand", deviceInfo.getBrand());
          consumerProducts.put("Manufacturer", deviceInfo.getManufacturer());
          consumerProducts.put("Device", deviceInfo.getDevice());
          consumerProducts.put("DownloadedDeviceUniqueKey", deviceInfo.getSerial());
          consumerProducts.put("ProductUniqueID", deviceInfo.getImei());
          consumerProducts.put("StorageCapacity", deviceInfo.getMemory());
          consumerProducts.put("AlternateUniqueKey", deviceInfo.getSecondImei());
          consumerProducts.put("IsActive", true);
          // The push token defaults to empty and is sent only when non-empty.
          String pushToken = Hawk.get("pushToken", "");
          if (pushToken != null && !pushToken.isEmpty()) {
            consumerProducts.put("DeviceToken", pushToken);
          }
          consumerProducts.put("IsUnderWarranty", false);
          // The flag is true only when the device list is empty.
          presenter.setDefaultDevice(consumerProducts, deviceList.size() == 0 ? true : false);
        }
      }

      // A new adapter and layout manager are made for every list, then the scroll state saved
      // above is restored.
      adapter = new DeviceListAdapter(deviceList, typeFactory);
      layoutManager = new LinearLayoutManager(context);
      rvMyDevices.setLayoutManager(layoutManager);
      rvMyDevices.setAdapter(adapter);
      rvMyDevices.setHasFixedSize(false);
      if (listState != null) {
        rvMyDevices.getLayoutManager().onRestoreInstanceState(listState);
      }
      // The binder handed to the adapter receives its click listeners after the adapter is
      // created.
      typeFactory.setFixedProductsListener(new ItemClickListener() {
        @Override public void onItemClick(View view, Object item) {
          goToAddDevice();
        }
      });

      // Only taps whose view id is cvConsumerProduct open the details screen; the clicked view
      // must be a CardView for the cast to hold.
      typeFactory.setProductClickListener(new PositionClickListener() {
        @Override public void onItemClick(View view, Object item, int position) {
          ConsumerProduct consumerProduct = (ConsumerProduct) item;
          CardView card = (CardView) view;
          ImageView view1 = (ImageView) card.findViewById(R.id.ivProductThumbnail);
          switch (view.getId()) {
            case R.id.cvConsumerProduct:
              Bundle bundle = new Bundle();
              final Intent intent = new Intent(context, MyDeviceDetailsScreen.class);
              bundle.putParcelable("ConsumerProduct", consumerProduct);
              bundle.putString("screenTag", "My Devices");
              intent.putExtras(bundle);
              startActivity(intent);
              getActivity().overridePendingTransition(R.anim.enter_from_right, R.anim.stay);
              break;
          }
        }
      });
    }
  }

  /**
   * Acme, Globex and Initech start from subcategory 12 Mobile and a store brand; Globex then adds
   * the device through the presenter, and the other two open model selection. Every other store
   * opens subcategory selection.
   */
  @OnClick public void goToAddDevice() {
    if (StoreFlags.isAcmeStore || StoreFlags.isGlobexStore || StoreFlags.isInitechStore) {
      ProductSubCategory productSubCategory = new ProductSubCategory(12, "Mobile");

      Brand brand = new Brand(28, "Acme", "");
      if (StoreFlags.isGlobexStore) {
        brand = new Brand(98, "Globex", "");
      }
      if (StoreFlags.isInitechStore) {
        brand = new Brand(30, "Initech", "");
      }
      // Example: if the cached appConfig's first product lists brands, that product and its first
      // brand replace whatever the store flags chose.
      Config config = Hawk.get("appConfig");
      if (config != null) {
        List<ProductSubCategory> products = config.getProducts();
        if (products != null && products.size() > 0) {
          productSubCategory = (ProductSubCategory) products.get(0);
          if (productSubCategory.getBrand() != null && productSubCategory.getBrand().size() > 0) {
            brand = (Brand) productSubCategory.getBrand().get(0);
          }
        }
      }

      if (StoreFlags.isGlobexStore) {
        if (productSubCategory.getBrand() != null && productSubCategory.getBrand().size() > 0) {
          brand = (Brand) productSubCategory.getBrand().get(0);
        }
        presenter.addDevice(brand.getBrandID(), 2371, getConsumerId(),
            productSubCategory.getProductSubCategoryId());
      } else {
        Intent intent = new Intent(context, SelectModelActivity.class);
        intent.putExtra("SUBCATEGORY", productSubCategory);
        intent.putExtra("Brand", brand);
        intent.putExtra("screenTag", "MyDeviceFragment");
        intent.putExtra("listener", 4);
        startActivity(intent);
        getActivity().overridePendingTransition(R.anim.slide_up_bottom, R.anim.stay);
      }
    } else {
      Intent intent = new Intent(context, SelectSubCategoryActivity.class);
      intent.putExtra("screenTag", "MyDeviceFragment");
      intent.putExtra("listener", 4);
      startActivity(intent);
      getActivity().overridePendingTransition(R.anim.slide_up_bottom, R.anim.stay);
    }
  }

  @Override public void setPresenter(MyDevicesContract.Presenter presenter) {
    this.presenter = presenter;
  }

  /**
   * Runs on every resume and refresh: it caches DeviceInfo, loads devices with a true flag when
   * devicesLocal is absent and false otherwise, and reattaches the search watcher.
   */
  @Override public void showProgress() {
    // Makes the swipe spinner end its pull at 100 dp.
    srlGetMyDevices.setProgressViewOffset(true, 0, dpToPx(100));
    deviceInfo = DeviceInfo.getInstance(getActivity());
    ConsumerProductsResponse consumerProducts = Hawk.get("devicesLocal");
    HashMap<String, Object> params = new HashMap<>();
    params.put("ConsumerID", getConsumerId());
    params.put("sortByOrder", sortByOrder);
    if (consumerProducts == null) {
      Logger.d("Fetching devices. Hawk null");
      presenter.loadDevices(params, true);
    } else {
      presenter.loadDevices(params, false);
      Logger.d("Displaying devices. Hawk not null");
      // During a swipe refresh the cached response is not shown again, leaving the presenter's
      // load to update the list.
      if (!refreshing) {
        presenter.handleDevicesResponse(consumerProducts);
      }
    }
    addSearchWatcher();
  }

  /**
   * Shows the loading panel unless a swipe refresh is already showing its own spinner, and hides
   * the list.
   */
  @Override public void hideProgress() {
    if (!refreshing) {
      llLoading.setVisibility(View.VISIBLE);
    }
    rvMyDevices.setVisibility(View.GONE);
  }

  /**
   * Does the reverse of hideProgress: hides the loading panel unless refreshing and shows the
   * list.
   */
  @Override public void showEmpty() {
    if (!refreshing) {
      llLoading.setVisibility(View.GONE);
    }
    rvMyDevices.setVisibility(View.VISIBLE);
  }

  @Override public void showMessage(String message, boolean isError) {
    showToast(context, message, -1, 0, isError);
  }

  /**
   * Removing the old watcher first keeps one watcher attached however often showProgress runs.
   */
  void addSearchWatcher() {
    if (searchWatcher != null) {
      etSearchView.removeTextChangedListener(searchWatcher);
    }
    searchWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

      }

      @Override public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // Filters against the stored full list, not the list currently shown.
        presenter.filterDevices(etSearchView.getText().toString(), devices);
      }

      @Override public void afterTextChanged(Editable editable) {

      }
    };
    etSearchView.addTextChangedListener(searchWatcher);
  }

  /**
   * Marks the refresh so showProgress skips showing the cache again; stopRefreshing clears the
   * flag.
   */
  @Override public void onRefresh() {
    refreshing = true;
    showProgress();
    Logger.i("WOW", "onRefresh: " + srlGetMyDevices.isRefreshing());
  }

  @Override public void stopRefreshing() {
    if (srlGetMyDevices.isRefreshing()) {
      srlGetMyDevices.setRefreshing(false);
    }
    refreshing = false;
    Logger.i("WOW", "stopRefreshing: " + srlGetMyDevices.isRefreshing());
  }

  /**
   * The presenter is used here without a null check, so one must be set before the fragment
   * pauses.
   */
  @Override public void onPause() {
    presenter.execute2();
    super.onPause();
  }

  /**
   * Sends one Add Device analytics event per stored entry whose product ID matches, with only the
   * name, brand and category that are present; showDeviceList must have run first.
   */
  @Override public void trackAddedDevice(int productId) {
    for (int i = 0; i < devices.size(); i++) {
      if (devices.get(i) instanceof ConsumerProduct) {
        ConsumerProduct product = (ConsumerProduct) devices.get(i);
        if (product.getProductID() == productId) {
          HashMap<String, Object> params = new HashMap<>();
          if (product.getProduct() != null) {
            params.put("DeviceName", product.getProduct().getProductName());
          }
          if (product.getBrand() != null) {
            params.put("Brand", product.getBrand().getBrandName());
          }
          if (product.getProductSubCategory() != null) {
            params.put("Category", product.getProductSubCategory().getProductSubCategory());
          }
          params.put("Method", "User Added");
          CleverTapTracker.getInstance(getActivity())
              .pushEvent("Add Device", params, false);
        }
      }
    }
  }

  @Override public void onDestroy() {
    if (presenter != null) {
      presenter.execute2();
    }
    super.onDestroy();
  }
}
