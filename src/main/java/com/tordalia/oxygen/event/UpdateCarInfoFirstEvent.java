package com.tordalia.oxygen.event;

/** The car list has been loaded; isCarHasChange tells whether the user changed the car. */
public class UpdateCarInfoFirstEvent {

	public boolean isCarHasChange;

	public UpdateCarInfoFirstEvent(boolean isCarHasChange) {
		this.isCarHasChange = isCarHasChange;
	}
}
