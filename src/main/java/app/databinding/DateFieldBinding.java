/*
 * Binds the date-field layout: a label, an error label, and day, month and year inputs, each a
 * TextInputLayout paired with its text view. The month entry is an AutoCompleteTextView, while day
 * and year use TextInputEditText. inflate inflates the layout and hands the root to bind. bind
 * checks all eight child ids in sequence and only then constructs the object, so every public
 * field is a non-null view from one hierarchy.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import res.R;

public final class DateFieldBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView dateLabel;

  @NonNull
  public final TextInputLayout day;

  @NonNull
  public final TextInputEditText dayEditText;

  @NonNull
  public final TextView errorLabel;

  @NonNull
  public final TextInputLayout month;

  /**
   * Typed as AutoCompleteTextView, unlike the day and year edit texts, so it exposes that class's
   * API rather than TextInputEditText's.
   */
  @NonNull
  public final AutoCompleteTextView monthEditText;

  @NonNull
  public final TextInputLayout year;

  @NonNull
  public final TextInputEditText yearEditText;

  /**
   * Several parameters share a type: two TextViews, three TextInputLayouts and two
   * TextInputEditTexts. Swapped arguments in bind's call would therefore compile and bind the
   * wrong views, so keep this order matched there.
   */
  private DateFieldBinding(@NonNull ConstraintLayout rootView, @NonNull TextView dateLabel,
      @NonNull TextInputLayout day, @NonNull TextInputEditText dayEditText,
      @NonNull TextView errorLabel, @NonNull TextInputLayout month,
      @NonNull AutoCompleteTextView monthEditText, @NonNull TextInputLayout year,
      @NonNull TextInputEditText yearEditText) {
    this.rootView = rootView;
    this.dateLabel = dateLabel;
    this.day = day;
    this.dayEditText = dayEditText;
    this.errorLabel = errorLabel;
    this.month = month;
    this.monthEditText = monthEditText;
    this.year = year;
    this.yearEditText = yearEditText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DateFieldBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DateFieldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When parent is given, it only shapes the root's layout params here. The root is added after
    // inflation and only if attachToParent is true, which then requires parent to be non-null.
    View root = inflater.inflate(R.layout.pi2_ui_date_field, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DateFieldBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error below.
    int id;
    // Ids are checked in the order date_label, day, day_edit_text, error_label, month,
    // month_edit_text, year, year_edit_text. For example, with month and year both absent, the
    // exception names month.
    missingId: {
      id = R.id.date_label;
      TextView dateLabel = ViewBindings.findChildViewById(rootView, id);
      if (dateLabel == null) {
        break missingId;
      }

      id = R.id.day;
      TextInputLayout day = ViewBindings.findChildViewById(rootView, id);
      if (day == null) {
        break missingId;
      }

      id = R.id.day_edit_text;
      TextInputEditText dayEditText = ViewBindings.findChildViewById(rootView, id);
      if (dayEditText == null) {
        break missingId;
      }

      id = R.id.error_label;
      TextView errorLabel = ViewBindings.findChildViewById(rootView, id);
      if (errorLabel == null) {
        break missingId;
      }

      id = R.id.month;
      TextInputLayout month = ViewBindings.findChildViewById(rootView, id);
      if (month == null) {
        break missingId;
      }

      id = R.id.month_edit_text;
      AutoCompleteTextView monthEditText = ViewBindings.findChildViewById(rootView, id);
      if (monthEditText == null) {
        break missingId;
      }

      id = R.id.year;
      TextInputLayout year = ViewBindings.findChildViewById(rootView, id);
      if (year == null) {
        break missingId;
      }

      id = R.id.year_edit_text;
      TextInputEditText yearEditText = ViewBindings.findChildViewById(rootView, id);
      if (yearEditText == null) {
        break missingId;
      }

      return new DateFieldBinding((ConstraintLayout) rootView, dateLabel, day, dayEditText,
          errorLabel, month, monthEditText, year, yearEditText);
    }
    // Reached only through a break. id holds the first missing id, which is resolved to its full
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
