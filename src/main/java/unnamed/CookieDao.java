/*
 * A singleton data-access object for the cookie table. setContext stores the context, the first
 * getInstance builds a CookieDbHelper from it, and the BaseDao parent reads and writes
 * SerializableCookie rows through the two conversion methods.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.lzy.okgo.cookie.SerializableCookie;

public class CookieDao extends BaseDao<SerializableCookie> {
    private static volatile CookieDao instance = null;

    private static Context appContext;

    private CookieDao() {
        // Reads appContext only at this moment, which is why setContext has to come first.
        super(new CookieDbHelper(appContext));
    }

    /**
     * Double-checked locking. The volatile field keeps other threads from seeing a half-built
     * instance.
     */
    public static CookieDao getInstance() {
        if (instance == null) {
            synchronized (CookieDao.class) {
                if (instance == null) {
                    instance = new CookieDao();
                }
            }
        }
        return instance;
    }

    /**
     * Must be called before the first getInstance. The constructor reads the context once, so
     * later calls do not affect an existing instance.
     */
    public static void setContext(Context context) {
        appContext = context;
    }

    @Override
    public String getTableName() {
        // Must match the table name that CookieDbHelper creates.
        return "cookie";
    }

    /**
     * Empty: the singleton is never torn down here, so there is nothing to free.
     */
    @Override
    public void release() {
    }

    @Override
    public SerializableCookie parseCursorToBean(Cursor cursor) {
        // Conversion in both directions is left to SerializableCookie, so the column layout is
        // defined in one place.
        return SerializableCookie.parseCursorToBean(cursor);
    }

    @Override
    public ContentValues getContentValues(SerializableCookie serializableCookie) {
        return SerializableCookie.getContentValues(serializableCookie);
    }
}
