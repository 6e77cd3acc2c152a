package com.tordalia.oxygen.interf;

import com.tordalia.oxygen.bean.CarInfo;

/** Told which car the user picked in the title bar's car folder. */
public interface IActionBarCarItem {
	void actionCarItem(CarInfo carInfo);
}
