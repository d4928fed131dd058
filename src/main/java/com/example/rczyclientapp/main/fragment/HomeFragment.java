/*
 * Shows a web page in a WebView and hides parts of it. onCreateView binds the view, registers with
 * EventBus, sets up the WebView through WebViewHelper, loads a fixed start URL and installs
 * clients. Those clients hide elements by CSS class on every resource load, step back or redirect
 * on two fixed URLs, hide the view when offline or after repeated main-frame errors, and send tel:
 * links to the dialer. A RefreshEvent2 with position 0 makes this WebView the one stored in
 * WebViewHelper.currentWebView, and onDestroy unbinds the views and unregisters.
 */
package com.example.rczyclientapp.main.fragment;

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
import unnamed.RefreshEvent2;
import unnamed.WebViewHelper;

public class HomeFragment extends Fragment {
    public Unbinder unbinder;
    public static String TAG = "HomeFragment";

    public WebView web_view;

    //标记网页是否连通标志
    public boolean isConnected;

    //标记刷新网页次数
    public int retryCount;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void fresh(RefreshEvent2 event) {
        // Position 0 belongs to this fragment; storing the view replaces whatever WebView the
        // static field held before.
        if (event.position == 0) {
            WebViewHelper.currentWebView = web_view;
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Registration happens on each view creation and is undone only in onDestroy.
        EventBus.getDefault().register(this);
        // This plain client serves setup and the first loadUrl; the custom client below replaces
        // it.
        web_view.setWebViewClient(new WebViewClient());
        WebViewHelper.setup(web_view, getActivity());
        web_view.loadUrl("https://m.mafengwo.cn/mdd/");
        web_view.setWebViewClient(new WebViewClient() {

            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);

                //隐藏导航栏等页面元素
                view.loadUrl("javascript:function displayNone(index) { var all = document.querySelectorAll(index);for(var i = 0; i < all.length; i++) {all[i].style.display = 'none';}}");
                view.loadUrl("javascript:displayNone('.jd_header');" +
                        "displayNone('.mui-title');" +
                        "displayNone('.footer');" +
                        "displayNone('.udesk-client-btn');" +
                        "displayNone('.huanyou');" +
                        "displayNone('.gotop');" +
                        "displayNone('.head');" +
                        "displayNone('.mui-row');" +
                        "displayNone('.footer');" +
                        "displayNone('.section-reviews');" +
                        "displayNone('.type-official');" +
                        "displayNone('.news-addComments');" +
                        "displayNone('.allcomments');" +
                        "displayNone('.infos');" +
                        "displayNone('.news-like-read');" +
                        "displayNone('.mui-content-padded');" +
                        "displayNone('.btn-right');" +
                        "");
                // One fixed stylesheet path makes the view step back one history entry; one exact
                // page URL is redirected to another page.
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
                // Checks the network at every page start: offline, the view is hidden and a toast
                // asks for a connection; online, the view is shown again.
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

                // retryCount is shared with onReceivedTitle and never reset. From 0, two
                // main-frame failures each trigger a reload, and the third hides the view.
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
                // Strips the tel: prefix and returns true so the WebView does not load the link;
                // for example, tel:555 dials "555".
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

                // Title checks run only below API 23 and share the same two-reload limit.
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

        return view;
    }

    /**
     * ACTION_DIAL shows the rebuilt number in the dialer without placing the call.
     */
    public final void dialPhone(String url) {
        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:" + url));
        startActivity(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check lets a repeat call skip unbind, which throws when bindings are already
        // cleared.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        EventBus.getDefault().unregister(this);
    }
}
