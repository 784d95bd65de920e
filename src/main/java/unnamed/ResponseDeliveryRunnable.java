/*
 * Delivers a finished OkGo response to the host RequestTask's callback, calling onSuccessResponse
 * and then onFinish; if the first throws, onFinish is not reached.
 */
package unnamed;

class ResponseDeliveryRunnable implements Runnable {
    final RequestTask host;
    final com.lzy.okgo.model.Response response;

    ResponseDeliveryRunnable(RequestTask request, com.lzy.okgo.model.Response response) {
        this.host = request;
        this.response = response;
    }

    @Override 
    public void run() {
        this.host.callback.onSuccessResponse(this.response);
        this.host.callback.onFinish();
    }
}
