/*
 * Binds one insurance package row: the views are looked up once, and each bind fills the price,
 * the guarantee date and the type labels, then hands the package's sub-items to a nested list run
 * by PackageSubItemAdapter.
 */
package com.tordalia.app.ubi

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView

import com.apai.xfinder4personal.R

class ItemViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
    val recyclerView: RecyclerView
    val vInstrancePrice: TextView
    val vinsuranceCate: TextView
    val vInstranceTime: TextView
    val vInstranceType: TextView

    init {
        recyclerView = itemView.findViewById(R.id.vPackageRecycle)
        vInstrancePrice = itemView.findViewById(R.id.vInstrancePrice)
        vinsuranceCate = itemView.findViewById(R.id.vinsuranceCate)
        vInstranceTime = itemView.findViewById(R.id.vInstranceTime)
        vInstranceType = itemView.findViewById(R.id.vInstranceType)
    }

    fun bindData(data: UbiPackageBean) {
        // A new adapter is set on every bind, so a recycled row never keeps the previous package's
        // sub-items.
        recyclerView.adapter = PackageSubItemAdapter(data.subItem)
        vInstrancePrice.text = "￥${data.allPrice.toformatFloat()}"
        vInstranceTime.text = data.guaranteeDate
        // Only the string "0" picks the first pair of labels; any other value, null included,
        // falls to the else pair.
        if (data.instranceType == "0") {
            vinsuranceCate.text = "交强险"
            vInstranceType.text = "交强险合计: "
        } else {
            vinsuranceCate.text = "商业保险"
            vInstranceType.text = "商业保险合计: "
        }
    }
}
