/*
 * Two outcomes: onGranted, or onDenied with a message about the refusal.
 */
package unnamed;

/**
 * Hears the answer to a permission request.
 */
interface PermissionResultListener {
    void onGranted();

    void onDenied(String message);
}
