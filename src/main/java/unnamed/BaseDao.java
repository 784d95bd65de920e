/*
 * Subclasses supply the table name and the conversions between bean and row; replace and query use
 * them to write one bean, or to read every matching row back as a list.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of one table as beans: subclasses name the table and turn beans into rows and back.
 */
public abstract class BaseDao<T> {
    protected final SQLiteOpenHelper helper;

    public BaseDao(SQLiteOpenHelper helper) {
        this.helper = helper;
    }

    public abstract String getTableName();

    public abstract void release();

    public abstract T parseCursorToBean(Cursor cursor);

    public abstract ContentValues getContentValues(T t);

    /** Inserts the bean, replacing a row with the same key. */
    public boolean replace(T t) {
        // SQLiteDatabase.replace returns -1 on failure, so true means the row was written.
        return helper.getWritableDatabase().replace(getTableName(), null, getContentValues(t)) != -1;
    }

    public List<T> query(String selection, String... selectionArgs) {
        List<T> list = new ArrayList<>();
        // Null columns select every column, and a null selection returns every row of the table.
        Cursor cursor = helper.getReadableDatabase().query(getTableName(), null, selection, selectionArgs, null, null, null);
        try {
            while (cursor.moveToNext()) {
                list.add(parseCursorToBean(cursor));
            }
        } finally {
            // Closed in finally, so the cursor is released even when parseCursorToBean throws.
            cursor.close();
        }
        return list;
    }
}
