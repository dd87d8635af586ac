/*
 * Shows the number groups for a country and sends the user's choice to the next purchase screen.
 * onCreate reads the country code and optional account subscription from the arguments and gets
 * the view model. onCreateView binds the views, sets the empty-state text and images, and attaches
 * a NumberGroupsAdapter. onViewCreated starts observing the resource, and onFragmentTransitionEnd
 * sends the query when no data is held yet. A successful result fills the adapter, and a tapped
 * group leads either to number selection or to region selection, as the view model decides.
 */
package com.alleren.base.purchases.numbertypes;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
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
import com.alleren.base.purchases.numbers.SelectNumberFragment;
import com.alleren.base.purchases.numbers.SelectNumberFragmentArgs;
import com.alleren.base.purchases.region.SelectRegionFragment;
import com.alleren.base.purchases.region.SelectRegionFragmentArgs;
import com.alleren.base.repository.FetchResource;
import com.alleren.base.repository.database.entities.AccountSubscription;
import com.alleren.base.repository.http.entities.NumberGroup;
import com.alleren.base.repository.purchases.NumberGroupsResource;
import com.alleren.base.repository.purchases.SearchType;
import com.alleren.release.R;

import java.util.List;

import app.viewutil.BackNavigation;

import app.ui.binding.SelectNumberTypeBinding;

import dagger.android.support.AndroidSupportInjection;

public class SelectNumberTypeFragment extends BaseFragment implements NumberGroupsAdapter.NumberGroupSelectedListener {
	private final static String TAG = "com.alleren.base.purchases.numbertypes.SelectNumberTypeFragment";

	/**
	 * Set by the injection in onAttach; onCreate needs it before it can obtain the view model.
	 */
	protected ViewModelProvider.Factory viewModelFactory;
	private SelectNumberTypeViewModel viewModel;
	private Unbinder unbinder;

	@BindView(R.id.rvSelectNumberType)
	RecyclerView recyclerView;
	@BindString(R.string.purchasePhoneTypesNotFound)
	String noGroupsFound;
	@BindDrawable(R.drawable.ic_shield_phone)
	Drawable noNumberTypeFoundImage;
	@BindDrawable(R.drawable.ic_no_network)
	Drawable noNetworkImage;
	@BindView(R.id.emptyImage)
	ImageView centerIcon;

	private NumberGroupsAdapter adapter;
	private String countryCode;
	/**
	 * May be null; it is forwarded as-is to whichever screen follows.
	 */
	private AccountSubscription accountSubscription;
	/**
	 * Stays null when no subscription was passed, and the query is then sent with a null id.
	 */
	private String subscriptionId;

	public SelectNumberTypeFragment() {
		super();
	}

	/**
	 * The view model decides per group. Number selection gets a COUNTRY_CODE_AND_NUMBER_GROUP
	 * search, and region selection gets just the country and group.
	 */
	private void goToNextScreen(NumberGroup numberGroup) {
		if (viewModel.shouldNavDirectlyToSelectNumbers(numberGroup)) {
			navigateToSelectNumberFragment(new SelectNumberFragmentArgs.Builder(
					countryCode, numberGroup, SearchType.COUNTRY_CODE_AND_NUMBER_GROUP
			).setAccountSubscription(accountSubscription).build());
		} else {
			navigateToSelectRegionFragment(new SelectRegionFragmentArgs.Builder(countryCode, numberGroup).
					setAccountSubscription(accountSubscription).build());
		}
	}

	private void navigateToSelectNumberFragment(SelectNumberFragmentArgs args) {
		// The action id and the lambda are built from the same args, so either path opens the
		// number screen with the same input.
		BackNavigation.navigate(
				this,
				R.id.action_selectNumberTypeFragment_to_selectNumberFragment,
				args.toBundle(),
				() -> navigateWithDefaultTransition(SelectNumberFragment.newInstance(args)));
	}

	private void navigateToSelectRegionFragment(SelectRegionFragmentArgs args) {
		BackNavigation.navigate(
				this,
				R.id.action_selectNumberTypeFragment_to_selectRegionFragment,
				args.toBundle(),
				() -> navigateWithDefaultTransition(SelectRegionFragment.newInstance(args)));
	}


	/**
	 * Arguments are stored as a bundle so onCreate can rebuild them through fromBundle, including
	 * after recreation.
	 */
	public static SelectNumberTypeFragment newInstance(SelectNumberTypeFragmentArgs args) {
		SelectNumberTypeFragment fragment = new SelectNumberTypeFragment();
		fragment.setArguments(args.toBundle());
		return fragment;
	}

	/**
	 * Observe the resource from the view model and update accordingly
	 */
	private void observeResource() {
		// Observing with the view lifecycle owner removes the observer when the view is destroyed,
		// so no update reaches a null adapter.
		viewModel.getResourceLiveData().observe(getViewLifecycleOwner(), state -> {
			NumberGroupsResource resource = (NumberGroupsResource) state;
			// Only SUCCESS updates the list; other states leave the current rows in place.
			if (resource.getState() == FetchResource.State.SUCCESS) {
				updateList(resource.getData());
			}

			// update ui progress bars not handled here
		});
	}

	private void updateList(List<NumberGroup> list) {
		adapter.setData(list);
		// Releases the enter transition that onViewCreated may have postponed, now that the list
		// holds its rows.
		scheduleStartEnterTransition();
	}

	@Override
	public String getScreenName() {
		return AllerenApp.getInstance().getString(R.string.GET_NUMBER_COUNTRY);
	}

	@OnClick(R.id.headerButtonLeft)
	public void handleBackPress() {
		BackNavigation.navigateBack(this, () -> requireActivity().getOnBackPressedDispatcher().onBackPressed());
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// Injection runs here so viewModelFactory is set before onCreate asks the provider for the
		// view model.
		AndroidSupportInjection.inject(this);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SelectNumberTypeFragmentArgs args = SelectNumberTypeFragmentArgs.fromBundle(requireArguments());
		// Without a country code in the arguments the field stays null, and that null reaches the
		// adapter and the query.
		if (args.getCountryCode() != null) {
			countryCode = args.getCountryCode().getCode();
		}
		accountSubscription = args.getAccountSubscription();
		if (accountSubscription != null) {
			subscriptionId = accountSubscription.getId();
		}

		// The view model is scoped to this fragment, so its data outlives view recreation, which
		// the hasData checks rely on.
		viewModel = new ViewModelProvider(this, viewModelFactory).get(SelectNumberTypeViewModel.class);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		SelectNumberTypeBinding binding = SelectNumberTypeBinding.inflate(inflater, container, false);
		binding.setViewModel(viewModel);
		binding.setLifecycleOwner(getViewLifecycleOwner());

		// ButterKnife must bind before recyclerView, noGroupsFound and the drawables are used
		// below.
		unbinder = ButterKnife.bind(this, binding.getRoot());
		viewModel.setEmptyViewText(noGroupsFound);
		viewModel.setEmptyErrorImage(noNumberTypeFoundImage, noNetworkImage);
		recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
		// A new adapter is made for each view, because onDestroyView drops the old one.
		adapter = new NumberGroupsAdapter(this, countryCode);
		recyclerView.setAdapter(adapter);

		return binding.getRoot();
	}

	@Override
	public void onDestroyView() {
		// unbinder is null when onCreateView never ran, so the check avoids a crash on teardown.
		if (unbinder != null) {
			unbinder.unbind();
		}
		adapter = null;
		super.onDestroyView();
	}

	@Override
	protected void onFragmentTransitionEnd() {
		super.onFragmentTransitionEnd();
		// The query is sent only when the view model holds no data, so returning to this screen
		// does not fetch again.
		if (!viewModel.hasData()) {
			viewModel.setQueryInput(countryCode, subscriptionId);
		}
	}

	@Override
	public void onNumberGroupSelected(String countryCode, NumberGroup numberGroup) {
		// The country code passed back equals this fragment's field, because the adapter was built
		// with it.
		goToNextScreen(numberGroup);
	}

	@Override
	public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		ViewUtils.setViewEnabled(view, false);

		// With data already present, hold the enter transition until the list is filled
		if (viewModel.hasData()) {
			postponeEnterTransition();
		}

		// Observation starts after the postpone decision, so cached data delivered at once can
		// still release the transition.
		observeResource();
	}


}
