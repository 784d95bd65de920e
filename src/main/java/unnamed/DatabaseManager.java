/*
 * A process-wide holder of one SQLiteDatabase. init must run before getInstance, which otherwise
 * throws, and every getWritableDatabase call must be matched by one close; all of this runs under
 * the instance lock.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 共享一个SQLiteOpenHelper的数据库连接：每次getWritableDatabase计数一次，close到计数为0时关闭
 */
public class DatabaseManager {
    private static DatabaseManager instance;
    private SQLiteOpenHelper helper;
    private SQLiteDatabase database;
    private int openCount;

    public static synchronized void init(SQLiteOpenHelper helper) {
        if (instance == null) {
            instance = new DatabaseManager();
        }
        // A later init swaps the helper but keeps any open database until it closes.
        instance.helper = helper;
    }

    public static synchronized DatabaseManager getInstance() {
        if (instance == null) {
            throw new IllegalStateException("DatabaseManager.init() was not called");
        }
        return instance;
    }

    public synchronized SQLiteDatabase getWritableDatabase() {
        if (database == null || !database.isOpen()) {
            database = helper.getWritableDatabase();
            // The count restarts whenever a fresh database opens. Two gets then two closes take it
            // 1, 2, 1, 0, and the last close shuts the database.
            openCount = 0;
        }
        openCount++;
        return database;
    }

    public synchronized void close() {
        openCount--;
        if (openCount <= 0 && database != null) {
            database.close();
            database = null;
            openCount = 0;
        }
    }
}
