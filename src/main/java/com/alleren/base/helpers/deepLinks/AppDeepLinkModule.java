package com.alleren.base.helpers.deepLinks;

/**
 * Left empty: DeepLinkDispatch generates the loader for this module from the annotated methods.
 */
public class AppDeepLinkModule {}
