package com.tordalia.oxygen.interf;

/** Told when the title bar's car button is tapped. */
public interface IActionCarBtn {
	void onClick();
}
