/*
 * Binds one package sub-item row, showing its name and premium and, for any type other than "0",
 * an insured amount in units of ten thousand.
 */
package com.tordalia.app.ubi

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView

import com.apai.xfinder4personal.R

class SubItemViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
    val vInsuranceSubItem: TextView
    val vInstranceAmount: TextView
    val vInsuranceSubPrice: TextView

    init {
        vInsuranceSubItem = itemView.findViewById(R.id.vInsuranceSubItem)
        vInstranceAmount = itemView.findViewById(R.id.vInstranceAmount)
        vInsuranceSubPrice = itemView.findViewById(R.id.vInsuranceSubPrice)
    }

    fun bindData(data: UbiPackageitemBean) {
        vInsuranceSubItem.text = data.insuranceName
        vInsuranceSubPrice.text = data.insurancePremium.toformatFloat()
        // Type "0" never shows an amount, whatever insuranceAmount holds.
        if (data.instranceType == "0") {
            vInstranceAmount.visibility = View.GONE
        } else {
            // An amount that does not parse hides the view, as a zero amount does.
            val amount = data.insuranceAmount.toFloatOrNull()
            if (amount != null) {
                if (amount > 0) {
                    // VISIBLE is set again here because a recycled holder may have been hidden by
                    // an earlier bind.
                    vInstranceAmount.visibility = View.VISIBLE
                    // The amount is divided by 10000 before formatting, so "500000" becomes 50 and
                    // is shown with the 万 suffix.
                    vInstranceAmount.text = "${UbiHelper.toFormat(amount / 10000)}万"
                } else {
                    vInstranceAmount.visibility = View.GONE
                }
            } else {
                vInstranceAmount.visibility = View.GONE
            }
        }
    }
}
