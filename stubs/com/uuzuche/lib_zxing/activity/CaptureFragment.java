package com.uuzuche.lib_zxing.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.google.zxing.Result;

import unnamed.CodeUtils;

/**
 * Stand-in for the zxing scanning library's CaptureFragment (not served here). The camera preview is
 * a device: this plain fragment shows the layout given through {@link CodeUtils#setFragmentArgs} and
 * reports each decoded camera frame to its callback through {@link #handleDecode}, as the library's
 * decode thread does.
 */
public class CaptureFragment extends Fragment {

    public CodeUtils.AnalyzeCallback analyzeCallback;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Without a layout id this stub shows an empty FrameLayout, while the library inflates its
        // own capture layout.
        int layoutId = getArguments() == null ? -1 : getArguments().getInt(CodeUtils.LAYOUT_ID, -1);
        return layoutId == -1 ? new FrameLayout(inflater.getContext()) : inflater.inflate(layoutId, container, false);
    }

    public void setAnalyzeCallback(CodeUtils.AnalyzeCallback analyzeCallback) {
        this.analyzeCallback = analyzeCallback;
    }

    /** A decoded frame: its text goes to onAnalyzeSuccess, a result without text to onAnalyzeFailed. */
    public void handleDecode(Result result, Bitmap barcode) {
        if (analyzeCallback == null) {
            return;
        }
        if (result == null || TextUtils.isEmpty(result.getText())) {
            analyzeCallback.onAnalyzeFailed();
        } else {
            analyzeCallback.onAnalyzeSuccess(barcode, result.getText());
        }
    }
}
