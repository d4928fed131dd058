/*
 * Binds the login screen's views to the LoginActivity passed in and routes their clicks to that
 * activity. The constructor looks up each view by id in the given root, casts it, and writes it
 * into a field on the target. Seven views get a debouncing click listener that forwards to
 * target.onClick, and those seven views are kept in this object's own fields. unbind relies on
 * those fields to detach the listeners and clear the target's fields, and it can run only once.
 */
package com.example.rczyclientapp.main;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.a16haomenghuangguan.com.R;
import com.example.rczyclientapp.view.SeparatorPhoneEditView;
import com.hjq.bar.TitleBar;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; a null here is how unbind detects that bindings
   * were already cleared.
   */
  public LoginActivity target;

  /**
   * This field and the six below hold the clicked views themselves, so unbind can remove their
   * listeners even for views that have no field on the target.
   */
  public View loginBtnView;

  public View codeTvView;

  public View pricityTvView;

  public View loginTypeTvView;

  public View eyeIvView;

  public View hintTvView;

  public View registerTvView;

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout, and puts the description
    // string in the error message.
    view = Utils.findRequiredView(source, R.id.login_btn, "field 'loginBtn' and method 'onClick'");
    // castView throws if the found view is not a TextView; the same view object is kept below for
    // unbinding.
    target.loginBtn = Utils.castView(view, R.id.login_btn, "field 'loginBtn'", TextView.class);
    loginBtnView = view;
    // ButterKnife's debouncing listener drops clicks that arrive before the previous click's
    // re-enable has run on the main thread, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // findRequiredViewAsType combines lookup and cast; it is used for views that only need a field
    // and no click listener.
    target.phonEt = Utils.findRequiredViewAsType(source, R.id.phone_et, "field 'phonEt'", SeparatorPhoneEditView.class);
    target.codeEt = Utils.findRequiredViewAsType(source, R.id.code_et, "field 'codeEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.get_code, "field 'codeTv' and method 'onClick'");
    target.codeTv = Utils.castView(view, R.id.get_code, "field 'codeTv'", TextView.class);
    codeTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.check_pricity, "field 'checkBox'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.priciry_tv, "field 'pricityTv' and method 'onClick'");
    target.pricityTv = Utils.castView(view, R.id.priciry_tv, "field 'pricityTv'", TextView.class);
    pricityTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.helloTv = Utils.findRequiredViewAsType(source, R.id.hello_tv, "field 'helloTv'", TextView.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    view = Utils.findRequiredView(source, R.id.psd_login_tv, "field 'loginTypeTv' and method 'onClick'");
    target.loginTypeTv = Utils.castView(view, R.id.psd_login_tv, "field 'loginTypeTv'", TextView.class);
    loginTypeTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.registerRl = Utils.findRequiredViewAsType(source, R.id.register_rl, "field 'registerRl'", RelativeLayout.class);
    target.psdFl = Utils.findRequiredViewAsType(source, R.id.psd_fl, "field 'psdFl'", FrameLayout.class);
    target.codeFl = Utils.findRequiredViewAsType(source, R.id.code_fl, "field 'codeFl'", FrameLayout.class);
    target.psdEt = Utils.findRequiredViewAsType(source, R.id.psd_et, "field 'psdEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.eye_iv, "field 'eyeIv' and method 'onClick'");
    target.eyeIv = Utils.castView(view, R.id.eye_iv, "field 'eyeIv'", ImageView.class);
    eyeIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // hint_tv and register_tv get only a click listener and no field on the target, so unbind has
    // no target field to clear for them.
    view = Utils.findRequiredView(source, R.id.hint_tv, "method 'onClick'");
    hintTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.register_tv, "method 'onClick'");
    registerTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so the activity fields below are nulled through the local copy and a second
    // unbind call throws.
    this.target = null;

    target.loginBtn = null;
    target.phonEt = null;
    target.codeEt = null;
    target.codeTv = null;
    target.checkBox = null;
    target.pricityTv = null;
    target.helloTv = null;
    target.titleBar = null;
    target.loginTypeTv = null;
    target.registerRl = null;
    target.psdFl = null;
    target.codeFl = null;
    target.psdEt = null;
    target.eyeIv = null;

    // Removing each listener drops the anonymous listener, which references the target, from the
    // view.
    loginBtnView.setOnClickListener(null);
    loginBtnView = null;
    codeTvView.setOnClickListener(null);
    codeTvView = null;
    pricityTvView.setOnClickListener(null);
    pricityTvView = null;
    loginTypeTvView.setOnClickListener(null);
    loginTypeTvView = null;
    eyeIvView.setOnClickListener(null);
    eyeIvView = null;
    hintTvView.setOnClickListener(null);
    hintTvView = null;
    registerTvView.setOnClickListener(null);
    registerTvView = null;
  }
}
