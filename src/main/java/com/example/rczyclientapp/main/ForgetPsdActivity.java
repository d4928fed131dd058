/*
 * Resets, sets or updates a password with a phone verification code. The caller picks the mode
 * through start, whose forgetType extra (1, 2 or 3) selects the title, and may pass a phone that
 * is then shown read-only. requestCode asks the server for a code and keeps the returned CodeBean;
 * resetPassword sends its uuid back with the phone, code and new password, so a code must be
 * requested first. Text watchers on the three fields enable the next button only while all are
 * filled, and a 60-second countdown locks the code button after each send.
 */
package com.example.rczyclientapp.main;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.a16haomenghuangguan.com.R;
import com.example.rczyclientapp.base.BaseCompatActivity;
import com.example.rczyclientapp.model.BaseModel;
import com.example.rczyclientapp.model.CodeBean;
import com.example.rczyclientapp.model.CodeResp;
import com.example.rczyclientapp.model.LoginParam;
import com.example.rczyclientapp.view.SeparatorPhoneEditView;
import com.hjq.bar.TitleBar;

import retrofit2.Call;
import retrofit2.Response;

import unnamed.ColorUtils;
import unnamed.CountDownTimerHelper;
import org.greenrobot.eventbus.EventBus;
import unnamed.RetrofitCallback;
import unnamed.SafeFreshEvent;
import unnamed.StringUtils;
import unnamed.ToastUtils;
import unnamed.WebPageType;

/**
 * 重置 | 忘记密码
 */
public class ForgetPsdActivity extends BaseCompatActivity {

    /**
     * Intent extra keys, written by start and read by initView.
     */
    public static String PHONE_EXTRA = "phone";
    public static String FORGET_TYPE_EXTRA = "forgetType";

    public TitleBar titleBar;
    public SeparatorPhoneEditView mobileEt;
    public EditText codeEt;
    public TextView getcodeTv;
    public EditText psdEt;
    public ImageView eyeIv;
    public TextView nextBtn;

    /**
     * Set only by a successful code request; resetPassword refuses to run while it is null.
     */
    public CodeBean codeBean;
    public int forgetType;
    public CountDownTimerHelper countDownTimer;
    /**
     * Tracks whether the password is masked for the eye toggle; it starts true to match the
     * masking applied in initView.
     */
    public boolean passwordHidden = true;

    @Override
    public int getLayoutId() {
        return R.layout.activity_forget_psd;
    }

    @Override
    public void initData() {
        watchInput(mobileEt);
        watchInput(codeEt);
        watchInput(psdEt);
    }

    @Override
    public void initView() {
        String phone = getIntent().getStringExtra(PHONE_EXTRA);
        forgetType = getIntent().getIntExtra(FORGET_TYPE_EXTRA, 0);
        // Any other forgetType, including the default 0, leaves the title bar's title untouched.
        if (forgetType == 1) {
            titleBar.setTitle(getString(R.string.activity_title_forget));
        } else if (forgetType == 2) {
            titleBar.setTitle(getString(R.string.activity_title_set));
        } else if (forgetType == 3) {
            titleBar.setTitle(getString(R.string.activity_title_update));
        }
        // A passed phone fills the field and locks it, so the code can only go to that number.
        if (!TextUtils.isEmpty(phone)) {
            mobileEt.setText(phone);
            mobileEt.setEnabled(false);
        }
        psdEt.setTransformationMethod(new PasswordTransformationMethod());
        initTitleBar(titleBar);
    }

    public static void start(Activity activity, String phone, int forgetType) {
        Intent intent = new Intent(activity, ForgetPsdActivity.class);
        intent.putExtra(PHONE_EXTRA, phone);
        intent.putExtra(FORGET_TYPE_EXTRA, forgetType);
        activity.startActivity(intent);
    }

    // 重置密码
    public final void resetPassword() {
        if (codeBean == null) {
            ToastUtils.show("请先获取验证码");
            return;
        }
        String phone = mobileEt.getPhoneCode();
        LoginParam param = new LoginParam();
        // Code and password are trimmed, so surrounding spaces are not sent to the server.
        param.code = codeEt.getText().toString().trim();
        param.userPhone = phone;
        param.password = psdEt.getText().toString().trim();
        param.uuid = codeBean.uuid;
        showLoading();
        getApiService().resetPassword(param).enqueue(new RetrofitCallback<BaseModel>(this) {
            @Override
            public void onSuccess(Call<BaseModel> call, Response<BaseModel> response) {
                // Assumes a non-null body. On failure the screen stays open with the server's
                // message, and the loading indicator is hidden only in onFinish.
                if (response.body().success) {
                    // Only the set and update modes post SafeFreshEvent; the forgot mode just
                    // closes.
                    if (forgetType == 2 || forgetType == 3) {
                        EventBus.getDefault().post(new SafeFreshEvent());
                    }
                    finish();
                } else {
                    showMessage(response.body().message);
                }
            }

            @Override
            public void onFinish() {
                hideLoading();
            }
        });
    }

    /**
     * Click handler for the code button, eye icon and next button, installed by the view binding.
     * The ids in this switch must match the ones that binding registers.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.get_code:
                requestCode();
                break;
            case R.id.eye_iv:
                // Switches between plain and masked password text and swaps the icon; the flag
                // flips so the next click reverses it.
                if (passwordHidden) {
                    psdEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    eyeIv.setImageResource(R.mipmap.eye_hide_icon);
                    passwordHidden = false;
                } else {
                    psdEt.setTransformationMethod(new PasswordTransformationMethod());
                    eyeIv.setImageResource(R.mipmap.eye_visible_icon);
                    passwordHidden = true;
                }
                // Puts the cursor after the last character once the transformation changes.
                psdEt.setSelection(psdEt.getText().toString().length());
                break;
            case R.id.next_btn:
                resetPassword();
                break;
        }
    }

    /**
     * 监听输入框的字符串变化
     */
    public final void watchInput(EditText editText) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every text change in any watched field, so the button follows the
                // current contents.
                updateNextButton();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the countdown so no further ticks update this screen's views.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }


    /**
     * The button is enabled and fully opaque only when phone, code and password are all non-empty;
     * otherwise it is disabled at 40% opacity. Input is not trimmed here, so spaces count as
     * content.
     */
    public final void updateNextButton() {
        if (mobileEt.getPhoneCode().length() > 0 && codeEt.getText().toString().length() > 0 && psdEt.getText().toString().length() > 0) {
            nextBtn.setEnabled(true);
            nextBtn.setAlpha(1f);
        } else {
            nextBtn.setEnabled(false);
            nextBtn.setAlpha(0.4f);
        }
    }

    /**
     * Makes the code button clickable again with the resend text and stops any running countdown.
     * The countdown's finish callback calls this.
     */
    public final void resetCodeButton() {
        getcodeTv.setEnabled(true);
        getcodeTv.setClickable(true);
        getcodeTv.setTextColor(ColorUtils.getColor(R.color.remind2_bg_color));
        getcodeTv.setText(R.string.resend_code_str);
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * 请求验证码
     */
    public final void requestCode() {
        if (mobileEt.getPhoneCode().length() < 1) {
            return;
        }
        final String phoneCode = mobileEt.getPhoneCode();
        // Only an 11-character phone code sends a request; other lengths return without a message.
        if (phoneCode.length() != 11) {
            return;
        }
        showLoading();
        CodeResp codeResp = new CodeResp();
        codeResp.userPhone = phoneCode;
        codeResp.codeType = WebPageType.CODE_TYPES[2];
        getApiService().sendCode(codeResp).enqueue(new RetrofitCallback<BaseModel<CodeBean>>(this) {
            @Override
            public void onSuccess(Call<BaseModel<CodeBean>> call, Response<BaseModel<CodeBean>> response) {

                // A non-2xx response shows nothing here. A 2xx response with success false shows
                // the server's message and starts no countdown.
                if (response.isSuccessful()) {
                    if (response.body().success) {
                        codeBean = response.body().data;
                        showMessage(StringUtils.getString(R.string.hint_send_code_msg));
                        startCountDown();
                    } else {
                        showMessage(response.body().message);
                    }
                }
            }

            @Override
            public void onFinish() {
                hideLoading();
            }
        });
    }

    /**
     * Counts down 60 000 ms in 1000 ms ticks. Each tick disables the code button and shows whole
     * seconds left: 45 300 ms remaining shows 45 by integer division. The finish callback then
     * restores the button through resetCodeButton.
     */
    public final void startCountDown() {
        countDownTimer = new CountDownTimerHelper(60 * 1000, 1000, new CountDownTimerHelper.Listener() {
            @Override
            public void onTick(long millisUntilFinished) {
                getcodeTv.setEnabled(false);
                getcodeTv.setClickable(false);
                getcodeTv.setTextColor(ColorUtils.getColor(R.color.text4_color));
                getcodeTv.setText(StringUtils.getString(R.string.code_time_str, millisUntilFinished / 1000));
            }

            @Override
            public void onFinish() {
                resetCodeButton();
            }
        });
        countDownTimer.start();
    }
}
