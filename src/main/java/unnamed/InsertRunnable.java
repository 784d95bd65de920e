/*
 * Inserts one downloader info object using the helper's cached insert statement, wrapped as a
 * Runnable so it can be run off the caller's thread.
 */
package unnamed;

import android.database.sqlite.SQLiteStatement;

class InsertRunnable implements Runnable {
    final SqlStatementHelper owner;
    final com.ss.android.socialbase.downloader.f.b info;

    InsertRunnable(SqlStatementHelper sqlStatementHelper, com.ss.android.socialbase.downloader.f.b info) {
        this.owner = sqlStatementHelper;
        this.info = info;
    }

    @Override
    public void run() {
        try {
            SQLiteStatement statement = this.owner.statementCache.getInsertStatement();
            SqlStatementHelper.insertChunk(this.owner, this.info, statement);
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }
}
