/*
 * Reads a QR or bar code from a Bitmap with zxing. The image is scaled so its longer side is at
 * most 1024, turned into luminance data, and tried with up to four decode passes before
 * NotFoundException reaches the caller. One MultiFormatReader is reused across the passes and
 * reset after each one.
 */
package com.lanlatro.epark.parking.helper;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.GlobalHistogramBinarizer;
import com.google.zxing.common.HybridBinarizer;

import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;

/**
 * 从图片中识别二维码/条码（zxing core）。
 */
public class ImageDecoder {

    /** 识别前把过大的图片缩小到该边长以内，减少内存与耗时 */
    private static final int MAX_SIDE = 1024;

    private ImageDecoder() {
    }

    /**
     * 识别图片中的码
     *
     * @param bitmap 图片，不能为 null
     * @return 码的文本内容
     * @throws NotFoundException        图片中没有可识别的码
     * @throws IllegalArgumentException 图片为空
     */
    public static String decode(Bitmap bitmap) throws NotFoundException {
        if (bitmap == null) {
            throw new IllegalArgumentException("bitmap is null");
        }
        Bitmap source = scaleDown(bitmap);
        int width = source.getWidth();
        int height = source.getHeight();
        // Copies every ARGB pixel into one int array; after scaling this is at most 1024 × 1024 =
        // 1,048,576 entries.
        int[] pixels = new int[width * height];
        source.getPixels(pixels, 0, width, 0, 0, width, height);
        LuminanceSource luminance = new RGBLuminanceSource(width, height, pixels);

        MultiFormatReader reader = new MultiFormatReader();
        // The first three passes share these hints: try harder, UTF-8, and the nine listed
        // formats.
        reader.setHints(createHints());
        // 光照不均的图片换一种二值化方式再试；反色的码也再试一次
        for (BinaryBitmap image : new BinaryBitmap[]{new BinaryBitmap(new HybridBinarizer(luminance)),
                new BinaryBitmap(new GlobalHistogramBinarizer(luminance)),
                new BinaryBitmap(new HybridBinarizer(luminance.invert()))}) {
            try {
                return decode(reader, image);
            } catch (NotFoundException e) {
                // 下一种
            }
        }
        // 清晰的码图也有找不到定位图形的（与码的内容有关）：只含码的图片再整幅按码读取一次
        Map<DecodeHintType, Object> hints = createHints();
        // PURE_BARCODE treats the whole image as the code; the map is built fresh by createHints,
        // so the other three hints stay set.
        hints.put(DecodeHintType.PURE_BARCODE, Boolean.TRUE);
        reader.setHints(hints);
        // The NotFoundException from this last pass is not caught and goes to the caller.
        return decode(reader, new BinaryBitmap(new HybridBinarizer(luminance)));
    }

    private static String decode(MultiFormatReader reader, BinaryBitmap image) throws NotFoundException {
        try {
            // decodeWithState uses the hints already set on the reader instead of taking them
            // again.
            Result result = reader.decodeWithState(image);
            return result.getText();
        } finally {
            // Reset in finally, so each pass starts from a clean reader whether the previous one
            // succeeded or threw.
            reader.reset();
        }
    }

    private static Map<DecodeHintType, Object> createHints() {
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        // TRY_HARDER spends more time searching for a code; CHARACTER_SET sets how byte content is
        // read as text.
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        // Limiting the formats cuts the readers tried, so a code of any other format, such as
        // PDF417, is not found.
        hints.put(DecodeHintType.POSSIBLE_FORMATS, EnumSet.of(BarcodeFormat.QR_CODE, BarcodeFormat.DATA_MATRIX,
                BarcodeFormat.CODE_128, BarcodeFormat.CODE_39, BarcodeFormat.EAN_13, BarcodeFormat.EAN_8,
                BarcodeFormat.UPC_A, BarcodeFormat.UPC_E, BarcodeFormat.ITF));
        return hints;
    }

    private static Bitmap scaleDown(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int longest = Math.max(width, height);
        if (longest <= MAX_SIDE) {
            // A small image is used as given, without a copy.
            return bitmap;
        }
        // For example, 4000 × 3000 gives a scale of 0.256 and a result of 1024 × 768; Math.max
        // keeps a very thin image at least 1 pixel wide.
        float scale = (float) MAX_SIDE / longest;
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(width * scale)),
                Math.max(1, Math.round(height * scale)), true);
    }
}
