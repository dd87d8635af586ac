/*
 * Inflates or wraps the signature-field layout and exposes a ConstraintLayout root with a label,
 * an add-signature prompt, an edit icon, an error label, a card container and an image preview.
 * The inflate overloads call bind. bind looks up the six children by id in a fixed order and stops
 * at the first one that returns null. The missing view is reported by resource name, so a returned
 * binding has every reference filled.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.res.LayoutIds;
import app.res.ViewIds;
import com.google.android.material.card.MaterialCardView;
import viewbinding.ViewBinding;
import viewbinding.ViewBindings;

public final class SignatureFieldBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView addSignatureLabel;

  /**
   * Found under the edit_signature_icon id.
   */
  @NonNull
  public final ImageView editIcon;

  @NonNull
  public final TextView errorLabel;

  @NonNull
  public final TextView label;

  /**
   * A card view found by id; the preview image is a separate lookup and is not taken from inside
   * this card.
   */
  @NonNull
  public final MaterialCardView signatureContainer;

  @NonNull
  public final ImageView signaturePreview;

  private SignatureFieldBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView addSignatureLabel, @NonNull ImageView editIcon, @NonNull TextView errorLabel,
      @NonNull TextView label, @NonNull MaterialCardView signatureContainer,
      @NonNull ImageView signaturePreview) {
    this.rootView = rootView;
    this.addSignatureLabel = addSignatureLabel;
    this.editIcon = editIcon;
    this.errorLabel = errorLabel;
    this.label = label;
    this.signatureContainer = signatureContainer;
    this.signaturePreview = signaturePreview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SignatureFieldBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SignatureFieldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false returns the inflated root with the parent's layout parameters. A true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(LayoutIds.pi2_ui_signature_field, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SignatureFieldBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      // Lookups run in the order of the fields, and each sets id first. For example, if both the
      // error label and the preview are missing, the message names error_label, because that
      // lookup comes third.
      id = ViewIds.add_signature_label;
      TextView addSignatureLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (addSignatureLabel == null) {
        break missingId;
      }

      id = ViewIds.edit_signature_icon;
      ImageView editIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (editIcon == null) {
        break missingId;
      }

      id = ViewIds.error_label;
      TextView errorLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (errorLabel == null) {
        break missingId;
      }

      // The label id is the same one the list-item layout uses. Searching from this root finds the
      // label in this layout.
      id = ViewIds.label;
      TextView label = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      // The card and the preview are checked separately, so a layout that has the card but lacks
      // the preview image still fails here.
      id = ViewIds.signature_container;
      MaterialCardView signatureContainer =
          (MaterialCardView) ViewBindings.findChildViewById(rootView, id);
      if (signatureContainer == null) {
        break missingId;
      }

      id = ViewIds.signature_preview;
      ImageView signaturePreview = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (signaturePreview == null) {
        break missingId;
      }

      // The root is cast only after all six lookups succeed. A root that is not a ConstraintLayout
      // throws ClassCastException here, not the missing-view error.
      return new SignatureFieldBinding((ConstraintLayout) rootView, addSignatureLabel, editIcon,
          errorLabel, label, signatureContainer, signaturePreview);
    }
    // getResourceName turns the id saved before the failed lookup into its full name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
