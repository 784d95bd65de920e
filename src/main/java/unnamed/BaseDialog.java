/*
 * Dialog base that applies the shared dialog style, drops the title bar and can fill itself from a
 * two-button confirm layout.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;

import com.garrilix.location.R;

/**
 * Dialog in the app's dialog theme, without a title.
 */
public class BaseDialog extends Dialog {

    public BaseDialog(Context context) {
        super(context, R.style.theme_dialog_common);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    /**
     * Shows the layout; its leftBtn calls onCancel and its rightBtn onSubmit. The listener
     * dismisses.
     */
    protected void setConfirmView(int layoutId, final ConfirmListener listener) {
        // The layout must contain views with the ids leftBtn and rightBtn; if either is missing,
        // findViewById returns null and setting its listener throws.
        View view = View.inflate(getContext(), layoutId, null);
        view.findViewById(R.id.leftBtn).setOnClickListener(v -> listener.onCancel());
        view.findViewById(R.id.rightBtn).setOnClickListener(v -> listener.onSubmit());
        setContentView(view);
    }
}
