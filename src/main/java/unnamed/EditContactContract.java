/*
 * Only the view is declared, and EditContactPresenter drives its dialog, message and success
 * callbacks.
 */
package unnamed;

/**
 * The emergency contact editor.
 */
public interface EditContactContract {

    interface EditContactView extends BaseView {
        void showMsg(String msg);

        void showDialog(String msg);

        void hideDialog();

        void submitSuccess();
    }
}
