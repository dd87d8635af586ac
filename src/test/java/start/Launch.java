/*
 * Starts SplashRoutingActivity and follows the chain of activities it starts, building each one
 * with Robolectric until none starts another. nextStarted mixes main-looper idling with real
 * sleeps because routing waits on background threads. started, texts and screenshot serve tests
 * and the start run that inspect what was launched or shown.
 */
package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.alleren.base.landing.SplashRoutingActivity;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Starts the manifest's launcher as Android would and follows the screens it opens, for the start and the tests. */
public final class Launch {
    private Launch() {
    }

    /** The launcher activity, then each activity it starts, until one starts no other: the screen reached. */
    public static Activity launch() throws InterruptedException {
        // The splash stays on screen until it finishes, so it is created and resumed but never drawn.
        Activity activity = Robolectric.buildActivity(SplashRoutingActivity.class).create().start().resume().get();
        // Allows at most five hops; after the fifth, the last activity built is returned even if
        // it started another.
        for (int i = 0; i < 5; i++) {
            Intent next = nextStarted();
            if (next == null) {
                return activity;
            }
            // setup() creates, starts, resumes and shows the next screen, built from the started
            // intent so that it sees its extras.
            activity = Robolectric.buildActivity(activityClass(next), next).setup().get();
        }
        return activity;
    }

    /** The next activity started, waiting up to ten seconds for the work on background threads that leads to it. */
    private static Intent nextStarted() throws InterruptedException {
        // 200 rounds with a 50 ms sleep bound the wait to about ten seconds, and each round idles
        // the looper so that main-thread callbacks from background work run.
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            // getNextStartedActivity takes the intent off the application's queue, so each started
            // intent is followed only once.
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(50);
        }
        return null;
    }

    /** The started activity of this class, skipping the others started before it; null if none was. */
    public static Intent started(Class<? extends Activity> activity) {
        Intent next;
        do {
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (next != null && !activity.getName().equals(next.getComponent().getClassName()));
        return next;
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) {
        try {
            // The component's class must load on the test classpath; otherwise the
            // ClassNotFoundException is rethrown as IllegalStateException.
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The texts that the screen's text views show, in layout order. */
    public static List<String> texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    /** The texts that the text views under this view show, in layout order (none without a view). */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view != null) {
            collect(view, out);
        }
        return out;
    }

    private static void collect(View view, List<String> out) {
        // A view that is not visible hides its whole subtree, so neither it nor its children add
        // any text.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // TextView subclasses such as buttons count too, and empty texts are skipped.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** Draws the screen into a PNG file. */
    public static void screenshot(Activity activity, File file) throws Exception {
        View root = activity.getWindow().getDecorView();
        // A view that is not laid out has zero size, which createBitmap rejects, so each side is
        // at least one pixel.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The file must have a parent folder, and that folder is created when absent.
        file.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(file)) {
            // PNG is lossless, so the quality of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
    }
}
