/*
 * Keeps one process-wide DataBaseHelper built on the application context. It reads whole tables as
 * lists of title-and-text pairs, and open and close act on that single shared helper.
 */
package kz.com.lorreno.idrive;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

/**
 * One shared reader of the bundled database. The activities open and close it as they come and
 * go, so each read opens the database again when a close came in between.
 */
public class DBDataSource {
	private static DBDataSource instance;
	private DataBaseHelper dbHelper;

	private DBDataSource(Context context) {
		// The application context is kept rather than the caller's, so the singleton does not hold
		// on to an activity after it is gone.
		dbHelper = new DataBaseHelper(context.getApplicationContext());
	}

	/**
	 * Synchronized so two first callers cannot build two instances; later calls ignore their
	 * context and return the first one.
	 */
	public static synchronized DBDataSource getInstance(Context context) {
		if (instance == null)
			instance = new DBDataSource(context);
		return instance;
	}

	public void open() {
		dbHelper.getReadableDatabase();
	}

	public void close() {
		dbHelper.close();
	}

	/**
	 * The table's entries in _id order.
	 */
	public ArrayList<Datas> getData(String table) {
		ArrayList<Datas> data = new ArrayList<Datas>();
		SQLiteDatabase database = dbHelper.getReadableDatabase();
		Cursor cursor = database.query(table, new String[] {
				DataBaseHelper.COLUMN_TITLE, DataBaseHelper.COLUMN_TEXT }, null,
				null, null, null, DataBaseHelper.COLUMN_ID);
		// Column 0 is the title and column 1 the text, in the order of the projection above; an
		// empty table gives an empty list.
		while (cursor.moveToNext()) {
			data.add(new Datas(cursor.getString(0), cursor.getString(1)));
		}
		cursor.close();
		return data;
	}
}
