/*
 * Shows network images through universal-image-loader and decodes local files at reduced size.
 * load builds a Request that keeps the application context, error sets the fallback image, and
 * into initializes the library's singleton with a default configuration if it has not been set up.
 * into then displays the url with memory and disk caching. loadBitmap stands apart: it reads only
 * the bounds, picks a power-of-two sample size, then decodes for real.
 */
package com.lanlatro.epark.trinity.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * 图片加载：网络图片交给 universal-image-loader 显示，本地图片按需缩小后解码
 */
public class ImageLoader {

    /** 本地图片解码时长边的上限（像素） */
    private static final int MAX_DECODE_SIZE = 1280;

    /**
     * 开始一次加载，如 ImageLoader.load(iv, url).error(R.mipmap.x).into(iv)
     */
    public static Request load(ImageView imageView, String url) {
        return new Request(imageView.getContext(), url);
    }

    /**
     * 解码本地图片，长边大于 1280 像素时按 2 的幂缩小；文件不存在或无法解码时为 null
     */
    public static Bitmap loadBitmap(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // With bounds-only decoding, non-positive sizes mean the file could not be read as an
        // image, so null is returned without a second decode.
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        int sampleSize = 1;
        // Doubles until the long side fits. For a 5000x3000 image, 5000/2 = 2500 and 5000/4 =
        // 1250, so sampleSize is 4 and the bitmap comes out at about 1250x750.
        while (Math.max(options.outWidth, options.outHeight) / sampleSize > MAX_DECODE_SIZE) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * 一次图片加载的设置
     */
    public static class Request {
        private final Context context;
        private final String url;
        /**
         * Stays 0 when error is not called, and is passed as is to the display options.
         */
        private int errorRes;

        Request(Context context, String url) {
            // Keeps the application context so the Request does not hold the ImageView's activity,
            // and uses the given context if there is none.
            this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
            this.url = url;
        }

        /** 地址为空或加载失败时显示的图片 */
        public Request error(int resId) {
            this.errorRes = resId;
            return this;
        }

        /** 把图片显示到 imageView */
        public void into(ImageView imageView) {
            com.nostra13.universalimageloader.core.ImageLoader loader =
                    com.nostra13.universalimageloader.core.ImageLoader.getInstance();
            // The lazy init lets into work even if the app never configured the library. Later
            // calls skip it.
            if (!loader.isInited()) {
                loader.init(ImageLoaderConfiguration.createDefault(context));
            }
            DisplayImageOptions options = new DisplayImageOptions.Builder()
                    .showImageForEmptyUri(errorRes)
                    .showImageOnFail(errorRes)
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .build();
            loader.displayImage(url, imageView, options);
        }
    }
}
