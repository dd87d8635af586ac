package com.google.firebase.crashlytics.internal.common

/** Stores a Firebase FID and a Firebase Installations Auth Token */
data class FirebaseInstallationId internal constructor(val fid: String?, val authToken: String?)
