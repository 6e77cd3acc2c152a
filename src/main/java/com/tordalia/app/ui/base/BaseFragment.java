package com.tordalia.app.ui.base;

import android.app.ProgressDialog;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Toast;

import com.apai.xfinder4personal.R;
import com.tordalia.app.MyApplication;
import com.tordalia.network.NetWorkHelp;
import com.tordalia.network.NetWorkHelpInterf;
import com.tordalia.network.OFBaseBean;
import com.tordalia.network.OFNetMessage;

import java.util.HashMap;
import java.util.Map;

/** The base fragment: server requests with their progress dialogs, as BaseActivtiy has them. */
public class BaseFragment extends Fragment implements NetWorkHelpInterf {

	private final Map<String, ProgressDialog> progressHUDs = new HashMap<String, ProgressDialog>();

	private NetWorkHelp netWorkHelp;

	/** Hands each outcome to this fragment while it is added, then closes the progress dialog of that request. */
	private final NetWorkHelpInterf dispatcher = new NetWorkHelpInterf() {
		public void uiSuccess(OFNetMessage msg) {
			if (isAdded()) {
				BaseFragment.this.uiSuccess(msg);
			}
		}

		public void uiError(OFNetMessage msg) {
			if (isAdded()) {
				BaseFragment.this.uiError(msg);
			}
		}

		public void uiFailure(OFNetMessage msg) {
			if (isAdded()) {
				BaseFragment.this.uiFailure(msg);
			}
		}

		public void uiFinish(OFNetMessage msg) {
			if (isAdded()) {
				BaseFragment.this.uiFinish(msg);
			}
			ProgressDialog dialog = progressHUDs.remove(msg.threadName);
			if (dialog != null) {
				dialog.dismiss();
			}
		}

		public void InterruptNet(String threadName) {
			BaseFragment.this.InterruptNet(threadName);
		}
	};

	/** The fragment's view; support Fragment 28 has no requireView. */
	public View requireView() {
		View view = getView();
		if (view == null) {
			throw new IllegalStateException("Fragment " + this + " did not return a View from onCreateView() or this was called before onCreateView().");
		}
		return view;
	}

	public void netPost(String threadName, String postData, Class<? extends OFBaseBean> beanClass) {
		if (netWorkHelp == null) {
			netWorkHelp = new NetWorkHelp(getActivity(), dispatcher);
		}
		netWorkHelp.netPost(threadName, MyApplication.APP_URL, postData, beanClass, null);
	}

	public void showProgressHUD(String threadName) {
		ProgressDialog dialog = new ProgressDialog(getActivity());
		dialog.setMessage(getString(R.string.loading));
		dialog.show();
		ProgressDialog old = progressHUDs.put(threadName, dialog);
		if (old != null) {
			old.dismiss();
		}
	}

	public void uiSuccess(OFNetMessage msg) {
	}

	public void uiError(OFNetMessage msg) {
		Toast.makeText(getActivity(), msg.responsebean.resultNote, Toast.LENGTH_SHORT).show();
	}

	public void uiFailure(OFNetMessage msg) {
		Toast.makeText(getActivity(), msg.errors, Toast.LENGTH_SHORT).show();
	}

	public void uiFinish(OFNetMessage msg) {
	}

	public void InterruptNet(String threadName) {
	}
}
