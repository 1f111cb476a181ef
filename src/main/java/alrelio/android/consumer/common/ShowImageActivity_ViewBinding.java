/*
 * Connects ShowImageActivity's fields and click handlers to its layout. The constructor looks up
 * the image view, both buttons, the loader and the image container. Clicks on No, Yes and the
 * container go to close, delete and dismiss. unbind undoes this once, clearing the fields and the
 * listeners it set.
 */
package alrelio.android.consumer.common;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;

import com.wang.avi.AVLoadingIndicatorView;

import oneplus.consumer.store.R;

import alrelio.android.consumer.util.TouchImageView;

public class ShowImageActivity_ViewBinding implements Unbinder {
  private ShowImageActivity target;

  private View btnNoView;

  private View btnYesView;

  private View rvContainerView;

  public ShowImageActivity_ViewBinding(ShowImageActivity target) {
    // With no root given, views are looked up under the window's decor view, so the activity's
    // layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public ShowImageActivity_ViewBinding(final ShowImageActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws at once if its id is missing from the layout, or if a typed view
    // has the wrong class.
    target.ivDialogImage = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ivDialogImage, "field 'ivDialogImage'", TouchImageView.class);
    view = butterknife.internal.Utils.findRequiredView(source, R.id.btnNo, "field 'btnNo' and method 'close'");
    target.btnNo = butterknife.internal.Utils.castView(view, R.id.btnNo, "field 'btnNo'", Button.class);
    btnNoView = view;
    // Debouncing listeners ignore further clicks until the main thread moves past the current one,
    // so a quick double tap starts only one action.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close();
      }
    });
    view = butterknife.internal.Utils.findRequiredView(source, R.id.btnYes, "field 'btnYes' and method 'delete'");
    target.btnYes = butterknife.internal.Utils.castView(view, R.id.btnYes, "field 'btnYes'", Button.class);
    btnYesView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.delete();
      }
    });
    target.loader = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.loader, "field 'loader'", AVLoadingIndicatorView.class);
    // The container has no field in the activity; its view is kept only so unbind can remove its
    // listener.
    view = butterknife.internal.Utils.findRequiredView(source, R.id.rvImageContatiner, "method 'dismiss'");
    rvContainerView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.dismiss();
      }
    });
  }

  @Override
  public void unbind() {
    ShowImageActivity target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivDialogImage = null;
    target.btnNo = null;
    target.btnYes = null;
    target.loader = null;

    // Removing the listeners drops their references to the activity held through target.
    btnNoView.setOnClickListener(null);
    btnNoView = null;
    btnYesView.setOnClickListener(null);
    btnYesView = null;
    rvContainerView.setOnClickListener(null);
    rvContainerView = null;
  }
}
