package com.example.rczyclientapp;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.a16haomenghuangguan.com.R;
import com.example.rczyclientapp.main.fragment.ChangguanFragment;
import com.example.rczyclientapp.main.fragment.HomeFragment;
import com.example.rczyclientapp.main.fragment.LookFragment;
import com.example.rczyclientapp.main.fragment.MessageFragment;
import com.example.rczyclientapp.main.fragment.MineCgFragment;

import org.greenrobot.eventbus.EventBus;

import unnamed.RefreshEvent2;
import unnamed.Router;
import unnamed.WebViewHelper;

/**
 * The main screen: tabs Home 0, Changguan 1, Look 2, Message 3 and Mine 4.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * The order fixes the tab positions that newFragment and AppConstants.FROM_LOGIN use: 0 is
     * Home, 4 is Mine.
     */
    public static final int[] TAB_IDS = {R.id.tab_home, R.id.tab_changguan, R.id.tab_look, R.id.tab_message, R.id.tab_mine};
    public TextView[] tabs = new TextView[TAB_IDS.length];
    /**
     * Stays -1 until the first selectTab, so no tab counts as shown before onPostCreate.
     */
    public int currentTab = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        for (int i = 0; i < TAB_IDS.length; i++) {
            final int position = i;
            tabs[i] = findViewById(TAB_IDS[i]);
            tabs[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectTab(position);
                }
            });
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // The fragments' views exist from here on, so the first tab's page hears the event.
        selectTab(getIntent().getIntExtra(Router.EXTRA_PAGE, 0));
    }

    /**
     * Any position other than 0 to 3 gives the Mine page.
     */
    public Fragment newFragment(int position) {
        switch (position) {
            case 0:
                return new HomeFragment();
            case 1:
                return new ChangguanFragment();
            case 2:
                return new LookFragment();
            case 3:
                return new MessageFragment();
            default:
                return new MineCgFragment();
        }
    }

    /** Shows the tab's page, hides the others and tells the pages which tab is shown. */
    public void selectTab(int position) {
        // Expects 0 to 4. Any other position adds no page and hides every page that already
        // exists.
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        for (int i = 0; i < TAB_IDS.length; i++) {
            // Pages are found by the tag "tab" + position, so each is made once and after that
            // only shown or hidden, which keeps its state.
            Fragment fragment = manager.findFragmentByTag("tab" + i);
            if (i == position) {
                if (fragment == null) {
                    transaction.add(R.id.main_container, newFragment(i), "tab" + i);
                } else {
                    transaction.show(fragment);
                }
            } else if (fragment != null) {
                transaction.hide(fragment);
            }
            tabs[i].setSelected(i == position);
        }
        // commitNow rather than commit, because the page must be added and shown before the event
        // below reaches it.
        transaction.commitNow();
        currentTab = position;
        // Cleared so that back no longer steers the previous tab's WebView until something sets it
        // again.
        WebViewHelper.currentWebView = null;
        EventBus.getDefault().post(new RefreshEvent2(position));
    }

    @Override
    public void onBackPressed() {
        // Back first walks the current WebView's history. Only when it has none left does the
        // screen handle back.
        WebView webView = WebViewHelper.currentWebView;
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
