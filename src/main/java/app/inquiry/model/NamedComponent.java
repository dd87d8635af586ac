/*
 * Requires a name and Parcelable support, so implementations can be stored in a Bundle.
 */
package app.inquiry.model;

import android.os.Parcelable;

public interface NamedComponent extends Parcelable {
    String getName();
}
