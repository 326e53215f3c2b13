package com.cyvania.bowlingshirtstutorial.model;

// Named by QuoteService and by WallpaperViewHolder, which counts such rows; the app reads none of its fields.
public class Quote {
}
