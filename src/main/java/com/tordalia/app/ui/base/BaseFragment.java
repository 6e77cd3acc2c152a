/*
 * Gives fragments BaseActivtiy's request calls, routing each reply through an inner dispatcher
 * that passes success, error, failure and finish on only while the fragment is added, so handlers
 * can use its view and activity. The NetWorkHelp is built on first use, once the fragment has an
 * activity.
 */
package com.tordalia.app.ui.base;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Toast;

import com.tordalia.app.MyApplication;
import com.tordalia.network.NetWorkHelp;
import com.tordalia.network.NetWorkHelpInterf;
import com.tordalia.network.OFBaseBean;
import com.tordalia.network.OFNetMessage;

/** The base fragment: server requests with their progress dialogs, as BaseActivtiy has them. */
public class BaseFragment extends Fragment implements NetWorkHelpInterf {

	/**
	 * Not made at construction, when getActivity() still returns null; netWorkHelp() builds it on
	 * the first request.
	 */
	private NetWorkHelp netWorkHelp;

	/** Hands each outcome to this fragment while it is added. */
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
		}

		// InterruptNet is passed on whether or not the fragment is added.
		public void InterruptNet(String threadName) {
			BaseFragment.this.InterruptNet(threadName);
		}
	};

	/** The fragment's view; support Fragment 28 has no requireView. */
	public View requireView() {
		View view = getView();
		// getView() is null before onCreateView runs and after the view is destroyed.
		if (view == null) {
			throw new IllegalStateException("Fragment " + this + " did not return a View from onCreateView() or this was called before onCreateView().");
		}
		return view;
	}

	private NetWorkHelp netWorkHelp() {
		if (netWorkHelp == null) {
			netWorkHelp = new NetWorkHelp(getActivity(), dispatcher);
		}
		return netWorkHelp;
	}

	public void netPost(String threadName, String postData, Class<? extends OFBaseBean> beanClass) {
		netWorkHelp().netPost(threadName, MyApplication.APP_URL, postData, beanClass, null);
	}

	/** Shows a progress dialog until the request of that thread name finishes. */
	public void showProgressHUD(String threadName) {
		netWorkHelp().showProgressHUD(null, threadName);
	}

	public void uiSuccess(OFNetMessage msg) {
	}

	public void uiError(OFNetMessage msg) {
		// Reached through the dispatcher only while added, so getActivity() gives an activity
		// here.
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
