/*
 * Base class for one SQLite table. Subclasses supply column names and SQL types through columns()
 * and map an entity to ContentValues through toContentValues. This class builds the CREATE TABLE
 * statement and performs inserts.
 */
package unnamed;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import java.util.HashMap;
import java.util.Set;

public abstract class DatabaseTable<T> {
    protected final String tableName;
    protected final String idColumn = "_id";

    protected abstract HashMap<String, String> columns();

    protected abstract ContentValues toContentValues(T entity);

    protected DatabaseTable(String tableName) {
        this.tableName = tableName;
    }

    /**
     * Create the table
     */
    public void createTable(SQLiteDatabase database) {
        try {
            StringBuilder sql = new StringBuilder();
            sql.append("CREATE TABLE ").append(tableName).append(" (");
            // Every table gets this integer _id key ahead of the subclass columns.
            sql.append(idColumn + " INTEGER PRIMARY KEY AUTOINCREMENT, ");
            HashMap<String, String> columns = columns();
            // If columns() returns null, no statement is run and no table is created.
            if (columns != null) {
                Set<String> columnNames = columns.keySet();

                // Each entry is appended as "name type,". With columns {name: TEXT} the result is
                // "CREATE TABLE t (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT)". Column
                // order follows HashMap iteration and is not fixed.
                for (String columnName : columnNames) {
                    sql.append(columnName).append(" ");
                    sql.append(columns.get(columnName)).append(",");
                }

                // Drops the trailing comma left by the last column before the closing parenthesis.
                sql.delete(sql.length() - 1, sql.length());
                sql.append(")");
                database.execSQL(sql.toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Insert data into the table
     */
    public void insert(SQLiteDatabase database, T entity) {
        // A null database or entity is ignored without any error.
        if (database == null || entity == null) {
            return;
        }

        try {
            database.insert(tableName, null, toContentValues(entity));
        } catch (Exception e) {
            // Insert failures go to ErrorReporter and are not rethrown.
            ErrorReporter.report(e);
        }
    }
}
