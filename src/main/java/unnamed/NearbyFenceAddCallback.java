/*
 * Reacts to a presenter result by calling addNearFenceSuccess on the view; the result data is not
 * read.
 */
package unnamed;

/**
 * Near-fence distance saved.
 */
class NearbyFenceAddCallback extends FriendSettingCallback {

    NearbyFenceAddCallback(FriendSettingPresenter presenter) {
        super(presenter);
    }

    @Override
    void onResult(FriendSettingContract.FriendSettingView view, Object data) {
        view.addNearFenceSuccess();
    }
}
