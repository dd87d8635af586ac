/*
 * Binds the pi2_governmentid_select_country_and_id_class layout: a content layout, two Material
 * TextInputLayout selectors each paired with a text view, a continue button, a title and a
 * navigation bar. inflate builds the tree and hands it to bind, which finds the eight children by
 * ID and throws on the first one absent. The object only holds these final references; it sets no
 * listeners or values.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;
import com.jalrador.sdk2.inquiry.shared.ui.Pi2NavigationBar;

import app.idcapture.state.LayoutIds;
import app.idcapture.state.ViewIds;

public final class GovernmentIdSelectCountryBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout root;

  @NonNull
  public final LinearLayout contentView;

  @NonNull
  public final Button continueButton;

  /**
   * The selector layout and its text view are bound as separate fields from separate IDs; bind
   * requires both, and nothing here links one to the other.
   */
  @NonNull
  public final TextInputLayout countrySelector;

  @NonNull
  public final TextView countrySelectorText;

  @NonNull
  public final TextInputLayout idClassSelector;

  @NonNull
  public final TextView idClassSelectorText;

  @NonNull
  public final Pi2NavigationBar navigationBar;

  @NonNull
  public final TextView title;

  /**
   * Private, so every instance comes out of bind with all eight references already checked
   * non-null.
   */
  private GovernmentIdSelectCountryBinding(@NonNull CoordinatorLayout rootView,
                                           @NonNull LinearLayout contentView,
                                           @NonNull Button continueButton,
                                           @NonNull TextInputLayout countrySelector,
                                           @NonNull TextView countrySelectorText,
                                           @NonNull TextInputLayout idClassSelector,
                                           @NonNull TextView idClassSelectorText,
                                           @NonNull Pi2NavigationBar navigationBar,
                                           @NonNull TextView title) {
    this.root = rootView;
    this.contentView = contentView;
    this.continueButton = continueButton;
    this.countrySelector = countrySelector;
    this.countrySelectorText = countrySelectorText;
    this.idClassSelector = idClassSelector;
    this.idClassSelectorText = idClassSelectorText;
    this.navigationBar = navigationBar;
    this.title = title;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return root;
  }

  @NonNull
  public static GovernmentIdSelectCountryBinding inflate(@NonNull LayoutInflater inflater,
                                                         @Nullable ViewGroup parent,
                                                         boolean attachToParent) {
    // Inflating with attachToRoot false makes the call return the inflated root instead of parent,
    // while parent still supplies layout params.
    View root = inflater.inflate(LayoutIds.pi2_governmentid_select_country_and_id_class, parent,
            false);
    // addView runs on parent directly, so attachToParent true needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GovernmentIdSelectCountryBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block acting as the failure path: each null lookup breaks to the resource-name
    // lookup and throw after it.
    missingId: {
      // id is updated before every lookup; if country_selector and title were both absent, the
      // error would name country_selector, the earlier of the two.
      id = ViewIds.content_view;
      LinearLayout contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      id = ViewIds.continue_button;
      Button continueButton = ViewBindings.findChildViewById(rootView, id);
      if (continueButton == null) {
        break missingId;
      }

      id = ViewIds.country_selector;
      TextInputLayout countrySelector = ViewBindings.findChildViewById(rootView, id);
      if (countrySelector == null) {
        break missingId;
      }

      id = ViewIds.country_selector_text;
      TextView countrySelectorText = ViewBindings.findChildViewById(rootView, id);
      if (countrySelectorText == null) {
        break missingId;
      }

      id = ViewIds.id_class_selector;
      TextInputLayout idClassSelector = ViewBindings.findChildViewById(rootView, id);
      if (idClassSelector == null) {
        break missingId;
      }

      id = ViewIds.id_class_selector_text;
      TextView idClassSelectorText = ViewBindings.findChildViewById(rootView, id);
      if (idClassSelectorText == null) {
        break missingId;
      }

      // navigation_bar and title use the same ID constants as other bindings; each search only
      // covers this rootView's subtree, so there is no clash.
      id = ViewIds.navigation_bar;
      Pi2NavigationBar navigationBar = ViewBindings.findChildViewById(rootView, id);
      if (navigationBar == null) {
        break missingId;
      }

      id = ViewIds.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // rootView is cast to CoordinatorLayout only once all children are found; another root type
      // throws ClassCastException here.
      return new GovernmentIdSelectCountryBinding((CoordinatorLayout) rootView, contentView,
              continueButton, countrySelector, countrySelectorText, idClassSelector,
              idClassSelectorText, navigationBar, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
