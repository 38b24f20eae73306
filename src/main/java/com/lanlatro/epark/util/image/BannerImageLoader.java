/*
 * Adapts the banner library's image loader to Universal Image Loader, converting each page's path
 * object to a string and displaying it into that page's ImageView.
 */
package com.lanlatro.epark.util.image;

import android.content.Context;
import android.widget.ImageView;

import com.youth.banner.loader.ImageLoader;

/**
 * 轮播图的图片加载：用 Universal Image Loader 按地址加载到该页的 ImageView
 */
public class BannerImageLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        com.nostra13.universalimageloader.core.ImageLoader loader =
                com.nostra13.universalimageloader.core.ImageLoader.getInstance();
        // Skipped when there is no path or when Universal Image Loader has not been configured,
        // since displaying through an unconfigured instance throws.
        if (path == null || !loader.isInited()) {
            return;
        }
        loader.displayImage(String.valueOf(path), imageView);
    }
}
