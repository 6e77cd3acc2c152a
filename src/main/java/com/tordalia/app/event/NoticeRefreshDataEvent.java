package com.tordalia.app.event;

/** Asks the main screen to load the car list again. */
public class NoticeRefreshDataEvent {
}
