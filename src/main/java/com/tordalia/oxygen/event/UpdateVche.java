package com.tordalia.oxygen.event;

/** Posted when the user switches to another car in the title bar's car folder. */
public class UpdateVche {
}
