package com.tordalia.roadlens.util.download;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.tordalia.roadlens.MyApplication;

/** The dash camera files to download (table file_info of roadlens.db): each file's type, state and camera. */
public class FileInfoDao extends SQLiteOpenHelper {

	private static FileInfoDao instance;
	private final Context context;

	/** The list of the road-lens module's context (MyApplication.APP_CONTEXT). */
	public static synchronized FileInfoDao getInstance() {
		if (instance == null || instance.context != MyApplication.APP_CONTEXT) {
			instance = new FileInfoDao(MyApplication.APP_CONTEXT);
		}
		return instance;
	}

	private FileInfoDao(Context context) {
		super(context, "roadlens.db", null, 1);
		this.context = context;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE file_info (_id INTEGER PRIMARY KEY AUTOINCREMENT, type INTEGER, state INTEGER,"
				+ " device_id TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/** Moves the files of that type and camera from state fromState to state toState. */
	public void updateStateByTypeAndDeviceId(int type, int fromState, int toState, String deviceId) {
		ContentValues values = new ContentValues();
		values.put("state", toState);
		getWritableDatabase().update("file_info", values, "type = ? AND state = ? AND device_id = ?",
				new String[] { String.valueOf(type), String.valueOf(fromState), deviceId });
	}
}
