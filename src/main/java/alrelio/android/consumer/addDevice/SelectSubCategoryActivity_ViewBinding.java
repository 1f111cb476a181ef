/*
 * Wires the subcategory screen's views into the activity's fields and routes taps on the back icon
 * to onBackPress. Each required view is looked up by id and fails with the quoted field name if it
 * is missing or has the wrong type. unbind reverses this by nulling the fields and removing the
 * click listener.
 */
package alrelio.android.consumer.addDevice;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import oneplus.consumer.store.R;

public class SelectSubCategoryActivity_ViewBinding implements Unbinder {
  private SelectSubCategoryActivity target;

  private View viewIvBack;

  public SelectSubCategoryActivity_ViewBinding(SelectSubCategoryActivity target) {
    // Without a given root, views are looked up in the window's decor view, so this must run after
    // the activity has set its content.
    this(target, target.getWindow().getDecorView());
  }

  public SelectSubCategoryActivity_ViewBinding(final SelectSubCategoryActivity target, View source) {
    this.target = target;

    View view;
    target.rlSearchArea = Utils.findRequiredViewAsType(source, R.id.rlSearchArea, "field 'rlSearchArea'", RelativeLayout.class);
    target.rvSubCategories = Utils.findRequiredViewAsType(source, R.id.rvSubCategories, "field 'rvSubCategories'", RecyclerView.class);
    target.llLoading = Utils.findRequiredViewAsType(source, R.id.llLoading, "field 'llLoading'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'onBackPress'");
    target.ivBack = Utils.castView(view, R.id.ivBack, "field 'ivBack'", ImageView.class);
    // Kept so unbind can remove the listener from this exact view.
    viewIvBack = view;
    // The debouncing listener ignores a second tap posted before the first has been handled, so a
    // burst of taps calls onBackPress once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackPress();
      }
    });
    target.etSearchView = Utils.findRequiredViewAsType(source, R.id.etSearchView, "field 'etSearchView'", EditText.class);
  }

  @Override
  public void unbind() {
    SelectSubCategoryActivity target = this.target;
    // A second unbind call fails here rather than clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlSearchArea = null;
    target.rvSubCategories = null;
    target.llLoading = null;
    target.ivBack = null;
    target.etSearchView = null;

    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
  }
}
