package jobs.purchases;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;
import java.util.function.BooleanSupplier;

/** Drives the purchase flow sheets as a user would: the screen shown, waiting for it, tapping a text. */
final class Flow {
    private Flow() {
    }

    /** Runs the main looper until the condition holds, waiting up to thirty seconds for the server's answers. */
    static void await(String what, BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 600; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            Thread.sleep(50);
        }
        throw new AssertionError("timed out waiting for " + what);
    }

    /** The screen the sheet's nav host shows. */
    static Fragment screen(DialogFragment sheet) {
        for (Fragment f : sheet.getChildFragmentManager().getFragments()) {
            if (f instanceof NavHostFragment) return ((NavHostFragment) f).getChildFragmentManager().getPrimaryNavigationFragment();
        }
        return null;
    }

    /** Waits for the sheet to show a screen of this class, then returns it. */
    static <T extends Fragment> T awaitScreen(DialogFragment sheet, Class<T> type) throws InterruptedException {
        await(type.getSimpleName(), () -> type.isInstance(screen(sheet)) && screen(sheet).getView() != null);
        return type.cast(screen(sheet));
    }

    /** Waits for a view showing this text and taps it (the nearest clickable view around it). */
    static void tap(Fragment screen, String text) throws InterruptedException {
        try {
            await("\"" + text + "\"", () -> find(screen.getView(), text) != null);
        } catch (AssertionError e) {
            throw new AssertionError(e.getMessage() + " on " + screen.getClass().getSimpleName() + " showing " + texts(screen.getView()));
        }
        View v = find(screen.getView(), text);
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) v = (View) v.getParent();
        v.performClick();
    }

    /** Waits for the view with this id on the screen and taps it (the nearest clickable view around it). */
    static void tapId(Fragment screen, int id) throws InterruptedException {
        try {
            await("view " + id, () -> screen.getView() != null && screen.getView().findViewById(id) != null
                    && screen.getView().findViewById(id).isShown());
        } catch (AssertionError e) {
            throw new AssertionError(e.getMessage() + " on " + screen.getClass().getSimpleName() + " showing " + texts(screen.getView()));
        }
        View v = screen.getView().findViewById(id);
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) v = (View) v.getParent();
        v.performClick();
    }

    /** The texts a screen shows, in layout order. */
    static java.util.List<String> texts(View view) {
        java.util.List<String> out = new java.util.ArrayList<>();
        if (view == null || view.getVisibility() != View.VISIBLE) return out;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out;
    }

    /** The first view of this class in the tree. */
    static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    static View find(View view, String text) {
        if (view == null || view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) view;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = find(g.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
