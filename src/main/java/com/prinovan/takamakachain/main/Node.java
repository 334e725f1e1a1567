package com.prinovan.takamakachain.main;

import com.prinovan.takamakachain.api.RestContexts;
import com.prinovan.takamakachain.api.Route;
import com.prinovan.takamakachain.api.routes.SearchTransactionsESApi;
import com.prinovan.takamakachain.api.routes.StakeApi;
import com.prinovan.takamakachain.api.routes.StakeUndoApi;
import com.prinovan.takamakachain.api.routes.TransactionApi;
import com.prinovan.takamakachain.api.routes.VerifyTransaction;
import com.prinovan.takamakachain.block.TkmNode;
import com.prinovan.takamakachain.main.defaults.DefaultInitParameters;
import com.prinovan.takamakachain.state.NotifyChain;
import com.prinovan.takamakachain.state.TkmCSBS;
import com.prinovan.takamakachain.support.ChainManager;
import com.prinovan.takamakachain.utils.F;
import com.prinovan.takamakachain.utils.FileHelper;
import com.prinovan.takamakachain.utils.Log;
import com.prinovan.takamakachain.utils.directConnect.DCSupport;
import com.prinovan.takamakachain.utils.threadSafeUtils.TkmTimeUtils;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;

/**
 * The node: builds a new chain (genesis, then the catch-up to the present) or reloads the saved
 * one, answers the wallets on its REST server and the other nodes on its node-to-node listener,
 * and forges the next block once a slot, half a slot after the slot starts. A node that owns no
 * slot of the saved chain's epoch (started on a copy of another node's folder) forges nothing: it
 * takes the blocks from its peers, on start and at the start of each slot.
 */
public class Node {

    /**
     * RestContexts.notifyChain is set before the REST server starts, so the routes find it on
     * their first request.
     */
    public static void main(String[] args) throws Exception {
        FileHelper.initProjectFiles();
        NotifyChain nc = new NotifyChain();
        RestContexts.notifyChain = nc;
        if (!FileHelper.fileExists(FileHelper.getDefaultStatePath())) {
            nc.initChain();
        } else if (!follows()) {
            nc.loadChain();
            nc.continueRebuilding();
        }
        // Decided once, so the role stays fixed for the whole run.
        boolean follower = follows();
        startRestServer(DefaultInitParameters.REST_PORT);
        nc.startServerReciever();
        // Catches up before scheduling, so the first scheduled run starts from the present chain.
        // main blocks until it returns.
        if (follower) {
            catchUp();
        }
        // nextSlot is the start of the next slot after now. A forger's first run comes half a slot
        // later, and a follower's comes at nextSlot itself.
        long nextSlot = TkmTimeUtils.getBlockTime(TkmCSBS.i().getWorldInitTime(), TkmTimeUtils.sum(TkmTimeUtils.getCurrent(), 1));
        // Single thread: runs never overlap, and a run longer than a slot delays the runs after
        // it. Exceptions are caught because an uncaught one would cancel every later run.
        Executors.newSingleThreadScheduledExecutor().scheduleAtFixedRate(() -> {
            try {
                if (follower) {
                    catchUp();
                } else {
                    nc.nextBlock();
                }
            } catch (RuntimeException | InterruptedException ex) {
                Log.logStacktrace(Level.SEVERE, ex);
            }
        }, nextSlot - System.currentTimeMillis() + (follower ? 0 : TkmTimeUtils.SLOT_TIME / 2), TkmTimeUtils.SLOT_TIME, TimeUnit.MILLISECONDS);
        // Prints the configured port. With 0 the actual bound port is not shown.
        F.g("node started: REST API on http://127.0.0.1:" + DefaultInitParameters.REST_PORT + (follower ? ", the blocks of " + DefaultInitParameters.PEERS + " each " : ", a block each ") + TkmTimeUtils.SLOT_TIME / 1000 + " s");
    }

    /**
     * @return true when this node owns no slot of the chain state's epoch: it forges no block, and
     * takes the blocks of the slots from its peers at the start of each slot
     */
    private static boolean follows() {
        // No entry in the slot distribution means no slot in this epoch.
        return TkmCSBS.i().getCurrentEpochSlotDistribution().get(TkmNode.i().getNodePublicKeyURL64()) == null;
    }

    /**
     * Asks the peers for the block after this node's last one (DCSupport), again as long as one is
     * loaded within a second.
     */
    public static void catchUp() throws InterruptedException {
        String before;
        String after = lastBlock();
        do {
            before = after;
            DCSupport.requestChainUpdate();
            // Waits up to 10 × 100 ms = 1 s for the last block to change. There is always at least
            // one request, and the loop ends after the first silent second.
            for (int i = 0; i < 10 && after.equals(before); i++) {
                Thread.sleep(100);
                after = lastBlock();
            }
        } while (!after.equals(before));
        F.g("last block " + after);
    }

    /**
     * @return the slot and hash of the last block, read while no block is loading (ChainManager
     * loads under its class lock)
     */
    private static String lastBlock() {
        // Holding the class lock reads epoch, slot and hash from the same block.
        synchronized (ChainManager.class) {
            return "E" + TkmCSBS.i().getEpoch() + "S" + TkmCSBS.i().getSlot() + " " + TkmCSBS.i().getBlockHash();
        }
    }

    /**
     * Starts the REST server on 127.0.0.1:port (0: a free port) with the routes, each at its url.
     */
    public static HttpServer startRestServer(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        Route[] routes = {
            new TransactionApi("/transaction", "POST"),
            new VerifyTransaction("/verify", "POST"),
            new StakeApi("/stake", "POST"),
            new StakeUndoApi("/stakeundo", "POST"),
            new SearchTransactionsESApi("/search", "POST")
        };
        for (Route route : routes) {
            // Each route is the handler for its own url.
            server.createContext(route.getUrl(), route);
        }
        server.start();
        return server;
    }
}
