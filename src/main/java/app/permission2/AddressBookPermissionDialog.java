package app.permission2;

import com.alleren.release.R;

import app.permission.SettingsSnapshot;

/**
 * Address book permission dialog; getMinValue is the body string, getMaxValue the icon,
 * getStepSize the title.
 */
public final class AddressBookPermissionDialog extends SettingsSnapshot {

    @Override
    public String getLabel() {
        return null;
    }

    @Override
    public Integer getMinValue() {
        return R.string.permissionDialogAddressBookBody;
    }

    @Override
    public Integer getMaxValue() {
        return R.drawable.ic_shield_address_book_contact;
    }

    @Override
    public Integer getStepSize() {
        return R.string.permissionDialogAddressBookTitle;
    }

    @Override
    public boolean isEnabled() {
        return true;
    }
}
