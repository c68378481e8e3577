/*
 * Loads a URL or local path into an ImageView with Glide, using one of three transforms: center
 * crop, circle crop or fit center. The crop and circle loads show the default product image while
 * the request is loading and again if it fails. The fit load sets neither a placeholder nor an
 * error image.
 */
package com.pelsaria.jhncustomer.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.pelsaria.jhncustomer.R;

/**
 * Glide图片加载；url为空时显示占位图
 */
public class GlideLoader {

    /**
     * 普通图片（网络地址或本地路径），居中裁剪
     */
    public static void setImg(Context context, String url, ImageView imageView) {
        // setImg and setLargeImg apply identical options, so today both give the same result.
        Glide.with(context)
                .load(url)
                .apply(RequestOptions.centerCropTransform()
                        .placeholder(R.mipmap.ic_product_default)
                        .error(R.mipmap.ic_product_default))
                .into(imageView);
    }

    /**
     * 圆形图片（头像等）
     */
    public static void setCircleImg(Context context, String url, ImageView imageView) {
        Glide.with(context)
                .load(url)
                .apply(RequestOptions.circleCropTransform()
                        .placeholder(R.mipmap.ic_product_default)
                        .error(R.mipmap.ic_product_default))
                .into(imageView);
    }

    /**
     * 详情长图：宽度铺满，高度随图片（ImageView需adjustViewBounds）
     */
    public static void setFitImg(Context context, String url, ImageView imageView) {
        // No placeholder or error image is set here, so the view shows no default image while
        // loading or after a failed load.
        Glide.with(context)
                .load(url)
                .apply(RequestOptions.fitCenterTransform())
                .into(imageView);
    }

    /**
     * 大图（旅游封面），居中裁剪
     */
    public static void setLargeImg(Context context, String url, ImageView imageView) {
        Glide.with(context)
                .load(url)
                .apply(RequestOptions.centerCropTransform()
                        .placeholder(R.mipmap.ic_product_default)
                        .error(R.mipmap.ic_product_default))
                .into(imageView);
    }
}
