/*
 * SQLite helper for the speed camera store in speedcam.db at schema version 1. onCreate makes
 * table speedcam, and insertRecord writes one SpeedCam as one row, field for field.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The speed camera database. The column order is the one MainService reads by position.
 */
public final class SpeedCamDatabase extends SQLiteOpenHelper {

    public SpeedCamDatabase(Context context) {
        // A null factory means default cursors.
        super(context, "speedcam.db", null, 1);
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE speedcam (id INTEGER PRIMARY KEY, description TEXT, lat INTEGER, lon INTEGER, "
                + "speed INTEGER, type INTEGER, heading INTEGER, directionType INTEGER)");
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public final void insertRecord(SpeedCam cam) {
        ContentValues values = new ContentValues();
        values.put("id", cam.id);
        values.put("description", cam.description);
        // Coordinates are stored as the integer microdegrees SpeedCam holds, with no conversion.
        values.put("lat", cam.lat);
        values.put("lon", cam.lon);
        values.put("speed", cam.speed);
        values.put("type", cam.type);
        values.put("heading", cam.heading);
        values.put("directionType", cam.directionType);
        // insert reports a failure such as a duplicate id by returning -1 rather than throwing.
        // That result is ignored here, so a repeated camera id keeps the first row.
        getWritableDatabase().insert("speedcam", null, values);
    }
}
