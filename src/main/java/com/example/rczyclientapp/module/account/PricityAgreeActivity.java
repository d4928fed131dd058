package com.example.rczyclientapp.module.account;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.a16haomenghuangguan.com.R;
import com.amap.api.location.AMapLocationClient;
import com.example.rczyclientapp.base.BaseCompatActivity;
import com.example.rczyclientapp.main.SplashActivity;

import unnamed.PrefStore;
import unnamed.WebPageType;

/**
 * Shows the privacy policy: agree stores the consent and goes on to the splash, or only closes
 * when opened from 我的; disagree stores the refusal, tells the location SDK and closes.
 */
public class PricityAgreeActivity extends BaseCompatActivity {

    /**
     * A boolean extra that is false when absent; in that case agreeing leads on to SplashActivity.
     */
    public static final String EXTRA_FROM_MINE = "from_mine";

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
                // The consent is stored on both paths, before any next screen starts.
                PrefStore.getInstance().putBoolean(WebPageType.KEY_PRIVACY_AGREED, true);
                if (getIntent().getBooleanExtra(EXTRA_FROM_MINE, false)) {
                    // Only this path tells the location SDK about the consent; the other path only
                    // starts SplashActivity.
                    AMapLocationClient.updatePrivacyAgree(PricityAgreeActivity.this, true);
                } else {
                    startActivity(new Intent(PricityAgreeActivity.this, SplashActivity.class));
                }
                finish();
            }
        });
        findViewById(R.id.disagree_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PrefStore.getInstance().putBoolean(WebPageType.KEY_PRIVACY_AGREED, false);
                // The refusal is stored and reported to the location SDK however the screen was
                // opened.
                AMapLocationClient.updatePrivacyAgree(PricityAgreeActivity.this, false);
                finish();
            }
        });
    }

    @Override
    public void initData() {

    }
}
