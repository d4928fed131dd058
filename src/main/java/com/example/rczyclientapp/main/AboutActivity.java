/*
 * Shows the About screen: it inflates the about layout, sets the title bar's text to 关于 and hands
 * the bar to the base class's title-bar setup, loading no data.
 */
package com.example.rczyclientapp.main;

import com.a16haomenghuangguan.com.R;
import com.example.rczyclientapp.base.BaseCompatActivity;
import com.hjq.bar.TitleBar;

/**
 * 关于我们
 */
public class AboutActivity extends BaseCompatActivity {


    public TitleBar mTitleBar;

    @Override
    public int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        mTitleBar.setTitle("关于");
        initTitleBar(mTitleBar);
        
    }
}
