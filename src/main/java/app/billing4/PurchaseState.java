/*
 * Possible states of a purchase: unspecified, unacknowledged or completed.
 */
package app.billing4;

public enum PurchaseState {

    Unspecified,
    Unacknowledged,
    Completed

}
