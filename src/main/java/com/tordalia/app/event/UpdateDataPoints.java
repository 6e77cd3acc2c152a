package com.tordalia.app.event;

/** Asks the car data tab's day page to load its points. */
public class UpdateDataPoints {
}
