/*
 * Deep link dispatcher that routes incoming links through the single module loader it is built
 * with.
 */
package com.alleren.base.activities;

import com.airbnb.deeplinkdispatch.BaseDeepLinkDelegate;
import com.alleren.base.core.app.deepLinks.AppDeepLinkModuleLoader;

import java.util.Arrays;

public final class DeepLinkDelegate extends BaseDeepLinkDelegate
{
    public DeepLinkDelegate(AppDeepLinkModuleLoader appDeepLinkModuleLoader)
    {
        super(Arrays.asList(appDeepLinkModuleLoader));
    }
}
