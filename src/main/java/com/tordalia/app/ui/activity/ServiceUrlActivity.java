package com.tordalia.app.ui.activity;

import com.tordalia.app.ui.base.CommonWebActivity;

/** A service's page (police or insurance service): extras "url" and "name". */
public class ServiceUrlActivity extends CommonWebActivity {
}
