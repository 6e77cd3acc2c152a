package com.tordalia.oxygen.event;

/** Posted after the car list or the default car is set; isCarHasChange is true when the user picked another car. */
public class UpdateCarInfoFirstEvent {
	public boolean isCarHasChange;

	public UpdateCarInfoFirstEvent(boolean isCarHasChange) {
		this.isCarHasChange = isCarHasChange;
	}
}
