/*
 * Shows the user's orders in six tabs, each a BaseOrderFragment created with a state code, paged
 * by a ViewPager that is linked to a TabLayout. initView builds the fragment list and reads the
 * tab titles from a string array, and the adapter serves both by page position, so the two must
 * stay in the same order. The first visible tab comes from the "index" intent extra; start() does
 * not set it, so launching through start() opens the first tab.
 */
package com.pelsaria.jhncustomer.ui.mine.order;

import android.content.Context;
import android.content.Intent;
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

/**
 * description 订单管理
 */
public class OrderManagerActivity extends BaseTitleActivity {

    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    private PagerAdapter pagerAdapter;
    private List<Fragment> fragments;
    private String[] titles;

    /**
     * Position of the tab shown first, read from the intent and defaulting to 0.
     */
    private int index = 0;

    public static void start(Context context) {
        context.startActivity(new Intent(context, OrderManagerActivity.class));
    }

    @Override
    protected void initView() {
        index = getIntent().getIntExtra("index", 0);
        titles = getResources().getStringArray(R.array.order_state);
        fragments = new ArrayList<>();
        // The tab position does not match the state code: the codes run 0, 5, 1, 2, 3, 4, so the
        // second tab is created with 5. The order_state titles must follow this tab order.
        fragments.add(BaseOrderFragment.newInstance(0));
        fragments.add(BaseOrderFragment.newInstance(5));
        fragments.add(BaseOrderFragment.newInstance(1));
        fragments.add(BaseOrderFragment.newInstance(2));
        fragments.add(BaseOrderFragment.newInstance(3));
        fragments.add(BaseOrderFragment.newInstance(4));
        // With this behavior only the visible page's fragment reaches the resumed state, and the
        // other pages stop at started.
        pagerAdapter = new MyAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        // false switches to the initial tab without a scroll animation.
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
    protected int getLayout() {
        return R.layout.activity_order_manager;
    }

    @Override
    protected int getStatusBarColor() {
        return 0;
    }

    @Override
    protected int setTitle() {
        return R.string.order_manager;
    }

    class MyAdapter extends FragmentPagerAdapter {

        public MyAdapter(@NonNull FragmentManager fm, int behavior) {
            super(fm, behavior);
        }

        @NonNull
        @Override
        public Fragment getItem(int i) {
            // Returns the prebuilt instances from the list rather than creating new fragments, so
            // each tab keeps the fragment built in initView.
            return fragments.get(i);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            // Titles are indexed by page position, so an order_state array with fewer than six
            // entries throws ArrayIndexOutOfBoundsException for the later tabs.
            return titles[position];
        }

        /**
         * Because the super method is not called, a fragment that scrolls out of range is never
         * detached and keeps its view.
         */
        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // Pages are kept instead of being destroyed
        }
    }

}
