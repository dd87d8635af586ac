/*
 * Describes a call's current audio output and the outputs it can switch to, using its own type
 * enum, and converts them to and from the SDK's AudioRoute values. Callers either pass a current
 * type and a set of available types, or start from unknown(). They then read AudioRoute values
 * back through getCurrentAudioRoute and getAvailableAudioRoutes.
 */
package cz.dorvezo.libsoftphone.telecom.data;

import androidx.annotation.NonNull;

import cz.dorvezo.libsoftphone.data.AudioRoute;

import java.util.HashSet;
import java.util.Set;

import ml.PriceFormatter;

public class ConnectionAudioInfo {
    public enum ConnectionAudioType {
        UNKNOWN, EARPIECE, BLUETOOTH, WIRED_HEADSET, SPEAKER, STREAMING;

        @NonNull
        public static ConnectionAudioType fromAudioRoute(@NonNull AudioRoute audioRoute){
            // Both Bluetooth routes collapse to BLUETOOTH, so a round trip through toAudioRoute
            // turns BluetoothA2DP into BluetoothSCO.
            switch (audioRoute){
                case Receiver:
                    return EARPIECE;
                case Speaker:
                    return SPEAKER;
                case Headset:
                    return WIRED_HEADSET;
                case Unselected:
                    return UNKNOWN;
                case BluetoothSCO:
                    return BLUETOOTH;
                case BluetoothA2DP:
                    return BLUETOOTH;
            }

            return UNKNOWN;
        }

        @NonNull
        public AudioRoute toAudioRoute(){
            // UNKNOWN and STREAMING have no case here and both fall through to Unselected.
            switch (this){
                case BLUETOOTH:
                    return AudioRoute.BluetoothSCO;
                case SPEAKER:
                    return AudioRoute.Speaker;
                case EARPIECE:
                    return AudioRoute.Receiver;
                case WIRED_HEADSET:
                    return AudioRoute.Headset;
            }
            return AudioRoute.Unselected;
        }
    }

    @NonNull
    public final ConnectionAudioType currentAudioType;
    @NonNull
    public final Set<ConnectionAudioType> availableAudioTypes;

    public ConnectionAudioInfo(@NonNull ConnectionAudioType currentAudioType, @NonNull Set<ConnectionAudioType> availableAudioTypes) {
        this.currentAudioType = currentAudioType;
        this.availableAudioTypes = availableAudioTypes;
    }

    @NonNull
    public static ConnectionAudioInfo unknown(){
        ConnectionAudioType currentAudioType = ConnectionAudioType.UNKNOWN;
        return new ConnectionAudioInfo(currentAudioType, PriceFormatter.availableTypesFor(currentAudioType));
    }

    @NonNull
    public Set<AudioRoute> getAvailableAudioRoutes(){
        Set<AudioRoute> audioRoutes = new HashSet<>();

        for (ConnectionAudioType audioType : availableAudioTypes) {
            audioRoutes.add(audioType.toAudioRoute());
        }

        return audioRoutes;
    }

    @NonNull
    public AudioRoute getCurrentAudioRoute() {
        return currentAudioType.toAudioRoute();
    }
}
