/*
 * Stores saved places in an SQLite table named locations and runs searches over them. On first
 * use, ensureDatabaseCopied replaces the helper-created file with the bundled locations.db asset.
 * Each public method opens a writable connection through LocationsDbHelper, does its work and
 * closes it again, so the database field holds a live connection only during one call and calls
 * must not overlap on one instance. searchLocations narrows rows with a rough SQL bounding box,
 * then filterByDistance with resultFilter keeps only rows within the exact radius.
 */
package galtaren.qatawi.salem.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteCantOpenDatabaseException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.location.Location;
import android.util.Log;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import galtaren.qatawi.salem.model.LocationResult;
import galtaren.qatawi.salem.model.SavedLocation;

public class LocationDatabase {
    /**
     * Static, and overwritten by every constructor call with the app's real database folder.
     */
    private static String databasePath = "/data/data/galtaren.qatawi.salem/databases/";
    private static String databaseName = "locations";
    LocationFilter<SavedLocation> locationFilter = new LocationItemFilter(this);
    LocationFilter<LocationResult> resultFilter = new LocationResultFilter(this);
    private Context context;
    private SQLiteDatabase database;

    /**
     * Implementations take a reference location, an item, and a minimum and maximum distance in
     * kilometres, in the order filterByDistance passes them.
     */
    public interface LocationFilter<T> {
        boolean matches(Location location, T t, float f, float f2);
    }

    /**
     * Keeps matching items in their original order. For example, with min 0 and max 5, only items
     * at most 5000 m from location are returned. An empty collection yields an empty list.
     */
    private static <T> ArrayList<T> filterByDistance(Location location, Collection<T> collection, LocationFilter<T> filter, float minDistanceKm, float maxDistanceKm) {
        ArrayList<T> results = new ArrayList();
        for (T item : collection) {
            if (filter.matches(location, item, minDistanceKm, maxDistanceKm)) {
                results.add(item);
            }
        }
        return results;
    }

    public LocationDatabase(Context context) {
        this.context = context;
        // Resolves the same directory LocationsDbHelper uses, since both name the file
        // locations.db.
        databasePath = context.getDatabasePath(databaseName + ".db").getParent() + "/";
    }

    /**
     * Any failure to open counts as missing, and an opened connection is closed before returning
     * true.
     */
    private boolean databaseExists() {
        SQLiteDatabase db = null;
        try {
            // Read-only, so checking never creates the file.
            db = SQLiteDatabase.openDatabase(databasePath + databaseName + ".db", null, SQLiteDatabase.OPEN_READONLY);
        } catch (SQLiteCantOpenDatabaseException e) {
            e.printStackTrace();
        } catch (SQLiteException e2) {
            e2.printStackTrace();
        } catch (Exception e3) {
        }
        if (db != null) {
            db.close();
        }
        return db != null;
    }

    private void closeDatabase() {
        this.database.close();
    }

    /**
     * Copies the bundled asset over the file at databasePath in 1024-byte chunks, replacing its
     * contents.
     */
    private void copyDatabase() throws IOException {
        // Both streams are closed on the way out, also when a read or write fails.
        try (InputStream myInput = this.context.getAssets().open(databaseName + ".db");
             FileOutputStream myOutput = new FileOutputStream(databasePath + databaseName + ".db")) {
            byte[] buffer = new byte[1024];
            while (true) {
                int length = myInput.read(buffer);
                // read returns -1 at end of stream, and a 0 read also ends the copy here.
                if (length > 0) {
                    myOutput.write(buffer, 0, length);
                } else {
                    myOutput.flush();
                    return;
                }
            }
        }
    }

    private void openWritableDatabase() {
        // Makes a new helper on each call; getWritableDatabase creates the file and table on first
        // use.
        this.database = new LocationsDbHelper(this.context).getWritableDatabase();
    }

    /**
     * New rows start with is_fav 0. Returns the row id from insert, or -1 if the insert failed.
     */
    public long insertLocation(String title, String latitude, String longitude, String country) {
        ContentValues values = new ContentValues();
        values.put("title", title);
        values.put("longitude", longitude);
        values.put("latitude", latitude);
        values.put("country", country);
        values.put("is_fav", Integer.valueOf(0));
        openWritableDatabase();
        long rowId = this.database.insert("locations", null, values);
        closeDatabase();
        return rowId;
    }

    /**
     * Needs a non-null myLocation, which is read directly to build the box. Returns three lists in
     * fixed order, each sorted by _id descending. Index 0 holds rows with country "app" whose
     * title contains text and that lie within distanceKm. Index 1 holds "mylocation" rows matching
     * text at any distance. Index 2 holds every favourite regardless of text or distance.
     */
    public List<ArrayList<LocationResult>> searchLocations(String text, Location myLocation, float distanceKm) {
        long start = System.currentTimeMillis();
        ArrayList<LocationResult> results = new ArrayList();
        ArrayList<LocationResult> favResults = new ArrayList();
        ArrayList<LocationResult> myLocationResults = new ArrayList();
        String[] columns = new String[]{"_id", "title", "latitude", "longitude", "country", "is_fav"};
        // Rough bounding box around myLocation (about 8.9e-6 degrees per metre)
        double fromLat = myLocation.getLatitude() - (((double) (1000.0f * distanceKm)) * 8.9E-6d);
        // Example: distanceKm 10 gives 10000 m × 8.9e-6 = 0.089 degrees on each side of the
        // latitude.
        double toLat = myLocation.getLatitude() + (((double) (1000.0f * distanceKm)) * 8.9E-6d);
        // The longitude half-width is the same value divided by cos(0.018 × latitude), so it grows
        // away from latitude 0. At latitude 0 it equals the latitude half-width.
        double fromLon = myLocation.getLongitude() - ((((double) (1000.0f * distanceKm)) * 8.9E-6d) / Math.cos(0.018d * myLocation.getLatitude()));
        double toLon = myLocation.getLongitude() + ((((double) (1000.0f * distanceKm)) * 8.9E-6d) / Math.cos(0.018d * myLocation.getLatitude()));
        openWritableDatabase();
        String[] selectionArgs = new String[6];
        selectionArgs[0] = "app";
        // text is placed inside a LIKE pattern as a bound argument, so % and _ in it act as
        // wildcards.
        selectionArgs[1] = "%" + text + "%";
        selectionArgs[2] = String.valueOf(fromLat);
        selectionArgs[3] = String.valueOf(toLat);
        selectionArgs[4] = String.valueOf(fromLon);
        selectionArgs[5] = String.valueOf(toLon);
        Cursor cursor = this.database.query("locations", columns, "country=? and title like ? and latitude between ? and ?  and longitude between ? and ? ", selectionArgs, null, null, "_id DESC");
        Cursor my_cursor = this.database.query("locations", columns, "country=? and title like ?", new String[]{"mylocation", "%" + text + "%"}, null, null, "_id DESC");
        Cursor fav_cursor = this.database.query("locations", columns, "is_fav=?", new String[]{"1"}, null, null, "_id DESC");
        if (cursor != null && cursor.moveToFirst()) {
            do {
                // Column indices follow the columns array. is_fav 1 becomes true, and any other
                // value becomes false.
                SavedLocation savedLocation = new SavedLocation(cursor.getInt(0), cursor.getString(1), cursor.getString(2), cursor.getString(3), cursor.getString(4), cursor.getInt(5) == 1);
                // The distance in metres from myLocation, truncated to an int.
                LocationResult result = new LocationResult(savedLocation, (int) myLocation.distanceTo(savedLocation.toLocation()));
                results.add(result);
            } while (cursor.moveToNext());
        }
        if (my_cursor != null && my_cursor.moveToFirst()) {
            do {
                SavedLocation savedLocation = new SavedLocation(my_cursor.getInt(0), my_cursor.getString(1), my_cursor.getString(2), my_cursor.getString(3), my_cursor.getString(4), my_cursor.getInt(5) == 1);
                LocationResult result = new LocationResult(savedLocation, (int) myLocation.distanceTo(savedLocation.toLocation()));
                myLocationResults.add(result);
            } while (my_cursor.moveToNext());
        }
        if (fav_cursor != null && fav_cursor.moveToFirst()) {
            do {
                SavedLocation savedLocation = new SavedLocation(fav_cursor.getInt(0), fav_cursor.getString(1), fav_cursor.getString(2), fav_cursor.getString(3), fav_cursor.getString(4), fav_cursor.getInt(5) == 1);
                LocationResult result = new LocationResult(savedLocation, (int) myLocation.distanceTo(savedLocation.toLocation()));
                favResults.add(result);
            } while (fav_cursor.moveToNext());
        }
        if (cursor != null) {
            cursor.close();
        }
        if (my_cursor != null) {
            my_cursor.close();
        }
        if (fav_cursor != null) {
            fav_cursor.close();
        }
        // The cursors are closed before the connection.
        closeDatabase();
        // The bounding box still lets in corner rows beyond the radius, and this inclusive 0 to
        // distanceKm check drops them.
        List<LocationResult> filtered_results = filterByDistance(myLocation, results, this.resultFilter, 0.0f, distanceKm);
        Log.d("SQLite Read Time", String.valueOf(System.currentTimeMillis() - start));
        List<ArrayList<LocationResult>> result_list = new ArrayList();
        // filterByDistance builds an ArrayList, so the cast holds.
        result_list.add((ArrayList) filtered_results);
        result_list.add(myLocationResults);
        result_list.add(favResults);
        return result_list;
    }

    public void ensureDatabaseCopied() {
        // Opening and closing through the helper first creates the database folder and file, so
        // the FileOutputStream in copyDatabase has a target to write to.
        if (!databaseExists()) {
            openWritableDatabase();
            closeDatabase();
            try {
                copyDatabase();
            } catch (Exception e) {
                e.printStackTrace();
                // Any copy failure is rethrown as an Error, which callers of this method do not
                // have to declare.
                throw new Error("Error copying database");
            }
        }
    }

    public void deleteLocation(int id) {
        openWritableDatabase();
        // If no row has the given id, nothing is deleted.
        this.database.delete("locations", "_id=?", new String[]{String.valueOf(id)});
        closeDatabase();
    }

    public void updateFavorite(boolean fav, int rowId) {
        ContentValues values = new ContentValues();
        // The stored 1 is what the favourites query in searchLocations matches.
        values.put("is_fav", Integer.valueOf(fav ? 1 : 0));
        openWritableDatabase();
        // rowId is an int, so joining it into the where clause gives a plain number comparison.
        this.database.update("locations", values, "_id=" + rowId, null);
        closeDatabase();
    }
}
