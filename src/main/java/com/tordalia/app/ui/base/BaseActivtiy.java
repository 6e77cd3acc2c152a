package com.tordalia.app.ui.base;

import android.os.Build;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;
import android.widget.Toast;

import com.apai.xfinder4personal.R;
import com.tordalia.app.MyApplication;
import com.tordalia.app.ui.widget.OFActionBar;
import com.tordalia.network.NetWorkHelp;
import com.tordalia.network.NetWorkHelpInterf;
import com.tordalia.network.OFBaseBean;
import com.tordalia.network.OFNetMessage;

/**
 * The base screen: the title bar of the layout (id actionbar), server requests with their progress
 * dialogs, toasts and the translucent status bar.
 */
public class BaseActivtiy extends AppCompatActivity implements NetWorkHelpInterf {

	protected final String TAG = getClass().getSimpleName();

	protected OFActionBar mActionBar;

	private final NetWorkHelp netWorkHelp = new NetWorkHelp(this, this);

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		mActionBar = (OFActionBar) findViewById(R.id.actionbar);
	}

	public void setTitles(int resId) {
		setTitles(getString(resId));
	}

	public void setTitles(String title) {
		mActionBar.setTitle(title);
	}

	public void setRightBtn(int resId, android.view.View.OnClickListener listener) {
		mActionBar.setRightBtn(resId, listener);
	}

	/** Draws the screen under a translucent status bar, keeping the title bar below it. */
	protected void addTranslucentView() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
			int height = id > 0 ? getResources().getDimensionPixelSize(id) : 0;
			if (mActionBar != null) {
				mActionBar.setPadding(0, height, 0, 0);
				mActionBar.getLayoutParams().height += height;
			}
		}
	}

	public void showToast(String text) {
		Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
	}

	public void netPost(String threadName, String postData, Class<? extends OFBaseBean> beanClass) {
		netPost(threadName, postData, beanClass, null);
	}

	/** Posts the request; object comes back in the reply's OFNetMessage.object. */
	public void netPost(String threadName, String postData, Class<? extends OFBaseBean> beanClass, Object object) {
		netWorkHelp.netPost(threadName, MyApplication.APP_URL, postData, beanClass, object);
	}

	public void showProgressHUD(String threadName) {
		showProgressHUD(null, threadName);
	}

	/** Shows a progress dialog until the request of that thread name finishes. */
	public void showProgressHUD(String text, String threadName) {
		netWorkHelp.showProgressHUD(text, threadName);
	}

	public void uiSuccess(OFNetMessage msg) {
	}

	public void uiError(OFNetMessage msg) {
		showToast(msg.responsebean.resultNote);
	}

	public void uiFailure(OFNetMessage msg) {
		showToast(msg.errors);
	}

	public void uiFinish(OFNetMessage msg) {
	}

	public void InterruptNet(String threadName) {
	}

	// MainTabActivity's click statistics, posted as the map module's screens post them; none for the demo user
	public void addaddFunctionClicks(String strFunctionCategory, String strFunctionCode, String strFunctionName) {
		String data = com.tordalia.app.net.PackagePostData.functionClick(strFunctionCategory, strFunctionCode, strFunctionName);
		if (data != null) {
			netPost(com.tordalia.myyAggregation.net.NetNameID.miaoyiyansaasapi, data, com.tordalia.myyAggregation.bean.MyyStatisticsEventBean.class);
		}
	}
}
