/*
 * Reacts to a presenter result by calling deleteNearFenceSuccess on the view; the result data is
 * not read.
 */
package unnamed;

/**
 * Near fence removed.
 */
class NearbyFenceDeleteCallback extends FriendSettingCallback {

    NearbyFenceDeleteCallback(FriendSettingPresenter presenter) {
        super(presenter);
    }

    @Override
    void onResult(FriendSettingContract.FriendSettingView view, Object data) {
        view.deleteNearFenceSuccess();
    }
}
