/*
 * permissionCode is the code given when asking, so one listener can handle several requests.
 */
package unnamed;

/**
 * Result of a runtime permission request, with the request code it was made with.
 */
public interface PermissionListener {
    void onPermissionSuccess(int permissionCode);

    void onPermissionFailure(int permissionCode);
}
