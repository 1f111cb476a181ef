package alrelio.android.consumer.ownership.mydevices;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wang.avi.AVLoadingIndicatorView;

import oneplus.consumer.store.R;

import alrelio.android.consumer.util.VerticalSwipeRefresh;

/**
 * Binds SelectDeviceActivity's views and click handlers. Two different views, tvAddDevice and
 * llAddItem, both lead to addDevice. ivBack leads to onBackPressed.
 */
public class SelectDeviceActivity_ViewBinding implements Unbinder {
  private SelectDeviceActivity target;

  private View viewTvAddDevice;

  private View viewLlAddItem;

  private View viewIvBack;

  /**
   * For an activity, the lookup root is the window's decor view. Binding therefore has to happen
   * after the content view is set, or the ids cannot be found.
   */
  public SelectDeviceActivity_ViewBinding(SelectDeviceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SelectDeviceActivity_ViewBinding(final SelectDeviceActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.a(source, R.id.tvAddDevice, "field 'tvAddDevice' and method 'addDevice'");
    target.tvAddDevice = Utils.b(view, R.id.tvAddDevice, "field 'tvAddDevice'", TextView.class);
    viewTvAddDevice = view;
    // Clicks go through Butter Knife's DebouncingOnClickListener, so rapid repeated taps do not
    // each call addDevice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void a(View view) {
        target.addDevice();
      }
    });
    target.srlGetMyDevices = Utils.a(source, R.id.srlGetMyDevices, "field 'srlGetMyDevices'", VerticalSwipeRefresh.class);
    target.llActiveRequests = Utils.a(source, R.id.llActiveRequests, "field 'llActiveRequests'", LinearLayout.class);
    target.rvActiveRequests = Utils.a(source, R.id.rvActiveRequests, "field 'rvActiveRequests'", RecyclerView.class);
    target.llDevices = Utils.a(source, R.id.llDevices, "field 'llDevices'", LinearLayout.class);
    target.rvDevices = Utils.a(source, R.id.rvDevices, "field 'rvDevices'", RecyclerView.class);
    target.rvModels = Utils.a(source, R.id.rvModels, "field 'rvModels'", RecyclerView.class);
    target.tvModelsTitle = Utils.a(source, R.id.tvModelsTitle, "field 'tvModelsTitle'", TextView.class);
    target.loader = Utils.a(source, R.id.loader, "field 'loader'", AVLoadingIndicatorView.class);
    target.tvEmptyState = Utils.a(source, R.id.tvEmptyState, "field 'tvEmptyState'", TextView.class);
    // This is the second entry point to addDevice. Both bound views must stay in the layout, or
    // the lookup for the missing one fails.
    view = Utils.a(source, R.id.llAddItem, "field 'llAddItem' and method 'addDevice'");
    target.llAddItem = Utils.b(view, R.id.llAddItem, "field 'llAddItem'", LinearLayout.class);
    viewLlAddItem = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void a(View view) {
        target.addDevice();
      }
    });
    target.tvMyDevicesTitle = Utils.a(source, R.id.tvMyDevicesTitle, "field 'tvMyDevicesTitle'", TextView.class);
    target.tvAddMyDevices = Utils.a(source, R.id.tvAddMyDevices, "field 'tvAddMyDevices'", TextView.class);
    // ivBack is bound only for its click; the target has no field for it.
    view = Utils.a(source, R.id.ivBack, "method 'onBackPressed'");
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void a(View view) {
        target.onBackPressed();
      }
    });
  }
}
