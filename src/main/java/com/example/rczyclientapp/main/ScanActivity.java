/*
 * Reads a QR code either live from a camera fragment or from one picked gallery image, and returns
 * the decoded text to the caller through setResult. A gallery image is turned into a file and
 * decoded at bounded size. It is rotated when needed, compressed on an io thread, and then
 * analyzed on the main thread. Both sources report result_type 1 with the text or 2 with an empty
 * string, but under different result codes.
 */
package com.example.rczyclientapp.main;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.Nullable;

import com.a16haomenghuangguan.com.R;
import com.example.rczyclientapp.base.BaseCompatActivity;
import com.hjq.bar.TitleBar;
import com.uuzuche.lib_zxing.activity.CaptureFragment;
import com.zhihu.matisse.internal.entity.Item;

import java.io.File;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import unnamed.TitleBarListener;
import unnamed.PickerImageEngine;
import unnamed.ColorUtils;
import unnamed.ImageUtil;
import unnamed.PermissionHelper;
import unnamed.WebPageType;
import unnamed.Matisse;
import unnamed.MimeType;
import unnamed.SelectionCreator;
import unnamed.CodeUtils;
import unnamed.Filter;
import unnamed.CaptureStrategy;
import unnamed.IncapableCause;
import unnamed.UriUtil;

public class ScanActivity extends BaseCompatActivity {
    public TitleBar mTitleBar;
    public Uri photoUri;
    /**
     * Passed to ImageUtil.compressToFile as its size limit for the compressed image.
     */
    public int maxSize = 2048;
    //防止相册加载图片 内存过大
    public void decodeImage(Uri uri) {
        // Every ending of the chain below, success or error, calls hideLoading.
        showLoading();
        Observable.create((ObservableOnSubscribe<Bitmap>) emitter -> {
            try {
                File originalImage = UriUtil.uriToFile(uri);
                int degree = ImageUtil.getRotateDegree(originalImage.getAbsolutePath());
                // The bitmap is decoded from the Uri with a 1024 by 1024 request, while the
                // rotation degree comes from the file path.
                Bitmap bitmap = ImageUtil.decodeSampledBitmap(this, uri, 1024, 1024);
                // A file that can't be decoded ends as an error, so the loading indicator is hidden.
                if (bitmap != null) {
                    // A degree of 90 yields a rotated copy; 0 passes the decoded bitmap on
                    // unchanged.
                    if (degree>0){
                        emitter.onNext(ImageUtil.rotateBitmap(degree,bitmap));
                    }else {
                        emitter.onNext(bitmap);
                    }
                } else {
                    emitter.onError(new IllegalArgumentException("cannot decode " + uri));
                }
            } catch (Exception e) {
                emitter.onError(e);
            }
        }).flatMap(bitmap -> Observable.just(ImageUtil.compressToFile(this, bitmap, maxSize))).subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).subscribe(path -> {
                    hideLoading();
                    analyzeImage(path.getPath());
                }, throwable -> hideLoading());
    }
    /**
     * 识别图片
     */
    public final void analyzeImage(String photoPath) {
        // An empty path returns without setting a result or finishing.
        if (TextUtils.isEmpty(photoPath)) return;
        CodeUtils.analyzeBitmap(photoPath, new CodeUtils.AnalyzeCallback() {
            @Override
            public void onAnalyzeSuccess(Bitmap bitmap, String result) {
                Intent resultIntent = new Intent();
                Bundle bundle = new Bundle();
                //返回的是解析结果类型
                bundle.putInt("result_type", 1);
                //返回的解析内容
                bundle.putString("result_string",result);
                resultIntent.putExtras(bundle);
                // Gallery results use WebPageType.RESULT_CODE_SCAN as the result code, while
                // camera results use RESULT_OK, so a caller reading both must accept both codes.
                setResult(WebPageType.RESULT_CODE_SCAN, resultIntent);
                finish();
            }

            @Override
            public void onAnalyzeFailed() {
                Intent resultIntent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putInt("result_type", 2);
                bundle.putString("result_string","");
                resultIntent.putExtras(bundle);
                setResult(WebPageType.RESULT_CODE_SCAN, resultIntent);
                finish();
            }
        });
    }
    @Override
    public int getLayoutId() {
        return R.layout.activity_scan;
    }

    @Override
    public void initView() {
        mTitleBar.setTitle(R.string.scan_can_title);
        mTitleBar.setRightTitle("相册");
        mTitleBar.setRightColor(ColorUtils.getColor(R.color.white));
        mTitleBar.setRightSize(TypedValue.COMPLEX_UNIT_SP, 15F);
        mTitleBar.setOnTitleBarListener(new TitleBarListener() {
            @Override
            public void onTitleClick(View v) {

            }

            @Override
            public void onLeftClick(View v) {
                finish();
            }

            @Override
            public void onRightClick(View v) {
                // The picker opens only when both storage and camera permissions are already
                // granted; otherwise this click does nothing here.
                if (PermissionHelper.hasPermission(ScanActivity.this, android.Manifest.permission.READ_EXTERNAL_STORAGE,android.Manifest.permission.CAMERA)) {
                    SelectionCreator creator = Matisse.from(ScanActivity.this).choose(MimeType.of(MimeType.JPEG,MimeType.PNG));
                    creator.countable(true);
                    creator.capture(false);
                    creator.captureStrategy(new CaptureStrategy(true,"PhotoPicker"));
                    creator.maxSelectable(1);
                    // Returns null for every item, so no picked image is rejected.
                    creator.addFilter(new Filter() {
                        @Override
                        public IncapableCause filter(Context context, Item item) {
                            return null;
                        }
                    });
                    creator.restrictOrientation(-1);
                    creator.thumbnailScale(0.85f);
                    creator.imageEngine(new PickerImageEngine());
                    // The pick returns through onActivityResult under REQUEST_CODE_CHOOSE.
                    creator.forResult(WebPageType.REQUEST_CODE_CHOOSE);
                }
            }
        });
        // The camera fragment is placed into the container and reports its decodes to
        // scanCallback, not to analyzeImage.
        CaptureFragment mCaptureFragment = new CaptureFragment();
        //设置布局
        CodeUtils.setFragmentArgs(mCaptureFragment, R.layout.scan_camera_layout);
        //设置回调
        mCaptureFragment.setAnalyzeCallback(scanCallback);
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_my_container, mCaptureFragment).commit();
    }

    @Override
    public void initData() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick is ignored.
        if (requestCode == WebPageType.REQUEST_CODE_CHOOSE && resultCode == RESULT_OK) {
            if (data == null) return;
            // Only the first Uri is used, matching maxSelectable(1).
            List<Uri> uriList = Matisse.obtainResult(data);
            if (uriList != null && uriList.size() > 0) {
                photoUri = uriList.get(0);
                decodeImage(photoUri);
            }
        }
    }
    //相机扫码结果回调
    public CodeUtils.AnalyzeCallback scanCallback = new CodeUtils.AnalyzeCallback() {
        @Override
        public void onAnalyzeSuccess(Bitmap bitmap, String result) {
            Intent resultIntent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putInt("result_type", 1);
            bundle.putString("result_string", result);
            resultIntent.putExtras(bundle);
            setResult(RESULT_OK, resultIntent);
            finish();
        }

        @Override
        public void onAnalyzeFailed() {
            Intent resultIntent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putInt("result_type", 2);
            bundle.putString("result_string", "");
            resultIntent.putExtras(bundle);
            setResult(RESULT_OK, resultIntent);
            finish();
        }
    };
}
