/*
 * Creates the mapcache table, one row per domain holding JSON text and an integer creation time,
 * unless it already exists.
 */
package app.storage;

import android.database.sqlite.SQLiteDatabase;

public class MapCacheSchema {
    private static final Object lock = new Object();

    public static void createTables(SQLiteDatabase db) {
        synchronized (lock) {
            db.execSQL("CREATE TABLE IF NOT EXISTS mapcache (domain TEXT PRIMARY KEY,json TEXT,created_at INTEGER )");
        }
    }
}
