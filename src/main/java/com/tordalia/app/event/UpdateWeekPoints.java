package com.tordalia.app.event;

/** Asks the car data tab's week page to load its points. */
public class UpdateWeekPoints {
}
