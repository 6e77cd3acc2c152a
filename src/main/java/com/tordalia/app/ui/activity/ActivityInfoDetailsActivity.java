package com.tordalia.app.ui.activity;

import com.tordalia.app.ui.base.BaseActivtiy;

/** The news detail screen (extras newsId, menuId, statistics). */
public class ActivityInfoDetailsActivity extends BaseActivtiy {
}
