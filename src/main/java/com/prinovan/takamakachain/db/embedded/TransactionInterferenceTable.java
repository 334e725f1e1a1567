/*
 * Keeps groups of addresses that have shared a transaction in the TRANSACTION_INTERFERENCE table,
 * where each group carries one integer TI_INDEX. createTI builds the table and its indexes. insert
 * then takes a transaction. For a PAY it reads the row counts and indexes of sender and receiver,
 * picks or merges a group, and writes one row per address with the transaction's sorting string.
 * When both addresses already belong to groups, every row of one group is relabelled with the
 * other's index, so groups only grow and merge. Each write commits on its own, and SQL errors are
 * logged rather than thrown.
 */
package com.prinovan.takamakachain.db.embedded;

import com.prinovan.takamakachain.globalContext.KeyContexts;
import com.prinovan.takamakachain.utils.Log;
import com.prinovan.takamakachain.utils.threadSafeUtils.TkmTextUtils;
import com.prinovan.takamakachain.wallet.TransactionBox;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.logging.Level;

/**
 * All members are static and use the caller's connection; the protected wrappers fix the table
 * name to TRANSACTION_INTERFERENCE.
 */
public class TransactionInterferenceTable {

    // TABLE: TRANSACTION_INTERFERENCE(
    //    'TI_INDEX','TI_TYPE', 'TI_ADDRESS', 'TI_SORTING_SITH'

    protected static void createTI(Connection conn) {
        // The table must exist before its indexes. If CREATE TABLE fails, for example because the
        // table is already there, the error is only logged and index creation still runs.
        createTransactionInterferenceTable(conn);
        createTransactionInterferenceTableIndexes(conn);
    }

    private static void createTransactionInterferenceTable(Connection conn) {
        createTransactionInterferenceTable(conn, "TRANSACTION_INTERFERENCE");
    }

    private static void createTransactionInterferenceTableIndexes(Connection conn) {
        createTransactionInterferenceTableIndexes(conn, "TRANSACTION_INTERFERENCE");
    }

    private static void createTransactionInterferenceTableIndexes(Connection conn, String table) {
        DBCommonOperations.createSingleColumnIndexASCIfNotExist(conn, table, "TI_INDEX");
        DBCommonOperations.createSingleColumnIndexIfNotExist(conn, table, "TI_TYPE");
    }

    /**
     * The composite primary key spans all four columns. One address may have many rows, one per
     * type and sorting string, but an identical tuple is stored only once.
     */
    private static void createTransactionInterferenceTable(Connection conn, String tableName) {
        try (Statement statement = conn.createStatement()) {
            StringBuilder qb = new StringBuilder();
            qb.append("CREATE TABLE ");
            qb.append(tableName).append(" ");
            qb.append("(").append(" \n");
            qb.append(" ").append("TI_INDEX").append(" INTEGER ").append(",\n");
            qb.append(" ").append("TI_TYPE").append(" VARCHAR(50) ").append(",\n");
            qb.append(" ").append("TI_ADDRESS").append(" VARCHAR(255) ").append(",\n");
            qb.append(" ").append("TI_SORTING_SITH").append(" VARCHAR(255) ").append(",\n");
            qb.append(" PRIMARY KEY (");
            qb.append("TI_INDEX").append(" , ");
            qb.append("TI_TYPE").append(" , ");
            qb.append("TI_ADDRESS").append(" , ");
            qb.append("TI_SORTING_SITH").append(")");
            qb.append(")").append(" \n");
            String q = qb.toString();
            Log.log(Level.INFO, q);
            statement.execute(q);
            conn.commit();
        } catch (SQLException ex) {
            Log.logStacktrace(Level.SEVERE, ex);
        }
    }


    /**
     * BLOB goes to insertSingleAddress and PAY goes to the two-address grouping. Any other type is
     * only logged with its JSON and writes nothing.
     */
    protected static void insert(Connection conn, String table, TransactionBox tbox) {
        switch (tbox.getItb().getTransactionType()) {
            case BLOB:
                insertSingleAddress(conn, table, tbox);
                break;
            case PAY:
                insertDoubleAddresses(conn, table, tbox);
                break;
            default:
                Log.log(Level.WARNING, "transaction out of context " + tbox.getTransactionJson());
                break;
        }
    }

    private static void insertSingleAddress(Connection conn, String table, TransactionBox tbox) {
        // not yet in use
    }

    private static void insertDoubleAddresses(Connection conn, String table, TransactionBox tbox) {
        // Computed once so that both rows written for this transaction carry the same sorting
        // string.
        String sithNum = TkmTextUtils.getSortingString(tbox.getSingleInclusionTransactionHash());
        // Counts are rows per address, not group sizes; zero means the address has never been
        // grouped.
        int fromCount = countAddresses(conn, table, tbox.getItb().getFrom());
        int toCount = countAddresses(conn, table, tbox.getItb().getTo());
        int idx;
        // Example on an empty table: pay A to B gives counts 0 and 0, so idx is the max index plus
        // one (1), and rows (1,A) and (1,B) are written. A later pay C to D gets index 2.
        if (fromCount <= 0) {
            if (toCount <= 0) {
                idx = getMaxIndex(conn, table) + 1;
            } else {
                idx = getInterferenceIndex(conn, table, tbox.getItb().getTo());
            }
        } else {
            if (toCount <= 0) {
                idx = getInterferenceIndex(conn, table, tbox.getItb().getFrom());
            } else {
                int fromIdx = getInterferenceIndex(conn, table, tbox.getItb().getFrom());
                int toIdx = getInterferenceIndex(conn, table, tbox.getItb().getTo());
                // Continuing the example, pay B to C: B and C each have one row, so fromCount is
                // not greater and every row with index 1 is rewritten to 2, leaving A, B, C and D
                // in group 2. The address with more rows keeps its index. If both already share an
                // index, the update leaves values unchanged.
                if (fromCount > toCount) {
                    // rows of toIdx are moved to fromIdx
                    updateInterferenceIndex(conn, table, toIdx, fromIdx);
                    idx = fromIdx;
                } else {
                    // rows of fromIdx are moved to toIdx
                    updateInterferenceIndex(conn, table, fromIdx, toIdx);
                    idx = toIdx;
                }
            }
        }
        // A self-payment writes one row, since a second row with the same index, type, address and
        // sorting string would break the primary key.
        if (!tbox.getItb().getFrom().equals(tbox.getItb().getTo())) {
            insertRow(conn, table, idx, tbox.getItb().getTransactionType(), tbox.getItb().getFrom(), sithNum);
        } else {
            Log.log(Level.FINE, "frome equals to " + tbox.getTransactionJson());
        }
        insertRow(conn, table, idx, tbox.getItb().getTransactionType(), tbox.getItb().getTo(), sithNum);
    }

    /**
     * Binds the parameters by position and commits. A duplicate key or other SQL error is logged
     * with all values and the method returns normally, so callers cannot tell that the row was
     * skipped.
     */
    private static void insertRow(Connection conn, String table, int interferenceIndex,
                                  KeyContexts.TransactionType type, String address, String sortingSith) {
        try {
            StringBuilder sb = new StringBuilder();
            sb.append("INSERT INTO ").append(table).append(" \n");
            sb.append("(").append(" ").append("TI_INDEX").append(",\n").
                    append(" ").append("TI_TYPE").append(",\n").
                    append(" ").append("TI_ADDRESS").append(",\n").
                    append(" ").append("TI_SORTING_SITH").
                    append(")").append(" VALUES (?,?,?,?)");
            String q = sb.toString();
            Log.log(Level.FINE, q);
            try (PreparedStatement ps = conn.prepareStatement(q)) {
                ps.setInt(1, interferenceIndex);
                ps.setString(2, type.name());
                ps.setString(3, address);
                ps.setString(4, sortingSith);
                ps.execute();
                conn.commit();
            }
        } catch (SQLException ex) {
            StringBuilder eb = new StringBuilder();
            eb.append("parameters \n");
            eb.append("TABLE: ").append(table).append("\n");
            eb.append("INTERFERFERENCE_LIST: ").append(interferenceIndex).append("\n");
            eb.append("TYPE: ").append(type.name()).append("\n");
            eb.append("ADDRESS: ").append(address).append("\n");
            eb.append("SORTING SITH: ").append(sortingSith).append("\n");
            Log.log(Level.SEVERE, eb.toString());
            Log.logStacktrace(Level.SEVERE, ex);
        }
    }


    protected static Integer countAddresses(Connection conn, String address) {
        return countAddresses(conn, "TRANSACTION_INTERFERENCE", address);
    }

    /**
     * COUNT always yields exactly one row, so the loop sets res once; res stays null only if the
     * query fails.
     */
    private static Integer countAddresses(Connection conn, String table, String address) {
        Integer res = null;
        try {
            StringBuilder sb = new StringBuilder();
            sb.append("SELECT COUNT(")
                    .append("TI_INDEX").append(") FROM ").append(table).append(" WHERE \n");
            sb.append("TI_ADDRESS").append(" = ? ");
            String q = sb.toString();
            Log.log(Level.FINER, q);
            PreparedStatement ps = conn.prepareStatement(q);
            ps.setString(1, address);
            ResultSet rs = ps.executeQuery();
            while (rs.next()) {
                res = rs.getInt(1);
            }
            rs.close();
            ps.close();
            return res;
        } catch (SQLException ex) {
            Log.logStacktrace(Level.SEVERE, ex);
            return res;
        }
    }

    protected static Integer getInterferenceIndex(Connection conn, String address) {
        return getInterferenceIndex(conn, "TRANSACTION_INTERFERENCE", address);
    }

    /**
     * Returns the index of any one row for the address, or null when the address has no rows. One
     * row is enough because insertDoubleAddresses merges groups, which keeps a single index per
     * address.
     */
    private static Integer getInterferenceIndex(Connection conn, String table, String address) {
        Integer res = null;
        try {
            StringBuilder sb = new StringBuilder();
            sb.append("SELECT ")
                    .append("TI_INDEX").append(" FROM ").append(table).append(" WHERE \n");
            sb.append("TI_ADDRESS").append(" = ? ").append(" FETCH FIRST 1 ROWS ONLY");
            String q = sb.toString();
            Log.log(Level.FINER, q);
            PreparedStatement ps = conn.prepareStatement(q);
            ps.setString(1, address);
            ResultSet rs = ps.executeQuery();
            while (rs.next()) {
                res = rs.getInt("TI_INDEX");
            }
            rs.close();
            ps.close();
            return res;
        } catch (SQLException ex) {
            Log.logStacktrace(Level.SEVERE, ex);
            return res;
        }
    }

    /**
     * On an empty table MAX returns one row holding SQL NULL, which getInt reads as 0, so the
     * first group gets index 1. The -1 fallback applies only when no row comes back at all, and
     * result stays null if the query fails.
     */
    private static Integer getMaxIndex(Connection conn, String table) {
        Integer result = null;
        String q = null;
        try {
            StringBuilder sb = new StringBuilder();
            sb.append("SELECT MAX(").append("TI_INDEX").
                    append(") FROM ").append(table);
            q = sb.toString();
            PreparedStatement ps = conn.prepareStatement(q);
            ResultSet rs = ps.executeQuery();
            while (rs.next()) {
                result = rs.getInt(1);
            }
            if (result == null) {
                result = -1;
                Log.log(Level.WARNING, "null result set");
            }
            rs.close();
            ps.close();
        } catch (SQLException ex) {
            Log.log(Level.SEVERE, q);
            Log.logStacktrace(Level.SEVERE, ex);
        }
        return result;
    }


    protected static long updateInterferenceIndex(Connection conn, int oldIndex, int newIndex) {
        return updateInterferenceIndex(conn, "TRANSACTION_INTERFERENCE", oldIndex, newIndex);
    }

    /**
     * Relabels every row with oldIndex to newIndex in one statement and commits. Returns the
     * number of rows changed, or 0 after a logged SQL error.
     */
    private static long updateInterferenceIndex(Connection conn, String table, int oldIndex, int newIndex) {
        try {
            StringBuilder sb = new StringBuilder();
            sb.append("UPDATE ").append(table).append(" SET ").append("TI_INDEX").
                    append(" = ? ").append(" WHERE ").
                    append("TI_INDEX").append(" = ? ");
            String q = sb.toString();
            PreparedStatement ps = conn.prepareStatement(q);
            ps.setInt(1, newIndex);
            ps.setInt(2, oldIndex);
            long resNum = ps.executeLargeUpdate();
            conn.commit();
            ps.close();
            return resNum;
        } catch (SQLException ex) {
            Log.logStacktrace(Level.SEVERE, ex);
        }
        return 0L;
    }
}
