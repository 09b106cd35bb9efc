/*
 * Keeps the categories and points maps in static fields, backed by two app-private files written
 * with Java serialization. A getter returns the cached map if there is one; otherwise it reads the
 * file and caches the result. If the read fails, it returns a new empty map that is not cached, so
 * the next call tries the file again. Setters replace the cache and rewrite the file, and the
 * remove methods clear both.
 */
package kz.com.lorreno.idrive;

import android.content.Context;
import android.util.Log;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;
import java.util.HashMap;

public class MapsStorage {
	
	private static final String CatFileName = "categories";
	
	private static final String storageFileName = "mapPoints";
	
	private static HashMap<Integer, Categories> categories = null;
	
	private static HashMap<Integer, MapPoint> points = null;
	
	static ObjectInputStream ois;
	
	static ObjectOutputStream oos;
	
	/**
	 * Callers get the cached map itself, so changes they make are seen by every later caller.
	 */
	public static HashMap<Integer, Categories> getCategories(Context context) {
		if(categories != null)
			return categories;
		try {
			ois = new ObjectInputStream(context.openFileInput(CatFileName));
			categories = (HashMap<Integer, Categories>) ois.readObject();
			ois.close();
			return categories;
		} catch (StreamCorruptedException e) {
			Log.i("MAPStor", "Exeption 1 "+ e.getMessage() );
		} catch (FileNotFoundException e) {
			Log.i("MAPStor", "Exeption 2 "+ e.getMessage() );
		}  catch (IOException e) {
			Log.i("MAPStor", "Exeption 3 "+ e.getMessage() );
		} catch (ClassNotFoundException e) {
			Log.i("MAPStor", "Exeption 4 "+ e.getMessage() );
		} 
		return new HashMap<Integer, Categories>();
	}
	
	public static void setCategories(HashMap<Integer, Categories> map,Context context) {
		categories = map;
		// Deleting first means the append-mode write starts a fresh file holding only this map.
		// Without it, the new object would be appended after the old one, and the reader, which
		// reads only the first object, would get stale data.
		context.deleteFile(CatFileName);
		try {
			oos = new ObjectOutputStream(context.openFileOutput(CatFileName, Context.MODE_APPEND));
			// A failed write is ignored, but the cache already holds the new map for as long as
			// the process lives.
			oos.writeObject(map);
			oos.close();
		} catch (FileNotFoundException e) {
		} catch (IOException e) {
		}
	}
	
	public static void removeCategories(Context context) {
		// With the cache cleared and the file deleted, the next getter returns an empty map.
		categories = null;
		context.deleteFile(CatFileName);
	}
	
	public static HashMap<Integer, MapPoint> getPoints(Context context) {
		if(points != null)
			return points;
		try {
			ois = new ObjectInputStream(context.openFileInput(storageFileName));
			points = (HashMap<Integer, MapPoint>) ois.readObject();
			ois.close();
			return points;
		} catch (StreamCorruptedException e) {
		} catch (FileNotFoundException e) {
		} catch (IOException e) {
		} catch (ClassNotFoundException e) {
		}
		return new HashMap<Integer, MapPoint>();
	}
	
	public static void setPoints(HashMap<Integer, MapPoint> map,Context context) {
		points = map;
		context.deleteFile(storageFileName);
		try {
			oos = new ObjectOutputStream(context.openFileOutput(storageFileName, Context.MODE_APPEND));
			oos.writeObject(map);
			oos.close();
		} catch (FileNotFoundException e) {
		} catch (IOException e) {
		}
	}
	
	/**
	 * Works like removeCategories, but for the points cache and file.
	 */
	public static void removePoints(Context context) {
		points = null;
		context.deleteFile(storageFileName);
	}
	
}
