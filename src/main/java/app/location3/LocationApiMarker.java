/*
 * Empty class that implements oi.d_2 and adds no fields or methods.
 */
package app.location3;

public final class LocationApiMarker implements oi.d_2 {
}
