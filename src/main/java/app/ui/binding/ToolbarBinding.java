/*
 * Wraps a toolbar's back button, send view and title. The layout merges into its parent, so the
 * binding's root is the parent itself. inflate inflates the layout into the given parent, and bind
 * then looks up the three children from that parent. Any missing child throws with its resource
 * name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.alleren.base.widgets.customFont.CustomFontTextView;
import com.alleren.release.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * View binding for a toolbar layout that is merged into its parent, so the root is the parent
 * itself.
 */
public final class ToolbarBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final TextView send;

  @NonNull
  public final CustomFontTextView title;

  private ToolbarBinding(@NonNull View rootView, @NonNull ImageView back, @NonNull TextView send,
      @NonNull CustomFontTextView title) {
    this.rootView = rootView;
    this.back = back;
    this.send = send;
    this.title = title;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Returns the container passed to inflate or bind, not a view from the toolbar layout.
    return rootView;
  }

  @NonNull
  public static ToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checked by hand because a merged layout needs a parent to inflate into.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Inflating into parent attaches the children directly, so bind searches the parent for them.
    inflater.inflate(R.layout.toolbar, parent);
    return bind(parent);
  }

  @NonNull
  public static ToolbarBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id still in "id".
    int id;
    missingId: {
      id = R.id.back;
      // Each lookup searches the whole root, so with a merged layout it finds ids among the
      // parent's own children.
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.send;
      TextView send = ViewBindings.findChildViewById(rootView, id);
      if (send == null) {
        break missingId;
      }

      // This id is taken from the butterknife R class, not the app R class, so it must match the
      // id used in the layout.
      id = R.id.title;
      CustomFontTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root stays an uncast View because it is the caller's container, which can be of any
      // type.
      return new ToolbarBinding(rootView, back, send, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the full resource name of the id that failed.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
