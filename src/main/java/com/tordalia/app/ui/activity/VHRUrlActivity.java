package com.tordalia.app.ui.activity;

import com.tordalia.app.ui.base.CommonWebActivity;

/** The vehicle health record (VHR) page: extras "url" and "name" (and "diUrl", the driving data page). */
public class VHRUrlActivity extends CommonWebActivity {
}
