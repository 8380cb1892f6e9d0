/*
 * Flattens an ApiResponse into an Android Parcel and builds it back, using Parceler's
 * IdentityCollection so each instance is written once. The Parcelable wrapper only holds the
 * object. writeToParcel and CREATOR each start a fresh identity map and pass it to the static
 * write and read. Those two hand the nested Article to Article$$Parcelable with the same map, so
 * ids stay consistent across the whole graph.
 */
package de.belvetix.spieletipps.framework.api.entity;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelerRuntimeException;

public class ApiResponse$$Parcelable
    implements Parcelable {

  @SuppressWarnings("UnusedDeclaration")
  public static final Parcelable.Creator<ApiResponse$$Parcelable> CREATOR
      = new Parcelable.Creator<ApiResponse$$Parcelable>() {

    @Override
    public ApiResponse$$Parcelable createFromParcel(Parcel parcel) {
      return new ApiResponse$$Parcelable(read(parcel, new IdentityCollection()));
    }

    @Override
    public ApiResponse$$Parcelable[] newArray(int size) {
      return new ApiResponse$$Parcelable[size];
    }
  };

  private ApiResponse apiResponse;

  public ApiResponse$$Parcelable(ApiResponse apiResponse) {
    this.apiResponse = apiResponse;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    write(apiResponse, parcel, flags, new IdentityCollection());
  }

@SuppressWarnings("unchecked")
  public static void write(ApiResponse response, Parcel parcel, int flags, IdentityCollection identityMap) {
    // A key other than -1 means this instance was already written with this map, so only its id
    // goes out and the reader returns the earlier object.
    int key = identityMap.getKey(response);
    if (key != -1) {
      parcel.writeInt(key);
    } else {
      parcel.writeInt(identityMap.put(response));
      Article$$Parcelable.write(response.data, parcel, flags, identityMap);
    }
  }

  @SuppressWarnings("unchecked")
  public static ApiResponse read(Parcel parcel, IdentityCollection identityMap) {
    int parcelIdentity = parcel.readInt();
    // A known id is a back-reference. A slot that holds only a reservation belongs to an object
    // still being built, so it is refused rather than returned half made.
    if (identityMap.containsKey(parcelIdentity)) {
      if (identityMap.isReserved(parcelIdentity)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (ApiResponse) identityMap.get(parcelIdentity);
    }
    int id = identityMap.reserve();
    ApiResponse response;
    response = new ApiResponse();
    // The new object is registered before its Article is read, so anything nested that refers back
    // to it resolves to this instance.
    identityMap.put(id, response);
    response.data = Article$$Parcelable.read(parcel, identityMap);
    identityMap.put(parcelIdentity, response);
    return response;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  public ApiResponse getParcel() {
    return apiResponse;
  }
}
