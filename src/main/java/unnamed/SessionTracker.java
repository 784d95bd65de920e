/*
 * A single static slot for the current session, read and written without any locking.
 */
package unnamed;

/**
 * Holds the play session in progress; null when none.
 */
class SessionTracker {
    static SessionSnapshot current;

    static SessionSnapshot getCurrent() {
        return current;
    }
}
