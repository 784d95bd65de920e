/*
 * Receives the three selected options and the view involved when a selection is made.
 */
package unnamed;

import android.view.View;

//选项选中接口
public interface OnOptionsSelectListener {
	void onOptionsSelect( int options1, int option2, int options3, View v );
}
