/*
 * Opens the SQLite file message.db at schema version 1 and, when the file is first created, makes
 * the table message.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 消息已读状态库：表message(msgId, isRead)
 */
public class MessageDbHelper extends SQLiteOpenHelper {

    public MessageDbHelper(Context context) {
        super(context, "message.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Both columns are TEXT and there is no key, so isRead holds text and duplicate msgId rows
        // are allowed.
        db.execSQL("create table message(msgId TEXT, isRead TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
