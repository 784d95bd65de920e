/*
 * Reuses FriendSettingCallback's dialog, error and disposable handling; on success it ignores the
 * data and reports the deletion.
 */
package unnamed;

/**
 * Friend removed.
 */
class FriendDeleteCallback extends FriendSettingCallback {

    FriendDeleteCallback(FriendSettingPresenter presenter) {
        super(presenter);
    }

    @Override
    void onResult(FriendSettingContract.FriendSettingView view, Object data) {
        view.deleteFriendSuccess();
    }
}
