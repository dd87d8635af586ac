/*
 * Binds the pi2_governmentid_submitting_screen layout, rooted at a ConstraintLayout. It holds a
 * ThemeableLottieAnimationView within an animation container, a content container, title and body
 * text, and a navigation bar. inflate creates the tree and calls bind, which looks up the six
 * children by ID and throws on the first one absent. Apart from these final references the object
 * keeps no state.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalrador.sdk2.inquiry.shared.ui.Pi2NavigationBar;
import com.jalrador.sdk2.inquiry.shared.ui.ThemeableLottieAnimationView;

import app.idcapture.state.LayoutIds;
import app.idcapture.state.ViewIds;

public final class GovernmentIdSubmittingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final ConstraintLayout animationContainer;

  @NonNull
  public final TextView body;

  @NonNull
  public final ConstraintLayout contentContainer;

  @NonNull
  public final Pi2NavigationBar navigationBar;

  /**
   * Found by the pending_animation ID; bind checks only that it exists and does not start, stop or
   * configure the animation.
   */
  @NonNull
  public final ThemeableLottieAnimationView pendingAnimation;

  @NonNull
  public final TextView title;

  private GovernmentIdSubmittingBinding(@NonNull ConstraintLayout rootView,
                                        @NonNull ConstraintLayout animationContainer,
                                        @NonNull TextView body,
                                        @NonNull ConstraintLayout contentContainer,
                                        @NonNull Pi2NavigationBar navigationBar,
                                        @NonNull ThemeableLottieAnimationView pendingAnimation,
                                        @NonNull TextView title) {
    this.root = rootView;
    this.animationContainer = animationContainer;
    this.body = body;
    this.contentContainer = contentContainer;
    this.navigationBar = navigationBar;
    this.pendingAnimation = pendingAnimation;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static GovernmentIdSubmittingBinding inflate(@NonNull LayoutInflater inflater,
                                                      @Nullable ViewGroup parent,
                                                      boolean attachToParent) {
    // Passing parent with attachToRoot false yields suitable layout params while keeping the
    // ConstraintLayout root as the return value.
    View root = inflater.inflate(LayoutIds.pi2_governmentid_submitting_screen, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it unchecked.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GovernmentIdSubmittingBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: each missing view breaks out here, skipping the constructor, and control
    // falls through to the exception.
    missingId: {
      // Updating id before each search preserves the failing ID; if both body and title were
      // absent, body would be reported because it is searched first.
      id = ViewIds.animation_container;
      ConstraintLayout animationContainer = ViewBindings.findChildViewById(rootView, id);
      if (animationContainer == null) {
        break missingId;
      }

      id = ViewIds.body;
      TextView body = ViewBindings.findChildViewById(rootView, id);
      if (body == null) {
        break missingId;
      }

      id = ViewIds.content_container;
      ConstraintLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = ViewIds.navigation_bar;
      Pi2NavigationBar navigationBar = ViewBindings.findChildViewById(rootView, id);
      if (navigationBar == null) {
        break missingId;
      }

      id = ViewIds.pending_animation;
      ThemeableLottieAnimationView pendingAnimation = ViewBindings.findChildViewById(rootView, id);
      if (pendingAnimation == null) {
        break missingId;
      }

      id = ViewIds.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // rootView is cast to ConstraintLayout after all six lookups succeed; a different root type
      // throws ClassCastException here.
      return new GovernmentIdSubmittingBinding((ConstraintLayout) rootView, animationContainer,
              body, contentContainer, navigationBar, pendingAnimation, title);
    }
    // The resource name makes the message readable instead of showing a bare integer ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
