/*
 * Writes an Article and its nested Image and Teaser into a Parcel and reads them back. Parceler's
 * IdentityCollection gives each instance an id, so an object reached twice is stored once and then
 * referenced. The wrapper's writeToParcel and CREATOR start a fresh identity map per parcel. The
 * static write and read accept an outer map, which ApiResponse$$Parcelable passes in. The byte
 * layout is simply the order of calls in write, and read must consume it in exactly that order.
 */
package de.belvetix.spieletipps.framework.api.entity;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelerRuntimeException;

public class Article$$Parcelable
    implements Parcelable {

  @SuppressWarnings("UnusedDeclaration")
  public static final Parcelable.Creator<Article$$Parcelable> CREATOR
      = new Parcelable.Creator<Article$$Parcelable>() {

    @Override
    public Article$$Parcelable createFromParcel(Parcel parcel) {
      return new Article$$Parcelable(read(parcel, new IdentityCollection()));
    }

    @Override
    public Article$$Parcelable[] newArray(int size) {
      return new Article$$Parcelable[size];
    }
  };

  private Article article;

  public Article$$Parcelable(Article article) {
    this.article = article;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    write(article, parcel, flags, new IdentityCollection());
  }

@SuppressWarnings("unchecked")
  public static void write(Article article, Parcel parcel, int flags, IdentityCollection identityMap) {
    // Already written with this map: only the id is emitted, and read() maps it back to the same
    // Article instance.
    int key = identityMap.getKey(article);
    if (key != -1) {
      parcel.writeInt(key);
    } else {
      parcel.writeInt(identityMap.put(article));
      // From here on the sequence of calls is the wire format. Adding, removing or reordering a
      // field here without the same change in read() shifts every later value.
      parcel.writeLong(article.date);
      // Image and Teaser are written with the same identity map, so one Image shared by two
      // articles is stored once.
      Article$Image$$Parcelable.write(article.image, parcel, flags, identityMap);
      parcel.writeString(article.author);
      // Booleans travel as ints, 1 for true and 0 for false.
      parcel.writeInt(article.isRateArticle ? 1 : 0);
      parcel.writeString(article.articleId);
      // Arrays get a length prefix, with -1 for null. For example, flags {"a","b"} writes 2, "a",
      // "b", while an empty array writes 0, so null and empty come back as different values.
      if (article.flags == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(article.flags.length);
        for (String string : article.flags) {
          parcel.writeString(string);
        }
      }
      parcel.writeInt(article.authorId);
      parcel.writeString(article.title);
      parcel.writeString(article.type);
      parcel.writeString(article.url);
      if (article.tags == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(article.tags.length);
        for (String string1 : article.tags) {
          parcel.writeString(string1);
        }
      }
      if (article.channels == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(article.channels.length);
        for (String string2 : article.channels) {
          parcel.writeString(string2);
        }
      }
      parcel.writeInt(article.isFirstOlderPost ? 1 : 0);
      parcel.writeString(article._id);
      parcel.writeInt(article.isAdArticle ? 1 : 0);
      parcel.writeInt(article.showYesterdayHeader ? 1 : 0);
      parcel.writeInt(article.isNewPost ? 1 : 0);
      Article$Teaser$$Parcelable.write(article.teaser, parcel, flags, identityMap);
      parcel.writeString(article.updatedAt);
    }
  }

  @SuppressWarnings("unchecked")
  public static Article read(Parcel parcel, IdentityCollection identityMap) {
    // The first int is the identity id that write() emitted, either new or a back-reference.
    int parcelIdentity = parcel.readInt();
    if (identityMap.containsKey(parcelIdentity)) {
      if (identityMap.isReserved(parcelIdentity)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (Article) identityMap.get(parcelIdentity);
    }
    // The new Article is put into its reserved slot before any field is read, so nested reads that
    // point back to it get this instance instead of hitting the reservation check.
    int id = identityMap.reserve();
    Article article;
    article = new Article();
    identityMap.put(id, article);
    article.date = parcel.readLong();
    article.image = Article$Image$$Parcelable.read(parcel, identityMap);
    article.author = parcel.readString();
    // Only 1 reads as true; any other int gives false.
    article.isRateArticle = parcel.readInt() == 1;
    article.articleId = parcel.readString();
    int flagsLength = parcel.readInt();
    String[] flags;
    // Any negative length restores null, matching the -1 written for a null array. Zero gives an
    // empty array.
    if (flagsLength < 0) {
      flags = null;
    } else {
      flags = new String[flagsLength];
      for (int i = 0; i < flagsLength; i++) {
        flags[i] = parcel.readString();
      }
    }
    article.flags = flags;
    article.authorId = parcel.readInt();
    article.title = parcel.readString();
    article.type = parcel.readString();
    article.url = parcel.readString();
    int tagsLength = parcel.readInt();
    String[] tags;
    if (tagsLength < 0) {
      tags = null;
    } else {
      tags = new String[tagsLength];
      for (int i = 0; i < tagsLength; i++) {
        tags[i] = parcel.readString();
      }
    }
    article.tags = tags;
    int channelsLength = parcel.readInt();
    String[] channels;
    if (channelsLength < 0) {
      channels = null;
    } else {
      channels = new String[channelsLength];
      for (int i = 0; i < channelsLength; i++) {
        channels[i] = parcel.readString();
      }
    }
    article.channels = channels;
    article.isFirstOlderPost = parcel.readInt() == 1;
    article._id = parcel.readString();
    article.isAdArticle = parcel.readInt() == 1;
    article.showYesterdayHeader = parcel.readInt() == 1;
    article.isNewPost = parcel.readInt() == 1;
    article.teaser = Article$Teaser$$Parcelable.read(parcel, identityMap);
    article.updatedAt = parcel.readString();
    // Records the finished Article under the id read at the start, so later back-references in
    // this parcel resolve to it.
    identityMap.put(parcelIdentity, article);
    return article;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  public Article getParcel() {
    return article;
  }
}
