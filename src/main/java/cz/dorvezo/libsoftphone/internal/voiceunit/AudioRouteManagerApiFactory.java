/*
 * Chooses and builds the route manager implementation. getAppropriateApiVersion maps integration
 * mode, ConnectionService presence and SDK level to an ApiType, and createApi instantiates the
 * matching class. Callers must be ready for createApi to return null.
 */
package cz.dorvezo.libsoftphone.internal.voiceunit;

import android.annotation.SuppressLint;
import android.media.AudioManager;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cz.dorvezo.ali.Log;
import cz.dorvezo.libsoftphone.telecom.ConnectionService;

/**
 * Creates instances of {@link cz.dorvezo.libsoftphone.internal.voiceunit.AudioRouteManagerApiBase}.
 * Fragmented across Android version.
 */
public final class AudioRouteManagerApiFactory {

    @NonNull
    private static final Log LOG = VoiceUnitManager.LOG.scopedFor(AudioRouteManagerApiFactory.class);

    public enum ApiType {
        API21,
        API23,
        API31,
        CONNECTION_SERVICE
    }

    @Nullable
    @SuppressLint("NewApi")
    public static AudioRouteManagerApiBase createApi(ApiType apiType, @NonNull AudioManager audioManager, @NonNull AudioRouteManagerApiBase.ApiListener listener) {
        try {
            switch (apiType) {
                case API21:
                    return new AudioRouteManagerApi21Impl(audioManager, listener);
                case API23:
                    return new AudioRouteManagerApi23Impl(audioManager, listener);
                case API31:
                    return new AudioRouteManagerApi31Impl(audioManager, listener);
                case CONNECTION_SERVICE:
                    return new AudioRouteManagerApiConnectionServiceImpl(audioManager, listener);
            }
        } catch (Throwable e) {
            LOG.error("Could not create audio route manager API: %s", e);
        }
        return null;
    }

    public static ApiType getAppropriateApiVersion(boolean isIntegratedMode) {
        // Integrated mode yields CONNECTION_SERVICE only on Android P or newer. Below that it logs
        // and falls through. For example, integrated mode on SDK 26 returns API23.
        if (isIntegratedMode && ConnectionService.hasInstance()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                return ApiType.CONNECTION_SERVICE;
            } else {
                LOG.error("Could not set audio route manager to connection service driven mode, because API was too low!");
            }
        }
        // The checks run highest first. SDK 31 and up gives API31, 23 to 30 gives API23, and
        // anything lower gives API21.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            return ApiType.API31;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return ApiType.API23;
        }
        return ApiType.API21;
    }
}
