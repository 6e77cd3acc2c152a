package com.tordalia.app.ui.fragment;

import android.support.v4.app.Fragment;

/** The "mine" tab. */
public class MineFragment extends Fragment {
}
