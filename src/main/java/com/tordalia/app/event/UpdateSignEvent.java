package com.tordalia.app.event;

/** Asks the "mine" tab to refresh the daily sign-in. */
public class UpdateSignEvent {
}
