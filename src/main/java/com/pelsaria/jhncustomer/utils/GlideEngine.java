/*
 * Supplies the image picker library with Glide-based loading for its preview, folder-cover and
 * grid-thumbnail views. createGlideEngine lazily builds one shared instance, using double-checked
 * locking, and that instance is what the picker is given. The preview loader always hides the
 * picker's long-image view and drives the picker's loading callback from a Glide request listener.
 * Folder covers and grid cells are center-cropped at fixed pixel sizes.
 */
package com.pelsaria.jhncustomer.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.listener.OnImageCompleteCallback;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;

/**
 * 图片选择器使用的Glide加载引擎
 */
public class GlideEngine implements ImageEngine {

    /**
     * Created on the first call to createGlideEngine and then returned by every later call.
     */
    private static GlideEngine instance;

    private GlideEngine() {
    }

    /**
     * The second null check, inside the lock, stops two threads that both saw null from each
     * creating an engine.
     */
    public static GlideEngine createGlideEngine() {
        if (instance == null) {
            synchronized (GlideEngine.class) {
                if (instance == null) {
                    instance = new GlideEngine();
                }
            }
        }
        return instance;
    }

    @Override
    public void loadImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
        // Plain load with Glide's default options: no placeholder, no error image and no
        // transform.
        Glide.with(context).load(url).into(imageView);
    }

    /**
     * Preview: every image, long ones included, is shown in the plain ImageView. The callback's
     * loading indicator is hidden once Glide finishes either way.
     */
    @Override
    public void loadImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView,
                          SubsamplingScaleImageView longImageView, OnImageCompleteCallback callback) {
        // The long-image view is hidden, so every preview, however tall, is drawn by Glide into
        // the ImageView.
        longImageView.setVisibility(View.GONE);
        imageView.setVisibility(View.VISIBLE);
        callback.onShowLoading();
        // Each request calls onShowLoading once and, through the listener, onHideLoading once, on
        // success or on failure.
        Glide.with(context)
                .load(url)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        callback.onHideLoading();
                        // Returning false lets Glide carry on with its own handling of the
                        // failure; the listener only hides the loading indicator.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        callback.onHideLoading();
                        // Returning false leaves it to Glide to set the loaded drawable on the
                        // view.
                        return false;
                    }
                })
                .into(imageView);
    }

    @Override
    public void loadFolderImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
        // Folder covers are decoded at 180×180 px and center-cropped, which keeps each bitmap
        // small.
        Glide.with(context)
                .load(url)
                .apply(RequestOptions.centerCropTransform().override(180, 180))
                .into(imageView);
    }

    @Override
    public void loadGridImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
        // Grid cells use the same crop at 200×200 px.
        Glide.with(context)
                .load(url)
                .apply(RequestOptions.centerCropTransform().override(200, 200))
                .into(imageView);
    }
}
