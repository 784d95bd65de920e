/*
 * Volley image listener bound to one RemoteImageView; the view's default and error resource ids
 * are read when each answer comes, not when the listener is made.
 */
package unnamed;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;

/**
 * Shows a RemoteImageView's loaded bitmap, its default image while none is there, or its error
 * image. An answer that comes at once during a layout pass is posted, so the view is not changed
 * inside onLayout.
 */
class ImageLoadListener implements ImageLoader.ImageListener {
    final RemoteImageView view;
    final boolean reload;

    ImageLoadListener(RemoteImageView view, boolean reload) {
        this.view = view;
        this.reload = reload;
    }

    @Override
    public void onResponse(final ImageLoader.ImageContainer response, boolean isImmediate) {
        // Only an immediate answer with reload set is posted. The posted call passes isImmediate
        // false, so it takes the normal path once instead of posting again.
        if (isImmediate && reload) {
            view.post(new Runnable() {
                @Override
                public void run() {
                    onResponse(response, false);
                }
            });
            return;
        }
        // A null bitmap means the image is still loading, so the default image is shown; a
        // resource id of 0 means none is set, and the view is left as it is.
        if (response.getBitmap() != null) {
            view.setImageBitmap(response.getBitmap());
        } else if (view.defaultImageResId != 0) {
            view.setImageResource(view.defaultImageResId);
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // 0 again means no error image, so the view keeps whatever it showed.
        if (view.errorImageResId != 0) {
            view.setImageResource(view.errorImageResId);
        }
    }
}
