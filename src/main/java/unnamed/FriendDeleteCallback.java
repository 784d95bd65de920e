package unnamed;

/**
 * Friend removed.
 */
class FriendDeleteCallback extends FriendSettingCallback {

    FriendDeleteCallback(FriendSettingPresenter presenter) {
        super(presenter);
    }

    @Override
    void onResult(BaseMvpView.FriendSettingView view, Object data) {
        view.deleteFriendSuccess();
    }
}
