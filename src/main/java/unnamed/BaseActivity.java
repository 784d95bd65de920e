/*
 * Screen base that decides once whether a touch outside a dialog-styled window finishes the
 * screen, and swaps fragments into a layout container.
 */
package unnamed;

import android.os.Bundle;
import android.support.v4.app.Fragment;

/**
 * Base screen that hosts one fragment in its layout.
 */
public abstract class BaseActivity extends BaseMvpActivity {
    /**
     * When false, a touch outside a dialog-styled window finishes the screen.
     */
    protected boolean disableTouchFinish;

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Runs in onPostCreate, after the subclass's onCreate has had its chance to set
        // disableTouchFinish; changing the field later has no effect.
        setFinishOnTouchOutside(!disableTouchFinish);
    }

    protected void replaceFragment(Fragment fragment, int containerId) {
        // commitAllowingStateLoss lets the swap go through even after the state has been saved,
        // though the change may then be lost on restore.
        getSupportFragmentManager().beginTransaction().replace(containerId, fragment).commitAllowingStateLoss();
    }
}
