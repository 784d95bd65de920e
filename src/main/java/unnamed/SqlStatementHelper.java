/*
 * Stores download chunk rows in SQLite. The constructor creates the table when it is missing and
 * sets up a StatementCache of compiled statements for it. Every write binds and runs a shared
 * SQLiteStatement while holding a lock on that statement, so callers on different threads cannot
 * interleave their bindings.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

/**
 * The downloader's chunk table, written through cached statements: InsertRunnable stores a chunk,
 * IndexedRunnable clears the chunks of one download.
 */
class SqlStatementHelper {
    private static final String TABLE = "downloadChunk";
    /**
     * This column order matches the bind positions 1 to 5 used in insertChunk.
     */
    private static final String[] COLUMNS = {"_id", "chunk_index", "start_offset", "cur_offset", "end_offset"};
    private static final String[] KEYS = {"_id"};
    final StatementCache statementCache;

    SqlStatementHelper(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE + " (_id INTEGER, chunk_index INTEGER, start_offset INTEGER, "
                + "cur_offset INTEGER, end_offset INTEGER)");
        statementCache = new StatementCache(db, TABLE, COLUMNS, KEYS);
    }

    /** Deletes the stored chunks of the download, binding its id to the cached delete statement. */
    void prepare(int id) {
        SQLiteStatement delete = statementCache.getDeleteStatement();
        // The lock covers binding and executing together. Without it, another thread could rebind
        // the id between the two steps.
        synchronized (delete) {
            delete.bindLong(1, id);
            delete.executeUpdateDelete();
        }
    }

    /** Clears the id left bound to the delete statement by prepare. */
    void release(int id) {
        SQLiteStatement delete = statementCache.getDeleteStatement();
        synchronized (delete) {
            delete.clearBindings();
        }
    }

    static void insertChunk(SqlStatementHelper helper, com.ss.android.socialbase.downloader.f.b chunk, SQLiteStatement insert) {
        synchronized (insert) {
            // Clears the previous chunk's bindings before the five new values are bound.
            insert.clearBindings();
            insert.bindLong(1, chunk.id);
            insert.bindLong(2, chunk.chunkIndex);
            insert.bindLong(3, chunk.startOffset);
            insert.bindLong(4, chunk.currentOffset);
            insert.bindLong(5, chunk.endOffset);
            insert.executeInsert();
        }
    }
}
