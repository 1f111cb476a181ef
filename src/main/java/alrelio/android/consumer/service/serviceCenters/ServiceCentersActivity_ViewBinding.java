/*
 * Binds the six ServiceCentersActivity views by id into the activity's fields, and clears those
 * fields again on unbind. Utils.findRequiredViewAsType fails when a view is missing or has another
 * type, and it names the field in the error.
 */
package alrelio.android.consumer.service.serviceCenters;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import oneplus.consumer.store.R;

public class ServiceCentersActivity_ViewBinding implements Unbinder {
  private ServiceCentersActivity target;

  public ServiceCentersActivity_ViewBinding(ServiceCentersActivity target) {
    // This constructor searches the activity window's decor view, so the content view must be set
    // before it runs.
    this(target, target.getWindow().getDecorView());
  }

  public ServiceCentersActivity_ViewBinding(ServiceCentersActivity target, View source) {
    this.target = target;

    target.ivBackButton = Utils.findRequiredViewAsType(source, R.id.ivBackButton, "field 'ivBackButton'", ImageView.class);
    target.tvHeader = Utils.findRequiredViewAsType(source, R.id.tvHeader, "field 'tvHeader'", TextView.class);
    target.tvSubHeader = Utils.findRequiredViewAsType(source, R.id.tvSubHeader, "field 'tvSubHeader'", TextView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabLayout'", TabLayout.class);
    target.tvServiceAddress = Utils.findRequiredViewAsType(source, R.id.tvServiceAddress, "field 'tvServiceAddress'", TextView.class);
  }

  @Override
  public void unbind() {
    ServiceCentersActivity target = this.target;
    // unbind works once: it nulls target first, so a second call throws this exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBackButton = null;
    target.tvHeader = null;
    target.tvSubHeader = null;
    target.viewPager = null;
    target.tabLayout = null;
    target.tvServiceAddress = null;
  }
}
