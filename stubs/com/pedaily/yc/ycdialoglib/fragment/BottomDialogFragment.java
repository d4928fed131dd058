package com.pedaily.yc.ycdialoglib.fragment;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

/**
 * Stand-in for YCDialog's BottomDialogFragment (not served here): a DialogFragment at the bottom of
 * the screen that inflates its layout and hands the view to its listener. The members keep the
 * names the app calls them by: b(manager), a(listener), a(layout), b(dim), a(tag), a(cancelOutside),
 * k() hides the shown dialog; show() shows it with the manager and tag it was given.
 */
public class BottomDialogFragment extends DialogFragment {

    public FragmentManager fragmentManager;
    public a viewListener;
    public int layoutRes;
    public float dimAmount = 0.2f;
    public String fragmentTag = "BottomDialogFragment";
    public boolean cancelOutside = true;

    public BottomDialogFragment b(FragmentManager manager) {
        fragmentManager = manager;
        return this;
    }

    public BottomDialogFragment a(a listener) {
        viewListener = listener;
        return this;
    }

    public BottomDialogFragment a(int layoutRes) {
        this.layoutRes = layoutRes;
        return this;
    }

    public BottomDialogFragment b(float dimAmount) {
        this.dimAmount = dimAmount;
        return this;
    }

    public BottomDialogFragment a(String tag) {
        fragmentTag = tag;
        return this;
    }

    public BottomDialogFragment a(boolean cancelOutside) {
        this.cancelOutside = cancelOutside;
        return this;
    }

    public void show() {
        show(fragmentManager, fragmentTag);
    }

    public void k() {
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.hide();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(layoutRes, container, false);
        if (viewListener != null) {
            viewListener.a(view);
        }
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog == null) {
            return;
        }
        // a dialog that may not be cancelled stays so (setCanceledOnTouchOutside(true) would allow it)
        dialog.setCanceledOnTouchOutside(cancelOutside && isCancelable());
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.BOTTOM;
        params.dimAmount = dimAmount;
        window.setAttributes(params);
    }

    /** Gets the inflated view to bind. */
    public interface a {
        void a(View view);
    }
}
