/*
 * Empty abstract base class with no members and no behavior.
 */
package app.permission;

public abstract class PermissionBase {
}
