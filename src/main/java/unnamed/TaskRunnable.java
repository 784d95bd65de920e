package unnamed;

import com.lzy.okgo.model.Response;

class TaskRunnable implements Runnable {

    final RequestTask task;

    TaskRunnable(RequestTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.callback.onRequestStart(task.request);
        try {
            task.execute();
        } catch (Throwable throwable) {
            Response error = Response.error(false, task.tag, null, throwable);
            task.callback.onErrorResponse(error);
            return;
        }
        // Sits outside the try, so an exception here does not reach onErrorResponse.
        task.onSuccess();
    }
}
