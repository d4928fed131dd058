package com.example.rczyclientapp.web;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * This receiver handles package add and remove broadcasts.
 */
public class MyInstalledReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // getAction() is called without a null check, so an intent with no action throws here.
        if (intent.getAction().equals("android.intent.action.PACKAGE_ADDED")) {//安装
            // Any package install opens the system uninstall prompt for this app's own package; a
            // receiver's context has no task of its own, so the prompt gets a new one.
            Uri uri = Uri.parse("package:" + context.getPackageName());
            context.startActivity(new Intent(Intent.ACTION_DELETE, uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } else if (intent.getAction().equals("android.intent.action.PACKAGE_REMOVED")) {//卸载后刷新
            // The refresh is local to this process, so only receivers registered with
            // LocalBroadcastManager for this action get it.
            Intent refreshIntent = new Intent("up_data_merchantupdata_tixian");
            LocalBroadcastManager.getInstance(context).sendBroadcast(refreshIntent); // 发送自定义广播
        }
    }
}
