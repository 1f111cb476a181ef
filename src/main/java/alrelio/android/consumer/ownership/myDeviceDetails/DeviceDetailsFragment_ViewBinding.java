/*
 * Looks up the views of a device-details layout inside a supplied root view and stores each one,
 * cast to its widget type, in a field of a DeviceDetailsFragment. It also wires seven of those
 * views to fragment methods through ButterKnife debouncing click listeners. The constructor
 * performs all binding in one pass, and unbind later reverses it by nulling the 27 fragment fields
 * and detaching the seven listeners. The target field is shared state between the two: it is set
 * by the constructor and cleared by unbind, so unbind works once per instance.
 */
package alrelio.android.consumer.ownership.myDeviceDetails;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import oneplus.consumer.store.R;

public class DeviceDetailsFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses a null value here to detect a second
   * call.
   */
  private DeviceDetailsFragment target;

  /**
   * Untyped references to the seven click-bound views, kept only so unbind can remove their
   * listeners even after the fragment's own fields are nulled.
   */
  private View btnUpdateView;

  private View btnUpdateTagView;

  private View btnYesView;

  private View btnNoView;

  private View rlWarrantyDateView;

  private View ivEditView;

  private View ivCloseView;

  /**
   * Every lookup is required: Utils.findRequiredView throws if an id is absent from source, and
   * castView throws if the view has the wrong class, so a layout change can break construction
   * partway. The quoted description strings appear in those error messages.
   */
  public DeviceDetailsFragment_ViewBinding(final DeviceDetailsFragment target, View source) {
    this.target = target;

    // Reused scratch variable for each view that gets both a typed field and a click listener.
    View view;
    target.tagDivider = Utils.findRequiredView(source, R.id.dividerTag, "field 'tagDivider'");
    target.dividerTagUnderWarranty = Utils.findRequiredView(source, R.id.dividerTagUnderWarranty, "field 'dividerTagUnderWarranty'");
    target.etProductUniqueId = Utils.findRequiredViewAsType(source, R.id.etProductUniqueId, "field 'etProductUniqueId'", EditText.class);
    target.etModelNumber = Utils.findRequiredViewAsType(source, R.id.etModelNumber, "field 'etModelNumber'", AutoCompleteTextView.class);
    target.etProductTag = Utils.findRequiredViewAsType(source, R.id.etProductTag, "field 'etProductTag'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnUpdate, "field 'btnUpdate' and method 'updateDetails'");
    target.btnUpdate = Utils.castView(view, R.id.btnUpdate, "field 'btnUpdate'", Button.class);
    btnUpdateView = view;
    // The debouncing listener drops clicks that arrive before ButterKnife re-enables clicking on
    // the main thread, so a fast double tap calls updateDetails once rather than twice. The
    // anonymous class captures the final target, which is why unbind detaches it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.updateDetails();
      }
    });
    // The tag button routes to the same updateDetails handler as btnUpdate, so both buttons
    // trigger an identical update path.
    view = Utils.findRequiredView(source, R.id.btnUpdateTag, "field 'btnUpdateTag' and method 'updateDetails'");
    target.btnUpdateTag = Utils.castView(view, R.id.btnUpdateTag, "field 'btnUpdateTag'", Button.class);
    btnUpdateTagView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.updateDetails();
      }
    });
    // The Yes and No views are bound as TextView rather than Button but still act as clickable
    // choices for the warranty status.
    view = Utils.findRequiredView(source, R.id.btnYes, "field 'btnYes' and method 'setWarrantyStatusYes'");
    target.btnYes = Utils.castView(view, R.id.btnYes, "field 'btnYes'", TextView.class);
    btnYesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setWarrantyStatusYes();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnNo, "field 'btnNo' and method 'setWarrantyStatusNo'");
    target.btnNo = Utils.castView(view, R.id.btnNo, "field 'btnNo'", TextView.class);
    btnNoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setWarrantyStatusNo();
      }
    });
    target.etProductAlternateKey = Utils.findRequiredViewAsType(source, R.id.etProductAlternateKey, "field 'etProductAlternateKey'", EditText.class);
    target.tvInWaranty = Utils.findRequiredViewAsType(source, R.id.tvInWaranty, "field 'tvInWaranty'", TextView.class);
    target.switchWarrantyDateSelect = Utils.findRequiredViewAsType(source, R.id.switchWarrantyDateSelect, "field 'switchWarrantyDateSelect'", Switch.class);
    // The whole RelativeLayout row is clickable, so a tap anywhere in it opens
    // setDateWarrantyTill, not only on the date text.
    view = Utils.findRequiredView(source, R.id.rlWarrantyDate, "field 'rlWarrantyDate' and method 'setDateWarrantyTill'");
    target.rlWarrantyDate = Utils.castView(view, R.id.rlWarrantyDate, "field 'rlWarrantyDate'", RelativeLayout.class);
    rlWarrantyDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setDateWarrantyTill();
      }
    });
    target.tvWarrantyTillDate = Utils.findRequiredViewAsType(source, R.id.tvWarrantyTillDate, "field 'tvWarrantyTillDate'", TextView.class);
    target.tvIMEI1 = Utils.findRequiredViewAsType(source, R.id.tvIMEI1, "field 'tvIMEI1'", TextView.class);
    target.tvIMEI2 = Utils.findRequiredViewAsType(source, R.id.tvIMEI2, "field 'tvIMEI2'", TextView.class);
    // ivEdit and ivClose form a pair that calls showEditDetails and hideEditDetails respectively.
    view = Utils.findRequiredView(source, R.id.ivEdit, "field 'ivEdit' and method 'showEditDetails'");
    target.ivEdit = Utils.castView(view, R.id.ivEdit, "field 'ivEdit'", ImageView.class);
    ivEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showEditDetails();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivClose, "field 'ivClose' and method 'hideEditDetails'");
    target.ivClose = Utils.castView(view, R.id.ivClose, "field 'ivClose'", ImageView.class);
    ivCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.hideEditDetails();
      }
    });
    // From here on the views are only read or shown by the fragment and get no listeners;
    // ivCalender, for example, is not clickable through this class.
    target.ivCalender = Utils.findRequiredViewAsType(source, R.id.ivCalender, "field 'ivCalender'", ImageView.class);
    target.etProductSerial = Utils.findRequiredViewAsType(source, R.id.etProductSerial, "field 'etProductSerial'", EditText.class);
    target.llIMEI1 = Utils.findRequiredViewAsType(source, R.id.llIMEI1, "field 'llIMEI1'", LinearLayout.class);
    target.llIMEI2 = Utils.findRequiredViewAsType(source, R.id.llIMEI2, "field 'llIMEI2'", LinearLayout.class);
    target.llEditDeviceDetails = Utils.findRequiredViewAsType(source, R.id.llEditDeviceDetails, "field 'llEditDeviceDetails'", LinearLayout.class);
    target.llWarrantySelector = Utils.findRequiredViewAsType(source, R.id.llWarrantySelector, "field 'llWarrantySelector'", LinearLayout.class);
    target.tvAddSerial = Utils.findRequiredViewAsType(source, R.id.tvAddSerial, "field 'tvAddSerial'", TextView.class);
    target.llModelNo = Utils.findRequiredViewAsType(source, R.id.llModelNo, "field 'llModelNo'", LinearLayout.class);
    target.tvInWarantyDisclaimer = Utils.findRequiredViewAsType(source, R.id.tvInWarantyDisclaimer, "field 'tvInWarantyDisclaimer'", TextView.class);
  }

  @Override
  public void unbind() {
    // Copied to a local variable because the field is cleared on the next lines, before the
    // fragment's fields are nulled through the local.
    DeviceDetailsFragment target = this.target;
    // A second unbind on the same instance fails here instead of dereferencing the nulled listener
    // views further down.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these 27 fields stops the fragment from holding its views after they are released.
    target.tagDivider = null;
    target.dividerTagUnderWarranty = null;
    target.etProductUniqueId = null;
    target.etModelNumber = null;
    target.etProductTag = null;
    target.btnUpdate = null;
    target.btnUpdateTag = null;
    target.btnYes = null;
    target.btnNo = null;
    target.etProductAlternateKey = null;
    target.tvInWaranty = null;
    target.switchWarrantyDateSelect = null;
    target.rlWarrantyDate = null;
    target.tvWarrantyTillDate = null;
    target.tvIMEI1 = null;
    target.tvIMEI2 = null;
    target.ivEdit = null;
    target.ivClose = null;
    target.ivCalender = null;
    target.etProductSerial = null;
    target.llIMEI1 = null;
    target.llIMEI2 = null;
    target.llEditDeviceDetails = null;
    target.llWarrantySelector = null;
    target.tvAddSerial = null;
    target.llModelNo = null;
    target.tvInWarantyDisclaimer = null;

    // Removing each listener drops the anonymous listener's captured reference to the fragment.
    // The view field is nulled afterwards because each view is needed to make the call.
    btnUpdateView.setOnClickListener(null);
    btnUpdateView = null;
    btnUpdateTagView.setOnClickListener(null);
    btnUpdateTagView = null;
    btnYesView.setOnClickListener(null);
    btnYesView = null;
    btnNoView.setOnClickListener(null);
    btnNoView = null;
    rlWarrantyDateView.setOnClickListener(null);
    rlWarrantyDateView = null;
    ivEditView.setOnClickListener(null);
    ivEditView = null;
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
  }
}
