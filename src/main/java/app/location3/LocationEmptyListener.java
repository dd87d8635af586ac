/*
 * Empty class that implements oi.k_2 and adds no fields or methods.
 */
package app.location3;

public final class LocationEmptyListener implements oi.k_2 {
}
