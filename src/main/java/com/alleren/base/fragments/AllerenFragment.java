/*
 * Base for the app's fragments: it keeps the status bar color in step with fragment transitions
 * and manages a progress overlay and a finish dialog. onCreateAnimator colors the status bar with
 * getCurrentStatusBarColor. With no animation resource it sets the color at once. During an
 * entering ValueAnimator it blends toward that color frame by frame, and it passes animator
 * callbacks on to MainActivity. The overlay methods act only after setProgressView has supplied a
 * ProgressView, and they block touches on the whole window while the overlay is up. Subclasses
 * supply getScreenName, which onResume reports to EventTracker.
 */
package com.alleren.base.fragments;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.alleren.base.AllerenPhone;
import com.alleren.base.R;
import com.alleren.base.activities.MainActivity;
import com.alleren.base.components.landingPage.ProgressView;
import com.alleren.base.helpers.EventTracker;
import com.alleren.base.helpers.LoggingHelper;
import com.alleren.base.helpers.util.ViewUtil;
import com.alleren.base.interfaces.CustomStatusBarColor;

import static android.view.View.VISIBLE;
import static android.view.WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;

public abstract class AllerenFragment extends Fragment implements CustomStatusBarColor {

    private static final String TAG = AllerenFragment.class.getName();
    /**
     * One evaluator serves every frame of the status-bar blend; it takes all its inputs as
     * arguments.
     */
    private ArgbEvaluator argbEvaluator = new ArgbEvaluator();

    private ProgressView progressView;
    /**
     * Only the most recent finish dialog is kept, so onPause can dismiss it.
     */
    private AlertDialog dialog;

    /**
     * Sets the four animation resources unless battery saver is on, in which case the transaction
     * is left unchanged; the result tells the caller which happened.
     */
    public static boolean setCustomAnimation(FragmentTransaction transaction, int enter, int exit, int popEnter, int popExit) {
        if (ViewUtil.isBatterySaverOn()) return false;

        transaction.setCustomAnimations(enter, exit, popEnter, popExit);
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        EventTracker.trackScreenView(getScreenName());
        LoggingHelper.leaveBreadcrumb(getClass().getSimpleName() + " onResume");
    }

    @Override
    public void onPause() {
        super.onPause();

        // The overlay sets FLAG_NOT_TOUCHABLE on the activity's window, so hiding it here keeps a
        // paused fragment from leaving the window unable to take touches.
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
        if (progressView != null && progressView.getVisibility() == VISIBLE) hideOverlay();

        LoggingHelper.leaveBreadcrumb(getClass().getSimpleName() + " onPause");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public void hideKeyboard() {
        if (getActivity() == null) return;
        // The window token comes from the focused view, so nothing happens when the fragment is
        // detached or nothing has focus; errors from the input service are logged, not thrown.
        View view = getActivity().getCurrentFocus();
        if (view != null) {
            InputMethodManager mgr = null;
            try {
                mgr = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                mgr.hideSoftInputFromWindow(view.getWindowToken(), 0);
            } catch (Exception e) {
                LoggingHelper.logException(e);
            }
        }
    }

    public void showKeyboard(View view) {
        if (getActivity() == null) return;

        if (view != null) {
            // Focus comes first so the input method has a target; SHOW_IMPLICIT asks for the
            // keyboard rather than forcing it.
            view.requestFocus();
            try {
                InputMethodManager mgr = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                mgr.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
            } catch (Exception e) {
                LoggingHelper.logException(e);
            }
        }
    }

    /**
     * Sets the status bar animation dynamically. This animation is determined by the layout
     * that is pushed. The status bar color changes based on call state.
     *
     * @param transit  see Fragment.onCreateAnimator
     * @param enter    see Fragment.onCreateAnimator
     * @param nextAnim see Fragment.onCreateAnimator
     * @return see Fragment.onCreateAnimator
     */
    @Override
    public Animator onCreateAnimator(int transit, boolean enter, final int nextAnim) {
        Animator fragmentAnimation = null;

        // nextAnim is 0 when the transaction set no animation resource; no animator callback will
        // run then, so the status bar is recolored right away.
        if (nextAnim == 0) {
            fragmentAnimation = super.onCreateAnimator(transit, enter, nextAnim);

            /*Doing null animations because the status bar has to update sometime*/
            Window window = getActivity().getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getCurrentStatusBarColor());

            return fragmentAnimation;
        } else {
            // The loaded animator may be an AnimatorSet, which skips the color blend below but
            // still gets the listener.
            fragmentAnimation = AnimatorInflater.loadAnimator(getActivity(), nextAnim);
        }

        // Only the entering fragment drives the status bar, so an exiting fragment's animator is
        // returned untouched.
        if (fragmentAnimation != null && enter) {
            if (fragmentAnimation instanceof ValueAnimator) {
                Window window = getActivity().getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                // Start and target colors are captured once, when the animator is created; a
                // change in connection state during the transition is picked up only by the
                // recolor in onAnimationEnd.
                final int statusBarColor = window.getStatusBarColor();
                final int statusBarToColor = getCurrentStatusBarColor();

                if (statusBarColor != statusBarToColor) {
                    ((ValueAnimator) fragmentAnimation).addUpdateListener(
                            new ValueAnimator.AnimatorUpdateListener() {
                                @Override
                                public void onAnimationUpdate(ValueAnimator animation) {
                                    // The evaluator blends start and target by the animated
                                    // fraction: fraction 0 gives the old color and 1 the target.
                                    // The activity is checked on every frame because the fragment
                                    // can detach mid-animation.
                                    int newColor = (Integer) argbEvaluator.evaluate(animation.getAnimatedFraction(), statusBarColor, statusBarToColor);
                                    if (getActivity() != null && getActivity().getWindow() != null) {
                                        getActivity().getWindow().setStatusBarColor(newColor);
                                    }
                                }
                            }
                    );
                }
            }
            // The listener goes on any entering animator, not only ValueAnimators, so MainActivity
            // hears start, end, cancel and repeat for each entering transition that has an
            // animation resource.
            fragmentAnimation.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator a) {
                    if (getActivity() instanceof MainActivity) {
                        ((MainActivity) getActivity()).onAnimationStart(a);
                    }
                }

                @Override
                public void onAnimationEnd(Animator a) {
                    // If the fragment's view is already gone when the animation ends, the final
                    // recolor is skipped and MainActivity is not told of the end either.
                    if (getView() != null && getActivity() != null) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            Window window = getActivity().getWindow();
                            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                            window.setStatusBarColor(getCurrentStatusBarColor());
                        }

                        if (getActivity() instanceof MainActivity) {
                            ((MainActivity) getActivity()).onAnimationEnd(a);
                        }
                    }
                }

                @Override
                public void onAnimationCancel(Animator a) {
                    if (getActivity() instanceof MainActivity) {
                        ((MainActivity) getActivity()).onAnimationCancel(a);
                    }
                }

                @Override
                public void onAnimationRepeat(Animator a) {
                    if (getActivity() instanceof MainActivity) {
                        ((MainActivity) getActivity()).onAnimationRepeat(a);
                    }
                }
            });
        }
        return fragmentAnimation;
    }
    @Override
    public int getCurrentStatusBarColor() {
        // Read when each transition's animator is created and again when it ends. It gives the
        // callBannerGreen color while AllerenPhone reports a connection, and the default color
        // otherwise.
        if (AllerenPhone.getInstance().hasConnection()) {
            return getResources().getColor(R.color.callBannerGreen);
        } else {
            return getDefaultStatusBarColor();
        }
    }

    @Override
    public int getDefaultStatusBarColor() {
        return getResources().getColor(R.color.main_status_bar_color);
    }

    /**
     * Must be called before the overlay methods, which return without doing anything while no view
     * is set.
     */
    public void setProgressView(ProgressView progressBar) {
        this.progressView = progressBar;
    }

    public void hideOverlay() {
        if(progressView == null) return;
        progressView.hideOverlay();
        // Undoes the touch block set by showOverlay or setOverlayInfo; it uses the activity's
        // window directly, so it needs an attached fragment.
        getActivity().getWindow().clearFlags(FLAG_NOT_TOUCHABLE);
    }

    protected void showOverlay() {
        if(progressView == null) return;
        progressView.showOverlay();
        // With FLAG_NOT_TOUCHABLE set, the window drops every touch until hideOverlay or
        // makeTouchable clears it.
        getActivity().getWindow().setFlags(FLAG_NOT_TOUCHABLE,
                FLAG_NOT_TOUCHABLE);
    }

    protected void setOverlayInfo(@Nullable String title, @Nullable String message) {
        if(progressView == null) return;
        progressView.setOverlayInfo(title, message);
        // Setting the overlay text blocks touches just as showOverlay does.
        getActivity().getWindow().setFlags(FLAG_NOT_TOUCHABLE,
                FLAG_NOT_TOUCHABLE);
    }

    protected void showFinishDialog(@NonNull String title, @NonNull String message) {
        hideOverlay();
        // Shows the dialog with no click or cancel listener.
        showFinishDialog(title, message, null, null);
    }

    protected void showFinishDialog(@NonNull String title, @NonNull String message, DialogInterface.OnClickListener onClickListener, DialogInterface.OnCancelListener onCancelListener) {
        hideOverlay();
        // The negative button is labelled with R.string.ok; the dialog is stored so onPause can
        // dismiss it.
        dialog = new AlertDialog
                .Builder(getContext())
                .setTitle(title)
                .setMessage(message)
                .setNegativeButton(R.string.ok, onClickListener)
                .setOnCancelListener(onCancelListener)
                .show();
    }

    protected void makeNotTouchable() {
        // Needs an attached activity, unlike makeTouchable.
        getActivity().getWindow().setFlags(FLAG_NOT_TOUCHABLE,
                FLAG_NOT_TOUCHABLE);
    }

    protected void makeTouchable() {
        // Skipped when detached, so it can run from callbacks that arrive after the fragment
        // leaves its activity.
        if (getActivity() != null) {
            getActivity().getWindow().clearFlags(FLAG_NOT_TOUCHABLE);
        }
    }

    /**
     * The name onResume reports as a screen view each time the fragment resumes.
     */
    public abstract String getScreenName();

    public boolean shouldHideKeyboardOnLoad() {
        // Subclasses can return false to keep the keyboard when they load.
        return true;
    }
}
