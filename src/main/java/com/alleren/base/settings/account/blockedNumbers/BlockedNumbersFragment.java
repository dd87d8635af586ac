/*
 * Shows the blocked-numbers screen. From here the user can block a typed number, unblock one
 * number after a confirmation dialog, or enter edit mode to check rows and unblock the checked
 * numbers or all of them. The view model's live data is observed from onCreate: the list resource
 * refills the adapter, and the block and unblock resources drive toasts and the host's loading
 * overlay. EventBus events only trigger a reload, whose result arrives through the same list
 * observer. The fragment keeps its own list of checked numbers, kept in step by the adapter's
 * callbacks, and a copy of all loaded numbers for Unblock All. Edit mode flips the adapter's
 * selection mode and swaps the screen's constraint set.
 */
package com.alleren.base.settings.account.blockedNumbers;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import app.attachments.LoadingOverlayHost;

import com.alleren.base.core.AllerenApp;
import com.alleren.base.core.app.BaseFragment;
import com.alleren.base.core.util.PhoneNumberUtils;
import com.alleren.base.repository.BlockedNumberResource;
import com.alleren.base.repository.BlockedNumberVO;
import com.alleren.base.repository.BlockedNumbersResource;
import com.alleren.base.repository.UnblockedNumbersResource;
import com.alleren.base.repository.contacts.Contact;
import com.alleren.base.repository.contacts.ContactsManager;
import com.alleren.base.repository.database.entities.BlockedNumber;
import com.alleren.base.widgets.customFont.CustomFontTextView;
import com.alleren.base.widgets.layouts.sliding.SlidingFrameConstraintLayout;
import com.alleren.release.R;

import app.ui.binding.PhoneNumberListBinding;

import app.events.BlockedNumberEvent;
import app.events.BlockedNumbersChangedEvent;
import app.events.BlockedNumbersEvent;

import dagger.android.support.AndroidSupportInjection;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.analytics4.ErrorLogger;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import androidx.transition.TransitionManager;

import app.blocking.BlockedNumbersViewModel;

public class BlockedNumbersFragment extends BaseFragment
    implements BlockedNumbersAdapter.Listener {

  /**
   * onCreate builds the view model from this factory, so it must be set by then; onAttach runs the
   * injection first.
   */
  protected ViewModelProvider.Factory viewModelFactory;

  @BindView(R.id.screenTitle) CustomFontTextView tvTitle;
  @BindView(R.id.unblock) CustomFontTextView unblock;
  @BindView(R.id.unblockAll) CustomFontTextView unblockAll;
  @BindView(R.id.headerButtonRight) ImageButton edit;
  @BindView(R.id.etBlockNumber) EditText etBlockPhone;
  @BindView(R.id.loAddBlockNumber) View loAddBlockedNumber;
  @BindView(R.id.lvBlockedNumbers) RecyclerView lvBlockedNumbers;
  @BindView(R.id.constraintLayout) SlidingFrameConstraintLayout constraintLayout;
  @BindView(R.id.blockedNums_bottomBar) ConstraintLayout bottomBar;

  /**
   * Both sets are built in onCreateView: the normal one is cloned from the inflated layout, and
   * the edit one is loaded from the edit-mode layout.
   */
  private ConstraintSet editConstraints;
  private ConstraintSet normalConstraints;
  private BlockedNumbersAdapter adapter;
  private BlockedNumbersViewModel viewModel;
  private Unbinder unbinder;
  protected ContactsManager contactsManager;
  private PhoneNumberListBinding binding;
  /**
   * Mirrors the rows checked in edit mode; cleared on entering edit mode and after Unblock runs.
   */
  private List<BlockedNumber> selectedNumbers = new ArrayList<>();
  /**
   * Refilled in place on every list update, so the instance handed to confirmUnblockAll shows the
   * latest list when Yes is pressed.
   */
  private List<BlockedNumber> allBlockedNumbers = new ArrayList<>();
  /**
   * Captured from the activity at the first LOADING state; stays null until then, which is why the
   * ERROR and SUCCESS branches check it.
   */
  private LoadingOverlayHost loadingHost;

  private Observer<BlockedNumbersResource> blockedNumbersObserver =
      new Observer<BlockedNumbersResource>() {
        @Override
        public void onChanged(BlockedNumbersResource blockedNumbersResource) {
          updateBlockedNumbers(blockedNumbersResource);
        }

        public void updateBlockedNumbers(BlockedNumbersResource data) {
          // Updates are skipped while no adapter exists, since the adapter is created in
          // onCreateView.
          if (adapter != null) {

            // An empty list disables the edit button and, if edit mode is on, leaves it and
            // restores the normal constraints, so the screen never stays in edit mode with no
            // rows.
            if (data.getData().isEmpty()) {
              setViewEnabled(edit, false);
              if (adapter.isSelectionMode()) {
                adapter.setSelectionMode(false);
                applyConstraintSet(normalConstraints);
              }
            } else {
              setViewEnabled(edit, true);
            }

            adapter.setItems(data.getData());
            // Cleared and refilled rather than reassigned, keeping the same list instance that
            // pending dialogs hold.
            allBlockedNumbers.clear();
            allBlockedNumbers.addAll(extractBlockedNumbers(data.getData()));
          }
        }
      };

  private Observer<UnblockedNumbersResource> unblockObserver =
      value -> BlockedNumbersFragment.observeUnblockNumberResult(this, value);

  private Observer<UnblockedNumbersResource> unblockAllObserver =
      value -> BlockedNumbersFragment.observeUnblockAllResult(this, value);

  private Observer<BlockedNumberResource> blockObserver =
      value -> BlockedNumbersFragment.observeBlockResult(this, value);

  /**
   * With nothing checked, Unblock is dimmed and Unblock All is active; after checking, say, two
   * rows, Unblock becomes active and Unblock All is dimmed.
   */
  private void updateActionButtons() {
    if (selectedNumbers.isEmpty()) {
      setUnblockEnabled(false);
      setUnblockAllEnabled(true);
    } else {
      setUnblockEnabled(true);
      setUnblockAllEnabled(false);
    }
  }

  private void setUnblockAllEnabled(boolean enabled) {
    setViewEnabled(unblockAll, enabled);
  }

  private void setUnblockEnabled(boolean enabled) {
    if (enabled) {
      unblock.setEnabled(true);
      unblock.setAlpha(1f);
    } else {
      unblock.setEnabled(false);
      unblock.setAlpha(0.3f);
    }
  }

  /**
   * Disabled views stay visible but are drawn at 30% opacity.
   */
  private void setViewEnabled(View view, boolean enabled) {
    if (enabled) {
      view.setEnabled(true);
      view.setAlpha(1f);
    } else {
      view.setEnabled(false);
      view.setAlpha(0.3f);
    }
  }

  /**
   * The activity is cast to LoadingOverlayHost while loading, so the host must implement it; error and
   * success paths call hideLoadingOverlay on it if present.
   */
  private void handleUnblockNumberState(UnblockedNumbersResource event) {
    switch (event.getState()) {
      case ERROR:
        if (loadingHost != null) {
          loadingHost.hideLoadingOverlay();
        }
        Toast.makeText(getContext(), getString(R.string.blockedNumbersToastUnblockFailed), Toast.LENGTH_LONG)
            .show();
        break;
      case LOADING:
        loadingHost = (LoadingOverlayHost) getActivity();
        loadingHost.setLoadingOverlayMessage(getString(R.string.unblocking), "");
        loadingHost.showLoadingOverlay();
        break;
      case SUCCESS:
        if (loadingHost != null) {
          loadingHost.hideLoadingOverlay();
        }
        break;
    }
  }

  /**
   * Same overlay and toast handling as for single unblocks, for results from the selected-numbers
   * live data.
   */
  private void handleUnblockAllState(UnblockedNumbersResource event) {
    switch (event.getState()) {
      case ERROR:
        if (loadingHost != null) {
          loadingHost.hideLoadingOverlay();
        }
        Toast.makeText(getContext(), getString(R.string.blockedNumbersToastUnblockFailed), Toast.LENGTH_LONG)
                .show();
        break;
      case LOADING:
        loadingHost = (LoadingOverlayHost) getActivity();
        loadingHost.setLoadingOverlayMessage(getString(R.string.unblocking), "");
        loadingHost.showLoadingOverlay();
        break;
      case SUCCESS:
        if (loadingHost != null) {
          loadingHost.hideLoadingOverlay();
        }
        break;
    }
  }

  private void handleBlockResult(BlockedNumberResource event) {
    switch (event.getState()) {
      case ERROR:
        // An error that carries a response is reported as "already blocked"; one without a
        // response gets the generic failure message.
        if (event.getErrorResponse() == null) {
          Toast.makeText(getContext(), getString(R.string.blockedNumbersToastBlockFailed), Toast.LENGTH_SHORT)
              .show();
        } else {
          Toast.makeText(getContext(), getString(R.string.blockedNumbersNumberAlreadyBlocked), Toast.LENGTH_SHORT)
              .show();
        }
        break;
      // Blocking shows no overlay, so the loading state is ignored.
      case LOADING:
        break;
      case SUCCESS:
        if (event.getData() != null) {
          // The display name comes from the contacts lookup of the newly blocked number and is
          // inserted into the success message.
          Contact contact = contactsManager.findContact(event.getData().getNumber());
          Toast.makeText(getContext(), getString(R.string.blockedNumbersToastBlockSuccess, contact.getDisplayName()), Toast.LENGTH_LONG)
              .show();
        }
        break;
    }
  }

  /**
   * Tapping the input field closes any swiped-open rows.
   */
  private void onSearchFieldClicked(View view) {
    adapter.closeAllAndRefresh();
  }

  public static BlockedNumbersFragment newInstance() {
    BlockedNumbersFragment fragment = new BlockedNumbersFragment();
    Bundle bundle = new Bundle();
    fragment.setArguments(bundle);
    return fragment;
  }

  /**
   * Animates the swap of the screen's constraints, then sets the view model on the binding again.
   */
  private void applyConstraintSet(ConstraintSet constraintSet) {
    TransitionManager.beginDelayedTransition(binding.slidingLayout);
    constraintSet.applyTo(binding.slidingLayout);
    binding.setViewModel(viewModel);
  }

  /**
   * Only Yes unblocks; Cancel's empty handler just lets the dialog close.
   */
  private void confirmUnblockNumber(BlockedNumber number) {

    new AlertDialog.Builder(getActivity())
        .setTitle(R.string.unblockNumberTitle)
        .setMessage(R.string.unblockNumberMessage)
        .setPositiveButton(
            R.string.yes, (dialogInterface, i) -> onUnblockNumberConfirmed(number, dialogInterface, i))
        .setNegativeButton(R.string.cancel, (dialogInterface, i) -> {})
        .show();
  }

  private void confirmUnblockAll(List<BlockedNumber> numbers) {

    new AlertDialog.Builder(getActivity())
            .setTitle(R.string.unblockNumberTitle)
            .setMessage(R.string.unblockAllNumberDescription)
            .setPositiveButton(
                    R.string.yes, (dialogInterface, i) -> onUnblockAllConfirmed(numbers, dialogInterface, i))
            .setNegativeButton(R.string.cancel, (dialogInterface, i) -> {})
            .show();
  }

  /**
   * The numbers are copied into a new list of strings, so the caller may clear its own list right
   * after this returns.
   */
  private void unblockNumbers(List<BlockedNumber> numbers) {
    List<String> numberStrings = new ArrayList<>();
    for (BlockedNumber number : numbers) {
      numberStrings.add(number.getNumber());
    }
    viewModel.unblockSelectedNumbers(numberStrings);
  }

  /**
   * Hides the keyboard opened for the number field, using that field's window token.
   */
  private void hideSoftInput() {
    InputMethodManager inputMethodManager =
        ContextCompat.getSystemService(getActivity(), InputMethodManager.class);
    inputMethodManager.hideSoftInputFromWindow(etBlockPhone.getWindowToken(), 0);
  }

  private void onUnblockNumberConfirmed(
      BlockedNumber number, DialogInterface dialogInterface, int i) {
    List<BlockedNumber> numberList = new ArrayList<>();
    numberList.add(number);
    unblockNumbers(numberList);
  }

  private void onUnblockAllConfirmed(List<BlockedNumber> allBlockedNumbers, DialogInterface dialog, int i) {
    unblockNumbers(allBlockedNumbers);
  }

  /**
   * Keeps the order of the loaded items and pre-sizes the list to their count.
   */
  private List<BlockedNumber> extractBlockedNumbers(List<BlockedNumberVO> listData) {
    List<BlockedNumber> blockedNumbers  = new ArrayList<>(listData.size());
    for (BlockedNumberVO vo : listData) {
      blockedNumbers.add(vo.getBlockedNumber());
    }
    return blockedNumbers;
  }

  /**
   * Long-pressing a row and pressing its unblock button lead to the same confirmation dialog.
   */
  @Override
  public void onItemLongPressed(BlockedNumber number) {
    confirmUnblockNumber(number);
  }

  /**
   * These static helpers take the fragment explicitly; the observer fields call them with this.
   */
  private static void observeUnblockNumberResult(
      BlockedNumbersFragment blockedNumbersFragment, UnblockedNumbersResource event) {
    blockedNumbersFragment.handleUnblockNumberState(event);
  }

  private static void observeUnblockAllResult(
      BlockedNumbersFragment blockedNumbersFragment, UnblockedNumbersResource event) {
    blockedNumbersFragment.handleUnblockAllState(event);
  }

  private static void observeBlockResult(
      BlockedNumbersFragment blockedNumbersFragment, BlockedNumberResource event) {
    blockedNumbersFragment.handleBlockResult(event);
  }

  @OnClick(R.id.btnBlock)
  public void blockButtonClicked() {
    // Valid input is blocked as typed. Otherwise it is normalized using the device locale's
    // country, and a null result is reported as invalid.
    final String searchText = etBlockPhone.getText().toString();
    if (PhoneNumberUtils.isValid(searchText)) {
      viewModel.blockNumber(searchText);
      hideKeyboard();
    } else {
      String normalized = PhoneNumberUtils.normalize(searchText, Locale.getDefault().getCountry());
      if (normalized != null) {
        viewModel.blockNumber(normalized);
        etBlockPhone.setText("");
        hideKeyboard();
      } else {
        Toast.makeText(getActivity(), R.string.numberInvalid, Toast.LENGTH_LONG).show();
      }
    }
  }

  @Override
  public String getScreenName() {
    return AllerenApp.getContext().getString(R.string.BLOCKED_NUMBERS);
  }

  @OnClick(R.id.headerButtonLeft)
  public void leftHeaderButtonClicked() {
    try {
      // popBackStack may throw IllegalStateException once the state is saved; the exception is
      // logged instead of crashing the screen.
      getFragmentManager().popBackStack();
    } catch (IllegalStateException ex) {
      ErrorLogger.logException(ex);
    }
  }

  @Override
  public void onItemUnblock(BlockedNumber number) {
    confirmUnblockNumber(number);
  }

  @Override
  public void onItemSelectionChanged(BlockedNumber number, boolean selected) {
    // List.remove drops the first equal entry, so unchecking removes the number added when the row
    // was checked.
    if (selected) {
      selectedNumbers.add(number);
      hideKeyboard();
    } else {
      selectedNumbers.remove(number);
    }
    updateActionButtons();
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // Injection runs here so that viewModelFactory and contactsManager are set before onCreate
    // uses them.
    AndroidSupportInjection.inject(this);
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onBlockedNumberUpdateEvent(BlockedNumberEvent event) {
    viewModel.loadBlockedNumbersAsync();
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onBlockedNumbersAllRefreshedEvent(BlockedNumbersChangedEvent event) {
    viewModel.loadBlockedNumbersAsync();
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onBlockedNumbersUpdateEvent(BlockedNumbersEvent event) {
    viewModel.loadBlockedNumbersAsync();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    viewModel =
        new ViewModelProvider(this, viewModelFactory).get(BlockedNumbersViewModel.class);
    // Observers are tied to the fragment's lifecycle and registered once per fragment, so they
    // survive view recreation; each one reads the adapter and views current at delivery time.
    viewModel.getResource().observe(this, blockedNumbersObserver);
    viewModel.getUnblockNumbersLiveData().observe(this, unblockObserver);
    viewModel.getUnblockSelectedNumbersLiveData().observe(this, unblockAllObserver);
    viewModel.getBlockNumberLiveData().observe(this, blockObserver);
  }

  @Override
  public void onDestroyView() {
    // Unregistering here pairs with the registration in onCreateView, so a destroyed view gets no
    // bus events.
    if (EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().unregister(this);
    }
    unbinder.unbind();
    super.onDestroyView();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    binding =
        DataBindingUtil.inflate(inflater, R.layout.blocked_numbers_fragment, container, false);
    binding.setViewModel(viewModel);
    binding.setLifecycleOwner(getViewLifecycleOwner());
    // Butter Knife binds the annotated fields before any of them is used below.
    unbinder = ButterKnife.bind(this, binding.getRoot());

    tvTitle.setText(R.string.blockedNumbersTitle);
    edit.setImageResource(R.drawable.ic_edit_dots);

    normalConstraints = new ConstraintSet();
    // Cloned before any edit constraints are applied, so it records the normal screen layout.
    normalConstraints.clone(constraintLayout);

    editConstraints = new ConstraintSet();
    editConstraints.load(getContext(), R.layout.blocked_numbers_fragment_edit_mode);

    // Registration is guarded because EventBus throws if the same subscriber registers twice.
    if (!EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().register(this);
    }

    etBlockPhone.setOnClickListener(this::onSearchFieldClicked);

    etBlockPhone.addTextChangedListener(
        new TextWatcher() {
          @Override
          public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

          @Override
          public void onTextChanged(CharSequence s, int start, int before, int count) {}

          @Override
          public void afterTextChanged(Editable editable) {
            String text = editable.toString();
            // Only clearing the field reacts: swiped rows close, and in edit mode the keyboard is
            // hidden.
            if (text.length() == 0) {
              adapter.closeAllAndRefresh();
              if (adapter.isSelectionMode()) {
                hideSoftInput();
              }
            }
          }
        });

    // The adapter is created with each new view, so its selection mode starts off again after view
    // recreation.
    adapter = new BlockedNumbersAdapter();
    adapter.setListener(this);
    lvBlockedNumbers.setLayoutManager(new LinearLayoutManager(getActivity()));
    lvBlockedNumbers.setAdapter(adapter);

    // Starts the first load; the result is delivered to blockedNumbersObserver.
    viewModel.loadBlockedNumbersAsync();
    return binding.getRoot();
  }

  @OnClick(R.id.headerButtonRight)
  public void rightHeaderButtonClicked(ImageView img) {
    // The branch reads the mode before it is toggled. Entering edit mode closes swipes, clears the
    // checked list and applies the edit constraints, while leaving it only restores the normal
    // ones.
    if (!adapter.isSelectionMode()) {
      hideKeyboard();
      adapter.closeAllAndRefresh();
      selectedNumbers.clear();
      applyConstraintSet(editConstraints);
    } else {
      applyConstraintSet(normalConstraints);
    }
    // Leaving selection mode also makes the adapter clear its own checked set.
    adapter.setSelectionMode(!adapter.isSelectionMode());
    updateActionButtons();
  }

  @OnClick(R.id.unblockAll)
  public void unblockAllPressed(CustomFontTextView v) {
    // Passes the live list field, so the dialog unblocks whatever it holds when Yes is pressed.
    confirmUnblockAll(allBlockedNumbers);
  }

  @OnClick(R.id.unblock)
  public void unblockPressed(CustomFontTextView v) {
    // Unblocks the checked numbers at once, without a dialog; clearing afterwards is possible
    // because unblockNumbers has already copied them.
    unblockNumbers(selectedNumbers);
    selectedNumbers.clear();
    updateActionButtons();
  }
}
