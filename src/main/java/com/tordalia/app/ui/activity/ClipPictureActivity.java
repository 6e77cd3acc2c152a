/*
 * Decodes the picture at extra "path", shows it, and on OK cuts the largest centred area of the
 * Constants ratio, saves it as a PNG under app files and returns it.
 */
package com.tordalia.app.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.apai.xfinder4personal.R;
import com.tordalia.app.Constants;
import com.tordalia.app.ui.base.BaseActivtiy;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Cuts the picture at extra "path" to the ratio Constants.clipViewWeight : clipViewHeight around its centre; on OK
 * it returns result 10000 with the cut picture's "file://" address under "path".
 */
public class ClipPictureActivity extends BaseActivtiy {

	private Bitmap picture;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		picture = BitmapFactory.decodeFile(getIntent().getStringExtra("path"));
		// decodeFile gives null for a missing or unreadable image; the screen then closes with no
		// result.
		if (picture == null) {
			finish();
			return;
		}
		setContentView(R.layout.clip_picture);
		setTitles(R.string.clip_picture);
		((ImageView) findViewById(R.id.clip_image)).setImageBitmap(picture);
		findViewById(R.id.clip_ok).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				clip();
			}
		});
	}

	private void clip() {
		int w = picture.getWidth(), h = picture.getHeight();
		// Full width first, then full height if the ratio's height overflows: at a 3:2 ratio,
		// 600×800 gives 600×400, while 900×300 gives 450×300.
		int cw = w, ch = w * Constants.clipViewHeight / Constants.clipViewWeight;
		if (ch > h) {
			ch = h;
			cw = h * Constants.clipViewWeight / Constants.clipViewHeight;
		}
		// Half the leftover on each side centres the cut, e.g. x = (900 − 450) / 2 = 225.
		Bitmap clipped = Bitmap.createBitmap(picture, (w - cw) / 2, (h - ch) / 2, cw, ch);
		File file = new File(getFilesDir(), "clip_" + System.currentTimeMillis() + ".png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			clipped.compress(Bitmap.CompressFormat.PNG, 100, out);
		} catch (IOException e) {
			showToast(e.toString());
			return;
		}
		setResult(10000, new Intent().putExtra("path", "file://" + file.getPath()));
		finish();
	}
}
