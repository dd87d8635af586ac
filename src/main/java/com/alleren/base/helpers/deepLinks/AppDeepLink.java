package com.alleren.base.helpers.deepLinks;

import com.airbnb.deeplinkdispatch.DeepLinkSpec;

/**
 * Each path in value() is matched under every scheme listed here, so adding a scheme adds it for
 * all routes.
 */
@DeepLinkSpec(prefix = {
        "alleren://",
        "alleren.staging://",
        "alleren.debug://",
        "alleren.urbanairship://"
})
public @interface AppDeepLink {
    String[] value();
}
