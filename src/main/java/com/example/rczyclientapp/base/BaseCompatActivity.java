package com.example.rczyclientapp.base;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.hjq.bar.TitleBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.lang.reflect.Method;

import unnamed.ApiClient;
import unnamed.ApiService;
import unnamed.TitleBarListener;
import unnamed.ToastUtils;

/**
 * Base of the app's screens: sets the layout, binds its views, registers the screens that have
 * {@code @Subscribe} methods with EventBus, then runs initView and initData.
 */
public abstract class BaseCompatActivity extends AppCompatActivity {

    public Unbinder unbinder;
    public ProgressDialog loadingDialog;

    public abstract int getLayoutId();

    public abstract void initView();

    public abstract void initData();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        // Bound before initView so that the views are ready there.
        unbinder = ButterKnife.bind(this);
        // EventBus throws on register for a class without public @Subscribe methods. getMethods
        // sees public methods only, inherited ones included. Registering before initView and
        // initData lets events they cause reach this screen.
        if (hasSubscriber()) {
            EventBus.getDefault().register(this);
        }
        initView();
        initData();
    }

    public boolean hasSubscriber() {
        for (Method method : getClass().getMethods()) {
            if (method.isAnnotationPresent(Subscribe.class)) {
                return true;
            }
        }
        return false;
    }

    /** The title bar's left view closes the screen. */
    public void initTitleBar(TitleBar titleBar) {
        titleBar.setOnTitleBarListener(new TitleBarListener() {
            @Override
            public void onLeftClick(View view) {
                finish();
            }
        });
    }

    public void showLoading() {
        // One dialog per screen, made on first use and reused after that.
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(this);
            loadingDialog.setMessage("加载中");
        }
        loadingDialog.show();
    }

    public void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public void showMessage(String message) {
        ToastUtils.show(message);
    }

    public ApiService getApiService() {
        return ApiClient.getApiService();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closed before the screen goes so that its window does not leak.
        hideLoading();
        EventBus.getDefault().unregister(this);
        if (unbinder != null) {
            unbinder.unbind();
            // Nulled after unbinding so the views are unbound only once.
            unbinder = null;
        }
    }
}
