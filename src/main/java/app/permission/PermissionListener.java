package app.permission;

/**
 * Common type of the permission callbacks that {@link PermissionHelper} keeps and reports to; the sub-interfaces
 * name the results of each request.
 */
public interface PermissionListener {
}
