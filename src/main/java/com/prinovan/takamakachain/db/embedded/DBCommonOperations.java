package com.prinovan.takamakachain.db.embedded;

import com.prinovan.takamakachain.utils.Log;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.logging.Level;

/**
 * Operations shared by the tables of the embedded database. The database has no CREATE INDEX IF
 * NOT EXISTS: an index is looked up in the connection's metadata and created only when absent.
 * Indexes are named TABLE_COLUMN_IDX (TABLE_COLUMN_ASC_IDX for the ascending ones).
 */
public class DBCommonOperations {

    /**
     * Produces TABLE_COLUMN_ASC_IDX, which differs from the plain TABLE_COLUMN_IDX, so both
     * indexes can exist on one column. For example, table T and column C give T_C_ASC_IDX.
     */
    public static void createSingleColumnIndexASCIfNotExist(Connection conn, String table, String column) {
        createIndexIfNotExist(conn, table, table + "_" + column + "_ASC_IDX", column + " ASC");
    }

    public static void createSingleColumnIndexIfNotExist(Connection conn, String table, String column) {
        createIndexIfNotExist(conn, table, table + "_" + column + "_IDX", column);
    }

    /**
     * Any SQLException is logged and swallowed, so the caller never learns whether the index now
     * exists.
     */
    private static void createIndexIfNotExist(Connection conn, String table, String indexName, String columns) {
        try {
            if (indexExists(conn, table, indexName)) {
                return;
            }
            // Table, index and column names are put into the SQL unquoted, so the database stores
            // them in upper case.
            String q = "CREATE INDEX " + indexName + " ON " + table + " (" + columns + ")";
            Log.log(Level.INFO, q);
            Statement statement = conn.createStatement();
            statement.execute(q);
            // The commit is needed because connections opened with auto-commit off would otherwise
            // leave the index uncommitted.
            conn.commit();
            statement.close();
        } catch (SQLException ex) {
            Log.logStacktrace(Level.SEVERE, ex);
        }
    }

    private static boolean indexExists(Connection conn, String table, String indexName) throws SQLException {
        try (ResultSet rs = conn.getMetaData().getIndexInfo(null, null, table, false, false)) {
            while (rs.next()) {
                // The comparison ignores case because the name found in the metadata is the
                // upper-cased form of the name given.
                if (indexName.equalsIgnoreCase(rs.getString("INDEX_NAME"))) {
                    return true;
                }
            }
        }
        return false;
    }
}
