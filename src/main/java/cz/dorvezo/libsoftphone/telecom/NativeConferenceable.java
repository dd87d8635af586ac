/*
 * Common type for connections and conferences that native code can link: toConferenceable() yields
 * the telecom object, and setConferenceables() receives its merge peers.
 */
package cz.dorvezo.libsoftphone.telecom;

import android.annotation.TargetApi;
import android.os.Build;
import android.telecom.Conferenceable;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import cz.dorvezo.ali.JNI;

@Keep
@TargetApi(Build.VERSION_CODES.M)
public interface NativeConferenceable {
	@NonNull
	Conferenceable toConferenceable();

	@JNI
	void setConferenceables(@NonNull NativeConferenceable[] conferenceables);
}
