package com.tordalia.myyAggregation.bean;

/** Element type of a glance-map list; the base screen keeps the list only. */
public class HitEvent {
}
