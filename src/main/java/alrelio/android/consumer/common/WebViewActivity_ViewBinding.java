package alrelio.android.consumer.common;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.a.a_2;
import butterknife.a.c;

import com.wang.avi.AVLoadingIndicatorView;

import oneplus.consumer.store.R;

/**
 * Connects the activity's fields and click handlers to views by id. Every id used here must exist
 * in activity_webview.
 */
public class WebViewActivity_ViewBinding implements Unbinder {
  private WebViewActivity target;

  private View viewIvBack;

  private View viewIvShare;

  private View viewIvLike;

  private View viewIvDislike;

  public WebViewActivity_ViewBinding(WebViewActivity target) {
    // This binds against the window's decor view, so it must run after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  public WebViewActivity_ViewBinding(final WebViewActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = c.a(source, R.id.toolbar, "field 'toolbar'", RelativeLayout.class);
    target.tvTitle = c.a(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.wvBrowse = c.a(source, R.id.wvBrowse, "field 'wvBrowse'", WebView.class);
    target.divider = c.a(source, R.id.divider, "field 'divider'");
    view = c.a(source, R.id.ivBack, "field 'ivBack' and method 'dismissActivity'");
    target.ivBack = c.b(view, R.id.ivBack, "field 'ivBack'", ImageView.class);
    viewIvBack = view;
    view.setOnClickListener(new a_2() {
      @Override
      public void a(View p0) {
        target.dismissActivity();
      }
    });
    target.rlHelpfulContent = c.a(source, R.id.rlHelpfulContent,
        "field 'rlHelpfulContent'", RelativeLayout.class);
    target.loader = c.a(source, R.id.loader, "field 'loader'",
        AVLoadingIndicatorView.class);
    view = c.a(source, R.id.ivShare, "field 'ivShare' and method 'shareArticle'");
    target.ivShare = c.b(view, R.id.ivShare, "field 'ivShare'", ImageView.class);
    viewIvShare = view;
    view.setOnClickListener(new a_2() {
      @Override
      public void a(View p0) {
        target.shareArticle();
      }
    });
    // ivLike and ivDislike have no field in the activity; only their clicks are wired, to
    // likedPost and dislikedPost.
    view = c.a(source, R.id.ivLike, "method 'likedPost'");
    viewIvLike = view;
    view.setOnClickListener(new a_2() {
      @Override
      public void a(View p0) {
        target.likedPost();
      }
    });
    view = c.a(source, R.id.ivDislike, "method 'dislikedPost'");
    viewIvDislike = view;
    view.setOnClickListener(new a_2() {
      @Override
      public void a(View p0) {
        target.dislikedPost();
      }
    });
  }
}
