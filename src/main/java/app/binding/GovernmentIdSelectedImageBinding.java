/*
 * Binds the pi2_governmentid_review_selected_image layout: an image inside a CardView, a file icon
 * and file name text, title and body text, a navigation bar, and two actions, a plain Button and a
 * ButtonWithLoadingIndicator. inflate builds the tree and passes the root to bind. bind resolves
 * the nine children by ID and throws, naming the first one absent. The instance then holds only
 * these final references.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalrador.sdk2.inquiry.shared.ui.ButtonWithLoadingIndicator;
import com.jalrador.sdk2.inquiry.shared.ui.Pi2NavigationBar;

import app.idcapture.state.LayoutIds;
import app.idcapture.state.ViewIds;

public final class GovernmentIdSelectedImageBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout root;

  @NonNull
  public final TextView body;

  @NonNull
  public final Button chooseNewPhotoButton;

  @NonNull
  public final ImageView fileIcon;

  @NonNull
  public final TextView fileNameTextview;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final CardView imageViewContainer;

  @NonNull
  public final Pi2NavigationBar navigationBar;

  @NonNull
  public final TextView title;

  /**
   * Bound from the use_photo_button ID, so the field name and the ID differ; edits to the layout
   * must keep use_photo_button.
   */
  @NonNull
  public final ButtonWithLoadingIndicator useImageButton;

  /**
   * Only bind calls this, after confirming each of the nine views exists, so every public field is
   * non-null.
   */
  private GovernmentIdSelectedImageBinding(@NonNull CoordinatorLayout rootView,
                                           @NonNull TextView body,
                                           @NonNull Button chooseNewPhotoButton,
                                           @NonNull ImageView fileIcon,
                                           @NonNull TextView fileNameTextview,
                                           @NonNull ImageView imageView,
                                           @NonNull CardView imageViewContainer,
                                           @NonNull Pi2NavigationBar navigationBar,
                                           @NonNull TextView title,
                                           @NonNull ButtonWithLoadingIndicator useImageButton) {
    this.root = rootView;
    this.body = body;
    this.chooseNewPhotoButton = chooseNewPhotoButton;
    this.fileIcon = fileIcon;
    this.fileNameTextview = fileNameTextview;
    this.imageView = imageView;
    this.imageViewContainer = imageViewContainer;
    this.navigationBar = navigationBar;
    this.title = title;
    this.useImageButton = useImageButton;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return root;
  }

  @NonNull
  public static GovernmentIdSelectedImageBinding inflate(@NonNull LayoutInflater inflater,
                                                         @Nullable ViewGroup parent,
                                                         boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout root and not parent; parent is
    // still used to create its layout params.
    View root = inflater.inflate(LayoutIds.pi2_governmentid_review_selected_image, parent, false);
    // When true, parent is used without a null check, so this flag needs a real parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // Both factory paths end in bind, so a tree from inflate gets the same required-view checks as
    // one passed in directly.
    return bind(root);
  }

  @NonNull
  public static GovernmentIdSelectedImageBinding bind(@NonNull View rootView) {
    int id;
    // A null from any lookup breaks out of this block; the only normal exit is the return at its
    // end.
    missingId: {
      // Each step stores the ID before searching so the code after the block knows which lookup
      // failed; the first missing view in this order is the one reported.
      id = ViewIds.body;
      TextView body = ViewBindings.findChildViewById(rootView, id);
      if (body == null) {
        break missingId;
      }

      id = ViewIds.choose_new_photo_button;
      Button chooseNewPhotoButton = ViewBindings.findChildViewById(rootView, id);
      if (chooseNewPhotoButton == null) {
        break missingId;
      }

      id = ViewIds.file_icon;
      ImageView fileIcon = ViewBindings.findChildViewById(rootView, id);
      if (fileIcon == null) {
        break missingId;
      }

      id = ViewIds.file_name_textview;
      TextView fileNameTextview = ViewBindings.findChildViewById(rootView, id);
      if (fileNameTextview == null) {
        break missingId;
      }

      id = ViewIds.image_view;
      // The lookup result is cast to the declared type, so a view of an unexpected class under
      // image_view throws ClassCastException instead of breaking.
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = ViewIds.image_view_container;
      CardView imageViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (imageViewContainer == null) {
        break missingId;
      }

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

      id = ViewIds.use_photo_button;
      ButtonWithLoadingIndicator useImageButton = ViewBindings.findChildViewById(rootView, id);
      if (useImageButton == null) {
        break missingId;
      }

      return new GovernmentIdSelectedImageBinding((CoordinatorLayout) rootView, body,
              chooseNewPhotoButton, fileIcon, fileNameTextview, imageView, imageViewContainer,
              navigationBar, title, useImageButton);
    }
    // getResourceName gives the ID's full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
