/*
 * Runs the log cleaner's old-log deletion and hands any Exception to the error reporter instead of
 * letting it escape run.
 */
package unnamed;

final class SafeRunnable implements Runnable {

    final LogFileCleaner task;

    SafeRunnable(LogFileCleaner task) {
        this.task = task;
    }

    @Override
    public final void run() {
        try {
            this.task.deleteOldLogs();
        } catch (Exception e) {
            ErrorReporter.report(e);
        }
    }
}
