package com.cyvania.bowlingshirtstutorial.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Video {

    @SerializedName("youtube_id")
    @Expose
    private String youtubeID;

    public String getYoutubeID() {
        return youtubeID;
    }
}
