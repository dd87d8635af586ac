/*
 * Wraps a token so Gson serializes it under the key gcmToken.
 */
package com.alleren.base.core.platform.notifications

import com.google.gson.annotations.SerializedName

class GcmTokenBody(@SerializedName("gcmToken") private var token: String)
