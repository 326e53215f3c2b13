package com.cyvania.bowlingshirtstutorial.model;

// Named by RingtoneService; the app reads none of its fields.
public class Ringtone {
}
