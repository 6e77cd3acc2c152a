package com.tordalia.app.ui.activity;

import com.tordalia.app.ui.base.BaseActivtiy;

/** The screen that confirms the user's phone number. */
public class MobileApproveActivity extends BaseActivtiy {
}
