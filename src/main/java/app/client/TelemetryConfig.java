/*
 * Immutable parcelable telemetry settings: a RootConfig, collection and log flags, a version, and
 * two int arrays. Every field is set once in the constructor and exposed through getters.
 * writeToParcel writes them as safe-parcel fields 1 to 6 between beginObject and finishObject. The
 * field ids fix the layout that readers depend on, so they must not be renumbered or reused.
 */
package app.client;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import safeparcel.AbstractSafeParcelable;
import safeparcel.ParcelWriter;

public class TelemetryConfig extends AbstractSafeParcelable {
    @NonNull
    public static final Parcelable.Creator<TelemetryConfig> CREATOR = new TelemetryConfigCreator();

    private final RootConfig rootConfig;
    private final int version;
    private final boolean collectionEnabled;
    private final boolean logEnabled;
    private final int[] indexes;
    private final int[] extraIndexes;

    public TelemetryConfig(RootConfig rootConfig, boolean collectionEnabled, boolean logEnabled, int[] indexes, int version, int[] extraIndexes) {
        this.rootConfig = rootConfig;
        this.collectionEnabled = collectionEnabled;
        this.logEnabled = logEnabled;
        this.indexes = indexes;
        this.version = version;
        this.extraIndexes = extraIndexes;
    }

    public int getVersion() {
        return this.version;
    }

    /**
     * Returns the stored array itself, so changes made by a caller show up in this object.
     */
    public int[] getIndexes() {
        return this.indexes;
    }

    public int[] getExtraIndexes() {
        return this.extraIndexes;
    }

    public boolean isCollectionEnabled() {
        return this.collectionEnabled;
    }

    public boolean isLogEnabled() {
        return this.logEnabled;
    }

    public final RootConfig getRootConfig() {
        return this.rootConfig;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // The position returned by beginObject must be passed to finishObject after the last
        // field, so that the object's extent is closed.
        int headerPosition = ParcelWriter.beginObject(parcel);
        // The false argument is passed the same way for both arrays below.
        ParcelWriter.writeParcelable(parcel, 1, this.rootConfig, flags, false);
        ParcelWriter.writeBoolean(parcel, 2, this.isCollectionEnabled());
        ParcelWriter.writeBoolean(parcel, 3, this.isLogEnabled());
        ParcelWriter.writeIntArray(parcel, 4, this.getIndexes(), false);
        ParcelWriter.writeInt(parcel, 5, this.getVersion());
        ParcelWriter.writeIntArray(parcel, 6, this.getExtraIndexes(), false);
        ParcelWriter.finishObject(parcel, headerPosition);
    }
}
