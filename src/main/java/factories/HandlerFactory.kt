/*
 * Supplies the default ForgotPasswordEvent, built from the given Context.
 */
package factories

import android.content.Context
import handlers.DefaultForgotPasswordEvent

object HandlerFactory {

    @JvmStatic
    fun create(context: Context): ForgotPasswordEvent = DefaultForgotPasswordEvent(context)
}
