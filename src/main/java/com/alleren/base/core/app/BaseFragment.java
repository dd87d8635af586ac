/*
 * A deprecated base class for fragments that coordinates the status bar color, the keyboard, a
 * progress overlay, a finish dialog and screen analytics. Fragment transitions drive the status
 * bar: onCreateAnimator either sets the final color at once, when there is no animation resource,
 * or blends from the current color to the target over an entering ValueAnimator, then calls the
 * onFragmentTransitionEnd hook. The overlay methods work only after setProgressView, and they pair
 * a visible ProgressView with FLAG_NOT_TOUCHABLE on the activity window. onCreate must run before
 * isRecreatedForConfigChange, which onResume uses to avoid logging the screen again after a
 * configuration change.
 */
package com.alleren.base.core.app;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.AnimRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.navigation.fragment.NavHostFragment;

import app.analytics4.AnalyticsLogger;
import app.analytics4.ErrorLogger;
import app.attachments.StatusBarColorProvider;

import com.alleren.base.core.AllerenApp;
import com.alleren.base.core.util.TransitionAnimators;
import com.alleren.base.core.util.ViewUtils;
import com.alleren.base.home.MainActivity;
import com.alleren.base.widgets.ProgressView;
import com.alleren.release.R;

@Deprecated
public abstract class BaseFragment
      extends Fragment
      implements StatusBarColorProvider {

   private static final String TAG = "com.alleren.base.core.app.s";

   /**
    * Holds the most recent dialog from showFinishDialog so that onPause can dismiss it; a new call
    * replaces the reference, so only the newest dialog is dismissed.
    */
   private AlertDialog                          dialog;
   private ProgressView                         mProgressView;
   /**
    * Set in onCreate and null before it.
    */
   private ConfigChangeRecreationDetector       configChangeRecreation;
   /**
    * One evaluator is reused by every status bar color animation this fragment starts.
    */
   private ArgbEvaluator                        argbEvaluator = new ArgbEvaluator();

   public static void setCustomAnimation(FragmentTransaction fragmentTransaction, @androidx.annotation.AnimRes int enter, @androidx.annotation.AnimRes int exit, @androidx.annotation.AnimRes int popEnter, @androidx.annotation.AnimRes int popExit) {
      // When animations are disabled, the transaction keeps no custom animations, so
      // onCreateAnimator receives 0 and takes its immediate path.
      if (ViewUtils.areAnimationsDisabled()) {
         return;
      }

      fragmentTransaction.setCustomAnimations(enter, exit, popEnter, popExit);
   }

   public static void setCustomAnimation(FragmentTransaction fragmentTransaction, @androidx.annotation.NonNull TransitionAnimators animations) {
      setCustomAnimation(fragmentTransaction, animations.enter(), animations.exit(), animations.popEnter(), animations.popExit());
   }

   @Override
   public int getCurrentStatusBarColor() {
      // While AllerenApp reports that the status bar should be highlighted, the success color
      // replaces the default, which subclasses may override.
      return AllerenApp.Companion.shouldHighlightStatusBar() ? getResources().getColor(R.color.state_success)
                                                            : getDefaultStatusBarColor();
   }

   @Override
   public int getDefaultStatusBarColor() {
      return getResources().getColor(R.color.dark_background);
   }

   /**
    * Human-readable screen name for analytics events.
    */
   public abstract String getScreenName();

   public void hideKeyboard() {
      // Does nothing when the fragment is detached or no view in the activity has focus.
      if (getActivity() != null) {
         View focus = getActivity().getCurrentFocus();

         if (focus != null) {
            hideKeyboard(focus);
         }
      }
   }

   public void hideKeyboard(@NonNull View view) {
      // Failures, including a NullPointerException when the fragment is already detached, are
      // logged and not thrown.
      try {
         InputMethodManager im = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
         im.hideSoftInputFromWindow(view.getWindowToken(), 0);
      }
      catch (Exception e) {
         ErrorLogger.logException(e);
      }
   }

   public void hideOverlay() {
      // Clearing FLAG_NOT_TOUCHABLE undoes what showOverlay and setOverlayInfo set, which gives
      // touches back to the window.
      if (mProgressView == null) {
         return;
      }

      mProgressView.hide();

      getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
   }

   protected boolean isNavHostAvailable() {
      try {
         // findNavController throws when no NavController is found, and that exception is used
         // here as the "not available" answer.
         NavHostFragment.findNavController(this);
         return true;
      }
      catch (Exception e) {
         return false;
      }
   }

   protected final boolean isRecreatedForConfigChange() {
      return configChangeRecreation.isRecreated();
   }

   protected void makeNotTouchable() {
      if (getActivity() != null) {
         // The flag blocks touches for the whole activity window, not only this fragment, until
         // makeTouchable or hideOverlay clears it.
         getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
      }
   }

   protected void makeTouchable() {
      if (getActivity() != null) {
         getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
      }
   }

   protected final void navigateWithDefaultTransition(@NonNull Fragment destination) {
      FragmentTransaction transaction = requireFragmentManager().beginTransaction();

      BaseFragment.setCustomAnimation(transaction,
                                      R.animator.slide_in_right,
                                      R.animator.slide_out_left,
                                      R.animator.slide_in_left,
                                      R.animator.slide_out_right);

      // Adding to the back stack means a back press reverses the replace with the slide_in_left
      // and slide_out_right pop animations; requireFragmentManager throws if the fragment is not
      // attached.
      transaction.replace(R.id.container, destination).addToBackStack(null).commit();
   }

   @Override
   public void onCreate(@Nullable Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      configChangeRecreation = ConfigChangeRecreationDetector.forFragment(this);
   }

   @Override
   @Nullable
   public Animator onCreateAnimator(int transit, boolean enter, @AnimRes int nextAnim) {
      // 0 means no animation resource, so the final color is applied and the end hook fires right
      // away, while the animator is being created.
      if (nextAnim == 0) {
         Animator animator = super.onCreateAnimator(transit, enter, nextAnim);

         Window window = getActivity().getWindow();
         window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

         window.setStatusBarColor(getCurrentStatusBarColor());

         // let subclass know
         onFragmentTransitionEnd();

         return animator;
      }

      Animator animator = AnimatorInflater.loadAnimator(getActivity(), nextAnim);

      // Only entering fragments get color blending and listeners; an exiting fragment's animator
      // is returned unchanged.
      if (animator != null && enter) {
         // An AnimatorSet is not a ValueAnimator, so set-based transitions do not blend the color
         // and only set it when they end.
         if (animator instanceof ValueAnimator) {
            // animate statusBarColor
            Window  window     = getActivity().getWindow();

            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

            int  startColor = window.getStatusBarColor();
            int  endColor   = getCurrentStatusBarColor();

            // Equal colors skip the per-frame listener. Otherwise, for a fraction of 0.5,
            // ArgbEvaluator gives each ARGB channel halfway between the start and end values.
            if (startColor != endColor) {
               ((ValueAnimator) animator).addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                  @Override
                  public void onAnimationUpdate(ValueAnimator animation) {
                     int newColor = (Integer) argbEvaluator.evaluate(animation.getAnimatedFraction(), startColor, endColor);

                     // The fragment may detach while the animation is running, so each frame
                     // checks again before it touches the window.
                     if (getActivity() != null && getActivity().getWindow() != null) {
                        getActivity().getWindow().setStatusBarColor(newColor);
                     }
                  }
               });
            }
         }

         animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationCancel(Animator animation) {
               // delegate to activity
               if (getActivity() instanceof MainActivity) {
                  ((MainActivity) getActivity()).onAnimationCancel(animation);
               }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
               // Once the view or the activity is gone, the fragment is torn down and neither the
               // color nor the hook is applied.
               if (getView() == null || getActivity() == null) {
                  return;
               }

               Window window = getActivity().getWindow();
               window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
               // Setting the target again makes sure the final color holds whatever fraction the
               // last frame reached.
               window.setStatusBarColor(getCurrentStatusBarColor());

               // MainActivity hears about the end only for fragments that are not hosted by a
               // navigation graph.
               if (!isNavHostAvailable() && getActivity() instanceof MainActivity) {
                  ((MainActivity) getActivity()).onAnimationEnd(animation);
               }

               onFragmentTransitionEnd();
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
               if (getActivity() instanceof MainActivity) {
                  ((MainActivity) getActivity()).onAnimationRepeat(animation);
               }
            }

            @Override
            public void onAnimationStart(Animator animation) {
               if (getActivity() instanceof MainActivity) {
                  ((MainActivity) getActivity()).onAnimationStart(animation);
               }
            }
         });
      }

      return animator;
   }

   @Override
   public void onDestroy() {
      super.onDestroy();
   }

   /**
    * A hook that is empty by default; it is called from both the immediate path and the animated
    * path of onCreateAnimator.
    */
   protected void onFragmentTransitionEnd() {
   }

   @Override
   public void onPause() {
      super.onPause();

      // Dismissing here keeps a finish dialog from outliving the paused screen, and hideOverlay
      // gives touches back to the window.
      if (dialog != null && dialog.isShowing()) {
         dialog.dismiss();
      }

      if (mProgressView != null && mProgressView.getVisibility() == View.VISIBLE) {
         hideOverlay();
      }

      ErrorLogger.log(this.getClass().getSimpleName() + " onPause");
   }

   @Override
   public void onResume() {
      super.onResume();

      // The name from getScreenName is what the analytics screen event records.
      FragmentActivity activity = getActivity();

      if (activity != null) {
         // skip when the activity was recreated after a config change.
         if (!isRecreatedForConfigChange()) {
            AnalyticsLogger.logScreen(activity, getScreenName());
         }
      }

      ErrorLogger.log(this.getClass().getSimpleName() + " onResume");
   }

   protected void scheduleStartEnterTransition() {
      final View view = getView();

      // Without a view in a ViewGroup parent there is nothing to wait for, and the enter
      // transition stays postponed.
      if (view == null || !(view.getParent() instanceof ViewGroup)) {
         return;
      }

      final ViewGroup parentView = (ViewGroup) view.getParent();

      parentView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
         @Override
         public boolean onPreDraw() {
            // The listener removes itself so it runs once, and returning true lets that first
            // frame draw as the postponed transition starts.
            parentView.getViewTreeObserver().removeOnPreDrawListener(this);

            startPostponedEnterTransition();

            return true;
         }
      });
   }

   protected void setOverlayInfo(String header, String subHeader) {
      if (mProgressView == null) {
         return;
      }

      mProgressView.showText(header, subHeader);

      // Like showOverlay, but with text, and it blocks touches on the window until hideOverlay
      // runs.
      getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
   }

   public void setProgressView(ProgressView progressView) {
      // Until this is called, every overlay method returns without doing anything.
      mProgressView = progressView;
   }

   public boolean shouldHideKeyboardOnLoad() {
      return true;
   }

   protected void showFinishDialog(@NonNull String title, @NonNull String message) {
      hideOverlay();

      showFinishDialog(title, message, null, null);
   }

   protected void showFinishDialog(@NonNull String title, @NonNull String message, DialogInterface.OnClickListener dialogListener,
                                   DialogInterface.OnCancelListener cancelListener) {
      hideOverlay();

      // With null listeners, the OK button only dismisses the dialog and cancelling runs no extra
      // code.
      dialog = new AlertDialog.Builder(getContext())
            .setTitle(title)
            .setMessage(message)
            .setNegativeButton(R.string.ok, dialogListener)
            .setOnCancelListener(cancelListener)
            .show();
   }

   public void showKeyboard(View view) {
      if (getActivity() == null || view == null) {
         return;
      }

      // Focus is requested first because showSoftInput works only for the view that has focus.
      view.requestFocus();

      try {
         InputMethodManager im = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
         im.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
      }
      catch (Exception e) {
         ErrorLogger.logException(e);
      }
   }

   protected void showOverlay() {
      if (mProgressView == null) {
         return;
      }

      mProgressView.showWithoutText();

      getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
   }
}
