package com.tordalia.app.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.apai.xfinder4personal.R;

/** The service tab: its buttons call the main screen's onClick4S, onClickBox, onClickMsg and onClickRescue. */
public class ServiceMarketClassificationFragment extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_service_market, container, false);
	}
}
