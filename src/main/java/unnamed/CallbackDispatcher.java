package unnamed;

class CallbackDispatcher implements Runnable {
    final DownloadTaskRunner owner;
    final com.lzy.okgo.model.c response;

    CallbackDispatcher(DownloadTaskRunner runner, com.lzy.okgo.model.c response) {
        this.owner = runner;
        this.response = response;
    }

    @Override
    public void run() {
        // onFinish runs right after onResponse, in the same run.
        owner.callback.onResponse(response);
        owner.callback.onFinish();
    }
}
