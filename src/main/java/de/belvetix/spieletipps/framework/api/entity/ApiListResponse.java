package de.belvetix.spieletipps.framework.api.entity;

import com.google.gson.annotations.SerializedName;

import de.belvetix.spieletipps.framework.api.entity.common.Result;

import java.util.List;

/**
 * Article list answer of the news API. Like ApiResponse, the payload sits under the key "v1.2".
 */
public class ApiListResponse extends Result<List<Article>> {

    @SerializedName("v1.2")
    public List<Article> data;

    @Override
    public List<Article> getData() {
        return data;
    }

    @Override
    public void setData(List<Article> data) {
        this.data = data;
    }
}
