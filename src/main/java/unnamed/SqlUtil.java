/*
 * Builds INSERT, DELETE and UPDATE text from a table name and arrays of columns or keys. Every
 * value is a placeholder, to be bound on the compiled statement. Names are joined in array order,
 * which fixes each bind position.
 */
package unnamed;

/**
 * SQL text for compiled statements; every value is a "?" placeholder bound later.
 */
public class SqlUtil {

    /** prefix + table + " (a,b) VALUES (?,?)" */
    public static String createSqlInsert(String prefix, String table, String[] columns) {
        // Example: prefix "INSERT INTO ", table t and columns a and b give INSERT INTO t (a,b)
        // VALUES (?,?). The prefix must supply its own trailing space.
        StringBuilder sql = new StringBuilder(prefix).append(table).append(" (");
        StringBuilder values = new StringBuilder(" VALUES (");
        for (int i = 0; i < columns.length; i++) {
            sql.append(i > 0 ? "," : "").append(columns[i]);
            values.append(i > 0 ? ",?" : "?");
        }
        return sql.append(")").append(values).append(")").toString();
    }

    /** "DELETE FROM table WHERE k1 = ? AND k2 = ?" */
    public static String createSqlDelete(String table, String[] keys) {
        return "DELETE FROM " + table + where(keys);
    }

    /** "UPDATE table SET c1 = ?, c2 = ? WHERE k1 = ?": column values first, then the keys. */
    public static String createSqlUpdate(String table, String[] columns, String[] keys) {
        StringBuilder sql = new StringBuilder("UPDATE ").append(table).append(" SET ");
        for (int i = 0; i < columns.length; i++) {
            sql.append(i > 0 ? ", " : "").append(columns[i]).append(" = ?");
        }
        return sql.append(where(keys)).toString();
    }

    /**
     * Empty keys produce an empty string, so the DELETE or UPDATE has no WHERE clause and covers
     * every row.
     */
    private static String where(String[] keys) {
        StringBuilder where = new StringBuilder();
        // The first key gets WHERE and later keys get AND: keys a and b give " WHERE a = ? AND b =
        // ?".
        for (int i = 0; i < keys.length; i++) {
            where.append(i > 0 ? " AND " : " WHERE ").append(keys[i]).append(" = ?");
        }
        return where.toString();
    }
}
