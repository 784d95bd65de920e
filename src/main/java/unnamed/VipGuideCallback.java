/*
 * Both buttons close the fragment's vipGuideDialog. Confirm also starts UserVipPayActivity, but
 * only while the fragment still has a context; otherwise it just closes the dialog.
 */
package unnamed;

import android.content.Intent;

import com.garrilix.mvp.view.activity.UserVipPayActivity;

/**
 * Unlock dialog of the home map: confirming opens the membership purchase.
 */
class VipGuideCallback implements ConfirmListener {
    final HomeMapFragment fragment;

    VipGuideCallback(HomeMapFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSubmit() {
        fragment.vipGuideDialog.dismiss();
        if (fragment.mContext != null) {
            fragment.mContext.startActivity(new Intent(fragment.mContext, UserVipPayActivity.class));
        }
    }

    @Override
    public void onCancel() {
        fragment.vipGuideDialog.dismiss();
    }
}
