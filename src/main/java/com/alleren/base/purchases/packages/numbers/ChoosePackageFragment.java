/*
 * Shows the packages for a phone number and sends the user on to a summary or subscription screen,
 * either for a new number or, when isExtend is set, for extending one already held. onCreate reads
 * the navigation arguments and looks up the stored number. onCreateView builds the adapter, click
 * handler and balance bar. onViewCreated observes the view model and then asks it to load. A
 * successful fetch fills the adapter and starts two price loads, whose results are pushed into the
 * same adapter. Account events from EventBus refresh the balance bar while the view exists.
 */
package com.alleren.base.purchases.packages.numbers;

import androidx.lifecycle.Observer;
import app.billing2.StorePrice;
import app.billing2.SubscriptionPriceRequest;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindDrawable;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alleren.base.core.AllerenApp;
import com.alleren.base.core.app.BaseFragment;
import com.alleren.base.purchases.PurchaseFlowType;
import com.alleren.base.purchases.packages.numbers.subscription.ChooseSubscriptionFragment;
import com.alleren.base.purchases.packages.numbers.subscription.ChooseSubscriptionFragmentArgs;
import com.alleren.base.repository.AccountManager;
import com.alleren.base.repository.FetchResource;
import com.alleren.base.repository.database.NumbersDBTransaction;
import com.alleren.base.repository.database.entities.PhoneNumber;
import com.alleren.base.repository.http.entities.AvailableNumber;
import com.alleren.base.repository.http.entities.CountryCode;
import com.alleren.base.repository.http.entities.NumberGroup;
import com.alleren.base.repository.http.entities.NumberPackage;
import com.alleren.base.repository.http.entities.NumberPackages;
import com.alleren.base.repository.http.entities.PackageGroup;
import com.alleren.base.repository.http.entities.SubscriptionGroup;
import com.alleren.base.repository.purchases.ChoosePackageResource;
import com.alleren.base.repository.sharedData.SharedData;
import com.alleren.base.widgets.customFont.CustomFontTextView;
import com.alleren.release.R;

import app.accounts.MutableAccountHolder;
import app.menu.BalanceBarFactory;
import app.menu.MenuEntry;
import app.ui.binding.NumberChoosePackageBinding;
import app.viewutil.BackNavigation;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

import dagger.android.support.AndroidSupportInjection;

public class ChoosePackageFragment extends BaseFragment {
    @BindView(R.id.package_list)
    RecyclerView packageList;
    @BindView(R.id.centerIcon)
    ImageView centerIcon;
    @BindView(R.id.infoView)
    View infoView;
    @BindView(R.id.infoMessage)
    CustomFontTextView infoMessage;
    @BindDrawable(R.drawable.ic_sad_face)
    Drawable noPackageFoundImage;
    @BindDrawable(R.drawable.no_network_image)
    Drawable noNetworkImage;
    @BindString(R.string.number_packages_no_packages_found)
    String noPackagesFound;
    /**
     * These package-visible fields are filled by AndroidSupportInjection in onAttach, which runs
     * before onCreate reads factory and numbersDBTransaction.
     */
    ViewModelProvider.Factory factory;
    AccountManager accountManager;
    NumbersDBTransaction numbersDBTransaction;
    BalanceBarFactory balanceBarViewObjectFactory;
    private ChoosePackageViewModel choosePackageViewModel;
    /**
     * Holds the latest successful fetch result.
     */
    private NumberPackages data;
    private NumberPackagesAdapter adapter;
    private Unbinder unbinder;
    private String name;
    private String number;
    private PhoneNumber phoneNumber;
    private CountryCode countryCode;
    private String countryCodeString;
    /**
     * Comes from the arguments and may be null there; the first successful fetch fills it if so.
     */
    private NumberGroup numberGroup;
    private boolean isExtend;
    private PurchaseFlowType flowType;
    private AvailableNumber availableNumber;
    private NumberChoosePackageBinding binding;

    public static ChoosePackageFragment newInstance(ChoosePackageFragmentArgs args) {
        var fragment = new ChoosePackageFragment();
        fragment.setArguments(args.toBundle());
        return fragment;
    }

    @Override
    public String getScreenName() {
        return AllerenApp.getInstance().getString(R.string.GET_NUMBER_PACKAGE);
    }

    /**
     * EventBus calls this on the main thread only while the fragment is registered, which is from
     * the end of onCreateView until onDestroyView, so binding is set when updateBalance reads it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAccountUpdatedEvent(MutableAccountHolder accountHolder) {
        updateBalance();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Injection must happen here so the injected fields exist before onCreate.
        AndroidSupportInjection.inject(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view model is scoped to this fragment and outlives view recreation, which lets
        // requestToLoadData skip a reload.
        choosePackageViewModel = new ViewModelProvider(this, factory).get(ChoosePackageViewModel.class);
        var args = ChoosePackageFragmentArgs.fromBundle(requireArguments());
        countryCode = args.getCountryCode();
        availableNumber = args.getAvailableNumber();
        numberGroup = args.getNumberGroup();
        countryCodeString = args.getCountryCodeString();
        name = args.getName();
        number = args.getNumber();
        isExtend = args.getIsExtend();
        flowType = args.getFlowType();
        // Null when no stored row matches the number, as for a new number; requestToLoadData then
        // falls back to querying by number group.
        phoneNumber = numbersDBTransaction.findByNumber(number);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = NumberChoosePackageBinding.inflate(inflater);
        binding.setViewModel(choosePackageViewModel);
        binding.setLifecycleOwner(getViewLifecycleOwner());
        // Binds the ButterKnife fields against the data binding root; the strings and drawables
        // used just below depend on it.
        unbinder = ButterKnife.bind(this, binding.getRoot());
        choosePackageViewModel.setEmptyViewText(noPackagesFound);
        choosePackageViewModel.setEmptyErrorImage(noPackageFoundImage, noNetworkImage);

        // In the standalone purchase flow the header is shown as checked.
        if (flowType == PurchaseFlowType.STANDALONE)
            binding.bottomSheetHeader.setChecked(true);
        if (isExtend) {
            binding.bottomSheetHeader.setTitle(getString(R.string.purchasePhoneExtendTitle));
        } else {
            binding.bottomSheetHeader.setTitle(getString(R.string.purchasePhonePackageTitle));
        }
        updateBalance();
        var layoutManager = new LinearLayoutManager(getActivity());
        packageList.setLayoutManager(layoutManager);
        adapter = new NumberPackagesAdapter(availableNumber, phoneNumber);
        packageList.setAdapter(adapter);
        // The handler is installed only when the adapter has none yet.
        if (adapter.getNumberPackageClickHandler() == null) {
            adapter.setNumberPackageClickHandler(new NumberPackagesAdapter.NumberPackageClickHandler() {
                @Override
                public void onNumberPackageClicked(NumberPackage numberPackage, PackageGroup packageGroup) {
                    // Trial eligibility is always set to false on this path; numberGroup must be
                    // non-null here for its name and icon.
                    var builder = new NumberSummaryFragmentArgs.Builder(number, name, numberGroup.getName(), numberGroup.getIcon())
                            .setPackageGroupSubtitle(packageGroup.getSubtitle())
                            .setNumberPackage(numberPackage)
                            .setDisclaimer(numberPackage.getDisclaimer())
                            .setEligibleForTrial(false);
                    // In the extend path the stored row is read again at click time, with
                    // SharedData as fallback. The new-number path instead takes the code from
                    // countryCode, which must then be non-null.
                    if (isExtend) {
                        var number = numbersDBTransaction.findByNumber(ChoosePackageFragment.this.number);
                        if (number == null) {
                            number = SharedData.getInstance().getNumber();
                        }
                        builder.setIsExtend(true);
                        builder.setPhoneNumber(number);
                        builder.setCountryCodeString(countryCodeString);
                    } else {
                        builder.setIsExtend(false);
                        builder.setCountryCodeString(countryCode.getCode());
                        builder.setAvailableNumber(availableNumber);
                    }
                    navigateToNumberSummaryFragment(builder.build());
                }

                @Override
                public void onSubscriptionClicked(List<SubscriptionGroup> subscriptionGroups, String warnings, PackageGroup packageGroup) {
                    // Stays null for a new number, so only the extend path passes a phone number
                    // on.
                    PhoneNumber number = null;
                    if (ChoosePackageFragment.this.isExtend) {
                        number = numbersDBTransaction.findByNumber(ChoosePackageFragment.this.number);
                        // Falls back to the shared number when the database has no row.
                        if (number == null) {
                            number = SharedData.getInstance().getNumber();
                        }
                    }

                    // A non-empty countryCodeString wins; if it is empty or null,
                    // countryCode.getCode() is used instead. The subscription group list becomes
                    // an array, and a null list stays null.
                    final var args = new ChooseSubscriptionFragmentArgs.Builder(ChoosePackageFragment.this.isExtend,
                            TextUtils.isEmpty(countryCodeString) ? ChoosePackageFragment.this.countryCode.getCode() : countryCodeString,
                            ChoosePackageFragment.this.number,
                            ChoosePackageFragment.this.name,
                            ChoosePackageFragment.this.availableNumber,
                            null,
                            number,
                            warnings,
                            ChoosePackageFragment.this.numberGroup,
                            packageGroup.getSubtitle(),
                            subscriptionGroups == null ? null : subscriptionGroups.toArray(new SubscriptionGroup[0]))
                            .build();
                    navigateToChooseSubscriptionFragment(args);
                }
            });
        }
        updateBalance();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        // Clearing the handler stops the adapter from calling back into this fragment once its
        // view is gone. Unregistering stops account events from reaching updateBalance after
        // binding is cleared.
        adapter.setNumberPackageClickHandler(null);
        unbinder.unbind();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        binding = null;
        adapter = null;
        super.onDestroyView();
    }

    private void navigateToChooseSubscriptionFragment(ChooseSubscriptionFragmentArgs args) {
        // Navigates with the graph action and the argument bundle; the lambda passed along builds
        // the same screen directly from args.
        BackNavigation.navigate(this, R.id.action_choosePackageFragment_to_choose_subscription_nav_graph, args.toBundle(), () -> navigateWithDefaultTransition(ChooseSubscriptionFragment.newInstance(args)));
    }

    private void navigateToNumberSummaryFragment(NumberSummaryFragmentArgs args) {
        BackNavigation.navigate(this, R.id.action_choosePackageFragment_to_number_summary_nav_graph, args.toBundle(), () -> navigateWithDefaultTransition(NumberSummaryFragment.newInstance(args)));
    }

    @OnClick(R.id.leftButton)
    public void onHeaderLeftButtonClick() {
        // The lambda given to goBack pops this fragment off the parent fragment manager.
        BackNavigation.goBack(this, () -> getParentFragmentManager().popBackStack());
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Observers are tied to the view lifecycle, so they are added again on each view creation
        // and removed with the view.
        observeResource();
        requestToLoadData();
    }

    private void observeResource() {
        // Only SUCCESS is handled here; other fetch states leave the adapter as it is.
        choosePackageViewModel.getResource().observe(getViewLifecycleOwner(), (Observer<ChoosePackageResource>) availableNumberPackagesResource -> {
            if (availableNumberPackagesResource.getState() == FetchResource.State.SUCCESS) {
                data = availableNumberPackagesResource.getData();
                // A group passed in the arguments is kept; otherwise the fetched one is used.
                numberGroup = numberGroup == null ? data.getNumberGroup() : numberGroup;
                updateInfoText(data);

                // The adapter gets the packages before the price loads start, so later price maps
                // have rows to apply to.
                adapter.updateData(data);
                choosePackageViewModel.loadSubscriptionBillingPrices(data);
                choosePackageViewModel.loadInAppBillingPrices(data);
            }
        });

        choosePackageViewModel.subscriptionBillingPricesLiveData().observe(getViewLifecycleOwner(), (Observer<Map<SubscriptionPriceRequest, StorePrice>>) subscriptionDetailsMap -> {
            // adapter is nulled in onDestroyView, so a late price result is dropped instead of
            // dereferencing null.
            if (adapter != null) {
                adapter.updateSubscriptionBillingPrices(subscriptionDetailsMap);
            }
        });

        choosePackageViewModel.inAppBillingPricesLiveData().observe(getViewLifecycleOwner(), (Observer<Map<String, StorePrice>>) inAppPricesMap -> {
            if (adapter != null) {
                adapter.updateInAppBillingPrices(inAppPricesMap);
            }
        });
    }

    private void requestToLoadData() {
        // Skips the query when the view model already holds data, as after the view is recreated.
        if (!choosePackageViewModel.hasData()) {
            // A stored number is queried by its id; otherwise the country code string and group id
            // are used. If both are null, no query is made and the list stays empty.
            if (phoneNumber != null) {
                choosePackageViewModel.setQueryInput(phoneNumber.getId());
            } else if (numberGroup != null) {
                choosePackageViewModel.setQueryInput(countryCodeString, numberGroup.getId());
            }
        }
    }

    private void updateBalance() {
        // Builds the main menu balance bar for phoneNumber, which is null for a number not yet
        // stored.
        binding.balanceBar.bind(balanceBarViewObjectFactory.createBalanceBar(MenuEntry.MAIN_MENU, phoneNumber));
    }

    private void updateInfoText(NumberPackages data) {
        // Shows the disclaimer as HTML only when it is non-empty. Nothing here hides infoView
        // again afterwards.
        if (data != null && !TextUtils.isEmpty(data.getPackageDisclaimer())) {
            infoMessage.setText(Html.fromHtml(data.getPackageDisclaimer()));
            infoView.setVisibility(View.VISIBLE);
        }
    }
}
