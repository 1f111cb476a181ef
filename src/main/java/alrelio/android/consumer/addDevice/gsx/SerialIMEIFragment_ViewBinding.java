/*
 * Wires a SerialIMEIFragment to its inflated layout and later undoes that wiring. The constructor
 * looks up each required view by id, casts it and stores it in the fragment's fields. It then
 * attaches tap handlers to the skip text and the back icon. unbind reverses all of this and may
 * run only once per instance, after construction.
 */
package alrelio.android.consumer.addDevice.gsx;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wang.avi.AVLoadingIndicatorView;

import oneplus.consumer.store.R;

public class SerialIMEIFragment_ViewBinding implements Unbinder {
  private SerialIMEIFragment target;

  private View skipView;

  private View backToolbarView;

  /**
   * A view missing from source, or of the wrong type, makes the lookup throw with the field named
   * in the message. A layout change therefore fails here rather than later on a null field.
   */
  public SerialIMEIFragment_ViewBinding(final SerialIMEIFragment target, View source) {
    this.target = target;

    View view;
    target.rlToolbar = Utils.findRequiredViewAsType(source, R.id.rlToolbar, "field 'rlToolbar'", RelativeLayout.class);
    target.rvSerialHelp = Utils.findRequiredViewAsType(source, R.id.rvSerialHelp, "field 'rvSerialHelp'", RecyclerView.class);
    target.etSerialNo = Utils.findRequiredViewAsType(source, R.id.etSerialNo, "field 'etSerialNo'", EditText.class);
    target.rlSerialNo = Utils.findRequiredViewAsType(source, R.id.rlSerialNo, "field 'rlSerialNo'", RelativeLayout.class);
    target.underLineCode = Utils.findRequiredView(source, R.id.underLineCode, "field 'underLineCode'");
    target.ivLoading = Utils.findRequiredViewAsType(source, R.id.ivLoading, "field 'ivLoading'", ImageView.class);
    target.tvSerialNo = Utils.findRequiredViewAsType(source, R.id.tvSerialNo, "field 'tvSerialNo'", TextView.class);
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tvToolbarTitle, "field 'tvToolbarTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvSkip, "field 'tvSkip' and method 'addProduct'");
    target.tvSkip = Utils.castView(view, R.id.tvSkip, "field 'tvSkip'", TextView.class);
    // The clickable views are kept so unbind can detach their listeners after the fragment fields
    // are cleared.
    skipView = view;
    // The debouncing listener suppresses rapid repeated taps, so a quick burst on skip does not
    // call addProduct over and over.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.addProduct();
      }
    });
    target.loader = Utils.findRequiredViewAsType(source, R.id.loader, "field 'loader'", AVLoadingIndicatorView.class);
    view = Utils.findRequiredView(source, R.id.ivBackToolbar, "method 'clickedBack'");
    backToolbarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickedBack();
      }
    });
  }

  @Override
  public void unbind() {
    SerialIMEIFragment target = this.target;
    // A second call throws, since the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlToolbar = null;
    target.rvSerialHelp = null;
    target.etSerialNo = null;
    target.rlSerialNo = null;
    target.underLineCode = null;
    target.ivLoading = null;
    target.tvSerialNo = null;
    target.tvToolbarTitle = null;
    target.tvSkip = null;
    target.loader = null;

    // Removing the listeners drops the anonymous handlers' hold on the fragment, so the views no
    // longer keep it reachable.
    skipView.setOnClickListener(null);
    skipView = null;
    backToolbarView.setOnClickListener(null);
    backToolbarView = null;
  }
}
