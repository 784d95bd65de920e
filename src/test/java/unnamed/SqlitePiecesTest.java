/*
 * Tests the SQLite helpers against an in-memory database created for each test instance, so every
 * test starts with no tables. Chunk rows go in and out through runnables sharing one
 * SqlStatementHelper, and a StatementCache builds insert and update statements from column lists.
 * A DatabaseTable subclass supplies its columns and content values, and MessageCache works on the
 * app's shared database. Assertions read rows back with DatabaseUtils queries.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.garrilix.mvp.data.bean.MessageBean;
import com.ss.android.socialbase.downloader.f.b;

import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCloseGuard;

@RunWith(RobolectricTestRunner.class)
public class SqlitePiecesTest {
    /**
     * create(null) opens a database held only in memory.
     */
    private final SQLiteDatabase db = SQLiteDatabase.create(null);

    /**
     * Sets only what the tests rely on: id and chunkIndex differ between rows, and endOffset 1024
     * is read back from the end_offset column.
     */
    private static b chunk(int id, int index) {
        b chunk = new b();
        chunk.id = id;
        chunk.chunkIndex = index;
        chunk.endOffset = 1024;
        return chunk;
    }

    @Test
    public void chunksAreInsertedThroughTheCachedStatementAndClearedPerDownload() {
        SqlStatementHelper helper = new SqlStatementHelper(db);
        // Two rows for id 1 and one for id 2 give three rows.
        new InsertRunnable(helper, chunk(1, 0)).run();
        new InsertRunnable(helper, chunk(1, 1)).run();
        new InsertRunnable(helper, chunk(2, 0)).run();
        assertEquals(3, DatabaseUtils.queryNumEntries(db, "downloadChunk"));

        // Clearing id 1 removes both of its rows and leaves the id 2 row, whose end offset is
        // still 1024.
        new IndexedRunnable(helper, 1).run();
        assertEquals(1, DatabaseUtils.queryNumEntries(db, "downloadChunk"));
        assertEquals(1024, DatabaseUtils.longForQuery(db, "SELECT end_offset FROM downloadChunk WHERE _id = 2", null));
    }

    @Test
    public void theUpdateStatementSetsTheColumnsOfTheKeyedRow() {
        db.execSQL("CREATE TABLE t (k TEXT, v TEXT)");
        // The column list is k and v, and k is the key. The update therefore binds new values for
        // k and v first and the key value last, three arguments in total.
        StatementCache cache = new StatementCache(db, "t", new String[]{"k", "v"}, new String[]{"k"});
        cache.getInsertStatement().bindAllArgsAsStrings(new String[]{"a", "1"});
        cache.getInsertStatement().executeInsert();
        cache.getUpdateStatement().bindAllArgsAsStrings(new String[]{"a", "2", "a"});
        cache.getUpdateStatement().executeUpdateDelete();
        assertEquals("2", DatabaseUtils.stringForQuery(db, "SELECT v FROM t WHERE k = ?", new String[]{"a"}));
    }

    @Test
    public void aTableIsCreatedFromItsColumnsAndTakesEntities() {
        DatabaseTable<String> names = new DatabaseTable<String>("names") {
            @Override
            protected HashMap<String, String> columns() {
                HashMap<String, String> columns = new HashMap<>();
                columns.put("name", "TEXT");
                return columns;
            }

            @Override
            protected ContentValues toContentValues(String entity) {
                ContentValues values = new ContentValues();
                values.put("name", entity);
                return values;
            }
        };
        // createTable builds the table from columns(), and the first insert is expected to get _id
        // 1.
        names.createTable(db);
        names.insert(db, "Ann");
        assertEquals("Ann", DatabaseUtils.stringForQuery(db, "SELECT name FROM names WHERE _id = 1", null));
    }

    @Test
    public void messagesKeepTheirReadState() {
        MessageCache cache = new MessageCache(RuntimeEnvironment.getApplication());
        // the connection is shared for the whole process, so screens of earlier tests may have left rows
        cache.deleteAll();
        cache.insert(new MessageBean("m1", "0"));
        cache.insert(new MessageBean("m2", "0"));
        cache.markAsRead("m1");

        assertTrue(cache.isRead("m1"));
        assertFalse(cache.isRead("m2"));
        assertTrue(cache.exists("m2"));
        // The close-guard error count must match before and after a lookup that finds nothing, so
        // a miss must close its cursor.
        int open = ShadowCloseGuard.getErrors().size();
        assertFalse(cache.exists("m3"));
        assertEquals("cursors left open", open, ShadowCloseGuard.getErrors().size());
        // m1 was marked read, so only m2 remains unread.
        assertEquals(1, cache.queryUnread().size());
        assertEquals("m2", cache.queryUnread().get(0).getMsgId());
        cache.deleteAll();
        assertEquals(0, cache.queryAll().size());
        cache.close();
    }
}
