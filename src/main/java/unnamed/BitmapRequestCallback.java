/*
 * Turns an OkHttp response into a Bitmap through a BitmapParser set up by the chosen constructor:
 * size limits, size limits with config and scale type, or defaults. Subclasses supply the rest of
 * BaseHttpCallback's handling.
 */
package unnamed;

import android.graphics.Bitmap;
import android.widget.ImageView;

import okhttp3.Response;

/**
 * @前言
 *     <p>这个是一个Bitmap请求的结果解析类
 */
public abstract class BitmapRequestCallback extends BaseHttpCallback<Bitmap> {

    private BitmapParser bitmapParser;

    public BitmapRequestCallback(int maxWidth, int maxHeight) {
        bitmapParser = new BitmapParser(maxWidth, maxHeight);
    }

    public BitmapRequestCallback(
            int maxWidth, int maxHeight, Bitmap.Config config, ImageView.ScaleType scaleType) {
        bitmapParser = new BitmapParser(maxWidth, maxHeight, config, scaleType);
    }

    public BitmapRequestCallback() {
        bitmapParser = new BitmapParser();
    }

    @Override
    public Bitmap parseResponse(Response response) throws Throwable {
        Bitmap result;
        // There is no catch, so a parse failure still reaches the caller, but only after the
        // finally block has closed the response.
        try {
            result = bitmapParser.parse(response);
        } finally {
            // 记得这里需要将客户端的请求进行关闭
            response.close();
        }
        return result;
    }

}
