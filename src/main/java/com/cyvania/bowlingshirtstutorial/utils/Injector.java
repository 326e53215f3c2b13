package com.cyvania.bowlingshirtstutorial.utils;

import android.os.Handler;
import android.os.Looper;

import com.cyvania.bowlingshirtstutorial.service.AdsService;
import com.cyvania.bowlingshirtstutorial.service.VideoService;
import com.cyvania.bowlingshirtstutorial.service.WallpaperService;

import java.util.concurrent.Executor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class Injector {

    private static final Retrofit retrofit = new Retrofit.Builder()
            .baseUrl(Constant.BASE_URL)
            .addConverterFactory(GsonConverterFactory.create())
            .callbackExecutor(new Executor() {
                // Answers reach the callers on the main thread, where they touch the views.
                @Override
                public void execute(Runnable command) {
                    new Handler(Looper.getMainLooper()).post(command);
                }
            })
            .build();

    public static AdsService adsService() {
        return retrofit.create(AdsService.class);
    }

    public static WallpaperService wallpaperService() {
        return retrofit.create(WallpaperService.class);
    }

    public static VideoService videoService() {
        return retrofit.create(VideoService.class);
    }
}
