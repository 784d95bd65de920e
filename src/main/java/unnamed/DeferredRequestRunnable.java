/*
 * Starts a BackgroundRequestRunner's work later: run builds a Task on that runner from its
 * request's provider and target, and executes it.
 */
package unnamed;

class DeferredRequestRunnable implements Runnable {
    final BackgroundRequestRunner runner;

    DeferredRequestRunnable(BackgroundRequestRunner runner) {
        this.runner = runner;
    }

    @Override
    public void run() {
        BackgroundRequestRunner owner = this.runner;
        // Each run builds a new Task with 0, calling provider.get() once for the constructor and
        // again for execute.
        owner.new Task(0, owner.request.provider.get(), owner.request.target).execute(owner.request.provider.get(), owner.request.target);
    }
}
