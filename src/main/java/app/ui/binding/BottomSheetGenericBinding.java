/*
 * Wraps an inflated bottom_sheet_generic layout in an object that holds a typed reference to each
 * required child view. inflate builds the layout and hands its root to bind. bind looks up every
 * id in a fixed order and stops at the first one that is missing, reporting its resource name;
 * otherwise it passes all views to the private constructor. The root must be a FrameLayout, and
 * the description section is kept as its own nested DescriptionImageBinding rather than as a raw
 * view. Once built, the fields do not change.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alleren.base.widgets.LoadingSpinner;
import com.alleren.base.widgets.customFont.CustomFontTextView;
import com.alleren.release.R;

@SuppressWarnings("unused")
public final class BottomSheetGenericBinding implements ViewBinding {
  /**
   * The view returned by getRoot; it is the same object that was passed to bind, cast to
   * FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CustomFontTextView btnPrimary;

  @NonNull
  public final CustomFontTextView btnSecondary;

  @NonNull
  public final FrameLayout descriptionContainer;

  /**
   * Holds the binding made for the included description section, not the included view itself.
   */
  @NonNull
  public final DescriptionImageBinding descriptionSection;

  @NonNull
  public final CustomFontTextView disclaimer;

  @NonNull
  public final ImageView imagePersona;

  @NonNull
  public final ImageView ivGenericBottomSheetLogo;

  @NonNull
  public final View loadingBackground;

  @NonNull
  public final LoadingSpinner loadingSpinner;

  @NonNull
  public final CustomFontTextView privacyPolicy;

  @NonNull
  public final CustomFontTextView subtitle;

  @NonNull
  public final CustomFontTextView tvGenericBottomSheetTitle;

  @NonNull
  public final ConstraintLayout wrapper;

  /**
   * Only bind calls this, and only after every lookup succeeded, so each argument is non-null.
   */
  private BottomSheetGenericBinding(@NonNull FrameLayout rootView,
      @NonNull CustomFontTextView btnPrimary, @NonNull CustomFontTextView btnSecondary,
      @NonNull FrameLayout descriptionContainer,
      @NonNull DescriptionImageBinding descriptionSection, @NonNull CustomFontTextView disclaimer,
      @NonNull ImageView imagePersona, @NonNull ImageView ivGenericBottomSheetLogo,
      @NonNull View loadingBackground, @NonNull LoadingSpinner loadingSpinner,
      @NonNull CustomFontTextView privacyPolicy, @NonNull CustomFontTextView subtitle,
      @NonNull CustomFontTextView tvGenericBottomSheetTitle, @NonNull ConstraintLayout wrapper) {
    this.rootView = rootView;
    this.btnPrimary = btnPrimary;
    this.btnSecondary = btnSecondary;
    this.descriptionContainer = descriptionContainer;
    this.descriptionSection = descriptionSection;
    this.disclaimer = disclaimer;
    this.imagePersona = imagePersona;
    this.ivGenericBottomSheetLogo = ivGenericBottomSheetLogo;
    this.loadingBackground = loadingBackground;
    this.loadingSpinner = loadingSpinner;
    this.privacyPolicy = privacyPolicy;
    this.subtitle = subtitle;
    this.tvGenericBottomSheetTitle = tvGenericBottomSheetTitle;
    this.wrapper = wrapper;
  }

  @SuppressWarnings("NullableProblems")
  @NonNull
  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetGenericBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false so the parent only supplies layout parameters; the view
    // is added explicitly below when asked.
    View root = inflater.inflate(R.layout.bottom_sheet_generic, parent, false);
    if (attachToParent) {
      // When attachToParent is true the parent must be non-null, or this call throws before bind
      // runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetGenericBinding bind(@NonNull View rootView) {
    // Holds the id currently being looked up, so that after a break it names the view that was not
    // found.
    int id;
    // Every failed lookup breaks out of this labeled block to the error path below; reaching the
    // return inside it means all thirteen views were found.
    missingId: {
      id = R.id.btn_primary;
      CustomFontTextView btnPrimary = ViewBindings.findChildViewById(rootView, id);
      if (btnPrimary == null) {
        break missingId;
      }

      id = R.id.btn_secondary;
      CustomFontTextView btnSecondary = ViewBindings.findChildViewById(rootView, id);
      if (btnSecondary == null) {
        break missingId;
      }

      id = R.id.descriptionContainer;
      FrameLayout descriptionContainer = ViewBindings.findChildViewById(rootView, id);
      if (descriptionContainer == null) {
        break missingId;
      }

      id = R.id.descriptionSection;
      View descriptionSection = ViewBindings.findChildViewById(rootView, id);
      if (descriptionSection == null) {
        break missingId;
      }
      // Wraps the found include in its own binding straight away, before the remaining lookups
      // run.
      DescriptionImageBinding descriptionSectionBinding = DescriptionImageBinding.bind(descriptionSection);

      id = R.id.disclaimer;
      CustomFontTextView disclaimer = ViewBindings.findChildViewById(rootView, id);
      if (disclaimer == null) {
        break missingId;
      }

      id = R.id.image_persona;
      ImageView imagePersona = ViewBindings.findChildViewById(rootView, id);
      if (imagePersona == null) {
        break missingId;
      }

      id = R.id.iv_generic_bottom_sheet_logo;
      ImageView ivGenericBottomSheetLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivGenericBottomSheetLogo == null) {
        break missingId;
      }

      id = R.id.loadingBackground;
      View loadingBackground = ViewBindings.findChildViewById(rootView, id);
      if (loadingBackground == null) {
        break missingId;
      }

      id = R.id.loadingSpinner;
      LoadingSpinner loadingSpinner = ViewBindings.findChildViewById(rootView, id);
      if (loadingSpinner == null) {
        break missingId;
      }

      id = R.id.privacy_policy;
      CustomFontTextView privacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (privacyPolicy == null) {
        break missingId;
      }

      id = R.id.subtitle;
      CustomFontTextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.tv_generic_bottom_sheet_title;
      CustomFontTextView tvGenericBottomSheetTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvGenericBottomSheetTitle == null) {
        break missingId;
      }

      id = R.id.wrapper;
      ConstraintLayout wrapper = ViewBindings.findChildViewById(rootView, id);
      if (wrapper == null) {
        break missingId;
      }

      // The root is cast here, so a root that is not a FrameLayout fails with a ClassCastException
      // even when every child was found.
      return new BottomSheetGenericBinding((FrameLayout) rootView, btnPrimary, btnSecondary,
          descriptionContainer, descriptionSectionBinding, disclaimer, imagePersona, ivGenericBottomSheetLogo, loadingBackground, loadingSpinner, privacyPolicy, subtitle, tvGenericBottomSheetTitle, wrapper);
    }
    // For example, if btn_primary is found but btn_secondary is not, id still holds
    // R.id.btn_secondary and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
