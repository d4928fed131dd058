package com.example.rczyclientapp;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.example.rczyclientapp.main.SplashActivity;
import com.example.rczyclientapp.model.BaseModel;
import com.example.rczyclientapp.model.CodeBean;
import com.example.rczyclientapp.model.CodeResp;
import com.example.rczyclientapp.module.account.PricityAgreeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import unnamed.ApiClient;

@RunWith(RobolectricTestRunner.class)
public class SmokeTest {
    @Test
    public void splash() {
        SplashActivity a = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(PricityAgreeActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void api() throws Exception {
        BackendServer server = new BackendServer(0);
        System.setProperty("app.base_url", server.url());
        final Object[] got = new Object[1];
        CodeResp r = new CodeResp(); r.userPhone = "13812345678"; r.codeType = 1;
        ApiClient.getApiService().sendCode(r).enqueue(new Callback<BaseModel<CodeBean>>() {
            public void onResponse(Call<BaseModel<CodeBean>> c, Response<BaseModel<CodeBean>> resp) { got[0] = resp.body(); }
            public void onFailure(Call<BaseModel<CodeBean>> c, Throwable t) { got[0] = t; }
        });
        long end = System.currentTimeMillis() + 5000;
        while (got[0] == null && System.currentTimeMillis() < end) { Thread.sleep(20); shadowOf(Looper.getMainLooper()).idle(); }
        assertTrue(String.valueOf(got[0]), ((BaseModel<CodeBean>) got[0]).success);
        assertNotNull(((BaseModel<CodeBean>) got[0]).data.uuid);
        assertNotNull(server.sentCode("13812345678", 1));
        server.stop();
    }
}
