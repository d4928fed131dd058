/*
 * Binds ForgetPsdActivity's seven views from the layout and sends clicks on the code button, eye
 * icon and next button to its single onClick, which tells them apart by id. The three clickable
 * views are also kept here so unbind can detach their listeners after clearing the activity's
 * fields; unbinding twice throws.
 */
package com.example.rczyclientapp.main;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.a16haomenghuangguan.com.R;
import com.example.rczyclientapp.view.SeparatorPhoneEditView;
import com.hjq.bar.TitleBar;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ForgetPsdActivity_ViewBinding implements Unbinder {
  public ForgetPsdActivity target;

  /**
   * Held so unbind can remove the click listeners installed in the constructor.
   */
  public View getCodeView;
  public View eyeView;
  public View nextView;

  @UiThread
  public ForgetPsdActivity_ViewBinding(ForgetPsdActivity target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.mTitleBar, "field 'titleBar'", TitleBar.class);
    target.mobileEt = Utils.findRequiredViewAsType(source, R.id.mobile_et, "field 'mobileEt'", SeparatorPhoneEditView.class);
    target.codeEt = Utils.findRequiredViewAsType(source, R.id.code_et, "field 'codeEt'", EditText.class);
    View view;
    // findRequiredView plus castView binds one view both as a field and as a click source; a
    // missing id or a wrong type throws when binding runs.
    view = Utils.findRequiredView(source, R.id.get_code, "field 'getcodeTv' and method 'onClick'");
    target.getcodeTv = Utils.castView(view, R.id.get_code, "field 'getcodeTv'", TextView.class);
    getCodeView = view;
    // The debouncing listener drops a click that follows another too quickly, so one quick double
    // tap cannot send two code requests or two submits.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.psdEt = Utils.findRequiredViewAsType(source, R.id.psd_et, "field 'psdEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.eye_iv, "field 'eyeIv' and method 'onClick'");
    target.eyeIv = Utils.castView(view, R.id.eye_iv, "field 'eyeIv'", ImageView.class);
    eyeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.next_btn, "field 'nextBtn' and method 'onClick'");
    target.nextBtn = Utils.castView(view, R.id.next_btn, "field 'nextBtn'", TextView.class);
    nextView = view;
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
    ForgetPsdActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.mobileEt = null;
    target.codeEt = null;
    target.getcodeTv = null;
    target.psdEt = null;
    target.eyeIv = null;
    target.nextBtn = null;

    // Removing the listeners also drops their references to the activity, along with the held
    // views.
    getCodeView.setOnClickListener(null);
    getCodeView = null;
    eyeView.setOnClickListener(null);
    eyeView = null;
    nextView.setOnClickListener(null);
    nextView = null;
  }
}
