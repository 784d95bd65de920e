/*
 * parse reads the whole response body and hands the bytes to decode. decode first reads only the
 * image dimensions, picks a power-of-two sample size, then decodes for real with that sample and
 * the configured Bitmap.Config. The two-int constructor defaults to ARGB_8888 and CENTER_INSIDE,
 * and the no-argument one also sets no size limit.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import java.io.IOException;

import okhttp3.ResponseBody;

/**
 * Decodes image bytes into a bitmap, sampled down by powers of two towards the wanted size
 * (0 = no limit): CENTER_CROP and FIT_XY keep both sides at least that large, the others one side.
 */
public class BitmapParser {
    private final int maxWidth;
    private final int maxHeight;
    private final Bitmap.Config config;
    private final ImageView.ScaleType scaleType;

    public BitmapParser() {
        this(0, 0);
    }

    public BitmapParser(int maxWidth, int maxHeight) {
        this(maxWidth, maxHeight, Bitmap.Config.ARGB_8888, ImageView.ScaleType.CENTER_INSIDE);
    }

    public BitmapParser(int maxWidth, int maxHeight, Bitmap.Config config, ImageView.ScaleType scaleType) {
        this.maxWidth = maxWidth;
        this.maxHeight = maxHeight;
        this.config = config;
        this.scaleType = scaleType;
    }

    public Bitmap parse(okhttp3.Response response) throws Throwable {
        ResponseBody body = response.body();
        if (body == null) {
            // A response without a body yields null instead of throwing.
            return null;
        }
        return decode(body.bytes());
    }

    Bitmap decode(byte[] data) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, only outWidth and outHeight are filled and no pixels are
        // allocated.
        BitmapFactory.decodeByteArray(data, 0, data.length, options);
        boolean cover = scaleType == ImageView.ScaleType.CENTER_CROP || scaleType == ImageView.ScaleType.FIT_XY;
        int sample = 1;
        // If either limit is 0 or less, sampling is skipped and the full image is decoded.
        while (maxWidth > 0 && maxHeight > 0) {
            boolean wideEnough = options.outWidth / (sample * 2) >= maxWidth;
            boolean highEnough = options.outHeight / (sample * 2) >= maxHeight;
            // Example: a 1000×600 image with a 200×200 limit. CENTER_INSIDE steps to 2 (500×300),
            // then 4 (250×150, the width still fits), then stops before 8 (125×75). CENTER_CROP
            // stops at 2, because at 4 the height of 150 is too small.
            if (cover ? !(wideEnough && highEnough) : !(wideEnough || highEnough)) {
                break;
            }
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        options.inPreferredConfig = config;
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);
        if (bitmap == null) {
            // decodeByteArray returns null for undecodable bytes, so the caller gets an exception
            // whose message gives only the byte count.
            throw new IOException("not an image: " + data.length + " bytes");
        }
        return bitmap;
    }
}
