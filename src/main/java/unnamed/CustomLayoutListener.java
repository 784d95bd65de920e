/*
 * A hook for changing a picker's views once its root exists.
 */
package unnamed;

import android.view.View;

/**
 * Called with the root of a picker after it is built, to adjust its layout.
 */
public interface CustomLayoutListener {
    void customLayout(View v);
}
