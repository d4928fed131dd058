package com.example.rczyclientapp.main;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

import com.a16haomenghuangguan.com.R;
import com.amap.api.location.AMapLocationClient;
import com.example.rczyclientapp.MainActivity;
import com.example.rczyclientapp.module.account.PricityAgreeActivity;

import unnamed.WebPageType;
import unnamed.PrefStore;

public class SplashActivity extends AppCompatActivity{
    public Handler handler = new Handler();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        // Without a stored privacy consent the privacy screen asks for it; the location SDK is
        // told of consent before any further step.
        if (PrefStore.getInstance().getBoolean(WebPageType.KEY_PRIVACY_AGREED)){
            AMapLocationClient.updatePrivacyShow(this,true,true);
            AMapLocationClient.updatePrivacyAgree(this,true);
            jumpToNext();
        } else {
            startActivity(new Intent(this, PricityAgreeActivity.class));
            finish();
        }
    }

    public final void jumpToNext() {
        // The first launch goes straight to the guide pages; later launches wait 2000 ms and then
        // open MainActivity.
        if (!PrefStore.getInstance().getBoolean(WebPageType.KEY_GUIDE_SHOWN)){
            startActivity(new Intent(this, GuidePageActivity.class));
            finish();
        }else {
            // onDestroy removes the delayed runnable, so a splash that was left opens nothing.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    startActivity(new Intent(SplashActivity.this, MainActivity.class));
                    finish();
                }
            },2 * 1000);//延时2秒
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
    }

}
