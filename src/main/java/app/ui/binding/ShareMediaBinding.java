/*
 * Wraps the share-media screen under a LinearLayout root: a toolbar, an image preview, a text
 * input with its character counter, a loading spinner, two guidelines and two contact rows for
 * sender and recipient. bind looks up each child by id in a fixed order. For the two contact rows
 * it hands the found view to ContactRowBinding.bind, so their inner views are checked too and
 * exposed as nested bindings. Any missing view stops binding with a NullPointerException that
 * names its id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.alleren.base.widgets.CharacterCounterView;
import com.alleren.base.widgets.AllerenToolbar;
import com.alleren.base.widgets.customFont.CustomFontEditText;
import com.alleren.release.R;

public final class ShareMediaBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CharacterCounterView characterCounter;

  @NonNull
  public final ScrollView contentContainer;

  @NonNull
  public final ShapeableImageView image;

  @NonNull
  public final CustomFontEditText inputText;

  @NonNull
  public final ProgressBar loadingSpinner;

  /**
   * Nested binding for the recipient row; its fields reach that row's avatar, name and labels.
   */
  @NonNull
  public final ContactRowBinding recipientContainer;

  @NonNull
  public final Guideline screenSpacingEnd;

  @NonNull
  public final Guideline screenSpacingStart;

  @NonNull
  public final ContactRowBinding senderContainer;

  @NonNull
  public final AllerenToolbar toolbar;

  private ShareMediaBinding(@NonNull LinearLayout rootView,
      @NonNull CharacterCounterView characterCounter, @NonNull ScrollView contentContainer,
      @NonNull ShapeableImageView image, @NonNull CustomFontEditText inputText,
      @NonNull ProgressBar loadingSpinner, @NonNull ContactRowBinding recipientContainer,
      @NonNull Guideline screenSpacingEnd, @NonNull Guideline screenSpacingStart,
      @NonNull ContactRowBinding senderContainer, @NonNull AllerenToolbar toolbar) {
    this.rootView = rootView;
    this.characterCounter = characterCounter;
    this.contentContainer = contentContainer;
    this.image = image;
    this.inputText = inputText;
    this.loadingSpinner = loadingSpinner;
    this.recipientContainer = recipientContainer;
    this.screenSpacingEnd = screenSpacingEnd;
    this.screenSpacingStart = screenSpacingStart;
    this.senderContainer = senderContainer;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShareMediaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent supplies layout params at inflate time, and the root is added by hand only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_share_media, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShareMediaBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each search so a break leaves the missing view's id for the exception
    // message.
    missingId: {
      id = R.id.characterCounter;
      CharacterCounterView characterCounter = ViewBindings.findChildViewById(rootView, id);
      if (characterCounter == null) {
        break missingId;
      }

      id = R.id.contentContainer;
      ScrollView contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      // The merged resource id (it first came from the com.appsflyer R class).
      id = R.id.image;
      ShapeableImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.inputText;
      CustomFontEditText inputText = ViewBindings.findChildViewById(rootView, id);
      if (inputText == null) {
        break missingId;
      }

      id = R.id.loadingSpinner;
      ProgressBar loadingSpinner = ViewBindings.findChildViewById(rootView, id);
      if (loadingSpinner == null) {
        break missingId;
      }

      id = R.id.recipientContainer;
      View recipientContainer = ViewBindings.findChildViewById(rootView, id);
      if (recipientContainer == null) {
        break missingId;
      }
      // ContactRowBinding.bind throws its own NullPointerException if this row lacks any of its
      // seven children, so a malformed row fails here even though the row view itself was found.
      ContactRowBinding binding_recipientContainer = ContactRowBinding.bind(recipientContainer);

      id = R.id.screenSpacingEnd;
      Guideline screenSpacingEnd = ViewBindings.findChildViewById(rootView, id);
      if (screenSpacingEnd == null) {
        break missingId;
      }

      id = R.id.screenSpacingStart;
      Guideline screenSpacingStart = ViewBindings.findChildViewById(rootView, id);
      if (screenSpacingStart == null) {
        break missingId;
      }

      id = R.id.senderContainer;
      View senderContainer = ViewBindings.findChildViewById(rootView, id);
      if (senderContainer == null) {
        break missingId;
      }
      // Same nested check for the sender row; the recipient row was validated earlier, so its
      // errors are reported first.
      ContactRowBinding binding_senderContainer = ContactRowBinding.bind(senderContainer);

      id = R.id.toolbar;
      AllerenToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeeded; the cast throws ClassCastException if the
      // root is not a LinearLayout.
      return new ShareMediaBinding((LinearLayout) rootView, characterCounter, contentContainer,
          image, inputText, loadingSpinner, binding_recipientContainer, screenSpacingEnd,
          screenSpacingStart, binding_senderContainer, toolbar);
    }
    // The numeric id becomes its resource name so the message identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
