/*
 * Presents a subscriptions summary as a card item with a claim-now title and subscription
 * background. @JvmOverloads gives Java callers a constructor without the text resource.
 */
package app.contentcards

import com.alleren.base.home.navigationmenu.AccountSubscriptionsSummary
import com.alleren.release.R

class PromoMenuItem @JvmOverloads constructor(val promo: AccountSubscriptionsSummary, private val textResId: Int = R.string.mainMenuUnclaimedLines) :
  CardItem(R.string.mainMenuClaimNow, R.drawable.subscription_background)
