/*
 * Inflates or wraps the layout with three dropdown-and-text inputs and exposes the root, label,
 * description, two TextInputLayout and AutoCompleteTextView pairs, and a value input with its edit
 * text. The inflate overloads call bind. bind casts the root for the container reference, then
 * runs eight id lookups in a fixed order. It stops at the first one that returns null and reports
 * that view by resource name, so a returned binding has every field filled.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.res.LayoutIds;
import app.res.ViewIds;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import viewbinding.ViewBinding;
import viewbinding.ViewBindings;

public final class InternationalDbFieldBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * container is the root view itself, not a child, so it and getRoot return the same object.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextInputLayout countryInput;

  /**
   * Text view for the country entry, held inside countryInput.
   */
  @NonNull
  public final AutoCompleteTextView countryTextView;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextInputLayout idTypeInput;

  /**
   * Text view for the id-type entry, held inside idTypeInput.
   */
  @NonNull
  public final AutoCompleteTextView idTypeTextView;

  @NonNull
  public final TextView label;

  /**
   * Found under the idb_value_text_view id, even though it is typed and named as an edit text.
   */
  @NonNull
  public final TextInputEditText valueEditText;

  @NonNull
  public final TextInputLayout valueInput;

  /**
   * The value parameters come in the order valueInput then valueEditText, the reverse of the field
   * order. Callers must keep to this order, because both parameters are references and a swap
   * would not compile only where the types differ.
   */
  private InternationalDbFieldBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull TextInputLayout countryInput,
      @NonNull AutoCompleteTextView countryTextView, @NonNull TextView description,
      @NonNull TextInputLayout idTypeInput, @NonNull AutoCompleteTextView idTypeTextView,
      @NonNull TextView label, @NonNull TextInputLayout valueInput,
      @NonNull TextInputEditText valueEditText) {
    this.rootView = rootView;
    this.container = container;
    this.countryInput = countryInput;
    this.countryTextView = countryTextView;
    this.description = description;
    this.idTypeInput = idTypeInput;
    this.idTypeTextView = idTypeTextView;
    this.label = label;
    this.valueInput = valueInput;
    this.valueEditText = valueEditText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InternationalDbFieldBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InternationalDbFieldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives layout parameters; attachToRoot is false so the root is returned, and
    // attaching is done below. A true attachToParent requires a non-null parent.
    View root = inflater.inflate(LayoutIds.pi2_ui_international_db_field, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InternationalDbFieldBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      // The cast comes before any id is set, so a root that is not a ConstraintLayout throws
      // ClassCastException before any lookup.
      ConstraintLayout container = (ConstraintLayout) rootView;

      // From here on, id is set before each search. A null result breaks to the error path, and id
      // still holds the view that was not found.
      id = ViewIds.idb_country_input;
      TextInputLayout countryInput = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (countryInput == null) {
        break missingId;
      }

      // Each text view is looked up separately from its input layout, by its own id, from the
      // root. A layout that holds the input but lacks the text view still fails here.
      id = ViewIds.idb_country_text_view;
      AutoCompleteTextView countryTextView =
          (AutoCompleteTextView) ViewBindings.findChildViewById(rootView, id);
      if (countryTextView == null) {
        break missingId;
      }

      id = ViewIds.idb_description;
      TextView description = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = ViewIds.idb_id_type_input;
      TextInputLayout idTypeInput = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (idTypeInput == null) {
        break missingId;
      }

      id = ViewIds.idb_id_type_text_view;
      AutoCompleteTextView idTypeTextView =
          (AutoCompleteTextView) ViewBindings.findChildViewById(rootView, id);
      if (idTypeTextView == null) {
        break missingId;
      }

      id = ViewIds.idb_label;
      TextView label = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = ViewIds.idb_value_input;
      TextInputLayout valueInput = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (valueInput == null) {
        break missingId;
      }

      // The last lookup. For example, a layout whose only missing child is the value edit text
      // passes the seven checks above and reports idb_value_text_view.
      id = ViewIds.idb_value_text_view;
      TextInputEditText valueEditText =
          (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (valueEditText == null) {
        break missingId;
      }

      // All ten constructor arguments come from the cast root and the eight checked lookups, so
      // none is null at this point.
      return new InternationalDbFieldBinding((ConstraintLayout) rootView, container, countryInput,
          countryTextView, description, idTypeInput, idTypeTextView, label, valueInput,
          valueEditText);
    }
    // getResourceName turns the integer id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
