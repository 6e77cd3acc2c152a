package com.tordalia.oxygen.event;

/** The user's default car or car list has changed. */
public class UpdateCarChangeEvent {
}
