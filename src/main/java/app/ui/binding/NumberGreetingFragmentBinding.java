/*
 * Binds the greeting screen layout, whose root is a SlidingFrameConstraintLayout, to sixteen typed
 * fields: the enable switch, the recording and playback controls, the progress indicators, the
 * waveform view and a nested header binding. inflate builds the view tree and passes its root to
 * bind, and bind may also be called on a root inflated elsewhere. bind resolves each id in
 * declaration order. It either returns a fully populated instance or throws naming the first id it
 * could not find, so every public field is non-null once the constructor runs.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.alleren.base.widgets.CircularProgressBar;
import com.alleren.base.widgets.customFont.CustomFontButton;
import com.alleren.base.widgets.customFont.CustomFontTextView;
import com.alleren.base.widgets.layouts.sliding.SlidingFrameConstraintLayout;
import com.alleren.release.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import space.siy.waveformview.FixedWaveFormView;

public final class NumberGreetingFragmentBinding implements ViewBinding {
  @NonNull
  private final SlidingFrameConstraintLayout rootView;

  @NonNull
  public final SwitchCompat customGreetingSwitch;

  @NonNull
  public final RelativeLayout customGreetingSwitchContainer;

  @NonNull
  public final ConstraintLayout greetingPlayerContainer;

  /**
   * The Guideline fields are constraint helpers rather than drawn widgets, yet bind still requires
   * them, so removing one from the layout makes bind throw.
   */
  @NonNull
  public final Guideline guideEnd;

  @NonNull
  public final Guideline guideStart;

  @NonNull
  public final ProgressBar loadingContainer;

  /**
   * Holds a binding for the included header rather than the raw view. It is built from the view
   * found at the navBar id.
   */
  @NonNull
  public final HeaderBarBinding navBar;

  @NonNull
  public final RelativeLayout numberGreetingRlRecording;

  @NonNull
  public final LinearLayout numberGreetingSwitchRow;

  @NonNull
  public final CustomFontTextView numberGreetingTvEnableGreeting;

  @NonNull
  public final ImageView playGreetingButton;

  @NonNull
  public final ImageView recordGreetingButton;

  @NonNull
  public final CustomFontTextView recordingDescriptionTextView;

  @NonNull
  public final CircularProgressBar recordingProgressBar;

  @NonNull
  public final CustomFontButton saveGreetingButton;

  @NonNull
  public final FixedWaveFormView waveFormView;

  private NumberGreetingFragmentBinding(@NonNull SlidingFrameConstraintLayout rootView,
      @NonNull SwitchCompat customGreetingSwitch,
      @NonNull RelativeLayout customGreetingSwitchContainer,
      @NonNull ConstraintLayout greetingPlayerContainer, @NonNull Guideline guideEnd,
      @NonNull Guideline guideStart, @NonNull ProgressBar loadingContainer,
      @NonNull HeaderBarBinding navBar, @NonNull RelativeLayout numberGreetingRlRecording,
      @NonNull LinearLayout numberGreetingSwitchRow,
      @NonNull CustomFontTextView numberGreetingTvEnableGreeting,
      @NonNull ImageView playGreetingButton, @NonNull ImageView recordGreetingButton,
      @NonNull CustomFontTextView recordingDescriptionTextView,
      @NonNull CircularProgressBar recordingProgressBar,
      @NonNull CustomFontButton saveGreetingButton, @NonNull FixedWaveFormView waveFormView) {
    // All fields are final and assigned only here, so a binding never re-points at new views.
    // Binding a fresh tree means calling bind again.
    this.rootView = rootView;
    this.customGreetingSwitch = customGreetingSwitch;
    this.customGreetingSwitchContainer = customGreetingSwitchContainer;
    this.greetingPlayerContainer = greetingPlayerContainer;
    this.guideEnd = guideEnd;
    this.guideStart = guideStart;
    this.loadingContainer = loadingContainer;
    this.navBar = navBar;
    this.numberGreetingRlRecording = numberGreetingRlRecording;
    this.numberGreetingSwitchRow = numberGreetingSwitchRow;
    this.numberGreetingTvEnableGreeting = numberGreetingTvEnableGreeting;
    this.playGreetingButton = playGreetingButton;
    this.recordGreetingButton = recordGreetingButton;
    this.recordingDescriptionTextView = recordingDescriptionTextView;
    this.recordingProgressBar = recordingProgressBar;
    this.saveGreetingButton = saveGreetingButton;
    this.waveFormView = waveFormView;
  }

  @Override
  @NonNull
  public SlidingFrameConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NumberGreetingFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching the view while still using parent to build
    // its layout params. Attachment happens next, and only when requested.
    View root = inflater.inflate(R.layout.number_greeting_fragment, parent, false);
    if (attachToParent) {
      // Callers that pass true must also pass a non-null parent, since it is used directly here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NumberGreetingFragmentBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id still in "id".
    int id;
    missingId: {
      id = R.id.custom_greeting_switch;
      // findChildViewById searches the root's descendants and returns null rather than throwing
      // when the id is absent, which is what lets each null check break out.
      SwitchCompat customGreetingSwitch = ViewBindings.findChildViewById(rootView, id);
      if (customGreetingSwitch == null) {
        break missingId;
      }

      id = R.id.custom_greeting_switch_container;
      RelativeLayout customGreetingSwitchContainer = ViewBindings.findChildViewById(rootView, id);
      if (customGreetingSwitchContainer == null) {
        break missingId;
      }

      id = R.id.greeting_player_container;
      ConstraintLayout greetingPlayerContainer = ViewBindings.findChildViewById(rootView, id);
      if (greetingPlayerContainer == null) {
        break missingId;
      }

      id = R.id.guideEnd;
      Guideline guideEnd = ViewBindings.findChildViewById(rootView, id);
      if (guideEnd == null) {
        break missingId;
      }

      id = R.id.guideStart;
      Guideline guideStart = ViewBindings.findChildViewById(rootView, id);
      if (guideStart == null) {
        break missingId;
      }

      id = R.id.loading_container;
      ProgressBar loadingContainer = ViewBindings.findChildViewById(rootView, id);
      if (loadingContainer == null) {
        break missingId;
      }

      id = R.id.navBar;
      // Looked up as a plain View because only its id matters here. Its typed children are
      // resolved by HeaderBarBinding.bind on the next line.
      View navBar = ViewBindings.findChildViewById(rootView, id);
      if (navBar == null) {
        break missingId;
      }
      // The nested bind runs before the remaining lookups, so any exception it raises propagates
      // before the later views in this list are checked.
      HeaderBarBinding binding_navBar = HeaderBarBinding.bind(navBar);

      id = R.id.numberGreeting_rlRecording;
      RelativeLayout numberGreetingRlRecording = ViewBindings.findChildViewById(rootView, id);
      if (numberGreetingRlRecording == null) {
        break missingId;
      }

      id = R.id.numberGreetingSwitchRow;
      LinearLayout numberGreetingSwitchRow = ViewBindings.findChildViewById(rootView, id);
      if (numberGreetingSwitchRow == null) {
        break missingId;
      }

      id = R.id.numberGreeting_tvEnableGreeting;
      CustomFontTextView numberGreetingTvEnableGreeting = ViewBindings.findChildViewById(rootView, id);
      if (numberGreetingTvEnableGreeting == null) {
        break missingId;
      }

      id = R.id.play_greeting_button;
      ImageView playGreetingButton = ViewBindings.findChildViewById(rootView, id);
      if (playGreetingButton == null) {
        break missingId;
      }

      id = R.id.record_greeting_button;
      ImageView recordGreetingButton = ViewBindings.findChildViewById(rootView, id);
      if (recordGreetingButton == null) {
        break missingId;
      }

      id = R.id.recording_description_text_view;
      CustomFontTextView recordingDescriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (recordingDescriptionTextView == null) {
        break missingId;
      }

      id = R.id.recording_progress_bar;
      CircularProgressBar recordingProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (recordingProgressBar == null) {
        break missingId;
      }

      id = R.id.save_greeting_button;
      CustomFontButton saveGreetingButton = ViewBindings.findChildViewById(rootView, id);
      if (saveGreetingButton == null) {
        break missingId;
      }

      id = R.id.wave_form_view;
      FixedWaveFormView waveFormView = ViewBindings.findChildViewById(rootView, id);
      if (waveFormView == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups succeeded. The cast assumes the layout's root
      // element is a SlidingFrameConstraintLayout.
      return new NumberGreetingFragmentBinding((SlidingFrameConstraintLayout) rootView,
          customGreetingSwitch, customGreetingSwitchContainer, greetingPlayerContainer, guideEnd,
          guideStart, loadingContainer, binding_navBar, numberGreetingRlRecording,
          numberGreetingSwitchRow, numberGreetingTvEnableGreeting, playGreetingButton,
          recordGreetingButton, recordingDescriptionTextView, recordingProgressBar,
          saveGreetingButton, waveFormView);
    }
    // Only a break from the labelled block gets here. getResourceName turns the numeric id into
    // its full resource name for the message, so a missing save button, for example, yields a
    // message ending in that button's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
