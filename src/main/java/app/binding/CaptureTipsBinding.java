/*
 * Wraps a FrameLayout root and its eleven child views from the capture-tips layout in public final
 * fields. inflate inflates LayoutIds.pi2_governmentid_capture_tips and passes the root to bind.
 * bind resolves ids alphabetically from bottom_inset to title and stops at the first one that is
 * absent. Callers read the fields directly and cannot reassign them after binding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.jalrador.sdk2.inquiry.shared.ui.ThemeableLottieAnimationView;

import app.idcapture.state.LayoutIds;
import app.idcapture.state.ViewIds;
import fb.a_2;
import fb.b_2;

public final class CaptureTipsBinding implements a_2 {
  /**
   * Exposed only through getRoot. The root is not looked up by id; bind only casts it.
   */
  private final FrameLayout rootView;

  public final Space bottomInset;

  public final FrameLayout bottomSheet;

  public final LinearLayout bottomSheetContent;

  public final Button captureButton;

  public final ConstraintLayout contentContainer;

  public final ThemeableLottieAnimationView illustration;

  public final ConstraintLayout illustrationContainer;

  public final TextView prompt;

  public final View shadow;

  public final TextView tips;

  public final TextView title;

  private CaptureTipsBinding(FrameLayout rootView, Space bottomInset,
      FrameLayout bottomSheet, LinearLayout bottomSheetContent,
      Button captureButton, ConstraintLayout contentContainer,
      ThemeableLottieAnimationView illustration,
      ConstraintLayout illustrationContainer, TextView prompt,
      View shadow, TextView tips, TextView title) {
    this.rootView = rootView;
    this.bottomInset = bottomInset;
    this.bottomSheet = bottomSheet;
    this.bottomSheetContent = bottomSheetContent;
    this.captureButton = captureButton;
    this.contentContainer = contentContainer;
    this.illustration = illustration;
    this.illustrationContainer = illustrationContainer;
    this.prompt = prompt;
    this.shadow = shadow;
    this.tips = tips;
    this.title = title;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * A caller that passes attachToParent true must supply a non-null parent, since addView is
   * called on it directly.
   */
  public static CaptureTipsBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing true here as well would attach the root during inflation, and the addView below
    // would then fail because the view already has a parent.
    View root = inflater.inflate(LayoutIds.pi2_governmentid_capture_tips, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static CaptureTipsBinding bind(View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // The order of checks matters only for which id is reported when several are missing. For
    // example, with both prompt and title absent the message names prompt, since prompt is checked
    // first.
    missingId: {
      id = ViewIds.bottom_inset;
      Space bottomInset = (Space) b_2.a(rootView, id);
      if (bottomInset == null) {
        break missingId;
      }

      id = ViewIds.bottom_sheet;
      FrameLayout bottomSheet = (FrameLayout) b_2.a(rootView, id);
      if (bottomSheet == null) {
        break missingId;
      }

      id = ViewIds.bottom_sheet_content;
      LinearLayout bottomSheetContent = (LinearLayout) b_2.a(rootView, id);
      if (bottomSheetContent == null) {
        break missingId;
      }

      id = ViewIds.capture_button;
      Button captureButton = (Button) b_2.a(rootView, id);
      if (captureButton == null) {
        break missingId;
      }

      id = ViewIds.content_container;
      ConstraintLayout contentContainer = (ConstraintLayout) b_2.a(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = ViewIds.illustration;
      ThemeableLottieAnimationView illustration = (ThemeableLottieAnimationView) b_2.a(rootView, id);
      if (illustration == null) {
        break missingId;
      }

      id = ViewIds.illustration_container;
      ConstraintLayout illustrationContainer = (ConstraintLayout) b_2.a(rootView, id);
      if (illustrationContainer == null) {
        break missingId;
      }

      id = ViewIds.prompt;
      TextView prompt = (TextView) b_2.a(rootView, id);
      if (prompt == null) {
        break missingId;
      }

      id = ViewIds.shadow;
      // shadow is kept as a plain View with no cast, so any view class with this id passes.
      View shadow = b_2.a(rootView, id);
      if (shadow == null) {
        break missingId;
      }

      id = ViewIds.tips;
      TextView tips = (TextView) b_2.a(rootView, id);
      if (tips == null) {
        break missingId;
      }

      id = ViewIds.title;
      TextView title = (TextView) b_2.a(rootView, id);
      if (title == null) {
        break missingId;
      }

      // A root that is not a FrameLayout throws ClassCastException here, and only after all eleven
      // children were found.
      return new CaptureTipsBinding((FrameLayout) rootView, bottomInset, bottomSheet,
          bottomSheetContent, captureButton, contentContainer, illustration, illustrationContainer,
          prompt, shadow, tips, title);
    }
    // getResourceName throws Resources.NotFoundException if id is not a known resource, so that
    // exception would surface instead of the missing-view one.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
