/*
 * Downloads one JSON document holding "category" and "place" arrays on a background thread. Each
 * category is shown in the list adapter as soon as it is parsed, through publishProgress and
 * onProgressUpdate on the UI thread, and is also collected into a map keyed by id. Each place
 * becomes a MapPoint whose id is added to every known category it lists. Both maps are then saved
 * through MapsStorage. A failed request or a JSONException gives a false result, which shows the
 * refresh layout.
 */
package kz.com.lorreno.idrive;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import java.util.HashMap;

import org.apache.http.HttpEntity;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MapsPointsWebDownloader extends AsyncTask<String, Categories, Boolean> {

    private MapsListAdapter adapter;

    HttpClient httpclient;
    
    RelativeLayout refreshLayout;
    
    View loading;
    
    Context context;

    public MapsPointsWebDownloader(Context context, MapsListAdapter mapsAdapter, RelativeLayout refreshLayout, View loading) {
        adapter = mapsAdapter;
        httpclient = new DefaultHttpClient();
        this.refreshLayout = refreshLayout;
        this.loading = loading;
        this.context = context;
        Log.i("Created","MapDownloader");
    }

    @Override
    protected Boolean doInBackground(String... params) {
        boolean rez = false;
        try {
            // Only the first URL is used. A JSONException is logged and turned into a false
            // result.
            rez =  downloader(params[0]);
        } catch (JSONException e) {
            Log.i("JSONErros", e.getMessage());
        }
        return rez;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected void onPostExecute(Boolean result) {
        // On success nothing more is needed, because the categories were already added to the
        // adapter during progress updates.
        if(!result){
            refreshLayout.setVisibility(View.VISIBLE);
        }
        super.onPostExecute(result);
    }

    /**
     * Returns false only when the request or reading the body fails. Malformed JSON throws
     * JSONException to doInBackground, before anything is saved.
     */
    private boolean downloader(String url) throws JSONException {

        HttpEntity response;
        String json;
        try {
            HttpGet httpGet = new HttpGet(url);
            response = httpclient.execute(httpGet).getEntity();
            json = EntityUtils.toString(response, "UTF-8");
        } catch (Exception e) {
            return false;
        }

        JSONObject jsonObject = new JSONObject(json);

        // getJSONArray throws when the key is missing, so a response without "category" saves
        // nothing.
        JSONArray jsonCats = jsonObject.getJSONArray("category");
        
        HashMap<Integer, Categories> categories = new HashMap<Integer, Categories>(); 
        
        for (int i = 0; i < jsonCats.length(); i++) {
        	// A missing id becomes 0. If two categories share an id, both are published to the
        	// adapter, but only the later one stays in the map.
        	Categories category = new Categories(jsonCats.optJSONObject(i).optInt("id", 0), 
        			jsonCats.optJSONObject(i).optString("title"));	
        	categories.put(jsonCats.optJSONObject(i).optInt("id", 0), category);
        	publishProgress(category);
        }
        
        jsonCats = jsonObject.getJSONArray("place");
        HashMap<Integer, MapPoint> pointsArray = new HashMap<Integer, MapPoint>();
        
        for (int i = 0; i < jsonCats.length(); i++) {
            JSONObject place = jsonCats.getJSONObject(i);
            
            MapPoint point = new MapPoint(place.optInt("id"), place.optString("title"),place.optDouble("latitude"),place.optDouble("longitude"),
                    place.optString("link"),place.optString("phones"),place.optString("address"),place.optString("site"),
                    place.optString("time_work"),place.optString("description"),place.optString("information"));
            // register the point in each category it belongs to
            for (int j = 0; j < place.getJSONArray("category").length(); j++) {
            	// Category id 0, and an id that is not among the categories, are skipped. Every place
            	// must have a "category" array, or parsing stops.
            	if(place.getJSONArray("category").getInt(j)!=0 && categories.containsKey(place.getJSONArray("category").getInt(j)))
            		categories.get(place.getJSONArray("category").getInt(j)).add(point.getId());
            }
            // Places with the same id overwrite each other, so the last one wins. A missing id
            // becomes 0.
            pointsArray.put(point.getId(), point);
        }
        
        // Stored once the point ids are added, so the saved categories keep their places.
        MapsStorage.setCategories(categories, context);
        // Both setters also replace MapsStorage's in-memory maps, so later getters return these
        // maps without reading the files.
        MapsStorage.setPoints(pointsArray, context);
        
        return true;
    }
    
    @Override
    protected void onProgressUpdate(Categories... values) {
        // The loading view is hidden on the first category. If the array is empty, no update runs
        // and it stays visible.
        if(loading.getVisibility()==View.VISIBLE)
            loading.setVisibility(View.GONE);
        for (Categories category : values) {
            adapter.addPost(category);
        }
        super.onProgressUpdate(values);
    }

}
