package com.alleren.base.core.platform.notifications

import app.serialization.SerializedName

/**
 * Serialized under the key "gcmToken".
 */
class GcmTokenBody(@SerializedName("gcmToken") private var token: String)
