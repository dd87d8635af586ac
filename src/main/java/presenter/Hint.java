/*
 * Empty marker interface: every implementer must be Parcelable, so it can be written to a Parcel.
 */
package presenter;

import android.os.Parcelable;

public interface Hint extends Parcelable {
}
