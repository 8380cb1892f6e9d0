/*
 * Gson fills the public fields from keys of the same names. The string fields start as empty
 * strings, so an absent key keeps that rather than null, and an absent id stays 0. The getters
 * only return the fields.
 */
package de.belvetix.spieletipps.framework.api.entity;

import com.google.gson.annotations.SerializedName;

/**
 * Gson entity of one games-search hit.
 */
public class Game {

    @SerializedName("id")
    public long id;
    @SerializedName("url")
    public String url = "";
    @SerializedName("name")
    public String name = "";
    @SerializedName("image")
    public String image = "";
    @SerializedName("genre")
    public String genre = "";

    public long getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public String getGenre() {
        return genre;
    }
}
