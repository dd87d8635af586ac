package cz.dorvezo.libsoftphone.permission;

import android.text.TextUtils;

import androidx.annotation.NonNull;

/**
 * Represents a {@link Permission} that granted by default. Since any of the permission request is successful by
 * default, the permission instance of this class doesn't contain physical permissions and it returns response with
 * {@link Status#Granted} status on any query.
 *
 */
public class AlwaysGrantedPermission implements Permission
{
    public static final Permission INSTANCE = new AlwaysGrantedPermission();

    /**
     * One shared empty array is returned to all callers; having no elements, it cannot be changed.
     */
    private static final String[] EMPTY_PERMISSION_STRINGS = new String[0];

    @Override
    public Status checkCurrentStatus() {
        return Status.Granted;
    }

    @Override
    public boolean contains(@NonNull String permissionString) {
        // Holds no permission strings, so only a null or empty string counts as contained.
        return TextUtils.isEmpty(permissionString);
    }

    @NonNull
    @Override
    public String[] getPermissionStrings() {
        return EMPTY_PERMISSION_STRINGS;
    }

    @Override
    public boolean isGranted() {
        return true;
    }

    @Override
    public void request(OnPermissionResult onPermissionResult)
    {
        // The callback runs synchronously on the caller's thread before request returns; a null
        // callback is ignored.
        if(onPermissionResult != null) {
            onPermissionResult.onPermission(AggregatePermissionResult.granted());
        }
    }
}
