/*
 * Shows a three-page swipeable introduction. The last page's start button records that the guide
 * was shown, opens MainActivity and closes this screen. onCreate binds the pager, builds the
 * pages, then sets an adapter that serves those same page views.
 */
package com.example.rczyclientapp.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.a16haomenghuangguan.com.R;
import com.example.rczyclientapp.MainActivity;

import java.util.ArrayList;

import unnamed.PrefStore;
import unnamed.WebPageType;

/**
 * 引导页
 */
public class GuidePageActivity extends AppCompatActivity {
    /**
     * Page views are inflated once and reused by the adapter; their order in the list is the swipe
     * order.
     */
    public ArrayList<View> pages = new ArrayList<>();
    public Unbinder unbinder;
    public ViewPager viewPager;

    public final void initPages() {
        LayoutInflater inflater = getLayoutInflater();
        View onePage = inflater.inflate(R.layout.guide_pager_one, null);
        View twoPage = inflater.inflate(R.layout.guide_pager_two, null);
        View threePage = inflater.inflate(R.layout.guide_pager_three, null);
        pages.add(onePage);
        pages.add(twoPage);
        pages.add(threePage);

        TextView startBtn = threePage.findViewById(R.id.start_btn);
        startBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stores the flag before leaving, so code that reads KEY_GUIDE_SHOWN sees it set.
                PrefStore.getInstance().putBoolean(WebPageType.KEY_GUIDE_SHOWN, true);
                startActivity(new Intent(GuidePageActivity.this, MainActivity.class));
                finish();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        // Binding must come before the adapter is set, since viewPager is assigned only by the
        // binding.
        this.unbinder = ButterKnife.bind(this);
        initPages();
        viewPager.setAdapter(new GuidePagerAdapter());
    }

    /**
     * Serves the prebuilt views: each page is added to the container when created and removed when
     * destroyed. Because the page view itself is returned as the key object, isViewFromObject is
     * an identity check.
     */
    public class GuidePagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = pages.get(position);
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(pages.get(position));
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(unbinder != null){
            unbinder.unbind();
        }
    }
}
