/*
 * Shows one subscription group as a card with a title, an optional description, a monthly and a
 * yearly package button, and a manage button. Each constructor inflates the layout into this view
 * and then binds the annotated fields. setSubscriptionGroup fills the widgets and keeps the
 * monthly and yearly packages so later clicks can use them. A package button click hands its
 * stored package to the listener given through setListener, and the manage button calls the
 * listener's manage callback. The listener is held weakly, so this view does not keep it alive.
 */
package com.alleren.base.components.subscriptionGroups;

import android.annotation.TargetApi;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alleren.base.AllerenApp;
import com.alleren.base.R;
import com.alleren.base.components.CustomFontButton;
import com.alleren.base.components.CustomFontTextView;
import com.alleren.base.databaseTransaction.AccountSubscriptionsDbTransaction;
import com.alleren.base.interfaces.SubscriptionPackageSelectionListener;
import com.alleren.base.models.server.SubscriptionGroup;
import com.alleren.base.models.server.SubscriptionPackage;

import java.lang.ref.WeakReference;

public class SubscriptionGroupView extends LinearLayout {
    private SubscriptionGroup subscriptionGroup;
    /**
     * Set only when the group has a package whose billing cycle is "monthly"; while it is null, a
     * monthly button click does nothing.
     */
    private SubscriptionPackage monthlyPackage;
    private SubscriptionPackage yearlyPackage;
    @BindView(R.id.subscriptionGroupTitle)
    CustomFontTextView titleView;
    @BindView(R.id.monthlyHeader)
    CustomFontTextView monthlyHeader;
    @BindView(R.id.yearlyHeader)
    CustomFontTextView yearlyHeader;
    @BindView(R.id.monthlyButton)
    CustomFontButton monthlyButton;
    @BindView(R.id.yearlyButton)
    CustomFontButton yearlyButton;
    @BindView(R.id.manageButton)
    CustomFontButton manageButton;
    @BindString(R.string.packagesPricePerMonthDisplay)
    String pricePerMonthDisplay;
    @BindView(R.id.subscriptionGroupDescription)
    CustomFontTextView subscriptionGroupDescription;
    /**
     * Weak, so the listener can be collected while this view lives. setListener must run before
     * the manage button is clicked, and before a package button whose package is set is clicked,
     * because those handlers call get() on this field without a null check.
     */
    private WeakReference<SubscriptionPackageSelectionListener> listener;

    public SubscriptionGroupView(Context context) {
        super(context);
        init();
    }

    public SubscriptionGroupView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SubscriptionGroupView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @TargetApi(21)
    public SubscriptionGroupView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    /**
     * Inflates with this view as parent, so the layout's children become this view's children, and
     * only then binds. Binding first would throw, because the required views would not exist yet.
     */
    private void init(){
        View.inflate(getContext(), R.layout.number_subcription_group_view, this);
        ButterKnife.bind(this);
    }

    /**
     * Fills every widget from the group. hideDescription set to true hides the description even
     * when the group has one.
     */
    public void setSubscriptionGroup(@NonNull SubscriptionGroup subscriptionGroup, boolean hideDescription){
        this.subscriptionGroup = subscriptionGroup;
        titleView.setText(subscriptionGroup.getName());

        // For example, a description of "" or hideDescription true gives GONE, which frees the
        // space so the card has no empty gap.
        if(!TextUtils.isEmpty(subscriptionGroup.getDescription()) && !hideDescription){
            subscriptionGroupDescription.setVisibility(VISIBLE);
            subscriptionGroupDescription.setText(subscriptionGroup.getDescription());
        } else {
            subscriptionGroupDescription.setVisibility(GONE);
        }

        // An unavailable group disables both package buttons and shows manage instead. The loop
        // below runs afterwards, so for a package with a phone count, setSubscriptionInfo sets
        // that button's enabled state again from the count.
        if(subscriptionGroup.isAvailable()){
            manageButton.setVisibility(GONE);
        } else {
            monthlyButton.setEnabled(false);
            yearlyButton.setEnabled(false);
            manageButton.setVisibility(View.VISIBLE);
        }

        // Only the billing cycles "monthly" and "yearly" are shown and any other value is skipped.
        // If two packages share a cycle, the later one sets both the field and the button text.
        for(SubscriptionPackage sp : subscriptionGroup.getPackages()){
            if(TextUtils.equals(sp.getBillingCycle(), "monthly")){
                monthlyPackage = sp;
                setSubscriptionInfo(sp, monthlyHeader, monthlyButton);
            } else if(TextUtils.equals(sp.getBillingCycle(), "yearly")){
                yearlyPackage = sp;
                setSubscriptionInfo(sp, yearlyHeader, yearlyButton);
            }
        }
    }

    /**
     * Sets the header and button text for one package. The header changes only for an active
     * package, so an inactive one keeps whatever text the header already had.
     */
    private void setSubscriptionInfo(SubscriptionPackage sp, CustomFontTextView header, CustomFontButton button ){
        if(sp.isActive()){
            header.setText(R.string.subscriptionActive);
        }

        // A package with a phone count gets an add-lines label and is clickable only while lines
        // are left: 3 available gives enabled, 0 gives disabled. Without a count, the button shows
        // the monthly price through the bound format string, and its enabled state is left as it
        // was.
        if(sp.getPhonesAvailable() != null){
            AccountSubscriptionsDbTransaction.findAll().size();

            button.setText(AllerenApp.getContext().getString(R.string.numberPackageSubscriptionAddLines, sp.getPhonesAvailable()));
            button.setEnabled(sp.getPhonesAvailable() > 0);

        } else {
            button.setText(String.format(pricePerMonthDisplay, sp.getMonthlyPrice()));
        }
    }

    /**
     * Replaces any earlier listener. Passing null gives a reference whose get() returns null, so
     * clicks then do nothing.
     */
    public void setListener(SubscriptionPackageSelectionListener listener) {
        this.listener = new WeakReference<>(listener);
    }

    @OnClick(R.id.monthlyButton)
    public void onMonthlyButtonClick(View view){
        selectNumberPackage(monthlyPackage);
    }

    @OnClick(R.id.yearlyButton)
    public void onYearlyButtonClick(View view){
        selectNumberPackage(yearlyPackage);
    }

    @OnClick(R.id.manageButton)
    public void onManageButtonClick(View view){
        SubscriptionPackageSelectionListener listener = this.listener.get();
        if(listener != null){
            listener.onManageSubscription();
        }
    }

    /**
     * Ignores the click when that billing cycle had no package or when the listener has been
     * collected.
     */
    private void selectNumberPackage(SubscriptionPackage sp){
        if(sp != null){
            SubscriptionPackageSelectionListener listener = this.listener.get();
            if(listener != null){
                listener.onSubscriptionPackageSelected(sp);
            }
        }
    }
}
