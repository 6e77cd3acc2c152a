/*
 * A RelativeLayout title bar inflated from of_actionbar; its back button finishes the hosting
 * activity. The home header's views are inflated lazily by home() on the first call of any method
 * that needs them. That first call also moves the car button left of the right image button and
 * makes its tap call both car listeners. The car folder is a vertical list added below the bar in
 * its parent. Tapping one of its rows makes that car the default, stores its objId, tells the
 * IActionBarCarItem and posts three EventBus events.
 */
package com.tordalia.app.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.apai.xfinder4personal.R;
import com.tordalia.app.MyApplication;
import com.tordalia.app.pref.UserPrefenrence;
import com.tordalia.oxygen.bean.CarInfo;
import com.tordalia.oxygen.event.UpdateCarChangeEvent;
import com.tordalia.oxygen.event.UpdateCarInfoFirstEvent;
import com.tordalia.oxygen.event.UpdateVche;
import com.tordalia.oxygen.interf.IActionBarCarItem;
import com.tordalia.oxygen.interf.IActionCarBtn;

import java.util.ArrayList;

import de.greenrobot.event.EventBus;

/** The screens' title bar: back button, title, right button and car button. */
public class OFActionBar extends RelativeLayout {

	private final ImageButton leftBtn;
	private final TextView title;
	private final Button rightBtn;
	private final ImageButton carBtn;

	public OFActionBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.of_actionbar, this, true);
		leftBtn = (ImageButton) findViewById(R.id.actionbar_left);
		title = (TextView) findViewById(R.id.actionbar_title);
		rightBtn = (Button) findViewById(R.id.actionbar_right);
		carBtn = (ImageButton) findViewById(R.id.actionbar_car);
		leftBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// When the context is not itself an Activity, the tap does nothing.
				if (getContext() instanceof Activity) {
					((Activity) getContext()).finish();
				}
			}
		});
	}

	public ImageButton getLeftBtn() {
		return leftBtn;
	}

	public TextView getTitle() {
		return title;
	}

	public Button getRightBtn() {
		return rightBtn;
	}

	public void setTitle(String text) {
		title.setText(text);
	}

	public void setRightBtn(int resId, OnClickListener listener) {
		rightBtn.setText(resId);
		rightBtn.setOnClickListener(listener);
		rightBtn.setVisibility(VISIBLE);
	}

	public void setActionBarBackground(Drawable drawable) {
		setBackground(drawable);
	}

	public void hideCar() {
		carBtn.setVisibility(GONE);
	}

	// the home tab's header (message button with badge, scan button, car button and car folder)

	public interface OnCarClickListener {
		void onClick();
	}

	/**
	 * refreshBtn, msgCount and rightImageBtn stay null until home() runs, and each method that
	 * touches them calls home() first.
	 */
	private ImageButton refreshBtn;
	private TextView msgCount;
	private ImageButton rightImageBtn;
	private LinearLayout folder;
	private OnCarClickListener onCarClickListener;
	private IActionCarBtn actionCarBtn;
	private IActionBarCarItem barCarItem;

	/** Inflates the home header's buttons once; the car button moves left of them. */
	private void home() {
		// refreshBtn doubles as the flag that the home views exist; inflating a second time would
		// add duplicate children with the same ids.
		if (refreshBtn == null) {
			LayoutInflater.from(getContext()).inflate(R.layout.of_actionbar_home, this, true);
			refreshBtn = (ImageButton) findViewById(R.id.actionbar_refresh);
			msgCount = (TextView) findViewById(R.id.actionbar_msg_count);
			rightImageBtn = (ImageButton) findViewById(R.id.actionbar_right_image);
			// The car button's existing params get a LEFT_OF rule so the button lines up beside
			// the right image button.
			LayoutParams params = (LayoutParams) carBtn.getLayoutParams();
			params.addRule(LEFT_OF, R.id.actionbar_right_image);
			carBtn.setContentDescription(getContext().getString(R.string.home_switch_car));
			// This replaces any earlier click listener on the car button. The OnCarClickListener
			// runs first, then the IActionCarBtn, and either may be null.
			carBtn.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (onCarClickListener != null) {
						onCarClickListener.onClick();
					}
					if (actionCarBtn != null) {
						actionCarBtn.onClick();
					}
				}
			});
		}
	}

	public View getLeftView() {
		return leftBtn;
	}

	public void setnoBackgroundColor(int color) {
		setBackgroundColor(color);
	}

	public void setRefreshBackground() {
		home();
		refreshBtn.setBackgroundColor(Color.TRANSPARENT);
	}

	public void setRightImageBackground() {
		home();
		rightImageBtn.setBackgroundColor(Color.TRANSPARENT);
	}

	public void setmCarBtnBackground() {
		carBtn.setBackgroundColor(Color.TRANSPARENT);
	}

	public void setRefreshBtn(int resId) {
		home();
		refreshBtn.setImageResource(resId);
		refreshBtn.setVisibility(VISIBLE);
	}

	public void setRefreshBtn(int resId, OnClickListener listener) {
		setRefreshBtn(resId);
		refreshBtn.setOnClickListener(listener);
	}

	public void setRightImageBtn(int resId) {
		home();
		rightImageBtn.setImageResource(resId);
		rightImageBtn.setVisibility(VISIBLE);
	}

	public void setRightImageBtn(int resId, OnClickListener listener) {
		setRightImageBtn(resId);
		rightImageBtn.setOnClickListener(listener);
	}

	public void setCarImage(int resId) {
		carBtn.setImageResource(resId);
	}

	/** Shows the car button; a tap toggles through the OnCarClickListener, then tells the IActionCarBtn. */
	public void showCar(IActionCarBtn listener) {
		// Running home() here also installs the click listener that forwards taps to the listener
		// stored next.
		home();
		actionCarBtn = listener;
		carBtn.setVisibility(VISIBLE);
	}

	/** The car button is there only while the user has a car. */
	public void setCarBtnIcon() {
		ArrayList<CarInfo> cars = MyApplication.getPref().privateCars;
		// GONE when the list is null or empty, VISIBLE otherwise. Unlike showCar, this does not
		// run home(), so the click forwarding may not be installed yet.
		carBtn.setVisibility(cars == null || cars.isEmpty() ? GONE : VISIBLE);
	}

	public void setOnCarClickListener(OnCarClickListener listener) {
		home();
		onCarClickListener = listener;
	}

	public void setMessageCount(int count) {
		home();
		// 150 shows "99+" and 7 shows "7". The badge is made visible even for a count of 0.
		msgCount.setText(count > 99 ? "99+" : String.valueOf(count));
		msgCount.setVisibility(VISIBLE);
	}

	public void setMessageGone() {
		home();
		msgCount.setVisibility(GONE);
	}

	/** Adds the car folder (the user's cars, one row each) below this bar in its parent. */
	public void addFolderView() {
		// The folder is created only once; later calls just refill its rows.
		if (folder == null) {
			folder = new LinearLayout(getContext());
			folder.setOrientation(LinearLayout.VERTICAL);
			folder.setBackgroundColor(getResources().getColor(R.color.home_folder_bg));
			ViewGroup parent = (ViewGroup) getParent();
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			// BELOW places the folder only when the parent is a RelativeLayout and this bar has a
			// real id.
			params.addRule(BELOW, getId());
			// Inserted right after the bar in the parent's child order.
			parent.addView(folder, parent.indexOfChild(this) + 1, params);
		}
		fillFolder();
	}

	public View getFolderView() {
		return folder;
	}

	/** Lists the user's cars in the folder; picking one tells the listener. */
	public void setBarCar(IActionBarCarItem listener) {
		barCarItem = listener;
		// If the folder does not exist yet, fillFolder returns at once, and the stored listener
		// takes effect when addFolderView builds the folder.
		fillFolder();
	}

	private void fillFolder() {
		if (folder == null) {
			return;
		}
		// Rows are rebuilt from scratch on each call, so repeated calls never list a car twice.
		folder.removeAllViews();
		ArrayList<CarInfo> cars = MyApplication.getPref().privateCars;
		// A null list leaves the folder empty, and so does an empty list, through the loop.
		if (cars == null) {
			return;
		}
		int pad = (int) (12 * getResources().getDisplayMetrics().density);
		for (final CarInfo car : cars) {
			TextView row = new TextView(getContext());
			// A car with an empty idName shows its lpno alone; otherwise the row shows lpno, two
			// spaces, then idName.
			row.setText(TextUtils.isEmpty(car.idName) ? car.lpno : car.lpno + "  " + car.idName);
			row.setTextColor(getResources().getColor(R.color.home_folder_text));
			row.setPadding(pad, pad, pad, pad);
			row.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					pickCar(car);
				}
			});
			folder.addView(row);
		}
	}

	/** The picked car becomes the default car; the listeners and the screens hear of the change. */
	private void pickCar(CarInfo car) {
		folder.setVisibility(GONE);
		MyApplication.setDefaultCar(car);
		// commit() writes the preference before returning, so the stored objId is in place before
		// the listener and the events below run.
		UserPrefenrence.getSharedPreferences(getContext()).edit().putString("defaultPrivObjId", car.objId).commit();
		if (barCarItem != null) {
			barCarItem.actionCarItem(car);
		}
		// The events go out in this order: UpdateVche, then UpdateCarInfoFirstEvent with true,
		// then UpdateCarChangeEvent.
		EventBus.getDefault().post(new UpdateVche());
		EventBus.getDefault().post(new UpdateCarInfoFirstEvent(true));
		EventBus.getDefault().post(new UpdateCarChangeEvent());
	}
}
