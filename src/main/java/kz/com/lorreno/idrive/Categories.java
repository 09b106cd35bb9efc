/*
 * Holds one place category with its numeric id, its title and a list of place ids. The list starts
 * empty and grows through add, which keeps duplicates. getPlaces_ids hands back that same live
 * list, not a copy.
 */
package kz.com.lorreno.idrive;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A category of places, stored by MapsStorage with the ids of its places.
 */
public class Categories implements Serializable {
	/**
	 * Tied to Java serialization, so stored categories read back only while this value and the
	 * fields stay compatible.
	 */
	private static final long serialVersionUID = 1L;
	private int id;
	private String title;
	private ArrayList<Integer> places_ids = new ArrayList<Integer>();

	public Categories(int id, String title) {
		this.id = id;
		this.title = title;
	}

	public int getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public ArrayList<Integer> getPlaces_ids() {
		return places_ids;
	}

	public void add(int placeId) {
		places_ids.add(placeId);
	}
}
