/*
 * Shows a web page in an embedded WebView. newInstance puts the URL and title into the fragment's
 * arguments, and onViewCreated loads that URL through BrowserClient. BrowserClient shows the
 * loader when a page starts and hides it when it finishes, keeps ordinary links inside the
 * WebView, and hands mailto: and tel: links to other apps.
 */
package alrelio.android.consumer.ownership.mydevices;

import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.orhanobut.logger.Logger;
import com.wang.avi.AVLoadingIndicatorView;

import oneplus.consumer.store.R;

import alrelio.android.consumer.common.BaseFragment;
import alrelio.android.consumer.common.DataView;

/**
 * A simple {@link Fragment} subclass.
 */
public class WebFragment extends BaseFragment implements DataView {


    @BindView(R.id.wvBrowse)
    WebView wvBrowse;
    @BindView(R.id.loader)
    AVLoadingIndicatorView loader;

    public WebFragment() {
    }

    /**
     * Stores the URL and title under the keys "URL" and "Title" that onViewCreated reads back.
     */
    public static WebFragment newInstance(Context context, String URL,String title) {
        Bundle arguments = new Bundle();
        arguments.putString("URL", URL);
        arguments.putString("Title", title);

        WebFragment webFragment = new WebFragment();
        webFragment.setArguments(arguments);
        return webFragment;
    }


    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_webview, container, false);
    }

    @Override
    public void showData(Object result) {

    }

    @Override
    public void showMessage(String message, boolean stopRefresh) {

    }

    @Override
    public void showProgress() {
    }

    /**
     * Shows the loader; BrowserClient calls this when a page starts loading.
     */
    @Override
    public void hideProgress() {
        loader.show();
    }

    /**
     * Hides the loader; BrowserClient calls this when a page finishes loading.
     */
    @Override
    public void showEmpty() {
        loader.hide();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Expects the arguments set by newInstance, since getArguments() is dereferenced without a
        // null check.
        String url = getArguments().getString("URL");
        String title = getArguments().getString("Title");
        // The client is set before loadUrl so the first page's start and finish callbacks reach
        // it.
        wvBrowse.setWebViewClient(new BrowserClient());
        wvBrowse.loadUrl(url);
    }

    private class BrowserClient extends WebViewClient {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            hideProgress();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            showEmpty();
        }

        /**
         * Android N and later call this overload; the String overload below serves older versions,
         * and both apply the same routing.
         */
        @TargetApi(Build.VERSION_CODES.N)
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            Uri uri = request.getUrl();

            // mailto: links go to an email app through ACTION_SENDTO; if no activity handles it,
            // the ActivityNotFoundException is logged instead of crashing.
            if (uri.toString().startsWith("mailto:")) {
                Intent intent = new Intent(Intent.ACTION_SENDTO,uri);
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException ex) {
                    Logger.e("Email failed", ex);
                }
            } else if (uri.toString().startsWith("tel:")) {
                 // tel: links open the dialer with the number filled in through ACTION_DIAL, which
                 // does not place the call.
                 Intent intent = new Intent(Intent.ACTION_DIAL,uri);
                 startActivity(intent);
            } else {
             view.loadUrl(uri.toString());
        }

            // Returning true tells the WebView the URL has been handled here, including the
            // explicit loadUrl for ordinary links.
            return true;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (url.startsWith("mailto:")) {
                Intent intent = new Intent(Intent.ACTION_SENDTO,Uri.parse(url));
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException ex) {
                    Logger.e("Email failed", ex);
                }
            }else if (url.startsWith("tel:")) {
                Intent intent = new Intent(Intent.ACTION_DIAL,Uri.parse(url));
                startActivity(intent);
            }else {

                view.loadUrl(url);
            }

            return true;
        }
    }
}
