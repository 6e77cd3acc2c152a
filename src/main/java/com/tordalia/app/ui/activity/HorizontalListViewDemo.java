/*
 * Shows two horizontal rows of strings taken from resource arrays, with each row highlighting the
 * item last tapped in it. The rows sit inside a panel that slides in when the screen opens and
 * slides out when the button is pressed. Each row has its own DataAdapter holding its own
 * curPosition. A tap stores the position and calls notifyDataSetChanged, so getView redraws the
 * rows with the chosen one highlighted.
 */
package com.tordalia.app.ui.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.apai.xfinder4personal.R;
import com.tordalia.app.ui.base.BaseActivtiy;
import com.tordalia.oxygen.widget.HorizontalListView;

public class HorizontalListViewDemo extends BaseActivtiy {
	
	HorizontalListView typeListView,brandListView;
	LinearLayout linearLayout;
	DataAdapter typeAdapter,brandAdapter;
	Button button;
    Animation slideUp;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.listviewdemo);
		setTitles(R.string.brandsnews_title);
		mActionBar.hideCar();
		typeAdapter = new DataAdapter(getResources().getStringArray(R.array.brands_news_types));
		brandAdapter = new DataAdapter(getResources().getStringArray(R.array.brands_news_brands));
		
		linearLayout=(LinearLayout)findViewById(R.id.ll_view);
		slideUp = AnimationUtils.loadAnimation(HorizontalListViewDemo.this, R.anim.slide_in);
		// setAnimation attaches the slide-in animation to the panel, so it runs as the now-visible
		// panel is drawn.
		linearLayout.setAnimation(slideUp);
		linearLayout.setVisibility(View.VISIBLE);
		
		typeListView=(HorizontalListView)findViewById(R.id.listview);
		brandListView=(HorizontalListView)findViewById(R.id.listview2);
		button=(Button)findViewById(R.id.button);
		button.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Replaces the stored animation with the slide-out one before hiding the panel.
				slideUp = AnimationUtils.loadAnimation(HorizontalListViewDemo.this, R.anim.slide_out);
				linearLayout.setAnimation(slideUp);
				linearLayout.setVisibility(View.GONE);
			}
		});
		typeListView.setAdapter(typeAdapter);
		brandListView.setAdapter(brandAdapter);
		
		typeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Each listener updates only its own adapter, so a selection in one row leaves the
				// other row unchanged.
				typeAdapter.setCurPosition(position);
				typeAdapter.notifyDataSetChanged();
			}
		});
		brandListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				brandAdapter.setCurPosition(position);
				brandAdapter.notifyDataSetChanged();
			}
		});
	}
	
	
	public class DataAdapter extends BaseAdapter{
		String[] data;
		/**
		 * -1 matches no row, because positions start at 0, so nothing is highlighted until a tap.
		 */
		public int curPosition=-1;
		
		public DataAdapter(String[] data) {
			super();
			this.data = data;
		}

		public void setCurPosition(int curPosition) {
			this.curPosition = curPosition;
		}
		@Override
		public int getCount() {
			// The row count is the length of the string array, and getView reads the text for each
			// row by index.
			return data.length;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem, null);
			TextView textView = (TextView) view.findViewById(R.id.title);
			textView.setText(data[position]);

			// After a tap at position 2, curPosition is 2: row 2 gets the blue background and all
			// other rows get a transparent one.
			if (position==curPosition) {
				textView.setBackgroundResource(android.R.color.holo_blue_light);
			}else{
				textView.setBackgroundResource(android.R.color.transparent);
			}
			return view;
		}
	}

}
