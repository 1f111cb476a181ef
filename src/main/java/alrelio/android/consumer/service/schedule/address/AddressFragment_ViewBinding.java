/*
 * Connects AddressFragment to its inflated layout. The constructor looks up each annotated view by
 * ID, assigns it to the fragment's field and attaches click handlers, and unbind undoes all of it.
 * The three address-type labels are bound both as fields and as click targets, and the save button
 * only as a click target. Their views are kept here so their listeners can be removed later. After
 * unbind the fragment's view fields are null, so its methods that touch views must not run until a
 * new binding exists.
 */
package alrelio.android.consumer.service.schedule.address;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import oneplus.consumer.store.R;

public class AddressFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the bindings as already released.
   */
  private AddressFragment target;

  /**
   * Listener views are kept only so unbind can remove their click listeners.
   */
  private View tvAddressTypeHomeView;

  private View tvAddressTypeOfficeView;

  private View tvAddressTypeOtherView;

  private View btnSaveAddressView;

  public AddressFragment_ViewBinding(final AddressFragment target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field from its description string when the ID is
    // missing from the layout or the view has a different type.
    target.rlServiceAddress = Utils.findRequiredViewAsType(source, R.id.rlServiceAddress, "field 'rlServiceAddress'", RelativeLayout.class);
    target.tvServiceAddress = Utils.findRequiredViewAsType(source, R.id.tvServiceAddress, "field 'tvServiceAddress'", TextView.class);
    target.etCompleteAddress = Utils.findRequiredViewAsType(source, R.id.etCompleteAddress, "field 'etCompleteAddress'", EditText.class);
    target.tvAreaName = Utils.findRequiredViewAsType(source, R.id.tvAreaName, "field 'tvAreaName'", TextView.class);
    target.etPinCode = Utils.findRequiredViewAsType(source, R.id.etPinCode, "field 'etPinCode'", EditText.class);
    target.llAddressTypeHome = Utils.findRequiredViewAsType(source, R.id.llAddressTypeHome, "field 'llAddressTypeHome'", LinearLayout.class);
    target.llAddressTypeOffice = Utils.findRequiredViewAsType(source, R.id.llAddressTypeOffice, "field 'llAddressTypeOffice'", LinearLayout.class);
    target.llAddressTypeOther = Utils.findRequiredViewAsType(source, R.id.llAddressTypeOther, "field 'llAddressTypeOther'", LinearLayout.class);
    target.ivAddressTypeHome = Utils.findRequiredViewAsType(source, R.id.ivAddressTypeHome, "field 'ivAddressTypeHome'", ImageView.class);
    target.ivAddressTypeOffice = Utils.findRequiredViewAsType(source, R.id.ivAddressTypeOffice, "field 'ivAddressTypeOffice'", ImageView.class);
    target.ivAddressTypeOther = Utils.findRequiredViewAsType(source, R.id.ivAddressTypeOther, "field 'ivAddressTypeOther'", ImageView.class);
    View view;
    // A view bound to both a field and a method is found once and cast separately for the field.
    // It gets a debounced listener that calls the handler, so a quick second tap is ignored
    // instead of running the handler again.
    view = Utils.findRequiredView(source, R.id.tvAddressTypeHome, "field 'tvAddressTypeHome' and method 'onHomeClick'");
    target.tvAddressTypeHome = Utils.castView(view, R.id.tvAddressTypeHome, "field 'tvAddressTypeHome'", TextView.class);
    tvAddressTypeHomeView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHomeClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvAddressTypeOffice, "field 'tvAddressTypeOffice' and method 'onOfficeClick'");
    target.tvAddressTypeOffice = Utils.castView(view, R.id.tvAddressTypeOffice, "field 'tvAddressTypeOffice'", TextView.class);
    tvAddressTypeOfficeView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOfficeClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvAddressTypeOther, "field 'tvAddressTypeOther' and method 'onOtherClick'");
    target.tvAddressTypeOther = Utils.castView(view, R.id.tvAddressTypeOther, "field 'tvAddressTypeOther'", TextView.class);
    tvAddressTypeOtherView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOtherClick();
      }
    });
    target.rlLoader = Utils.findRequiredViewAsType(source, R.id.rlLoader, "field 'rlLoader'", RelativeLayout.class);
    target.rlAddress = Utils.findRequiredViewAsType(source, R.id.rlAddress, "field 'rlAddress'", RelativeLayout.class);
    // The save button has no field, so its view is held here only to keep the listener that calls
    // saveAddress.
    view = Utils.findRequiredView(source, R.id.btnSaveAddress, "method 'saveAddress'");
    btnSaveAddressView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.saveAddress();
      }
    });
  }

  @Override
  public void unbind() {
    AddressFragment target = this.target;
    // A second unbind throws instead of running twice; target is cleared first so that this check
    // holds.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the view references lets the old view hierarchy be released while the fragment
    // lives on.
    target.rlServiceAddress = null;
    target.tvServiceAddress = null;
    target.etCompleteAddress = null;
    target.tvAreaName = null;
    target.etPinCode = null;
    target.llAddressTypeHome = null;
    target.llAddressTypeOffice = null;
    target.llAddressTypeOther = null;
    target.ivAddressTypeHome = null;
    target.ivAddressTypeOffice = null;
    target.ivAddressTypeOther = null;
    target.tvAddressTypeHome = null;
    target.tvAddressTypeOffice = null;
    target.tvAddressTypeOther = null;
    target.rlLoader = null;
    target.rlAddress = null;

    // Listeners are removed so the views no longer hold callbacks into the fragment.
    tvAddressTypeHomeView.setOnClickListener(null);
    tvAddressTypeHomeView = null;
    tvAddressTypeOfficeView.setOnClickListener(null);
    tvAddressTypeOfficeView = null;
    tvAddressTypeOtherView.setOnClickListener(null);
    tvAddressTypeOtherView = null;
    btnSaveAddressView.setOnClickListener(null);
    btnSaveAddressView = null;
  }
}
