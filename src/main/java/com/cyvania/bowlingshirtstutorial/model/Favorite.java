/*
 * Holds one favorite record: an int id, which is 0 until set, and three String ids that stay null
 * unless assigned. It carries no Gson annotations and no logic beyond getters and setters.
 */
package com.cyvania.bowlingshirtstutorial.model;

public class Favorite {

    private int favorite_id;
    private String wallpaper_id;
    private String video_id;
    private String ringtone_id;

    public int getFavorite_id() {
        return favorite_id;
    }

    public void setFavorite_id(int favorite_id) {
        this.favorite_id = favorite_id;
    }

    public String getWallpaper_id() {
        return wallpaper_id;
    }

    public void setWallpaper_id(String wallpaper_id) {
        this.wallpaper_id = wallpaper_id;
    }

    public String getVideo_id() {
        return video_id;
    }

    public void setVideo_id(String video_id) {
        this.video_id = video_id;
    }

    public String getRingtone_id() {
        return ringtone_id;
    }

    public void setRingtone_id(String ringtone_id) {
        this.ringtone_id = ringtone_id;
    }
}
