/*
 * Builds a three-button dialog from dialog_select_img and passes the user's choice to one
 * OnSelectListener. Album and camera taps both close the dialog before calling the listener.
 * Cancel only closes it.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.garrilix.location.R;

/**
 * Asks where a new avatar comes from: the album or the camera.
 */
public class SelectImgDialog extends BaseDialog {
    private OnSelectListener mListener;

    public interface OnSelectListener {
        void onSelectAlbum();

        void onSelectCamera();
    }

    public SelectImgDialog(Context context) {
        super(context);
        View view = View.inflate(context, R.layout.dialog_select_img, null);
        // The listener is read when the button is tapped, so setOnSelectListener may be called
        // after the constructor. While it is null, a tap only dismisses the dialog.
        view.findViewById(R.id.albumTv).setOnClickListener(v -> {
            dismiss();
            if (mListener != null) {
                mListener.onSelectAlbum();
            }
        });
        view.findViewById(R.id.cameraTv).setOnClickListener(v -> {
            dismiss();
            if (mListener != null) {
                mListener.onSelectCamera();
            }
        });
        view.findViewById(R.id.cancelTv).setOnClickListener(v -> dismiss());
        setContentView(view);
    }

    public void setOnSelectListener(OnSelectListener listener) {
        mListener = listener;
    }
}
