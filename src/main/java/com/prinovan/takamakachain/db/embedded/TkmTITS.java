package com.prinovan.takamakachain.db.embedded;

import com.prinovan.takamakachain.globalContext.DBConstantsAndNames;
import com.prinovan.takamakachain.utils.FileHelper;
import com.prinovan.takamakachain.utils.Log;
import com.prinovan.takamakachain.utils.threadSafeUtils.TkmTboxQueue;
import com.prinovan.takamakachain.utils.threadSafeUtils.TkmTextUtils;
import com.prinovan.takamakachain.wallet.TransactionBox;

import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.concurrent.ConcurrentSkipListMap;
import java.util.concurrent.ConcurrentSkipListSet;
import java.util.logging.Level;

/**
 * Transaction interference of a time slot. Transactions wait in the file queue (TkmTboxQueue),
 * then go into the transaction interference table (TransactionInterferenceTable) of the slot's
 * embedded database (Apache Derby), chain/tits/&lt;reference time&gt; in the project folder, which
 * groups them by the addresses they share.
 */
public class TkmTITS {

    /**
     * At most one slot database is open at a time. referenceTime records which slot it belongs to.
     */
    private Connection ownConn;
    private long referenceTime;
    /**
     * The transactions put into the table of the open database, by sorting sith
     * (TI_SORTING_SITH).
     */
    private final ConcurrentSkipListMap<String, TransactionBox> tboxes = new ConcurrentSkipListMap<>();

    /**
     * Derby reads this property when it boots, so it has to be set before the first connection. A
     * value set beforehand is kept.
     */
    private TkmTITS() {
        if (System.getProperty("derby.stream.error.file") == null) {
            System.setProperty("derby.stream.error.file", FileHelper.getLogsDirectoryPath().resolve("derby.log").toString());
        }
    }

    /**
     * Holder class: the instance is built when i() first touches TI, and class initialization
     * makes that thread-safe.
     */
    private static class TI {

        public static final TkmTITS T = new TkmTITS();
    }

    /**
     * @return the singleton instance
     */
    public static TkmTITS i() {
        return TI.T;
    }

    /**
     * Puts the transaction in the file queue (toQueue) or in the table. With no connection given,
     * the table is that of the database of referenceTime, created (with its table) at first use.
     */
    public synchronized void add(TransactionBox tbox, long referenceTime, Connection conn, String table, boolean toQueue) {
        // A queued transaction goes into neither the table nor tboxes.
        if (toQueue) {
            TkmTboxQueue.i().insert(tbox);
            return;
        }
        // A transaction inserted on the caller's connection is not put in tboxes, so
        // getInterferenceGroups never returns it.
        if (conn != null) {
            TransactionInterferenceTable.insert(conn, table, tbox);
        } else if (getConnection(referenceTime) != null) {
            TransactionInterferenceTable.insert(ownConn, table, tbox);
            // getInterferenceGroups finds the transaction by its TI_SORTING_SITH value under this
            // key.
            tboxes.put(TkmTextUtils.getSortingString(tbox.getSingleInclusionTransactionHash()), tbox);
        }
    }

    /**
     * @return the connection to the database of referenceTime, or null (logged) when it cannot be
     * opened; the database of another time slot is closed first
     */
    private Connection getConnection(long referenceTime) {
        // The open connection is reused only for the same slot. A different referenceTime closes
        // it and opens another.
        if (ownConn != null && this.referenceTime == referenceTime) {
            return ownConn;
        }
        try {
            if (ownConn != null) {
                ownConn.close();
                ownConn = null;
                // tboxes is cleared because it described the database that was just closed.
                tboxes.clear();
            }
            Path db = FileHelper.getChainDirectory().resolve("tits").resolve(String.valueOf(referenceTime));
            // The table is created only when the folder did not exist before create=true made it.
            // An existing folder is taken to hold the table already.
            boolean created = !Files.exists(db);
            Connection c = DriverManager.getConnection("jdbc:derby:" + db + ";create=true");
            // With auto-commit off, the reads and index creation commit explicitly.
            c.setAutoCommit(false);
            if (created) {
                TransactionInterferenceTable.createTI(c);
            }
            // ownConn is set only after every step succeeds. If the open fails after the old
            // connection was closed, ownConn stays null and null is returned.
            ownConn = c;
            this.referenceTime = referenceTime;
        } catch (SQLException ex) {
            Log.logStacktrace(Level.SEVERE, ex);
        }
        return ownConn;
    }

    /**
     * @return the transactions in the transaction interference table of the open database, by
     * TI_INDEX: no two groups share an address
     */
    public synchronized ConcurrentSkipListMap<Integer, ConcurrentSkipListSet<TransactionBox>> getInterferenceGroups() {
        ConcurrentSkipListMap<Integer, ConcurrentSkipListSet<TransactionBox>> groups = new ConcurrentSkipListMap<>();
        // When no database is open, the result is an empty map.
        if (ownConn == null) {
            return groups;
        }
        String q = "SELECT TI_INDEX, TI_SORTING_SITH FROM " + DBConstantsAndNames.TRANSACTION_INTERFERENCE_TABLE;
        try (PreparedStatement ps = ownConn.prepareStatement(q); ResultSet rs = ps.executeQuery()) {
            while (rs.next()) {
                TransactionBox tbox = tboxes.get(rs.getString("TI_SORTING_SITH"));
                // Rows whose transaction is not in tboxes are skipped.
                if (tbox != null) {
                    groups.computeIfAbsent(rs.getInt("TI_INDEX"), k -> new ConcurrentSkipListSet<>()).add(tbox);
                }
            }
            // Ends the read transaction that auto-commit off left open.
            ownConn.commit();
        } catch (SQLException ex) {
            Log.log(Level.SEVERE, q);
            Log.logStacktrace(Level.SEVERE, ex);
        }
        return groups;
    }
}
