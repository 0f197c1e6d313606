/*
 * Loads a remote image into an ImageView through the app's generated Glide API.
 */
package com.wf.yuhang.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.wf.yuhang.custom.GlideApp;

/**
 * Glide加载图片工具类
 */
public class GlideUtils {
    public static void loadImage(Context context, String url, int placeholder, ImageView imageView) {
        // Only the transformed result is cached on disk, and the placeholder resource is shown
        // only when the load fails, not while it is loading.
        GlideApp.with(context)
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .error(placeholder)
                .into(imageView);
    }
}
