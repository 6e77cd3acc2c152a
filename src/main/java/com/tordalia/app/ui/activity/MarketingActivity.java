package com.tordalia.app.ui.activity;

import com.tordalia.app.ui.base.BaseActivtiy;

/** The Wei Xiao Bao marketing screen. */
public class MarketingActivity extends BaseActivtiy {
}
