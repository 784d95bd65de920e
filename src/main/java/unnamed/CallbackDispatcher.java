/*
 * Hands a response to the owning request's callback as a Runnable, calling onSuccessResponse and
 * then onFinish on whatever thread runs it.
 */
package unnamed;

class CallbackDispatcher implements Runnable {
    final RequestTask owner;
    final com.lzy.okgo.model.Response response;

    CallbackDispatcher(RequestTask runner, com.lzy.okgo.model.Response response) {
        this.owner = runner;
        this.response = response;
    }

    @Override
    public void run() {
        owner.callback.onSuccessResponse(response);
        owner.callback.onFinish();
    }
}
