package com.cyvania.bowlingshirtstutorial.utils;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

// Makes Glide's compiler generate GlideApp in this package.
@GlideModule
public final class MyAppGlideModule extends AppGlideModule {
}
