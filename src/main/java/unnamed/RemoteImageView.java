/*
 * ImageView that loads an image from a URL through a Volley ImageLoader. setImageUrl stores the
 * URL and loader and starts a load, and each layout pass starts another load flagged as a reload.
 * A load waits until the view has a size and clears the image when the URL is empty. It also skips
 * a request for the URL already in flight and cancels one for a different URL. Detaching from the
 * window cancels the running request and clears the bitmap.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 远程图片View
 */
public class RemoteImageView extends ImageView {

    private String url;
    int defaultImageResId;
    int errorImageResId;
    private com.android.volley.toolbox.ImageLoader.ImageContainer loadingTask;
    private com.android.volley.toolbox.ImageLoader imageLoader;

    public RemoteImageView(Context context) {
        this(context, null);
    }

    public RemoteImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RemoteImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setDefaultImageResId(int defaultImageResId) {
        this.defaultImageResId = defaultImageResId;
    }

    public void setErrorImageResId(int errorImageResId) {
        this.errorImageResId = errorImageResId;
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        if (loadingTask != null) {
            //CANCEL DOWNLOADING IMAGE IF THIS VIEW IS DETACHED FROM WINDOW
            loadingTask.cancelRequest();
            setImageBitmap(null);
            loadingTask = null;
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        //重新刷新图片为最新的
        loadImage(true);
    }

    public void setImageUrl(String url, com.android.volley.toolbox.ImageLoader imageLoader) {
        this.url = url;
        this.imageLoader = imageLoader;
        loadImage(false);
    }

    private void loadImage(boolean reload) {
        int width = this.getWidth();
        int height = this.getHeight();
        // The load is skipped only when both sides are 0; the call from onLayout tries again once
        // a size exists.
        if (width == 0 && height == 0) {
            //UNKNOWN THE SIZE GETTING TO BE LOADED IMAGE
            return;
        }

        if (TextUtils.isEmpty(url)) {
            //NO DATA TO BE LOADED
            if (loadingTask != null) {
                loadingTask.cancelRequest();
                loadingTask = null;
            }
            setImageBitmap(null);
            return;
        }

        if (loadingTask != null && loadingTask.getRequestUrl() != null) {
            if (loadingTask.getRequestUrl().equals(url)) {
                //THE URL TO BE LOADED IS THE SAME ONE COMPARING TO CURRENT RUNNING TASK
                return;
            } else {
                //CANCEL CURRENT RUNNING TASK
                loadingTask.cancelRequest();
                setImageBitmap(null);
            }
        }

        // imageLoader is set in the same call as url, and the empty-URL check above returns while
        // url is still null, so the loader is set by the time this runs. The listener gets this
        // view and the reload flag.
        loadingTask = imageLoader.get(url, new ImageLoadListener(this, reload));
    }
}
