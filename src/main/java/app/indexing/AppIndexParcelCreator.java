/*
 * Rebuilds a zza from a safe-parcel encoded Parcel. createFromParcel reads the object header to
 * learn where its data ends, then loops over field headers. It stores each known field by id 1 to
 * 7 and skips unknown ids, and it checks that reading stopped exactly at the end before calling
 * the constructor. Fields absent from the parcel stay null.
 */
package app.indexing;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.firebase.appindexing.internal.zza;
import com.google.firebase.appindexing.internal.zzd;

/**
 * A Parcel creator for zza class.
 */
public final class AppIndexParcelCreator implements Parcelable.Creator {
  @Override
  public final Object[] newArray(int size) {
    // Returns a zza array of the given length with every slot null.
    return new zza[size];
  }

  @Override
  public final Object createFromParcel(Parcel parcel) {
    int dataEnd = SafeParcelReader.validateObjectHeader(parcel);
    String url = null;
    String contentType = null;
    String id = null;
    String sourceUrl = null;
    zzd metadata = null;
    String index = null;
    Bundle alternate = null;

    // Fields may arrive in any order; for example, ids 3 then 1 still fill id and url, since each
    // header names its own field.
    while (parcel.dataPosition() < dataEnd) {
      int fieldHeader = SafeParcelReader.readHeader(parcel);

      switch (SafeParcelReader.getFieldId(fieldHeader)) {
        case 1:
          url = SafeParcelReader.createString(parcel, fieldHeader);
          break;
        case 2:
          contentType = SafeParcelReader.createString(parcel, fieldHeader);
          break;
        case 3:
          id = SafeParcelReader.createString(parcel, fieldHeader);
          break;
        case 4:
          sourceUrl = SafeParcelReader.createString(parcel, fieldHeader);
          break;
        case 5:
          metadata = SafeParcelReader.createParcelable(parcel, fieldHeader, zzd.CREATOR);
          break;
        case 6:
          index = SafeParcelReader.createString(parcel, fieldHeader);
          break;
        case 7:
          alternate = SafeParcelReader.createBundle(parcel, fieldHeader);
          break;
        default:
          // Moves past the unknown field's payload so the next readHeader starts at a field
          // boundary, letting parcels with added ids still be read.
          SafeParcelReader.skipUnknownField(parcel, fieldHeader);
      }
    }
    SafeParcelReader.ensureAtEnd(parcel, dataEnd);

    // Argument order follows field ids 1 through 7.
    return new zza(url, contentType, id, sourceUrl, metadata, index, alternate);
  }
}
