/*
 * Screen for picking an area code inside one country before choosing a phone number. It reads the
 * country, number group and subscription from its arguments and asks the view model for that
 * country's area codes once the enter transition ends. It lists them with a letter fast-scroller.
 * The user moves on to the number screen in one of three ways: tap an area code (AREA_CODE
 * search), submit text in the search field (LOCATION search), or use find-my-location. That last
 * path gets permission, waits for a location, geocodes it and, if the view model allows, searches
 * by LAT_LON. The number group decides whether the search bar and the location row are shown.
 */
package com.alleren.base.purchases.region;

import androidx.lifecycle.Observer;
import com.alleren.base.repository.purchases.AllerenAreaCodesResource;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindDrawable;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnEditorAction;
import butterknife.OnTextChanged;
import butterknife.Unbinder;

import com.alleren.base.core.AllerenApp;
import com.alleren.base.core.app.BaseFragment;
import com.alleren.base.core.util.ViewUtils;
import com.alleren.base.purchases.numbers.SelectNumberFragment;
import com.alleren.base.purchases.numbers.SelectNumberFragmentArgs;
import com.alleren.base.repository.FetchResource;
import com.alleren.base.repository.database.entities.AccountSubscription;
import com.alleren.base.repository.http.entities.AllerenAreaCode;
import com.alleren.base.repository.http.entities.NumberGroup;
import com.alleren.base.repository.purchases.SearchType;
import com.alleren.base.widgets.customFont.CustomFontEditText;
import com.alleren.release.R;
import com.reddit.indicatorfastscroll.FastScrollerView;

import java.io.IOException;
import java.util.List;

import com.reddit.indicatorfastscroll.FastScrollItemIndicator;

import app.viewutil.BackNavigation;

import app.ui.binding.SelectRegionFragmentBinding;

import app.permission.LocationPermissionListener;
import app.permission.PermissionHelper;

import app.location2.GeocoderFactory;
import app.location2.LocationTracker;

import dagger.android.support.AndroidSupportInjection;

import org.jetbrains.annotations.NotNull;

public class SelectRegionFragment extends BaseFragment implements
    SelectRegionAdapter.RegionSelectedListener, LocationPermissionListener {

  private static String TAG = SelectRegionFragment.class.getSimpleName();

  @BindString(R.string.purchasePhoneLocationFindDialog)
  String findLocationDialogMessage;

  @BindString(R.string.purchasePhoneRegionNotFound)
  String noAreasFound;

  @BindDrawable(R.drawable.ic_shield_globe)
  Drawable noRegionFoundImage;

  @BindDrawable(R.drawable.ic_no_network)
  Drawable noNetworkImage;

  @BindView(R.id.rvSelectRegion)
  RecyclerView recyclerView;

  @BindView(R.id.search_field)
  CustomFontEditText searchField;

  @BindView(R.id.search_cancel)
  ImageView searchBarCancelButton;

  @BindView(R.id.emptyImage)
  ImageView centerIcon;

  @BindView(R.id.selectRegion_findMyLocationWrapper)
  RelativeLayout findMyLocation;

  @BindView(R.id.selectRegion_searchBarContainer)
  ViewGroup searchBarContainer;

  LocationTracker locationManager;

  GeocoderFactory geocoderFactory;

  protected PermissionHelper permissionHelper;

  private Unbinder unbinder;

  private SelectRegionAdapter adapter;

  private LinearLayoutManager layoutManager;

  /**
   * Non-null only while waiting for a location; dismissDialog resets it so the next search can
   * show a new dialog.
   */
  private ProgressDialog progressDialog;

  private String countryCode;

  private String numberGroupId;

  private AccountSubscription accountSubscription;

  /**
   * Stays null until a geocode returns at least one address; a failed later lookup keeps the
   * previous value.
   */
  private Address userLocation = null;

  private SelectRegionViewModel viewModel;

  protected ViewModelProvider.Factory viewModelFactory;

  private SelectRegionFragmentBinding binding;

  private NumberGroup numberGroup;

  private void dismissDialog() {
    AllerenApp.dismissSafely(progressDialog);
    progressDialog = null;
  }

  /**
   * Removing the observers first stops further location updates from geocoding and navigating a
   * second time.
   */
  private void handleHasLocation() {

    locationManager.getLocationLiveData().removeObservers(SelectRegionFragment.this);

    // getFromLocation runs on the calling thread and asks for at most one address.
    Geocoder geocoder = geocoderFactory.createGeocoder();

    try {
      List<Address> addresses = geocoder.getFromLocation(locationManager.getLatitude(),
          locationManager.getLongitude(), 1);

      if (addresses != null && addresses.size() > 0) {
        this.userLocation = addresses.get(0);
      }
    } catch (IOException e) {
      // On IOException userLocation keeps its old value, possibly null, and the view model still
      // makes the decision below.
      e.printStackTrace();
    }

    // If the view model allows, it navigates with the geocoded address; otherwise a dialog
    // explains that the location is in the wrong country.
    if (viewModel.mayAttemptGPSSearch(countryCode, userLocation)) {
      SelectNumberFragmentArgs args = new SelectNumberFragmentArgs.Builder(countryCode,
          numberGroup, SearchType.LAT_LON).setUserLocation(userLocation)
          .setAccountSubscription(accountSubscription)
          .build();
      navigateToSelectNumberFragment(args);
    } else {
      new AlertDialog.Builder(getContext())
          .setTitle(R.string.purchasePhoneLocationWrongCountryTitle)
          .setMessage(R.string.purchasePhoneLocationWrongCountry)
          .setNeutralButton(R.string.ok, (d, i) -> d.dismiss())
          .show();
    }
  }

  /**
   * The progress dialog is shown only if none is already open and the fragment is attached to a
   * context.
   */
  private void handleLocationSearch() {
    Context context = getContext();
    if (progressDialog == null && context != null) {
      progressDialog = ViewUtils.showProgressDialog(findLocationDialogMessage, context);
    }
    // wait for the user's location
    locationManager.getLocationLiveData()
        .observe(SelectRegionFragment.this, location -> {
          // Null values are skipped and the progress dialog stays up until a real location
          // arrives.
          if (location != null) {
            dismissDialog();
            handleHasLocation();
          } else {
            Log.d(TAG, "null location");
          }
        });
  }

  /**
   * Every path to the number screen goes through here; BackNavigation gets the nav action and
   * argument bundle, plus a fallback that pushes a SelectNumberFragment built from the same args.
   */
  private void navigateToSelectNumberFragment(SelectNumberFragmentArgs args) {
    BackNavigation.navigate(this, R.id.action_selectRegionFragment_to_selectNumberFragment,
        args.toBundle(), () -> navigateWithDefaultTransition(SelectNumberFragment.newInstance(args)));
  }

  public static SelectRegionFragment newInstance(SelectRegionFragmentArgs args) {

    Bundle bundle = args.toBundle();

    SelectRegionFragment fragment = new SelectRegionFragment();
    fragment.setArguments(bundle);
    return fragment;
  }

  private void observeResource() {

    // Only SUCCESS results reach the adapter; other states are not acted on here.
    viewModel.getResource().observe(getViewLifecycleOwner(), (Observer<AllerenAreaCodesResource>) resource -> {
      if (resource.getState() == FetchResource.State.SUCCESS) {
        updateData(resource.getData());
      }
    });
  }

  private void updateData(List<AllerenAreaCode> data) {
    adapter.setData(data);
    // Pairs with postponeEnterTransition in onViewCreated, so the transition starts once the list
    // has data.
    scheduleStartEnterTransition();
  }

  private void updateGPSSearch(NumberGroup numberGroup) {
    if (viewModel.shouldShowGPSSearch(numberGroup)) {
      findMyLocation.setVisibility(View.VISIBLE);
    } else {
      findMyLocation.setVisibility(View.GONE);
    }
  }

  private void updateLocationSearch(NumberGroup numberGroup) {
    if (viewModel.shouldShowLocationSearch(numberGroup)) {
      searchBarContainer.setVisibility(View.VISIBLE);
    } else {
      searchBarContainer.setVisibility(View.GONE);
    }
  }

  @Override
  public String getScreenName() {
    return AllerenApp.getAppContext().getString(R.string.GET_NUMBER_AREA);
  }

  @OnClick
  public void handleBackPress() {
    BackNavigation.goBack(this, () -> requireActivity().getOnBackPressedDispatcher().onBackPressed());
  }

  @OnClick
  public void handleFindMyLocation() {
    // Without permission, the helper asks for it and later calls onLocationGranted or
    // onLocationDenied on this fragment.
    if (!PermissionHelper.isLocationGranted(getActivity())) {
      permissionHelper.showLocationDialog(getActivity(), this);
    } else {
      handleLocationSearch();
    }
  }

  @Override
  public void hideKeyboard() {
    searchField.clearFocus();
    ViewUtils.setKeyboardVisible(getView(), false);
  }

  @Override
  public void onAttach(@NonNull Context context) {
    super.onAttach(context);
    AndroidSupportInjection.inject(this);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // requireArguments throws if no arguments were set, and the number group must be non-null
    // because its id is read right away.
    SelectRegionFragmentArgs args = SelectRegionFragmentArgs.fromBundle(requireArguments());
    countryCode = args.getCountryCodeString();
    numberGroupId = args.getNumberGroup().getId();
    numberGroup = args.getNumberGroup();
    accountSubscription = args.getAccountSubscription();
    // The view model is scoped to the fragment, so its data survives view rebuilds and hasData can
    // skip a refetch.
    viewModel = new ViewModelProvider(this, viewModelFactory).get(SelectRegionViewModel.class);
  }

  @Override
  public View onCreateView(@NonNull LayoutInflater inflater,
      ViewGroup container, Bundle savedInstanceState) {

    binding = SelectRegionFragmentBinding.inflate(inflater, container, false);
    // The binding and ButterKnife both work on the same root view, so both field sets refer to the
    // same widgets.
    binding.setViewModel(viewModel);
    binding.setLifecycleOwner(getViewLifecycleOwner());
    // The search placeholder depends on the country and is passed to the layout as its
    // errorMessage.
    String searchPlaceholder = getString(viewModel.getSearchPlaceHolderResource(countryCode));
    binding.setErrorMessage(searchPlaceholder);
    unbinder = ButterKnife.bind(this, binding.getRoot());

    // These texts and images come from ButterKnife-bound resources, so this has to run after bind.
    viewModel.setEmptyViewText(noAreasFound);
    viewModel.setEmptyErrorImage(noRegionFoundImage, noNetworkImage);

    // Visibility is set from the number group before the list is attached.
    updateLocationSearch(numberGroup);
    updateGPSSearch(numberGroup);
    layoutManager = new LinearLayoutManager(getContext());
    recyclerView.setLayoutManager(layoutManager);
    // A new adapter is made for each view, and this fragment is its click listener.
    adapter = new SelectRegionAdapter(this, countryCode);
    recyclerView.setAdapter(adapter);
    return binding.getRoot();
  }

  @Override
  public void onDestroy() {
    if (progressDialog != null) {
      progressDialog.dismiss();
    }
    // Location updates are stopped only when the fragment itself is destroyed, not when its view
    // is.
    locationManager.stopUpdates();
    super.onDestroy();
  }

  @Override
  public void onDestroyView() {
    // hideKeyboard uses searchField, so it must run before unbind nulls that field.
    hideKeyboard();
    if (unbinder != null) {
      unbinder.unbind();
    }
    binding = null;
    adapter = null;
    super.onDestroyView();
  }

  @Override
  protected void onFragmentTransitionEnd() {
    super.onFragmentTransitionEnd();
    // The first fetch is deferred until the enter transition ends, and skipped when the view model
    // already holds data, for example after returning from the number screen.
    if (!viewModel.hasData()) {
      viewModel.setQueryInput(countryCode, numberGroupId);
    }
  }

  @Override
  public void onLocationDenied() {
    String title = getString(R.string.purchasePhoneLocationMissingTitle);
    String message = getString(R.string.purchasePhoneLocationMissing);
    ViewUtils.showDialog(getContext(), title, message);
  }

  @Override
  public void onLocationGranted() {
    // Asks for a fresh location, then waits on the same live data as the already-granted path.
    locationManager.updateLocation();
    handleLocationSearch();
  }

  @Override
  public void onRegionSelected(AllerenAreaCode allerenAreaCode) {
    SelectNumberFragmentArgs args = new SelectNumberFragmentArgs.Builder(countryCode, numberGroup, SearchType.AREA_CODE)
        .setAreaCode(allerenAreaCode)
        .setAccountSubscription(accountSubscription)
        .build();
    navigateToSelectNumberFragment(args);
  }

  @OnClick
  public void onSearchCancelled() {
    searchField.clearFocus();
    searchField.setText(null);
    hideKeyboard();
  }

  @OnTextChanged
  public void onTextChanged(CharSequence sequenceChar) {
    // INVISIBLE rather than GONE, so the search bar keeps its layout when the text is empty.
    searchBarCancelButton.setVisibility(TextUtils.isEmpty(sequenceChar) ? View.INVISIBLE : View.VISIBLE);
  }

  @Override
  public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // The transition is postponed only when data already exists, so the returning list can render
    // before it animates in.
    if (viewModel.hasData()) {
      postponeEnterTransition();
    }
    observeResource();

    binding.scroller.setUseDefaultScroller(false);
    // The callback is a single field instance and is added only if it is not already registered.
    if (!binding.scroller.getItemIndicatorSelectedCallbacks().contains(selectedCallback)) {
      binding.scroller.getItemIndicatorSelectedCallbacks().add(selectedCallback);
    }
    binding.scroller.setupWithRecyclerView(recyclerView,
        integer -> {
          // Each position's indicator is the upper-cased first letter of its name: "new york"
          // gives "N".
          char firstCharacter =
              adapter.getData().get(integer).getName().toUpperCase().charAt(0);
          return new FastScrollItemIndicator.Text(
              String.valueOf(firstCharacter)
          );
        });
    binding.scrollerThumb.setupWithFastScroller(binding.scroller);
  }

  @OnEditorAction
  public boolean searchTextEntered(CustomFontEditText v, int actionId, KeyEvent event) {
    // Only the search action is consumed; an empty query hides the keyboard without navigating.
    if (actionId == EditorInfo.IME_ACTION_SEARCH) {
      hideKeyboard();
      CharSequence searchTerm = v.getText();
      if (searchTerm != null && searchTerm.length() > 0) {
        SelectNumberFragmentArgs args = new SelectNumberFragmentArgs.Builder(countryCode, numberGroup,
            SearchType.LOCATION).setLocation(searchTerm.toString()).setAccountSubscription(accountSubscription).build();
        navigateToSelectNumberFragment(args);
      }
      return true;
    }
    return false;
  }

  /**
   * Jumps so the chosen item sits at the top; stopScroll first cancels any fling that would
   * otherwise move the list again.
   */
  private FastScrollerView.ItemIndicatorSelectedCallback selectedCallback = new FastScrollerView
      .ItemIndicatorSelectedCallback() {
    @Override
    public void onItemIndicatorSelected(@NotNull FastScrollItemIndicator indicator, int indicatorCenterY,
        int itemPosition) {
      // Without this, an ongoing scroll could override the jump.
      recyclerView.stopScroll();
      layoutManager.scrollToPositionWithOffset(itemPosition, 0);
    }
  };
}
