/*
 * Binds each UbiPackageBean in the list to an ItemViewHolder, which fills the card and its nested
 * list. The list is held by reference, so changes to it appear only after the adapter is notified.
 */
package com.tordalia.app.ubi;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.apai.xfinder4personal.R;

import java.util.List;

/** The package screen's cards, one per insurance kind, each with its items in a nested list. */
public class UbiPackageAdapter extends RecyclerView.Adapter<ItemViewHolder> {

	private final List<UbiPackageBean> list;

	public UbiPackageAdapter(List<UbiPackageBean> list) {
		this.list = list;
	}

	@Override
	public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		ItemViewHolder holder = new ItemViewHolder(
				LayoutInflater.from(parent.getContext()).inflate(R.layout.ubi_package_list_item, parent, false));
		// Each holder gets its own layout manager once, at creation, because a RecyclerView cannot
		// share a LayoutManager with another list.
		holder.getRecyclerView().setLayoutManager(new LinearLayoutManager(parent.getContext()));
		return holder;
	}

	@Override
	public void onBindViewHolder(ItemViewHolder holder, int position) {
		holder.bindData(list.get(position));
	}

	@Override
	public int getItemCount() {
		return list.size();
	}
}
