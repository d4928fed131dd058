package com.example.rczyclientapp.web;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.a16haomenghuangguan.com.R;
import com.hjq.bar.TitleBar;

import unnamed.NetworkUtils;
import unnamed.WebViewHelper;
import unnamed.TitleBarListener;

/**
 * Shows a remote page whose URL and title are passed in by start().
 */
public class PrivacyActivity extends Activity {
    public static String EXTRA_TITLE = "title";
    public static String EXTRA_URL = "url";


    /**
     * Bound by ButterKnife in onCreate. It is null until then.
     */
    public TitleBar mTitleBar;

    public LinearLayout webContainer;
    public WebView webView;
    public boolean networkAvailable;
    /**
     * The count is shared by the error and title checks. Up to two reloads happen before the page
     * is hidden.
     */
    public int errorCount;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_layout);
        // Binding must happen before setupWebView, which uses mTitleBar.
        ButterKnife.bind(this);
        setupWebView();
    }

    public final void setupWebView() {
        String title = getIntent().getStringExtra(EXTRA_TITLE);
        String url = getIntent().getStringExtra(EXTRA_URL);
        mTitleBar.setTitle(title);
        mTitleBar.setOnTitleBarListener(new TitleBarListener() {
            @Override
            public void onLeftClick(View titleBar) {
                finish();
            }

            @Override
            public void onTitleClick(View titleBar) {

            }

            @Override
            public void onRightClick(View titleBar) {

            }
        });

        webContainer = findViewById(R.id.web_view_container);
        // The application context keeps the WebView from holding this Activity after it is
        // destroyed.
        webView = new WebView(getApplicationContext());
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        );
        webView.setLayoutParams(params);
        // This placeholder client is replaced below, after loadUrl has started.
        webView.setWebViewClient(new WebViewClient());
        webContainer.addView(webView);

        WebViewHelper.setup(webView, this);
        // 300 means text at three times normal size.
        webView.getSettings().setTextZoom(300);
        webView.loadUrl(url);

        // This client replaces the earlier one. Callbacks for the first load may still reach it,
        // since the load is asynchronous.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
                String javascript = "javascript:" +
                        "function displayNone(index) { var all = document.querySelectorAll(index);" +
                        "for(var i = 0; i < all.length; i++) {all[i].style.display = 'none';}}";
                view.loadUrl(javascript);
                javascript = "javascript:displayNone('.banner');displayNone('.comment-area');" +
                        "displayNone('.mianze');displayNone('.file-info-drawer');displayNone('.content-bottom');" +
                        "displayNone('#disclaimer');displayNone('#app-dl');displayNone('#footer-wrap');" +
                        "displayNone('#img-sdk');displayNone('#text-sdk');";
                view.loadUrl(javascript);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // The connection is checked at each page start. With no network, the view is
                // hidden but the load continues.
                networkAvailable = NetworkUtils.isNetworkAvailable(PrivacyActivity.this);
                if (!networkAvailable) {
                    view.setVisibility(View.GONE);
                    Toast.makeText(PrivacyActivity.this, "未联网，请打开网络", Toast.LENGTH_SHORT).show();
                } else {
                    view.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // Only main-frame failures count. Failed sub-resources are ignored.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && request.isForMainFrame()) {
                    // errorCount starts at 0, so two reloads happen before the view is hidden.
                    if (errorCount > 1) {
                        view.setVisibility(View.GONE);
                    } else {
                        view.reload();
                        errorCount++;
                    }
                }
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // Before Android M, error pages are detected by their title instead of by error
                // callbacks.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    if (title.contains("404") || title.contains("500") || title.contains("Error")
                            || title.contains("找不到网页") || title.contains("网页无法打开")) {
                        if (errorCount > 1) {
                            view.setVisibility(View.GONE);
                        } else {
                            view.reload();
                            errorCount++;
                        }
                    }
                }
            }
        });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The WebView is detached before destroy so it no longer draws in the layout.
        webContainer.removeAllViews();
        webView.destroy();
    }

    /**
     * Passes the extras that setupWebView reads. A null url reaches loadUrl unchanged.
     */
    public static void start(Activity context, String title, String url) {
        Intent intent = new Intent(context, PrivacyActivity.class);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_URL, url);
        context.startActivity(intent);
    }
}
