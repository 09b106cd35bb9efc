/*
 * Runs in the background to read one line from a fixed site URL as the server's database version
 * and compare it with the version passed as the first parameter. On a difference it stores the
 * site version under "DBVersion" in the given preferences and publishes it. The progress update
 * then runs on the UI thread and shows DBUpdateDialogBuilder through the activity's fragment
 * manager.
 */
package kz.com.lorreno.idrive;

import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.support.v4.app.FragmentActivity;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;

public class CheckDB extends AsyncTask<String, String, String>  {
	
	SharedPreferences storage;
	FragmentActivity context;
	public CheckDB(FragmentActivity context, SharedPreferences storage){
		super();
		this.context = context;
		this.storage = storage;		
	}
	 
	
	@Override
	protected String doInBackground(String... params) {
		// The caller must pass the phone's version as the first argument, or indexing params
		// throws.
		checkDBVersion(params[0]);
		return null;
	}
	
	 // Спрашиваю версию базы на сайте
	 private void checkDBVersion(String phoneDBVersion) {
	     String siteDBVersion = "";
	     try {

	    	 BufferedReader in =
			 new BufferedReader(
			 new InputStreamReader(
			 new URL("http://www.dbhost.example/xml/posts.php?checkDB=true").openStream()));

	    	 // Only the first line of the response is taken as the version. A malformed URL leaves
	    	 // the version empty and the code goes on to the comparison.
	    	 siteDBVersion = in.readLine();
	    	 in.close();
	    	 Log.i("CheckDB", siteDBVersion);
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
			// the site can't be reached: nothing to compare
			return;
		} 
	     // Сравниваю версию 
	     if (!siteDBVersion.equals(phoneDBVersion)){
	    	  // The new version is saved as soon as a difference is seen, before the dialog is
	    	  // shown or any download runs.
	    	  storage.edit().putString("DBVersion", siteDBVersion).commit(); 	 
	    	  publishProgress(siteDBVersion);
	     }
	 }

	@Override
	protected void onProgressUpdate(String... values) {
		//Диалог с предложением обновить базу
		updateDBFromSite();
		super.onProgressUpdate(values);
	}


	private void updateDBFromSite() {
		DBUpdateDialogBuilder dialog = new DBUpdateDialogBuilder();
		try{
		// An IllegalStateException from showing the fragment, such as after the activity has saved
		// its state, is ignored, so no dialog appears.
		dialog.show(context.getSupportFragmentManager(), "dialog");}
		catch	(IllegalStateException e) { }
	}

}
