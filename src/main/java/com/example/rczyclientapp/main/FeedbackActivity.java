/*
 * Feedback screen. Submitting empty text gives a toast; otherwise a progress dialog shows, and one
 * second later it is dismissed, a success toast appears and the screen closes.
 */
package com.example.rczyclientapp.main;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.a16haomenghuangguan.com.R;
import com.example.rczyclientapp.base.BaseCompatActivity;
import com.hjq.bar.TitleBar;

import unnamed.ToastUtils;

public class FeedbackActivity extends BaseCompatActivity {

    public TextView ettv;
    public TextView sumit;
    public TitleBar titleBar;

    @Override
    public int getLayoutId() {
        return R.layout.activity_feed_back;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        titleBar.setTitle("意见反馈");
        initTitleBar(titleBar);
        sumit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is not trimmed, so input made only of spaces still passes this check.
                if (ettv.getText().toString().length()<1){
                    Toast.makeText(FeedbackActivity.this,"请留下您的宝贵意见",Toast.LENGTH_SHORT).show();
                    return;
                }
                final ProgressDialog progressDialog = new ProgressDialog(FeedbackActivity.this);
                progressDialog.setMessage("加载中");
                progressDialog.show();
                // Posting on the button runs the wrap-up on the main thread after 1000 ms, and the
                // dialog is cancelled before finish().
                sumit.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        progressDialog.cancel();
                        ToastUtils.show("提交成功");
                        finish();
                    }
                },1000);
            }
        });
    }
}
