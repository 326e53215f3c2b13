package com.cyvania.bowlingshirtstutorial.utils;

import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.Toast;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

// Downloads an image and sets it as the device's wallpaper.
public class SetAsWallpaperTask extends AsyncTask<String, Void, Boolean> {

    private final Context context;

    public SetAsWallpaperTask(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    protected Boolean doInBackground(String... params) {
        try (InputStream in = new URL(params[0]).openStream()) {
            WallpaperManager.getInstance(context).setBitmap(BitmapFactory.decodeStream(in));
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    protected void onPostExecute(Boolean done) {
        Toast.makeText(context, done ? "Wallpaper set" : "Could not set the wallpaper", Toast.LENGTH_SHORT).show();
    }
}
