/*
 * An interface over the help desk SDK, with one method per screen, ticket or identity action;
 * implementations decide how each is carried out. init takes a Context and is declared first. The
 * account and push methods tie the help desk to the current user, and the screen methods each need
 * a Context to open from.
 */
package helpdesk

import android.content.Context
import com.alleren.base.repository.database.entities.Account
import java.io.File
import zendesk.support.CreateRequest

/**
 * The help desk (Zendesk) as the app uses it: its screens, support tickets with diagnostics
 * attached, the signed-in user's identity and push registration.
 */
interface NotificationStore {
    fun init(context: Context)

    fun showHelpCenter(context: Context)

    fun showContactSupport(context: Context)

    fun showMessaging(context: Context)

    /**
     * tags is nullable, so a caller may pass no tags at all.
     */
    fun showNewRequest(context: Context, subject: String, tags: List<String>?)

    fun showRequestList(context: Context)

    fun showTicket(context: Context, ticketId: String)

    /** Uploads the diagnostics log and the screenshot, then opens a ticket with both attached. */
    fun submitFeedback(context: Context, screenshotFromFragment: File, issueDescription: String, listener: DiagnosticsListener)

    /**
     * Returns a CreateRequest built from plain strings for the caller to use; attachments and tags
     * are both nullable.
     */
    fun buildRequest(subject: String, description: String, attachments: List<String>?, tags: List<String>?): CreateRequest

    /**
     * Takes the whole database Account, so the implementation picks which of its fields to hand to
     * the help desk.
     */
    fun onAccountLoaded(account: Account)

    /**
     * Receives the push token as a plain string.
     */
    fun registerPushToken(fcmToken: String)

    fun unregisterPush()

    fun clearAccount()
}
