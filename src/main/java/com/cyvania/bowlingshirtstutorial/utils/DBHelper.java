package com.cyvania.bowlingshirtstutorial.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.cyvania.bowlingshirtstutorial.model.Favorite;

import java.util.ArrayList;
import java.util.List;

public class DBHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "favorite.db";
    private static final String TABLE_FAVORITE = "favorite";

    public DBHelper(Context context) {
        super(context, DATABASE_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE_FAVORITE + " (favorite_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + " wallpaper_id TEXT, video_id TEXT, ringtone_id TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_FAVORITE);
        onCreate(db);
    }

    public boolean isFavorite(String wallpaperId) {
        Cursor cursor = getReadableDatabase().query(TABLE_FAVORITE, null, "wallpaper_id = ?",
                new String[]{wallpaperId}, null, null, null);
        boolean favorite = cursor.getCount() > 0;
        cursor.close();
        return favorite;
    }

    public void addToFav(String wallpaperId) {
        ContentValues values = new ContentValues();
        values.put("wallpaper_id", wallpaperId);
        getWritableDatabase().insert(TABLE_FAVORITE, null, values);
    }

    public void removeFromFav(String wallpaperId) {
        getWritableDatabase().delete(TABLE_FAVORITE, "wallpaper_id = ?", new String[]{wallpaperId});
    }

    public List<Favorite> getFavorite() {
        List<Favorite> favorites = new ArrayList<>();
        Cursor cursor = getReadableDatabase().query(TABLE_FAVORITE, null, null, null, null, null, "favorite_id");
        while (cursor.moveToNext()) {
            Favorite favorite = new Favorite();
            favorite.setFavorite_id(cursor.getInt(cursor.getColumnIndex("favorite_id")));
            favorite.setWallpaper_id(cursor.getString(cursor.getColumnIndex("wallpaper_id")));
            favorite.setVideo_id(cursor.getString(cursor.getColumnIndex("video_id")));
            favorite.setRingtone_id(cursor.getString(cursor.getColumnIndex("ringtone_id")));
            favorites.add(favorite);
        }
        cursor.close();
        return favorites;
    }
}
