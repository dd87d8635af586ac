/*
 * Composes AllerenTheme inside an activity built by Robolectric, reads AllerenTheme.typography
 * from within its content, and checks that the h1 style is 32 sp; the !! fails the test if the
 * content never composed.
 */
package app.theme

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.unit.sp
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AllerenThemeTest {
    @Test
    fun providesTheAppTextStyles() {
        var typography: StyleSheetTypography? = null
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get().setContent {
            AllerenTheme { typography = AllerenTheme.typography }
        }
        assertEquals(32.sp, typography!!.h1.fontSize)
    }
}
