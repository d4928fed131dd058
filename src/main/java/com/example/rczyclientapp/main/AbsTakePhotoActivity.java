/*
 * Base for screens that take or pick one photo, may crop it to a square, then shrink and upload
 * it. Subclasses supply sizes and the crop switch through createOptions, which initData reads
 * once, so options exist before any activity result arrives. onActivityResult sends picker and
 * camera results to startCrop or compressAndUpload, and the crop result then goes to
 * compressAndUpload too. The upload work runs on an I/O thread and is held in disposable so
 * onDestroy can cancel it.
 */
package com.example.rczyclientapp.main;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.a16haomenghuangguan.com.R;
import com.example.rczyclientapp.base.BaseCompatActivity;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import unnamed.ImageUtil;
import unnamed.ImagePicker;
import unnamed.PhotoFileUtils;
import unnamed.UploadCallback;
import unnamed.UriUtil;
import unnamed.WebPageType;

/**
 * 拍照、选择图片的Activity
 */
public abstract class AbsTakePhotoActivity extends BaseCompatActivity {
    /**
     * Source image of the current flow. For camera results it must already point at the capture
     * target, since the camera branch reads nothing from the intent.
     */
    public Uri imageUri;
    /**
     * Holds the compress-and-upload work, which onDestroy disposes.
     */
    public Disposable disposable;
    public PhotoOptions options;

    public abstract PhotoOptions createOptions();

    /**
     * Pixel sizes and a switch: maxResultWidth/Height cap the crop output, targetWidth/Height
     * guide the sampled decode, compressSize goes to the file compression, and cropEnabled decides
     * whether the crop screen comes first.
     */
    public static class PhotoOptions {
        public int maxResultWidth;
        public int maxResultHeight;
        public int targetWidth;
        public int targetHeight;
        public int compressSize;
        public boolean cropEnabled;
    }

    @Override
    public void initData() {
        options = createOptions();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == WebPageType.REQUEST_CODE_PICK && resultCode == RESULT_OK) {
            if (data == null) {
                return;
            }
            // Only the first picked image is used; a null or empty list leaves the screen
            // unchanged.
            List<Uri> resultUris = ImagePicker.obtainResult(data);
            if (resultUris != null && resultUris.size() > 0) {
                imageUri = resultUris.get(0);
                if (options.cropEnabled)
                    startCrop(resultUris.get(0));
                else
                    compressAndUpload(imageUri);
            }
        }
        if (requestCode == WebPageType.REQUEST_CODE_CAMERA && resultCode == RESULT_OK) {
            if (options.cropEnabled)
                startCrop(imageUri);
            else
                compressAndUpload(imageUri);
        }
        // The crop result carries the URI of the file that startCrop chose as output.
        if (requestCode == UCrop.REQUEST_CROP && resultCode == RESULT_OK) {
            compressAndUpload(UCrop.getOutput(data));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (disposable != null) {
            disposable.dispose();
        }
    }

    /**
     * Writes the crop to a fresh file as PNG at quality 100 with a fixed 1:1 frame, no larger than
     * maxResultWidth x maxResultHeight. It starts the crop screen, whose result onActivityResult
     * receives under UCrop.REQUEST_CROP.
     */
    public final void startCrop(Uri imgUri) {
        File photoFile = PhotoFileUtils.createCropFile(this);

        UCrop.Options ucropOptions = new UCrop.Options();
        ucropOptions.setShowCropGrid(false);
        //状态栏
        ucropOptions.setStatusBarColor(getResources().getColor(R.color.colorTransparent));
        // ucrop 2.2.0, the newest the registry serves, has no root-view colour or cancel-icon
        // option: the crop screen keeps its own background and cross icon.
        //根布局的颜色
        // ucropOptions.setRootViewBackgroundColor(getResources().getColor(R.color.white));
        //toolbar上widget的颜色
        // ucropOptions.setToolbarCancelDrawable(R.mipmap.icon_back_iv);//左上角返回箭头
        ucropOptions.setToolbarWidgetColor(getResources().getColor(R.color.text1_color));

        //隐藏底部菜单
        ucropOptions.setHideBottomControls(true);
        ucropOptions.setLogoColor(getResources().getColor(R.color.white));
        ucropOptions.setCompressionFormat(Bitmap.CompressFormat.PNG);
        ucropOptions.setCompressionQuality(100);
        UCrop.of(imgUri, Uri.fromFile(photoFile))
                .withAspectRatio(1, 1)//裁剪框的宽高比
                .withMaxResultSize(options.maxResultWidth, options.maxResultHeight)//裁剪最大的区域
                .withOptions(ucropOptions)
                .start(this);
    }

    /**
     * Shows the loading indicator, then on an I/O thread resolves the URI to a path and reads its
     * rotation. It decodes a bitmap sampled toward targetWidth x targetHeight, rotates it if
     * needed and compresses it to a file. Back on the main thread that file is uploaded. This
     * method hides the indicator only on error.
     */
    public void compressAndUpload(Uri uri) {
        showLoading();
        disposable = Observable.<Bitmap>create(emitter -> {
            try {
                Bitmap bitmap;
                String path = UriUtil.uriToFile(uri).getAbsolutePath();
                int orientation = ImageUtil.getRotateDegree(path);
                bitmap = ImageUtil.decodeSampledBitmap(AbsTakePhotoActivity.this, uri, options.targetWidth, options.targetHeight);
                // A null decode ends as an error, so the loading indicator is hidden.
                if (bitmap != null) {
                    // A positive rotation such as 90 is passed to rotateBitmap with the bitmap; a
                    // rotation of 0 keeps the decoded bitmap as it is.
                    emitter.onNext(orientation > 0 ? ImageUtil.rotateBitmap(orientation, bitmap) : bitmap);
                } else {
                    emitter.onError(new IllegalArgumentException("cannot decode " + uri));
                }
            } catch (Exception e) {
                emitter.onError(e);
            }
        }).flatMap(bitmap -> Observable.just(ImageUtil.compressToFile(AbsTakePhotoActivity.this, bitmap, options.compressSize)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(file -> {
                    // The compressed file is sent as the multipart part named file.
                    getApiService().uploadFile(buildFilePart("file", file), 4).enqueue(new UploadCallback(AbsTakePhotoActivity.this, AbsTakePhotoActivity.this));
                }, error -> hideLoading());
    }

    /**
     * Wraps the file as a form-data part named key, using the file's own name as filename and an
     * image/jpg media type.
     */
    public static MultipartBody.Part buildFilePart(String key, File file) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("image/jpg"), file);
        return MultipartBody.Part.createFormData(key, file.getName(), requestBody);
    }
}
