/*
 * Shows the activity_ubi_callback layout as this activity's content, after the base activity's own
 * onCreate setup.
 */
package com.tordalia.app.ubi

import android.os.Bundle

import com.apai.xfinder4personal.R
import com.tordalia.app.ui.base.BaseActivtiy

class UbiCallbackActivity : BaseActivtiy() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ubi_callback)
    }

}
