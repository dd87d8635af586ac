/*
 * Gives typed access to seven views of the pi2_old_selfie_overlay layout, which is inflated
 * straight into a parent the caller must supply. inflate adds the layout's views to that parent
 * and then binds against the parent itself, so the parent becomes the root. bind finds each child
 * by id in a fixed order and throws a NullPointerException naming the first id it cannot find.
 */
package selfie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalrador.sdk2.inquiry.selfie.view.Pi2CircleMaskView;
import com.jalrador.sdk2.inquiry.selfie.view.Pi2ProgressArcView;
import com.jalrador.sdk2.inquiry.shared.ui.ThemeableLottieAnimationView;

import app.selfie.Id;
import app.selfie.Layout;

public final class OldSelfieOverlayBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final View blindsView;

  @NonNull
  public final Pi2CircleMaskView circleMask;

  @NonNull
  public final ThemeableLottieAnimationView hintAnimation;

  @NonNull
  public final ImageView hintImage;

  @NonNull
  public final View hintOverlayView;

  @NonNull
  public final View imageOverlayView;

  @NonNull
  public final Pi2ProgressArcView progressArc;

  private OldSelfieOverlayBinding(@NonNull View rootView, @NonNull View blindsView,
      @NonNull Pi2CircleMaskView circleMask, @NonNull ThemeableLottieAnimationView hintAnimation,
      @NonNull ImageView hintImage, @NonNull View hintOverlayView, @NonNull View imageOverlayView,
      @NonNull Pi2ProgressArcView progressArc) {
    this.rootView = rootView;
    this.blindsView = blindsView;
    this.circleMask = circleMask;
    this.hintAnimation = hintAnimation;
    this.hintImage = hintImage;
    this.hintOverlayView = hintOverlayView;
    this.imageOverlayView = imageOverlayView;
    this.progressArc = progressArc;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Unlike the other bindings here, there is no attach flag and parent cannot be null, because the
   * layout's content always goes into parent.
   */
  @NonNull
  public static OldSelfieOverlayBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // An explicit check on an argument marked NonNull; a null parent fails with the message parent
    // before any inflation happens.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches to a non-null parent, so the inflated views become
    // children of parent right away.
    inflater.inflate(Layout.pi2_old_selfie_overlay, parent);
    // Binding parent rather than the inflated result means getRoot returns the caller's own view,
    // and the lookups search all of parent's children.
    return bind(parent);
  }

  @NonNull
  public static OldSelfieOverlayBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // Breaking out of this block is the failure path; success returns from inside it.
    missingId: {
      // Order decides which id is reported: if hint_image and progress_arc are both missing, the
      // message names hint_image.
      id = Id.blinds_view;
      View blindsView = ViewBindings.findChildViewById(rootView, id);
      if (blindsView == null) {
        break missingId;
      }

      id = Id.circle_mask;
      Pi2CircleMaskView circleMask = ViewBindings.findChildViewById(rootView, id);
      if (circleMask == null) {
        break missingId;
      }

      id = Id.hint_animation;
      ThemeableLottieAnimationView hintAnimation = ViewBindings.findChildViewById(rootView, id);
      if (hintAnimation == null) {
        break missingId;
      }

      id = Id.hint_image;
      ImageView hintImage = ViewBindings.findChildViewById(rootView, id);
      if (hintImage == null) {
        break missingId;
      }

      id = Id.hint_overlay_view;
      View hintOverlayView = ViewBindings.findChildViewById(rootView, id);
      if (hintOverlayView == null) {
        break missingId;
      }

      id = Id.image_overlay_view;
      View imageOverlayView = ViewBindings.findChildViewById(rootView, id);
      if (imageOverlayView == null) {
        break missingId;
      }

      id = Id.progress_arc;
      Pi2ProgressArcView progressArc = ViewBindings.findChildViewById(rootView, id);
      if (progressArc == null) {
        break missingId;
      }

      // rootView is passed on as given, so this step has no cast that could fail.
      return new OldSelfieOverlayBinding(rootView, blindsView, circleMask, hintAnimation, hintImage,
          hintOverlayView, imageOverlayView, progressArc);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
