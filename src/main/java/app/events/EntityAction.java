/*
 * Seven update kinds: save, delete, delete-all and download-complete, plus the save, delete and
 * download failures.
 */
package app.events;

public enum EntityAction {
    SAVE,
    SAVE_FAILED,
    DELETE,
    DELETE_ALL,
    DELETE_FAILED,
    DOWNLOAD_COMPLETE,
    DOWNLOAD_FAILED
}
