/*
 * Callback interface that receives progress updates for an attachment upload.
 */
package cz.dorvezo.libsoftphone.callback;

import cz.dorvezo.libsoftphone.event.AttachmentProgressInfo;

public interface ContentUploadProgressCallback {
    void onProgressUpdate(AttachmentProgressInfo progressInfo);
}
