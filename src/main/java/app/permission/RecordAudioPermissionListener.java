/*
 * Callbacks for record-audio permission outcomes; each report calls exactly one.
 */
package app.permission;

public interface RecordAudioPermissionListener extends PermissionListener {
    void onRecordAudioDenied();

    void onRecordAudioGranted();
}
