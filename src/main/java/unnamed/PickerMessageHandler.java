/*
 * Handler on the given looper. For messages whose what is 10000, it sets the picker's
 * reset-third-selection flag from arg1, where any non-zero value means true. All other messages
 * are ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class PickerMessageHandler extends Handler {
	final PickerView picker;

	PickerMessageHandler(PickerView pickerView, Looper mainLooper) {
        super(mainLooper);
		picker = pickerView;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 10000) {
			boolean resetThird = msg.arg1 != 0;
			picker.setResetThirdSelection(resetThird);
		}
	}
}
