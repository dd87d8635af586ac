/*
 * Maps incoming content URIs under one provider authority to the database table each one
 * addresses. Each constant stores its full URI and its table name. getAllerenDataUri resolves a
 * Uri by prefix, so a constant also matches any URI string that begins with its own.
 */
package com.alleren.base.providers;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;

public enum AllerenDataUri {
    PURCHASES("/purchaserequests", "PURCHASE_TABLE"),
    NOTIFICATION_STATS("/notificationstats", "NOTIFICATION_STAT_TABLE"),
    CLAIMED_REWARDS("/claimedRewards", "CLAIMED_REWARDS_TABLE"),
    EVENTS("/events", "EVENT_TABLE");
    
    private final String uri;
    private final String tableName;
    private static final String BASE_CONTENT_PROVIDER_URI = "content://com.alleren.release.DataProvider";

    private static final String TAG = AllerenDataUri.class.getName();

    AllerenDataUri(String uri, String tableName) {
        // The stored URI is the full content URI, the provider base plus the path, and is what
        // getAllerenDataUri compares prefixes against.
        this.uri = BASE_CONTENT_PROVIDER_URI + uri;
        this.tableName = tableName;
    }

    /**
     * Returns null for a null or empty Uri, and for one that matches no constant, logging an error
     * in that case; callers must handle null.
     */
    @Nullable
    public static AllerenDataUri getAllerenDataUri(Uri url) {
        if (url == null || TextUtils.isEmpty(url.toString())) {
            return null;
        }
        String urlString = url.toString();
        // Constants are tried in this fixed order; for example, ".../purchaserequests/7" starts
        // with the PURCHASES URI and resolves to PURCHASES.
        if (urlString.startsWith(PURCHASES.getUri())) {
            return PURCHASES;
        } else if (urlString.startsWith(NOTIFICATION_STATS.getUri())) {
            return NOTIFICATION_STATS;
        } else if (urlString.startsWith(CLAIMED_REWARDS.getUri())) {
            return CLAIMED_REWARDS;
        } else if (urlString.startsWith(EVENTS.getUri())) {
            return EVENTS;
        } else {
            Log.e(TAG, "NO ENUM MATCH FOR URI: " + url.toString());
            return null;
        }
    }

    public String getUri() {
        return uri;
    }

    public String getTableName() {
        return tableName;
    }
}
