/*
 * Lists every DNAMessageType with its unread count and opens MessageListActivity for the tapped
 * type; rows are rebuilt in onResume, so counts read from MyApplication.messageCounts are current
 * on return from a list.
 */
package com.tordalia.app.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.apai.xfinder4personal.R;
import com.tordalia.app.MyApplication;
import com.tordalia.app.ui.activity.message.DNAMessageType;
import com.tordalia.app.ui.base.BaseActivtiy;

/** The message centre: the message types with their unread counts; a tap opens that type's list. */
public class MessageTypeActivity extends BaseActivtiy {

	/**
	 * Rows are added in this array's order, so a row position indexes its type.
	 */
	private final Integer[] types = DNAMessageType.getTypes();
	private ArrayAdapter<String> adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.messagetypelist);
		setTitles(R.string.tab_message_type);
		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
		ListView list = (ListView) findViewById(R.id.listView1);
		list.setAdapter(adapter);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The type number travels as a string extra, e.g. "31" for SOS.
				startActivity(new Intent(MessageTypeActivity.this, MessageListActivity.class)
						.putExtra("msgType", String.valueOf(types[position])));
			}
		});
	}

	/** Shows the counts of now: a type's list zeroes its count. */
	@Override
	protected void onResume() {
		super.onResume();
		adapter.clear();
		for (Integer type : types) {
			// Counts are keyed by the type as a string; a type without an entry shows 0.
			Integer count = MyApplication.messageCounts.get(String.valueOf(type));
			adapter.add(DNAMessageType.getTypeString(type) + "  " + (count == null ? 0 : count));
		}
	}
}
