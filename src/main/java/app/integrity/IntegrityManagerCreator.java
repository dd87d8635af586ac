/*
 * Builds a Play Integrity StandardIntegrityManager for a given Android Context.
 */
package app.integrity;

import android.content.Context;

import com.google.android.play.core.integrity.StandardIntegrityManager;

public interface IntegrityManagerCreator {
    StandardIntegrityManager create(Context context);
}
