/*
 * Gives the map module's screens one NetWorkHelp bound to this activity, which posts each request
 * to the app's APP_URL with a thread name and a reply bean class. The helper answers through the
 * ui* methods. Errors and failures show a short toast, while success and finish do nothing unless
 * a subclass overrides them.
 */
package com.tordalia.myyAggregation.base;

import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.tordalia.app.MyApplication;
import com.tordalia.network.NetWorkHelp;
import com.tordalia.network.NetWorkHelpInterf;
import com.tordalia.network.OFBaseBean;
import com.tordalia.network.OFNetMessage;

/** The map module's base screen: server requests, each outcome handed to the ui* callbacks. */
public class BaseActivity extends AppCompatActivity implements NetWorkHelpInterf {

	private final NetWorkHelp netWorkHelp = new NetWorkHelp(this, this);

	public void netPost(String threadName, String postData, Class<? extends OFBaseBean> beanClass) {
		netWorkHelp.netPost(threadName, MyApplication.APP_URL, postData, beanClass, null);
	}

	public void uiSuccess(OFNetMessage msg) {
	}

	public void uiError(OFNetMessage msg) {
		// Shows the server's resultNote, so msg.responsebean must be set for this outcome.
		Toast.makeText(this, msg.responsebean.resultNote, Toast.LENGTH_SHORT).show();
	}

	public void uiFailure(OFNetMessage msg) {
		Toast.makeText(this, msg.errors, Toast.LENGTH_SHORT).show();
	}

	public void uiFinish(OFNetMessage msg) {
	}

	public void InterruptNet(String threadName) {
	}
}
