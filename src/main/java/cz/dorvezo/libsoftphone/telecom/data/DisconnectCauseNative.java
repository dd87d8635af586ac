/*
 * Lists call end reasons with the names and order that native code relies on, each paired with the
 * matching Android telecom DisconnectCause int constant.
 */
package cz.dorvezo.libsoftphone.telecom.data;

import android.telecom.DisconnectCause;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import cz.dorvezo.ali.JNI;

/**
 * The names and order of this enum are used by native code, so they have to stay consistent.
 */
@Keep
@JNI
public enum DisconnectCauseNative {
    Unknown(DisconnectCause.UNKNOWN),
    Error(DisconnectCause.ERROR),
    Local(DisconnectCause.LOCAL),
    Remote(DisconnectCause.REMOTE),
    Canceled(DisconnectCause.CANCELED),
    Missed(DisconnectCause.MISSED),
    Rejected(DisconnectCause.REJECTED),
    Busy(DisconnectCause.BUSY),
    Restricted(DisconnectCause.RESTRICTED),
    Other(DisconnectCause.OTHER),
    ConnectionManagerNotSupported(DisconnectCause.CONNECTION_MANAGER_NOT_SUPPORTED),
    AnsweredElseWhere(DisconnectCause.ANSWERED_ELSEWHERE),
    CallPulled(DisconnectCause.CALL_PULLED);

    /**
     * Holds one of DisconnectCause's int constants, which toCause passes unchanged to the
     * DisconnectCause constructor.
     */
    public final int code;

    DisconnectCauseNative(int code) {
        this.code = code;
    }

    @NonNull
    public DisconnectCause toCause() {
        // Each call builds a new DisconnectCause that carries only the code, with no label or
        // reason text.
        return new DisconnectCause(code);
    }
}
