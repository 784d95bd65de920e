/*
 * Adapts a permission request result to a PermissionResultListener. Both outcomes first tell the
 * host the request has finished, then forward success as onGranted or failure as onDenied with its
 * message. A null listener skips only the forwarding.
 */
package unnamed;

class ForwardingCallback implements PermissionRequester.Callback {
    final PermissionHost owner;
    final PermissionResultListener callback;

    ForwardingCallback(PermissionHost host, PermissionResultListener permissionResultListener) {
        this.owner = host;
        this.callback = permissionResultListener;
    }

    @Override
    public void onComplete() {
        this.owner.onRequestFinished();
        if (this.callback != null) {
            this.callback.onGranted();
        }
    }

    @Override
    public void onFailure(String message) {
        this.owner.onRequestFinished();
        if (this.callback != null) {
            this.callback.onDenied(message);
        }
    }
}
