/*
 * Drives the account settings' change-password form on a home screen built by Robolectric and
 * reads each outcome from the latest toast. The test server's stored account shows whether the
 * password really changed. The class rule starts that server once for the class and hands it to
 * the companion's server field, so server can only be used inside the test. The test signs up
 * first, opens the account settings and waits for the form before any change is tried.
 */
package jobs.registration

import android.widget.EditText
import com.alleren.base.core.AllerenApp
import com.alleren.base.core.app.NavigationTarget
import com.alleren.base.home.MainActivity
import com.alleren.release.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import server.StandInServer
import start.DeviceApp
import start.Server
import start.SignIn
import start.Wait

/** Change password: from the account settings, a wrong current password is refused; the right one changes it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = DeviceApp::class)
class ChangePasswordTest {
    companion object {
        private lateinit var server: StandInServer
        @get:ClassRule @JvmStatic val rule = Server { server = it }
    }

    /**
     * Fills all three fields and clicks the button, then returns the first toast shown after the
     * click. The confirmation always equals the new password, so only the current password can be
     * refused. Resetting the toast shadow first keeps an earlier toast from ending the wait at
     * once.
     */
    private fun change(home: MainActivity, current: String, new: String): String? {
        ShadowToast.reset()
        home.findViewById<EditText>(R.id.myAccountCurrentPassword).setText(current)
        home.findViewById<EditText>(R.id.myAccountNewPassword).setText(new)
        home.findViewById<EditText>(R.id.myAccountConfirmPassword).setText(new)
        home.findViewById<android.view.View>(R.id.myAccountChangePassword).performClick()
        Wait.until("the answer") { ShadowToast.getTextOfLatestToast() != null }
        return ShadowToast.getTextOfLatestToast()
    }

    @Test
    fun wrongCurrentPasswordIsRefusedRightOneChangesIt() {
        // Turned off before signing up, so the new account needs no mailed code.
        server.requireEmailVerification(false)
        SignIn.signUp("eve@example.com", "secret1")
        val home = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        home.navigateTo(NavigationTarget.SETTINGS_ACCOUNT, null, null)
        Wait.until("my account") { home.findViewById<android.view.View>(R.id.myAccountChangePassword) != null }
        // The account's timestamp witnesses a change: a refused attempt must leave it equal, and a
        // successful one must move it.
        val before = server.account("eve@example.com").get("timestamp").asLong

        assertEquals(home.getString(R.string.myAccountErrorInvalidPassword), change(home, "wrong22", "better2"))
        assertEquals(before, server.account("eve@example.com").get("timestamp").asLong)

        assertEquals(home.getString(R.string.myAccountPasswordChanged), change(home, "secret1", "better2"))
        assertNotEquals(before, server.account("eve@example.com").get("timestamp").asLong)
        // Changing the password must not sign the user out.
        assertEquals(true, AllerenApp.isLoggedIn())
    }
}
