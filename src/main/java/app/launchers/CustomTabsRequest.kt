/*
 * Pairs a Custom Tabs intent with the url it should open.
 */
package app.launchers

import androidx.browser.customtabs.CustomTabsIntent

class CustomTabsRequest(val intent: CustomTabsIntent, val url: String)
