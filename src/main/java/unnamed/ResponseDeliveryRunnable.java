package unnamed;

class ResponseDeliveryRunnable implements Runnable {
    final RequestHost host;
    final com.lzy.okgo.model.c response;

    ResponseDeliveryRunnable(RequestHost request, com.lzy.okgo.model.c response) {
        this.host = request;
        this.response = response;
    }

    @Override 
    public void run() {
        // onFinish runs only after onResponse returns. If onResponse throws, onFinish is not
        // reached.
        this.host.callback.onResponse(this.response);
        this.host.callback.onFinish();
    }
}
