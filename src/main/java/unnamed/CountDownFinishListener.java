/*
 * Connects the CircleTimerView countdown callback to the splash presenter: when the timer
 * finishes, onFinish calls jumpToMain.
 */
package unnamed;

import com.garrilix.mvp.view.CircleTimerView;

/**
 * Leaves the splash when its own countdown ends.
 */
class CountDownFinishListener implements CircleTimerView.OnCountDownFinish {
    final SplashPresenter presenter;

    CountDownFinishListener(SplashPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onFinish() {
        presenter.jumpToMain();
    }
}
