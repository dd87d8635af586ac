/*
 * Called by the permission helper once its request queue runs empty.
 */
package app.permission;

public interface QueueEmptyCallback {
    void onQueueEmpty();
}
