/*
 * Fragment in a number purchase flow where the user enters, picks or loads a customer address,
 * attaches photographed documents and submits the address for verification. onCreate reads the
 * available or existing number from the arguments and clears the existing number's requirement
 * fields. onCreateView starts a fresh address and builds the country list, and onViewCreated
 * subscribes to four view-model streams before resolving requirements, fetching them from the
 * server for an existing number. In every stream, LOADING replaces the one shared progress dialog,
 * and SUCCESS or ERROR dismisses it. A successful submission goes to the activity-scoped shared
 * view model, and then the screen navigates back.
 */
package com.alleren.base.purchases.packages.numbers;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;

import com.alleren.base.core.AllerenApp;
import com.alleren.base.core.app.BaseFragment;
import com.alleren.base.core.util.AppSettingsLauncher;
import com.alleren.base.core.util.AttachmentUtils;
import com.alleren.base.core.util.BrowserLauncher;
import com.alleren.base.core.util.SupportHelper;
import com.alleren.base.purchases.PurchaseFlowSharedViewModel;
import com.alleren.base.purchases.PurchaseFlowType;
import com.alleren.base.purchases.packages.numbers.subscription.Requirements;
import com.alleren.base.repository.AccountManager;
import com.alleren.base.repository.database.entities.PhoneNumber;
import com.alleren.base.repository.http.apis.BaseApiManager;
import com.alleren.base.repository.http.entities.AvailableNumber;
import com.alleren.base.repository.http.entities.CustomerAddress;
import com.alleren.release.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import javax.inject.Inject;

import dagger.android.support.AndroidSupportInjection;

import app.ui.binding.FragmentAddressInfoBinding;

import app.viewutil.BackNavigation;

import app.permission.CameraPermissionListener;
import app.permission.PermissionHelper;

import app.analytics4.ErrorLogger;

/**
 * The address being edited lives in address and is mirrored into viewObject for data binding.
 * Click handlers and observers dereference address without checks; they can rely on it because
 * onCreateView creates one before the binding, handler and observers are attached.
 */
@SuppressWarnings("ConstantConditions")
public class AddressInfoFragment extends BaseFragment implements CameraPermissionListener {
    private AddressInfoViewModel addressInfoViewModel;
    /**
     * One dialog shared by all observers: each LOADING state dismisses the current one before
     * showing its own, so only the latest is tracked here.
     */
    private ProgressDialog progressDialog;
    private CustomerAddress address;
    /**
     * Display names of all ISO countries, sorted case-insensitively in buildCountryList;
     * countryInputClicked indexes this array with the picker's selected position.
     */
    private String[] localeNames;
    private FragmentAddressInfoBinding binding;
    private AddressInfoViewObject viewObject = new AddressInfoViewObject();
    /**
     * When both numbers are set, availableNumber takes priority in refreshAddressInfo and
     * submitClicked.
     */
    private AvailableNumber availableNumber;
    private PhoneNumber existingNumber;
    /**
     * Preselected ISO country from the arguments; if empty, buildCountryList derives it from one
     * of the numbers.
     */
    private String countryCode;
    private PurchaseFlowType flowType = PurchaseFlowType.DEPENDENT;
    /**
     * Upload URLs added since the last successful submission; the submission observer clears the
     * list on success.
     */
    private List<String> tempURLs = new ArrayList<>();

    @Inject protected PermissionHelper permissionHelper;
    @Inject protected BaseApiManager baseApiManager;
    @Inject protected AccountManager accountManager;
    @Inject protected SupportHelper supportHelper;
    @Inject ViewModelProvider.Factory factory;

    private PurchaseFlowSharedViewModel sharedViewModel;

    /**
     * Registered as a field initializer so the launcher exists before the fragment starts, as the
     * Activity Result API requires. On a true result, the view model is asked to upload a document
     * for the current address id.
     */
    private ActivityResultLauncher<Uri> takePicture = registerForActivityResult(new ActivityResultContracts.TakePicture(), new ActivityResultCallback<Boolean>() {
        @Override
        public void onActivityResult(Boolean result) {
            if (result)
                addressInfoViewModel.uploadDocument(address.getId());
        }
    });

    /**
     * Creates the document list on first use, because an address may arrive with null documents.
     * It then refreshes the bound view and records the URL in tempURLs.
     */
    private void addDocumentToAddress(String uploadURL) {

        if (address.getDocuments() == null)
            address.setDocuments(new ArrayList<>());

        address.getDocuments().add(uploadURL);
        viewObject.updateDocuments();

        tempURLs.add(uploadURL);
    }

    /**
     * Copies the text fields into address just before submission. The country is not read here
     * because buildCountryList or the country picker sets it directly.
     */
    private void buildAddressObject() {
        address.setName(binding.nameInput.getText().toString());
        address.setCustomerName(binding.customerNameInput.getText().toString());
        address.setAddressLine1(binding.addressLine1Input.getText().toString());
        address.setAddressLine2(binding.addressLine2Input.getText().toString());
        address.setCity(binding.cityInput.getText().toString());
        address.setRegion(binding.regionInput.getText().toString());
        address.setPostalCode(binding.postalCodeInput.getText().toString());
        viewObject.updateAddress(address);
    }

    /**
     * Scans every ISO code; a code equal to countryCode sets the address country from that locale
     * and refreshes the view. After case-insensitive sorting, positions in localeNames no longer
     * follow getISOCountries order, so the picker has to map back by display name.
     */
    private void buildCountryList() {
        List<String> localeNamesList = new ArrayList<>();
        // A code is derived only when none was passed: an existing number's non-empty country
        // wins, otherwise an available number with a "LOCAL" requirement supplies its country.
        if (TextUtils.isEmpty(countryCode)) {
            if (existingNumber != null && !TextUtils.isEmpty(existingNumber.getCountryCode())) {
                countryCode = existingNumber.getCountryCode();
            } else if (availableNumber != null && "LOCAL".equals(availableNumber.getAddressRequirement())) {
                countryCode = availableNumber.getCountry();
            }
        }
        for (String isoCountryCode : Locale.getISOCountries()) {
            Locale locale = new Locale("", isoCountryCode);
            if (isoCountryCode.equals(countryCode)) {
                address.setCountry(locale.getCountry());
                viewObject.updateCountry();
            }
            localeNamesList.add(locale.getDisplayCountry());
        }
        Collections.sort(localeNamesList, String.CASE_INSENSITIVE_ORDER);
        localeNames = localeNamesList.toArray(new String[0]);
    }

    /**
     * A random UUID gives the address a client-side id, which document uploads use as their
     * target. isNew keeps the country picker enabled.
     */
    private void createNewAddress() {
        address = new CustomerAddress();
        address.setId(UUID.randomUUID().toString());
        address.setNew(true);
        viewObject.updateAddress(address);
    }

    private void goBack() {
        // Passes BackNavigation a lambda that pops the parent fragment manager's back stack.
        BackNavigation.goBack(this, () -> getParentFragmentManager().popBackStack());

    }

    /**
     * Does nothing without an existing number. The result arrives through the phone-address
     * observer and ends in onPhoneAddressLoad.
     */
    private void loadNumberAddress() {
        if (existingNumber == null)
            return;

        addressInfoViewModel.loadPhoneAddress(existingNumber.getId());
    }

    /**
     * Stores the navigation args as the arguments bundle, which onCreate reads back through
     * fromBundle.
     */
    public static AddressInfoFragment newInstance(AddressInfoFragmentArgs args) {
        AddressInfoFragment addressInfoFragment = new AddressInfoFragment();
        addressInfoFragment.setArguments(args.toBundle());
        return addressInfoFragment;
    }

    /**
     * Observers are bound to the view lifecycle owner, so they stop when the view is destroyed and
     * are registered again each time onViewCreated runs.
     */
    private void observeResource() {
        addressInfoViewModel.getExistingAddresses().observe(getViewLifecycleOwner(), request -> {
            switch (request.getState()) {
                case LOADING:
                    // Dismissing first keeps a repeated LOADING state from leaving an earlier
                    // dialog on screen.
                    AllerenApp.dismissDialog(progressDialog);
                    progressDialog = AttachmentUtils.showProgressDialog(getString(R.string.addressVerificationGetExistingDialogMessage), getContext());
                    break;
                case SUCCESS:
                    AllerenApp.dismissDialog(progressDialog);
                    if (request.hasData()) {
                        // The response wraps the address list, hence the double getData. When
                        // hasData reports nothing, a no-address message replaces the picker.
                        showExistingAddressListDialog(request.getData().getData());
                    } else {
                        new AlertDialog.Builder(getContext()).setTitle(R.string.addressVerificationTitle).setMessage(R.string.addressVerificationNoAddressFound).setPositiveButton(getString(R.string.ok), null).show();
                    }
                    break;
                case ERROR:
                    AllerenApp.dismissDialog(progressDialog);
                    new AlertDialog.Builder(getContext()).setTitle(R.string.addressVerificationTitle).setMessage(request.getLocalizedErrorMessage()).setPositiveButton(R.string.ok, null).show();
                    break;
            }
        });
        addressInfoViewModel.getDocumentUpload().observe(getViewLifecycleOwner(), request -> {
            switch (request.getState()) {
                case LOADING:
                    AllerenApp.dismissDialog(progressDialog);
                    progressDialog = AttachmentUtils.showProgressDialog(getString(R.string.addressVerificationUploadingDocument), getContext());
                    break;
                case SUCCESS:
                    AllerenApp.dismissDialog(progressDialog);
                    // On success, the data is the uploaded document's URL string.
                    addDocumentToAddress(request.getData());
                    break;
                case ERROR:
                    AllerenApp.dismissDialog(progressDialog);
                    Toast.makeText(getContext(), request.getLocalizedErrorMessage(), Toast.LENGTH_LONG).show();
                    break;
            }
        });

        addressInfoViewModel.getAddressSubmission().observe(getViewLifecycleOwner(), request -> {
            switch (request.getState()) {
                case LOADING:
                    AllerenApp.dismissDialog(progressDialog);
                    progressDialog = AttachmentUtils.showProgressDialog(getString(R.string.addressVerificationVerifyDialogMessage), getContext());
                    break;
                case SUCCESS:
                    AllerenApp.dismissDialog(progressDialog);
                    // The server's address goes to the shared view model, which is scoped to the
                    // activity, so it stays available after this fragment is popped.
                    sharedViewModel.submitCustomerAddress(request.getData());
                    tempURLs.clear();
                    goBack();
                    break;
                case ERROR:
                    AllerenApp.dismissDialog(progressDialog);
                    new AlertDialog.Builder(getContext()).setTitle(getString(R.string.addressVerificationTitle)).setMessage(request.getLocalizedErrorMessage()).setPositiveButton(getString(R.string.ok), null).show();
                    break;
            }
        });

        addressInfoViewModel.getPhoneAddress().observe(getViewLifecycleOwner(), request -> {
            switch (request.getState()) {
                case LOADING:
                    AllerenApp.dismissDialog(progressDialog);
                    progressDialog = AttachmentUtils.showProgressDialog(getString(R.string.pleaseWait), getContext());
                    break;
                case SUCCESS:
                    AllerenApp.dismissDialog(progressDialog);
                    onPhoneAddressLoad(request.getData());
                    break;
                case ERROR:
                    AllerenApp.dismissDialog(progressDialog);
                    new AlertDialog.Builder(getContext()).setTitle(R.string.error).setMessage(request.getLocalizedErrorMessage()).setPositiveButton(R.string.ok, null).show();
                    break;
            }
        });
    }

    /**
     * Applies the server's address and requirements, then decides whether to stay on the screen.
     * existingNumber is dereferenced without a check; in this class the load is started only by
     * loadNumberAddress, which returns early when existingNumber is null.
     */
    private void onPhoneAddressLoad(AddressResponse response) {
        if (response.getAddress() != null) {
            address = response.getAddress();
            // A loaded address counts as stored, so countryInputClicked no longer opens the picker
            // for it.
            address.setNew(false);
            viewObject.updateAddress(address);
        }

        if (response.getRequirements() != null) {
            Requirements requirements = response.getRequirements();
            existingNumber.setAddressRequirement(requirements.getAddressRequirement());
            existingNumber.setAddressRequirementDescription(requirements.getAddressRequirementDescription());
            // A null documents-required flag from the server is treated as false.
            existingNumber.setAddressDocumentsRequired(requirements.getAddressDocumentsRequired() != null ? requirements.getAddressDocumentsRequired() : false);
            existingNumber.setAddressDocumentsDescription(requirements.getAddressDocumentsDescription());
        }

        // onCreate cleared the requirement, so it is still null here only if the server sent none.
        // In that case the number needs no address and the screen closes.
        if (existingNumber.getAddressRequirement() == null) {
            goBack();
        } else {
            // The requirement is now non-null, so refreshAddressInfo takes the existing-number
            // branch instead of fetching again.
            refreshAddressInfo();

            // A verified address closes the screen after the message. An address under review
            // offers contact with support, and either button leaves the screen.
            if (address != null && "verified".equals(address.getVerifiedStatus())) {
                new AlertDialog.Builder(getContext()).setTitle(R.string.addressVerificationTitle).setMessage(R.string.addressVerificationAlreadyVerified).setPositiveButton(AllerenApp.getAppContext().getString(R.string.ok), (dialogInterface, i) -> goBack()).show();

            } else if (address != null && "review".equals(address.getVerifiedStatus())) {
                new AlertDialog.Builder(getActivity()).setTitle(R.string.addressVerificationTitle).setMessage(R.string.addressVerificationPendingReviewText).setNegativeButton(R.string.contactSupport, (dialogInterface, i) -> {
                    // goBack runs before contactSupport; an IllegalStateException from either call
                    // is logged instead of propagating.
                    try {
                        goBack();
                        supportHelper.contactSupport(getContext(), "Address status: " + address.getVerifiedStatus(), null);
                    } catch (IllegalStateException ex) {
                        ErrorLogger.logException(ex);
                    }


                }).setPositiveButton(R.string.ok, (dialogInterface, i) -> goBack()).show();
            }
        }
    }

    /**
     * Fills the requirement texts from whichever number already knows them, and hides the upload
     * row when documents are not required. When no available number is set, the first call always
     * falls through to the server fetch, because onCreate nulled the existing number's
     * requirement.
     */
    private void refreshAddressInfo() {
        if (availableNumber != null) {
            viewObject.setAddressRequirementDescription(availableNumber.getAddressRequirementDescription());
            viewObject.setAddressDocumentsDescription(availableNumber.getAddressDocumentsDescription());
            if (!availableNumber.isAddressDocumentsRequired())
                viewObject.hideUploadDocumentsRow();
        } else if (existingNumber != null && existingNumber.getAddressRequirement() != null) {
            viewObject.setAddressRequirementDescription(existingNumber.getAddressRequirementDescription());
            viewObject.setAddressDocumentsDescription(existingNumber.getAddressDocumentsDescription());
            if (!existingNumber.isAddressDocumentsRequired())
                viewObject.hideUploadDocumentsRow();
        } else {
            // Requirements of the existing number are not known yet, fetch them from the server
            loadNumberAddress();
        }
    }

    /**
     * Row 0 is the add-new entry, so each stored address sits one row lower in the dialog. For
     * example, choosing row 2 selects addresses.get(1).
     */
    private void showExistingAddressListDialog(List<CustomerAddress> addresses) {
        List<String> addressNames = new ArrayList<>();
        addressNames.add(getString(R.string.addressVerificationAddNew));

        for (CustomerAddress address : addresses) {
            addressNames.add(address.getName());
        }

        AttachmentUtils.showListDialog(requireContext(), addressNames, (dialog, which, text) -> {
            if (which == 0) {
                createNewAddress();
            } else {
                address = addresses.get(which - 1);
                viewObject.updateAddress(address);
                // Re-applies the requirement texts and upload-row visibility after the bound
                // address changes.
                refreshAddressInfo();
            }
            dialog.dismiss();
        }).show();
    }

    /**
     * Without camera permission, the helper's dialog is shown, and onCameraGranted calls back into
     * this method. Otherwise a fresh image Uri is created and handed to the camera contract.
     */
    private void takePicture() {
        if (!PermissionHelper.isCameraGranted(getContext())) {
            permissionHelper.showCameraDialog(requireActivity(), this);
        } else {
            takePicture.launch(AttachmentUtils.createImageUri());
        }
    }

    /**
     * Click methods
     */

    public void addDocumentClicked() {
        // The choice is matched by its localized label, and only the take-photo entry triggers an
        // action.
        AttachmentUtils.showAddDocumentDialog(requireActivity(), R.string.addressVerificationDocumentsAdd, (dialogInterface, s) -> {
            if (s.equals(getResources().getString(R.string.takePhoto)))
                takePicture();
        });
    }

    public void countryInputClicked() {
        // The country can change only on a new address. The picker returns a position into the
        // sorted localeNames, and the loop finds the first ISO locale with that display name. For
        // example, picking "Germany" sets the code DE.
        if (address.isNew()) {
            AttachmentUtils.showListDialog(requireContext(), Arrays.asList(localeNames), (dialog, selection, name) -> {
                String countrySelection = localeNames[selection];

                for (String isoCountryCode : Locale.getISOCountries()) {
                    Locale locale = new Locale("", isoCountryCode);
                    if (locale.getDisplayCountry().equals(countrySelection)) {
                        address.setCountry(locale.getCountry());
                        viewObject.updateCountry();
                        break;
                    }
                }
                dialog.dismiss();
            }).show();
        }
    }

    public void existingAddressClicked() {
        // The result is shown through the existing-addresses observer: a loading dialog, then the
        // list picker or a message.
        addressInfoViewModel.loadExistingAddress();
    }

    public void privacyPolicyClicked() {
        BrowserLauncher.openUrl(requireContext(), "https://app.example/privacy-policy/");
    }

    /**
     * Sends the available number's number string or the existing number's id, never both. If
     * neither number is set, both values stay null.
     */
    public void submitClicked() {
        buildAddressObject();
        String phoneNumber = null, phoneNumberId = null;
        if (availableNumber != null) {
            phoneNumber = availableNumber.getNumber();
        } else if (existingNumber != null) {
            phoneNumberId = existingNumber.getId();
        }
        CustomerAddressPayload payload = new CustomerAddressPayload(address, phoneNumber, phoneNumberId);
        addressInfoViewModel.submitAddress(payload, existingNumber);
    }

    /**
     * Override methods
     */

    @Override
    public String getScreenName() {
        return AllerenApp.getAppContext().getString(R.string.GET_NUMBER_ADDRESS_INFO);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Injection must come before onCreate, which needs factory to build both view models.
        AndroidSupportInjection.inject(this);
    }

    @Override
    public void onCameraDenied() {
        // Explains the missing camera permission and offers to open the app's system settings so
        // it can be granted.
        new AlertDialog.Builder(getActivity()).setTitle(R.string.permissionErrorTitle).setMessage(R.string.permissionNoCamera).setPositiveButton(R.string.change, (dialog, which) -> {
            AppSettingsLauncher.INSTANCE.openAppSettings(getContext());
        }).setNegativeButton(R.string.cancel, null).show();
    }

    @Override
    public void onCameraGranted() {
        // Retries the capture now that the permission is granted.
        takePicture();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The shared view model is scoped to the activity, so other screens of the purchase flow
        // can receive the submitted address; the screen's own view model is scoped to this
        // fragment.
        sharedViewModel = new ViewModelProvider(requireActivity(), factory).get(PurchaseFlowSharedViewModel.class);
        addressInfoViewModel = new ViewModelProvider(this, factory).get(AddressInfoViewModel.class);
        AddressInfoFragmentArgs args = AddressInfoFragmentArgs.fromBundle(requireArguments());
        availableNumber = args.getAvailableNumber();
        existingNumber = args.getPhoneNumber();
        countryCode = args.getCountryCodeString();
        flowType = args.getFlowType();
        // Resetting these fields makes refreshAddressInfo reload the existing number's
        // requirements from the server instead of using the values carried in the arguments.
        if (existingNumber != null) {
            existingNumber.setAddressRequirement(null);
            existingNumber.setAddressDocumentsRequired(false);
            existingNumber.setAddressRequirementDescription(null);
            existingNumber.setAddressDocumentsDescription(null);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Each view build starts from a new empty address. buildCountryList must run after
        // createNewAddress because it writes the preselected country into that address.
        binding = FragmentAddressInfoBinding.inflate(inflater);
        createNewAddress();
        buildCountryList();
        binding.setViewObject(viewObject);
        binding.setHandler(this);

        // A standalone flow hides the back button; other flows wire it to goBack.
        if (flowType == PurchaseFlowType.STANDALONE)
            binding.toolbar.setHideBack(true);
        else
            binding.toolbar.backButton.setOnClickListener(view -> goBack());

        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Observers are registered before refreshAddressInfo so that the phone-address load it may
        // start is observed.
        observeResource();
        refreshAddressInfo();
    }

}
