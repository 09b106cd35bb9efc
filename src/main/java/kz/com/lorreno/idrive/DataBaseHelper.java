/*
 * Opens the app's prepackaged SQLite database through SQLiteOpenHelper and makes sure a usable
 * file exists first. Creating the helper checks the file at the context's database path. If the
 * file is missing, under 5000 bytes, or cannot be opened read-only and queried for the rules
 * table, the asset of the same name is copied over it. onCreate repeats that check. Version 1 with
 * an empty onUpgrade means no schema migration ever runs. The table and column constants are for
 * callers' queries.
 */
package kz.com.lorreno.idrive;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class DataBaseHelper extends SQLiteOpenHelper {

	public static final String TABLE_RULES = "rules";
	public static final String TABLE_NEWS = "news";
	public static final String TABLE_INFO = "info";
	public static final String TABLE_PENALTY = "penalty";
	public static final String COLUMN_ID = "_id";
	public static final String COLUMN_TITLE = "title";
	public static final String COLUMN_TEXT = "text";

	private static String DB_PATH = "/data/data/kz.com.lorreno.idrive/databases/";
	public static final String DATABASE_NAME = "idriveapp.db";
	private static final int DATABASE_VERSION = 1;
	private Context context;

	public DataBaseHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		this.context = context;
		// The check runs in the constructor, so the asset is in place before any
		// getReadableDatabase or getWritableDatabase call opens the file.
		if (!checkDataBase()) {

			copyDataBase();

		}
	}

	private boolean checkDataBase() {
		SQLiteDatabase dataCheckBase = null;
		File myPath = context.getDatabasePath(DATABASE_NAME);
		boolean databaseExists = false;
		if (myPath.exists()) {
			// Any file below 5000 bytes counts as absent, for example a 0-byte file, so it is
			// overwritten from the assets.
			if (myPath.length() < 5000) {
				databaseExists = false;
				Log.i("DBHE", "size =" + myPath.length());
			} else
				try {
					dataCheckBase = SQLiteDatabase.openDatabase(
							myPath.getAbsolutePath(), null,
							SQLiteDatabase.OPEN_READONLY
									| SQLiteDatabase.NO_LOCALIZED_COLLATORS);

					// The query throws SQLiteException when the file is not a database or has no
					// rules table, which marks the file as unusable.
					dataCheckBase.query(TABLE_RULES, null, null,
							null, null, null, null);
					databaseExists = true;
				} catch (SQLiteException e) {
					databaseExists = false;
					Log.i("DBH", "Exists but malformed");
				} finally {
					// The handle is always closed, so the check never leaves a connection open
					// before the helper opens its own.
					if (dataCheckBase != null)
						dataCheckBase.close();
				}
		} else
			databaseExists = false;

		return databaseExists;
	}

	/**
	 * Each failure logs and shows a long toast, and the copy runs only when both the asset stream
	 * and the file stream opened.
	 */
	private void copyDataBase() {
		InputStream myInput = null;
		try {
			myInput = context.getAssets().open(DATABASE_NAME);
		} catch (IOException e) {
			Log.i("Erorr While geting Assets", e.getMessage());
			Toast.makeText(
					context,
					"Ошибка при созданиии базы данных, свяжитесь с разработчиком",
					Toast.LENGTH_LONG).show();
		}
		// Path to the database file
		File outFileName = context.getDatabasePath(DATABASE_NAME);

		// Open the database file as the output stream
		OutputStream myOutput = null;
		try {
			myOutput = new FileOutputStream(outFileName);
		} catch (IOException e) {
			Log.i("Erorr WhileOpeningOutStream", e.getMessage());
			Toast.makeText(
					context,
					"Ошибка при созданиии базы данных, свяжитесь с разработчиком",
					Toast.LENGTH_LONG).show();
		}
		if (myInput != null && myOutput != null) {
			try {
				transfer(myInput, myOutput);
			} catch (IOException e) {
				Log.i("Erorr While copying DB", e.getMessage());
				Toast.makeText(
						context,
						"Ошибка при созданиии базы данных, свяжитесь с разработчиком",
						Toast.LENGTH_LONG).show();
			}

		} else
			Log.i("Erorr withFiles", (myInput == null ? "input NUlL"
					: "input fine " + (myOutput == null ? "output NUlL"
							: "output fine")));

	}

	private void transfer(InputStream myInput, OutputStream myOutput)
			throws IOException {
		byte[] buffer = new byte[1024];
		int length;
		// Chunks of up to 1024 bytes are copied until read returns -1. Both streams are closed
		// only after a complete copy.
		while ((length = myInput.read(buffer)) > 0) {
			myOutput.write(buffer, 0, length);
		}

		// Close the streams
		myOutput.flush();
		myOutput.close();
		myInput.close();
		Log.i("DBH", "database copied");
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// SQLiteOpenHelper calls this when the opened file has no schema version yet. The file
		// check runs again here, so a broken file found at that point is replaced as well.
		if (!checkDataBase()) {
			copyDataBase();
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}

}
