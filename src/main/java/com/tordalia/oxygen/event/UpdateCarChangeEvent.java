package com.tordalia.oxygen.event;

/** Posted when the default car (or the car list) changed: the home card reloads the car. */
public class UpdateCarChangeEvent {
}
