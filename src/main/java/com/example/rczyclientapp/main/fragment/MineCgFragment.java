/*
 * Shows a list of six rows and opens a different screen for each tapped row.
 * MineCgFragment_ViewBinding routes clicks to onClick while the binding made in onCreateView is
 * alive. onDestroy releases that binding, which removes the click listeners.
 */
package com.example.rczyclientapp.main.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.a16haomenghuangguan.com.R;
import com.example.rczyclientapp.main.AboutActivity;
import com.example.rczyclientapp.main.FeedbackActivity;
import com.example.rczyclientapp.main.SystemSettingViewController;
import com.example.rczyclientapp.module.account.PricityAgreeActivity;
import com.example.rczyclientapp.web.PrivacyActivity;

public class MineCgFragment extends Fragment {

    public Unbinder unbinder;

    /**
     * Dispatches on the clicked view's id; any id other than the six rows falls to default and
     * does nothing. getActivity() is dereferenced, so this relies on the fragment being attached
     * while its rows take clicks.
     */
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.ll1:
                //意见反馈
                intent = new Intent(getActivity(),FeedbackActivity.class);
                getActivity().startActivity(intent);
                break;
            case R.id.ll2:
                //关于我们
                intent = new Intent(getActivity(),AboutActivity.class);
                getActivity().startActivity(intent);
                break;

            case R.id.ll3:
                //用户协议
                PrivacyActivity.start(getActivity(), "用户协议", "file:///android_asset/xieyi.html");
                break;
            case R.id.ll4:
                //隐私政策
                PrivacyActivity.start(getActivity(), "隐私政策", "file:///android_asset/zhengce.html");
                break;

            case R.id.ll5:
                // Unlike the other rows, this one adds the boolean extra EXTRA_FROM_MINE set to
                // true.
                startActivity(new Intent(getActivity(), PricityAgreeActivity.class)
                        .putExtra(PricityAgreeActivity.EXTRA_FROM_MINE, true));
                break;
            case R.id.ll6:
                //系统设置
                startActivity(new Intent(getActivity(), SystemSettingViewController.class));
                break;

            default:
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout must contain views ll1 to ll6, because the binding looks each one up as a
        // required view.
        View view = inflater.inflate(R.layout.fragment_mine_order_layout, container, false);
        // Binding attaches the six click listeners that forward to onClick.
        unbinder = ButterKnife.bind(this,view);

        return view;

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // As in the other fragments, unbinder is null when onCreateView never ran.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }
}
