/*
 * Gives typed access to the nine child views and the CoordinatorLayout root of the
 * choose-capture-method layout. inflate builds that layout, optionally adds it to a parent, then
 * hands the root to bind. bind looks up each view id in alphabetical order and either returns a
 * filled binding or throws, naming the first id it could not find. Only bind reaches the private
 * constructor, and only after every lookup succeeded, so no view field of a returned instance is
 * null.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.button.MaterialButton;
import com.jalrador.sdk2.inquiry.shared.ui.Pi2NavigationBar;
import com.jalrador.sdk2.inquiry.shared.ui.ThemeableLottieAnimationView;

import app.idcapture.state.LayoutIds;
import app.idcapture.state.ViewIds;
import fb.a_2;
import fb.b_2;

public final class CaptureMethodBinding implements a_2 {
  private final CoordinatorLayout rootView;

  public final TextView body;

  public final MaterialButton cameraButton;

  public final ThemeableLottieAnimationView idImage;

  public final View idImageContainer;

  public final ConstraintLayout imageViewContainer;

  public final CardView localImage;

  public final Pi2NavigationBar navigationBar;

  public final TextView title;

  public final Button uploadButton;

  private CaptureMethodBinding(CoordinatorLayout rootView, TextView body,
      MaterialButton cameraButton, ThemeableLottieAnimationView idImage,
      View idImageContainer, ConstraintLayout imageViewContainer,
      CardView localImage, Pi2NavigationBar navigationBar,
      TextView title, Button uploadButton) {
    this.rootView = rootView;
    this.body = body;
    this.cameraButton = cameraButton;
    this.idImage = idImage;
    this.idImageContainer = idImageContainer;
    this.imageViewContainer = imageViewContainer;
    this.localImage = localImage;
    this.navigationBar = navigationBar;
    this.title = title;
    this.uploadButton = uploadButton;
  }

  @Override
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  public static CaptureMethodBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout params from it. Attaching is done by hand
    // below, so both branches go through bind the same way.
    View root = inflater.inflate(LayoutIds.pi2_governmentid_choose_capture_method, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must not be null, or this call throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  public static CaptureMethodBinding bind(View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A break out of this block skips the constructor call and falls through to the error path,
    // with id still holding the lookup that came back null.
    missingId: {
      id = ViewIds.body;
      // Casting a null result is allowed, so the null check below is reached. A view of some other
      // class under this id throws ClassCastException here instead of the missing-view error.
      TextView body = (TextView) b_2.a(rootView, id);
      if (body == null) {
        break missingId;
      }

      id = ViewIds.camera_button;
      MaterialButton cameraButton = (MaterialButton) b_2.a(rootView, id);
      if (cameraButton == null) {
        break missingId;
      }

      id = ViewIds.id_image;
      ThemeableLottieAnimationView idImage = (ThemeableLottieAnimationView) b_2.a(rootView, id);
      if (idImage == null) {
        break missingId;
      }

      id = ViewIds.id_image_container;
      View idImageContainer = b_2.a(rootView, id);
      if (idImageContainer == null) {
        break missingId;
      }

      id = ViewIds.image_view_container;
      ConstraintLayout imageViewContainer = (ConstraintLayout) b_2.a(rootView, id);
      if (imageViewContainer == null) {
        break missingId;
      }

      id = ViewIds.local_image;
      CardView localImage = (CardView) b_2.a(rootView, id);
      if (localImage == null) {
        break missingId;
      }

      id = ViewIds.navigation_bar;
      Pi2NavigationBar navigationBar = (Pi2NavigationBar) b_2.a(rootView, id);
      if (navigationBar == null) {
        break missingId;
      }

      id = ViewIds.title;
      TextView title = (TextView) b_2.a(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = ViewIds.upload_button;
      Button uploadButton = (Button) b_2.a(rootView, id);
      if (uploadButton == null) {
        break missingId;
      }

      // The root is cast only after all nine children are found, so a missing child is reported
      // before a root that is not a CoordinatorLayout fails the cast.
      return new CaptureMethodBinding((CoordinatorLayout) rootView, body, cameraButton, idImage,
          idImageContainer, imageViewContainer, localImage, navigationBar, title, uploadButton);
    }
    // Example: if body is found but camera_button is not, id equals ViewIds.camera_button here,
    // and getResourceName gives its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
