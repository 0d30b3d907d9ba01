/*
 * The reader first takes the object header, which gives the end position. It then reads field
 * headers until it reaches that end, storing each value by its field id. Fields that are absent
 * keep their defaults of 0, false or null, and the collected values go to the SessionData
 * constructor.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

/**
 * Reads back what SessionData.writeToParcel wrote, field by id; unknown ids are skipped.
 */
public class SessionDataCreator implements Parcelable.Creator<SessionData> {
    @Override
    public SessionData createFromParcel(Parcel parcel) {
        // The returned end is where the object's data stops in the parcel; the loop must not read
        // past it.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        long startTime = 0;
        long endTime = 0;
        boolean enabled = false;
        String accountName = null;
        String packageName = null;
        String token = null;
        Bundle extras = null;
        // Fields may come in any order; if an id appears twice, the later value wins.
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    startTime = SafeParcelReader.readLong(parcel, header);
                    break;
                case 2:
                    endTime = SafeParcelReader.readLong(parcel, header);
                    break;
                case 3:
                    enabled = SafeParcelReader.readBoolean(parcel, header);
                    break;
                case 4:
                    accountName = SafeParcelReader.createString(parcel, header);
                    break;
                case 5:
                    packageName = SafeParcelReader.createString(parcel, header);
                    break;
                case 6:
                    token = SafeParcelReader.createString(parcel, header);
                    break;
                case 7:
                    extras = SafeParcelReader.createBundle(parcel, header);
                    break;
                default:
                    // Skipping the field's whole length keeps the reader lined up on the next
                    // header.
                    SafeParcelReader.skipUnknownField(parcel, header);
            }
        }
        // Throws if the reader did not stop exactly at end, so a malformed parcel fails here
        // instead of giving a partly read object.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new SessionData(startTime, endTime, enabled, accountName, packageName, token, extras);
    }

    @Override
    public SessionData[] newArray(int size) {
        // The array comes back filled with nulls.
        return new SessionData[size];
    }
}
