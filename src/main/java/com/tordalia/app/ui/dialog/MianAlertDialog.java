package com.tordalia.app.ui.dialog;

import android.app.Dialog;
import android.content.Context;

/** The main screen's alert dialog (declared there, not yet shown). */
public class MianAlertDialog extends Dialog {

	public MianAlertDialog(Context context) {
		super(context);
	}
}
