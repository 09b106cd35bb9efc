/*
 * Downloads the database file from a fixed URL into a ".download" file beside the app's database
 * path, then renames it over the database. The parameters are ignored. The background result is
 * the database name on success and null on any failure. onPostExecute shows a toast only for a
 * non-null result.
 */
package kz.com.lorreno.idrive;

import android.os.AsyncTask;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;

public class DBLoader extends AsyncTask<String, String, String> {
	

	FragmentActivity activity;
	public DBLoader(FragmentActivity activity){
		this.activity = activity;
		
	}
	
	@Override
	protected String doInBackground(String... params) {
		// The path comes from the activity, so it matches the file DataBaseHelper opens under the
		// same name.
		File DB_PATH = activity.getDatabasePath(DataBaseHelper.DATABASE_NAME);
		// written beside the database and moved over it once the whole file has come
		File download = new File(DB_PATH.getPath() + ".download");
		InputStream fis = null;
		OutputStream myOutput = null;
		try {
			URL url = new URL(
					"http://www.dbhost.example/android_files/idriveapp.db");

			fis = url.openStream();		
			myOutput = new FileOutputStream(download);			
			 
		} catch (MalformedURLException e) {
			Log.i("DBUD", e.getMessage());
		} catch (IOException e) {
			Log.i("DBUD", e.getMessage());
		}

		// Nothing to copy when the download or the target file could not be opened
		if (fis == null || myOutput == null) {
			return null;
		}

		byte[] buffer = new byte[1024];
		int length;

		try {
			// The file is copied in 1024-byte chunks until read returns -1 at the end of the
			// stream.
			while ((length = fis.read(buffer)) > 0) {
				myOutput.write(buffer, 0, length);
			}
			myOutput.flush();
			myOutput.close();
			fis.close();
			// If the rename fails, the method returns null, so no toast is shown and the existing
			// database file is not replaced.
			return download.renameTo(DB_PATH) ? DataBaseHelper.DATABASE_NAME : null;
		} catch (IOException e) {
			Log.i("DBUD", e.getMessage());
		}
		 
		return null;
	}
	
	

	@Override
	protected void onPostExecute(String result) {
		// A null result means the open, copy or rename failed.
		if (result != null)
			Toast.makeText(activity, "База обновилась", Toast.LENGTH_SHORT).show();
		super.onPostExecute(result);
	}



}
