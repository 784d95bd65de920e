package unnamed;

class DispatchFinishTask implements Runnable {

    final RequestTask task;

    final com.lzy.okgo.model.Response response;

    DispatchFinishTask(RequestTask requestTask, com.lzy.okgo.model.Response response) {
        task = requestTask;
        this.response = response;
    }

    @Override
    public void run() {
        // onSuccessResponse runs before onFinish, both on the thread that runs this task.
        task.callback.onSuccessResponse(response);
        task.callback.onFinish();
    }

}
