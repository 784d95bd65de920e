/*
 * Builds the update prompt from the given version and log text. Both buttons go through one click
 * handler, which forwards to a DownloadHelper.Callback set after construction. A forced update
 * hides the cancel button and blocks back-key cancel, so the confirm path is the only way forward.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.garrilix.location.R;

/**
 * "New version" dialog: version, change log, update button and, unless the update is forced, a
 * cancel button.
 */
public class UpdateDialog extends Dialog implements View.OnClickListener {
    private DownloadHelper.Callback listener;

    public UpdateDialog(Activity activity, String version, String log, boolean force) {
        super(activity);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_update);
        ((TextView) findViewById(R.id.updateVersionTv)).setText("发现新版本 " + version);
        ((TextView) findViewById(R.id.updateLogTv)).setText(log);
        View cancel = findViewById(R.id.updateCancelBtn);
        // With force true the cancel button is GONE and the dialog is not cancelable. Touching
        // outside never cancels in either case.
        cancel.setVisibility(force ? View.GONE : View.VISIBLE);
        cancel.setOnClickListener(this);
        findViewById(R.id.updateConfirmBtn).setOnClickListener(this);
        setCancelable(!force);
        setCanceledOnTouchOutside(false);
    }

    public void setOnUpdateListener(DownloadHelper.Callback listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // Until setOnUpdateListener is called, either button just closes the dialog. Once a
        // listener is set, neither button dismisses it here; the callback has to.
        if (listener == null) {
            dismiss();
        } else if (v.getId() == R.id.updateConfirmBtn) {
            listener.onFileReady();
        } else {
            listener.onCancel();
        }
    }
}
