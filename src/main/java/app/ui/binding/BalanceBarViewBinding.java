/*
 * Finds the four views of the balance_bar_view layout by id and exposes them as typed fields.
 * inflate creates the view tree and calls bind, and bind returns a binding only when every view is
 * found. Unlike the other bindings, the root here is a public field typed plain View, and there is
 * no inflate overload without a parent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alleren.base.widgets.customFont.CustomFontTextView;
import com.alleren.release.R;

/** View binding of balance_bar_view: the bar's logo, title, balance and unlimited mark. */
public final class BalanceBarViewBinding implements ViewBinding {
  /**
   * Public and typed View, so callers may read it directly and the layout's root may be any view
   * type.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final ImageView ivInfinity;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final CustomFontTextView tvBalance;

  @NonNull
  public final CustomFontTextView tvTitle;

  private BalanceBarViewBinding(@NonNull View rootView, @NonNull ImageView ivInfinity,
      @NonNull ImageView logo, @NonNull CustomFontTextView tvBalance,
      @NonNull CustomFontTextView tvTitle) {
    this.rootView = rootView;
    this.ivInfinity = ivInfinity;
    this.logo = logo;
    this.tvBalance = tvBalance;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static BalanceBarViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the parent only supplies layout parameters. When
    // attachToParent is true, parent must be non-null, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.balance_bar_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BalanceBarViewBinding bind(@NonNull View rootView) {
    int id;
    // On a break, id still holds the id of the view that was not found.
    missingId: {
      id = R.id.ivInfinity;
      ImageView ivInfinity = ViewBindings.findChildViewById(rootView, id);
      if (ivInfinity == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.tvBalance;
      CustomFontTextView tvBalance = ViewBindings.findChildViewById(rootView, id);
      if (tvBalance == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      CustomFontTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // No cast is needed, so bind accepts a root of any view type.
      return new BalanceBarViewBinding(rootView, ivInfinity, logo, tvBalance, tvTitle);
    }
    // The thrown message ends with the missing view's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
