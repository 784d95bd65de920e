/*
 * Single callback telling the requester that its request is over, without the outcome.
 */
package unnamed;

/**
 * What asked for permissions; told when the request has finished.
 */
interface PermissionHost {
    void onRequestFinished();
}
