/*
 * Lazily compiles and caches one insert, one update and one delete SQLiteStatement for a single
 * table. SqlUtil builds each statement from the table name, columns and key columns given at
 * construction. Each getter compiles its statement outside the lock, then stores it under
 * synchronized(this) only if the field is still null. A thread that loses this race closes its own
 * copy and returns the stored one.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

public class StatementCache {
    /**
     * Null until first requested; once set, never replaced.
     */
    private SQLiteStatement insertStatement;
    private SQLiteStatement updateStatement;
    private SQLiteStatement deleteStatement;

    private final SQLiteDatabase db;
    private final String tableName;
    private final String[] columns;
    /**
     * Key columns used by the update and delete statements, not by the insert statement.
     */
    private final String[] keys;

    public StatementCache(SQLiteDatabase db, String tableName, String[] columns, String[] keys) {
        this.db = db;
        this.tableName = tableName;
        this.columns = columns;
        this.keys = keys;
    }

    public SQLiteStatement getInsertStatement() {
        if (insertStatement == null) {
            String sql = SqlUtil.createSqlInsert("INSERT INTO ", tableName, columns);
            SQLiteStatement insert = db.compileStatement(sql);
            synchronized (this) {
                if (insertStatement == null) {
                    insertStatement = insert;
                }
            }
            // Only the statement that lost the race is closed; the stored one stays open for later
            // calls.
            if (insertStatement != insert) {
                insert.close();
            }
        }
        return insertStatement;
    }

    public SQLiteStatement getDeleteStatement() {
        if (deleteStatement == null) {
            String sql = SqlUtil.createSqlDelete(tableName, keys);
            SQLiteStatement delete = db.compileStatement(sql);
            synchronized (this) {
                if (deleteStatement == null) {
                    deleteStatement = delete;
                }
            }
            if (deleteStatement != delete) {
                delete.close();
            }
        }
        return deleteStatement;
    }

    public SQLiteStatement getUpdateStatement() {
        if (updateStatement == null) {
            String sql = SqlUtil.createSqlUpdate(tableName, columns, keys);
            SQLiteStatement update = db.compileStatement(sql);
            synchronized (this) {
                if (updateStatement == null) {
                    updateStatement = update;
                }
            }
            if (updateStatement != update) {
                update.close();
            }
        }
        return updateStatement;
    }

}
