/*
 * Abstract telecom Conference that native code drives through its @JNI methods: a conference id,
 * indexed access to member connections, adding and removing connections, hold toggling and
 * closing. @Keep stops these members from being stripped or renamed, which lookups by name from
 * native code depend on.
 */
package cz.dorvezo.libsoftphone.telecom;

import android.annotation.TargetApi;
import android.os.Build;
import android.telecom.Conference;
import android.telecom.PhoneAccountHandle;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import cz.dorvezo.ali.JNI;

@Keep
@TargetApi(Build.VERSION_CODES.M)
public abstract class NativeConference extends Conference implements NativeConferenceable {

	public NativeConference(@NonNull final PhoneAccountHandle phoneAccount) {
		super(phoneAccount);
	}

	@NonNull
	@JNI
	public abstract String getConferenceId();

	@JNI
	protected abstract int getConnectionCount();

	@JNI
	protected abstract NativeConnection getConnectionAt(final int index);

	@JNI
	protected abstract void addConnection(@NonNull final NativeConnection connection);

	@JNI
	protected abstract void removeConnection(@NonNull final NativeConnection connection);

	@JNI
	protected abstract void setOnHold(final boolean onHold);

	@JNI
	protected abstract void close();
}
