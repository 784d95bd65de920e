/*
 * The constructor inflates the layout, routes its three text views to this one click handler, and
 * docks the window at the bottom at full width; the back key can cancel it. Every tap dismisses
 * first, then passes "edit" or "delete" to the listener when one is set.
 */
package unnamed;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.garrilix.location.R;

/**
 * Bottom menu of a frequent place: edit or delete, then closes itself.
 */
public class EditAddressDialog extends BaseDialog implements View.OnClickListener {
    private EditAddressListener listener;

    public EditAddressDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_edit_address);
        findViewById(R.id.editTv).setOnClickListener(this);
        findViewById(R.id.deleteTv).setOnClickListener(this);
        findViewById(R.id.cancelTv).setOnClickListener(this);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setCancelable(true);
    }

    public void setListener(EditAddressListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // Dismissal comes before the listener check, so every tap closes the menu, including
        // cancelTv and taps made with no listener set.
        dismiss();
        if (listener == null) return;
        if (v.getId() == R.id.editTv) {
            listener.onSubmit("edit");
        } else if (v.getId() == R.id.deleteTv) {
            listener.onSubmit("delete");
        }
    }
}
