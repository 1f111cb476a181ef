/*
 * Connects InvoiceActivity to its layout using Butter Knife. The constructor looks up each
 * required view in the source view by resource id, casts it and stores it in a field of the
 * activity. It also wires the pay, email, approve and reject buttons to activity methods through
 * debouncing click listeners. A lookup fails with the quoted field description when a view is
 * missing. unbind clears those fields and listeners and works once per binding; a second call
 * throws IllegalStateException.
 */
package alrelio.android.consumer.payment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import oneplus.consumer.store.R;

public class InvoiceActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled in. unbind sets it to null, which is how a repeated
   * unbind is detected.
   */
  private InvoiceActivity target;

  /**
   * Holds the pay button so unbind can remove its click listener after the activity's own btnPay
   * field has been cleared.
   */
  private View viewBtnPay;

  /**
   * Holds the email button for the same listener removal in unbind.
   */
  private View viewBtnEmail;

  /**
   * Holds the approve button for listener removal in unbind.
   */
  private View viewBtnApprove;

  /**
   * Holds the reject button for listener removal in unbind.
   */
  private View viewBtnReject;

  public InvoiceActivity_ViewBinding(InvoiceActivity target) {
    // Uses the window's decor view as the lookup root, so every id must already be in the window's
    // hierarchy, that is, after the content view has been set.
    this(target, target.getWindow().getDecorView());
  }

  public InvoiceActivity_ViewBinding(final InvoiceActivity target, View source) {
    this.target = target;

    View view;
    target.rlInvoice = Utils.findRequiredViewAsType(source, R.id.rlInvoice, "field 'rlInvoice'", RelativeLayout.class);
    target.rcvInvoice = Utils.findRequiredViewAsType(source, R.id.rvInvoiceBreakdown, "field 'rcvInvoice'", RecyclerView.class);
    target.tvYouPay = Utils.findRequiredViewAsType(source, R.id.tvYouPay, "field 'tvYouPay'", TextView.class);
    target.tvYouPayAmount = Utils.findRequiredViewAsType(source, R.id.tvYouPayAmount, "field 'tvYouPayAmount'", TextView.class);
    target.tvDisclaimer1 = Utils.findRequiredViewAsType(source, R.id.tvDisclaimer1, "field 'tvDisclaimer1'", TextView.class);
    target.tvDisclaimer2 = Utils.findRequiredViewAsType(source, R.id.tvDisclaimer2, "field 'tvDisclaimer2'", TextView.class);
    target.llPayEmail = Utils.findRequiredViewAsType(source, R.id.llPayEmail, "field 'llPayEmail'", LinearLayout.class);
    // The view is looked up once as a plain View so the same reference can be cast into the field,
    // saved for unbind and given the listener. The description names both the field and the method
    // for the missing-view error.
    view = Utils.findRequiredView(source, R.id.btnPay, "field 'btnPay' and method 'showDisclaimerBottomSheet'");
    target.btnPay = Utils.castView(view, R.id.btnPay, "field 'btnPay'", Button.class);
    viewBtnPay = view;
    // The debouncing listener ignores further clicks until the main thread has posted once more,
    // so a quick double tap calls showDisclaimerBottomSheet only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showDisclaimerBottomSheet();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnEmail, "field 'btnEmail' and method 'sendInvoiceEmail'");
    target.btnEmail = Utils.castView(view, R.id.btnEmail, "field 'btnEmail'", Button.class);
    viewBtnEmail = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.sendInvoiceEmail();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnApprove, "field 'btnApprove' and method 'approveEstimation'");
    target.btnApprove = Utils.castView(view, R.id.btnApprove, "field 'btnApprove'", Button.class);
    viewBtnApprove = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.approveEstimation();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnReject, "field 'btnReject' and method 'rejectEstimation'");
    target.btnReject = Utils.castView(view, R.id.btnReject, "field 'btnReject'", Button.class);
    viewBtnReject = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.rejectEstimation();
      }
    });
    target.llLoading = Utils.findRequiredViewAsType(source, R.id.llLoading, "field 'llLoading'", LinearLayout.class);
    target.llApproveReject = Utils.findRequiredViewAsType(source, R.id.llApproveReject, "field 'llApproveReject'", LinearLayout.class);
    target.llAmountTag = Utils.findRequiredViewAsType(source, R.id.llAmountTag, "field 'llAmountTag'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    InvoiceActivity target = this.target;
    // A second unbind throws instead of clearing an activity that has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlInvoice = null;
    target.rcvInvoice = null;
    target.tvYouPay = null;
    target.tvYouPayAmount = null;
    target.tvDisclaimer1 = null;
    target.tvDisclaimer2 = null;
    target.llPayEmail = null;
    target.btnPay = null;
    target.btnEmail = null;
    target.btnApprove = null;
    target.btnReject = null;
    target.llLoading = null;
    target.llApproveReject = null;
    target.llAmountTag = null;

    // Listeners are removed through the saved views because the target's button fields were set to
    // null just above.
    viewBtnPay.setOnClickListener(null);
    viewBtnPay = null;
    viewBtnEmail.setOnClickListener(null);
    viewBtnEmail = null;
    viewBtnApprove.setOnClickListener(null);
    viewBtnApprove = null;
    viewBtnReject.setOnClickListener(null);
    viewBtnReject = null;
  }
}
