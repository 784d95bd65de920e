/*
 * Both buttons close fragment.permissionDialog, and only confirming goes on to
 * requestLocationPermissions. The dialog is therefore already gone when the system request starts.
 */
package unnamed;

/**
 * Location permission explanation on the home map: confirming asks for the missing permissions.
 */
class PermissionCallback implements ConfirmListener {
    final HomeMapFragment fragment;

    PermissionCallback(HomeMapFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSubmit() {
        fragment.permissionDialog.dismiss();
        fragment.requestLocationPermissions();
    }

    @Override
    public void onCancel() {
        fragment.permissionDialog.dismiss();
    }
}
