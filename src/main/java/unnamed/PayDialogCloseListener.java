/*
 * Click handler that dismisses the fragment's pay dialog, then reports a close-click event with
 * the application context.
 */
package unnamed;

import android.view.View;

import com.garrilix.base.AppApplication;
import com.garrilix.utils.EventTracker;

class PayDialogCloseListener implements View.OnClickListener {
   final UserVipPayFragment fragment;

   PayDialogCloseListener(UserVipPayFragment userPayFragment) {
      this.fragment = userPayFragment;
   }

   @Override
   public void onClick(View v) {
      this.fragment.payDialog.dismiss();
      EventTracker.getInstance().reportEvent(AppApplication.getAppContext(), "count_pay_dialog_close_click");
   }

}
