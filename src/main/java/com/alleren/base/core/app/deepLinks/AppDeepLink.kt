package com.alleren.base.core.app.deepLinks

import com.airbnb.deeplinkdispatch.DeepLinkSpec

/**
 * Marks a method of DeepLinkHelper that builds the intent for one of the app's links
 * ("alleren://..." and the older "allerenapp://..."). The paths are given where the method is annotated.
 */
@DeepLinkSpec(prefix = ["alleren://", "allerenapp://"])
@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.FUNCTION, AnnotationTarget.CLASS)
annotation class AppDeepLink(vararg val value: String)
