/*
 * Shows a settings screen with three rows (location, camera and storage), each with a status label
 * that reads "已开启" (enabled) when the permission is held and "去设置" (go to settings) when it is
 * not. The labels are read from PermissionHelper.hasPermission in initData and again in every
 * onResume, so changes made in the system settings screen appear on return. Tapping a row either
 * opens the app settings, when its granted flag is set, or starts a runtime request with a request
 * code for that row. The system result comes back through onRequestPermissionsResult to
 * permissionCallback, which uses that code to set the matching flag and label. A denial that
 * PermissionHelper reports as permanent opens a dialog that offers the app settings.
 */
package com.example.rczyclientapp.main;

import android.Manifest;
import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.a16haomenghuangguan.com.R;
import com.example.rczyclientapp.base.BaseCompatActivity;
import com.example.rczyclientapp.dialog.BaseDialog;
import com.hjq.bar.TitleBar;

import java.util.List;

import unnamed.AppSettingsLauncher;
import unnamed.PermissionCallback;
import unnamed.PermissionHelper;
import unnamed.PermissionRequest;
import unnamed.RequestCodes;
import unnamed.ColorUtils;

public class SystemSettingViewController extends BaseCompatActivity {

    public TitleBar mTitleBar;

    public TextView locationSetTv;
    public TextView cameraSetTv;
    public TextView photoSetTv;

    /**
     * These three flags are set only in permissionCallback, never from the hasPermission checks,
     * so each starts false and a tap takes the request branch until a result for that row has
     * arrived.
     */
    public boolean cameraGranted;
    public boolean photoGranted;
    public BaseDialog dialog;
    public boolean locationGranted;

    /**
     * The generated binder wires this to the three rows; the row id picks the permission and the
     * request code that permissionCallback later matches on.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_one: {
                if(locationGranted){
                    openAppSettings(this);
                }else{
                    PermissionRequest request = PermissionHelper.with(this);
                    // The location, camera and storage codes must stay distinct, because the
                    // else-if chains in permissionCallback use them to pick which flag and label
                    // to update.
                    request.requestCode(RequestCodes.LOCATION);
                    request.permissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION});
                    request.request();
                }
            }
            break;
            case R.id.rl_two: {
                if(cameraGranted){
                    openAppSettings(this);
                }else{
                    PermissionRequest request = PermissionHelper.with(this);
                    request.requestCode(RequestCodes.CAMERA);
                    request.permissions(new String[]{Manifest.permission.CAMERA});
                    request.request();
                }
            }
            break;
            case R.id.rl_three: {
                if (photoGranted) {
                    openAppSettings(this);
                } else {
                    PermissionRequest request = PermissionHelper.with(this);
                    request.requestCode(RequestCodes.STORAGE);
                    request.permissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE});
                    request.request();
                }
            }
            break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        // Rechecks all three permissions each time the screen returns, for example after
        // openAppSettings, so the labels follow changes made there. On first show it repeats the
        // initData checks.
        super.onResume();
        setStatusText(cameraSetTv, PermissionHelper.hasPermission(SystemSettingViewController.this, Manifest.permission.CAMERA));
        setStatusText(photoSetTv, PermissionHelper.hasPermission(SystemSettingViewController.this, Manifest.permission.READ_EXTERNAL_STORAGE));
        setStatusText(locationSetTv, PermissionHelper.hasPermission(SystemSettingViewController.this, Manifest.permission.ACCESS_FINE_LOCATION));
    }

    /**
     * true gives the enabled text in remind3_bg_color; false gives the go-to-settings text in
     * text2_color. For example, a denied camera request calls this with cameraSetTv and false.
     */
    public final void setStatusText(TextView textView, boolean flag) {
        textView.setText(flag ? "已开启" : "去设置");
        textView.setTextColor(ColorUtils.getColor(flag ? R.color.remind3_bg_color : R.color.text2_color));
    }

    /**
     * Opens the app's system settings page through AppSettingsLauncher; granted rows and the
     * positive button of the denial dialog both use it.
     */
    public final void openAppSettings(Activity context) {
        AppSettingsLauncher.open(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_system_set;
    }

    @Override
    public void initView() {
        mTitleBar.setTitle(R.string.set_system_str);
        initTitleBar(mTitleBar);
    }

    @Override
    public void initData() {
        setStatusText(cameraSetTv, PermissionHelper.hasPermission(SystemSettingViewController.this, Manifest.permission.CAMERA));
        setStatusText(photoSetTv, PermissionHelper.hasPermission(SystemSettingViewController.this, Manifest.permission.READ_EXTERNAL_STORAGE));
        setStatusText(locationSetTv, PermissionHelper.hasPermission(SystemSettingViewController.this, Manifest.permission.ACCESS_FINE_LOCATION));
    }

    /**
     * 设置权限回调
     */
    public PermissionCallback permissionCallback = new PermissionCallback() {

        // The request code decides which flag and label become true; a code matching none of the
        // three changes nothing.
        @Override
        public void onGranted(int requestCode, List<String> perms) {
            if (requestCode == RequestCodes.CAMERA) {
                cameraGranted = true;
                setStatusText(cameraSetTv, true);
            } else if (requestCode == RequestCodes.STORAGE) {
                photoGranted = true;
                setStatusText(photoSetTv, true);
            } else if (requestCode == RequestCodes.LOCATION) {
                locationGranted = true;
                setStatusText(locationSetTv, true);
            }
        }

        // Clears the matching flag and label, then checks the whole denied list for a permanent
        // denial. That check runs for any request code, so the dialog can appear even when no row
        // matched.
        @Override
        public void onDenied(int requestCode, List<String> perms) {
            if (requestCode == RequestCodes.CAMERA) {
                cameraGranted = false;
                setStatusText(cameraSetTv, false);
            } else if (requestCode == RequestCodes.STORAGE) {
                photoGranted = false;
                setStatusText(photoSetTv, false);
            } else if (requestCode == RequestCodes.LOCATION) {
                locationGranted = false;
                setStatusText(locationSetTv, false);
            }
            if (PermissionHelper.hasPermanentlyDeniedPermission(SystemSettingViewController.this, perms)) {
                showPermissionDeniedDialog();
            }
        }
    };

    /**
     * 没有权限对话框弹出
     */
    public final void showPermissionDeniedDialog() {
        // The dialog goes into the dialog field so both button listeners can cancel it; each call
        // builds and shows a new dialog and replaces that reference.
        BaseDialog.Builder builder = new BaseDialog.Builder(this);
        builder.setCancelable(true);
        builder.setMessage("权限被拒绝，是否需要去设置权限页面 ");
        builder.setCanceledOnTouchOutside(true);
        builder.setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        builder.setPositiveButton("去设置", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancels first so the dialog is gone before settings open; onResume refreshes the
                // labels when the user comes back.
                dialog.cancel();
                openAppSettings(SystemSettingViewController.this);
            }
        });
        dialog = builder.create();
        dialog.show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Hands each system result, together with permissionCallback, to PermissionHelper; this is
        // the only path shown by which onGranted and onDenied are reached.
        PermissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults, permissionCallback);
    }

}
