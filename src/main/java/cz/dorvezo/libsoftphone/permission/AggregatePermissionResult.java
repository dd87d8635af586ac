package cz.dorvezo.libsoftphone.permission;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Represents an aggregate permission result. This class allows the user to get the permission status of all requested
 * permissions.
 *
 */
public interface AggregatePermissionResult
{
    /**
     * Gets a value indicating whether all requested permissions are in the denied state.
     *
     * @return <c>true</c> if all requested permissions are in the denied state; otherwise, <c>false</c>
     */
    boolean allDenied();

    /**
     * Gets a value indicating whether all requested permissions are in the denied permanently state.
     *
     * @return <c>true</c> if all requested permissions are in the denied permanently state; otherwise, <c>false</c>
     */
    boolean allDeniedPermanently();

    /**
     * Gets a value indicating whether all requested permissions are in the granted state.
     *
     * @return <c>true</c> if all requested permissions are in the granted state; otherwise, <c>false</c>
     */
    boolean allGranted();

    /**
     * Gets a value indicating whether any requested permission is in the denied state.
     *
     * @return <c>true</c> if any requested permission is in the denied state; otherwise, <c>false</c>
     */
    boolean anyDenied();

    /**
     * Gets a value indicating whether any requested permission is in the denied permanently state.
     *
     * @return <c>true</c> if any requested permission is in the denied permanently state; otherwise, <c>false</c>
     */
    boolean anyDeniedPermanently();

    /**
     * Gets a value indicating whether any requested permission is in the granted state.
     *
     * @return <c>true</c> if any requested permission is in the granted state; otherwise, <c>false</c>
     */
    boolean anyGranted();

    /**
     * Gets the list of requested permissions that are in the denied permanently state.
     *
     * @return The list of requested permissions that are in the denied permanently state.
     */
    List<String> getDeniedPermanentlyPermissions();

    /**
     * Gets the list of requested permissions that are in the denied state.
     *
     * @return The list of requested permissions that are in the denied state.
     */
    List<String> getDeniedPermissions();

    /**
     * Gets the list of requested permissions that are in the granted state.
     *
     * @return The list of requested permissions that are in the granted state.
     */
    List<String> getGrantedPermissions();



    /**
     * Gets a permission result that grants all requested permissions.
     *
     * @return A permission result that grants all requested permissions.
     */
    static AggregatePermissionResult granted()
    {
        // Reports every check as granted but returns empty lists, so a caller reading
        // getGrantedPermissions gets no names.
        return new AggregatePermissionResult()
        {
            @Override
            public boolean allDenied()
            {
                return false;
            }

            @Override
            public boolean allDeniedPermanently()
            {
                return false;
            }

            @Override
            public boolean allGranted()
            {
                return true;
            }

            @Override
            public boolean anyDenied()
            {
                return false;
            }

            @Override
            public boolean anyDeniedPermanently()
            {
                return false;
            }

            @Override
            public boolean anyGranted()
            {
                return true;
            }

            @Override
            public List<String> getDeniedPermanentlyPermissions()
            {
                // A fresh list is made on each call, so callers may change it without affecting
                // this result.
                return new ArrayList<>();
            }

            @Override
            public List<String> getDeniedPermissions()
            {
                return new ArrayList<>();
            }

            @Override
            public List<String> getGrantedPermissions()
            {
                return new ArrayList<>();
            }
        };
    }

    /**
     * Gets aggregate permission result for the given permission statuses.
     *
     * @param permissions The permission statuses.
     * @return Aggregate permission result for the given permission statuses.
     */
    @NonNull
    static AggregatePermissionResult of(@NonNull Map<String, Permission.Status> permissions)
    {
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        List<String> deniedPermanently = new ArrayList<>();

        // Each key lands in exactly one list, matched by its status; a status other than the three
        // handled here leaves the key in no list. A null status throws when the switch unboxes it.
        for (Map.Entry<String, Permission.Status> entry : permissions.entrySet()) {
            switch (entry.getValue()) {
                case Granted:
                    granted.add(entry.getKey());
                    break;
                case DeniedForNow:
                    denied.add(entry.getKey());
                    break;
                case DeniedPermanently:
                    deniedPermanently.add(entry.getKey());
                    break;
            }
        }

        return new AggregatePermissionResult() {
            @Override
            public boolean allDenied() {
                // Counts DeniedPermanently as denied too, so any mix of DeniedForNow and
                // DeniedPermanently with no grants is true. An empty map also gives true, as do
                // allDeniedPermanently and allGranted.
                return granted.isEmpty();
            }

            @Override
            public boolean allDeniedPermanently() {
                // True when every key is DeniedPermanently; a single DeniedForNow or Granted entry
                // makes it false.
                return granted.isEmpty() && denied.isEmpty();
            }

            @Override
            public boolean allGranted() {
                // True when nothing is denied in either way; for {camera: Granted} it is true, and
                // for {} it is true as well.
                return denied.isEmpty() && deniedPermanently.isEmpty();
            }

            @Override
            public boolean anyDenied() {
                // Either kind of denial counts, so this is true whenever allGranted is false.
                return !denied.isEmpty() || !deniedPermanently.isEmpty();
            }

            @Override
            public boolean anyDeniedPermanently() {
                return !deniedPermanently.isEmpty();
            }

            @Override
            public boolean anyGranted() {
                return !granted.isEmpty();
            }

            @Override
            public List<String> getDeniedPermanentlyPermissions() {
                // The same mutable list is returned on every call, so changes made by a caller are
                // seen by later calls and by the all/any checks.
                return deniedPermanently;
            }

            @Override
            public List<String> getDeniedPermissions() {
                return denied;
            }

            @Override
            public List<String> getGrantedPermissions() {
                return granted;
            }
        };
    }

    /**
     * A permission builder.
     *
     */
    class Builder
    {
        /**
         * A HashMap keeps one status per permission: adding the same permission again replaces its
         * earlier status, and the order of the resulting lists is not defined.
         */
        private final Map<String, Permission.Status> permissions = new HashMap<>();

        /**
         * Adds a permission state.
         *
         * @param permission The permission.
         * @param status     The status.
         * @return This builder.
         */
        public Builder add(String permission, Permission.Status status) {
            permissions.put(permission, status);
            return this;
        }

        /**
         * Adds a map of permission states.
         *
         * @param permissions The map of permission states.
         * @return This builder.
         */
        public Builder addAll(Map<String, Permission.Status> permissions) {
            this.permissions.putAll(permissions);
            return this;
        }

        /**
         * Adds a denied for now permission.
         *
         * @param permission The permission.
         * @return This builder.
         */
        public Builder addDenied(String permission) {
            permissions.put(permission, Permission.Status.DeniedForNow);
            return this;
        }

        /**
         * Adds a denied permanently permission.
         *
         * @param permission The permission.
         * @return This builder.
         */
        public Builder addDeniedPermanently(String permission) {
            permissions.put(permission, Permission.Status.DeniedPermanently);
            return this;
        }

        /**
         * Adds a granted permission.
         *
         * @param permission The permission.
         * @return This builder.
         */
        public Builder addGranted(String permission) {
            permissions.put(permission, Permission.Status.Granted);
            return this;
        }

        /**
         * Builds this builder.
         *
         * @return The built instance.
         */
        public AggregatePermissionResult build() {
            // The result keeps its own lists, so adding to this builder after build does not
            // change results already built.
            return AggregatePermissionResult.of(permissions);
        }
    }
}
