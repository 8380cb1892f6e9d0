/*
 * Result subclass that Gson fills from a response whose list of games sits under the JSON key
 * "items"; getData returns that list.
 */
package de.belvetix.spieletipps.framework.api.entity;

import com.google.gson.annotations.SerializedName;

import de.belvetix.spieletipps.framework.api.entity.common.Result;

import java.util.List;

public class GamesListResponse extends Result<List<Game>> {
    @SerializedName("items")
    List<Game> data;

    @Override
    public List<Game> getData() {
        return data;
    }

    @Override
    public void setData(List<Game> data) {
        this.data = data;
    }
}
