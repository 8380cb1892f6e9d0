/*
 * Holds one article as Gson maps it from the API JSON, plus five booleans that have no
 * SerializedName and start false. Article$$Parcelable carries every field through Parcels. Fields
 * start from defaults: empty strings and arrays, -1 for author id and date, "-1" for the article
 * id, and fresh Image and Teaser objects; only author starts null. equals and hashCode use the
 * articleId string, and the natural order goes by date.
 */
package de.belvetix.spieletipps.framework.api.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Article implements Comparable<Article> {

    @SerializedName("author")
    public String author;
    @SerializedName("channels")
    public String[] channels = new String[0];
    @SerializedName("flags")
    public String[] flags = new String[0];
    @SerializedName("tags")
    public String[] tags = new String[0];
    @SerializedName("updated_at")
    public String updatedAt = "";
    @SerializedName("url")
    public String url = "";
    @SerializedName("type")
    public String type = "";
    @SerializedName("title")
    public String title = "";
    /**
     * With no SerializedName, Gson fills _id from a JSON key named _id. It is separate from
     * articleId, which comes from id.
     */
    public String _id = "";
    @SerializedName("author_id")
    public int authorId = -1;
    /**
     * -1 marks an unset date. Because compareTo sorts descending, such articles come after every
     * article with a non-negative date.
     */
    @SerializedName("published_dt")
    public long date = -1;
    /**
     * Read from JSON as a string, but hashCode parses it as an int, so it must hold a decimal
     * integer.
     */
    @SerializedName("id")
    public String articleId = "-1";
    @SerializedName("img")
    public Image image = new Image();
    @SerializedName("teaser")
    public Teaser teaser = new Teaser();
    public boolean isFirstOlderPost = false;
    public boolean showYesterdayHeader = false;
    public boolean isNewPost = false;
    public boolean isRateArticle = false;
    public boolean isAdArticle = false;

    /**
     * Two articles are equal when their articleId strings match, whatever their other fields. A
     * null articleId on this object throws NullPointerException.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }

        if (!(o instanceof Article)) {
            return false;
        }

        return this.getArticleId().equals(((Article) o).getArticleId());
    }

    public String getAuthor() {
        return author;
    }

    public String[] getChannels() {
        return channels;
    }

    public long getDate() {
        return date;
    }

    public String[] getFlags() {
        return flags;
    }

    public String[] getTags() {
        return tags;
    }

    public String getArticleId() {
        return articleId;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public String getUrl() {
        return url;
    }

    public String getType() {
        return type;
    }

    public int getAuthorId() {
        return authorId;
    }

    public Image getImage() {
        return image;
    }

    public String getTitle() {
        return title;
    }

    public Teaser getTeaser() {
        return teaser;
    }

    public String get_id() {
        return _id;
    }

    public boolean isFirstOlderPost() {
        return this.isFirstOlderPost;
    }

    public boolean isShowYesterdayHeader() {
        return this.showYesterdayHeader;
    }

    public boolean isNewPost() {
        return this.isNewPost;
    }

    public boolean isRateArticle() {
        return this.isRateArticle;
    }

    public boolean isAdArticle() {
        return this.isAdArticle;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setChannels(String[] channels) {
        this.channels = channels;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public void setFlags(String[] flags) {
        this.flags = flags;
    }

    public void setTags(String[] tags) {
        this.tags = tags;
    }

    public void setArticleId(String id) {
        this.articleId = id;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setAuthorId(int authorId) {
        this.authorId = authorId;
    }

    public void setImage(Image image) {
        this.image = image;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTeaser(Teaser teaser) {
        this.teaser = teaser;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public void setFirstOlderPost(boolean firstOlderPost) {
        this.isFirstOlderPost = firstOlderPost;
    }

    public void setShowYesterdayHeader(boolean showYesterdayHeader) {
        this.showYesterdayHeader = showYesterdayHeader;
    }

    public void setNewPost(boolean isNewPost) {
        this.isNewPost = isNewPost;
    }

    public void setRateArticle(boolean rateArticle) {
        this.isRateArticle = rateArticle;
    }

    public void setAdArticle(boolean adArticle) {
        this.isAdArticle = adArticle;
    }

    /**
     * Parses articleId and adds 159: "42" gives 201 and the default "-1" gives 158. A non-numeric
     * id throws NumberFormatException, and the sum wraps on int overflow. Equal ids give equal
     * hashes, which matches equals.
     */
    @Override
    public int hashCode() {
        return 159 + Integer.valueOf(getArticleId());
    }

    /**
     * Example: with dates 200 and 100, the first compared with the second gives -1, so 200 sorts
     * ahead of 100.
     */
    @Override
    public int compareTo(Article o) {
        // The larger date sorts first, so sorting is descending by date. Equal dates return 0.
        if (this.getDate() < o.getDate())
            return 1;
        else if (this.getDate() > o.getDate())
            return -1;
        else
            return 0;
    }

    /**
     * Gson fills the package-private url field from the JSON key url, and it defaults to an empty
     * string.
     */
    public static class Image implements Serializable {

        String url = "";

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /**
     * image comes from the JSON key img_url and text from text; both default to empty strings.
     */
    public static class Teaser implements Serializable {

        @SerializedName("img_url")
        String image = "";
        String text = "";

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }
    }
}
