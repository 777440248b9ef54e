/*
 * Opens the SQLite file "approach.db" at schema version 1 through one shared helper, created
 * lazily under a lock so concurrent first calls get the same instance. On first creation it builds
 * its tables through MapCacheSchema.
 */
package app.storage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import androidx.annotation.NonNull;

public class ApproachDbHelper extends SQLiteOpenHelper {
    private static final Object lock = new Object();
    private static ApproachDbHelper instance;

    private ApproachDbHelper(@NonNull Context context) {
        // Keeping the application context rather than the caller's stops the process-wide instance
        // from holding on to an activity.
        super(context.getApplicationContext(), "approach.db", null, 1);
    }

    public static ApproachDbHelper getInstance(Context context) {
        synchronized (lock) {
            if (instance == null) {
                instance = new ApproachDbHelper(context);
            }
            return instance;
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        MapCacheSchema.createTables(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {
        throw new UnsupportedOperationException();
    }
}
