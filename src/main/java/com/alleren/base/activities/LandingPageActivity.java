/*
 * Hosts the signed-out flow in R.id.view_container: a tutorial overlay, then landing, log in, sign
 * up, forgot password and reset password screens. Navigation goes one way: callers post an Edge
 * through LandingPageViewModel.travel, the LiveData observer calls switchScreen, and switchScreen
 * picks animations, clears credentials and replaces the fragment, using the edge's tag as the back
 * stack name that onBackPressed pops by. A reset-password deep link skips this and builds the
 * stack directly. Once the account has finished its first sync, either at onResume or through the
 * broadcast receiver, the activity opens MainActivity and finishes.
 */
package com.alleren.base.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alleren.base.Constants;
import com.alleren.base.AllerenApp;
import com.alleren.base.R;
import com.alleren.base.activities.LandingPageViewModel.Screen;
import com.alleren.base.components.landingPage.LandingFragment;
import com.alleren.base.components.landingPage.ProgressView;
import com.alleren.base.components.landingPage.TutorialView;
import com.alleren.base.components.landingPage.login.ForgotPasswordFragment;
import com.alleren.base.components.landingPage.login.ForgotPasswordSentFragment;
import com.alleren.base.components.landingPage.login.LogInFragment;
import com.alleren.base.components.landingPage.login.ResetPasswordFragment;
import com.alleren.base.components.landingPage.signup.SignUpFragment;
import com.alleren.base.fragments.AllerenFragment;
import com.alleren.base.helpers.EventTracker;
import com.alleren.base.helpers.LoggingHelper;
import com.alleren.base.helpers.accounts.AccountManager;
import com.alleren.base.helpers.deepLinks.AppDeepLink;
import com.alleren.base.interfaces.landingPage.TutorialViewPresenter;
import com.alleren.base.models.server.Account;
import com.alleren.base.receivers.InitialSyncBroadcastReceiver;

import dagger.android.AndroidInjection;
import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.HasSupportFragmentInjector;

import javax.inject.Inject;

/**
 * Registers the reset password path with the deep link dispatcher; the {token} segment arrives as
 * the "token" extra that loadFragmentFromBundle reads.
 */
@AppDeepLink("/resetPassword/{token}")
public class LandingPageActivity extends AppCompatActivity implements HasSupportFragmentInjector {
    private static final String TAG = "LandingPageActivity";
    public static final String START_FROM_LOGIN = "startFromLogin";
    /**
     * Static, so it is shared by every instance of this activity; it guards
     * onSuccessfulLoginFinish against a second run while a hand-off is in progress.
     */
    private static boolean loginStarted;

    @Inject
    DispatchingAndroidInjector<Fragment> fragmentInjector;
    @Inject
    protected AccountManager accountManager;
    @Inject
    protected SharedPreferences settings;


    @BindView(R.id.tutorialView)
    TutorialView tutorialView;
    @BindView(R.id.progress_view)
    ProgressView progressView;
    private InitialSyncBroadcastReceiver initialSyncBroadcastReceiver;
    private LandingPageViewModel landingPageViewModel;

    /**
     * Dismissing the tutorial only hides the overlay; the landing fragment underneath is already
     * in place.
     */
    private TutorialViewPresenter tutorialViewPresenter = new TutorialViewPresenter() {
        @Override
        public void onDonePressed() {
            tutorialView.setVisibility(View.GONE);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        AndroidInjection.inject(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.landing_page_activity);
        ButterKnife.bind(this);

        landingPageViewModel = ViewModelProviders.of(this).get(LandingPageViewModel.class);

        // register view presenter, tutorial listener
        tutorialView.setTutorialViewPresenter(tutorialViewPresenter);

        wasLaunchedFromRecents();

        Bundle bundle = getIntent().getExtras();
        boolean loadedFromDeepLink = false;
        if (bundle != null) {
            loadedFromDeepLink = loadFragmentFromBundle(bundle);
        }

        // START_FROM_LOGIN always hides the tutorial; otherwise it shows only on a fresh start
        // that did not come from a deep link, so after a rotation (non-null savedInstanceState) it
        // stays hidden.
        if (getIntent().getBooleanExtra(START_FROM_LOGIN, false)) {
            tutorialView.setVisibility(View.GONE);
        } else {
            tutorialView.setVisibility(savedInstanceState == null && !loadedFromDeepLink ? View.VISIBLE : View.GONE);
        }

        if (tutorialView.getVisibility() == View.VISIBLE) {
            updateScreenName(AllerenApp.getContext().getString(R.string.INITIAL_ONBOARDING));
        }

        // A deep link or a restored state has already built the fragment stack, so the default
        // landing fragment is only added when neither did.
        if (!loadedFromDeepLink && savedInstanceState == null) {
            landingPageViewModel.travel(new LandingPageViewModel.Edge(LandingPageViewModel.EdgeName.DEFAULT_LANDING, null));
        }

        // Observing after travel still works, because LiveData hands the latest posted edge to a
        // new observer once the activity is started.
        landingPageViewModel.getTransitionEvent().observe(this, this::switchScreen);
    }

    /**
     * Turns one edge into one fragment transaction. Edges with a case slide by default, or fade
     * when switching between login and sign up, and go onto the back stack under the edge's tag.
     */
    private void switchScreen(@NonNull LandingPageViewModel.Edge screen) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        int enterAnimation = R.animator.slide_in_right;
        int exitAnimation = R.animator.slide_out_left;
        Bundle bundle = screen.bundle;
        String tag = screen.name.getTag();
        Screen destination;
        switch (screen.name) {
            // Switching between sign up and login keeps the entered username but clears the
            // password; coming from landing clears both.
            case SIGNUP_TO_LOGIN:
                landingPageViewModel.setPassword(null);
                exitAnimation = R.animator.fade_out;
                enterAnimation = R.animator.none_slow;
                destination = Screen.LOGIN_SCREEN;
                break;
            case LANDING_TO_LOGIN:
                landingPageViewModel.clearCredentials();
                destination = Screen.LOGIN_SCREEN;
                break;
            case LOGIN_TO_SIGNUP:
                landingPageViewModel.setPassword(null);
                exitAnimation = R.animator.fade_out;
                enterAnimation = R.animator.none_slow;
                destination = Screen.SIGNUP_SCREEN;
                break;
            case LANDING_TO_SIGNUP:
                landingPageViewModel.clearCredentials();
                destination = Screen.SIGNUP_SCREEN;
                break;
            case LOGIN_TO_FORGOTPASSWORD:
                destination = Screen.FORGOT_PASSWORD;
                break;

            case FORGOTPASSWORD_TO_FORGOTPASSWORDSENT:
                destination = Screen.FORGOT_PASSWORD_SENT;
                break;

            case DEFAULT_LANDING:
                // The first fragment is added without a back stack entry, so back from landing
                // leaves the activity. After a rotation the retained edge is delivered again, and
                // the restored container already holds its fragment.
                if (fragmentManager.findFragmentById(R.id.view_container) == null) {
                    transaction.add(R.id.view_container, getFragment(Screen.LANDING_SCREEN, bundle)).commit();
                }
                return;
            // Edges such as LOGIN_TO_LANDING or FORGOTPASSWORD_TO_LOGIN reach here, log, and leave
            // the screen unchanged.
            default:
                Log.e(TAG, "You're missing an edge for navigation");
                return;
        }


        AllerenFragment.setCustomAnimation(transaction, enterAnimation, exitAnimation, R.animator.slide_in_left, R.animator.slide_out_right);
        // The edge tag names both the fragment and its back stack entry, so LANDING_TO_LOGIN
        // followed by LOGIN_TO_SIGNUP leaves two entries named LANDING.
        transaction.replace(R.id.view_container, getFragment(destination, bundle), tag).addToBackStack(tag).commit();
    }

    /**
     * Builds a new fragment for the screen and gives it the edge's bundle, which may be null.
     * RESET_PASSWORD has no case here, so it logs and returns null.
     */
    public Fragment getFragment(Screen screen, Bundle bundle) {
        Fragment fragment;
        switch (screen) {
            case LOGIN_SCREEN:
                fragment = LogInFragment.newInstance();
                break;
            case SIGNUP_SCREEN:
                fragment = SignUpFragment.newInstance();
                break;
            case FORGOT_PASSWORD:
                fragment = ForgotPasswordFragment.newInstance();
                break;
            case FORGOT_PASSWORD_SENT:
                fragment = ForgotPasswordSentFragment.newInstance();
                break;
            case LANDING_SCREEN:
                fragment = LandingFragment.newInstance();
                break;
            default:
                Log.e(TAG, "Watch out, there's a new screen");
                return null;
        }
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onBackPressed() {

        if(landingPageViewModel.isLoginOrSignupInProgress()){
            // Do not allow user to go back while the login or signup is in progress.
            return;
        }

        FragmentManager fm = getSupportFragmentManager();
        int count = fm.getBackStackEntryCount();
        // With two or more entries the top entry's name is popped inclusively, which also pops the
        // consecutive entries below it that have the same name. Example: landing, then login, then
        // sign up leaves two LANDING entries, and one back press pops both, showing the landing
        // fragment that sits under the back stack. With one entry, or an unnamed top entry, the
        // default handling pops or finishes.
        if (count > 1) {
            FragmentManager.BackStackEntry entry = fm.getBackStackEntryAt(count - 1);
            String tag = entry.getName();
            if (tag != null) {
                fm.popBackStackImmediate(tag, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                return;
            }
        }

        super.onBackPressed();
    }

    /**
     * Pops every back stack entry; an IllegalStateException, which popping after state is saved
     * can throw, is logged instead of crashing.
     */
    private void clearBackStack() {
        try {
            getSupportFragmentManager().popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        } catch (IllegalStateException ex) {
            LoggingHelper.logException(ex);
        }
    }

    private void updateScreenName(@NonNull String screenName) {
        EventTracker.trackScreenView(screenName);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // An account that has already finished its first sync leaves this flow at once; otherwise
        // a receiver waits for the sync. onPause releases the receiver, so it only listens while
        // the activity is resumed.
        Account account = accountManager.getAccount();
        if (account != null && account.isCompletedFirstSync()) {
            onSuccessfulLoginFinish();// go to main page
        } else {
            initialSyncBroadcastReceiver = new InitialSyncBroadcastReceiver(this, this::onSuccessfulLoginFinish);
        }
    }

    /**
     * Manages only different screens when they come from deep links
     */
    @MainThread
    private boolean loadFragmentFromBundle(Bundle bundle) {
        if (bundle == null) {
            return false;
        }
        // Acts only when both the XTRAS_ITEM extra and the token are present and the item is
        // RESET_PASSWORD; the result tells onCreate to skip the tutorial and the default landing
        // fragment.
        Constants.ITEMS intentItem = (Constants.ITEMS) bundle.getSerializable("XTRAS_ITEM");
        String token = bundle.getString("token");
        if (intentItem != null && token != null) {
            if (Constants.ITEMS.RESET_PASSWORD == intentItem) {
                navToResetPassword(token);
                return true;
            }
        }
        return false;
    }

    /**
     * Clears the back stack, adds the landing fragment without a back stack entry, then puts the
     * reset password fragment on top under LANDING_TAG with the token in its arguments. Both
     * commits allow state loss, so they do not throw when called from onNewIntent after state was
     * saved.
     */
    private void navToResetPassword(@NonNull String token) {
        Bundle bundle = new Bundle();
        bundle.putString("RESET_PASSWORD_TOKEN", token);
        clearBackStack();
        // we want to have landing behind the scenes to handle up / back navigation
        FragmentManager fm = getSupportFragmentManager();
        fm.beginTransaction().add(R.id.view_container, LandingFragment.newInstance()).commitAllowingStateLoss();
        ResetPasswordFragment fragment = ResetPasswordFragment.newInstance();
        fragment.setArguments(bundle);
        fm.beginTransaction().replace(R.id.container, fragment, LandingPageViewModel.LANDING_TAG).addToBackStack(LandingPageViewModel.LANDING_TAG).commitAllowingStateLoss();
    }

    @Override
    protected void onPause() {
        super.onPause();
        cleanUpReceiver();
    }

    /**
     * This will be called after the initial sync is done, regardless if it was landing page that created this.
     */
    private synchronized void onSuccessfulLoginFinish() {
        // Returns early while another hand-off is running; the flag is cleared again right after
        // startActivity, before finish.
        if (loginStarted) {
            return;
        }
        loginStarted = true;
        if (initialSyncBroadcastReceiver != null) {
            initialSyncBroadcastReceiver.cleanUp(this);
            initialSyncBroadcastReceiver = null;
        }

        // hand off intent between landing page to our blurring screen to our main activity
        Intent intent = new Intent(getBaseContext(), MainActivity.class);
        intent.putExtra("XTRAS_ITEM", Constants.ITEMS.BLURSCREEN);
        startActivity(intent);
        loginStarted = false;
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Only intents flagged as deep links are routed; the result of loadFragmentFromBundle is
        // not needed here, since the activity is already showing.
        if (intent.getBooleanExtra("is_deep_link_flag", false)) {
            loadFragmentFromBundle(intent.getExtras());
        }
    }

    private void cleanUpReceiver() {
        if (initialSyncBroadcastReceiver != null) {
            initialSyncBroadcastReceiver.cleanUp(this);
            initialSyncBroadcastReceiver = null;
        }
    }

    /**
     * Whether this activity was launched from the recents screen.
     */
    protected boolean wasLaunchedFromRecents() {
        // The masked flags equal 1048576, the flag's own value, only when
        // FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY is set.
        return (getIntent().getFlags() & Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) == 1048576;
    }

    @Override
    public AndroidInjector<Fragment> supportFragmentInjector() {
        return fragmentInjector;
    }
}
