/*
 * Builds the greeting dialog from the hello_view layout. One TextView per entry of the hello_words
 * array is appended to the content layout, and the image opens a store page. Entries that contain
 * "Ticketon.kz" get that text turned into a link. Pressing OK writes "isFirst" to the SHPREF
 * preferences as the inverse of the dont_show checkbox, so a ticked box stores false. Cancelling
 * the dialog skips that write.
 */
package kz.com.lorreno.idrive;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HelloDialogBuilder extends DialogFragment{
	/**
	 * Kept as a field so the OK listener can read the box's state after onCreateDialog has
	 * returned.
	 */
	CheckBox showAgain;
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState){
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity()); 
		View view = 	((LayoutInflater)getActivity().getSystemService( Context.LAYOUT_INFLATER_SERVICE))
				                          .inflate(R.layout.hello_view, null);
		LinearLayout content = (LinearLayout) view.findViewById(R.id.content);
		showAgain= (CheckBox) view.findViewById(R.id.dont_show);

		ImageView advImageView = (ImageView)view.findViewById(R.id.ticki);
		advImageView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent viewPageIntent = new Intent(Intent.ACTION_VIEW);
				Uri linkuri=Uri.parse("https://play.google.com/store/apps/details?id=kz.glatis.ticketon");
                viewPageIntent.setData(linkuri);
                // NEW_TASK is set because the intent may leave this app to open the store or a
                // browser.
                viewPageIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP |
    					Intent.FLAG_ACTIVITY_NEW_TASK );
                getActivity().startActivity(viewPageIntent);
                
			}
		});
		
		String[] strings=getResources().getStringArray(R.array.hello_words);
		
		for (String x : strings ){
			TextView textView = new TextView(getActivity()); 
			textView.setText(x);
			// Only entries containing the text get a link, and every other line stays plain.
			if(x.contains("Ticketon.kz")){
			// Linkify puts the scheme string in front of the transformed match. A dot in the
			// pattern matches any character.
			Linkify.addLinks(textView, Pattern.compile("Ticketon.kz"), "https://play.google.com/store/apps/details?id=kz.glatis.", new Linkify.MatchFilter() {
				
				@Override
				public boolean acceptMatch(CharSequence s, int start, int end) {
					// Every match found by the pattern is linked.
					return true;
				}
			}, new Linkify.TransformFilter() {
				
				@Override
				public String transformUrl(Matcher match, String url) {
					// The match is lowercased and its last three characters are dropped. For
					// example, "Ticketon.kz" (11 characters) becomes "ticketon", so the link ends
					// in "id=kz.glatis.ticketon".
					return url.toLowerCase().substring(0, url.length()-3);
				}
			});}
			content.addView(textView);
		}

	    builder.setTitle("Привет! Что нового:")
	    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
	    
	    	@Override
	    	public void onClick(DialogInterface dialog, int id) {
	    		// Preferences are fetched on each click through the current activity, under the
	    		// same name MainActivity uses.
	    		SharedPreferences preferences = getActivity().getSharedPreferences(MainActivity.SHPREF, Context.MODE_PRIVATE);
	    		//КОнвертирую галочку в правдиво-ложное значение
	    		preferences.edit().putBoolean("isFirst", !showAgain.isChecked()).commit();
	    	}
	    }).setView(view).setCancelable(true); 
		return builder.create();
	}

}
