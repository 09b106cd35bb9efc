/*
 * Searches the stored rules, penalty and info articles for a query and lists the articles that
 * contain all of its words; tapping a row opens it in ViewActivity. onCreate reads the query from
 * the "search" extra, scans the three tables in order, and fills the adapter along with the
 * parallel tabs and positions lists, so row n of the list maps to tabs.get(n) and
 * positions.get(n). The search button does not refresh this screen: it starts a new SearchActivity
 * carrying the edited text. The data source is opened in onCreate and closed on pause and on
 * destroy.
 */
package kz.com.lorreno.idrive;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Runs the query against the rules, penalty and info tables. The table index of each hit goes into
 * tabs, in the same order as the adapter's rows.
 */
public class SearchActivity extends Activity{
	PDDListAdapter adapter;
	ArrayList<Integer> tabs;
	ArrayList<Integer> positions;
	Context context;
	DBDataSource dataSource;
	int k=0;
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);

		setContentView(R.layout.search);
		context = this;
		dataSource = DBDataSource.getInstance(context);
		// The shared data source has to be open before the getData calls below.
		dataSource.open();
		Bundle bundle = getIntent().getExtras();
		String search;
		if(bundle != null)
		{
			search=bundle .getString("search");
		}
		else{ search = "";}
		
		
		EditText edittext = (EditText) findViewById(R.id.search_input);
		edittext.setText(search);
		ImageView logo = (ImageView) findViewById(R.id.logo);
		ListView list = (ListView)findViewById(R.id.lister);
		// The list only gets this adapter when the query is non-empty, so an empty query shows an
		// empty list.
		adapter = new PDDListAdapter(null, context);
		tabs = new ArrayList<Integer>();
		positions = new ArrayList<Integer>();
		if(search.trim().length()>0)
		{
			ArrayList<Datas> allData = new ArrayList<Datas>();
			// A query of only spaces counts as empty, as its empty word would match every article.
			search = search.trim();
			ArrayList<Datas> results = new ArrayList<Datas>();
			// The loop index doubles as the section code that ViewActivity reads: 0 rules, 1
			// penalty, 2 info.
			for (int j = 0; j < 3; j++) {
				String table = DataBaseHelper.TABLE_RULES;
				switch (j) {
				case 0:
					table = DataBaseHelper.TABLE_RULES;
					break;
				case 1:
					table = DataBaseHelper.TABLE_PENALTY;
					break;
				case 2:
					table = DataBaseHelper.TABLE_INFO;
					break;
				}
				ArrayList<Datas> data = dataSource.getData(table);
				for (Datas x : data) {
					String text = x.getText();
					// Both sides are lowercased, so matching ignores case.
					if (inArticle(search.toLowerCase(), text.toLowerCase()) == 1) {
						results.add(x);
						tabs.add(j);
						// This is the entry's index within its own table, not within results.
						positions.add(data.indexOf(x));
					}

				}
			}
			adapter.updateData(results);
			list.setAdapter(adapter);
		}


		
			list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

					// The click position indexes the adapter rows, and tabs was filled in the same
					// order as those rows.
					tablesElementClicked(position, adapter, tabs.get(position));
				}
			});
		
		TextView button = (TextView)findViewById(R.id.button);
		button.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				EditText name = (EditText)findViewById(R.id.search_input);
				String search = name.getText().toString();
				// Each search starts a new instance of this activity rather than reusing this one.
				Intent intent = new Intent();
				intent.setClass(SearchActivity.this, SearchActivity.class);
				Bundle b = new Bundle();
				b.putString("search", search);
				intent.putExtras(b);
				startActivity(intent);			
			}	
		});	
		
		logo.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v){
				Intent intent = new Intent();
				intent.setClass(SearchActivity.this, MainActivity.class);
				startActivity(intent);
		}});	
	}	
	private void tablesElementClicked(int position, PDDListAdapter adapter, int tab)
	{
		Intent intent = new Intent(context, ViewActivity.class);
		intent.putExtra("Data", ((Datas)adapter.getItem(position)).getText());
		intent.putExtra("tab", tab);	
		// the entry's position in its own table, as ViewActivity takes it
		intent.putExtra("pos", positions.get(position));
		context.startActivity(intent);	
	}
	
	/**
	 * Returns 1 only when the stem of every space-separated word occurs somewhere in the article
	 * as a substring. For example, "parking fine" gives the stems "par" and "fin", so an article
	 * containing "fines for parking" matches. Consecutive spaces produce an empty word, and an
	 * empty stem is found in any article.
	 */
	private static int inArticle(String search, String article) {
		int k = 0;
		String delimiter = " ";
		String[] words = search.split(delimiter);
		int count = words.length;
		for (int i = 0; i < words.length; i++) {
			if (article.indexOf(stemming(words[i])) > -1) {
				k++;	
			}
		}
		if (count == k) {
			return 1;
		}
		return 0;
	}
	/**
	 * Trims a suffix by word length: under 3 characters, nothing is cut; 3 to 4 cuts 1; 5 to 6
	 * cuts 3; 7 to 10 cuts 4; 11 or more cuts 6. For example, "parking" (7 characters) becomes
	 * "par".
	 */
	private static String stemming(String word)
	{
		int cut = 0;
		int length = word.length();
		
		if(word.length()<3) {cut = 0;}
		else if(word.length()<5) {cut=1;}
		else if	(word.length()<7) {cut=3;}
		else if	(word.length()<11) {cut=4;}
		else {cut = 6;}
		
		return word.substring(0, length-cut);
		
	}
	

	protected void onPause() {
		dataSource.close();
		super.onPause();
	}
	protected void onDestroy(){
		dataSource.close();
		super.onDestroy();
	}
	@Override
	public void onBackPressed()
	{
		// Back returns to MainActivity with CLEAR_TOP, which removes the activities stacked above
		// an existing MainActivity, including any chained searches.
		Intent intent = new Intent();
		intent.setClass(SearchActivity.this, MainActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
	}
}
