/*
 * Saves bitmaps as JPEG files in an img folder of the app's cache directory and makes downscaled
 * copies of image files there. compressImage reads only the bounds first, picks a power-of-two
 * sample size, decodes, scales exactly to fit and writes at quality 80. saveBitmap writes at
 * quality 90. Both write through write, and failures come back as an empty string rather than an
 * exception.
 */
package com.lanlatro.epark.util.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;

import com.lanlatro.epark.ParkApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * 图片文件工具：保存、压缩与转换
 */
public class ImageUtils {

    /**
     * 把图片以 JPEG 存到应用缓存目录下的 img 目录，返回文件路径；失败时返回空串
     */
    public static String saveBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return "";
        }
        File file = new File(imageDir(), "img_" + System.currentTimeMillis() + ".jpg");
        return write(bitmap, file, 90) ? file.getAbsolutePath() : "";
    }

    /**
     * 把图片缩到不超过 maxWidth x maxHeight（保持比例）并以 JPEG 另存，返回新文件路径；
     * 图片读不出时返回空串。deleteSource 为 true 时删除原文件
     */
    public static String compressImage(String path, int maxWidth, int maxHeight, boolean deleteSource) {
        if (TextUtils.isEmpty(path) || !new File(path).isFile()) {
            return "";
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        // A bounds-only decode reads the size without allocating pixels. A file that is not a
        // readable image leaves a non-positive size, and the method returns empty.
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            return "";
        }
        int sample = 1;
        // Doubles the sample while halving once more would still reach the limit on either side,
        // so the decoded image stays at or above the target. For 4000x3000 into 1000x1000: 4000/2
        // and 4000/4 reach 1000, but 4000/8 = 500 and 3000/8 = 375 do not, so the sample is 4 and
        // the decode is about 1000x750.
        while (bounds.outWidth / (sample * 2) >= maxWidth || bounds.outHeight / (sample * 2) >= maxHeight) {
            sample *= 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return "";
        }
        // Fits the tighter side and never scales up. The 1000x750 decode gets min(1, 1, 1.33) = 1
        // and stays as is. A 1200x900 decode gets 1000/1200 ≈ 0.833 and becomes 1000x750.
        float scale = Math.min(1f, Math.min(maxWidth / (float) bitmap.getWidth(), maxHeight / (float) bitmap.getHeight()));
        if (scale < 1f) {
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                    Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
            // The source is recycled only when scaling produced a separate bitmap, so the instance
            // still in use is never freed.
            if (scaled != bitmap) {
                bitmap.recycle();
                bitmap = scaled;
            }
        }
        File out = new File(imageDir(), "compress_" + System.currentTimeMillis() + ".jpg");
        boolean ok = write(bitmap, out, 80);
        bitmap.recycle();
        // The original is deleted only after a successful write, so a failed compression never
        // loses it.
        if (ok && deleteSource) {
            new File(path).delete();
        }
        return ok ? out.getAbsolutePath() : "";
    }

    /**
     * 图片转为可显示的 Drawable；bitmap 为 null 时返回 null
     */
    public static BitmapDrawable toDrawable(Bitmap bitmap, Context context) {
        if (bitmap == null || context == null) {
            return null;
        }
        return new BitmapDrawable(context.getResources(), bitmap);
    }

    /**
     * 图片文件所在目录（应用缓存目录下的 img）
     */
    public static File imageDir() {
        Context context = ParkApplication.getInstance();
        // External cache is preferred, and the internal cache is used when no external one is
        // available.
        File base = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
        File dir = new File(base, "img");
        if (!dir.isDirectory()) {
            dir.mkdirs();
        }
        return dir;
    }

    private static boolean write(Bitmap bitmap, File file, int quality) {
        try (OutputStream out = new FileOutputStream(file)) {
            // compress reports whether encoding succeeded. The stream is closed either way.
            return bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}
