/*
 * Opens the cookie SQLite file and creates its single table on first use; CookieDao uses it as the
 * helper behind its BaseDao.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.lzy.okgo.cookie.SerializableCookie;

/**
 * The cookie database: one row per host, name and domain, the cookie itself serialised.
 */
class CookieDbHelper extends SQLiteOpenHelper {

    CookieDbHelper(Context context) {
        super(context, "okgo_cookie.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The composite key means a second cookie with the same host, name and domain conflicts
        // with the first instead of adding a new row.
        db.execSQL("CREATE TABLE cookie (" + SerializableCookie.HOST + " TEXT, " + SerializableCookie.NAME + " TEXT, "
                + SerializableCookie.DOMAIN + " TEXT, " + SerializableCookie.COOKIE + " BLOB, PRIMARY KEY("
                + SerializableCookie.HOST + ", " + SerializableCookie.NAME + ", " + SerializableCookie.DOMAIN + "))");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
