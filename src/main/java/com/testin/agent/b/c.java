/*
 * Queues unsent report items as JSON text in a SQLite table and reads them oldest first by id. b()
 * stores the id it read in givenId, and a(-1) then deletes that row while b(-1) requeues it, so
 * b() must be called first.
 */
package com.testin.agent.b;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.testin.agent.c.n;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The local store of reports not yet sent, oldest first.
 */
public class c extends SQLiteOpenHelper {
	/** The id of the item b() gave. */
	private int givenId = -1;

	public c(Context context) {
		super(context, "testin_reports.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// An INTEGER PRIMARY KEY column takes the rowid, so an insert without an id gets one above
		// the current highest, and ascending id stays arrival order.
		db.execSQL("CREATE TABLE report (id INTEGER PRIMARY KEY, item TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/**
	 * Keeps an item behind the others.
	 */
	public void a(n item) {
		ContentValues values = new ContentValues();
		values.put("item", item.a().toString());
		getWritableDatabase().insert("report", null, values);
	}

	/**
	 * The oldest item, left in the store, or null.
	 */
	public n b() {
		try (Cursor cursor = getReadableDatabase().query("report", new String[] { "id", "item" },
				null, null, null, null, "id", "1")) {
			if (!cursor.moveToFirst()) {
				return null;
			}
			// The id is kept before parsing, so a row whose JSON fails to parse is still the one
			// a(-1) and b(-1) act on.
			givenId = cursor.getInt(0);
			JSONObject o = new JSONObject(cursor.getString(1));
			n item = new n();
			item.a(o.getString("type"));
			item.b(o.getString("content"));
			return item;
		} catch (JSONException ex) {
			return null;
		}
	}

	/**
	 * Removes the item with that id, -1 for the one b() gave, once the server took it.
	 */
	public void a(int id) {
		getWritableDatabase().delete("report", "id = ?",
				new String[] { String.valueOf(id < 0 ? givenId : id) });
	}

	/**
	 * Keeps the item with that id, -1 for the one b() gave, for a later try behind the others.
	 */
	public void b(int id) {
		// Example: with rows 3 and 7, b(3) renumbers row 3 to 8, so the next b() returns row 7.
		getWritableDatabase().execSQL("UPDATE report SET id = (SELECT MAX(id) + 1 FROM report) WHERE id = ?",
				new Object[] { id < 0 ? givenId : id });
	}
}
