/*
 * Downloads a JSON document with a "posts" array and an optional "banner" object on a background
 * thread. Each post is sent to the LazyAdapter through publishProgress as soon as it is parsed.
 * The banner's link and image are kept in fields and passed to the adapter's header in
 * onPostExecute, only after a successful run. A failed request or a JSONException shows the
 * refresh layout instead.
 */
package kz.com.lorreno.idrive;

import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PostsWebDownloader extends AsyncTask<String, Post, Boolean>{

    private LazyAdapter adapter;

    HttpClient httpclient;
    
    /**
     * These are written on the background thread and read in onPostExecute. They stay null when
     * there is no banner.
     */
    String link,img;
    
    RelativeLayout refreshLayout;
    
    View loading;

    public PostsWebDownloader(LazyAdapter lazAdapter, RelativeLayout refreshLayout, View loading) {
        adapter = lazAdapter;
        httpclient = new DefaultHttpClient();
        this.refreshLayout = refreshLayout;
        this.loading = loading;
    }
    
    @Override
    protected Boolean doInBackground(String... params) {
    	boolean rez = false;
		try {
			rez = downloader(params[0]);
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
        if(!result){
            refreshLayout.setVisibility(View.VISIBLE);
        }else{
            // With no banner in the response, the header receives two nulls.
            adapter.setHeaderView(link,img);
        }
        super.onPostExecute(result);
    }
    
    private boolean downloader(String url) throws JSONException{

        HttpResponse response;
        String json;
        try {
            HttpGet httpGet = new HttpGet(url);
            response = httpclient.execute(httpGet);
            json = EntityUtils.toString(response.getEntity(),"UTF-8");
        }catch (Exception e) {
            return false;
        }

        JSONObject jsonObject = new JSONObject(json);
        
        // optJSONObject gives null for a missing banner, so the banner is optional, whereas
        // getJSONArray throws when "posts" is missing.
        JSONObject banner = jsonObject.optJSONObject("banner");
        
        JSONArray jsonPosts = jsonObject.getJSONArray("posts");
        for (int i = 0; i < jsonPosts.length(); i++) {
            JSONObject jo = jsonPosts.getJSONObject(i);
            // getString throws if any of the four keys is missing. Posts published before that one
            // stay in the list, while the result is false and the refresh layout appears.
            Post post = new Post(jo.getString("title"), jo.getString("description"), 
                    jo.getString("img"), jo.getString("link"));
            publishProgress(post);
        }
        
        if(banner!=null){
        	// optString gives an empty string for a missing key, not null.
        	link = banner.optString("link");
        	img = banner.optString("img");
        }
        
        return true;
    }
    
    @Override
    protected void onProgressUpdate(Post... values) {
        // The indicator is hidden on the first post, so it stays visible if the posts array is
        // empty.
        if(loading.getVisibility()==View.VISIBLE)
            loading.setVisibility(View.GONE);
        for (Post post : values) {
            adapter.addPost(post);
        }
        super.onProgressUpdate(values);
    }

}
