/*
 * formatDuration is a top-level Kotlin function with a ViewHolder receiver, so Java calls it
 * through DurationFormatKt with the holder as the first argument; an anonymous holder over a
 * Robolectric View is enough.
 */
package app.ui.text;

import static org.junit.Assert.assertEquals;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Recording and call lengths are shown as m:ss, whole seconds, minutes not wrapped into hours. */
@RunWith(RobolectricTestRunner.class)
public class DurationFormatTest {

    @Test
    public void durationIsMinutesAndTwoDigitSeconds() {
        RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(new View(RuntimeEnvironment.getApplication())) { };
        // Milliseconds are cut to whole seconds: 999 ms is 0:00, 125_999 ms is 125 s, so 2:05, and
        // 3_661_000 ms is 3661 s, so 61:01.
        assertEquals("0:00", DurationFormatKt.formatDuration(holder, 999L));
        assertEquals("2:05", DurationFormatKt.formatDuration(holder, 125_999L));
        assertEquals("61:01", DurationFormatKt.formatDuration(holder, 3_661_000L));
    }
}
