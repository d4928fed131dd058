/*
 * Shows a web page in a WebView and hides parts of it. onCreateView binds the view, registers with
 * EventBus, sets up the WebView through WebViewHelper and loads a fixed start URL. It then
 * installs clients that hide page elements on every resource load, step back or redirect on two
 * fixed URLs, hide the view when offline or after repeated main-frame errors, and send tel: links
 * to the dialer. A RefreshEvent2 with position 1 stores this WebView in
 * WebViewHelper.currentWebView. A location permission request starts each time the view is
 * created, and onDestroy unbinds the views and unregisters from EventBus.
 */
package com.example.rczyclientapp.main.fragment;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.a16haomenghuangguan.com.R;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import unnamed.NetworkUtils;
import unnamed.PermissionHelper;
import unnamed.PermissionRequest;
import unnamed.RefreshEvent2;
import unnamed.WebViewHelper;

public class ChangguanFragment extends Fragment {
    public Unbinder unbinder;
    public static String TAG = "ChangguanFragment";


    public WebView web_view;

    //标记网页是否连通标志
    public boolean isConnected;

    //标记刷新网页次数
    public int retryCount;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void fresh(RefreshEvent2 event) {
        // Position 1 belongs to this fragment. currentWebView is a single static field, so storing
        // this view replaces any WebView stored there before.
        if (event.position == 1) {
            WebViewHelper.currentWebView = web_view;
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Registered on every view creation; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        // This plain client is active while setup and the first loadUrl run; the custom client set
        // just below replaces it.
        web_view.setWebViewClient(new WebViewClient());
        WebViewHelper.setup(web_view, getActivity());
        web_view.loadUrl("http://mtrip.ch.com/m/destination/index?type=905");
        web_view.setWebViewClient(new WebViewClient() {

            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);

                //隐藏导航栏等页面元素
                view.loadUrl("javascript:function displayNone(index) { var all = document.querySelectorAll(index);for(var i = 0; i < all.length; i++) {all[i].style.display = 'none';}}");
                view.loadUrl("javascript:displayNone('.bottom-tab');" +
                        "displayNone('.mui-pull-right');" +
                        "displayNone('.file-info-drawer');" +
                        "displayNone('.content-bottom');" +
                        "displayNone('.page-bottom');" +
                        "displayNone('.mui-bar-tab');" +
                        "displayNone('.mui-row');" +
                        "displayNone('.footer');" +
                        "displayNone('.section-reviews');" +
                        "displayNone('.type-official');" +
                        "displayNone('.news-addComments');" +
                        "displayNone('.allcomments');" +
                        "displayNone('.infos');" +
                        "displayNone('.news-like-read');" +
                        "displayNone('.mui-content-padded');" +
                        "displayNone('.category-btn');" +
                        "displayNone('.company-activety');" +
                        "displayNone('.qrcode');" +
                        "displayNone('.mui-toast-container');" +
                        "displayNone('.ftr');" +
                        "displayNone('.t-comment');" +
                        "displayNone('.box-customized');" +
                        "displayNone('.footer ag-panel');" +
                        "displayNone('.btn-right');" +
                        "");

                // When a resource URL contains one fixed stylesheet path, the view steps back one
                // history entry; an exact match on one fixed page URL loads another page instead.
                if (url.contains("http://dongmeiwang.com/css/ydx/newapp/pages/login.css")) {
                    view.goBack();
                } else if (url.equals("http://dongmeiwang.com/shop")) {
                    view.loadUrl("http://dongmeiwang.com/shop/category/soccer");
                }

            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);

                //检查网络
                isConnected = NetworkUtils.isNetworkAvailable(getContext());
                // isConnected is rechecked at each page start. While offline the view is hidden
                // and a toast asks the user to turn on the network; the next page start with a
                // connection shows the view again.
                if (!isConnected) {
                    view.setVisibility(View.GONE);
                    Toast.makeText(getContext(), "未联网，请打开网络", Toast.LENGTH_SHORT).show();
                } else {
                    view.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);

                // Only main-frame failures count. retryCount is shared with onReceivedTitle and is
                // never reset: from 0, the first and second failures reload (count 1, then 2), and
                // the third hides the view.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
                        && request.isForMainFrame()) {
                    if (retryCount > 1) {
                        view.setVisibility(View.GONE);
                    } else {
                        //刷新次数加一
                        view.reload();
                        ++retryCount;
                    }
                }
            }


            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The prefix is stripped before dialPhone, and returning true keeps the WebView
                // from loading the link; for example, tel:123 calls dialPhone("123").
                if (url.startsWith("tel:")) {
                    dialPhone(url.substring("tel:".length()));
                    return true;
                } else {
                    return super.shouldOverrideUrlLoading(view, url);
                }
            }

        });

        web_view.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);

                // Error detection by page title runs only below API 23 and uses the same
                // two-reload limit as onReceivedError.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    if (title.contains("404") || title.contains("500") || title.contains("Error") || title.contains("找不到网页") || title.contains("网页无法打开")) {
                        if (retryCount > 1) {
                            view.setVisibility(View.GONE);
                        } else {
                            view.reload();
                            ++retryCount;
                        }
                    }
                }
            }
        });

        // Requests fine location with code 100 each time the view is created.
        PermissionRequest request = PermissionHelper.with(getActivity());
        request.requestCode(100);
        request.permissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION});
        request.request();

        return view;
    }

    /**
     * Rebuilds the tel: URI from the bare number. ACTION_DIAL opens the dialer with the number
     * filled in but does not place the call.
     */
    public final void dialPhone(String url) {
        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:" + url));
        startActivity(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // After the first call unbinder is null, so a repeat call skips unbind, which would throw
        // if called twice.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        EventBus.getDefault().unregister(this);
    }
}
