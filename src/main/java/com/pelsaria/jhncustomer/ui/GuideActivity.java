/*
 * Shows four full-screen guide images in a swipeable pager and, when the user taps the last one,
 * records that the guide has been seen and moves on to the splash screen. onCreate first builds
 * one ImageView per entry in imgs. It then gives that list to a pager adapter that attaches and
 * detaches those same views by position, and finally listens for page changes so it can add the
 * tap handler to the final page. The "isFirstInstall" value written through SPUtils is the state
 * this screen shares with the rest of the app.
 */
package com.pelsaria.jhncustomer.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelsaria.jhncustomer.R;
import com.pelsaria.jhncustomer.base.BaseActivity;
import com.pelsaria.jhncustomer.utils.SPUtils;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends BaseActivity {
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    /**
     * Each view is built once in initDate and reused by the adapter, so a page always shows the
     * same ImageView and the list size always equals imgs.length.
     */
    private List<ImageView>  list;
    private int[] imgs = new int[]{R.mipmap.ic_guide01,R.mipmap.ic_guide02,R.mipmap.ic_guide03,R.mipmap.ic_guide04};
    /**
     * Static launcher, so callers need only a Context and no extras.
     */
    public static void start(Context context){
        Intent intent=new Intent(context, GuideActivity.class);
        context.startActivity(intent);
    }
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initDate must run before setAdapter, because getCount and instantiateItem read list,
        // which stays null until then; viewPager must already be bound by the time super.onCreate
        // returns.
        initDate();
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return list.size();
            }
            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
                // instantiateItem returns the ImageView itself as the page key, so a reference
                // comparison is enough to match a view to its page.
                return view==o;
            }
            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                ImageView imageView=list.get(position);
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                // Removes the same instance that instantiateItem added for this position, so the
                // view can be added again when the page comes back.
                container.removeView(list.get(position));
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(final int position) {
                // With four images only index 3 gets a listener, so taps on earlier pages do
                // nothing; selecting the last page again sets a new listener that replaces the old
                // one.
                if(position==list.size()-1){ //如果是最后一个图片
                    list.get(position).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The flag is written before the activity changes, and finish() keeps
                            // the back key from returning to the guide.
                            SPUtils.getInstance().put("isFirstInstall", false);
                            activity.startActivity(new Intent(activity, SplashActivity.class));
                            finish();
                        }
                    });
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void bindView() {
        ButterKnife.bind(this);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_guide;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected int getStatusBarColor() {
        return 0;
    }

    private void initDate(){
        list=new ArrayList<ImageView>();
        for(int i=0; i<imgs.length; i++){
            ImageView imageView=new ImageView(activity);
            imageView.setBackgroundResource(imgs[i]);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            list.add(imageView);
        }
    }
}
