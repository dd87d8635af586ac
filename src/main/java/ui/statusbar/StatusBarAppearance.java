/*
 * Compose routine that reads the current view and context from two AndroidCompositionLocals
 * lookups and keeps the context only if it is an Activity. It then passes a stored lambda to
 * f1_2.g. That lambda looks for an m_2 ancestor's window, falls back to the activity's window, and
 * calls c(false) on what c1_2.a builds from the window and view. A restart callback lets the
 * function call itself again with its $changed value.
 */
package ui.statusbar;

import android.app.Activity;
import android.view.View;
import android.view.ViewParent;
import android.view.Window;

import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;
import androidx.compose.ui.window.m_2;
import androidx.core.view.c1_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import w2.c0_2;
import w2.f1_2;
import w2.k4_2;
import w2.o3_2;
import w2.r_2;

public abstract class StatusBarAppearance {
    public static final void setStatusBarDarkAppearance(r_2 $composer, final int $changed) {
        r_2 $composer2 = $composer.i(1704487522);
        // When p is false, the body is skipped and M is called instead; the restart callback below
        // is still registered.
        if ($composer2.p($changed != 0, $changed & 1)) {
            // The c0_2 calls at the start and end of the body run only while c0_2.j() is true, as
            // a matching n and m pair.
            if (c0_2.j()) {
                c0_2.n(1704487522, $changed, -1, "com.alleren.shared.styles.SetStatusBarDarkAppearance (StatusBarAppearance.android.kt:11)");
            }
            final View view = (View) $composer2.f(AndroidCompositionLocals_androidKt.h());
            Object context = $composer2.f(AndroidCompositionLocals_androidKt.d());
            // Any context that is not an Activity becomes null, which leaves the ancestor window
            // as the lambda's only source.
            final Activity activity = context instanceof Activity ? (Activity) context : null;
            // The non-short-circuit | makes both F checks run on every pass.
            boolean invalid = $composer2.F(view) | $composer2.F(activity);
            Object it = $composer2.D();
            // The lambda is rebuilt and stored through u only when a check flags a change or D
            // returns r_2.a.a(); otherwise the stored lambda is reused.
            if (invalid || it == r_2.a.a()) {
                it = (Function0<Unit>) () -> {
                    return setStatusBarDarkAppearance$lambda$2$lambda$1(view, activity);
                };
                $composer2.u(it);
            }
            f1_2.g((Function0) it, $composer2, 0);
            if (c0_2.j()) {
                c0_2.m();
            }
        } else {
            $composer2.M();
        }
        // m may return null, in which case no restart callback is registered.
        k4_2 endRestartGroup = $composer2.m();
        if (endRestartGroup != null) {
            endRestartGroup.a((Function2<r_2, Integer, Unit>) (composer, i) -> {
                return setStatusBarDarkAppearance$lambda$3($changed, composer, i);
            });
        }
    }

    private static final Unit setStatusBarDarkAppearance$lambda$2$lambda$1(View view, Activity activity) {
        Window window;
        // Walk up to a dialog window provider, if the view is hosted in a dialog
        ViewParent parent = view.getParent();
        while (true) {
            window = null;
            // The walk stops at a null parent or at the first m_2 ancestor; any other parent is
            // stepped past.
            if (parent == null) {
                break;
            } else if (parent instanceof m_2) {
                break;
            } else {
                parent = parent.getParent();
            }
        }
        m_2 windowProvider = parent instanceof m_2 ? (m_2) parent : null;
        // With no m_2 ancestor, or a null getWindow_2, the activity's window is used. With no
        // activity either, window stays null and nothing is changed.
        if (windowProvider == null || (window = windowProvider.getWindow_2()) == null) {
            window = activity != null ? activity.getWindow() : null;
        }
        if (window != null) {
            c1_2.a(window, view).c(false);
        }
        return Unit.a;
    }

    private static final Unit setStatusBarDarkAppearance$lambda$3(int $changed, r_2 $composer, int i) {
        // $changed | 1 sets the lowest bit, so 0 becomes 1 and 6 becomes 7, before o3_2.a is
        // applied and the function runs again.
        setStatusBarDarkAppearance($composer, o3_2.a($changed | 1));
        return Unit.a;
    }
}
