/*
 * Starts the safety and emergency page through CommonWebActivity, passing the page address as
 * extra "url" and the bar text as "title".
 */
package com.tordalia.app.ui.activity

import android.content.Context
import android.content.Intent
import com.tordalia.app.ui.base.CommonWebActivity

/** The safety and emergency web page. */
class AnjuWebActivity : CommonWebActivity() {
    companion object {
        fun instance(context: Context, url: String, title: String) {
            context.startActivity(Intent(context, AnjuWebActivity::class.java).putExtra("url", url).putExtra("title", title))
        }
    }
}
