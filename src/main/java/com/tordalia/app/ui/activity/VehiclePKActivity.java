package com.tordalia.app.ui.activity;

import com.tordalia.app.ui.base.BaseActivtiy;

/** The vehicle PK screen. */
public class VehiclePKActivity extends BaseActivtiy {
}
