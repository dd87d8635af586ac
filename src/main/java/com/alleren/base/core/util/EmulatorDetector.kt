/*
 * Guesses whether the app runs on an emulator by matching Build fields against strings typical of
 * emulator images; any single match returns true.
 */
package com.alleren.base.core.util

import android.os.Build

object EmulatorDetector {
    @JvmStatic
    fun isEmulator(): Boolean {
        // Because && binds tighter than ||, the BRAND clause needs both BRAND and DEVICE to
        // contain "generic".
        return (Build.FINGERPRINT.contains("generic")
                || Build.FINGERPRINT.contains("unknown")
                || Build.MODEL.startsWith("google_sdk")
                || Build.MODEL.startsWith("Emulator")
                || Build.MODEL.startsWith("Android SDK built for x86")
                || Build.MANUFACTURER.startsWith("Genymotion")
                || Build.BRAND.contains("generic") && Build.DEVICE.contains("generic")
                || Build.PRODUCT == "google_sdk"
                || Build.HARDWARE.startsWith("goldfish")
                || Build.HARDWARE.startsWith("ranchu"))
    }
}
