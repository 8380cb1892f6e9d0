/*
 * Writes an Article.Teaser into a Parcel and reads it back: an identity id first, then image, then
 * text. An IdentityCollection lets an instance met again be written as its id alone. The wrapper
 * starts a fresh map, while Article$$Parcelable passes its own map to the static methods.
 */
package de.belvetix.spieletipps.framework.api.entity;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelerRuntimeException;

public class Article$Teaser$$Parcelable
    implements Parcelable {

  @SuppressWarnings("UnusedDeclaration")
  public static final Parcelable.Creator<Article$Teaser$$Parcelable> CREATOR
      = new Parcelable.Creator<Article$Teaser$$Parcelable>() {

    @Override
    public Article$Teaser$$Parcelable createFromParcel(Parcel parcel) {
      return new Article$Teaser$$Parcelable(read(parcel, new IdentityCollection()));
    }

    @Override
    public Article$Teaser$$Parcelable[] newArray(int size) {
      return new Article$Teaser$$Parcelable[size];
    }
  };

  private Article.Teaser teaser;

  public Article$Teaser$$Parcelable(Article.Teaser teaser) {
    this.teaser = teaser;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    write(teaser, parcel, flags, new IdentityCollection());
  }

@SuppressWarnings("unchecked")
  public static void write(Article.Teaser teaser, Parcel parcel, int flags, IdentityCollection identityMap) {
    // A key other than -1 marks a Teaser already written with this map; only its id is emitted.
    int key = identityMap.getKey(teaser);
    if (key != -1) {
      parcel.writeInt(key);
    } else {
      parcel.writeInt(identityMap.put(teaser));
      // image goes before text, and read() takes them in the same order; swapping one side would
      // swap the two strings.
      parcel.writeString(teaser.image);
      parcel.writeString(teaser.text);
    }
  }

  @SuppressWarnings("unchecked")
  public static Article.Teaser read(Parcel parcel, IdentityCollection identityMap) {
    int parcelIdentity = parcel.readInt();
    if (identityMap.containsKey(parcelIdentity)) {
      if (identityMap.isReserved(parcelIdentity)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (Article.Teaser) identityMap.get(parcelIdentity);
    }
    // Registering the new Teaser before reading its strings, then under the parcel's id, lets
    // back-references in the same parcel resolve to this instance.
    int id = identityMap.reserve();
    Article.Teaser teaser;
    teaser = new Article.Teaser();
    identityMap.put(id, teaser);
    teaser.image = parcel.readString();
    teaser.text = parcel.readString();
    identityMap.put(parcelIdentity, teaser);
    return teaser;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  public Article.Teaser getParcel() {
    return teaser;
  }
}
