/*
 * Shows one remote page in a WebView for one tab, hides parts of the page with injected script and
 * retries failed loads. onCreateView inflates and binds the layout, registers with EventBus, hands
 * the WebView to WebViewHelper and starts the load. It then installs its own WebViewClient and
 * WebChromeClient. Both clients share reloadCount, so main-frame errors on newer platforms and
 * error titles on older ones draw from one retry budget. onDestroy undoes the binding and the
 * EventBus registration made in onCreateView.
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

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.a16haomenghuangguan.com.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.NetworkUtils;
import unnamed.RefreshEvent2;
import unnamed.WebViewHelper;

public class LookFragment extends Fragment {

    /**
     * Assigned by LookFragment_ViewBinding during ButterKnife.bind and set back to null on unbind,
     * so it is null before onCreateView and after onDestroy.
     */
    public WebView web_view;

    /**
     * Recomputed at the start of every page load; false hides the WebView for that load.
     */
    public boolean networkAvailable;
    /**
     * Shared retry counter for both clients; it starts at 0 and only grows in the shown code, and
     * once it exceeds 1 the next failure hides the WebView instead of reloading.
     */
    public int reloadCount;

    public static String TAG = "LookFragment";
    public Unbinder unbinder;

    /**
     * Runs on the main thread because WebView must be touched there. Only events for this tab
     * (position 2) hand this WebView to WebViewHelper; other positions are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void fresh(RefreshEvent2 refreshEvent){
        if (refreshEvent.position == 2){
            WebViewHelper.currentWebView = web_view;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout must contain a WebView with id web_view, otherwise the required-view lookup
        // in binding throws.
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        // Binding has to come before any use of web_view, since binding is what assigns the field.
        unbinder = ButterKnife.bind(this,view);
        // Pairs with the unregister in onDestroy, so fresh receives RefreshEvent2 posts for as
        // long as the fragment lives.
        EventBus.getDefault().register(this);
        web_view.setWebViewClient(new WebViewClient());
        WebViewHelper.setup(web_view, getActivity());

        String pageUrl = "http://mtrip.ch.com/m/find/newest";
        // Loading runs asynchronously, so the page's callbacks go to the clients installed below.
        web_view.loadUrl(pageUrl);
        //重写WebViewClient
        web_view.setWebViewClient(new WebViewClient(){

            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
                // Runs for every resource the page fetches, so the helper is defined again and the
                // hide list reapplied many times per page, which also reaches elements added after
                // earlier passes; displayNone hides every element matching a CSS selector, and a
                // selector with no match does nothing.
                view.loadUrl("javascript:function displayNone(index) { var all = document.querySelectorAll(index);" +
                        "for(var i = 0; i < all.length; i++) {" +
                        "all[i].style.display = 'none';" +
                        "}}");
                // Sent as a second load so displayNone from the previous call already exists in
                // the page.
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
                        "displayNone('.swiper-outer');" +
                        "displayNone('.ftr');" +
                        "displayNone('.t-tit');" +
                        "displayNone('.top-search');" +
                        "displayNone('.item-tr');" +
                        "displayNone('.btn-right');");
                // A request for the listed stylesheet sends the WebView back one history entry,
                // and the exact listed page is replaced by a sub-path of it.
                if(url.contains("http://dongmeiwang.com/css/ydx/newapp/pages/login.css")){
                    view.goBack();
                }else if(url.equals("http://dongmeiwang.com/shop")){
                    view.loadUrl("http://dongmeiwang.com/shop/category/soccer");
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                //加载完成
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Checked on each page start, so the view becomes visible again once a later load
                // starts with the network up.
                networkAvailable = NetworkUtils.isNetworkAvailable(getContext());
                if(!networkAvailable){
                    view.setVisibility(View.GONE);
                    Toast.makeText(getContext(),
                            "未联网，请打开网络",
                            Toast.LENGTH_SHORT).show();
                }else{
                    view.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request,
                                        WebResourceError error) {
                super.onReceivedError(view, request, error);
                // Below Lollipop this method does nothing beyond the default, leaving detection to
                // the title check in onReceivedTitle.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                    return;
                }
                // Only main-frame failures count; a failing image or script inside the page
                // triggers no retry.
                if (request.isForMainFrame()) {
                    // Example: counter 0 reloads and becomes 1, counter 1 reloads and becomes 2,
                    // the third failure sees 2 > 1 and hides the view, so at most two retries
                    // happen.
                    if (reloadCount > 1) {
                        view.setVisibility(View.GONE);
                        return;
                    }
                    view.reload();//重新reload上个界面
                    reloadCount++;
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                //接收h5发出的电话拨打请求,并拨打电话
                // tel: links are passed to the dialer without the prefix and consumed by
                // returning true.
                if(url.startsWith("tel:")){//用于js拨打电话
                    dialNumber(url.substring("tel:".length()));//拨打电话
                    return true;
                }else{
                    return super.shouldOverrideUrlLoading(view, url);
                }
            }
        });
        //重写WebChromeClient
        web_view.setWebChromeClient(new WebChromeClient(){

            @Override
            public void onReceivedTitle(WebView view, String title) {//网页标题更改
                super.onReceivedTitle(view, title);
                // From Android 6.0 on, failures are left to onReceivedError, so titles are not
                // inspected.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    ///6.0以上执行
                    return;
                }
                // Error pages are detected only by words in the title, so a normal page whose
                // title contains one of them, such as "500", is reloaded too.
                if (title.contains("404")||title.contains("500")||title.contains("Error")||
                        title.contains("找不到网页")||title.contains("网页无法打开")){
                    //6.0以下执行
                    if (reloadCount > 1) {
                        // Uses the same reloadCount as onReceivedError, so retries from either
                        // path count against one limit.
                        view.setVisibility(View.GONE);
                        return;
                    }
                    view.reload();//重新reload上个界面
                    reloadCount++;
                }
            }
        });
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // unbinder is null when onCreateView never ran; nulling it after unbind matters because a
        // second unbind throws.
        if(unbinder!=null){
            unbinder.unbind();
            unbinder = null;
        }
        EventBus.getDefault().unregister(this);
    }

    /**
     * ACTION_DIAL only opens the dialer with the number filled in, so no call permission is
     * needed; Fragment.startActivity throws if the fragment is not attached to an activity.
     */
    public final void dialNumber(String url) {
        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:" + url));
        startActivity(intent);
    }

}
