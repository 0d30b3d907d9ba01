/*
 * Parcelable session record carrying two timestamps, a flag, three strings and an extras Bundle.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/**
 * Immutable session record written with SafeParcelWriter field ids; the layout must match
 * SessionDataCreator.
 */
public final class SessionData extends AbstractSafeParcelable {
    /**
     * Looked up by the Parcelable machinery under the name CREATOR when unparcelling this type.
     */
    public static final Parcelable.Creator<unnamed.SessionData> CREATOR = new SessionDataCreator();
    public final String accountName;
    public final String packageName;
    public final String token;
    public final long startTime;
    public final long endTime;
    public final boolean enabled;
    public final Bundle extras;

    /**
     * Parameters follow the field-id order 1 to 7 used in writeToParcel.
     */
    public SessionData(long startTime, long endTime, boolean enabled, String accountName, String packageName, String token, Bundle extras) {
        this.startTime = startTime;
        this.endTime = endTime;
        this.enabled = enabled;
        this.accountName = accountName;
        this.packageName = packageName;
        this.token = token;
        this.extras = extras;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // beginObjectHeader reserves a length slot that finishObjectHeader fills once all fields
        // are written, which lets a reader skip the whole object.
        int header = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeLong(parcel, 1, this.startTime);
        SafeParcelWriter.writeLong(parcel, 2, this.endTime);
        SafeParcelWriter.writeBoolean(parcel, 3, this.enabled);
        // With the last argument false, a null string or Bundle is left out of the parcel instead
        // of being written as a null marker.
        SafeParcelWriter.writeString(parcel, 4, this.accountName, false);
        SafeParcelWriter.writeString(parcel, 5, this.packageName, false);
        SafeParcelWriter.writeString(parcel, 6, this.token, false);
        SafeParcelWriter.writeBundle(parcel, 7, this.extras, false);
        SafeParcelWriter.finishObjectHeader(parcel, header);
    }
}
