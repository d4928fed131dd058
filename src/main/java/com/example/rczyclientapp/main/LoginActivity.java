/*
 * Serves as both the login screen and the registration screen, picked by the isLogin extra
 * (default login). In login mode loginType switches between SMS-code entry (0) and password entry
 * (1); registration always uses a code. Text watchers call updateLoginButton, which enables the
 * button only when the phone has 11 digits and the active field is not empty. sendCode asks the
 * server for a code, keeps the returned CodeBean, whose uuid code login and registration must
 * send, and runs a 60-second countdown on the resend button. A successful login saves LoginData
 * and starts MainActivity in a cleared task, while registration saves the data, posts refresh and
 * login events, and opens MainActivity through Router.
 */
package com.example.rczyclientapp.main;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import com.a16haomenghuangguan.com.R;
import com.example.rczyclientapp.MainActivity;
import com.example.rczyclientapp.base.BaseCompatActivity;
import com.example.rczyclientapp.model.BaseModel;
import com.example.rczyclientapp.model.CodeBean;
import com.example.rczyclientapp.model.CodeResp;
import com.example.rczyclientapp.model.LoginData;
import com.example.rczyclientapp.model.LoginParam;
import com.example.rczyclientapp.model.PricityBean;
import com.example.rczyclientapp.view.SeparatorPhoneEditView;
import com.hjq.bar.TitleBar;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import unnamed.AgreementDialogManager;
import unnamed.ErrorHandler;
import unnamed.TitleBarListener;
import unnamed.ColorUtils;
import org.greenrobot.eventbus.Subscribe;
import unnamed.ToastUtils;
import unnamed.WebPageType;
import unnamed.Router;
import unnamed.StringUtils;
import unnamed.UserInfoManager;
import unnamed.CountDownTimerHelper;
import unnamed.AgreementDialog;
import unnamed.LoginSuccessEvent;
import unnamed.AppConstants;
import unnamed.RefreshUserEvent;
import unnamed.RetrofitCallback;
import org.greenrobot.eventbus.EventBus;
import unnamed.SafeFreshEvent;

//欢迎注册登录的页面
public class LoginActivity extends BaseCompatActivity {

    public static String logoutFlagKey = "logoutFlag";
    /**
     * Read in initView with default true, so any launch without it opens in login mode.
     */
    public static String isLoginKey = "isLogin";
    public TitleBar titleBar;
    public TextView helloTv;
    public SeparatorPhoneEditView phonEt;
    public EditText codeEt;
    public TextView codeTv;
    public FrameLayout codeFl;
    public EditText psdEt;
    public ImageView eyeIv;
    public FrameLayout psdFl;
    public TextView loginTypeTv;
    public CheckBox checkBox;
    public TextView pricityTv;
    public TextView loginBtn;
    public RelativeLayout registerRl;
    /**
     * Fixed for the life of the screen once initView reads the extra; switching to registration
     * starts a new instance instead.
     */
    public boolean isLoginMode;//是登录界面,还是注册界面
    /**
     * 0 means SMS-code login and 1 means password login. It only matters in login mode.
     */
    public int loginType = 0;
    /**
     * Starts true while initView masks the field. A tap on the eye while true shows plain text and
     * sets it false, and the next tap masks it again.
     */
    public boolean passwordVisible = true;
    /**
     * 倒计时
     */
    public CountDownTimerHelper countDownTimer;
    /**
     * Stays null until a successful sendCode, which blocks code login and registration with a
     * prompt. Its uuid goes with the entered code.
     */
    public CodeBean codeBean;

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }


    /**
     * All three fields call updateLoginButton on every change, so the button reflects whichever
     * field was edited last.
     */
    @Override
    public void initData() {
        //手机号码
        phonEt.addTextChangedListener(new TextWatcher() {
            @RequiresApi(api = Build.VERSION_CODES.M)
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateLoginButton();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        //验证码登录
        codeEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateLoginButton();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        //密码
        psdEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateLoginButton();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    public void initView() {
        //禁止截图
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);

        isLoginMode = getIntent().getBooleanExtra(isLoginKey, true);//是否是登陆模式
        // Registration relabels the button and hides the row that links to registration.
        if (!isLoginMode) {//是注册
            loginBtn.setText("下一步");
            helloTv.setText("欢迎注册");
            registerRl.setVisibility(View.GONE);
        }
        //标题栏初始化
        titleBar.setOnTitleBarListener(new TitleBarListener() {
            @Override
            public void onLeftClick(View view) {
                finish();
            }

            @Override
            public void onTitleClick(View view) {

            }

            @Override
            public void onRightClick(View view) {
                // Only password mode sets a right title, so this link is meant to show only there;
                // code mode clears the text.
                ForgetPsdActivity.start(LoginActivity.this, null, 1);
            }
        });
        psdEt.setTransformationMethod(new PasswordTransformationMethod());//将密码门隐藏转换为圆点
    }

    /**
     * Enables the button (alpha 1) only when getPhoneCode() has exactly 11 characters and the
     * field for the current mode is not empty: the password in login mode with loginType 1,
     * otherwise the code. For example, in password mode, 11 digits plus password "a" enable it; 10
     * digits disable it at alpha 0.4. Registration ignores loginType and always checks the code
     * field.
     */
    public final void updateLoginButton() {
        if (phonEt.getPhoneCode().length() > 0) {//不为空
            String s = phonEt.getPhoneCode();
            if (isLoginMode) {//登陆模式
                if (loginType == 1) {//密码登陆
                    if (s.length() == 11 && psdEt.getText().toString().length() > 0) {//手机是11位
                        loginBtn.setEnabled(true);
                        loginBtn.setAlpha(1f);
                    } else {//手机号或密码不完整
                        loginBtn.setEnabled(false);
                        loginBtn.setAlpha(0.4f);
                    }
                } else {//验证码登陆
                    if (s.length() == 11 && codeEt.getText().toString().length() > 0) {
                        loginBtn.setEnabled(true);
                        loginBtn.setAlpha(1f);
                    } else {
                        loginBtn.setEnabled(false);
                        loginBtn.setAlpha(0.4f);
                    }
                }
            } else {
                if (s.length() == 11 && codeEt.getText().toString().length() > 0) {
                    loginBtn.setEnabled(true);
                    loginBtn.setAlpha(1f);
                } else {
                    loginBtn.setEnabled(false);
                    loginBtn.setAlpha(0.4f);
                }
            }
        } else {//手机号为空
            loginBtn.setEnabled(false);
            loginBtn.setAlpha(0.4f);
        }
    }

    /**
     * 控件点击
     */
    public void onClick(View v) {
        switch (v.getId()) {
            // Flips loginType, swaps which input frame is visible, and then recomputes the button,
            // because the required field has changed.
            case R.id.psd_login_tv://密码登录,忘记密码
                if (loginType == 0) {//当前是验证码登录
                    loginTypeTv.setText("验证码登录");
                    titleBar.setRightTitle("忘记密码？");
                    psdFl.setVisibility(View.VISIBLE);
                    codeFl.setVisibility(View.GONE);
                    loginType = 1;
                } else {//当前是密码登录
                    titleBar.setRightTitle("");
                    loginTypeTv.setText("密码登录");
                    psdFl.setVisibility(View.GONE);
                    codeFl.setVisibility(View.VISIBLE);
                    loginType = 0;
                }
                updateLoginButton();
                break;
            case R.id.hint_tv://注册协议
                //  点击隐私协议触发的事件
                checkBox.setChecked(!checkBox.isChecked());
                break;
            case R.id.priciry_tv:
                showAgreementDialog();
                break;
            case R.id.get_code://发送验证码
                sendCode();
                break;
            case R.id.login_btn://登陆
                // No login or registration request is sent until the agreement box is checked.
                if (!checkBox.isChecked()) {
                    showMessage(getString(R.string.pls_read_pricity_msg));
                    return;
                }
                if (isLoginMode) {//登陆模式
                    if (loginType == 0)//验证码登陆
                        loginWithSmsCode();
                    else
                        loginWithPassword();
                } else //注册
                {
                    registerWithVerifyCode();
                }

                break;
            case R.id.register_tv://注册
                // Registration is a fresh LoginActivity with isLogin=false, and this instance
                // closes.
                startWithLoginFlag(this, false);
                finish();
                break;
            case R.id.eye_iv://眼睛
                if (passwordVisible){
                    psdEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    eyeIv.setImageResource(R.mipmap.eye_hide_icon);
                passwordVisible=false;
                }else{
                    psdEt.setTransformationMethod(new PasswordTransformationMethod());
                    eyeIv.setImageResource(R.mipmap.eye_visible_icon);
                passwordVisible=true;
                }
                // Keeps the cursor at the end of the text after the transformation is swapped.
                psdEt.setSelection(psdEt.getText().toString().length());
                break;
        }
    }

    /**
     * 设置获取验证码的控件
     */
    public final void resetCodeButton() {
        // Runs when the countdown ends. It restores the clickable resend label and cancels any
        // timer that is still held.
        codeTv.setEnabled(true);
        codeTv.setClickable(true);
        codeTv.setTextColor(ColorUtils.getColor(R.color.remind2_bg_color));//字体颜色
        codeTv.setText(R.string.resend_code_str);
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * 发送验证码
     */
    public final void sendCode() {
        // The guard only checks that the raw text is not empty, so an incomplete number is still
        // sent to the server.
        if (phonEt.getText().toString().length() < 1) {
            return;
        }
        String phone = phonEt.getPhoneCode();//读取手机号
        showLoading();//显示请求进度
        CodeResp codeResp = new CodeResp();//创建发送验证码的对象
        codeResp.userPhone = phone;
        // Login mode sends CODE_TYPES[0] and registration sends CODE_TYPES[1].
        codeResp.codeType = isLoginMode ? WebPageType.CODE_TYPES[0] : WebPageType.CODE_TYPES[1];//发送类型
        // Only an HTTP success whose body says success stores codeBean and starts the countdown.
        // Otherwise the server message is shown and the button stays usable for a retry. onFinish
        // hides the loading view.
        getApiService().sendCode(codeResp).enqueue(new RetrofitCallback<BaseModel<CodeBean>>(this) {
            @Override
            public void onSuccess(Call<BaseModel<CodeBean>> call, Response<BaseModel<CodeBean>> response) {
                if (response.isSuccessful()) {
                    if (response.body().success) {
                        codeBean = response.body().data;
                        showMessage(StringUtils.getString(R.string.hint_send_code_msg));
                        startCountDown();
                    } else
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
     * 密码登录
     */
    public final void loginWithPassword() {
        String userPhon = phonEt.getPhoneCode();
        LoginParam loginParam = new LoginParam();
        loginParam.userPhone =  userPhon;
        // The password is trimmed, so leading and trailing spaces are not sent.
        loginParam.password =  psdEt.getText().toString().trim();//获取到的密码转换成String类型类型
        showLoading();//显示加载界面
        // A plain Callback is used here, so hideLoading is called in both onResponse and
        // onFailure. If the reply is a success with an empty token, the screen just stays as it
        // is, with no message.
        getApiService().loginByPassword(loginParam).enqueue(new Callback<BaseModel<LoginData>>() {
            @Override
            public void onResponse(Call<BaseModel<LoginData>> call, Response<BaseModel<LoginData>> response) {
                hideLoading();//隐藏加载界面
                if (response.isSuccessful()) {
                    if (response.body().success) {
                        if (!TextUtils.isEmpty(response.body().data.token)) {
                            LoginData loginData = response.body().data;
                            UserInfoManager.saveLoginData(loginData);//保存用户信息
                            // NEW_TASK together with CLEAR_TASK drops the back stack, so back from
                            // MainActivity does not return here. EXTRA_PAGE carries FROM_LOGIN.
                            Intent intent = new Intent(LoginActivity.this, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);//清除上面的页面
                            intent.putExtra(Router.EXTRA_PAGE, AppConstants.FROM_LOGIN);
                            startActivity(intent);
                            finish();
                        }
                    } else {
                        showMessage(response.body().message);
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseModel<LoginData>> call, Throwable t) {
                hideLoading();
                ErrorHandler.handle(LoginActivity.this,t);
            }
        });

    }

    /**
     * 用短信验证码登录
     */
    public final void loginWithSmsCode() {
        // A code cannot be checked without the uuid from a previous sendCode.
        if (codeBean == null) {
            showMessage(getString(R.string.pls_get_code_msg));
            return;
        }

        String phone = phonEt.getPhoneCode();
        LoginParam loginParam = new LoginParam();
        // Spaces are stripped from the code, so "12 34" is sent as "1234".
        loginParam.code =  codeEt.getText().toString().replace(" ", "");
        loginParam.userPhone =  phone;
        loginParam.uuid = codeBean.uuid;
        showLoading();

        getApiService().loginByCode(loginParam).enqueue(new Callback<BaseModel<LoginData>>() {
            @Override
            public void onResponse(Call<BaseModel<LoginData>> call, Response<BaseModel<LoginData>> response) {
                hideLoading();
                if (response.isSuccessful()) {
                    if (response.body().success) {
                        if (!TextUtils.isEmpty(response.body().data.token)) {
                            LoginData loginData = response.body().data;
                            UserInfoManager.saveLoginData(loginData);//保存用户信息
                            // setFlags on a fresh Intent gives the same flags that addFlags gives
                            // in password login.
                            Intent intent = new Intent(LoginActivity.this, MainActivity.class)
                                    .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                            | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            intent.putExtra(Router.EXTRA_PAGE, AppConstants.FROM_LOGIN);
                            startActivity(intent);
                            finish();
                        }
                    } else {
                        showMessage(response.body().message);
                    }
                }
            }


            @Override
            public void onFailure(Call<BaseModel<LoginData>> call, Throwable t) {
                hideLoading();
                ErrorHandler.handle(LoginActivity.this, t);
            }
        });


    }

    /**
     * Delivered on the main thread. Clearing the code fires its watcher, which may re-enable the
     * button in password mode; the two lines after it disable the button again, so it stays off
     * until the next edit.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setSafeFresh(SafeFreshEvent event) {
        //修改完密码，应该把页面更新一下 ,防止显示错误
        codeEt.setText("");
        loginBtn.setEnabled(false);
        loginBtn.setAlpha(0.4f);
    }

    /**
     * 验证码注册
     */
    public final void registerWithVerifyCode() {
        // Registration needs the same sendCode uuid that code login needs.
        if (codeBean == null) {
            showMessage(getString(R.string.pls_get_code_msg));
            return;
        }

        String phone = phonEt.getPhoneCode();
        LoginParam loginParam = new LoginParam();
        loginParam.code =  codeEt.getText().toString().replace(" ", "");
        loginParam.userPhone =  phone;
        loginParam.uuid = codeBean.uuid;
        //显示请求进度

        showLoading();
        getApiService().register(loginParam).enqueue(new RetrofitCallback<BaseModel<LoginData>>(this) {
            @Override
            public void onSuccess(Call<BaseModel<LoginData>> call, Response<BaseModel<LoginData>> response) {
                // Unlike the login paths, this branch checks neither isSuccessful() nor whether
                // the token is empty. The token is prefixed with TOKEN_PREFIX before going to
                // Router.openPage.
                if (response.body().success) {//成功
                    UserInfoManager.saveLoginData(response.body().data);//保存用户信息

                    EventBus.getDefault().post(new RefreshUserEvent());
                    EventBus.getDefault().post(new LoginSuccessEvent());
                    Router.openPage(LoginActivity.this, AppConstants.TOKEN_PREFIX + response.body().data.token,
                            2, MainActivity.class);
                    finish();//销毁
                } else {
                    ToastUtils.show(response.body().message);
                }

            }


            @Override
            public void onFinish() {
                /**
                 * 隐藏加载
                 */
                hideLoading();
            }
        });


    }

    /**
     * 准备好数据,就显示用户协议
     */
    public final void showAgreementDialog() {
        // The three entries take indexes 0 to 2 of agreementUrls in order. Accepting in the dialog
        // checks the agreement box.
        List<PricityBean> list = new ArrayList<>();
        list.add(new PricityBean("隐私协议", WebPageType.agreementUrls[0]));
        list.add(new PricityBean("用户服务协议", WebPageType.agreementUrls[1]));
        list.add(new PricityBean("平台交易规则", WebPageType.agreementUrls[2]));
        AgreementDialogManager.getInstance().show(this, list, new AgreementDialog.OnAgreeListener() {
            @Override
            public void onAgree() {
                checkBox.setChecked(true);
            }
        });
    }


    /**
     * 开始倒计时
     */
    public final void startCountDown() {
        // The countdown runs 60,000 ms in 1,000 ms ticks. The label shows unitTillFinish/1000
        // using integer division, so 59,500 ms shows 59. Each tick keeps the button disabled.
        countDownTimer = new CountDownTimerHelper(60 * 1000, 1000, new CountDownTimerHelper.Listener() {
            @Override
            public void onTick(long unitTillFinish) {
                codeTv.setEnabled(false);
                codeTv.setClickable(false);
                codeTv.setTextColor(ColorUtils.getColor(R.color.text4_color));//字体颜色
                codeTv.setText(StringUtils.getString(R.string.code_time_str, unitTillFinish / 1000));
            }

            @Override
            public void onFinish() {
                resetCodeButton();
            }
        });
        countDownTimer.start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Any countdown still running is cancelled when the screen is destroyed, after the base
        // cleanup.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }



    /**
     * Passing false opens registration mode; true gives the same result as the default.
     */
    public static void  startWithLoginFlag(Context context, boolean isLogin) {
        context. startActivity(new Intent(context, LoginActivity.class)
                .putExtra(isLoginKey, isLogin));
    }

    /**
     * Only logoutFlag is put here, so the screen opens in login mode through the isLogin default.
     */
    public static void startForLogout(Context context, boolean logoutFlag) {
        context.startActivity(new Intent(context, LoginActivity.class)
                .putExtra(logoutFlagKey, logoutFlag));
    }
}
