/*
 * Builds one fixed-size tile per goods item, with the size given by the caller. The tile is a bare
 * TextView whose background comes from home_goods_tile and whose text is the item's name.
 */
package com.tordalia.app.adapter;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.apai.xfinder4personal.R;
import com.tordalia.app.bean.DynamicDisplayColumnBean.DetailBean.DataListBean.ColumnDataBean;

import java.util.List;

/** The home tab's recommended goods: one tile of the given size per goods, showing its name. */
public class HomeHotListAdapter extends BaseAdapter {

	private final Activity activity;
	private final List<ColumnDataBean> goods;
	private final int itemWidth;
	private final int itemHeight;

	public HomeHotListAdapter(Activity activity, List<ColumnDataBean> goods, int itemWidth, int itemHeight) {
		this.activity = activity;
		this.goods = goods;
		this.itemWidth = itemWidth;
		this.itemHeight = itemHeight;
	}

	@Override
	public int getCount() {
		return goods.size();
	}

	@Override
	public ColumnDataBean getItem(int position) {
		return goods.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Recycled tiles are reused as they are, but every property below is set again, so the
		// size and text always match the current position.
		TextView tile = convertView != null ? (TextView) convertView : new TextView(activity);
		// Both the layout params and the minimum width are set so the tile keeps the width passed
		// in.
		tile.setLayoutParams(new ViewGroup.LayoutParams(itemWidth, itemHeight));
		tile.setMinWidth(itemWidth);
		// The name sits at the bottom centre of the tile, over its background drawable.
		tile.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
		tile.setBackgroundResource(R.drawable.home_goods_tile);
		tile.setText(getItem(position).name);
		return tile;
	}
}
