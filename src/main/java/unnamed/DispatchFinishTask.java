package unnamed;

class DispatchFinishTask implements Runnable {

    final RequestTask task;

    final com.lzy.okgo.model.c response;

    DispatchFinishTask(RequestTask requestTask, com.lzy.okgo.model.c _response) {
        task = requestTask;
        response = _response;
    }

    @Override
    public void run() {
        // onResult runs before onFinish, both on the thread that runs this task.
        task.callback.onResult(response);
        task.callback.onFinish();
    }

}
