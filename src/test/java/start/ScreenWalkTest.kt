/*
 * Launches the app under Robolectric on a fixed 360 by 740 dp xhdpi screen, pauses the
 * choreographer, and walks the signed-out screens by tapping labelled controls. It then signs up a
 * number through the class's server, opens home, answers up to three first-start prompts by
 * tapping each prompt's last control, and walks the number's tabs, settings and the menu entries.
 * Every step goes through reached, which waits for a text, lets animations settle and asserts that
 * Touch.faults finds nothing on the window on top. Touch supplies all finding, tapping and
 * drawing.
 */
package start

import android.app.Activity
import android.os.Looper
import java.time.Duration
import jobs.number.Home
import org.junit.Assert.assertEquals
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import server.StandInServer

/**
 * The screens near the start on a phone of 360 by 740 dp, reached by the user's touches from the launcher: signed out,
 * the onboarding, its sheets and email forms; signed in, the menu, the number's tabs, a list, a dialog and the settings.
 * Every control that each shows has a size, lies on the screen and shows a word, picture or shape.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = DeviceApp::class, qualifiers = "w360dp-h740dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ScreenWalkTest {
    companion object {
        /**
         * Set by the rule's callback before the test runs; reading it earlier throws
         * UninitializedPropertyAccessException.
         */
        private lateinit var server: StandInServer
        /**
         * The getter must be static for JUnit to apply a class rule, so one server serves the
         * whole class.
         */
        @get:ClassRule @JvmStatic val rule = Server { server = it }
    }

    @Test
    fun screensNearTheStartAreUsable() {
        val start = Launch.launch()
        // Frames come as the clock moves on, so an endless progress animation cannot hold the looper.
        ShadowChoreographer.setPaused(true)
        reached(start, "Sign up")
        touch(start, "Log in", "Continue with email")
        touch(start, "Continue with email", "Back")

        val number = Home.signUpWithNumber(server, "walk@example.com")
        val home = Home.open(number).first
        // The prompts of a first start (no Play services here, the permissions to ask for) are answered as a user does.
        repeat(3) {
            settle()
            val prompt = Touch.top(home)
            if (prompt !== home.window.decorView) {
                assertEquals(emptyList<String>(), Touch.faults(prompt))
                // Taps by the last control's name, and tap picks the smallest control whose name
                // contains it, which is not always that same control.
                Touch.tap(home, Touch.controls(prompt).last().first)
            }
        }
        reached(home, number)
        touch(home, number, "No messages yet.")
        // The reminder is waited for here and tapped away on the next line, which then expects the
        // call history.
        touch(home, "Calls", "Don't remind me")
        touch(home, "Don't remind me", "Call history")
        touch(home, "Voicemail", "No voicemails yet.")
        touch(home, "Contacts", "Add contact")
        touch(home, "Settings", "Call management")
        touch(home, "Name", "Cancel")
        touch(home, "Cancel", "Call management")
        touch(home, "Sounds", "Ringtone")
        backToMenu(home)
        touch(home, number, "New message")
        // Matches the dialpad control by its id entry name, since control names include it.
        touch(home, "New message", "ivDialpad")
        backToMenu(home)
        touch(home, "Add credit", "20.00")
        backToMenu(home)
        touch(home, "Help", "Contact support")
        backToMenu(home)
        touch(home, "Settings", "My account")
        touch(home, "My account", "Log out")
    }

    private fun reached(screen: Activity, shown: String) {
        // The check draws every window before looking, so Compose content moves on between checks.
        Wait.until("\"$shown\" shown") { Touch.draw(); Touch.shows(screen, shown) }
        settle()
        assertEquals("controls out of use on the screen showing \"$shown\"", emptyList<String>(), Touch.faults(Touch.top(screen)))
    }

    /** Lets the screen's animation (a sheet rising, a screen sliding in) end. */
    private fun settle() = repeat(10) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        Touch.draw()
    }

    private fun touch(screen: Activity, control: String, next: String) {
        Touch.tap(screen, control)
        reached(screen, next)
    }

    /** Presses back until the menu is in, as the number and settings screens give way to it. */
    private fun backToMenu(screen: Activity) {
        // At most four presses, and a press only while the menu is not shown, so spare rounds do
        // nothing; if four are not enough, reached fails below.
        repeat(4) {
            if (!Touch.shows(screen, "Add credit")) {
                Touch.back(screen)
                settle()
            }
        }
        reached(screen, "Add credit")
    }
}
