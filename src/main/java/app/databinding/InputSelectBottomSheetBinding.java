/*
 * Binds the select-input bottom sheet layout: a FrameLayout root holding the sheet frame, a
 * toolbar, a title, a search field, a list container with a separator, a RecyclerView and a shadow
 * view. Only the three-argument inflate is offered, so callers always pass a parent, which may be
 * null, and an attach flag. inflate hands the new root to bind. bind looks up all nine children in
 * order and constructs the binding only when each one is found.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import res.R;

public final class InputSelectBottomSheetBinding implements ViewBinding {
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final FrameLayout bottomSheet;

  @NonNull
  public final LinearLayout listContent;

  @NonNull
  public final View listContentSeparator;

  /**
   * Looked up by the id recyclerview_inquiry_select_list, whose name does not match the field's.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextInputEditText searchBarEditText;

  @NonNull
  public final TextInputLayout searchBarTextInput;

  @NonNull
  public final View shadow;

  /**
   * Bound from the id textview_input_select_sheet_title.
   */
  @NonNull
  public final TextView sheetTitle;

  /**
   * Bound from the id top_app_bar.
   */
  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Two parameters are plain Views (listContentSeparator, then shadow) and two are FrameLayouts
   * (root, then bottomSheet). Their order must match bind's call, since a swap would still
   * compile.
   */
  private InputSelectBottomSheetBinding(@NonNull FrameLayout root,
      @NonNull FrameLayout bottomSheet, @NonNull LinearLayout listContent,
      @NonNull View listContentSeparator, @NonNull RecyclerView recyclerView,
      @NonNull TextInputEditText searchBarEditText, @NonNull TextInputLayout searchBarTextInput,
      @NonNull View shadow, @NonNull TextView sheetTitle, @NonNull MaterialToolbar toolbar) {
    this.root = root;
    this.bottomSheet = bottomSheet;
    this.listContent = listContent;
    this.listContentSeparator = listContentSeparator;
    this.recyclerView = recyclerView;
    this.searchBarEditText = searchBarEditText;
    this.searchBarTextInput = searchBarTextInput;
    this.shadow = shadow;
    this.sheetTitle = sheetTitle;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static InputSelectBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so parent only shapes layout params. The add happens next when
    // attachToParent is true, and then parent must be non-null.
    View root = inflater.inflate(R.layout.pi2_input_select_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InputSelectBottomSheetBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error below.
    int id;
    // When several ids are absent, the first in the order below is reported, starting with
    // bottom_sheet.
    missingId: {
      id = R.id.bottom_sheet;
      FrameLayout bottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheet == null) {
        break missingId;
      }

      id = R.id.list_content;
      LinearLayout listContent = ViewBindings.findChildViewById(rootView, id);
      if (listContent == null) {
        break missingId;
      }

      id = R.id.list_content_separator;
      View listContentSeparator = ViewBindings.findChildViewById(rootView, id);
      if (listContentSeparator == null) {
        break missingId;
      }

      id = R.id.recyclerview_inquiry_select_list;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.search_bar_edit_text;
      TextInputEditText searchBarEditText = ViewBindings.findChildViewById(rootView, id);
      if (searchBarEditText == null) {
        break missingId;
      }

      id = R.id.search_bar_text_input;
      TextInputLayout searchBarTextInput = ViewBindings.findChildViewById(rootView, id);
      if (searchBarTextInput == null) {
        break missingId;
      }

      id = R.id.shadow;
      View shadow = ViewBindings.findChildViewById(rootView, id);
      if (shadow == null) {
        break missingId;
      }

      id = R.id.textview_input_select_sheet_title;
      TextView sheetTitle = ViewBindings.findChildViewById(rootView, id);
      if (sheetTitle == null) {
        break missingId;
      }

      id = R.id.top_app_bar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root cast throws ClassCastException when the view passed in is not a FrameLayout.
      return new InputSelectBottomSheetBinding((FrameLayout) rootView, bottomSheet, listContent,
          listContentSeparator, recyclerView, searchBarEditText, searchBarTextInput, shadow,
          sheetTitle, toolbar);
    }
    // id names the view whose lookup returned null, resolved to its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
