/*
 * Gson response wrapper whose Article payload sits under the JSON key "v1.2". getData and setData
 * only read and write that field.
 */
package de.belvetix.spieletipps.framework.api.entity;

import com.google.gson.annotations.SerializedName;

import de.belvetix.spieletipps.framework.api.entity.common.Result;

public class ApiResponse extends Result<Article> {

    @SerializedName("v1.2")
    public Article data;

    @Override
    public Article getData() {
        return data;
    }

    @Override
    public void setData(Article data) {
        this.data = data;
    }
}
