/*
 * Uses the dialog_wait layout. setMessage can change the text while the dialog is showing, and a
 * null or empty message falls back to a default wait text.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.garrilix.location.R;

/**
 * Small progress dialog with a message, shown while a request runs.
 */
public class WaitDialog extends Dialog {
    private final TextView mMessageTv;

    public WaitDialog(Context context, String message) {
        super(context, R.style.WaitDialogStyle);
        setContentView(R.layout.dialog_wait);
        // The TextView must be found before setMessage runs, since setMessage writes into it.
        mMessageTv = findViewById(R.id.waitMessageTv);
        setMessage(message);
    }

    public void setMessage(String message) {
        mMessageTv.setText(TextUtils.isEmpty(message) ? "请稍候..." : message);
    }
}
