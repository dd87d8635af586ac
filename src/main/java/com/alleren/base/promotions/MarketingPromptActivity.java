/*
 * Shows the marketing opt-in checkbox and sends the choice through MarketingOptInViewModel.
 * onCreate injects, binds the views, sets the texts and starts observing the view model's fetch
 * state. onContinuePressed disables the button and submits the checkbox value. Each state update
 * enables the button unless loading, closes the screen on success and shows a toast on error,
 * leaving the button usable for another try.
 */
package com.alleren.base.promotions;

import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;

import com.alleren.base.core.app.BaseActivity;
import com.alleren.base.repository.FetchResource;
import com.alleren.base.widgets.customFont.CustomFontButton;
import com.alleren.release.R;

import app.promotions.FetchResultState;
import app.promotions.MarketingOptInViewModel;
import butterknife.Unbinder;
import dagger.android.AndroidInjection;

/**
 * Asks the signed-in user whether they want marketing messages. Continue saves the choice on the
 * server and closes the prompt once it is saved.
 */
public class MarketingPromptActivity extends BaseActivity {
    CheckBox chkOptIn;
    CustomFontButton btnContinue;

    public ViewModelProvider.Factory viewModelFactory;

    private MarketingOptInViewModel viewModel;
    private Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection precedes super.onCreate, so viewModelFactory is set before the view model is
        // created below.
        AndroidInjection.inject(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_marketing_prompt);
        // The binding has to follow setContentView, since it looks the views up in the decor view.
        unbinder = new MarketingPromptActivity_ViewBinding(this, getWindow().getDecorView());

        ((TextView) findViewById(R.id.marketingPromptDescription)).setText(R.string.marketingPromptDescription);
        ((TextView) findViewById(R.id.marketingPromptCheckboxText)).setText(R.string.marketingPromptOptIn);
        btnContinue.setText(R.string.marketingPromptContinue);

        viewModel = new ViewModelProvider(this, viewModelFactory).get(MarketingOptInViewModel.class);
        // Only a fresh start seeds the checkbox from the stored setting; after recreation the
        // checkbox is left as it is.
        if (savedInstanceState == null) {
            chkOptIn.setChecked(viewModel.isMarketingEnabled());
        }
        viewModel.getMarketingStateLive().observe(this, this::onMarketingState);
    }

    private void onMarketingState(FetchResultState state) {
        if (state == null) return;
        FetchResource.State current = state.getState();
        btnContinue.setEnabled(current != FetchResource.State.LOADING);
        if (current == FetchResource.State.SUCCESS) {
            finish();
        } else if (current == FetchResource.State.ERROR) {
            Toast.makeText(this, R.string.errorOccured, Toast.LENGTH_SHORT).show();
        }
    }

    void onContinuePressed() {
        // The button is disabled at once, before any LOADING state arrives, so a quick second tap
        // does not resend the choice.
        btnContinue.setEnabled(false);
        viewModel.setMarketingEnabled(chkOptIn.isChecked());
    }

    @Override
    protected void onDestroy() {
        // unbinder is null if onCreate stopped before binding; clearing it keeps a later call from
        // unbinding twice.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        super.onDestroy();
    }

    @NonNull
    @Override
    public String getScreenName() {
        return "MarketingPrompt";
    }
}
