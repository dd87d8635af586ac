/*
 * Fills the sheet's two text-view fields and two link-phrase strings from the given view and its
 * resources, and routes agree-button clicks to agreeTOS. unbind clears the view fields and the
 * button's listener, and a second call throws IllegalStateException.
 */
package com.alleren.base.landing.signup;

import android.content.res.Resources;
import android.view.View;

import butterknife.Unbinder;
import butterknife.c.b;
import butterknife.c.c;

import com.alleren.base.widgets.customFont.CustomFontTextView;
import com.alleren.release.R;

public class TOSBottomSheet_ViewBinding implements Unbinder {
  private TOSBottomSheet target;

  private View btnAgreeView;

  public TOSBottomSheet_ViewBinding(final TOSBottomSheet target, View source) {
    this.target = target;

    target.tvAgree = c.e(source, R.id.tvAgree, "field 'tvAgree'", CustomFontTextView.class);
    target.tvDescription = c.e(source, R.id.tvDescription, "field 'tvDescription'", CustomFontTextView.class);


    btnAgreeView = c.d(source, R.id.btnAgree, "method 'agreeTOS'");
    btnAgreeView.setOnClickListener(new b() {
      @Override
      public void doClick(View clickedView) {
        target.agreeTOS();
      }
    });

    // The phrase strings are set here during binding, so they are in place before the fragment's
    // onCreateView searches the agreement text for them.
    Resources res = source.getContext().getResources();
    target.clickableTermsOfServiceLink = res.getString(R.string.termsOfService);
    target.clickablePrivacyPolicyLink = res.getString(R.string.privacyPolicy);
  }

  @Override
  public void unbind() {
    TOSBottomSheet target = this.target;
    // The phrase strings are left in place, and only the views and the click listener are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAgree = null;
    target.tvDescription = null;

    btnAgreeView.setOnClickListener(null);
    btnAgreeView = null;
  }
}
