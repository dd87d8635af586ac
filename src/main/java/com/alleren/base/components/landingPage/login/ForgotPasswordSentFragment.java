/*
 * Confirms that a reset request was sent and shows the email held in the activity-scoped
 * LandingPageViewModel. Views are bound when the view is created and the email is filled in once
 * the activity exists. The OK button and the header back button both just go back through the
 * activity.
 */
package com.alleren.base.components.landingPage.login;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alleren.base.R;
import com.alleren.base.activities.LandingPageViewModel;
import com.alleren.base.components.CustomFontTextView;
import com.alleren.base.fragments.AllerenFragment;

public class ForgotPasswordSentFragment extends AllerenFragment {

  private LandingPageViewModel landingPageViewModel;
  private Unbinder unbinder;
  @BindView(R.id.tv_email) CustomFontTextView tvEmail;

  public static ForgotPasswordSentFragment newInstance() {
    return new ForgotPasswordSentFragment();
  }

  @Nullable
  @Override
  public View onCreateView(
      @NonNull LayoutInflater inflater,
      @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.forgot_sent_fragment, container, false);
    unbinder = ButterKnife.bind(this, view);
    return view;
  }

  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    landingPageViewModel = ViewModelProviders.of(getActivity()).get(LandingPageViewModel.class);
    // Shows the value ForgotPasswordFragment stored before navigating here, whatever text the
    // shared model holds, including an empty one.
    tvEmail.setText(landingPageViewModel.getUsername());
  }

  @OnClick(R.id.button_ok)
  public void okClicked() {
    // OK has no separate action of its own; it goes back exactly as the header button does.
    backClicked();
  }

  @OnClick(R.id.headerButtonLeft)
  public void backClicked() {
    getActivity().onBackPressed();
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Unbinding also nulls tvEmail, so the field must not be touched after the view is destroyed.
    unbinder.unbind();
  }

  @Override
  public int getDefaultStatusBarColor() {
    return getResources().getColor(R.color.landing_screen_status_bar_color);
  }

  @Override
  public String getScreenName() {
    return getString(R.string.FORGOT_PASSWORD_SUCCESS);
  }
}
