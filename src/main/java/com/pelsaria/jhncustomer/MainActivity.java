/*
 * Hosts the main screen: a ViewPager with two fragment pages linked to a bottom TabLayout whose
 * tabs use custom icon-and-text views. BaseActivity drives setup through getLayout, bindView and
 * initView. initView first checks the stored user record and opens InformationPerfectActivity when
 * its information_perfect flag is 0. It then builds the fragment list, installs the adapter, links
 * the tabs and decorates them. The back key sends the app to the home screen instead of finishing
 * this activity.
 */
package com.pelsaria.jhncustomer;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.pelsaria.jhncustomer.base.BaseActivity;
import com.pelsaria.jhncustomer.entity.UserInfo;
import com.pelsaria.jhncustomer.http.BaseDataObserver;
import com.pelsaria.jhncustomer.http.RetrofitFactory;
import com.pelsaria.jhncustomer.ui.InformationPerfectActivity;
import com.pelsaria.jhncustomer.ui.home.HomeFragment;
import com.pelsaria.jhncustomer.ui.mine.MineFragment;
import com.pelsaria.jhncustomer.utils.DbUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity {

    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    /**
     * Indexed by tab position in setTabs, so both arrays need an entry per fragment; index 0 pairs
     * with the home page, 1 with the mine page.
     */
    private int[] TAB_TITLES = {R.string.menu_home, R.string.menu_user};
    private int[] TAB_IMAGES = {R.drawable.menu_home_selector, R.drawable.menu_mine_selector};
    private List<Fragment> fragments;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) { //屏蔽返回键
            //通知系统，切换到后台
            Intent home = new Intent(Intent.ACTION_MAIN);
            home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            home.addCategory(Intent.CATEGORY_HOME);
            startActivity(home);
            // Returning true consumes the back press, so this activity is not finished and stays
            // behind the launcher.
            return true;

        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_main;
    }

    @Override
    protected int getStatusBarColor() {
        return Color.TRANSPARENT;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void bindView() {
        ButterKnife.bind(this);
    }

    @Override
    protected void initView() {
        if (DbUtils.getUserInfo().getInformation_perfect() == 0) {
            InformationPerfectActivity.start(activity);
        }
        // MyAdapter reads this list directly for its count and pages, so it must be filled before
        // the adapter is set.
        fragments = new ArrayList<>();
        fragments.add(HomeFragment.newInstance());
        fragments.add(MineFragment.newInstance());
        // With this behavior only the visible page is resumed; the other page is held at STARTED,
        // so onResume work runs only for the shown page.
        viewPager.setAdapter(new MyAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT));
        // With only two pages a limit of 2 keeps both fragments alive when switching tabs.
        viewPager.setOffscreenPageLimit(2);
        // setupWithViewPager creates one tab per adapter page, and the adapter supplies no page
        // titles, so setTabs must run after this to give each tab its icon and text.
        tabLayout.setupWithViewPager(viewPager);
        setTabs(getLayoutInflater());
    }


    @Override
    protected void initEvent() {

    }


    /**
     * 设置tab底部按钮
     */
    public void setTabs(LayoutInflater inflater) {
        // A tab count above the length of TAB_IMAGES or TAB_TITLES would throw
        // ArrayIndexOutOfBoundsException here.
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            View view = inflater.inflate(R.layout.layout_tab, null);
            if (tab != null) {
                tab.setCustomView(view);
                ((ImageView) view.findViewById(R.id.ivMenu)).setBackgroundResource(TAB_IMAGES[i]);
                ((TextView) view.findViewById(R.id.tvMenu)).setText(TAB_TITLES[i]);
            }
        }
    }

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
    }


    /**
     * Loads the user record on an IO thread and delivers it on the main thread, where it is marked
     * as logged in and written back through DbUtils; failures are handled by BaseDataObserver.
     */
    private void getUserInfo() {
        RetrofitFactory.getUserApi().getUserInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseDataObserver<UserInfo>(activity) {
                    @Override
                    protected void onSuccess(UserInfo data) {
                        data.setIsLogin(true);
                        DbUtils.updateUserInfo(data);
                    }
                });
    }
}
