/*
 * Keeps chat messages in one SQLite table in chat.db and serves it as a content provider. query
 * returns rows watched on CONTENT_URI, and insert adds a row and then notifies that URI, so open
 * cursors reload. The incoming URI is not examined, and every call works on the one table.
 */
package com.tordalia.client.data;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

/** The chat messages (one row each: pid, user, from_me, read, message); observers hear of every insert. */
public class ChatProvider extends ContentProvider {

	public static final String AUTHORITY = "com.apai.xfinder4personal.chats";
	public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/chats");
	private static final String TABLE = "chats";

	private SQLiteOpenHelper helper;

	@Override
	public boolean onCreate() {
		helper = new SQLiteOpenHelper(getContext(), "chat.db", null, 1) {
			@Override
			public void onCreate(SQLiteDatabase db) {
				// Runs on the first open only; _id autoincrements, and from_me and read become 0
				// when an insert leaves them out.
				db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, pid TEXT, user TEXT,"
						+ " from_me INTEGER DEFAULT 0, read INTEGER DEFAULT 0, message TEXT)");
			}

			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			}
		};
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		Cursor cursor = helper.getReadableDatabase().query(TABLE, projection, selection, selectionArgs, null, null, sortOrder);
		// Watches the same URI that insert notifies, so a loader over this cursor reloads after
		// each new message.
		cursor.setNotificationUri(getContext().getContentResolver(), CONTENT_URI);
		return cursor;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		// SQLite gives -1 when the row cannot be added; the returned URI then ends in -1, and
		// observers are still notified.
		long id = helper.getWritableDatabase().insert(TABLE, null, values);
		getContext().getContentResolver().notifyChange(CONTENT_URI, null);
		return Uri.withAppendedPath(CONTENT_URI, String.valueOf(id));
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}
}
