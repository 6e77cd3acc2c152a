package com.tordalia.app.ui.base;

import android.os.Build;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;
import android.widget.Toast;

import com.apai.xfinder4personal.R;
import com.tordalia.app.ui.widget.OFActionBar;

/** The base screen: the title bar of the layout (id actionbar), toasts and the translucent status bar. */
public class BaseActivtiy extends AppCompatActivity {

	protected final String TAG = getClass().getSimpleName();

	protected OFActionBar mActionBar;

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
}
