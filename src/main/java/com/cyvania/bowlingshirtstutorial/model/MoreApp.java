package com.cyvania.bowlingshirtstutorial.model;

// Named by MoreAppService; the app reads none of its fields.
public class MoreApp {
}
