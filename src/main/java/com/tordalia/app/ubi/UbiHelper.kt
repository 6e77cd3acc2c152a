package com.tordalia.app.ubi

import android.content.Context
import android.content.Intent
import java.math.BigDecimal

class UbiHelper {
    companion object {
        /** Opens the UBI order screen for the default car. */
        fun ubiStart(context: Context, flags: Int) {
            context.startActivity(Intent(context, UbiMainActivity::class.java).addFlags(flags))
        }

        /** A number without trailing zeros: 15.0 gives "15", 0.5 gives "0.5". */
        fun toFormat(value: Float): String = BigDecimal(value.toString()).stripTrailingZeros().toPlainString()
    }
}

/** A price with two decimals; text that is no number stays as it is, null gives "". */
fun String?.toformatFloat(): String = this?.toDoubleOrNull()?.let { String.format("%.2f", it) } ?: (this ?: "")

/** Null gives "". */
fun String?.toBlank(): String = this ?: ""
