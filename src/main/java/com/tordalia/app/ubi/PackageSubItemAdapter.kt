/*
 * Adapts a fixed list of package sub-items to a RecyclerView: each row inflates the sub-item
 * layout, and SubItemViewHolder fills it from the item at that position.
 */
package com.tordalia.app.ubi

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup

import com.apai.xfinder4personal.R

class PackageSubItemAdapter(private val subItemList: List<UbiPackageitemBean>) : RecyclerView.Adapter<SubItemViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SubItemViewHolder {
        // attachToRoot is false because RecyclerView attaches the row itself.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.ubi_package_list_subitem, parent, false)
        return SubItemViewHolder(view)
    }

    override fun getItemCount(): Int {
        return subItemList.size
    }

    override fun onBindViewHolder(holder: SubItemViewHolder, position: Int) {
        holder.bindData(subItemList[position])
    }


}
