/*
 * Shows one article that SearchActivity passed in the "Data", "tab" and "pos" extras. Rules
 * entries below position 24 and every penalty or info entry are rendered from the passed HTML
 * text, with phone numbers linked. Any other entry is loaded from the bundled asset page named
 * after its position.
 */
package kz.com.lorreno.idrive;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.webkit.WebView;
import android.widget.TextView;

import java.util.ArrayList;

public class ViewActivity extends Activity {
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view);	
		String text = getIntent().getStringExtra("Data");
		int section = getIntent().getIntExtra("tab", 0);
		int id = getIntent().getIntExtra("pos", 0);
		// Missing extras default to section 0, position 0, which takes the text branch.
		if ((section == 0 && id < 24) || section == 1 || section == 2) {
			Spanned sptext = Html.fromHtml(text);
			Linkify.addLinks((Spannable) sptext,  Linkify.PHONE_NUMBERS);
			TextView tv = (TextView) findViewById(R.id.ArticleView);
			tv.setText(sptext);

			// Only info articles get a movement method, so only in info articles can the linked
			// phone numbers be tapped.
			if (section == 2) {

				Linkify.addLinks(tv, Linkify.PHONE_NUMBERS);
				tv.setMovementMethod(LinkMovementMethod.getInstance());

			}
		} else {
			WebView myWebView = (WebView) findViewById(R.id.webview);
			myWebView.loadUrl("file:///android_asset/t1_n" + id + ".html");

		}
	}

	/**
	 * Reads the text of entry id from the table for section; any unknown section falls back to the
	 * info table. The source is closed before indexing, so an id outside the table throws
	 * IndexOutOfBoundsException.
	 */
	private String getTextFromBD(int section, int id) {
		DBDataSource dataSource = DBDataSource.getInstance(this);
		dataSource.open();
		String table;
		switch (section) {
			case 0:  table = DataBaseHelper.TABLE_RULES;
				break;
			case 1:  table = DataBaseHelper.TABLE_PENALTY;
				break;
			case 2:  table = DataBaseHelper.TABLE_INFO;
				break;
			default:
				table = DataBaseHelper.TABLE_INFO;
				break;
		}
		ArrayList<Datas> datas = dataSource.getData(table);
		dataSource.close();
		return datas.get(id).getText();
	}
}
