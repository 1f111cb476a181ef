package alrelio.android.consumer.service.serviceCenters;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.a.c;

import oneplus.consumer.store.R;

public class ServiceCentersActivity_ViewBinding implements Unbinder {
  private ServiceCentersActivity target;

  public ServiceCentersActivity_ViewBinding(ServiceCentersActivity target) {
    // Uses the window's decor view as the root, so it must run after setContentView has inflated
    // the layout.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each id must exist in the given view, and each found view is cast to the declared type.
   */
  public ServiceCentersActivity_ViewBinding(ServiceCentersActivity target, View source) {
    this.target = target;

    target.ivBackButton = c.a(source, R.id.ivBackButton, "field 'ivBackButton'", ImageView.class);
    target.tvHeader = c.a(source, R.id.tvHeader, "field 'tvHeader'", TextView.class);
    target.tvSubHeader = c.a(source, R.id.tvSubHeader, "field 'tvSubHeader'", TextView.class);
    target.viewPager = c.a(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
    target.tabLayout = c.a(source, R.id.tabs, "field 'tabLayout'", TabLayout.class);
    target.tvServiceAddress = c.a(source, R.id.tvServiceAddress, "field 'tvServiceAddress'", TextView.class);
  }
}
