package com.drararen.thisorthat.sync.model;

import com.google.gson.annotations.SerializedName;

/**
 * Body of the vote upload: the ids of the questions voted "this" and of those voted "that".
 */
public class UpdateCountRequest {
    @SerializedName("hl")
    private final String languageCode;
    @SerializedName("thisIds")
    private final Integer[] thisIds;
    @SerializedName("thatIds")
    private final Integer[] thatIds;

    public UpdateCountRequest(String languageCode, Integer[] thisIds, Integer[] thatIds) {
        this.languageCode = languageCode;
        this.thisIds = thisIds;
        this.thatIds = thatIds;
    }
}
