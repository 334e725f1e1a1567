package com.prinovan.takamakachain.utils.directConnect;

import com.prinovan.takamakachain.block.TkmNode;
import com.prinovan.takamakachain.exceptions.wallet.WalletException;
import com.prinovan.takamakachain.globalContext.KeyContexts;
import com.prinovan.takamakachain.main.defaults.DefaultInitParameters;
import com.prinovan.takamakachain.state.TkmCSBS;
import com.prinovan.takamakachain.transactions.BuilderITB;
import com.prinovan.takamakachain.transactions.InternalTransactionBean;
import com.prinovan.takamakachain.transactions.TransactionQueryBean;
import com.prinovan.takamakachain.utils.F;
import com.prinovan.takamakachain.utils.Log;
import com.prinovan.takamakachain.utils.threadSafeUtils.TkmTextUtils;
import com.prinovan.takamakachain.utils.threadSafeUtils.TkmTimeUtils;
import com.prinovan.takamakachain.wallet.TkmWallet;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.logging.Level;

/**
 * The requests this node starts towards other nodes; their answers come to its RecieverRunner.
 */
public class DCSupport {

    /**
     * The hops a block search may take before it ends (LRBean liveness).
     */
    static final int SEARCH_LIVENESS = 64;

    /**
     * Asks each peer of the settings (DefaultInitParameters.PEERS) for the blocks after the last
     * block of this node: a BLOCK_SEARCH_REQUEST whose state pointer names that block, from this
     * node (DC_HOST:DC_PORT) to the peer, and whose limit pointer carries the limits of the search
     * (genesis to that block) ending within a slot. The requests are signed and sent on RunnerTP,
     * so the caller only queues them.
     */
    public static void requestChainUpdate() {
        TkmCSBS state = TkmCSBS.i();
        // a state with no block (skipped or not forged yet) keeps the last block as its T-1 block
        boolean noBlock = state.getBlockHash() == null;
        // Read into locals before the loop, so every peer is asked about the same block even if
        // the state moves on meanwhile.
        int epoch = noBlock ? state.getPreviousEpoch() : state.getEpoch();
        int slot = noBlock ? state.getPreviousSlot() : state.getSlot();
        String blockHash = noBlock ? state.getPreviousBlockHash() : state.getBlockHash();
        String from = DefaultInitParameters.DC_HOST + ":" + DefaultInitParameters.DC_PORT;
        // PEERS is comma separated; blank entries, as after a trailing comma, are skipped and each
        // entry is trimmed. Example: "a:1, b:2," asks "a:1" and "b:2".
        for (String peer : DefaultInitParameters.PEERS.split(",")) {
            if (!peer.isBlank()) {
                // One pool task a peer, so a slow or unreachable peer does not hold up the others.
                RunnerTP.i().getExecutor().submit(() -> sendSearchRequest(from, peer.trim(), epoch, slot, blockHash));
            }
        }
    }

    private static void sendSearchRequest(String from, String to, int epoch, int slot, String blockHash) {
        try {
            // Left limit epoch 0 slot 0, the first block; right limit the last block of this node.
            // Expiry is one SLOT_TIME after now.
            LRBean lr = new LRBean(0, 0, epoch, slot, SEARCH_LIVENESS, System.currentTimeMillis() + TkmTimeUtils.SLOT_TIME);
            lr.setBlockSearchRequestHash(blockHash);
            InternalTransactionBean statePointer = BuilderITB.statePointerTransaction(from, to, epoch, slot, blockHash);
            // Same pointer shape as the state pointer, but the message carries the LRBean JSON in
            // place of the block hash.
            InternalTransactionBean limitPointer = BuilderITB.statePointerTransaction(from, to, epoch, slot, TkmTextUtils.toJson(lr));
            TransactionQueryBean tqb = new TransactionQueryBean();
            tqb.setTransactionQueryType(KeyContexts.TransactionQueryType.BLOCK_SEARCH_REQUEST);
            // Both pointers are signed with the node's main keystore and key number.
            tqb.setStatePointerGSON(TkmTextUtils.toJson(TkmWallet.createGenericTransaction(statePointer, TkmNode.i().getMainNodeKeystore(), TkmNode.i().getNodeKeyNumber())));
            tqb.setLimitPointerGSON(TkmTextUtils.toJson(TkmWallet.createGenericTransaction(limitPointer, TkmNode.i().getMainNodeKeystore(), TkmNode.i().getNodeKeyNumber())));
            // The entry is parsed as an http URI only to split host and port; an entry without a
            // port gives -1, so each needs host:port.
            URI peerUri = new URI("http://" + to);
            F.rs(statePointer, "search-request epoch: " + epoch + " slot: " + slot + " to: " + to);
            // run() is called directly: this already runs on a pool thread.
            new SenderRunner(tqb, peerUri.getHost(), peerUri.getPort()).run();
        } catch (WalletException | URISyntaxException ex) {
            // Only this peer's request is lost; the other peers have tasks of their own.
            Log.logStacktrace(Level.SEVERE, ex);
        }
    }
}
