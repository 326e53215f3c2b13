package com.cyvania.bowlingshirtstutorial.model;

// Named by the services and list rows; the app reads none of its fields.
public class Gif {
}
