/*
 * Shows an ad image passed in through start's extras and turns a tap on it into a detail screen
 * chosen by type. start writes the image, type and id extras; initView reads them back, and
 * initEvent wires the close button and the image tap.
 */
package com.pelsaria.jhncustomer.ui.v2.home;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.pelsaria.jhncustomer.R;
import com.pelsaria.jhncustomer.base.BaseActivity;
import com.pelsaria.jhncustomer.ui.home.HomeFragment;
import com.pelsaria.jhncustomer.ui.home.ProductDetailActivity;
import com.pelsaria.jhncustomer.ui.v2.shop.GoodDetailActivity;
import com.pelsaria.jhncustomer.ui.v2.tour.TourDetailActivity;
import com.pelsaria.jhncustomer.utils.GlideLoader;

/**
 * 首页弹窗广告：点击图片按type打开服务、商品或旅游详情，点关闭按钮关闭
 */
public class AdActivity extends BaseActivity {

    private ImageView ivAd;
    private View ivClose;
    private int type;
    private int id;

    /**
     * The extra keys here must match those read in initView, and a missing type or id reads back
     * as 0.
     */
    public static void start(Context context, String image, int type, int id) {
        Intent starter = new Intent(context, AdActivity.class);
        starter.putExtra("image", image);
        starter.putExtra("type", type);
        starter.putExtra("id", id);
        context.startActivity(starter);
    }

    @Override
    protected int getStatusBarColor() {
        return 0;
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_ad;
    }

    @Override
    protected void bindView() {
        ivAd = findViewById(R.id.ivAd);
        ivClose = findViewById(R.id.ivClose);
    }

    @Override
    protected void initView() {
        // Kept in fields so the image click listener uses the values from the launching intent.
        type = getIntent().getIntExtra("type", 0);
        id = getIntent().getIntExtra("id", 0);
        GlideLoader.setFitImg(activity, getIntent().getStringExtra("image"), ivAd);
    }

    @Override
    protected void initEvent() {
        ivClose.setOnClickListener(v -> finish());
        // Types other than the three HomeFragment names leave the image without a target.
        ivAd.setOnClickListener(v -> {
            switch (type) {
                case HomeFragment.TYPE_PRODUCT:
                    ProductDetailActivity.start(activity, id);
                    break;
                case HomeFragment.TYPE_GOOD:
                    GoodDetailActivity.start(activity, id);
                    break;
                case HomeFragment.TYPE_TOUR:
                    TourDetailActivity.start(activity, id);
                    break;
                default:
                    // Returning here skips finish, so an unknown type leaves the ad on screen.
                    return;
            }
            // Reached only after one of the three detail screens was started, so the ad closes
            // behind it.
            finish();
        });
    }
}
