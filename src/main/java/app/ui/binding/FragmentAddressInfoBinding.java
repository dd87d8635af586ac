/*
 * Binds the address verification screen's views to an AddressInfoViewObject and to an
 * AddressInfoFragment that receives the clicks. Setters and property notifications only set bits
 * in dirtyFlags and ask for a rebind. executeBindings later takes and clears those bits in one
 * step and rewrites only the views the bits cover. The view object is observed as local field 0,
 * so its notifications come back through onFieldChange. Every access to dirtyFlags is synchronized
 * on the binding, so bits set while a pass is reading them are not lost.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.alleren.base.purchases.packages.numbers.AddressInfoFragment;
import com.alleren.base.purchases.packages.numbers.AddressInfoViewObject;
import com.alleren.base.widgets.customFont.CustomFontButton;
import com.alleren.base.widgets.customFont.CustomFontEditText;
import com.alleren.base.widgets.customFont.CustomFontTextView;
import com.alleren.release.R;

/**
 * Data binding of fragment_address_info, the address verification form: the form shows the
 * viewObject's address and texts, and its buttons call the handler's click methods. The text
 * inputs are written only when the whole view object changes (a new address), so a single
 * property change (documents, country) keeps what the user typed.
 */
public class FragmentAddressInfoBinding extends ViewDataBinding {
    /** Variable ids setVariable answers to. */
    private static final int VARIABLE_HANDLER = 12;
    private static final int VARIABLE_VIEW_OBJECT = 34;

    /** AddressInfoViewObject's property ids, as it notifies them (0 = all). */
    private static final int PROPERTY_ADDRESS_DOCUMENTS_DESCRIPTION = 1;
    /**
     * Each id must equal the one the view object passes when it notifies. A mismatch falls to the
     * default case of onFieldChange, and that view is then never refreshed on its own.
     */
    private static final int PROPERTY_ADDRESS_REQUIREMENT_DESCRIPTION = 4;
    private static final int PROPERTY_COUNTRY_INPUT_TEXT = 7;
    private static final int PROPERTY_DOCUMENTS_TEXT = 9;
    private static final int PROPERTY_UPLOAD_DOCUMENTS_ROW_AVAILABLE = 31;

    // 0x1: viewObject (all of it), 0x2: handler, 0x4: invalidate all, 0x8: documents description,
    // 0x10: requirement description, 0x20: country, 0x40: documents text, 0x80: documents row
    private long dirtyFlags = 0xffffffffffffffffL;

    @NonNull public final ToolbarBackBinding toolbar;
    @NonNull public final CustomFontTextView requirementDescription;
    @NonNull public final CustomFontButton existingAddressButton;
    @NonNull public final LinearLayout verifiedRow;
    @NonNull public final ImageView verificationStatusImage;
    @NonNull public final CustomFontTextView verificationText;
    @NonNull public final CustomFontTextView verifiedStatusInfo;
    @NonNull public final CustomFontEditText nameInput;
    @NonNull public final CustomFontEditText customerNameInput;
    @NonNull public final CustomFontEditText addressLine1Input;
    @NonNull public final CustomFontEditText addressLine2Input;
    @NonNull public final CustomFontEditText cityInput;
    @NonNull public final CustomFontEditText regionInput;
    @NonNull public final CustomFontEditText postalCodeInput;
    @NonNull public final CustomFontTextView countryInput;
    @NonNull public final LinearLayout uploadDocumentsRow;
    @NonNull public final CustomFontTextView documentsDescription;
    @NonNull public final CustomFontTextView documentsText;
    @NonNull public final CustomFontButton addDocumentButton;
    @NonNull public final CustomFontTextView privacyPolicy;
    @NonNull public final CustomFontButton submitButton;

    /**
     * Read only through a local copy at the start of executeBindings.
     */
    @Nullable protected AddressInfoViewObject viewObject;
    @Nullable protected AddressInfoFragment handler;

    /**
     * The 1 passed to super is the number of observed local fields, which here is only the view
     * object, registered as field 0 in setViewObject. invalidateAll at the end replaces the
     * all-ones start value with 0x4 and asks for the first pass. That pass rewrites every view and
     * sets the listeners; with no handler yet, it clears them.
     */
    public FragmentAddressInfoBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        toolbar = ToolbarBackBinding.bind(root.findViewById(R.id.toolbar));
        // The title never changes for this screen, so it is set once here rather than in
        // executeBindings.
        toolbar.screenTitle.setText(R.string.addressVerificationTitle);
        requirementDescription = root.findViewById(R.id.requirementDescription);
        existingAddressButton = root.findViewById(R.id.existingAddressButton);
        verifiedRow = root.findViewById(R.id.verifiedRow);
        verificationStatusImage = root.findViewById(R.id.verificationStatusImage);
        verificationText = root.findViewById(R.id.verificationText);
        verifiedStatusInfo = root.findViewById(R.id.verifiedStatusInfo);
        nameInput = root.findViewById(R.id.nameInput);
        customerNameInput = root.findViewById(R.id.customerNameInput);
        addressLine1Input = root.findViewById(R.id.addressLine1Input);
        addressLine2Input = root.findViewById(R.id.addressLine2Input);
        cityInput = root.findViewById(R.id.cityInput);
        regionInput = root.findViewById(R.id.regionInput);
        postalCodeInput = root.findViewById(R.id.postalCodeInput);
        countryInput = root.findViewById(R.id.countryInput);
        uploadDocumentsRow = root.findViewById(R.id.uploadDocumentsRow);
        documentsDescription = root.findViewById(R.id.documentsDescription);
        documentsText = root.findViewById(R.id.documentsText);
        addDocumentButton = root.findViewById(R.id.addDocumentButton);
        privacyPolicy = root.findViewById(R.id.privacyPolicy);
        submitButton = root.findViewById(R.id.submitButton);
        // Stores this binding on the root, so DataBindingUtil.getBinding can find it from the view
        // later.
        setRootTag(root);
        invalidateAll();
    }

    @NonNull
    public static FragmentAddressInfoBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent and no attaching, the root comes back detached, and the caller adds it to
        // a container.
        return DataBindingUtil.inflate(inflater, R.layout.fragment_address_info, null, false);
    }

    @Nullable
    public AddressInfoViewObject getViewObject() {
        return viewObject;
    }

    @Nullable
    public AddressInfoFragment getHandler() {
        return handler;
    }

    public void setViewObject(@Nullable AddressInfoViewObject viewObject) {
        // Registering before storing moves the property listener from the old object to the new
        // one, so a replaced view object no longer marks this binding dirty. A null view object
        // only drops the listener.
        updateRegistration(0, viewObject);
        this.viewObject = viewObject;
        synchronized (this) {
            // Bit 0x1 makes the next pass rewrite every view from the new object, the text inputs
            // included.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(VARIABLE_VIEW_OBJECT);
        super.requestRebind();
    }

    public void setHandler(@Nullable AddressInfoFragment handler) {
        // The handler is not observed. Only bit 0x2 is set, which rebuilds the five click
        // listeners and writes no text.
        this.handler = handler;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(VARIABLE_HANDLER);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns false for ids this layout does not declare, so a caller that sets variables
        // generically can tell the value was ignored.
        if (VARIABLE_VIEW_OBJECT == variableId) {
            setViewObject((AddressInfoViewObject) variable);
            return true;
        }
        if (VARIABLE_HANDLER == variableId) {
            setHandler((AddressInfoFragment) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the view object, is registered, so no other id can carry a change
        // here.
        if (localFieldId != 0) {
            return false;
        }
        long flag;
        switch (fieldId) {
            // Property id 0 means the object changed as a whole. It therefore maps to the same bit
            // as setting a new view object, and the inputs are rewritten too.
            case 0: flag = 0x1L; break;
            case PROPERTY_ADDRESS_DOCUMENTS_DESCRIPTION: flag = 0x8L; break;
            case PROPERTY_ADDRESS_REQUIREMENT_DESCRIPTION: flag = 0x10L; break;
            // For example, a country notification (7) sets 0x20. In the next pass 0x20 & 0x5 is 0,
            // so only countryInput's text is rewritten and the address inputs keep what the user
            // typed.
            case PROPERTY_COUNTRY_INPUT_TEXT: flag = 0x20L; break;
            case PROPERTY_DOCUMENTS_TEXT: flag = 0x40L; break;
            case PROPERTY_UPLOAD_DOCUMENTS_ROW_AVAILABLE: flag = 0x80L; break;
            // Returning false tells the base class that no rebind is needed for this notification.
            default: return false;
        }
        synchronized (this) {
            dirtyFlags |= flag;
        }
        // True makes the base class schedule a rebind for the bit just set.
        return true;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This assigns rather than ORs, dropping any finer bits, because 0x4 alone already
            // covers every view and the listeners.
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit counts as pending, including one from a property notification not yet
            // bound.
            return dirtyFlags != 0;
        }
    }

    @Override
    protected void executeBindings() {
        long flags;
        synchronized (this) {
            // The bits are taken and cleared under the lock. A change notified while the views are
            // being written therefore sets a fresh bit and gets its own pass.
            flags = dirtyFlags;
            dirtyFlags = 0;
        }
        // Reading both fields once keeps every view in this pass on the same view object and
        // handler.
        AddressInfoViewObject vo = viewObject;
        AddressInfoFragment clickHandler = handler;
        // 0x5 joins a new view object (0x1) and invalidate all (0x4); either one rewrites
        // everything below.
        boolean whole = (flags & 0x5L) != 0;

        if (whole) {
            // With a null view object, every input is emptied.
            TextViewBindingAdapter.setText(nameInput, vo != null ? vo.getName() : null);
            TextViewBindingAdapter.setText(customerNameInput, vo != null ? vo.getCustomerName() : null);
            TextViewBindingAdapter.setText(addressLine1Input, vo != null ? vo.getAddressLine1() : null);
            TextViewBindingAdapter.setText(addressLine2Input, vo != null ? vo.getAddressLine2() : null);
            TextViewBindingAdapter.setText(cityInput, vo != null ? vo.getCity() : null);
            TextViewBindingAdapter.setText(regionInput, vo != null ? vo.getState() : null);
            TextViewBindingAdapter.setText(postalCodeInput, vo != null ? vo.getPostalCode() : null);
            // The status row is for a saved address only; a new one has no status to show.
            boolean verifiedRowAvailable = vo != null && vo.isVerifiedRowAvailable();
            verifiedRow.setVisibility(verifiedRowAvailable ? View.VISIBLE : View.GONE);
            // While the row is hidden, its image and texts are not written, so they keep whatever
            // an earlier view object put there.
            if (verifiedRowAvailable) {
                verificationStatusImage.setImageResource(vo.getVerificationStatusImage());
                TextViewBindingAdapter.setText(verificationText, vo.getVerificationText());
                TextViewBindingAdapter.setText(verifiedStatusInfo, vo.getVerifiedStatusInfo());
            }
        }
        if (whole || (flags & 0x8L) != 0) {
            TextViewBindingAdapter.setText(documentsDescription, vo != null ? vo.getAddressDocumentsDescription() : null);
        }
        if (whole || (flags & 0x10L) != 0) {
            TextViewBindingAdapter.setText(requirementDescription, vo != null ? vo.getAddressRequirementDescription() : null);
        }
        if (whole || (flags & 0x20L) != 0) {
            TextViewBindingAdapter.setText(countryInput, vo != null ? vo.getCountryInputText() : null);
        }
        if (whole || (flags & 0x40L) != 0) {
            TextViewBindingAdapter.setText(documentsText, vo != null ? vo.getDocumentsText() : null);
        }
        if (whole || (flags & 0x80L) != 0) {
            uploadDocumentsRow.setVisibility(vo != null && vo.isUploadDocumentsRowAvailable() ? View.VISIBLE : View.GONE);
        }
        // 0x6 joins a new handler (0x2) and invalidate all (0x4), so a view object change alone
        // leaves the listeners as they are. A null handler removes all five listeners, and taps
        // then do nothing.
        if ((flags & 0x6L) != 0) {
            existingAddressButton.setOnClickListener(clickHandler == null ? null : v -> clickHandler.existingAddressClicked());
            countryInput.setOnClickListener(clickHandler == null ? null : v -> clickHandler.countryInputClicked());
            addDocumentButton.setOnClickListener(clickHandler == null ? null : v -> clickHandler.addDocumentClicked());
            privacyPolicy.setOnClickListener(clickHandler == null ? null : v -> clickHandler.privacyPolicyClicked());
            submitButton.setOnClickListener(clickHandler == null ? null : v -> clickHandler.submitClicked());
        }
    }
}
