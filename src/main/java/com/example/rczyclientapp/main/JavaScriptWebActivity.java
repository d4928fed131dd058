/*
 * Hosts a WVJBWebView page and lets that page call native actions through the "getDataFormVue"
 * bridge handler. The launching Intent supplies the URL and the title. initView reads those
 * extras, sets up the title bar, configures and loads the web view, and then installs the chrome
 * and web clients. The web client hides the view when no network is found at page start, resizes
 * images after each load, and routes link navigation through shouldOverrideUrl. needSign, taken
 * from the Intent, decides whether leaving the screen, or opening a link that carries a backUrl
 * query, posts a SignEvent on EventBus.
 */
package com.example.rczyclientapp.main;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.RequiresApi;

import com.a16haomenghuangguan.com.R;
import com.example.rczyclientapp.base.BaseCompatActivity;
import com.example.rczyclientapp.model.JsBean;
import com.google.gson.Gson;
import com.hjq.bar.TitleBar;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.TitleBarListener;
import unnamed.FileChooseChromeClient;
import unnamed.Router;
import unnamed.NetworkUtils;
import unnamed.WebViewHelper;
import org.greenrobot.eventbus.EventBus;
import unnamed.SignEvent;
import unnamed.ImagePicker;

import wendu.webviewjavascriptbridge.WVJBWebView;

/**
 * 简介：使用webViewJavascriptBridge实现web与native的交互。
 */

public class JavaScriptWebActivity extends BaseCompatActivity {
    /**
     * Intent extra keys read in initView. start only puts url and title, so a page opened through
     * it reads isTitle and isSign as false.
     */
    public static String urlKey = "url";
    public static String titleKey = "title";
    public static String isTitleKey = "isTitle";
    public static String isSignKey = "isSign";
    public WVJBWebView webView;
    public LinearLayout allRl;
    public TitleBar mTitleBar;
    public FileChooseChromeClient chromeClient;
    public String url = "";
    /**
     * True only when the Intent carried isSign=true. It gates both sendSignEvent and the backUrl
     * handling in shouldOverrideUrl.
     */
    public boolean needSign;
    /**
     * Rewritten at every page start and read back through isNetworkAvailable.
     */
    public boolean networkAvailable;//网络是否可用

    @Override
    public void initData() {

    }


    @Override
    public void initView() {
        // getStringExtra returns null when the extra is absent, and no default is applied here.
        url = getIntent().getStringExtra(urlKey);
        String title = getIntent().getStringExtra(titleKey);
        boolean isTitle = getIntent().getBooleanExtra(isTitleKey, false);
        needSign = getIntent().getBooleanExtra(isSignKey, false);
        if(!TextUtils.isEmpty(title)) {
            mTitleBar.setTitle(title);
        }

        //标题栏初始化
        mTitleBar.setOnTitleBarListener(new TitleBarListener() {
            @Override
            public void onLeftClick(View view) {
                sendSignEvent();
                finish();
            }

            @Override
            public void onTitleClick(View view) {

            }

            @Override
            public void onRightClick(View view) {

            }
        });


        chromeClient = new FileChooseChromeClient(this);
        WebViewHelper.setup(webView, this);//对webView进行设置
        webView.loadUrl(url);//加载的url
        webView.setWebChromeClient(chromeClient);//设置Client对象

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // After each page load, injects a script that caps every img at its container's
                // width and sets height to auto so the aspect ratio is kept.
                view.loadUrl("javascript:(function(){" +
                        "var objs = document.getElementsByTagName('img'); " +
                        "for(var i=0;i<objs.length;i++) " +
                        "{" +
                        "var img = objs[i];  " +
                        "img.style.maxWidth = '100%'; img.style.height = 'auto'; " +
                        "}" +
                        "})()");


            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                //设置网络是否可用
                networkAvailable = NetworkUtils.isNetworkAvailable(JavaScriptWebActivity.this);
                // Checked on every page start. Offline hides the view and shows a toast; a later
                // start while online makes it visible again.
                if (!isNetworkAvailable()) {
                    view.setVisibility(View.GONE);
                    Toast.makeText(JavaScriptWebActivity.this, "未联网，请打开网络", Toast.LENGTH_SHORT).show();
                } else {
                    view.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
            }

            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)//兼容性注解
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Only the API 21 overload is overridden. Returning true from shouldOverrideUrl
                // stops the WebView from loading the request.
                String url = String.valueOf(request.getUrl());//需要api21
                return shouldOverrideUrl(url);
            }
        });
        // The payload is parsed twice: as a JSONObject to read "type", and by Gson into JsBean for
        // the other fields. Non-JSON input or a missing "type" throws JSONException, which is only
        // logged. Unknown types fall through with no action.
        webView.registerHandler("getDataFormVue",new WVJBWebView.WVJBHandler<Object, Object>() {
            @Override
            public void handler(Object data, WVJBWebView.WVJBResponseCallback<Object> callback) {//data=内容 callback要返回的方法
                try {
                    String type = new JSONObject(String.valueOf(data)).getString("type");
                    JsBean jsBean = new Gson().fromJson(String.valueOf(data), JsBean.class);//GSON解析js传过来的内容
                    if (type.equals("selectImage")){
                        // For this type, jsBean.hintData must be present, because its name and
                        // image are read directly.
                        ImagePicker.getInstance().selectImage(JavaScriptWebActivity.this,1,jsBean.hintData.name,jsBean.hintData.image);


                    }else if (type.equals("pushView")){   //前端页面跳转
                        Router.pushView(JavaScriptWebActivity.this,jsBean.viewName);
                    }else if (type.equals("navigateBack")){
                        finish();



                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }
        });
    }

    /**
     * Called from the title-bar left click and from onBackPressed, so every exit path through them
     * posts at most one event.
     */
    public final void sendSignEvent() {
        if (needSign) {
            EventBus.getDefault().post(new SignEvent());
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.java_script_web_activity;
    }

    /**
     * 处理返回回来的结果
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Hands every result to the chrome client before the base class sees it.
        chromeClient.handleActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 返回键监听
     */
    @Override
    public void onBackPressed() {
        // The event is posted on every back press, including one that only steps back in web
        // history.
        sendSignEvent();
        if(!webView.canGoBack()){
            finish();
        }else {
            webView.goBack();
        }
    }

    /**
     * 从控件中移除webView并销毁
     */
    @Override
    public void onDestroy() {
        // The web view is removed from its parent before destroy. If allRl was not bound, destroy
        // is skipped as well.
        if(allRl != null) {
            allRl.removeView(webView);
            webView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key-down while history exists, so back steps through pages first. Only
        // with no history does the key reach super.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) { //按下的如果是BACK，且可以后退
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 网络是否可用
     */
    public boolean isNetworkAvailable(){
        return networkAvailable;
    }

    public boolean shouldOverrideUrl(String rawUrl) {
        if (needSign) {
            //处理自定义scheme-----
            if (TextUtils.isEmpty(rawUrl))
                return false;

            Uri uri = Uri.parse(rawUrl);
            if (uri == null)
                return false;
            // 拿到协议后的path
            String path = uri.getPath();
            if (path == null)
                return false;

            String backUrl = uri.getQueryParameter("backUrl");
            if (!TextUtils.isEmpty(backUrl)) {
                EventBus.getDefault().post(new SignEvent());
                return true;
            }
            if(rawUrl.contains("static/face/tc_face")){
                return false;
            }

        }

        return false;
    }

    /**
     * Only url and title are set, so pages opened this way never post sign events.
     */
    public static void start(Activity activity, String url, String title) {
        activity.startActivity(new Intent(activity, JavaScriptWebActivity.class)
                .putExtra(urlKey, url)
                .putExtra(titleKey, title));
    }
}
