/*
 * Declares the data binding for the trial number search screen, holding nineteen typed references.
 * These cover the containers, the search input and icon, several text views, a loading bar, a list
 * inside a nested scroll view, a bottom bar and an included header binding. A generated subclass
 * supplies setViewModel and fills these fields through the protected constructor. Callers obtain
 * an instance through the inflate overloads, both of which end in inflateInternal with the
 * trial_number_search_fragment layout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.alleren.base.purchases.trial.TrialNumberViewModel;
import com.alleren.base.widgets.customFont.CustomFontTextView;
import com.alleren.base.widgets.layouts.rounded.RoundedFrameLayout;
import com.alleren.base.widgets.layouts.sliding.SlidingFrameLayout;
import com.alleren.release.R;

public abstract class TrialNumberSearchFragmentBinding extends ViewDataBinding {
  @NonNull
  public final RoundedFrameLayout roundedContainer;

  @NonNull
  public final ConstraintLayout searchContainer;

  @NonNull
  public final ImageView searchIcon;

  @NonNull
  public final CustomFontTextView subtitle;

  @NonNull
  public final EditText searchInput;

  /**
   * The header is held as a nested binding rather than a view, so its children are reached through
   * it.
   */
  @NonNull
  public final ButtonTextBinding header;

  @NonNull
  public final CustomFontTextView emptyText;

  @NonNull
  public final LinearLayout buttonRow;

  @NonNull
  public final SlidingFrameLayout slidingContainer;

  @NonNull
  public final CustomFontTextView messageText;

  @NonNull
  public final ProgressBar loadingBar;

  @NonNull
  public final RecyclerView numbersList;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final CustomFontTextView countText;

  @NonNull
  public final CustomFontTextView hintText;

  @NonNull
  public final CustomFontTextView actionText;

  @NonNull
  public final CustomFontTextView footerText;

  @NonNull
  public final CustomFontTextView secondaryText;

  @NonNull
  public final RelativeLayout bottomBar;

  /**
   * Written by the subclass's setViewModel, and marked bindable so expressions in the layout can
   * read it.
   */
  @Bindable
  protected TrialNumberViewModel viewModel;

  /**
   * Arguments arrive by position and many share the CustomFontTextView type, so swapping two of
   * them still compiles but wires the wrong view to a field.
   */
  protected TrialNumberSearchFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RoundedFrameLayout roundedContainer, ConstraintLayout searchContainer,
      ImageView searchIcon, CustomFontTextView subtitle, EditText searchInput,
      ButtonTextBinding header, CustomFontTextView emptyText, LinearLayout buttonRow,
      SlidingFrameLayout slidingContainer, CustomFontTextView messageText,
      ProgressBar loadingBar, RecyclerView numbersList, NestedScrollView scrollView,
      CustomFontTextView countText, CustomFontTextView hintText, CustomFontTextView actionText,
      CustomFontTextView footerText, CustomFontTextView secondaryText,
      RelativeLayout bottomBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.roundedContainer = roundedContainer;
    this.searchContainer = searchContainer;
    this.searchIcon = searchIcon;
    this.subtitle = subtitle;
    this.searchInput = searchInput;
    this.header = header;
    this.emptyText = emptyText;
    this.buttonRow = buttonRow;
    this.slidingContainer = slidingContainer;
    this.messageText = messageText;
    this.loadingBar = loadingBar;
    this.numbersList = numbersList;
    this.scrollView = scrollView;
    this.countText = countText;
    this.hintText = hintText;
    this.actionText = actionText;
    this.footerText = footerText;
    this.secondaryText = secondaryText;
    this.bottomBar = bottomBar;
  }

  public abstract void setViewModel(@Nullable TrialNumberViewModel viewModel);

  @NonNull
  public static TrialNumberSearchFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The result is discarded, and delegation passes a null component.
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  public static TrialNumberSearchFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout with the given root and attach flag and returns the
    // generated subclass, typed as this class.
    return ViewDataBinding.<TrialNumberSearchFragmentBinding>inflateInternal(inflater, R.layout.trial_number_search_fragment, root, attachToRoot, component);
  }
}
