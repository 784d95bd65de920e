/*
 * Decodes a downloaded body into a bitmap for the ad network queue. The constructor fixes the
 * size, scale type and config in a parser, and a turns the bytes into either a success or an error
 * result.
 */
package unnamed;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bytedance.sdk.adnet.core.Request;
import com.bytedance.sdk.adnet.core.s;
import com.bytedance.sdk.adnet.err.VAdError;

/**
 * An image request of the ad network queue: the body is decoded to a bitmap no larger than needed.
 */
class BitmapRequest extends Request<Bitmap> {
    private final BitmapParser parser;

    BitmapRequest(String url, s.a<Bitmap> listener, int maxWidth, int maxHeight, ImageView.ScaleType scaleType, Bitmap.Config config) {
        super(url, listener);
        parser = new BitmapParser(maxWidth, maxHeight, config, scaleType);
    }

    @Override
    protected s<Bitmap> a(byte[] data) {
        try {
            return new s<>(parser.decode(data), null);
        } catch (Exception | OutOfMemoryError e) {
            // Out-of-memory is caught as well, so it becomes an error result like any other decode
            // failure.
            return new s<>(null, new VAdError(e));
        }
    }
}
