/*
 * Connects WebViewActivity's annotated fields and click methods to views found under a root view,
 * and clears them again in unbind. The back, share, like and dislike views each get a debouncing
 * listener that calls dismissActivity, shareArticle, likedPost or dislikedPost. The view
 * references are kept only so those listeners can be removed later.
 */
package alrelio.android.consumer.common;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wang.avi.AVLoadingIndicatorView;

import oneplus.consumer.store.R;

public class WebViewActivity_ViewBinding implements Unbinder {
  private WebViewActivity target;

  private View viewIvBack;

  private View viewIvShare;

  private View viewIvLike;

  private View viewIvDislike;

  public WebViewActivity_ViewBinding(WebViewActivity target) {
    // The one-argument form searches the activity's whole window through its decor view.
    this(target, target.getWindow().getDecorView());
  }

  public WebViewActivity_ViewBinding(final WebViewActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with an error naming the quoted field or method if the id is
    // absent or the view has the wrong type.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", RelativeLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.wvBrowse = Utils.findRequiredViewAsType(source, R.id.wvBrowse, "field 'wvBrowse'", WebView.class);
    target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
    view = Utils.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'dismissActivity'");
    target.ivBack = Utils.castView(view, R.id.ivBack, "field 'ivBack'", ImageView.class);
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.dismissActivity();
      }
    });
    target.rlHelpfulContent = Utils.findRequiredViewAsType(source, R.id.rlHelpfulContent,
        "field 'rlHelpfulContent'", RelativeLayout.class);
    target.loader = Utils.findRequiredViewAsType(source, R.id.loader, "field 'loader'",
        AVLoadingIndicatorView.class);
    view = Utils.findRequiredView(source, R.id.ivShare, "field 'ivShare' and method 'shareArticle'");
    target.ivShare = Utils.castView(view, R.id.ivShare, "field 'ivShare'", ImageView.class);
    viewIvShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareArticle();
      }
    });
    // Like and dislike have no fields in the activity; only their click listeners are bound.
    view = Utils.findRequiredView(source, R.id.ivLike, "method 'likedPost'");
    viewIvLike = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.likedPost();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivDislike, "method 'dislikedPost'");
    viewIvDislike = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.dislikedPost();
      }
    });
  }

  @Override
  public void unbind() {
    WebViewActivity target = this.target;
    // A second unbind throws because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.tvTitle = null;
    target.wvBrowse = null;
    target.divider = null;
    target.ivBack = null;
    target.rlHelpfulContent = null;
    target.loader = null;
    target.ivShare = null;

    // Listeners are removed through the retained view references, so this does not depend on the
    // activity fields nulled above.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewIvShare.setOnClickListener(null);
    viewIvShare = null;
    viewIvLike.setOnClickListener(null);
    viewIvLike = null;
    viewIvDislike.setOnClickListener(null);
    viewIvDislike = null;
  }
}
