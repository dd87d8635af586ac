/*
 * Binds the diagnostics bottom-sheet layout, which holds a send button, a reason input field, a
 * wrapper and two text views. inflate builds the layout and passes its root to bind, while bind
 * alone can be used on a view tree that already exists. bind resolves each required child by id
 * and throws a NullPointerException naming the first id it cannot find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alleren.base.widgets.customFont.CustomFontEditText;
import com.alleren.base.widgets.customFont.CustomFontTextView;
import com.alleren.release.R;

public final class DiagnosticsSheetBinding implements ViewBinding {
  private final RelativeLayout root;

  public final CustomFontTextView btnSend;

  public final CustomFontEditText etDiagnosticsReason;

  public final ConstraintLayout loWrapper;

  public final CustomFontTextView tvDescribeIssue;

  public final CustomFontTextView tvSendResults;

  private DiagnosticsSheetBinding(RelativeLayout root, CustomFontTextView btnSend,
      CustomFontEditText etDiagnosticsReason, ConstraintLayout loWrapper,
      CustomFontTextView tvDescribeIssue, CustomFontTextView tvSendResults) {
    this.root = root;
    this.btnSend = btnSend;
    this.etDiagnosticsReason = etDiagnosticsReason;
    this.loWrapper = loWrapper;
    this.tvDescribeIssue = tvDescribeIssue;
    this.tvSendResults = tvSendResults;
  }

  @Override
  public RelativeLayout getRoot() {
    return root;
  }

  /**
   * Always inflates with attachToParent false and adds the view afterwards, so the inflater
   * returns the sheet's own root instead of parent, which is the view bind needs. parent can be
   * null only when attachToParent is false; otherwise addView throws.
   */
  public static DiagnosticsSheetBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.bottom_sheet_diagnostics, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Fails at the first missing id in the order btnSend, etDiagnosticsReason, loWrapper,
   * tvDescribeIssue, tvSendResults. The root must be a RelativeLayout for the final cast to
   * succeed.
   */
  public static DiagnosticsSheetBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.btnSend;
      CustomFontTextView btnSend = (CustomFontTextView) ViewBindings.findChildViewById(rootView, id);
      if (btnSend == null) {
        break missingId;
      }

      id = R.id.etDiagnosticsReason;
      CustomFontEditText etDiagnosticsReason = (CustomFontEditText) ViewBindings.findChildViewById(rootView, id);
      if (etDiagnosticsReason == null) {
        break missingId;
      }

      id = R.id.loWrapper;
      ConstraintLayout loWrapper = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (loWrapper == null) {
        break missingId;
      }

      id = R.id.tvDescribeIssue;
      CustomFontTextView tvDescribeIssue = (CustomFontTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDescribeIssue == null) {
        break missingId;
      }

      id = R.id.tvSendResults;
      CustomFontTextView tvSendResults = (CustomFontTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSendResults == null) {
        break missingId;
      }

      return new DiagnosticsSheetBinding((RelativeLayout) rootView, btnSend, etDiagnosticsReason,
          loWrapper, tvDescribeIssue, tvSendResults);
    }
    // Only reached via break, with id holding the id of the view that was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
