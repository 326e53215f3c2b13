package com.cyvania.bowlingshirtstutorial.model;

// Named by GifService; the app reads none of its fields.
public class Gif {
}
