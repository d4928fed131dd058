package com.example.rczyclientapp;

import android.app.Application;

/**
 * The application: hands its context to the static helpers (ToastUtils, StringUtils, ColorUtils,
 * PrefStore, ...).
 */
public class App extends Application {

    /**
     * Null until Application.onCreate runs; ColorUtils, ApiClient and Bootstrap all reach the
     * context through it.
     */
    public static App instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static App getInstance() {
        return instance;
    }
}
