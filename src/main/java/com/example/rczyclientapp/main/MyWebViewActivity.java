/*
 * Shows a web page or an inline HTML string in a WebView for a flow picked by the WebPageType
 * passed at launch, which sets the title. WebView clients hide chosen page elements on every
 * resource load and check connectivity when a page starts. They reload a failing main page at most
 * twice and stop navigation to a transition page. That page's query result shows either a blocking
 * dialog that posts ResultSuccessEvent and closes the screen, or a toast. Back navigation goes
 * through the web history before the activity itself closes.
 */
package com.example.rczyclientapp.main;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import com.a16haomenghuangguan.com.R;
import com.example.rczyclientapp.base.BaseCompatActivity;
import com.example.rczyclientapp.dialog.BaseDialog;
import com.hjq.bar.TitleBar;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import unnamed.ToastUtils;
import unnamed.WebPageType;
import unnamed.TitleBarListener;
import unnamed.NetworkUtils;
import unnamed.WebViewHelper;
import unnamed.ResultSuccessEvent;
import unnamed.SafeFreshEvent;
import unnamed.ClickUtils;

public class MyWebViewActivity extends BaseCompatActivity {
    public static final String TAG = MyWebViewActivity.class.getSimpleName();
    /**
     * start writes both extras under these keys and initView reads them back, so the keys must
     * match on both sides.
     */
    public static String urlExtraKey = "url";
    public static String typeExtraKey = "hType";

    public TitleBar mTitleBar;
    public ImageView closeIv;
    /**
     * Null by default; the handler only dismisses it when it exists and is showing.
     */
    public ProgressDialog progressDialog = null;
    public WebView webView;
    public BaseDialog dialog;

    //是否有网络
    public boolean networkAvailable;
    //网页重试次数
    public int reloadCount;

    /**
     * A message with what == 1 dismisses the progress dialog. Returning false lets the Handler's
     * own handleMessage run as well.
     */
    public Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            if (msg.what == 1){
                if (progressDialog != null&&progressDialog.isShowing()){
                    progressDialog.dismiss();
                }
            }
            return false;
        }
    });

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_web_layout;
    }

    @Override
    public void initView() {
        //禁止截图
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        // headerId stays 0 if the type matches no case. A type extra must be passed, because
        // switching on a null enum throws NullPointerException.
        int headerId = 0;WebPageType.Type type = (WebPageType.Type) getIntent().getSerializableExtra(typeExtraKey);
        switch (type){
            case SET:
                headerId = R.string.set_psd_msg;
                break;
            case UPDATE:
                headerId = R.string.update_psd_msg;
                break;
            case FORGET:
                headerId = R.string.forget_psd_msg;
                break;
            case MICCPAY:
                headerId = R.string.open_miccr_title;
                break;
            case CANCELMICCPAY:
                headerId = R.string.cancel_miccr_title;
                break;
        }
        mTitleBar.setTitle(headerId);
        mTitleBar.setOnTitleBarListener(new TitleBarListener() {
            @Override
            public void onTitleClick(View v) {

            }

            @Override
            public void onLeftClick(View v) {
                // A click that ClickUtils judges a fast repeat is dropped before any navigation.
                if (ClickUtils.isFastDoubleClick(v)) {
                    return;
                }
                // The back action does nothing when there is no history (the close icon closes the
                // screen); with history it goes back.
                if (webView.canGoBack()){
                    webView.goBack();
                }
            }

            @Override
            public void onRightClick(View v) {

            }
        });

        //点击关闭按钮
        closeIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The WebView is looked up here rather than by the binding, and it must exist before the
        // helper setup and the load below.
        webView = findViewById(R.id.web_view_container);
        // This plain client is replaced by the custom client set after the load call.
        webView.setWebViewClient(new WebViewClient());
        WebViewHelper.setup(webView,this);
        //加载网页
        String urlStr = getIntent().getStringExtra(urlExtraKey);
        // Only http and https strings load as URLs; anything else is rendered as inline HTML, so
        // "<p>Hi</p>" shows that paragraph. A missing url extra throws here.
        if (urlStr.startsWith("http://") || urlStr.startsWith("https://")) {
            webView.loadUrl(urlStr);
        } else {
            webView.loadData(urlStr, "text/html", "UTF-8");
        }

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view,url);
                //隐藏网页中指定的元素
                view.loadUrl("javascript:function displayNone(index) { var all = document.querySelectorAll(index);for(var i = 0; i < all.length; i++) {all[i].style.display = 'none';}}");
                view.loadUrl("javascript:displayNone('.banner');displayNone('.comment-area');displayNone('.mianze');displayNone('.file-info-drawer');displayNone('.content-bottom');displayNone('#disclaimer');displayNone('#app-dl');displayNone('#footer-wrap');displayNone('#img-sdk');displayNone('#text-sdk');");
            }
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);

                // Checked at every page start. An online start makes the view visible again, even
                // if an earlier failure hid it.
                networkAvailable = NetworkUtils.isNetworkAvailable(MyWebViewActivity.this);
                if (!networkAvailable){
                    view.setVisibility(View.GONE);
                    Toast.makeText(MyWebViewActivity.this,"未联网，请打开网络", Toast.LENGTH_SHORT).show();
                }else {
                    view.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    // Only main-frame failures count toward reloads; failing sub-resources such as
                    // images are ignored.
                    if (request.isForMainFrame()) {
                        if (reloadCount>1){
                            view.setVisibility(View.GONE);
                        }else {
                            view.reload();
                            reloadCount++;
                        }
                    }
                }
            }

            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // true stops the WebView from loading the URL because parseScheme handled it;
                // false lets it load.
                return parseScheme(String.valueOf(request.getUrl()));
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // Below API 23 the request-based onReceivedError is not delivered, so error-like
                // page titles trigger the same reload-or-hide rule instead.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    if (title.contains("404") || title.contains("500") || title.contains("Error") || title.contains("找不到网页") || title.contains("网页无法打开")) {
                        if (reloadCount>1){
                            view.setVisibility(View.GONE);
                        }else {
                            view.reload();
                            reloadCount++;
                        }
                    }
                }
            }
        });
    }

    @Override
    public void initData() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The WebView is destroyed after super.onDestroy. Pending handler messages are then
        // removed and the handler dropped, so no dismiss message runs after destruction.
        webView.destroy();
        if (handler != null){
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key goes back in web history and consumes the event when history exists;
        // otherwise the default handling closes the activity.
        if(keyCode == KeyEvent.KEYCODE_BACK) {
            if (webView.canGoBack()) {
                webView.goBack();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setSafeFresh(SafeFreshEvent refreshEvent){
        finish();
    }

    /**
     * 解析跳转地址，处理结果页面
     */
    public boolean parseScheme(String url) {
        Uri uri = Uri.parse(url);
        // An opaque URL, such as tel:, has no path or query to read and loads as it is.
        if (uri.isOpaque()) {
            return false;
        }
        String resultCode = uri.getQueryParameter("result_code");
        String resultMessage = uri.getQueryParameter("result_msg");
        // Only /transition.html is intercepted. A transition page without result_code throws
        // here.
        if ("/transition.html".equals(uri.getPath())){
            if (resultCode.equals("0000")){
                BaseDialog.Builder builder = new BaseDialog.Builder(this);
                builder.setSingleButton(true);
                builder.setMessage(resultMessage);
                // Not cancelable, so only the back button closes the dialog and triggers the event
                // and finish.
                builder.setCancelable(false);
                builder.setPositiveButton(getString(R.string.back_str), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The event is posted before finish so subscribers learn of the success
                        // while this screen is still closing.
                        EventBus.getDefault().post(new ResultSuccessEvent());
                        finish();
                    }
                });
                dialog = builder.create();
                dialog.show();
            }else {
                ToastUtils.show(resultMessage);
            }
            // Both outcomes return true, so the transition page itself is never loaded in the
            // WebView.
            return true;
        }else {
            return false;
        }

    }

    /**
     * The type goes in as a Serializable extra, matching the getSerializableExtra read in
     * initView.
     */
    public static void start(Activity activity, String url, WebPageType.Type type) {
        activity.startActivity(new Intent(activity, MyWebViewActivity.class).putExtra(urlExtraKey, url).putExtra(typeExtraKey, type));
    }
}
