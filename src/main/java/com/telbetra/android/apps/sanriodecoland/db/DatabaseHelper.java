/*
 * Stores two sets of pack ids in a local SQLite file: my_deco keyed by device id and pack id, and
 * favorite keyed by pack id alone. Each public call opens the database, does one insert or query,
 * and closes it, so a helper can be made per tap. Lists come back ordered by rowid.
 */
package com.telbetra.android.apps.sanriodecoland.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

/**
 * Keeps the ids of the packs got on each device (My Deco) and of the liked packs (Likes).
 */
public class DatabaseHelper extends SQLiteOpenHelper {

	private static final String DATABASE_NAME = "decoland.db";
	private static final int DATABASE_VERSION = 1;

	public DatabaseHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// The composite key lets one pack be recorded for several devices, but only once per
		// device.
		db.execSQL("CREATE TABLE my_deco (device_id TEXT NOT NULL, pack_id TEXT NOT NULL, PRIMARY KEY (device_id, pack_id))");
		db.execSQL("CREATE TABLE favorite (pack_id TEXT PRIMARY KEY)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	public void addMyDeco(String deviceId, String packId) {
		ContentValues values = new ContentValues();
		values.put("device_id", deviceId);
		values.put("pack_id", packId);
		insert("my_deco", values);
	}

	public void addFavorite(String packId) {
		ContentValues values = new ContentValues();
		values.put("pack_id", packId);
		insert("favorite", values);
	}

	/**
	 * A pack already kept stays once.
	 */
	private void insert(String table, ContentValues values) {
		SQLiteDatabase db = getWritableDatabase();
		// CONFLICT_IGNORE skips a row whose key already exists instead of failing, so a repeated
		// Like or Get changes nothing.
		db.insertWithOnConflict(table, null, values, SQLiteDatabase.CONFLICT_IGNORE);
		db.close();
	}

	public ArrayList<String> getMyDeco(String deviceId) {
		return getPackIds("my_deco", "device_id = ?", new String[] { deviceId });
	}

	public ArrayList<String> getFavorite() {
		return getPackIds("favorite", null, null);
	}

	private ArrayList<String> getPackIds(String table, String selection, String[] selectionArgs) {
		ArrayList<String> list = new ArrayList<String>();
		SQLiteDatabase db = getReadableDatabase();
		// Ordered by rowid so packs are listed in the order they were first added.
		Cursor cursor = db.query(table, new String[] { "pack_id" }, selection, selectionArgs, null, null, "rowid");
		while (cursor.moveToNext()) {
			list.add(cursor.getString(0));
		}
		cursor.close();
		db.close();
		return list;
	}
}
