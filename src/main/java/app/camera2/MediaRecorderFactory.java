/*
 * Builds a MediaRecorder bound to the given context.
 */
package app.camera2;

import android.content.Context;
import android.media.MediaRecorder;

public abstract class MediaRecorderFactory {

    public static MediaRecorder create(Context context) {
        return new MediaRecorder(context);
    }
}
