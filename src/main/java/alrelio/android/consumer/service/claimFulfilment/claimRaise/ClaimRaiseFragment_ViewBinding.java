/*
 * Binds the claim form's views from an inflated layout into a ClaimRaiseFragment's fields and
 * sends clicks on five of them to fragment methods. The constructor looks up each view by id under
 * source and casts it to the declared widget type. It also keeps the clickable views in its own
 * fields so that unbind can later detach their listeners. unbind undoes all of this and throws
 * IllegalStateException if called a second time. Clicks go through ButterKnife's
 * DebouncingOnClickListener, which suppresses rapid repeated clicks so a handler is not run twice
 * for one tap.
 */
package alrelio.android.consumer.service.claimFulfilment.claimRaise;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import oneplus.consumer.store.R;

import alrelio.android.consumer.util.LinedEditText;

public class ClaimRaiseFragment_ViewBinding implements Unbinder {
  /**
   * The fragment that receives the bindings; unbind sets it to null, and that null is how a second
   * unbind call is detected.
   */
  private ClaimRaiseFragment target;

  /**
   * Each view that gets a click listener is also held here, so unbind can clear its listener
   * without relying on the fragment's fields, which it nulls first.
   */
  private View viewBtnNext;

  private View viewRlDateOfDamage;

  private View viewRlTimeOfDamage;

  private View viewBtnYes;

  private View viewBtnNo;

  /**
   * source is the root of the inflated layout. Every lookup is required, so a missing id or a
   * widget of the wrong type throws here with the quoted field and method description instead of
   * leaving a field null.
   */
  public ClaimRaiseFragment_ViewBinding(final ClaimRaiseFragment target, View source) {
    this.target = target;

    // view is reused for each clickable element: it is found untyped, cast into the fragment
    // field, remembered in this binding, then given its listener.
    View view;
    target.svDamageDetails = Utils.findRequiredViewAsType(source, R.id.svDamageDetails, "field 'svDamageDetails'", ScrollView.class);
    view = Utils.findRequiredView(source, R.id.rlDateOfDamage, "field 'rlDateOfDamage' and method 'showDatePickerBottomSheet'");
    target.rlDateOfDamage = Utils.castView(view, R.id.rlDateOfDamage, "field 'rlDateOfDamage'", RelativeLayout.class);
    viewRlDateOfDamage = view;
    // The anonymous listener captures target and calls the fragment directly; unbind removes it so
    // later clicks no longer reach the fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showDatePickerBottomSheet();
      }
    });
    target.ivDateOfDamage = Utils.findRequiredViewAsType(source, R.id.ivDateOfDamage, "field 'ivDateOfDamage'", ImageView.class);
    target.tvDateOfDamage = Utils.findRequiredViewAsType(source, R.id.tvDateOfDamage, "field 'tvDateOfDamage'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rlTimeOfDamage, "field 'rlTimeOfDamage' and method 'showTimePicketBottomSheet'");
    target.rlTimeOfDamage = Utils.castView(view, R.id.rlTimeOfDamage, "field 'rlTimeOfDamage'", RelativeLayout.class);
    viewRlTimeOfDamage = view;
    // Same pattern as the date row: a click on the time row calls showTimePicketBottomSheet on the
    // fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showTimePicketBottomSheet();
      }
    });
    target.ivTimeOfDamage = Utils.findRequiredViewAsType(source, R.id.ivTimeOfDamage, "field 'ivTimeOfDamage'", ImageView.class);
    target.tvTimeOfDamage = Utils.findRequiredViewAsType(source, R.id.tvTimeOfDamage, "field 'tvTimeOfDamage'", TextView.class);
    target.rlDamageType = Utils.findRequiredViewAsType(source, R.id.rlDamageType, "field 'rlDamageType'", RelativeLayout.class);
    target.gvDamages = Utils.findRequiredViewAsType(source, R.id.gvDamages, "field 'gvDamages'", GridView.class);
    target.rlPlaceOfDamage = Utils.findRequiredViewAsType(source, R.id.rlPlaceOfDamage, "field 'rlPlaceOfDamage'", RelativeLayout.class);
    target.tvPlaceOfDamage = Utils.findRequiredViewAsType(source, R.id.tvPlaceOfDamage, "field 'tvPlaceOfDamage'", TextView.class);
    target.etPlaceOfDamage = Utils.findRequiredViewAsType(source, R.id.etPlaceOfDamage, "field 'etPlaceOfDamage'", EditText.class);
    target.rlDescriptionOfDamage = Utils.findRequiredViewAsType(source, R.id.rlDescriptionOfDamage, "field 'rlDescriptionOfDamage'", RelativeLayout.class);
    target.tvDetailsOfDamage = Utils.findRequiredViewAsType(source, R.id.tvDetailsOfDamage, "field 'tvDetailsOfDamage'", TextView.class);
    // The cast is to the app's LinedEditText, so the layout must declare that view type under this
    // id; a plain EditText here would fail the required cast.
    target.etDetailsOfDamage = Utils.findRequiredViewAsType(source, R.id.etDetailsOfDamage, "field 'etDetailsOfDamage'", LinedEditText.class);
    target.rlLocationOfDevice = Utils.findRequiredViewAsType(source, R.id.rlLocationOfDevice, "field 'rlLocationOfDevice'", RelativeLayout.class);
    target.tvLocationOfDevice = Utils.findRequiredViewAsType(source, R.id.tvLocationOfDevice, "field 'tvLocationOfDevice'", TextView.class);
    target.etLocationOfDevice = Utils.findRequiredViewAsType(source, R.id.etLocationOfDevice, "field 'etLocationOfDevice'", EditText.class);
    target.rlDeviceSwitchingOn = Utils.findRequiredViewAsType(source, R.id.rlDeviceSwitchingOn, "field 'rlDeviceSwitchingOn'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.btnYes, "field 'btnYes' and method 'deviceSwitchingOn'");
    // Declared as TextView, so the layout may use a TextView or any subclass such as Button under
    // btnYes and btnNo.
    target.btnYes = Utils.castView(view, R.id.btnYes, "field 'btnYes'", TextView.class);
    viewBtnYes = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.deviceSwitchingOn();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnNo, "field 'btnNo' and method 'deviceNotSwitchingOn'");
    target.btnNo = Utils.castView(view, R.id.btnNo, "field 'btnNo'", TextView.class);
    viewBtnNo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.deviceNotSwitchingOn();
      }
    });
    target.llAlternateMobileNumber = Utils.findRequiredViewAsType(source, R.id.llAlternateMobileNumber, "field 'llAlternateMobileNumber'", LinearLayout.class);
    target.tvAlternateMobileNumberHelper = Utils.findRequiredViewAsType(source, R.id.tvAlternateMobileNumberHelper, "field 'tvAlternateMobileNumberHelper'", TextView.class);
    target.etAlternateMobileNumber = Utils.findRequiredViewAsType(source, R.id.etAlternateMobileNumber, "field 'etAlternateMobileNumber'", EditText.class);
    // The next button is the only bound Button; a click starts attemptToRaiseRequest on the
    // fragment.
    view = Utils.findRequiredView(source, R.id.btnNext, "field 'btnNext' and method 'attemptToRaiseRequest'");
    target.btnNext = Utils.castView(view, R.id.btnNext, "field 'btnNext'", Button.class);
    viewBtnNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.attemptToRaiseRequest();
      }
    });
    // The loader and form containers get no listeners, so unbind only nulls their fields.
    target.rlLoader = Utils.findRequiredViewAsType(source, R.id.rlLoader, "field 'rlLoader'", RelativeLayout.class);
    target.rlClaimForm = Utils.findRequiredViewAsType(source, R.id.rlClaimForm, "field 'rlClaimForm'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    // target is copied to a local before this.target is cleared, so the guard marks the binding as
    // used while the fragment's fields can still be nulled below.
    ClaimRaiseFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field releases the fragment's references to these views; after this the
    // fragment must not touch them.
    target.svDamageDetails = null;
    target.rlDateOfDamage = null;
    target.ivDateOfDamage = null;
    target.tvDateOfDamage = null;
    target.rlTimeOfDamage = null;
    target.ivTimeOfDamage = null;
    target.tvTimeOfDamage = null;
    target.rlDamageType = null;
    target.gvDamages = null;
    target.rlPlaceOfDamage = null;
    target.tvPlaceOfDamage = null;
    target.etPlaceOfDamage = null;
    target.rlDescriptionOfDamage = null;
    target.tvDetailsOfDamage = null;
    target.etDetailsOfDamage = null;
    target.rlLocationOfDevice = null;
    target.tvLocationOfDevice = null;
    target.etLocationOfDevice = null;
    target.rlDeviceSwitchingOn = null;
    target.btnYes = null;
    target.btnNo = null;
    target.llAlternateMobileNumber = null;
    target.tvAlternateMobileNumberHelper = null;
    target.etAlternateMobileNumber = null;
    target.btnNext = null;
    target.rlLoader = null;
    target.rlClaimForm = null;

    // Each listener is removed from the view this binding kept, then that reference is dropped.
    // This still works after the fragment's fields above have been nulled.
    viewRlDateOfDamage.setOnClickListener(null);
    viewRlDateOfDamage = null;
    viewRlTimeOfDamage.setOnClickListener(null);
    viewRlTimeOfDamage = null;
    viewBtnYes.setOnClickListener(null);
    viewBtnYes = null;
    viewBtnNo.setOnClickListener(null);
    viewBtnNo = null;
    viewBtnNext.setOnClickListener(null);
    viewBtnNext = null;
  }
}
