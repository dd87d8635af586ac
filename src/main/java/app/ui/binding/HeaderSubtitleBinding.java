/*
 * View binding for a layout whose root is a ConstraintLayout holding a title and a subtitle text
 * view. bind looks up both children by id and wraps them, or throws a NullPointerException naming
 * the first id it could not find.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.alleren.base.widgets.customFont.CustomFontTextView;
import com.alleren.release.R;

public final class HeaderSubtitleBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CustomFontTextView headerSubtitle;

  @NonNull
  public final CustomFontTextView headerTitle;

  private HeaderSubtitleBinding(@NonNull ConstraintLayout rootView,
      @NonNull CustomFontTextView headerSubtitle, @NonNull CustomFontTextView headerTitle) {
    this.rootView = rootView;
    this.headerSubtitle = headerSubtitle;
    this.headerTitle = headerTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderSubtitleBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each lookup, so after a break it still names the missing view for the
    // message below. Both children are required.
    missingId: {
      id = R.id.headerSubtitle;
      CustomFontTextView headerSubtitle = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (headerSubtitle == null) {
        break missingId;
      }

      id = R.id.headerTitle;
      CustomFontTextView headerTitle = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (headerTitle == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout fails here with a ClassCastException.
      return new HeaderSubtitleBinding((ConstraintLayout) rootView, headerSubtitle, headerTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
