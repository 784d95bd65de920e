/*
 * Keeps a Request that pairs a Provider, which yields a value, with a Target that receives one.
 * Task is an AsyncTask: doInBackground returns its first argument unchanged, and onPostExecute,
 * which AsyncTask runs on the main thread, passes that result to the Target the Task was built
 * with.
 */
package unnamed;

import android.os.AsyncTask;

/**
 * Runs its request: the provider's value goes through a background Task and reaches the request's
 * target on the main thread.
 */
class BackgroundRequestRunner {
    final Request request;

    BackgroundRequestRunner(Request request) {
        this.request = request;
    }

    interface Provider {
        Object get();
    }

    interface Target {
        void onResult(Object value);
    }

    static class Request {
        final Provider provider;
        final Target target;

        Request(Provider provider, Target target) {
            this.provider = provider;
            this.target = target;
        }
    }

    /**
     * Inner rather than static, so every Task holds a reference to its runner.
     */
    class Task extends AsyncTask<Object, Void, Object> {
        private final Target target;

        Task(int attempt, Object value, Target target) {
            this.target = target;
        }

        @Override
        protected Object doInBackground(Object... params) {
            // execute must be given at least one argument, or params[0] throws
            // ArrayIndexOutOfBoundsException.
            return params[0];
        }

        @Override
        protected void onPostExecute(Object result) {
            target.onResult(result);
        }
    }
}
