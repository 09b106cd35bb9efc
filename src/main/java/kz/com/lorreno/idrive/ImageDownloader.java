/*
 * Fetches a bitmap from a URL on an AsyncTask and sets it on the ImageView back on the main
 * thread. The view's tag records which URL it wants, so results are matched to the latest request.
 */
package kz.com.lorreno.idrive;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * Loads an image in the background into an ImageView. A recycled view takes only the image that
 * it asked for last; a null or empty URL loads nothing.
 */
public class ImageDownloader {

	public ImageDownloader(Context context) {
	}

	public void download(final String url, final ImageView imageView) {
		if (url == null || url.length() == 0)
			return;
		// Tagging before the task starts lets onPostExecute drop a result when a later download
		// has re-tagged the view in the meantime.
		imageView.setTag(url);
		new AsyncTask<Void, Void, Bitmap>() {
			@Override
			protected Bitmap doInBackground(Void... params) {
				try {
					InputStream in = new URL(url).openStream();
					Bitmap bitmap = BitmapFactory.decodeStream(in);
					in.close();
					return bitmap;
				} catch (IOException e) {
					// A failed fetch is only logged and yields null, so the view keeps whatever it
					// already showed.
					Log.i("ImageDownloader", url + " " + e.getMessage());
					return null;
				}
			}

			@Override
			protected void onPostExecute(Bitmap bitmap) {
				if (bitmap != null && url.equals(imageView.getTag()))
					imageView.setImageBitmap(bitmap);
			}
		}.execute();
	}
}
