package com.example.rczyclientapp.module.account;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.a16haomenghuangguan.com.R;
import com.example.rczyclientapp.base.BaseCompatActivity;
import com.example.rczyclientapp.main.SplashActivity;

import unnamed.PrefStore;
import unnamed.WebPageType;

/**
 * Shows the privacy policy: agree stores the consent and goes on to the splash; disagree stores
 * the refusal and closes.
 */
public class PricityAgreeActivity extends BaseCompatActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_pricity_agree;
    }

    @Override
    public void initView() {
        ((WebView) findViewById(R.id.web_view)).loadUrl("file:///android_asset/zhengce.html");
        findViewById(R.id.agree_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PrefStore.getInstance().putBoolean(WebPageType.KEY_PRIVACY_AGREED, true);
                startActivity(new Intent(PricityAgreeActivity.this, SplashActivity.class));
                finish();
            }
        });
        findViewById(R.id.disagree_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PrefStore.getInstance().putBoolean(WebPageType.KEY_PRIVACY_AGREED, false);
                finish();
            }
        });
    }

    @Override
    public void initData() {

    }
}
