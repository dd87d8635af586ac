/*
 * Shows a full-window dialog where the user types an issue description, with a live count of
 * characters left out of 140, and hands the text back to the screen that opened it. A fragment
 * opens it through showZendeskUploadDialog, which starts it for a result under request code 49001.
 * The send button finishes with RESULT_OK and the description as an extra, and the cancel button
 * finishes with RESULT_CANCELED. ButterKnife binds the views in onCreate after the layout is set
 * and unbinds them in onDestroy.
 */
package com.alleren.base.diagnostics;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alleren.base.R;
import com.alleren.base.activities.BaseSecurityActivity;
import com.alleren.base.components.CustomFontButton;
import com.alleren.base.components.CustomFontEditText;
import com.alleren.base.components.CustomFontTextView;

public class ZendeskUploadActivity extends BaseSecurityActivity {
  /**
   * The counter shows 140 minus the current text length, so 100 typed characters show 40.
   */
  private static final int CHAR_LIMIT = 140;
  /**
   * This is the request code given to startActivityForResult, and the result comes back to the
   * host activity's onActivityResult under this code.
   */
  public static final int ZENDESK_UPLOAD_ACTIVITY_CODE = 49001;
  private Unbinder unbinder;
  @BindView(R.id.leftButton) protected CustomFontButton cancelButton;
  @BindView(R.id.rightButton) protected CustomFontButton sendButton;
  @BindView(R.id.zendeskUploadIssueDescription) protected CustomFontEditText issueDescription;
  @BindView(R.id.zendeskUploadDescriptionCharsLeft) protected CustomFontTextView charsRemaining;

  /**
   * The dialog starts from the fragment's host activity, so the result goes to that activity's
   * onActivityResult rather than to the fragment's.
   */
  public static void showZendeskUploadDialog(Fragment fragment) {
    fragment.getActivity()
        .startActivityForResult(new Intent(fragment.getContext(), ZendeskUploadActivity.class),
            ZENDESK_UPLOAD_ACTIVITY_CODE);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // This must run before setContentView, because Android throws if a window feature is requested
    // after content has been added.
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    setContentView(R.layout.activity_zendesk_upload);
    // Binding needs the inflated layout, so it has to follow setContentView; the returned Unbinder
    // is kept for onDestroy.
    unbinder = ButterKnife.bind(this);
    getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
        WindowManager.LayoutParams.MATCH_PARENT);
    // Color 0 is fully transparent, so with a full-size window the screen underneath shows
    // wherever the layout draws nothing.
    getWindow().setBackgroundDrawable(new ColorDrawable(0));
    initTextChangedListener();
  }

  @Override
  protected void onDestroy() {
    // This clears the bound fields and click listeners before the activity is torn down.
    unbinder.unbind();
    super.onDestroy();
  }

  @OnClick(R.id.rightButton)
  public void handleSendPressed() {
    Bundle data = new Bundle();
    Intent intent = new Intent();
    intent.putExtras(data);

    // The receiver reads the text under this extra key, and a null Editable is sent as an empty
    // string so the extra is always present.
    Editable issue = issueDescription.getText();
    if (issue != null) {
      intent.putExtra("XTRAS_ZENDESK_UPLOAD_ISSUE_DESCRIPTION", issue.toString());
    } else {
      intent.putExtra("XTRAS_ZENDESK_UPLOAD_ISSUE_DESCRIPTION", "");
    }
    setResult(RESULT_OK, intent);
    finish();
  }

  @OnClick(R.id.leftButton)
  public void handleCancelPressed() {
    setResult(RESULT_CANCELED);
    finish();
  }

  private void initTextChangedListener() {
    // This seeds the counter with the full limit, because the watcher only fires once the text
    // changes.
    charsRemaining.setText(getString(R.string.charactersRemaining, CHAR_LIMIT));
    issueDescription.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The count uses the whole current text rather than the changed range, so pasting,
        // deleting and replacing all count correctly; for example, 25 characters gives 140 - 25 =
        // 115.
        int stringLength = s.toString().length();
        int remainingChars = CHAR_LIMIT - stringLength;
        charsRemaining.setText(getString(R.string.charactersRemaining, remainingChars));
      }

      @Override
      public void afterTextChanged(Editable s) {

      }
    });
  }
}
