/*
 * Groups LoadCallback, which is told of success or of failure with an int error code.
 */
package unnamed;

/**
 * Screens that wait for a startup load.
 */
public interface DataLoader {
    interface LoadCallback extends BaseView {
        void loadSuccess();

        void loadFailed(int error);
    }
}
