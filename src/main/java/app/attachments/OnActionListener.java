/*
 * Single-method callback that takes no arguments and returns nothing.
 */
package app.attachments;

public interface OnActionListener {
    void onAction();
}
