package com.amap.api.location;

import android.content.Context;

/**
 * Stand-in for the location SDK's client (a device service, not served here): it keeps the
 * privacy flags the app tells it, which the SDK needs before it may be used.
 */
public class AMapLocationClient {

    public static boolean privacyShown;
    public static boolean privacyContained;
    public static boolean privacyAgreed;

    public static void updatePrivacyShow(Context context, boolean isContains, boolean isShow) {
        privacyContained = isContains;
        privacyShown = isShow;
    }

    public static void updatePrivacyAgree(Context context, boolean isAgree) {
        privacyAgreed = isAgree;
    }
}
