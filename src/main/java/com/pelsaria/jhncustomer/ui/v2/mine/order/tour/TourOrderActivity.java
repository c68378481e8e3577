/*
 * Hosts four tour-order tabs, one BaseTourOrderFragment for each status code from 0 to 3, in a
 * ViewPager linked to a TabLayout whose titles come from a string array. The start overloads
 * choose which tab opens. initView reads that index, builds the fragments and the pager, and then
 * jumps to that tab.
 */
package com.pelsaria.jhncustomer.ui.v2.mine.order.tour;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.pelsaria.jhncustomer.R;
import com.pelsaria.jhncustomer.base.BaseTitleActivity;

import java.util.ArrayList;
import java.util.List;

public class TourOrderActivity extends BaseTitleActivity {


    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    private PagerAdapter pagerAdapter;
    private String[] titles;
    private List<Fragment> fragments;
    private int index = 0;

    public static void start(Context context) {
        Intent intent = new Intent(context, TourOrderActivity.class);
        context.startActivity(intent);
    }

    /**
     * index is the tab position from 0 to 3. The other overload leaves it out, so the activity
     * opens on tab 0.
     */
    public static void start(Context context, int index) {
        Intent intent = new Intent(context, TourOrderActivity.class);
        intent.putExtra("index", index);
        context.startActivity(intent);
    }


    @Override
    protected int getLayout() {
        return R.layout.activity_order_manager;
    }

    @Override
    protected int getStatusBarColor() {
        return Color.TRANSPARENT;
    }

    @Override
    protected void initView() {
        index = getIntent().getIntExtra("index", 0);
        // This array needs at least four entries, one per fragment, because getPageTitle indexes
        // it by pager position.
        titles = getResources().getStringArray(R.array.tour_order_state);
        fragments = new ArrayList<>();
        fragments.add(BaseTourOrderFragment.newInstance(0));
        fragments.add(BaseTourOrderFragment.newInstance(1));
        fragments.add(BaseTourOrderFragment.newInstance(2));
        fragments.add(BaseTourOrderFragment.newInstance(3));
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        // With this behaviour only the visible tab's fragment reaches RESUMED, and the others stop
        // at STARTED.
        pagerAdapter = new MyAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        viewPager.setAdapter(pagerAdapter);
        // Called after setAdapter so the tabs are built from the adapter's page titles.
        tabLayout.setupWithViewPager(viewPager);
        // Jumps without animation. ViewPager clamps an index outside 0 to 3 to the nearest tab.
        viewPager.setCurrentItem(index, false);
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void bindView() {
        ButterKnife.bind(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int setTitle() {
        return R.string.tour_order_title;
    }


    class MyAdapter extends FragmentPagerAdapter {

        public MyAdapter(@NonNull FragmentManager fm, int behavior) {
            super(fm, behavior);
        }

        /**
         * Left empty, so a page scrolled away is not detached and its fragment keeps its view and
         * its loaded list.
         */
        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            // Returns the instances built in initView, so each tab keeps its type argument. The
            // FragmentManager asks for one only when it holds no fragment for that position.
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
    }
}
