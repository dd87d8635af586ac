/*
 * Wraps the Braze SDK for user-level setup: SDK configuration, content-card subscriptions, the
 * push token, switching the identified user, and writing custom attributes. Attribute writes go
 * through getCurrentUser with a callback. The private callback classes therefore apply their
 * values only once Braze hands back the current BrazeUser, and not during the calling method. The
 * braze field is fetched once at construction, while ignoreRateApp and changeUser look the
 * instance up again. configure reads the notification channel name and description from string
 * resources.
 */
package app.analytics4

import android.content.Context
import com.braze.Braze
import com.braze.BrazeUser
import com.braze.configuration.BrazeConfig
import com.braze.enums.NotificationSubscriptionType
import com.braze.events.ContentCardsUpdatedEvent
import com.braze.events.IEventSubscriber
import com.braze.events.IValueCallback
import com.braze.events.SimpleValueCallback
import com.braze.ui.inappmessage.BrazeInAppMessageManager
import com.alleren.base.repository.database.entities.Account
import com.alleren.release.R

open class BrazeManager(private val context: Context) {

    private val braze: Braze = Braze.getInstance(context)

    /**
     * This sets rateAppIgnore to true on whichever user is current when Braze delivers it.
     */
    fun ignoreRateApp() {
        Braze.getInstance(context).getCurrentUser(RateAppIgnoreCallback())
    }

    fun refreshContentCards() {
        braze.requestContentCardsRefresh()
    }

    fun setPushToken(token: String) {
        braze.registeredPushToken = token
    }

    /**
     * The flush comes before changeUser so that data queued for the previous user is sent before
     * the identity switches. The callback then writes the account attributes to the new user.
     */
    fun changeUser(account: Account) {
        with(Braze.getInstance(context)) {
            requestImmediateDataFlush()
            changeUser(account.id)
            getCurrentUser(AccountAttributesCallback(account))
        }
    }

    /**
     * The callback keeps a reference to this manager so that it can flush after writing the user's
     * attributes.
     */
    open fun setMarketingOptIn(enabled: Boolean) {
        braze.getCurrentUser(MarketingOptInCallback(enabled, this))
    }

    fun configure() {
        BrazeInAppMessageManager.getInstance()
            .setCustomInAppMessageManagerListener(BrazeInAppMessageManager.getInstance().inAppMessageManagerListener)

        Braze.configure(
            context, BrazeConfig.Builder()
                .setDefaultNotificationChannelName(
                    context.resources.getString(R.string.NotificationMarketingChannelName)
                )
                .setDefaultNotificationChannelDescription(
                    context.resources.getString(R.string.NotificationMarketingChannelDescription)
                )
                .build()
        )
    }

    /**
     * Refreshing straight after subscribing asks Braze for current cards at once, instead of
     * waiting for the next update.
     */
    fun subscribeToContentCards(subscriber: IEventSubscriber<ContentCardsUpdatedEvent>) {
        braze.subscribeToContentCardsUpdates(subscriber)
        refreshContentCards()
    }

    /**
     * This removes only this subscriber, and only for ContentCardsUpdatedEvent.
     */
    fun unsubscribeFromContentCards(subscriber: IEventSubscriber<ContentCardsUpdatedEvent>) {
        braze.removeSingleSubscription(subscriber, ContentCardsUpdatedEvent::class.java)
    }

    /**
     * Only onSuccess is overridden, so if Braze cannot deliver the user, the attribute is not set.
     */
    private class RateAppIgnoreCallback : SimpleValueCallback<BrazeUser>() {
        override fun onSuccess(value: BrazeUser) {
            applyToUser(value)
        }

        fun applyToUser(currentUser: BrazeUser) {
            currentUser.setCustomUserAttribute("rateAppIgnore", true)
        }
    }

    private class AccountAttributesCallback(
        private val account: Account
    ) : SimpleValueCallback<BrazeUser>() {
        override fun onSuccess(value: BrazeUser) {
            applyToUser(value)
        }

        /**
         * The email is set only when the username contains "@". createdAt is divided by 1000 to
         * turn milliseconds into seconds, so 5999 ms becomes 5 seconds.
         */
        fun applyToUser(currentUser: BrazeUser) {
            if (account.username.contains("@")) {
                currentUser.setEmail(account.username)
            }

            currentUser.setCustomUserAttributeToSecondsFromEpoch(
                "createdAt",
                account.createdAt / 1000
            )
        }
    }


    /**
     * This implements IValueCallback directly, so it must provide onError. An error leaves all
     * three settings unchanged.
     */
    private class MarketingOptInCallback(
        private val enabled: Boolean,
        private val manager: BrazeManager
    ) : IValueCallback<BrazeUser> {
        override fun onSuccess(value: BrazeUser) {
            applyToUser(value)
        }

        override fun onError() {
            //do nothing
        }

        /**
         * One enabled flag drives three settings: the marketingEnabled attribute and both the push
         * and email subscription types. true maps to OPTED_IN, and false maps to UNSUBSCRIBED.
         */
        fun applyToUser(currentUser: BrazeUser) {
            currentUser.setCustomUserAttribute("marketingEnabled", enabled)

            currentUser.setPushNotificationSubscriptionType(
                if (enabled)
                    NotificationSubscriptionType.OPTED_IN
                else
                    NotificationSubscriptionType.UNSUBSCRIBED
            )

            currentUser.setEmailNotificationSubscriptionType(
                if (enabled)
                    NotificationSubscriptionType.OPTED_IN
                else
                    NotificationSubscriptionType.UNSUBSCRIBED
            )

            // The flush asks Braze to send these changes at once. Reaching the outer class's
            // private braze field is allowed from a nested class.
            manager.braze.requestImmediateDataFlush()
        }
    }
}
