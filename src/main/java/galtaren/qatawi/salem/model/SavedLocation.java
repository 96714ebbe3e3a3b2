/*
 * Holds one row of the locations table. Coordinates are kept as the stored strings and parsed only
 * when a Location or formatted text is needed. Ordering is by title.
 */
package galtaren.qatawi.salem.model;

import android.location.Location;

import java.util.Locale;

public class SavedLocation implements Comparable<Object> {

	public SavedLocation(int rowId, String title, String latitude, String longitude, String country, boolean isFav) {
		this.rowId = rowId;
		this.title = title;
		this.latitude = latitude;
		this.longitude = longitude;
		this.country = country;
		this.isFav = isFav;
	}

	public int compareTo(Object obj) {
		// Comparing with anything other than a SavedLocation throws ClassCastException.
		SavedLocation other = (SavedLocation) obj;
		return getTitle().compareTo(other.getTitle());
	}

	public String getCoordinateText() {
		// Joins the raw strings, so "24.5" and "46.7" give "24.5,46.7".
		return latitude.concat(",").concat(longitude);
	}

	public String getLatitudeText() {
		// Locale.US keeps the decimal point a dot, so "24.5" gives "24.50000000". A non-numeric
		// string throws NumberFormatException.
		return String.format(Locale.US, "%.8f", Double.parseDouble(latitude));
	}

	public String getLongitudeText() {
		return String.format(Locale.US, "%.8f", Double.parseDouble(longitude));
	}

	public int getRowId() {
		return rowId;
	}

	public String getTitle() {
		return title;
	}

	public boolean isFavorite() {
		return isFav;
	}

	/**
	 * Changes only this object; the table is changed through LocationDatabase.updateFavorite.
	 */
	public void setFavorite(boolean fav) {
		isFav = fav;
	}

	public Location toLocation() {
		// The provider name is only a label, and the Location carries just these coordinates.
		Location location = new Location("GPS");
		location.setLatitude(Double.parseDouble(latitude));
		location.setLongitude(Double.parseDouble(longitude));
		return location;
	}

	private String country;
	boolean isFav;
	private String latitude;
	private String longitude;
	private int rowId;
	private String title;
}
