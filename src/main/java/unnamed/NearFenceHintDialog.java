/*
 * Shows a cancelable two-button hint dialog and passes clicks to a ConfirmListener: the left
 * button calls onCancel and the right button calls onSubmit.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.garrilix.location.R;

public class NearFenceHintDialog extends BaseDialog implements View.OnClickListener{

    private ConfirmListener listener;

    public NearFenceHintDialog(Context context, ConfirmListener confirmListener){
        super(context);
        this.listener = confirmListener;
        // The listener is stored first, so it is already set when initView registers this object
        // as the click handler.
        initView(context);
        setCancelable(true);
    }

    private void initView(Context context){
        View view = View.inflate(context, R.layout.dialog_near_fence_hint,null);

        Button btnLeft = view.findViewById(R.id.leftBtn);
        Button btnRight = view.findViewById(R.id.rightBtn);

        btnLeft.setOnClickListener(this);
        btnRight.setOnClickListener(this);

        setContentView(view);
    }

    @Override
    public void onClick(View v) {
        // A null listener makes both buttons do nothing, and onClick never dismisses the dialog
        // itself.
        int id = v.getId();
        if (id == R.id.leftBtn){
            if (listener != null){
                listener.onCancel();
            }
        } else if (id == R.id.rightBtn){
            if (listener != null){
                listener.onSubmit();
            }
        }
    }
}
