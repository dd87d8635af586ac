/*
 * Binds the activity_marketing_prompt layout, whose root is a RelativeLayout, to six required
 * children: a continue button, a description, a checkbox label, an opt-in checkbox, a rounded
 * wrapper and a separator. The one-argument inflate builds a tree with no parent. The
 * three-argument inflate can add the tree to a parent. Both end in bind, which resolves every
 * child by id or throws naming the first id it could not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alleren.base.widgets.customFont.CustomFontButton;
import com.alleren.base.widgets.customFont.CustomFontTextView;
import com.alleren.base.widgets.layouts.rounded.RoundedLinearLayout;
import com.alleren.release.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * All fields are final and set once in the private constructor, so an instance exists only after
 * all six lookups have succeeded.
 */
public final class MarketingPromptBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CustomFontButton marketingPromptBtnContinue;

  @NonNull
  public final CustomFontTextView marketingPromptCheckboxText;

  @NonNull
  public final CustomFontTextView marketingPromptDescription;

  @NonNull
  public final CheckBox marketingPromptOptIn;

  @NonNull
  public final RoundedLinearLayout marketingPromptWrapper;

  @NonNull
  public final View topButtonSeperator;

  private MarketingPromptBinding(@NonNull RelativeLayout rootView,
      @NonNull CustomFontButton marketingPromptBtnContinue,
      @NonNull CustomFontTextView marketingPromptCheckboxText,
      @NonNull CustomFontTextView marketingPromptDescription,
      @NonNull CheckBox marketingPromptOptIn,
      @NonNull RoundedLinearLayout marketingPromptWrapper, @NonNull View topButtonSeperator) {
    this.rootView = rootView;
    this.marketingPromptBtnContinue = marketingPromptBtnContinue;
    this.marketingPromptCheckboxText = marketingPromptCheckboxText;
    this.marketingPromptDescription = marketingPromptDescription;
    this.marketingPromptOptIn = marketingPromptOptIn;
    this.marketingPromptWrapper = marketingPromptWrapper;
    this.topButtonSeperator = topButtonSeperator;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MarketingPromptBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no layout params from a container, and because
    // attachToParent is false no parent is touched.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MarketingPromptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The tree is inflated detached and added afterwards, so bind receives the new root whether or
    // not it was attached.
    View root = inflater.inflate(R.layout.activity_marketing_prompt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MarketingPromptBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so on break it still holds the id that returned null.
    // For example, if the checkbox is absent, id is R.id.marketingPromptOptIn and the thrown
    // message names that resource.
    missingId: {
      id = R.id.marketingPromptBtnContinue;
      CustomFontButton marketingPromptBtnContinue = ViewBindings.findChildViewById(rootView, id);
      if (marketingPromptBtnContinue == null) {
        break missingId;
      }

      id = R.id.marketingPromptCheckboxText;
      CustomFontTextView marketingPromptCheckboxText = ViewBindings.findChildViewById(rootView, id);
      if (marketingPromptCheckboxText == null) {
        break missingId;
      }

      id = R.id.marketingPromptDescription;
      CustomFontTextView marketingPromptDescription = ViewBindings.findChildViewById(rootView, id);
      if (marketingPromptDescription == null) {
        break missingId;
      }

      id = R.id.marketingPromptOptIn;
      CheckBox marketingPromptOptIn = ViewBindings.findChildViewById(rootView, id);
      if (marketingPromptOptIn == null) {
        break missingId;
      }

      id = R.id.marketingPromptWrapper;
      RoundedLinearLayout marketingPromptWrapper = ViewBindings.findChildViewById(rootView, id);
      if (marketingPromptWrapper == null) {
        break missingId;
      }

      id = R.id.topButtonSeperator;
      View topButtonSeperator = ViewBindings.findChildViewById(rootView, id);
      if (topButtonSeperator == null) {
        break missingId;
      }

      // If the root is not a RelativeLayout, this cast throws ClassCastException instead of the
      // missing-view error.
      return new MarketingPromptBinding((RelativeLayout) rootView, marketingPromptBtnContinue,
          marketingPromptCheckboxText, marketingPromptDescription, marketingPromptOptIn,
          marketingPromptWrapper, topButtonSeperator);
    }
    // getResourceName turns the numeric id into its readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
