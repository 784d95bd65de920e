/*
 * Holds only the nested Callback, which gets onComplete or onFailure with a message.
 */
package unnamed;

/**
 * Asks for permissions; the answer comes to its Callback.
 */
interface PermissionRequester {
    interface Callback {
        void onComplete();

        void onFailure(String message);
    }
}
