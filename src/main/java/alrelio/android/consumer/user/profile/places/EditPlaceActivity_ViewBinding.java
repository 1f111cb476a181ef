/*
 * Connects EditPlaceActivity to its layout. The constructor looks up each view by id, stores it in
 * the matching activity field and, for clickable views, installs a listener that calls the
 * matching activity method. The view ids behind each click method are fixed here, not in the
 * activity's annotations. References to clickable views are kept so unbind can detach their
 * listeners and clear the activity's fields; unbind may run only once.
 */
package alrelio.android.consumer.user.profile.places;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import oneplus.consumer.store.R;

public class EditPlaceActivity_ViewBinding implements Unbinder {
  private EditPlaceActivity target;
  /**
   * Views that received click listeners, kept only so unbind can remove those listeners.
   */
  private View homeButtonView;
  private View officeButtonView;
  private View othersButtonView;
  private View areaNameView;
  private View deleteAddressView;
  private View backView;
  private View addPlaceView;

  public EditPlaceActivity_ViewBinding(EditPlaceActivity target) {
    // Binds against the window's decor view, so the layout must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public EditPlaceActivity_ViewBinding(final EditPlaceActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with the quoted description when the id is absent, so every view
    // listed here must exist in the layout.
    view = Utils.findRequiredView(source, R.id.homeButton, "field 'homeButton' and method 'onHomeClick'");
    target.homeButton = Utils.castView(view, R.id.homeButton, "field 'homeButton'", Button.class);
    homeButtonView = view;
    // DebouncingOnClickListener filters out rapid repeat clicks before forwarding to doClick,
    // which calls the activity method.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHomeClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.officeButton, "field 'officeButton' and method 'onOfficeClick'");
    target.officeButton = Utils.castView(view, R.id.officeButton, "field 'officeButton'", Button.class);
    officeButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOfficeClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.othersButton, "field 'othersButton' and method 'onOthersClick'");
    target.othersButton = Utils.castView(view, R.id.othersButton, "field 'othersButton'", Button.class);
    othersButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOthersClick();
      }
    });
    target.etAddress = Utils.findRequiredViewAsType(source, R.id.etCompleteAddress, "field 'etAddress'", EditText.class);
    target.etPinCode = Utils.findRequiredViewAsType(source, R.id.etPinCode, "field 'etPinCode'", EditText.class);
    // The area text view is both a field and the button that opens the area search.
    view = Utils.findRequiredView(source, R.id.tvAreaName, "field 'tvArea' and method 'searchArea'");
    target.tvArea = Utils.castView(view, R.id.tvAreaName, "field 'tvArea'", TextView.class);
    areaNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.searchArea();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvDeleteAddress, "field 'tvDeleteAddress' and method 'setDeleteAddressClick'");
    target.tvDeleteAddress = Utils.castView(view, R.id.tvDeleteAddress, "field 'tvDeleteAddress'", TextView.class);
    deleteAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setDeleteAddressClick();
      }
    });
    target.tvTitleAddPlace = Utils.findRequiredViewAsType(source, R.id.tvTitleAddPlace, "field 'tvTitleAddPlace'", TextView.class);
    // The back icon closes the screen through exitActivity, the same path used after a successful
    // add.
    view = Utils.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'exitActivity'");
    target.ivBack = Utils.castView(view, R.id.ivBack, "field 'ivBack'", ImageView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.exitActivity();
      }
    });
    // The save button has no field in the activity; only its click is bound, and the view is kept
    // solely so its listener can be removed later.
    view = Utils.findRequiredView(source, R.id.btnAddPlace, "method 'updatePlace'");
    addPlaceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.updatePlace();
      }
    });
  }

  @Override
  public void unbind() {
    EditPlaceActivity target = this.target;
    // target is nulled on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.homeButton = null;
    target.officeButton = null;
    target.othersButton = null;
    target.etAddress = null;
    target.etPinCode = null;
    target.tvArea = null;
    target.tvDeleteAddress = null;
    target.tvTitleAddPlace = null;
    target.ivBack = null;

    // Removing the listeners stops them from calling into the activity after unbind.
    homeButtonView.setOnClickListener(null);
    homeButtonView = null;
    officeButtonView.setOnClickListener(null);
    officeButtonView = null;
    othersButtonView.setOnClickListener(null);
    othersButtonView = null;
    areaNameView.setOnClickListener(null);
    areaNameView = null;
    deleteAddressView.setOnClickListener(null);
    deleteAddressView = null;
    backView.setOnClickListener(null);
    backView = null;
    addPlaceView.setOnClickListener(null);
    addPlaceView = null;
  }
}
