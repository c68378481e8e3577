/*
 * Hosts the goods-order screen: a tab bar over a pager of five order-list fragments, created with
 * types 0 to 4 and titled from a string array. An optional "index" extra selects the starting tab
 * and defaults to the first.
 */
package com.pelsaria.jhncustomer.ui.v2.mine.order.good;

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

public class GoodOrderActivity extends BaseTitleActivity {
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    private String[] titles;
    private List<Fragment> fragments;
    private PagerAdapter pagerAdapter;
    private int index = 0;

    /**
     * Opens on the first tab, since initView falls back to index 0 when the extra is absent.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, GoodOrderActivity.class);
        context.startActivity(starter);
    }

    /**
     * index should be a pager position from 0 to 4, one of the five pages.
     */
    public static void start(Context context, int index) {
        Intent starter = new Intent(context, GoodOrderActivity.class);
        starter.putExtra("index", index);
        context.startActivity(starter);
    }


    @Override
    protected void initView() {
        index = getIntent().getIntExtra("index", 0);
        // The titles array must hold at least five entries, because getPageTitle indexes it by
        // pager position.
        titles = getResources().getStringArray(R.array.good_order_state);

        fragments = new ArrayList<>();
        fragments.add(BaseGoodOrderFragment.newInstance(0));
        fragments.add(BaseGoodOrderFragment.newInstance(1));
        fragments.add(BaseGoodOrderFragment.newInstance(2));
        fragments.add(BaseGoodOrderFragment.newInstance(3));
        fragments.add(BaseGoodOrderFragment.newInstance(4));
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        // With this behavior only the visible page's fragment is moved to the resumed state, and
        // the others stop at started.
        pagerAdapter = new MyAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        // Jumps to the requested tab without the scroll animation. This runs after
        // setupWithViewPager, so the tab bar follows the selection.
        viewPager.setCurrentItem(index, false);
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
        return R.string.good_order_title;
    }

    @Override
    protected void initEvent() {

    }

    /**
     * Serves the fragments built in initView, so the page count is five and each position maps to
     * the fragment of the same type.
     */
    class MyAdapter extends FragmentPagerAdapter {

        public MyAdapter(@NonNull FragmentManager fm, int behavior) {
            super(fm, behavior);
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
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

        // Pages are kept instead of being destroyed when scrolled away.
        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        }
    }
}
