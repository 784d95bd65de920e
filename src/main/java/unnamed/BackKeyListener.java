/*
 * Closes the host picker when Back is pressed while it is open and consumes the key; otherwise
 * returns false so normal Back handling continues.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.View;

class BackKeyListener implements View.OnKeyListener {

    final BasePicker host;

    BackKeyListener(BasePicker host) {
        this.host = host;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            if (this.host.isOpen()) {
                this.host.close();
                return true;
            }
        }
        return false;
    }
}
