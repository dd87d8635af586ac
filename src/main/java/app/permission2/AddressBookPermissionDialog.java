package app.permission2;

import com.alleren.release.R;

import app.permission.SettingsSnapshot;

/**
 * Address book permission dialog; getDescriptionRes is the body string, getIconRes the icon,
 * getTitleRes the title.
 */
public final class AddressBookPermissionDialog extends SettingsSnapshot {

    @Override
    public String getLabel() {
        return null;
    }

    @Override
    public Integer getDescriptionRes() {
        return R.string.permissionDialogAddressBookBody;
    }

    @Override
    public Integer getIconRes() {
        return R.drawable.ic_shield_address_book_contact;
    }

    @Override
    public Integer getTitleRes() {
        return R.string.permissionDialogAddressBookTitle;
    }

    @Override
    public boolean isEnabled() {
        return true;
    }
}
