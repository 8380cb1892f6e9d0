/*
 * Writes an Article.Image into a Parcel and reads it back, with its url as the only field. An
 * IdentityCollection ensures each instance is written once; later occurrences carry only its id.
 * The wrapper's entry points create a fresh map, while Article$$Parcelable calls the static write
 * and read with its own map.
 */
package de.belvetix.spieletipps.framework.api.entity;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelerRuntimeException;

public class Article$Image$$Parcelable
    implements Parcelable {

  @SuppressWarnings("UnusedDeclaration")
  public static final Parcelable.Creator<Article$Image$$Parcelable> CREATOR
      = new Parcelable.Creator<Article$Image$$Parcelable>() {

    @Override
    public Article$Image$$Parcelable createFromParcel(Parcel parcel) {
      return new Article$Image$$Parcelable(read(parcel, new IdentityCollection()));
    }

    @Override
    public Article$Image$$Parcelable[] newArray(int size) {
      return new Article$Image$$Parcelable[size];
    }
  };

  private Article.Image image;

  public Article$Image$$Parcelable(Article.Image image) {
    this.image = image;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    write(image, parcel, flags, new IdentityCollection());
  }

@SuppressWarnings("unchecked")
  public static void write(Article.Image image, Parcel parcel, int flags, IdentityCollection identityMap) {
    // A found key means this Image went out earlier with the same map; writing only its id lets
    // the reader return that earlier object.
    int key = identityMap.getKey(image);
    if (key != -1) {
      parcel.writeInt(key);
    } else {
      parcel.writeInt(identityMap.put(image));
      parcel.writeString(image.url);
    }
  }

  @SuppressWarnings("unchecked")
  public static Article.Image read(Parcel parcel, IdentityCollection identityMap) {
    int parcelIdentity = parcel.readInt();
    if (identityMap.containsKey(parcelIdentity)) {
      if (identityMap.isReserved(parcelIdentity)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (Article.Image) identityMap.get(parcelIdentity);
    }
    // The Image is registered in a reserved slot before url is read, and afterwards again under
    // the id from the parcel, so back-references find it.
    int id = identityMap.reserve();
    Article.Image image;
    image = new Article.Image();
    identityMap.put(id, image);
    image.url = parcel.readString();
    identityMap.put(parcelIdentity, image);
    return image;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  public Article.Image getParcel() {
    return image;
  }
}
