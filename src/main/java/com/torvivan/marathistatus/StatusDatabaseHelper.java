/*
 * Opens an SQLite database of status texts and fills it from a bundled SQL script the first time
 * it is created. Lookups then return a category's texts in row order. The database is opened
 * lazily, on the first read, which is also when the script runs.
 */
package com.torvivan.marathistatus;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class StatusDatabaseHelper extends SQLiteOpenHelper {

	private final Context context;

	public StatusDatabaseHelper(Context context) {
		// At version 1, onCreate runs only when no database file exists yet.
		super(context, "statuses.db", null, 1);
		this.context = context;
	}

	// The schema and the statuses ship as assets/statuses.sql, one statement a line.
	@Override
	public void onCreate(SQLiteDatabase db) {
		try (BufferedReader reader = new BufferedReader(new InputStreamReader(
				context.getAssets().open("statuses.sql"), StandardCharsets.UTF_8))) {
			String line;
			// Each non-blank line is sent to execSQL as a whole statement, so a statement split
			// across lines would fail to parse.
			while ((line = reader.readLine()) != null) {
				if (!line.trim().isEmpty())
					db.execSQL(line);
			}
		} catch (IOException e) {
			// onCreate cannot throw IOException, so the read failure is rethrown unchecked and
			// surfaces to whoever opened the database.
			throw new IllegalStateException("cannot read statuses.sql", e);
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	// The status texts of a one-based category number, in their stored order.
	public List<String> getNamesByCategory(int category) {
		List<String> names = new ArrayList<>();
		// The category is bound as an argument rather than spliced into the SQL. The cursor is
		// closed by try-with-resources, and a category with no rows gives an empty list.
		try (Cursor cursor = getReadableDatabase().rawQuery(
				"SELECT name FROM status WHERE category = ? ORDER BY _id",
				new String[]{String.valueOf(category)})) {
			while (cursor.moveToNext())
				names.add(cursor.getString(0));
		}
		return names;
	}
}
