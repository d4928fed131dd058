/*
 * Connects six row views of MineCgFragment's layout to its onClick method and undoes that on
 * unbind. The constructor looks up each required view, keeps it in its own field and installs a
 * debouncing listener that forwards the clicked view to the fragment. unbind clears target first,
 * then removes each listener and reference, so a binding can be released only once.
 */
package com.example.rczyclientapp.main.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.a16haomenghuangguan.com.R;

public class MineCgFragment_ViewBinding implements Unbinder {
  /**
   * Listeners capture the constructor's final parameter, not this field, so the field only records
   * whether unbind has already run.
   */
  public MineCgFragment target;

  /**
   * Kept so unbind can remove the listener from the same view it was set on; the other five row
   * fields serve the same purpose.
   */
  public View ll1View;

  public View ll2View;

  public View ll3View;

  public View ll4View;

  public View ll5View;

  public View ll6View;

  @UiThread
  public MineCgFragment_ViewBinding(final MineCgFragment target, View source) {
    this.target = target;

    View view;
    // Throws an exception naming onClick when the layout has no ll1; each row lookup below behaves
    // the same way.
    view = Utils.findRequiredView(source, R.id.ll1, "method 'onClick'");
    ll1View = view;
    // DebouncingOnClickListener ignores a click that arrives while an earlier one is still being
    // handled, so a quick double tap opens one screen, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll2, "method 'onClick'");
    ll2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll3, "method 'onClick'");
    ll3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll4, "method 'onClick'");
    ll4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll5, "method 'onClick'");
    ll5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll6, "method 'onClick'");
    ll6View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clearing target first means a repeated call throws before it reaches the view fields, which
    // are already null by then.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing the listeners drops the anonymous classes that hold the fragment, so the views no
    // longer keep it reachable.
    ll1View.setOnClickListener(null);
    ll1View = null;
    ll2View.setOnClickListener(null);
    ll2View = null;
    ll3View.setOnClickListener(null);
    ll3View = null;
    ll4View.setOnClickListener(null);
    ll4View = null;
    ll5View.setOnClickListener(null);
    ll5View = null;
    ll6View.setOnClickListener(null);
    ll6View = null;
  }
}
