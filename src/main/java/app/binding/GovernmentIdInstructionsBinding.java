/*
 * Binds the pi2_governmentid_instructions layout, holding typed references to its header image and
 * container, a barrier, a list, a divider, four text views and a navigation bar. inflate builds
 * the tree from that layout and hands the root to bind. bind resolves the ten children by ID in a
 * fixed order and throws, naming the first one that is absent. All references are final and set
 * once.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalrador.sdk2.inquiry.shared.ui.Pi2NavigationBar;

import app.idcapture.state.LayoutIds;
import app.idcapture.state.ViewIds;

public final class GovernmentIdInstructionsBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout root;

  @NonNull
  public final Barrier headerBottomBarrier;

  @NonNull
  public final ConstraintLayout headerImageContainer;

  @NonNull
  public final ImageView headerImage;

  @NonNull
  public final View listDivider;

  @NonNull
  public final Pi2NavigationBar navigationBar;

  @NonNull
  public final RecyclerView idList;

  @NonNull
  public final TextView instructionsBody;

  @NonNull
  public final TextView instructionsDisclaimer;

  @NonNull
  public final TextView instructionsTitle;

  @NonNull
  public final TextView instructionsListHeader;

  /**
   * Private, so instances come only from bind, which has already checked that every argument was
   * found; the constructor itself does no null checks.
   */
  private GovernmentIdInstructionsBinding(@NonNull CoordinatorLayout rootView,
                                          @NonNull Barrier headerBottomBarrier,
                                          @NonNull ConstraintLayout headerImageContainer,
                                          @NonNull ImageView headerImage, @NonNull View listDivider,
                                          @NonNull Pi2NavigationBar navigationBar,
                                          @NonNull RecyclerView idList,
                                          @NonNull TextView instructionsBody,
                                          @NonNull TextView instructionsDisclaimer,
                                          @NonNull TextView instructionsTitle,
                                          @NonNull TextView instructionsListHeader) {
    this.root = rootView;
    this.headerBottomBarrier = headerBottomBarrier;
    this.headerImageContainer = headerImageContainer;
    this.headerImage = headerImage;
    this.listDivider = listDivider;
    this.navigationBar = navigationBar;
    this.idList = idList;
    this.instructionsBody = instructionsBody;
    this.instructionsDisclaimer = instructionsDisclaimer;
    this.instructionsTitle = instructionsTitle;
    this.instructionsListHeader = instructionsListHeader;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return root;
  }

  @NonNull
  public static GovernmentIdInstructionsBinding inflate(@NonNull LayoutInflater inflater,
                                                        @Nullable ViewGroup parent,
                                                        boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching. Passing parent still lets the inflater
    // build matching layout params, and LayoutInflater then returns the inflated root itself
    // rather than parent, which is what bind needs as rootView.
    View root = inflater.inflate(LayoutIds.pi2_governmentid_instructions, parent, false);
    // Attaching is done by hand here; when attachToParent is true, parent must be non-null because
    // addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GovernmentIdInstructionsBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block used as the single failure exit: any lookup that returns null breaks out to
    // the code after the block, skipping the constructor call.
    missingId: {
      // id is assigned before each lookup so that, after a break, it still holds the ID that
      // failed; when several children are absent, only the first in this order is reported.
      id = ViewIds.governmentid_header_bottom_barrier;
      // findChildViewById searches the children of rootView, not rootView itself. Its generic
      // result is cast to the declared type, so a view of the wrong class fails with
      // ClassCastException rather than null.
      Barrier headerBottomBarrier = ViewBindings.findChildViewById(rootView, id);
      if (headerBottomBarrier == null) {
        break missingId;
      }

      id = ViewIds.governmentid_header_image_container;
      ConstraintLayout headerImageContainer = ViewBindings.findChildViewById(rootView, id);
      if (headerImageContainer == null) {
        break missingId;
      }

      id = ViewIds.imageview_governmentid_header_image;
      ImageView headerImage = ViewBindings.findChildViewById(rootView, id);
      if (headerImage == null) {
        break missingId;
      }

      id = ViewIds.list_divider;
      View listDivider = ViewBindings.findChildViewById(rootView, id);
      if (listDivider == null) {
        break missingId;
      }

      id = ViewIds.navigation_bar;
      Pi2NavigationBar navigationBar = ViewBindings.findChildViewById(rootView, id);
      if (navigationBar == null) {
        break missingId;
      }

      id = ViewIds.recyclerview_governmentid_idlist;
      RecyclerView idList = ViewBindings.findChildViewById(rootView, id);
      if (idList == null) {
        break missingId;
      }

      id = ViewIds.textview_governmentid_instructions_body;
      TextView instructionsBody = ViewBindings.findChildViewById(rootView, id);
      if (instructionsBody == null) {
        break missingId;
      }

      id = ViewIds.textview_governmentid_instructions_disclaimer;
      TextView instructionsDisclaimer = ViewBindings.findChildViewById(rootView, id);
      if (instructionsDisclaimer == null) {
        break missingId;
      }

      id = ViewIds.textview_governmentid_instructions_title;
      TextView instructionsTitle = ViewBindings.findChildViewById(rootView, id);
      if (instructionsTitle == null) {
        break missingId;
      }

      id = ViewIds.textview_governmentid_instructionslistheader;
      TextView instructionsListHeader = ViewBindings.findChildViewById(rootView, id);
      if (instructionsListHeader == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a CoordinatorLayout; any other root type throws
      // ClassCastException here, after all children were found.
      return new GovernmentIdInstructionsBinding((CoordinatorLayout) rootView,
              headerBottomBarrier, headerImageContainer, headerImage, listDivider, navigationBar,
              idList, instructionsBody, instructionsDisclaimer, instructionsTitle,
              instructionsListHeader);
    }
    // Converts the numeric ID to its full resource name, in package:type/entry form, so the error
    // names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
