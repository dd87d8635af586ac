/*
 * Lists the phone numbers available for a chosen number group and moves on to the package or
 * summary screen when one is tapped. Search inputs arrive as navigation arguments in onCreate. The
 * view model and the list are set up in onCreateView, and the view model's resource is observed
 * from onViewCreated. A query is started only after the enter transition ends, and only if the
 * view model holds no data yet. Data already held, for example after the view is rebuilt, fills
 * the list at once while the enter transition waits for it.
 */
package com.alleren.base.purchases.numbers;

import androidx.lifecycle.Observer;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.location.Address;
import android.os.Bundle;
import android.util.Log;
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
import com.alleren.base.core.util.ViewUtils;
import com.alleren.base.purchases.packages.numbers.ChoosePackageFragment;
import com.alleren.base.purchases.packages.numbers.ChoosePackageFragmentArgs;
import com.alleren.base.purchases.packages.numbers.NumberSummaryFragment;
import com.alleren.base.purchases.packages.numbers.NumberSummaryFragmentArgs;
import com.alleren.base.repository.FetchResource;
import com.alleren.base.repository.database.entities.AccountSubscription;
import com.alleren.base.repository.http.entities.AvailableNumber;
import com.alleren.base.repository.http.entities.CountryCode;
import com.alleren.base.repository.http.entities.AllerenAreaCode;
import com.alleren.base.repository.http.entities.NumberGroup;
import com.alleren.base.repository.purchases.AvailableNumbersResource;
import com.alleren.base.repository.purchases.SearchType;
import com.alleren.release.R;

import java.util.List;

import app.viewutil.BackNavigation;

import app.ui.binding.SelectNumberFragmentBinding;

import dagger.android.support.AndroidSupportInjection;

public class SelectNumberFragment extends BaseFragment {
    @BindView(R.id.emptyImage)
    ImageView centerIcon;

    @BindView(R.id.rvSelectNumber)
    RecyclerView recyclerView;

    @BindDrawable(R.drawable.ic_shield_phone)
    Drawable noNumbersFoundImage;

    @BindDrawable(R.drawable.ic_no_network)
    Drawable noNetworkImage;

    @BindString(R.string.purchasePhoneNumbersNotFound)
    String noNumbersFound;

    @BindString(R.string.purchasePhoneSearchFound)
    String searchFoundText;

    @BindString(R.string.purchasePhoneLocationFound)
    String locationFoundText;

    private Unbinder unbinder;

    protected ViewModelProvider.Factory viewModelFactory;

    private SelectNumberViewModel viewModel;

    private SelectNumberFragmentBinding binding;

    private String numberGroupId;

    private NumberGroup numberGroup;

    private AvailableNumbersAdapter adapter;

    private String countryCode;

    private AccountSubscription accountSubscription;

    private String locationSearchText;

    private Address userLocation;

    private SearchType searchType;

    private AllerenAreaCode allerenAreaCode;

    private String areaCodePrefix;

    /**
     * The chosen country is wrapped in a new CountryCode, which holds only the code string.
     */
    private void gotoChoosePackageScreen(AvailableNumber availableNumber) {
        CountryCode selectedCountryCode = new CountryCode();
        selectedCountryCode.setCode(this.countryCode);

        // Without a subscription, the user first picks a package. With one, the package is skipped
        // and the summary screen opens directly. In both cases the trial flag or extend flag is
        // false.
        if(accountSubscription == null){
            navigateToChoosePackageFragment(new ChoosePackageFragmentArgs.Builder(availableNumber.getNumber(), availableNumber.getLocation())
                    .setCountryCode(selectedCountryCode)
                    .setAvailableNumber(availableNumber)
                    .setNumberGroup(numberGroup)
                    .setIsExtend(false)
                    .build()
            );
        } else {
            // Relies on numberGroup being set in onCreate; its name and icon label the summary.
            navigateToNumberSummaryFragment(new NumberSummaryFragmentArgs.Builder(availableNumber.getNumber(), availableNumber.getLocation(), numberGroup.getName(), numberGroup.getIcon())
                    .setAccountSubscription(accountSubscription)
                    .setCountryCodeString(selectedCountryCode.getCode())
                    .setAvailableNumber(availableNumber)
                    .setIsExtend(false)
                    .setEligibleForTrial(false)
                    .build()
            );
        }
    }

    /**
     * Fills the list first and then lets the postponed enter transition start, so the screen
     * animates in with its rows already present.
     */
    private void handleData(List<AvailableNumber> availableNumbers) {
        adapter.setData(availableNumbers);
        scheduleStartEnterTransition();
    }

    private void navigateToChoosePackageFragment(ChoosePackageFragmentArgs numberSummaryArgs){
        // Passes a navigation action id, the argument bundle and a lambda that pushes the fragment
        // directly with the default transition. BackNavigation decides which of them is used.
        BackNavigation.navigate(
                this,
                R.id.action_selectNumberFragment_to_choose_package_nav_graph,
                numberSummaryArgs.toBundle(),
                () -> navigateWithDefaultTransition(ChoosePackageFragment.newInstance(numberSummaryArgs))
        );
    }

    private void navigateToNumberSummaryFragment(NumberSummaryFragmentArgs NumberSummaryArgs){
        BackNavigation.navigate(
                this,
                R.id.action_selectNumberFragment_to_number_summary_nav_graph,
                NumberSummaryArgs.toBundle(),
                () -> navigateWithDefaultTransition(NumberSummaryFragment.newInstance(NumberSummaryArgs))
        );
    }

    public static SelectNumberFragment newInstance(SelectNumberFragmentArgs numberSummaryArgs) {
        SelectNumberFragment fragment = new SelectNumberFragment();
        fragment.setArguments(numberSummaryArgs.toBundle());
        return fragment;
    }

    private void observeResource() {
        // Observing with the view lifecycle owner ends the subscription when the view is
        // destroyed. The adapter is nulled at that point, so this timing matters.
        viewModel.getResource().observe(getViewLifecycleOwner(), (Observer<AvailableNumbersResource>) availableNumbersResource -> {
            // Only SUCCESS reaches the list. Loading and error states are not handled here; the
            // layout binding reads them from the view model.
            if (availableNumbersResource.getState() == FetchResource.State.SUCCESS) {
                handleData(availableNumbersResource.getData());
            }
        });
    }

    /**
     * Picks the query that matches how the user searched. AREA_CODE sends areaCodePrefix, which
     * stays null when no area code argument was given. LAT_LON reads userLocation without a null
     * check.
     */
    private void setQueryParamsBasedOnSearchType() {
        switch (this.searchType) {
            case AREA_CODE:
                viewModel.setAreaCodeQueryInput(this.areaCodePrefix, this.countryCode, this.numberGroupId);
                break;
            case LOCATION:
                viewModel.setLocationQueryInput(this.locationSearchText, this.countryCode, this.numberGroupId);
                break;
            case LAT_LON:
                viewModel.setLatLonQueryInput(userLocation.getLatitude(), userLocation.getLongitude(), this.countryCode, this.numberGroupId);
                break;
            case COUNTRY_CODE_AND_NUMBER_GROUP: {
                viewModel.setQueryWithCountryCodeAndNumberGroup(this.countryCode, this.numberGroupId);
                break;
            }
            default: {
                Log.e(getScreenName(), "unknown SearchType");
            }
        }
    }

    /**
     * Sets the search bar text to show what the results are for. The title is the found-by-search
     * or found-by-location string. COUNTRY_CODE_AND_NUMBER_GROUP sets no title and only marks the
     * binding as loading.
     */
    private void updateSubheader() {
        switch (this.searchType) {
            case AREA_CODE: {
                this.binding.searchBar.setTitle(searchFoundText);
                if (this.allerenAreaCode != null) {
                    this.binding.searchBar.setSubtitle(this.allerenAreaCode.getName() + " (" + this.allerenAreaCode.getPrefix() + ")");
                }
                break;
            }
            case LOCATION: {
                this.binding.searchBar.setTitle(locationFoundText);
                this.binding.searchBar.setSubtitle(this.locationSearchText);
                break;
            }
            case LAT_LON: {
                this.binding.searchBar.setTitle(locationFoundText);

                // Prefers the city name and falls back to the country name, so the subtitle is the
                // country when no locality is known.
                if (userLocation.getLocality() != null) {
                    this.binding.searchBar.setSubtitle(userLocation.getLocality());
                } else {
                    this.binding.searchBar.setSubtitle(userLocation.getCountryName());
                }
                break;
            }
            case COUNTRY_CODE_AND_NUMBER_GROUP: {
                this.binding.setLoading(true);
                break;
            }
            default: {
                Log.e(getScreenName(), "unknown SearchType, can't update subheader");
            }
        }

    }

    @Override
    public String getScreenName() {
        return AllerenApp.getInstance().getString(R.string.GET_NUMBER_NUMBER);
    }

    @OnClick
    public void handleBackPress() {
        BackNavigation.goBack(this, () -> {
            requireActivity().getOnBackPressedDispatcher().onBackPressed();
        });
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Injection runs on attach, before onCreate, because onCreate uses viewModelFactory.
        AndroidSupportInjection.inject(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // requireArguments throws if the fragment was created without arguments, for example
        // without newInstance.
        SelectNumberFragmentArgs args = SelectNumberFragmentArgs.fromBundle(requireArguments());

        this.countryCode = args.getCountryCodeString();
        this.numberGroup = args.getNumberGroup();
        // Reads the group id straight from the group, so a missing number group argument fails
        // here.
        this.numberGroupId = args.getNumberGroup().getId();
        this.accountSubscription = args.getAccountSubscription();
        this.locationSearchText = args.getLocation();
        this.userLocation = args.getUserLocation();
        this.searchType = args.getSearchType();
        this.allerenAreaCode = args.getAreaCode();
        // areaCodePrefix is set only when an area code was passed. Otherwise it stays null.
        if (allerenAreaCode != null) {
            this.areaCodePrefix = this.allerenAreaCode.getPrefix();
        }

        // The view model is scoped to this fragment, not to its view, so its data survives when
        // the view is destroyed and rebuilt.
        viewModel = new ViewModelProvider(this, viewModelFactory).get(SelectNumberViewModel.class);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.binding = SelectNumberFragmentBinding.inflate(inflater, container, false);

        binding.setViewModel(viewModel);
        // The view lifecycle owner lets LiveData bindings in the layout stop updating once the
        // view is gone.
        binding.setLifecycleOwner(getViewLifecycleOwner());

        // ButterKnife binds onto the data-binding root, so the view and resource fields below are
        // usable only after this line.
        this.unbinder = ButterKnife.bind(this, binding.getRoot());

        // Hands the bound string and drawables to the view model, which supplies the empty-state
        // text and images to the layout.
        viewModel.setEmptyViewText(noNumbersFound);
        viewModel.setEmptyErrorImage(noNumbersFoundImage, noNetworkImage);

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new AvailableNumbersAdapter(numberGroup.getIcon());
        // The listener is set before the adapter is attached, so every holder it creates captures
        // it.
        adapter.setNumberSelectedListener(availableNumber -> gotoChoosePackageScreen(availableNumber));
        recyclerView.setAdapter(adapter);

        // Runs after binding because it writes to binding.searchBar.
        updateSubheader();

        return this.binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        // unbinder is null only if onCreateView never reached the ButterKnife bind.
        if (this.unbinder != null) {
            this.unbinder.unbind();
        }

        // Releasing the binding and the adapter drops references to the destroyed view. The view
        // model itself stays.
        this.binding = null;
        this.adapter = null;

        super.onDestroyView();
    }

    @Override
    protected void onFragmentTransitionEnd() {
        super.onFragmentTransitionEnd();

        // The query starts only once the enter animation has finished and only when no results are
        // held. A rebuilt view therefore reuses its results instead of searching again.
        if (!viewModel.hasData()) {
            setQueryParamsBasedOnSearchType();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // ViewUtils is applied to the root view with false before anything else happens in this
        // method.
        ViewUtils.setEnabled(view, false);

        // With data already held, the observer fills the list immediately and handleData restarts
        // the transition. Without data, the transition is not postponed, so it can run and end,
        // which triggers the query.
        if (viewModel.hasData()) {
            postponeEnterTransition();
        }

        observeResource();
    }
}
