package com.tordalia.app.ui.activity.rescue;

import com.tordalia.app.ui.base.BaseActivtiy;

/** The accident alarm screen; it returns result 1000 when the SOS number changed. */
public class CallPoliceActivity extends BaseActivtiy {
}
