/*
 * Checks that removing the account's only number removes its SIP device at the server. After
 * sign-up and registration the server must list exactly one SIP device for the email. The test
 * then opens number settings for that number, taps delete and confirms the dialog, and waits until
 * the server lists none.
 */
package jobs.calls

import android.content.DialogInterface
import android.view.View
import android.widget.Button
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import com.alleren.base.core.app.NavigationTarget
import com.alleren.base.home.MainActivity
import com.alleren.base.number.settings.NumberSettingsFragment
import com.alleren.release.R
import org.junit.Assert.assertEquals
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import server.StandInServer
import start.DeviceApp
import start.Server
import start.Wait

/** Unregister: giving up the account's last number unregisters the SIP account, its credentials deleted at the server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = DeviceApp::class)
class UnregisterTest {
    companion object {
        lateinit var server: StandInServer
        @get:ClassRule @JvmStatic val rule = Server { server = it }
    }

    @Test
    fun givingUpLastNumberDeletesSipCredentials() {
        Phone.signedInAndRegistered(server, "unregister@example.com")
        assertEquals(1, server.sipDevices("unregister@example.com").size)
        val home = Phone.home as MainActivity
        home.navigateTo(NavigationTarget.NUMBER_SETTINGS, home.numbersDBTransaction.findByNumber(Phone.number))
        // Polls until a NumberSettingsFragment whose view has been created is present, because the
        // next line looks up the delete control in that view.
        val settings = Wait.forValue<Fragment>("number settings") { home.supportFragmentManager.fragments.firstOrNull { it is NumberSettingsFragment && it.view != null } }
        settings.requireView().findViewById<View>(R.id.pfDeleteNumber).performClick()
        // The confirmation may be an AndroidX or a platform AlertDialog, so both are tried; the
        // positive button confirms the deletion.
        Wait.forValue<Button>("the confirmation") { (ShadowDialog.getLatestDialog() as? AlertDialog)?.getButton(DialogInterface.BUTTON_POSITIVE)
            ?: (ShadowDialog.getLatestDialog() as? android.app.AlertDialog)?.getButton(DialogInterface.BUTTON_POSITIVE) }.performClick()
        // Polls the server rather than the app, since the point is that the credentials are gone
        // there.
        Wait.until("the SIP credentials deleted") { server.sipDevices("unregister@example.com").isEmpty() }
    }
}
