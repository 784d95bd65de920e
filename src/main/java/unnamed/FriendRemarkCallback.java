/*
 * Keeps the remark sent with the request, because the success data is ignored and the view is
 * shown this remembered text instead.
 */
package unnamed;

/**
 * Remark saved: shows the new remark.
 */
class FriendRemarkCallback extends FriendSettingCallback {
    final String remark;

    FriendRemarkCallback(FriendSettingPresenter presenter, String remark) {
        super(presenter);
        this.remark = remark;
    }

    @Override
    void onResult(FriendSettingContract.FriendSettingView view, Object data) {
        view.showEditSuccess(remark);
    }
}
