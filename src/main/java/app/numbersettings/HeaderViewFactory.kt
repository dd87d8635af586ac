/*
 * Maps each HeaderType to the NumberSettingsHeaderView subclass that shows it. The when has no
 * else branch, so adding a HeaderType value fails compilation until a view is chosen here. The
 * returned view is empty until bind is called.
 */
package app.numbersettings

import android.content.Context
import app.numbersettings.HeaderType.PAY_AS_YOU_GO
import app.numbersettings.HeaderType.PREPAID
import app.numbersettings.HeaderType.UNLIMITED_PREPAID
import app.numbersettings.HeaderType.UNLIMITED_SUBSCRIPTION

abstract class HeaderViewFactory {
    companion object {
        /**
         * Lets Java callers write HeaderViewFactory.create without going through Companion.
         */
        @JvmStatic
        fun create(context: Context, headerType: HeaderType): NumberSettingsHeaderView {
            return when (headerType) {
                PREPAID -> PrepaidHeaderView(context)
                PAY_AS_YOU_GO -> PayAsYouGoHeaderView(context)
                UNLIMITED_SUBSCRIPTION -> NumberHeaderView(context)
                UNLIMITED_PREPAID -> PrepaidNumberHeaderView(context)
            }
        }
    }
}
