/*
 * Shows and edits the settings of one phone number: its name, header, plan and renewal line,
 * sound, call-management, auto-reply and shortcut options, and deletion. The view model is created
 * in onCreate and pushes header state plus save, delete and renewal results through LiveData.
 * renderState redraws the screen from each header state and replaces the inherited number, so
 * clicks act on the latest number. Row clicks open dialogs, navigate to detail fragments, or send
 * requests to the view model. Loading states show a blocking progress dialog, and success or error
 * states dismiss it.
 */
package com.alleren.base.number.settings;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import javax.inject.Inject;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import app.contentcards.ContactVisibilityListener;
import app.contentcards.NavigationHandler;
import app.contentcards.ScreenNameProvider;
import app.googlepay.ChangeBillingCycleFragment;
import app.menu.BalanceBarFactory;
import app.numbersettings.HeaderViewFactory;
import app.numbersettings.HeaderViewObject;
import app.numbersettings.NumberSettingsHeaderView;
import app.numbersettings.NumberSettingsHeaderView.NumberSettingsHeaderActions;
import app.ui.text.StringUtils;
import navigation.FragmentNavigator;
import numberdetail.NumberDetailFragment;
import dagger.android.support.AndroidSupportInjection;
import format.TextFormatter;

import com.alleren.base.core.AllerenApp;
import com.alleren.base.core.util.AnimationPresets;
import com.alleren.base.core.util.DateFormatUtil;
import com.alleren.base.core.util.ShortcutHelper;
import com.alleren.base.core.util.ViewUtils;
import com.alleren.base.repository.AccountManager;
import com.alleren.base.repository.database.entities.AccountSubscription;
import com.alleren.base.repository.database.entities.PhoneNumber;
import com.alleren.base.repository.settings.NumberSettingsResource;
import com.alleren.base.widgets.SettingsItemView;
import com.alleren.base.widgets.customFont.CustomFontTextView;
import com.alleren.release.R;

public class NumberSettingsFragment extends NumberDetailFragment implements ScreenNameProvider, NumberSettingsHeaderActions {

    /**
     * Created in onCreate, so it is null before then; each observer below reads from it.
     */
    private NumberSettingsViewModel2 viewModel;
    private Unbinder unbinder;

    @Inject protected ShortcutHelper shortcutHelper;
    @Inject protected AccountManager accountManager;
    @Inject protected ViewModelProvider.Factory viewModelFactory;
    @Inject BalanceBarFactory balanceBarViewObjectFactory;

    @BindView(R.id.headerContainer) ViewGroup headerContainer;
    @BindView(R.id.tvSuperTitle) CustomFontTextView tvNumberName;
    @BindView(R.id.name) CustomFontTextView tvNumberNameInCell;
    @BindView(R.id.numberSettingsOptionContainer) ViewGroup numberSettingsOptionContainer;
    @BindView(R.id.pfCallManagement) SettingsItemView pfCallManagement;
    @BindView(R.id.pfShortcut) SettingsItemView pfShortcut;
    @BindView(R.id.pfSounds) SettingsItemView pfSounds;
    @BindView(R.id.pfAutoReply) SettingsItemView pfAutoReply;
    @BindView(R.id.tvPackageType) CustomFontTextView tvPackageType;
    @BindView(R.id.pfRenewalDate) SettingsItemView pfRenewalDate;
    @BindView(R.id.tvRenewalDate) CustomFontTextView tvRenewalDate;
    @BindView(R.id.pfDeleteNumber) SettingsItemView pfDeleteNumber;

    /**
     * Holds only the most recently created dialog, and dismissProgressDialog acts on that one.
     */
    private ProgressDialog progressDialog;
    /**
     * Copied from the UI state by renderState and null until the first render. onRenewalToggled
     * and onTopUp do nothing while it is null.
     */
    private AccountSubscription subscription;

    public NumberSettingsFragment() {
    }

    public static NumberSettingsFragment newInstance(PhoneNumber phoneNumber) {
        NumberSettingsFragment f = new NumberSettingsFragment();
        Bundle args = new Bundle();
        // putSerializable takes a Serializable, so PhoneNumber must implement it to be stored
        // under this key.
        args.putSerializable("phone_number", phoneNumber);
        f.setArguments(args);
        return f;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Injection runs here, before onCreate, because onCreate needs viewModelFactory to build
        // the view model.
        AndroidSupportInjection.inject(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Whatever the inherited number holds at this point is handed to the view model as the
        // selected number.
        viewModel = new ViewModelProvider(this, viewModelFactory).get(NumberSettingsViewModel2.class);
        viewModel.setSelectedNumber(number);
        // These three results are observed with the fragment as owner, not the view's owner. Their
        // handlers touch only dialogs and toasts, not the bound views that unbind nulls.
        viewModel.getSaveNameResult().observe(this, resource -> onSaveStateChanged((NumberSettingsResource) resource));
        viewModel.getDeleteNumberResult().observe(this, resource -> onDeleteStateChanged(resource));
        viewModel.getResultStateData().observe(this, state -> onRenewalToggled(state));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The flag is set on the activity's window, so showing the keyboard neither resizes nor
        // pans that window.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The screen's rows are inflated into the inherited contentView. Binding then runs on the
        // full view, so both the base layout's views and these rows resolve.
        inflater.inflate(R.layout.numbers_settings_fragment, contentView);
        // Binding must come after the inflate above, because required lookups throw for ids that
        // are not yet in the hierarchy.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        // The null check covers a view that was destroyed before onCreateView finished binding.
        if (unbinder != null) {
            unbinder.unbind();
        }

        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Selected and made non-clickable, the footer settings button marks this screen as the
        // current one and cannot reopen it.
        footerSettingsButton.setSelected(true);
        footerSettingsButton.setClickable(false);

        // Header state is observed with the view's lifecycle owner, because renderState writes to
        // bound views that are null after onDestroyView.
        viewModel.getHeaderStateData().observe(getViewLifecycleOwner(), state -> renderState(state));

        registerBackPressHandler();
    }

    private void registerBackPressHandler() {
        // Tying the callback to the view's lifecycle removes it when the view is destroyed, so a
        // later view does not stack a second handler.
        requireActivity().getOnBackPressedDispatcher().addCallback(getViewLifecycleOwner(), new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                // The child back stack is checked first; the parent fragment manager is popped
                // only when the child back stack is empty.
                if (getChildFragmentManager().getBackStackEntryCount() > 0) {
                    getChildFragmentManager().popBackStack();
                } else if (getParentFragmentManager().getBackStackEntryCount() > 0) {
                    getParentFragmentManager().popBackStack();
                } else {
                    // let the activity handle the back press
                    setEnabled(false);
                    requireActivity().getOnBackPressedDispatcher().onBackPressed();
                    setEnabled(true);
                }
            }
        });
    }

    private void onDeleteStateChanged(NumberSettingsResource resource) {
        if (resource == null) return;
        switch (resource.getState()) {
            case SUCCESS:
                if (getActivity() instanceof ContactVisibilityListener) {
                    ((ContactVisibilityListener) getActivity()).onNumberDeleted();
                }

                if (resource.getData() != null) {
                    // The toast is built with the application instance rather than the fragment's
                    // context. A null data payload skips the message but still dismisses the
                    // dialog.
                    Toast.makeText(
                            AllerenApp.getInstance(),
                            getString(R.string.numberSettingsNumberHasBeenDeleted, StringUtils.encode(resource.getData().getNumber())),
                            Toast.LENGTH_LONG
                    ).show();
                }

                dismissProgressDialog();
                break;
            case LOADING:
                showProgressDialog(getString(R.string.deleting));
                break;
            case ERROR:
                dismissProgressDialog();
                // The error toast needs a context, so it is skipped if the fragment has already
                // been detached.
                if (getContext() != null) {
                    Toast.makeText(getContext(), resource.getLocalizedErrorMessage(), Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @OnClick(R.id.pfName) public void updateName() {
        if (number == null) return;
        // The view is inflated with no parent because the dialog becomes its parent through
        // setView.
        View v = getLayoutInflater().inflate(R.layout.number_settings_name_dialog, null);
        EditText name = v.findViewById(R.id.name);
        AlertDialog alertDialog = new AlertDialog.Builder(getContext())
                .setTitle(getString(R.string.numberSettingsEditNumberNameTitle))
                .setView(v)
                .setPositiveButton(R.string.ok, (dialogInterface, which) -> onNameDialogConfirmed(name, dialogInterface, which))
                .setNegativeButton(R.string.cancel, null)
                .create();
        // Asking for a visible soft input state opens the keyboard as soon as the dialog shows.
        alertDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        name.setHint(R.string.name);
        name.setText(number.getName());
        // Places the cursor after the last character. For a name such as "Work", the selection is
        // set to 4.
        name.setSelection(number.getName().length());
        // The keyboard's Done action saves the name like the OK button does; see
        // onNameEditorAction for the difference.
        name.setOnEditorActionListener((textView, actionId, keyEvent) -> onNameEditorAction(name, alertDialog, textView, actionId, keyEvent));
        alertDialog.show();
    }

    private int getSoundsTitleRes() {
        // Picks the title from the two flags. Voice and text give the combined title, voice only
        // gives the ring title, and every other case, including neither flag, gives the text
        // title.
        if(number.hasVoice() && number.hasText()) {
            return R.string.numberSettingsSounds;
        } else if(number.hasVoice()) {
            return R.string.numberSettingsSoundsRing;
        } else {
            return R.string.numberSettingsSoundsText;
        }
    }

    private void dismissProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    private void onDeleteNumberConfirmed(DialogInterface dialogInterface, int which) {
        if (number == null) return;
        // Only sends the request. The progress dialog, toast and activity callback come from
        // onDeleteStateChanged when the observed delete result changes.
        this.viewModel.postNumberInput(number);
    }

    @OnClick(R.id.pfDeleteNumber) public void handleDeleteNumberClick() {
        new AlertDialog.Builder(getActivity())
                .setTitle(R.string.numberSettingsDeleteNumberTitle)
                .setMessage(R.string.numberSettingsDeleteNumberDescription)
                .setPositiveButton(R.string.yes, (dialogInterface, which) -> onDeleteNumberConfirmed(dialogInterface, which))
                .setNegativeButton(R.string.no, null)
                .show();
    }

    private void onNameDialogConfirmed(EditText nameEditText, DialogInterface dialogInterface, int which) {
        saveNumberName(nameEditText.getText().toString());
    }

    private boolean onNameEditorAction(EditText nameEditText, AlertDialog dialog, TextView textView, int action, KeyEvent keyEvent) {
        // The OK button closes the dialog on its own, but an editor action does not, so Done
        // dismisses it here. Returning true consumes the action, and any other action falls
        // through to the default handling.
        if (action == EditorInfo.IME_ACTION_DONE) {
            saveNumberName(nameEditText.getText().toString());
            dialog.dismiss();
            return true;
        }

        return false;
    }

    @OnClick(R.id.pfCallManagement) public void goToCallManagement() {
        if (number == null) return;
        FragmentNavigator.navigate(
                getParentFragmentManager(),
                NumberCallManagementFragment.newInstance(number),
                AnimationPresets.slideHorizontal(),
                false,
                true
        );
    }

    @OnClick(R.id.pfAutoReply) public void goToNumberAutoReply() {
        if (number == null) return;
        FragmentNavigator.navigate(
                getParentFragmentManager(),
                NumberAutoReplyFragment.Factory.newInstance(number),
                AnimationPresets.slideHorizontal(),
                true,
                true
        );
    }

    @OnClick(R.id.pfSounds) public void goToNumberRingerSetting() {
        if (number == null) return;
        // On API 26 and above, a text-only number skips the in-app tone picker and opens the
        // system notification settings instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && number.hasText() && !number.hasVoice()) {
            ViewUtils.openNotificationSettings(getContext());
            return;
        }

        Fragment newFragment;

        // A number with both voice and text goes to the combined sounds screen. Every other case
        // goes to the single-tone screen, whose second argument is 0 for voice only and 1
        // otherwise. For example, a number with neither flag takes the else branch with 1.
        if(number.hasVoice() && number.hasText()) {
            newFragment = NumberSoundsFragment.newInstance(number);
            FragmentNavigator.navigate(
                    getParentFragmentManager(),
                    newFragment,
                    AnimationPresets.slideHorizontal(),
                    false,
                    true
            );
        } else {
            if(number.hasVoice()) {
                newFragment = NumberRingerTextToneFragment.newInstance(number, 0);
            } else {
                newFragment = NumberRingerTextToneFragment.newInstance(number, 1);
            }

            FragmentNavigator.navigate(
                    getParentFragmentManager(),
                    newFragment,
                    AnimationPresets.slideHorizontal(),
                    true,
                    true
            );
        }
    }

    private void onShortcutCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        updateShortcut(isChecked);
    }

    private void onRenewalToggled(Boolean state) {
        if (state == null) return;
        // The stored value is cleared before the subscription check, so a delivered value is
        // consumed even when there is no subscription to act on.
        viewModel.clearResultState();
        if (subscription == null) return;
        // True shows the pending-change notice. False opens the billing cycle screen for the
        // current subscription.
        if (state) {
            showBillingCyclePendingDialog();
        } else {
            showChangeBillingCycle(subscription);
        }
    }

    private void saveNumberName(String newName) {
        // The equality check runs first, so an unchanged name sends no request. If the old name is
        // "" and the new one is "", the method returns here without the empty-name toast.
        if (number.getName().equals(newName)) return;
        if (TextUtils.isEmpty(newName)) {
            Toast.makeText(getActivity(), getString(R.string.errorNumberNameEmpty), Toast.LENGTH_SHORT).show();
            // The number itself has not changed, so refreshing puts its current name back on
            // screen after an empty entry is rejected.
            refreshNameViews();
            return;
        }

        viewModel.saveNumberName(number, newName);
    }

    private void showChangeBillingCycle(AccountSubscription subscription) {
        ChangeBillingCycleFragment fragment = ChangeBillingCycleFragment.newInstance(subscription.getId());
        // The billing cycle fragment is added to the activity's manager over android.R.id.content,
        // not to this fragment's child manager, and no back stack entry is added.
        requireActivity().getSupportFragmentManager()
                .beginTransaction()
                .add(android.R.id.content, fragment, "ChangeBillingCycleFragment")
                .commit();
    }

    private void renderState(NumberSettingsViewModel2.NumberSettingsUiState state) {
        // Skips null states and states that arrive while the fragment has no context, since the
        // header factory and getString need one.
        if (state == null || getContext() == null) {
            return;
        }
        // Replacing the inherited number here means later clicks and dialogs use the number from
        // the latest state.
        number = state.phoneNumber;

        refreshNameViews();

        // The header is rebuilt on every state. Old views are removed, and the factory creates a
        // view for the state's header type, bound with this fragment as its action handler.
        headerContainer.removeAllViews();
        HeaderViewObject headerViewObject = state.headerViewObject;
        NumberSettingsHeaderView view = HeaderViewFactory.create(getContext(), headerViewObject.getSettingsHeaderType());
        view.bind(headerViewObject, number, this);
        headerContainer.addView(view);

        tvPackageType.setText(number.getNumberPackageName());

        // The renewal row appears only for a subscription that has not expired; otherwise it is
        // hidden.
        if (number.isSubscription() && !number.isExpired()) {
            pfRenewalDate.setVisibility(View.VISIBLE);

            String date = DateFormatUtil.formatRelativeDate(number.getExpiresAt());
            String billingCycle = state.billingCycle;
            String fullDateCycle;

            // With a non-empty billing cycle, the cycle is formatted and appended in parentheses
            // after the date; a null or empty cycle leaves the date alone. With date D and cycle
            // C, the text reads "D (F)", where F is TextFormatter.format(C).
            if (!TextUtils.isEmpty(billingCycle)) {
                fullDateCycle = date + " (" + TextFormatter.format(billingCycle) + ")";
            } else {
                fullDateCycle = date;
            }

            tvRenewalDate.setText(fullDateCycle);
        } else {
            pfRenewalDate.setVisibility(View.GONE);
        }

        pfCallManagement.setVisibility(number.hasVoice() ? View.VISIBLE : View.GONE);
        pfAutoReply.setVisibility(number.hasText() ? View.VISIBLE : View.GONE);
        pfSounds.setTitle(getString(getSoundsTitleRes()));

        // bindShortcutSwitch runs before subscription is assigned, and it does not use it.
        bindShortcutSwitch(number);

        subscription = state.subscription;

        // For an active subscription the delete row is hidden. The row just before it then loses
        // its bottom border, so the layout must put a SettingsItemView directly before
        // pfDeleteNumber for this cast to hold.
        if (number.isSubscription() && number.isActive()) {
            pfDeleteNumber.setVisibility(View.GONE);
            SettingsItemView lastVisibleElement = (SettingsItemView) numberSettingsOptionContainer.getChildAt(numberSettingsOptionContainer.indexOfChild(pfDeleteNumber) - 1);
            lastVisibleElement.setHackyDisableBottomBorder(true);
        }
    }


    private void onSaveStateChanged(NumberSettingsResource phoneNumberResource) {
        if (phoneNumberResource == null) return;
        switch (phoneNumberResource.getState()) {
            case SUCCESS:
                dismissProgressDialog();
                break;
            case LOADING:
                showProgressDialog(getString(R.string.saving));
                break;
            case ERROR:
                dismissProgressDialog();
                if (getContext() != null) {
                    Toast.makeText(getContext(), phoneNumberResource.getLocalizedErrorMessage(), Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    private void showBillingCyclePendingDialog() {
        new AlertDialog.Builder(requireActivity())
                .setTitle(R.string.changeBillingCycleTitle)
                .setMessage(R.string.changeBillingCyclePendingBody)
                .setPositiveButton(R.string.ok, null)
                .show();
    }

    private void showProgressDialog(String message) {
        if (getContext() == null) return;
        // A new dialog is created on each call and only the field's latest reference is kept. It
        // is non-cancelable, so the user cannot dismiss it while a request runs.
        progressDialog = new ProgressDialog(getContext());
        progressDialog.setMessage(message);
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    private void refreshNameViews() {
        String name = number.getName();
        // The title above the header is hidden when the name is empty, while the in-cell name is
        // always set.
        tvNumberName.setVisibility(TextUtils.isEmpty(name) ? View.GONE : View.VISIBLE);
        tvNumberName.setText(name);
        tvNumberNameInCell.setText(number.getName());
    }

    /**
     * Overridden with an empty body, so the inherited compose action does nothing on this screen.
     */
    @Override
    protected void openCompose() {
    }

    @Override
    public void onRestore(PhoneNumber number) {
        FragmentActivity activity = getActivity();

        if (activity instanceof NavigationHandler) {
            NavigationHandler handler = (NavigationHandler) activity;
            handler.openRestore();
        }
    }

    @Override
    public void onDetails(PhoneNumber number) {
        FragmentActivity activity = getActivity();

        if (activity instanceof NavigationHandler) {
            NavigationHandler handler = (NavigationHandler) activity;
            handler.openNumberDetails();
        }
    }

    @Override
    public void onCancel(PhoneNumber number) {
        ViewUtils.cancelNumber(requireActivity(), number);
    }

    @Override
    public void onChangePlan(PhoneNumber number) {
        FragmentActivity activity = getActivity();

        if (activity instanceof NavigationHandler) {
            NavigationHandler handler = (NavigationHandler) activity;
            // This passes the fragment's current number, which renderState keeps up to date, not
            // the number parameter. onSettings does the same.
            handler.openChangePlan(this.number);
        }
    }

    @Override
    public void onTopUp(PhoneNumber number) {
        // Needs both a rendered subscription and a number. Before the first render it does
        // nothing; otherwise it asks the view model to load the subscription's pending change.
        if (subscription == null || this.number == null) return;
        viewModel.loadPendingChange(subscription);
    }

    @Override
    public void onSettings(PhoneNumber number) {
        FragmentActivity activity = getActivity();

        if (activity instanceof NavigationHandler) {
            NavigationHandler handler = (NavigationHandler) activity;
            handler.openNumberSettings(this.number);
        }
    }

    @Override
    protected void openContact() {
        if (getActivity() instanceof ContactVisibilityListener) {
            ((ContactVisibilityListener) getActivity()).showContacts();
        }
    }

    private void updateShortcut(boolean selected) {
        // Launcher shortcuts are only updated on API 25 and above; on older versions the switch
        // changes nothing that is stored.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            if (selected) {
                shortcutHelper.saveNumber(number.getNumber());
            } else {
                // Saving an empty string replaces the stored number, so no number's shortcut is
                // kept.
                shortcutHelper.saveNumber(""); // clear saved numbers
            }
        }
    }

    private void bindShortcutSwitch(PhoneNumber phoneNumber) {
        // pfShortcut is bound as optional and may be absent from the layout, in which case there
        // is no switch to bind.
        if (pfShortcut == null) return;
        SwitchCompat switchCompat = pfShortcut.settingsSwitch;
        // The listener is removed before the switch is checked in code, so restoring its state
        // cannot trigger updateShortcut(false) and clear the stored number. It is attached again
        // at the end.
        switchCompat.setOnCheckedChangeListener(null);
        // The switch is on only when the stored shortcut number matches this number, ignoring
        // case.
        switchCompat.setChecked(shortcutHelper.getSavedNumber().equalsIgnoreCase(phoneNumber.getNumber()));
        // Writes a checked switch back, so the shortcut follows this number's current name; an
        // unchecked one is not, since the saved shortcut may belong to another number.
        if (switchCompat.isChecked()) {
            updateShortcut(true);
        }
        switchCompat.setOnCheckedChangeListener((button, checked) -> onShortcutCheckedChanged(button, checked));
    }

    @Override
    public String getScreenName() {
        // The application instance supplies the string, so the name can be read without the
        // fragment's context.
        return AllerenApp.getInstance().getString(R.string.PHONE_SETTINGS);
    }
}
