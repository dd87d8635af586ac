/*
 * Holds typed references to the views of the address-field layout: a ConstraintLayout root,
 * collapsed and expanded address rows, city, suite, subdivision and postal code inputs, a label,
 * an expand button and a progress indicator. Callers either inflate the layout through inflate,
 * which hands the new root to bind, or call bind on a view that already holds this layout. bind
 * looks up each child id in a fixed order and builds the object only when every lookup succeeds,
 * so each public field refers to a view in the same hierarchy. Every field is final and set once
 * in the private constructor.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.textfield.MaterialAutoCompleteTextView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import res.R;

public final class AddressFieldBinding implements ViewBinding {
  /**
   * Root of the hierarchy and the value getRoot returns; bind stores this same view in
   * addressContainer as well.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextInputLayout addressCity;

  /**
   * Not found by id: bind assigns the root view itself, so this is the same object that getRoot
   * returns.
   */
  @NonNull
  public final ConstraintLayout addressContainer;

  @NonNull
  public final TextView addressExpandComponentsButton;

  @NonNull
  public final TextInputLayout addressFieldCollapsed;

  @NonNull
  public final MaterialAutoCompleteTextView addressFieldCollapsedTextView;

  @NonNull
  public final TextInputLayout addressFieldExpanded;

  @NonNull
  public final MaterialAutoCompleteTextView addressFieldExpandedTextView;

  @NonNull
  public final ConstraintLayout addressFieldsCollapsed;

  @NonNull
  public final ConstraintLayout addressFieldsExpanded;

  @NonNull
  public final TextView addressLabel;

  @NonNull
  public final TextInputLayout addressPostalCode;

  @NonNull
  public final TextInputLayout addressSubdivision;

  @NonNull
  public final TextInputLayout addressSuite;

  @NonNull
  public final TextInputEditText editTextCity;

  @NonNull
  public final TextInputEditText editTextPostalCode;

  @NonNull
  public final TextInputEditText editTextSubdivision;

  @NonNull
  public final TextInputEditText editTextSuite;

  @NonNull
  public final CircularProgressIndicator progressIndicator;

  /**
   * Argument order differs from field order, with addressContainer coming after the expanded text
   * view. Many parameters share a type, such as the six TextInputLayouts and the four
   * TextInputEditTexts, so a swapped argument in bind's call would compile and wire the wrong
   * view. Keep bind's call in the same order as this signature.
   */
  private AddressFieldBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextInputLayout addressCity, @NonNull TextView addressExpandComponentsButton,
      @NonNull TextInputLayout addressFieldCollapsed,
      @NonNull MaterialAutoCompleteTextView addressFieldCollapsedTextView,
      @NonNull TextInputLayout addressFieldExpanded,
      @NonNull MaterialAutoCompleteTextView addressFieldExpandedTextView,
      @NonNull ConstraintLayout addressContainer,
      @NonNull ConstraintLayout addressFieldsCollapsed,
      @NonNull ConstraintLayout addressFieldsExpanded, @NonNull TextView addressLabel,
      @NonNull TextInputLayout addressPostalCode, @NonNull TextInputLayout addressSubdivision,
      @NonNull TextInputLayout addressSuite, @NonNull TextInputEditText editTextCity,
      @NonNull TextInputEditText editTextPostalCode,
      @NonNull TextInputEditText editTextSubdivision, @NonNull TextInputEditText editTextSuite,
      @NonNull CircularProgressIndicator progressIndicator) {
    this.rootView = rootView;
    this.addressCity = addressCity;
    this.addressExpandComponentsButton = addressExpandComponentsButton;
    this.addressFieldCollapsed = addressFieldCollapsed;
    this.addressFieldCollapsedTextView = addressFieldCollapsedTextView;
    this.addressFieldExpanded = addressFieldExpanded;
    this.addressFieldExpandedTextView = addressFieldExpandedTextView;
    this.addressContainer = addressContainer;
    this.addressFieldsCollapsed = addressFieldsCollapsed;
    this.addressFieldsExpanded = addressFieldsExpanded;
    this.addressLabel = addressLabel;
    this.addressPostalCode = addressPostalCode;
    this.addressSubdivision = addressSubdivision;
    this.addressSuite = addressSuite;
    this.editTextCity = editTextCity;
    this.editTextPostalCode = editTextPostalCode;
    this.editTextSubdivision = editTextSubdivision;
    this.editTextSuite = editTextSuite;
    this.progressIndicator = progressIndicator;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater does not build LayoutParams for the root from the layout file,
   * and the root is not attached anywhere; the caller must add the returned root to a container
   * itself.
   */
  @NonNull
  public static AddressFieldBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddressFieldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so parent, when given, is only used to build the root's LayoutParams;
    // adding the root to parent happens on the next lines and only on request.
    View root = inflater.inflate(R.layout.pi2_ui_address_field, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the optional add, so if a child view is missing, the exception is thrown
    // with the root already added to parent.
    return bind(root);
  }

  @NonNull
  public static AddressFieldBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error below.
    int id;
    // Lookups run in the order below and stop at the first absent id. When several views are
    // absent, only the first one in this order is reported; for example, with both address_label
    // and edit_text_city absent, address_label is named.
    missingId: {
      id = R.id.address_city;
      // findChildViewById searches rootView's descendants and returns null when none carries the
      // id. A view of a different class with that id throws ClassCastException at this assignment
      // instead of breaking out.
      TextInputLayout addressCity = ViewBindings.findChildViewById(rootView, id);
      if (addressCity == null) {
        break missingId;
      }

      id = R.id.address_expand_components_button;
      TextView addressExpandComponentsButton = ViewBindings.findChildViewById(rootView, id);
      if (addressExpandComponentsButton == null) {
        break missingId;
      }

      id = R.id.address_field_collapsed;
      TextInputLayout addressFieldCollapsed = ViewBindings.findChildViewById(rootView, id);
      if (addressFieldCollapsed == null) {
        break missingId;
      }

      id = R.id.address_field_collapsed_text_view;
      MaterialAutoCompleteTextView addressFieldCollapsedTextView = ViewBindings.findChildViewById(rootView, id);
      if (addressFieldCollapsedTextView == null) {
        break missingId;
      }

      id = R.id.address_field_expanded;
      TextInputLayout addressFieldExpanded = ViewBindings.findChildViewById(rootView, id);
      if (addressFieldExpanded == null) {
        break missingId;
      }

      id = R.id.address_field_expanded_text_view;
      MaterialAutoCompleteTextView addressFieldExpandedTextView = ViewBindings.findChildViewById(rootView, id);
      if (addressFieldExpandedTextView == null) {
        break missingId;
      }

      // The root doubles as the container. The cast comes mid-sequence, so if the root is not a
      // ConstraintLayout it throws ClassCastException only after the first six ids have passed.
      ConstraintLayout addressContainer = (ConstraintLayout) rootView;

      id = R.id.address_fields_collapsed;
      ConstraintLayout addressFieldsCollapsed = ViewBindings.findChildViewById(rootView, id);
      if (addressFieldsCollapsed == null) {
        break missingId;
      }

      id = R.id.address_fields_expanded;
      ConstraintLayout addressFieldsExpanded = ViewBindings.findChildViewById(rootView, id);
      if (addressFieldsExpanded == null) {
        break missingId;
      }

      id = R.id.address_label;
      TextView addressLabel = ViewBindings.findChildViewById(rootView, id);
      if (addressLabel == null) {
        break missingId;
      }

      id = R.id.address_postal_code;
      TextInputLayout addressPostalCode = ViewBindings.findChildViewById(rootView, id);
      if (addressPostalCode == null) {
        break missingId;
      }

      id = R.id.address_subdivision;
      TextInputLayout addressSubdivision = ViewBindings.findChildViewById(rootView, id);
      if (addressSubdivision == null) {
        break missingId;
      }

      id = R.id.address_suite;
      TextInputLayout addressSuite = ViewBindings.findChildViewById(rootView, id);
      if (addressSuite == null) {
        break missingId;
      }

      id = R.id.edit_text_city;
      TextInputEditText editTextCity = ViewBindings.findChildViewById(rootView, id);
      if (editTextCity == null) {
        break missingId;
      }

      id = R.id.edit_text_postal_code;
      TextInputEditText editTextPostalCode = ViewBindings.findChildViewById(rootView, id);
      if (editTextPostalCode == null) {
        break missingId;
      }

      id = R.id.edit_text_subdivision;
      TextInputEditText editTextSubdivision = ViewBindings.findChildViewById(rootView, id);
      if (editTextSubdivision == null) {
        break missingId;
      }

      id = R.id.edit_text_suite;
      TextInputEditText editTextSuite = ViewBindings.findChildViewById(rootView, id);
      if (editTextSuite == null) {
        break missingId;
      }

      id = R.id.progress_indicator;
      CircularProgressIndicator progressIndicator = ViewBindings.findChildViewById(rootView, id);
      if (progressIndicator == null) {
        break missingId;
      }

      // This line is reached only after every lookup returned non-null, which is what makes the
      // @NonNull fields hold. The first argument repeats the same cast as addressContainer.
      return new AddressFieldBinding((ConstraintLayout) rootView, addressCity,
          addressExpandComponentsButton, addressFieldCollapsed, addressFieldCollapsedTextView,
          addressFieldExpanded, addressFieldExpandedTextView, addressContainer,
          addressFieldsCollapsed, addressFieldsExpanded, addressLabel, addressPostalCode,
          addressSubdivision, addressSuite, editTextCity, editTextPostalCode, editTextSubdivision,
          editTextSuite, progressIndicator);
    }
    // Here id still holds the id of the failed lookup. getResourceName turns it into
    // package:type/entry text, so with edit_text_suite absent the message ends with that id's full
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
