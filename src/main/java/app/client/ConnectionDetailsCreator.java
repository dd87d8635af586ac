/*
 * Rebuilds a ConnectionDetails from a safe-parcel stream. validateObjectHeader gives the end
 * position of the object. The loop then reads one field header at a time and dispatches on its
 * field id, 1 to 5, to fill locals that start at 0, null or false. Any field that is absent keeps
 * that default. Unknown ids are skipped, so newer writers with extra fields still parse.
 */
package app.client;

import android.os.Parcel;
import android.os.Parcelable;

import safeparcel.ParcelReader;

public final class ConnectionDetailsCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // end is an absolute parcel position; reading must stop there even if more data follows in
        // the parcel.
        int end = ParcelReader.validateObjectHeader(parcel);

        int firstInt = 0;
        int secondInt = 0;
        boolean flag = false;
        long longValue = 0L;

        String text = null;
        // Each pass consumes exactly one field, either by reading it or by skipping it, so the
        // data position always advances toward end.
        while (parcel.dataPosition() < end) {
            int header = ParcelReader.readHeader(parcel);
            switch (ParcelReader.getFieldId(header)) {
                case 1:
                    firstInt = ParcelReader.readInt(parcel, header);
                    break;
                case 2:
                    text = ParcelReader.readString(parcel, header);
                    break;
                case 3:
                    longValue = ParcelReader.readLong(parcel, header);
                    break;
                case 4:
                    secondInt = ParcelReader.readInt(parcel, header);
                    break;
                case 5:
                    flag = ParcelReader.readBoolean(parcel, header);
                    break;
                default:
                    ParcelReader.skipField(parcel, header);
                    break;
            }
        }

        // Checks that the reads stopped exactly at the declared end, which rejects a field that
        // overruns the object.
        ParcelReader.ensureAtEnd(parcel, end);
        // Constructor argument order matches field ids 1 through 5.
        return new ConnectionDetails(firstInt, text, longValue, secondInt, flag);
    }

    @Override
    public final Object[] newArray(int size) {
        return new ConnectionDetails[size];
    }
}
