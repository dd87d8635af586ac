/*
 * Binds a single list row built from its own layout: an icon inside an icon container, a text
 * label and a chevron. inflate creates the row and defers to bind, which finds the four child
 * views by ID and fails on the first one absent. The row's root serves both as getRoot and as the
 * public container field.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.idcapture.state.LayoutIds;
import app.idcapture.state.ViewIds;

public final class GovernmentIdListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final ImageView chevron;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ConstraintLayout iconContainer;

  @NonNull
  public final TextView label;

  /**
   * Same object as root, since bind assigns rootView to both; container is never looked up and so
   * can never be reported missing.
   */
  @NonNull
  public final ConstraintLayout container;

  private GovernmentIdListItemBinding(@NonNull ConstraintLayout rootView,
                                      @NonNull ImageView chevron, @NonNull ImageView icon,
                                      @NonNull ConstraintLayout iconContainer,
                                      @NonNull TextView label,
                                      @NonNull ConstraintLayout container) {
    this.root = rootView;
    this.chevron = chevron;
    this.icon = icon;
    this.iconContainer = iconContainer;
    this.label = label;
    this.container = container;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static GovernmentIdListItemBinding inflate(@NonNull LayoutInflater inflater,
                                                    @Nullable ViewGroup parent,
                                                    boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.pi2_governmentid_idlist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GovernmentIdListItemBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the lookup in progress, so the exception after the block can name the first
    // missing child.
    missingId: {
      id = ViewIds.chevron;
      ImageView chevron = ViewBindings.findChildViewById(rootView, id);
      if (chevron == null) {
        break missingId;
      }

      id = ViewIds.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = ViewIds.icon_container;
      ConstraintLayout iconContainer = ViewBindings.findChildViewById(rootView, id);
      if (iconContainer == null) {
        break missingId;
      }

      id = ViewIds.label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      // Taken from rootView directly because findChildViewById only searches beneath rootView and
      // would not find the root itself.
      ConstraintLayout container = (ConstraintLayout) rootView;

      return new GovernmentIdListItemBinding((ConstraintLayout) rootView, chevron, icon,
              iconContainer, label, container);
    }
    // Reached only through a break; getResourceName turns the failed numeric ID into a readable
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
