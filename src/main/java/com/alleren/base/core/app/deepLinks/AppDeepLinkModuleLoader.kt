/*
 * Builds DeepLinkDispatch's route table by hand. Each path pattern is paired with the name of the
 * DeepLinkHelper method that makes its intent, and every pair is registered under both prefixes.
 * The dispatcher activity gives this object to its delegate, which asks parseUri for the entry
 * that matches an incoming link.
 */
package com.alleren.base.core.app.deepLinks

import com.airbnb.deeplinkdispatch.DeepLinkEntry
import com.airbnb.deeplinkdispatch.Parser

/**
 * The route table of the {@link AppDeepLink} methods of {@link DeepLinkHelper}: every path under each
 * prefix of AppDeepLink ("alleren://", "allerenapp://"), as DeepLinkDispatch's generated loader holds it.
 */
object AppDeepLinkModuleLoader : Parser {

    /**
     * Each route is a path and a method name. The entry keeps the method only by name, so renaming
     * a DeepLinkHelper method without changing its string here breaks that link. Braced segments
     * such as {PhoneId} are placeholders taken from the link.
     */
    private val ROUTES = listOf(
        "/PhoneConversation/{PhoneId}/{ConversationId}" to "intentForPhoneConversation",
        "/PhoneConversationList/{PhoneId}" to "intentForPhoneConversationList",
        "/PhoneSettings/{PhoneId}" to "intentForPhoneSettings",
        "/PhoneSettings/{PhoneId}/AutoReply" to "intentForPhoneSettingsAutoReply",
        "/PhoneSettings/{PhoneId}/CallForward" to "intentForPhoneSettingsCallForward",
        "/PhoneSettings/{PhoneId}/CallManagement" to "intentForPhoneSettingsCallManagement",
        "/PhoneSettings/{PhoneId}/RalriVio" to "intentForPhoneSettingsRalriVio",
        "/PhoneSettings/{PhoneId}/VoicemailGreeting" to "intentForPhoneSettingsVoicemailGreeting",
        "/PhoneContactList/{PhoneId}" to "intentForPhoneContactList",
        "/PhoneCallList/{PhoneId}" to "intentForPhoneCallList",
        "/PhoneVoicemailList/{PhoneId}" to "intentForPhoneVoicemailList",
        "/PhoneCompose/{PhoneId}" to "intentForPhoneCompose",
        "/PhoneDialpad/{PhoneId}" to "intentForPhoneDialpad",
        "/Support" to "intentForSupport",
        "/Menu" to "intentForMenu",
        "/Settings" to "intentForSettings",
        "/Settings/ExpiryNotification" to "intentForSettingsExpiryNotification",
        "/Settings/AccountSettings" to "intentForSettingsAccount",
        "/Settings/AccountDelete" to "intentForSettingsAccountDelete",
        "/Settings/DeviceSettings" to "intentForSettingsDevice",
        "/Settings/NotificationSettings" to "intentForSettingsNotification",
        "/Settings/IntegrationDropbox" to "intentForSettingsIntegrationsDropbox",
        "/Settings/IntegrationSlack" to "intentForSettingsIntegrationsSlack",
        "/Settings/BlockedNumbersList" to "intentForSettingsBlockedNumbers",
        "/Settings/IntegrationList" to "intentForSettingsIntegrationsList",
        "/RateApp" to "intentForRateApp",
        "/FreeNumberSearch" to "intentForFreeNumberSearch",
        "/BuyPhone" to "intentForBuyPhone",
        "/ExtendPhone/{PhoneId}" to "intentForExtendPhone",
        "/ClaimSubscriptionLine/{SubscriptionId}" to "intentForAddSubscriptionLine",
        "/RestorePhone/{PhoneId}" to "intentForRestorePhone",
        "/resetPassword/{token}" to "intentForResetPassword",
        "/Diagnostics" to "intentForDiagnostics",
        "/BuyCredits" to "intentForBuyCredits",
        "/Support/{TicketId}" to "intentForSettingsSupportTicket"
    )

    @JvmField
    val REGISTRY: List<DeepLinkEntry> = listOf("alleren://", "allerenapp://").flatMap { prefix ->
        ROUTES.map { (path, method) ->
            DeepLinkEntry(prefix + path, DeepLinkEntry.Type.METHOD, DeepLinkHelper::class.java, method)
        }
    }

    /**
     * Returns the first entry in list order whose pattern matches, or null when no route matches.
     */
    override fun parseUri(uri: String): DeepLinkEntry? = REGISTRY.firstOrNull { it.matches(uri) }
}
