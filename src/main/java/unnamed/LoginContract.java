/*
 * Declares what the SMS login presenter may call on its screen (captcha sent, progress dialog,
 * login success and messages). It also declares what the screen calls on the presenter: init with
 * the launching intent and saved state, then login with the phone number and code.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;

/**
 * Pairs the SMS login screen with its presenter.
 */
public interface LoginContract {
    interface View extends BaseView {
        void getCaptchaSuccess();

        void hideDialog();

        void showDialog(String message);

        void showLoginSuccess();

        void showMsg(String msg);
    }

    abstract class Presenter extends BasePresenter<ApiService, View> {
        public abstract void init(Intent intent, Bundle savedInstanceState);

        public abstract void login(String phoneNum, String code);
    }
}
