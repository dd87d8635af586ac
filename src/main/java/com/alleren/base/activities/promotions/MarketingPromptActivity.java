/*
 * Full-screen, transparent prompt that asks whether the user opts into marketing. It can only be
 * left through its continue button, since back is ignored. shouldShowMarketingPrompt combines a
 * shared option flag with a static processing flag, so the prompt isn't offered again while a save
 * is pending. On continue, the choice is sent to AllerenSettings and the flag stays set until that
 * call completes. The choice is returned to the caller as MARKETING_OPT_IN with RESULT_OK.
 */
package com.alleren.base.activities.promotions;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alleren.base.R;
import com.alleren.base.SharedData;
import com.alleren.base.activities.BaseSecurityActivity;
import com.alleren.base.components.CustomFontButton;
import com.alleren.base.settings.AllerenSettings;

import dagger.android.AndroidInjection;

import javax.inject.Inject;

public class MarketingPromptActivity extends BaseSecurityActivity {
    public static final int MARKETING_PROMPT_REQUEST_CODE = 49002;

    /**
     * Static so it outlives any one instance: onContinuePressed sets it, and the settings callback
     * clears it, which may happen after this activity has finished.
     */
    private static boolean processingMarketingPrompt = false;

    public static void showMarketingPrompt(Activity source){
        source.startActivityForResult(new Intent(source, MarketingPromptActivity.class), MARKETING_PROMPT_REQUEST_CODE);
    }

    /**
     * True only when the com.alleren.promptForMarketing option is true and no opt-in save is still
     * pending.
     */
    public static boolean shouldShowMarketingPrompt(){
        return (Boolean)SharedData
                .getInstance()
                .getOptions()
                .getOptions()
                .get("com.alleren.promptForMarketing")
                && !processingMarketingPrompt;
    }

    //region Views
    @BindView(R.id.marketingPromptOptIn)
    protected CheckBox chkOptIn;
    @BindView(R.id.marketingPromptBtnContinue)
    protected CustomFontButton btnContinue;
    //endregion

    private Unbinder unbinder;

    @Inject
    AllerenSettings allerenSettings;

    //region Overrides
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Injected after super.onCreate here, so the base class cannot rely on allerenSettings
        // during its own onCreate.
        AndroidInjection.inject(this);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_marketing_prompt);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Binding after setContentView lets ButterKnife find chkOptIn and btnContinue in the
        // inflated layout; onDestroy releases them through the same unbinder.
        unbinder = ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        unbinder.unbind();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        //disable the back key
    }
    //endregion

    //region onClick's
    @OnClick(R.id.marketingPromptBtnContinue)
    public void onContinuePressed(){
        // The result is returned right away rather than after the save completes, so the caller
        // cannot tell from it whether the setting was stored.
        processingMarketingPrompt = true;
        this.allerenSettings.setMarketingEnabled(chkOptIn.isChecked(), completed -> {
            processingMarketingPrompt = false;
        });

        //close the dialog
        Intent intent = new Intent();
        intent.putExtra("MARKETING_OPT_IN", chkOptIn.isChecked());
        setResult(RESULT_OK, intent);
        finish();
    }
    //endregion
}
