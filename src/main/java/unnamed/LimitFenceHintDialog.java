/*
 * Shows a cancelable dialog inflated from dialog_limit_fence_hint with two buttons. A left-button
 * tap is reported to the ConfirmListener as onCancel and a right-button tap as onSubmit.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.garrilix.location.R;

public class LimitFenceHintDialog extends BaseDialog implements View.OnClickListener {
    private ConfirmListener listener;

    public LimitFenceHintDialog(Context context, ConfirmListener listener) {
        super(context);
        this.listener = listener;
        initViews(context);
        // setCancelable(true) lets the dialog be cancelled by the system, which calls neither
        // listener method.
        setCancelable(true);
    }

    private void initViews(Context context) {
        View view = View.inflate(context, R.layout.dialog_limit_fence_hint, null);
        Button leftBtn = view.findViewById(R.id.leftBtn);
        Button rightBtn = view.findViewById(R.id.rightBtn);
        // Both buttons share this one listener, and onClick tells them apart by view id.
        leftBtn.setOnClickListener(this);
        rightBtn.setOnClickListener(this);
        setContentView(view);
    }

    @Override
    public void onClick(View v) {
        // onClick only forwards the tap and never dismisses the dialog itself.
        switch (v.getId()) {
            case R.id.leftBtn:
                // A null listener turns both taps into no-ops.
                if (listener != null) {
                    listener.onCancel();
                }
                break;
            case R.id.rightBtn:
                if (listener != null) {
                    listener.onSubmit();
                }
                break;
            default:
                break;
        }
    }
}
