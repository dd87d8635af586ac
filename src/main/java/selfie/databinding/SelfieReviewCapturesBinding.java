/*
 * Gives typed access to the pi2_selfie_review_captures layout: its ConstraintLayout root and seven
 * views inside it, among them a RecyclerView and two Buttons. inflate creates the view tree and
 * calls bind. bind checks each id in a fixed order and returns an instance only when all are
 * found; otherwise it throws a NullPointerException naming the first missing id.
 */
package selfie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalrador.sdk2.inquiry.shared.ui.Pi2NavigationBar;

import app.selfie.Id;
import app.selfie.Layout;

public final class SelfieReviewCapturesBinding implements ViewBinding {
  /**
   * The layout root returned by getRoot; bind casts it to ConstraintLayout, so a root of another
   * type fails there.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView body;

  @NonNull
  public final ConstraintLayout footerContainer;

  @NonNull
  public final Pi2NavigationBar navigationBar;

  /**
   * This binding only finds the RecyclerView; it sets no adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final Button retakeButton;

  @NonNull
  public final TextView title;

  @NonNull
  public final Button usePhotosButton;

  private SelfieReviewCapturesBinding(@NonNull ConstraintLayout rootView, @NonNull TextView body,
      @NonNull ConstraintLayout footerContainer, @NonNull Pi2NavigationBar navigationBar,
      @NonNull RecyclerView recyclerView, @NonNull Button retakeButton, @NonNull TextView title,
      @NonNull Button usePhotosButton) {
    this.rootView = rootView;
    this.body = body;
    this.footerContainer = footerContainer;
    this.navigationBar = navigationBar;
    this.recyclerView = recyclerView;
    this.retakeButton = retakeButton;
    this.title = title;
    this.usePhotosButton = usePhotosButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * parent may be null only when attachToParent is false; with true, parent.addView is called on
   * it.
   */
  @NonNull
  public static SelfieReviewCapturesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false here even with a parent, so the root gets parent LayoutParams without being
    // added, and the next step adds it only when asked.
    View root = inflater.inflate(Layout.pi2_selfie_review_captures, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a ConstraintLayout holding all seven ids; otherwise bind throws.
   */
  @NonNull
  public static SelfieReviewCapturesBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // Breaking out of this labeled block is the failure path; the return inside it is the only
    // success.
    missingId: {
      // The lookup order decides the reported id: with both title and retake_button missing, the
      // message names retake_button.
      id = Id.body;
      TextView body = ViewBindings.findChildViewById(rootView, id);
      if (body == null) {
        break missingId;
      }

      id = Id.footer_container;
      ConstraintLayout footerContainer = ViewBindings.findChildViewById(rootView, id);
      if (footerContainer == null) {
        break missingId;
      }

      id = Id.navigation_bar;
      Pi2NavigationBar navigationBar = ViewBindings.findChildViewById(rootView, id);
      if (navigationBar == null) {
        break missingId;
      }

      id = Id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = Id.retake_button;
      Button retakeButton = ViewBindings.findChildViewById(rootView, id);
      if (retakeButton == null) {
        break missingId;
      }

      id = Id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = Id.use_photos_button;
      Button usePhotosButton = ViewBindings.findChildViewById(rootView, id);
      if (usePhotosButton == null) {
        break missingId;
      }

      // The root is cast only after all seven lookups succeed, so a missing child is reported
      // before any ClassCastException.
      return new SelfieReviewCapturesBinding((ConstraintLayout) rootView, body, footerContainer,
          navigationBar, recyclerView, retakeButton, title, usePhotosButton);
    }
    // getResourceName turns the numeric id into its full resource name, and that name ends the
    // error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
