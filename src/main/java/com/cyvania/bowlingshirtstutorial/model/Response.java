package com.cyvania.bowlingshirtstutorial.model;

// The answer to the services' view, like and download posts; the app reads none of its fields.
public class Response {
}
