/*
 * Opens locations.db at schema version 1 and creates a single locations table whose coordinates
 * are stored as text.
 */
package galtaren.qatawi.salem.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class LocationsDbHelper extends SQLiteOpenHelper {

	public LocationsDbHelper(Context context) {
		super(context, "locations.db", null, 1);
	}

	public void onCreate(SQLiteDatabase sqlitedatabase) {
		try {
			sqlitedatabase.execSQL("CREATE TABLE locations (_id INTEGER PRIMARY KEY,title TEXT,latitude TEXT,longitude TEXT,country TEXT, is_fav INTEGER)");
		} catch (Exception exception) {
			exception.printStackTrace();
		}
	}

	public void onUpgrade(SQLiteDatabase sqlitedatabase, int oldVersion, int newVersion) {
		// Upgrading drops the table and every saved row before recreating it empty.
		sqlitedatabase.execSQL("DROP TABLE IF EXISTS locations");
		onCreate(sqlitedatabase);
	}
}
