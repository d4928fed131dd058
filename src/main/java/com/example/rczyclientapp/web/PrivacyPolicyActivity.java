package com.example.rczyclientapp.web;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.a16haomenghuangguan.com.R;

import unnamed.NetworkUtils;
import unnamed.WebViewHelper;

/**
 * Shows the bundled "privacy" HTML with a spinner while it loads.
 */
public class PrivacyPolicyActivity extends Activity {

    public LinearLayout webContainer;
    public WebView webView;
    public ProgressDialog progressDialog = null;
    public boolean networkAvailable;
    /**
     * Message 1 closes the spinner if it is still showing. Returning false lets no other handling
     * be skipped.
     */
    public Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            if (msg.what == 1) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
            return false;
        }
    });
    public int errorCount;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_policy);
        setupWebView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        webContainer.removeAllViews();
        webView.destroy();
        // Pending dismiss messages are cleared so none reach the dialog after the Activity is
        // gone; the dialog is dismissed here instead.
        progressDialog.dismiss();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    public final void setupWebView() {

        // The dialog needs the Activity context, unlike the WebView, which gets the application
        // context.
        progressDialog = new ProgressDialog(PrivacyPolicyActivity.this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage("Loading...");

        webContainer = findViewById(R.id.web_view_container);
        webView = new WebView(getApplicationContext());
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        );
        webView.setLayoutParams(params);
        webView.setWebViewClient(new WebViewClient());
        webContainer.addView(webView);

        WebViewHelper.setup(webView, this);
        webView.getSettings().setTextZoom(300);
        // The local HTML is loaded with a null base URL, so relative links have no origin to
        // resolve against.
        webView.loadDataWithBaseURL(null, WebViewHelper.readHtml(PrivacyPolicyActivity.this, "privacy"), "text/html", "utf-8", null);

        // This replaces the placeholder client set earlier. It may miss the first callbacks of the
        // load started above.
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onLoadResource(WebView view, String url) {
                // The elements are hidden again on every resource load, so later additions are
                // covered.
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
                if (progressDialog != null) {
                    // Closing is delayed by 500 ms so the dialog does not flicker on fast loads.
                    // The handler is null after onDestroy.
                    handler.sendEmptyMessageDelayed(1, 500L);
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // The page is local, but the view is still hidden when there is no network.
                networkAvailable = NetworkUtils.isNetworkAvailable(PrivacyPolicyActivity.this);
                if (!networkAvailable) {
                    view.setVisibility(View.GONE);
                    Toast.makeText(PrivacyPolicyActivity.this, "未联网，请打开网络", Toast.LENGTH_SHORT).show();
                } else {
                    view.setVisibility(View.VISIBLE);
                }
                // The spinner shows on every page start, including reloads after errors.
                progressDialog.show();
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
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
                // Before Android M, error pages are detected by their title.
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
}
