/*
 * Helpers the purchase tests share to drive screens as a person would. A purchase sheet is a
 * dialog whose nav host holds the current screen. screen reads that screen, and awaitScreen polls
 * until a screen of the wanted class has a view. tap and tapId then find a view by text or id and
 * click its nearest ancestor with a click listener. newYorkSummary chains these through each step
 * of buying a number, and buyUnpaid presses buy while no payment is queued.
 */
package jobs.purchases;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;
import com.alleren.base.home.MainActivity;
import com.alleren.base.purchases.countries.SelectCountryFragment;
import com.alleren.base.purchases.numbers.SelectNumberFragment;
import com.alleren.base.purchases.numbertypes.SelectNumberTypeFragment;
import com.alleren.base.purchases.packages.numbers.ChoosePackageFragment;
import com.alleren.base.purchases.packages.numbers.NumberSummaryFragment;
import com.alleren.base.purchases.region.SelectRegionFragment;
import com.alleren.release.R;
import java.io.File;
import java.io.FileOutputStream;
import org.robolectric.shadows.ShadowToast;
import start.Launch;
import start.Wait;

/** Drives the purchase flow sheets as a user would: the screen shown, waiting for it, tapping a text. */
final class Flow {
    /**
     * Not instantiable; every member is static.
     */
    private Flow() {
    }

    /** The screen the sheet's nav host shows. */
    static Fragment screen(DialogFragment sheet) {
        for (Fragment f : sheet.getChildFragmentManager().getFragments()) {
            // The first nav host among the sheet's children wins, and its primary navigation
            // fragment is the screen on show. Returns null while the sheet has no nav host.
            if (f instanceof NavHostFragment) return ((NavHostFragment) f).getChildFragmentManager().getPrimaryNavigationFragment();
        }
        return null;
    }

    /** Waits for the sheet to show a screen of this class, then returns it. */
    static <T extends Fragment> T awaitScreen(DialogFragment sheet, Class<T> type) throws InterruptedException {
        // Checks both the class and a created view, since callers search the view right after.
        // screen(sheet) is re-read on each poll because navigation replaces it.
        Wait.until(type.getSimpleName(), () -> type.isInstance(screen(sheet)) && screen(sheet).getView() != null);
        return type.cast(screen(sheet));
    }

    /** From the home screen's buy button, through the sheet as a user taps, to the summary of a New York number for 30 days. */
    static NumberSummaryFragment newYorkSummary(MainActivity home) throws InterruptedException {
        // Each step waits for the next screen before tapping, so a tap never lands on the screen
        // being left.
        home.openBuyNumber();
        Wait.until("purchase sheet", () -> home.getSupportFragmentManager().findFragmentByTag("purchaseFlow") != null);
        DialogFragment sheet = (DialogFragment) home.getSupportFragmentManager().findFragmentByTag("purchaseFlow");
        tap(awaitScreen(sheet, SelectCountryFragment.class), "United States");
        tap(awaitScreen(sheet, SelectNumberTypeFragment.class), "Local");
        tap(awaitScreen(sheet, SelectRegionFragment.class), "New York");
        // findViewById returns the first view with this id, so the first listed number is picked.
        tapId(awaitScreen(sheet, SelectNumberFragment.class), R.id.availableNumbers_tvNumber);
        tap(awaitScreen(sheet, ChoosePackageFragment.class), "30 days");
        return awaitScreen(sheet, NumberSummaryFragment.class);
    }

    /** Taps the summary's buy button once it is enabled, while the store answers unpaid, and waits for the app's answer. */
    static void buyUnpaid(NumberSummaryFragment summary) throws InterruptedException {
        Wait.until("buy button enabled", () -> summary.getView().findViewById(R.id.numberSummary_btnBuy).isEnabled());
        tapId(summary, R.id.numberSummary_btnBuy);
        // Any toast satisfies this wait, whatever its text.
        Wait.until("unpaid answer", () -> ShadowToast.getLatestToast() != null);
    }

    /** Waits for a view showing this text and taps it (the nearest clickable view around it). */
    static void tap(Fragment screen, String text) throws InterruptedException {
        try {
            Wait.until("\"" + text + "\"", () -> find(screen.getView(), text) != null);
        } catch (AssertionError e) {
            // Rethrows with the screen's class and its visible texts, so a failed wait reports
            // what was on screen.
            throw new AssertionError(e.getMessage() + " on " + screen.getClass().getSimpleName() + " showing " + Launch.texts(screen.getView()));
        }
        View v = find(screen.getView(), text);
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) v = (View) v.getParent();
        v.performClick();
    }

    /** Waits for the view with this id on the screen and taps it (the nearest clickable view around it). */
    static void tapId(Fragment screen, int id) throws InterruptedException {
        try {
            // isShown requires the view and every ancestor to be visible, so a view inside a
            // hidden container is never tapped.
            Wait.until("view " + id, () -> screen.getView() != null && screen.getView().findViewById(id) != null
                    && screen.getView().findViewById(id).isShown());
        } catch (AssertionError e) {
            throw new AssertionError(e.getMessage() + " on " + screen.getClass().getSimpleName() + " showing " + Launch.texts(screen.getView()));
        }
        View v = screen.getView().findViewById(id);
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) v = (View) v.getParent();
        v.performClick();
    }

    /** Draws the sheet's window into a PNG file. */
    static void screenshot(DialogFragment sheet, File file) throws Exception {
        View root = sheet.requireDialog().getWindow().getDecorView();
        // Width and height are at least 1 because createBitmap rejects a zero size, which a window
        // that is not yet laid out has.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // Creates the target folder first so the stream can open.
        file.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
    }

    /** The first view of this class in the tree. */
    static <T extends View> T find(View view, Class<T> type) {
        // Searches depth-first in pre-order, the given view included; visibility is not checked
        // here.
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
        // Hidden or gone views and their subtrees are skipped, and a null root, such as a screen
        // without a view yet, yields null.
        if (view == null || view.getVisibility() != View.VISIBLE) return null;
        // contentEquals compares characters, so styled text matches too; the match is exact and
        // case-sensitive.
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
