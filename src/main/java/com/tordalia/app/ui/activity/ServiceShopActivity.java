package com.tordalia.app.ui.activity;

import com.tordalia.app.ui.base.BaseActivtiy;

/** The service shop with all recommended goods. */
public class ServiceShopActivity extends BaseActivtiy {
}
