/*
 * Shows the countries a user can buy a number in as a sectioned list, and sends a tapped country
 * to the screen the view model picks for it. The calls run in lifecycle order: onAttach injects
 * viewModelFactory, onCreate builds the fragment-scoped view model and reads the subscription from
 * the arguments, and onCreateView inflates the binding, binds the annotated fields and creates the
 * adapter. onViewCreated then starts observing the view model's resource. Each SUCCESS emission
 * rebuilds the adapter sections and may show the trial banner. onDestroyView unbinds the fields
 * and drops the adapter.
 */
package com.alleren.base.purchases.countries;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.lifecycle.Observer;
import androidx.navigation.fragment.NavHostFragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindDrawable;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alleren.base.core.AllerenApp;
import com.alleren.base.core.app.BaseFragment;
import com.alleren.base.core.util.ViewUtils;
import com.alleren.base.purchases.countries.SelectCountryViewModel.SelectCountryNextDestination;
import com.alleren.base.purchases.countries.SelectCountryViewModel.SelectCountryNextDestination.SelectNumberTypeDestination;
import com.alleren.base.purchases.countries.SelectCountryViewModel.SelectCountryNextDestination.SelectNumbersDestination;
import com.alleren.base.purchases.countries.SelectCountryViewModel.SelectCountryNextDestination.SelectRegionDestination;
import com.alleren.base.purchases.numbers.SelectNumberFragment;
import com.alleren.base.purchases.numbers.SelectNumberFragmentArgs;
import com.alleren.base.purchases.numbertypes.SelectNumberTypeFragmentArgs;
import com.alleren.base.purchases.region.SelectRegionFragmentArgs;
import com.alleren.base.purchases.trial.TrialNumberSearchFragmentArgs;
import com.alleren.base.repository.FetchResource;
import com.alleren.base.repository.database.entities.AccountSubscription;
import com.alleren.base.repository.http.entities.CountryCode;
import com.alleren.base.repository.http.entities.CountryCodesGroup;
import com.alleren.base.repository.purchases.SearchType;
import com.alleren.base.widgets.customFont.CustomFontTextView;
import com.alleren.release.R;

import java.util.List;

import io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter;

import app.viewutil.BackNavigation;

import app.ui.binding.SelectCountryBinding;

import dagger.android.support.AndroidSupportInjection;

/**
 * UI for the list of countries that the user can select from. Navigates on to the number, region
 * or number type selection depending on the selected country.
 */
public class SelectCountryFragment extends BaseFragment
        implements SelectCountriesSectionedRecyclerViewAdapter.CountrySelectedListener {

    /**
     * Log tag used in observeResource.
     */
    public static final String TAG = "SelectCountryFragment";
    @BindView(R.id.banner_title)
    CustomFontTextView bannerText;
    @BindView(R.id.emptyImage)
    ImageView centerIcon;
    @BindView(R.id.freeBanner)
    View freeBanner;
    @BindView(R.id.freeButton)
    View freeButton;
    @BindDrawable(R.drawable.ic_shield_globe)
    Drawable noCountriesFoundImage;
    @BindDrawable(R.drawable.ic_no_network)
    Drawable noNetworkImage;
    @BindString(R.string.purchasePhoneCountryNotFound)
    String noCountriesFound;
    @BindString(R.string.trialSubscriptionBanner)
    String trialBannerBaseText;
    /**
     * Must be set by AndroidSupportInjection.inject in onAttach before onCreate, which uses it to build
     * the view model.
     */
    protected ViewModelProvider.Factory viewModelFactory;
    /**
     * Created in onCreateView and cleared in onDestroyView. updateSections uses it only from the
     * observer, and that observer is tied to the view lifecycle owner, so it does not fire once
     * the view is destroyed.
     */
    private SectionedRecyclerViewAdapter sectionedAdapter;
    private SelectCountryViewModel viewModel;
    /**
     * Read from the fragment arguments in onCreate. It is null when the argument bundle has no
     * entry, because SelectCountryFragmentArgs.fromBundle stores null then. It is handed on to
     * every next screen and to the view model.
     */
    private AccountSubscription accountSubscription;
    private Unbinder unbinder;

    public SelectCountryFragment() {
        // Required empty public constructor
    }

    /**
     * Takes the subscription as a parameter; the only caller passes the field.
     */
    private void navigateToSelectNumberTypeFragment(
            AccountSubscription accountSubscription,
            SelectNumberTypeDestination destination) {

        Bundle args = new SelectNumberTypeFragmentArgs.Builder()
                .setAccountSubscription(accountSubscription)
                .setCountryCode(destination.getCountryCode())
                .build()
                .toBundle();

        NavHostFragment.findNavController(this).navigate(R.id.action_selectCountryFragment_to_selectNumberTypeFragment, args);
    }

    private void navigateToSelectNumbersFragment(SelectNumbersDestination destination) {
        // The search type is fixed to country code plus number group, because this destination
        // supplies both values.
        SelectNumberFragmentArgs selectNumberFragmentArgs = new SelectNumberFragmentArgs
                .Builder(destination.getCountryCode(), destination.getNumberGroup(), SearchType.COUNTRY_CODE_AND_NUMBER_GROUP)
                .setAccountSubscription(accountSubscription)
                .build();

        // BackNavigation receives the navigation action with its bundle, plus a fallback that
        // builds SelectNumberFragment directly from the same args.
        BackNavigation.navigate(this, R.id.action_selectCountryFragment_to_selectNumberFragment,
                selectNumberFragmentArgs.toBundle(),
                () -> navigateWithDefaultTransition(SelectNumberFragment.newInstance(selectNumberFragmentArgs)));

    }

    private void navigateToSelectRegionFragment(SelectRegionDestination destination) {

        Bundle args = new SelectRegionFragmentArgs.Builder(destination.getCountryCode(), destination.getNumberGroup())
                .setAccountSubscription(accountSubscription)
                .build()
                .toBundle();
        NavHostFragment.findNavController(this).navigate(R.id.action_selectCountryFragment_to_selectRegionFragment, args);
    }

    private void navigateToTrialNumberSearchFragment() {
        // The trial search screen gets default arguments only; the subscription is not passed.
        Bundle args = new TrialNumberSearchFragmentArgs.Builder().build().toBundle();
        NavHostFragment.findNavController(this).navigate(R.id.action_selectCountryFragment_to_trial_number_nav_graph, args);
    }

    private void observeResource() {
        // Registered on the view lifecycle owner, so each recreated view adds a fresh observer and
        // the old one is removed with its view. Only SUCCESS updates the list and banner; other
        // states are just logged here.
        viewModel.getResource().observe(getViewLifecycleOwner(), (Observer<SelectCountryScreenResource>) resource -> {

            Log.d(TAG, "observeResource: " + resource.getState() + ", " + resource.getData());

            if (resource.getState() == FetchResource.State.SUCCESS) {
                updateSections(resource.getData().getCountryCodesGroups());
                updateFreePhone(resource.getData().getMediatedState(), resource.getData().getNumTrialDays());
            }
        });
    }

    private void updateFreePhone(MediatedState mediatedState, int numTrialDays) {
        // This only ever makes the banner visible, so any other state leaves its visibility as it
        // was. trialBannerBaseText is a format string that takes the day count; with numTrialDays
        // = 7 the 7 is placed into the text.
        if (mediatedState == MediatedState.SHOW_COUNTRIES_AND_TRIAL_BANNER) {
            freeBanner.setVisibility(View.VISIBLE);
            bannerText.setText(String.format(trialBannerBaseText, numTrialDays));
        }
    }

    /**
     * Rebuilds every section from scratch instead of diffing. A null list leaves the adapter
     * empty. Each group name is uppercased to become its section header, and each section gets
     * this fragment as listener so that taps reach onCountrySelected. notifyDataSetChanged is
     * needed because every section is replaced.
     */
    private synchronized void updateSections(List<CountryCodesGroup> countryGroups) {
        sectionedAdapter.removeAllSections();

        if (countryGroups != null) {
            for (CountryCodesGroup countryGroup: countryGroups) {
                CountryGroupSection countryGroupSection = new CountryGroupSection(countryGroup.getGroupName().toUpperCase(),
                        countryGroup.getCountries(), this);
                sectionedAdapter.addSection(countryGroupSection);
            }
        }
        sectionedAdapter.notifyDataSetChanged();
    }

    @Override
    public String getScreenName() {
        // Reads through the application context, so this does not depend on the fragment being
        // attached.
        return AllerenApp.getAppContext().getString(R.string.GET_NUMBER_COUNTRY);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        AndroidSupportInjection.inject(this);
    }

    @Override
    public void onCountrySelected(CountryCode countryCode, List<CountryCode> countryCodes) {
        // Only countryCode decides the route: the view model maps it to a destination, and the
        // checks below take the first matching type. A null destination, or one of another type,
        // leads to no navigation.
        SelectCountryNextDestination nextDestination = viewModel.getNextDestination(countryCode);

        if (nextDestination instanceof SelectNumbersDestination) {
            navigateToSelectNumbersFragment((SelectNumbersDestination) nextDestination);
            return;
        }

        if (nextDestination instanceof SelectRegionDestination) {
            navigateToSelectRegionFragment((SelectRegionDestination) nextDestination);
            return;
        }

        if(nextDestination instanceof SelectNumberTypeDestination)
            navigateToSelectNumberTypeFragment(accountSubscription,(SelectNumberTypeDestination)nextDestination);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Scoped to this fragment rather than its view, so the data outlives view recreation. That
        // is why onViewCreated checks hasData.
        viewModel = new ViewModelProvider(this, viewModelFactory).get(SelectCountryViewModel.class);
        // requireArguments throws IllegalStateException if the fragment was created without an
        // argument bundle.
        SelectCountryFragmentArgs args = SelectCountryFragmentArgs.fromBundle(requireArguments());
        accountSubscription = args.getAccountSubscription();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {

        SelectCountryBinding binding = SelectCountryBinding.inflate(inflater, container, false);
        binding.setViewModel(viewModel);
        // Lets LiveData expressions in the layout update for as long as the view lives.
        binding.setLifecycleOwner(getViewLifecycleOwner());
        // Fills the BindView, BindDrawable and BindString fields. This must happen before the
        // lines below read noCountriesFound, the drawables and freeButton.
        unbinder = ButterKnife.bind(this, binding.getRoot());

        viewModel.setEmptyViewText(noCountriesFound);
        viewModel.setEmptyErrorImage(noCountriesFoundImage, noNetworkImage);

        freeButton.setOnClickListener(v -> navigateToTrialNumberSearchFragment());

        RecyclerView recyclerView = binding.listView;
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        sectionedAdapter = new SelectCountriesSectionedRecyclerViewAdapter();
        recyclerView.setAdapter(sectionedAdapter);
        // Stops the list from sending nested scroll events to an enclosing scrolling parent.
        ViewCompat.setNestedScrollingEnabled(recyclerView, false);

        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        // The check covers the case where onCreateView did not get as far as binding.
        if (unbinder != null) {
            unbinder.unbind();
        }

        // Dropped so the fragment holds no adapter tied to the destroyed view; the next
        // onCreateView makes a new one.
        sectionedAdapter = null;
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ViewUtils.applyInsets(view, false);
        observeResource();

        // Only when the view model holds no data yet, so a recreated view shows the existing data
        // instead of setting the subscription again.
        if (!viewModel.hasData()) {
            viewModel.setAccountSubscription(accountSubscription);
        }
    }
}
