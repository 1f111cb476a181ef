/*
 * Connects BERActivity to its layout by finding the sheet, the options list and the root view.
 * Clicks on the sheet go to ignoreClick and clicks on the root go to exitActivity. unbind clears
 * the fields and both click listeners, and it may run only once because the target is nulled.
 */
package alrelio.android.consumer.service.ber;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import oneplus.consumer.store.R;

public class BERActivity_ViewBinding implements Unbinder {
  private BERActivity target;

  private View rlContainerView;
  private View activityView;

  public BERActivity_ViewBinding(BERActivity target) {
    // The one-argument form binds against the window's decor view, so the content view must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  public BERActivity_ViewBinding(final BERActivity target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the click handler; findRequiredView throws if the id is
    // absent from the layout.
    view = Utils.findRequiredView(source, R.id.rlContainer, "field 'rlContainer' and method 'ignoreClick'");
    target.rlContainer = Utils.castView(view, R.id.rlContainer, "field 'rlContainer'", RelativeLayout.class);
    rlContainerView = view;
    // The debouncing listener drops a click that follows another too quickly.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.ignoreClick();
      }
    });
    target.rvBEROptions = Utils.findRequiredViewAsType(source, R.id.rvBEROptions, "field 'rvBEROptions'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.activity_ber, "method 'exitActivity'");
    activityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.exitActivity();
      }
    });
  }

  @Override
  public void unbind() {
    BERActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlContainer = null;
    target.rvBEROptions = null;

    // Both listeners are removed so the views stop calling into the cleared activity.
    rlContainerView.setOnClickListener(null);
    rlContainerView = null;
    activityView.setOnClickListener(null);
    activityView = null;
  }
}
