/*
 * Abstract telecom Connection that works in two directions: native code calls the abstract @JNI
 * setters to push call progress, hold support and the disconnect cause into it. The native_on
 * methods are implemented in native code and carry answer, reject, hold, unhold, disconnect and
 * show-incoming-UI events the other way. Each connection carries the CallEvent that identifies its
 * call.
 */
package cz.dorvezo.libsoftphone.telecom;

import android.annotation.TargetApi;
import android.os.Build;
import android.telecom.Connection;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import cz.dorvezo.ali.JNI;
import cz.dorvezo.libsoftphone.event.CallEvent;
import cz.dorvezo.libsoftphone.telecom.data.DisconnectCauseNative;

@Keep
@TargetApi(Build.VERSION_CODES.M)
public abstract class NativeConnection extends Connection implements NativeConferenceable  {

	/**
	 * ConnectionServiceNative matches connections to calls by this event's id.
	 */
	@NonNull
	@JNI
	public abstract CallEvent getCallEvent();

	@JNI
	protected abstract void close();

	@JNI
	protected abstract void setCallEvent(@NonNull final CallEvent callEvent);

	// Methods for ConnectionService state notifications

	@JNI
	protected abstract void setIncomingTrying();

	@JNI
	protected abstract void setIncomingRinging();

	@JNI
	protected abstract void setOutgoingTrying();

	@JNI
	protected abstract void setOutgoingRinging();

	@JNI
	protected abstract void setEstablished();

	@JNI
	protected abstract void disconnect(@NonNull final DisconnectCauseNative disconnectCause);

	@JNI
	protected abstract void setOnHold(final boolean onHold);

	@JNI
	protected abstract void setHoldSupported(final boolean supported);

	@JNI
	protected native void native_onDisconnect();

	@JNI
	protected native void native_onReject();

	@JNI
	protected native void native_onHold();

	@JNI
	protected native void native_onUnhold();

	@JNI
	protected native void native_onAnswer();

	@JNI
	protected native void native_onShowIncomingCallUi();

}
