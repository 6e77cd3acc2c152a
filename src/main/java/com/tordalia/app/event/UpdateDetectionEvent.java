package com.tordalia.app.event;

/** Posted when a new vehicle health exam score is known. */
public class UpdateDetectionEvent {
	public String scoreValue;
}
