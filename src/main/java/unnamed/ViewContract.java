package unnamed;

/**
 * The emergency contact editor.
 */
public interface ViewContract {

    interface Callback extends BaseView {
        void showMsg(String msg);

        void showDialog(String msg);

        void hideDialog();

        void submitSuccess();
    }
}
