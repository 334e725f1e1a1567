/*
 * Starts the node's REST server over a chain rebuilt for each test, then checks forging, the
 * choice of the next slot and the read routes. Setup cleans the chain files, shuts the state and
 * builds a genesis of a declaration and a stake. It writes the first block, installs a new
 * NotifyChain in RestContexts and starts the server. Tests drive the chain through that
 * NotifyChain and reload TkmCSBS to read the slot, block hash and balances. Edits to slot
 * distributions and proposed keys are made in place on the shared state object, and are saved
 * before the chain acts where needed.
 */
package com.prinovan.takamakachain.main;

import com.prinovan.takamakachain.api.RestContexts;
import com.prinovan.takamakachain.block.TkmNode;
import com.prinovan.takamakachain.block.TkmProposedKey;
import com.prinovan.takamakachain.globalContext.FixedParameters;
import com.prinovan.takamakachain.globalContext.KeyContexts.TransactionType;
import com.prinovan.takamakachain.state.NotifyChain;
import com.prinovan.takamakachain.state.TkmCSBS;
import com.prinovan.takamakachain.support.ChainInitiator;
import com.prinovan.takamakachain.support.ChainManager;
import com.prinovan.takamakachain.test.TransactionGenerator;
import com.prinovan.takamakachain.utils.FileHelper;
import com.prinovan.takamakachain.utils.Post;
import com.prinovan.takamakachain.utils.threadSafeUtils.KeyWriterGlobalStatus;
import com.prinovan.takamakachain.utils.threadSafeUtils.TkmSignUtils;
import com.prinovan.takamakachain.utils.threadSafeUtils.TkmTK;
import com.prinovan.takamakachain.utils.threadSafeUtils.TkmTimeUtils;
import com.prinovan.takamakachain.wallet.InstanceWalletKeyStoreBCED25519;
import com.prinovan.takamakachain.wallet.TkmWallet;
import com.prinovan.takamakachain.wallet.TransactionBox;
import com.sun.net.httpserver.HttpServer;

import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentSkipListMap;
import java.util.concurrent.ConcurrentSkipListSet;

import org.bouncycastle.util.encoders.Hex;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * The node's REST server, on a free port, over a chain of this node whose world started 1.5 slots
 * ago (the clock is in slot 1), with a genesis declaring 1000 TK to key 0 of a wallet, which
 * stakes 200 on key 5.
 */
class NodeTest {

    /**
     * The body each read route answers when its form parameter is missing, as the last test
     * checks.
     */
    private static final String ERROR = "{\"error\":\"RestServer error\"}";

    private InstanceWalletKeyStoreBCED25519 w;
    private TransactionBox[] genesis;
    private HttpServer server;

    private TransactionBox box(TransactionType type, int from, int to, BigInteger green) throws Exception {
        // A negative to leaves the receiver null, for transaction types that have none.
        return TkmWallet.verifyTransactionIntegrity(TkmWallet.createGenericTransaction(TransactionGenerator.getTransactionBean(type,
                w.getPublicKeyAtIndexURL64(from), to < 0 ? null : w.getPublicKeyAtIndexURL64(to), green, BigInteger.ZERO, ""), w, from));
    }

    private String post(String path, String key, String value) throws Exception {
        // The port is read from the server because it was started on port 0. A null key sends an
        // empty form, which the missing-parameter checks use.
        return Post.Post("http://127.0.0.1:" + server.getAddress().getPort() + path, key == null ? Map.of() : Map.of(key, value));
    }

    private static String hex(String json) {
        // The routes take transaction JSON hex-encoded in the project charset.
        return Hex.toHexString(json.getBytes(FixedParameters.CHARSET));
    }

    @BeforeEach
    void chainAndServer() throws Exception {
        ChainInitiator.cleanChainFiles();
        TkmCSBS.shutdownState();
        w = new InstanceWalletKeyStoreBCED25519("node_test_wallet");
        genesis = new TransactionBox[]{box(TransactionType.DECLARATION, 0, 0, TkmTK.unitTK(1000)), box(TransactionType.STAKE, 0, 5, TkmTK.unitTK(200))};
        // Starting the world 1.5 slots ago puts the clock halfway through slot 1. With SLOT_TIME
        // s, the start is now minus 3s/2, so slot 2 only begins s/2 from now.
        TkmCSBS.i().setStartDate(new Date(new Date().getTime() - TkmTimeUtils.SLOT_TIME * 3 / 2));
        KeyWriterGlobalStatus kwgs = ChainManager.initEmptyChain(genesis);
        // The first block is dated at the slot time the state reports.
        ChainManager.createFirstBlockInternalTest(kwgs, genesis, new Date(TkmCSBS.i().getSlotTime()));
        RestContexts.notifyChain = new NotifyChain();
        // Port 0 lets the system pick a free port.
        server = Node.startRestServer(0);
    }

    @AfterEach
    void stop() {
        server.stop(0);
    }

    @Test
    void aPostedTransactionIsForgedInTheBlockOfTheClocksSlot() throws Exception {
        TransactionBox pay = box(TransactionType.PAY, 0, 1, TkmTK.unitTK(1));
        assertEquals("{\"TxIsVerified\":\"true\"}", post("/transaction", "tx", hex(pay.getTransactionJson())));
        // greenValue sits inside the escaped inner JSON, hence the backslashes. Raising it from 1
        // to 2 TK breaks the signature, so the route answers false.
        String changed = pay.getTransactionJson().replace("\\\"greenValue\\\":" + TkmTK.unitTK(1), "\\\"greenValue\\\":" + TkmTK.unitTK(2));
        assertEquals("{\"TxIsVerified\":\"false\"}", post("/transaction", "tx", hex(changed)));

        // Forges the block for slot 1, the clock's slot. It holds the accepted pay, so key 1's
        // green balance, looked up by hex key, becomes 1 TK.
        RestContexts.notifyChain.nextBlock();
        TkmCSBS state = TkmCSBS.i();
        String block1 = state.getBlockHash();
        assertEquals(1, state.getSlot());
        assertEquals(TkmTK.unitTK(1), state.loadDefault().getBalance().getHexToBalanceList()
                .get(TkmSignUtils.fromB64UrlToHEX(w.getPublicKeyAtIndexURL64(1))).getGreenBalance());
        // Searching by sith returns the stored transaction with that hash field.
        assertTrue(post("/search", "data", pay.sith()).contains("\"singleInclusionTransactionHash\": \"" + pay.sith() + "\""));

        // the clock is still in slot 1: no block for slot 2 yet
        RestContexts.notifyChain.nextBlock();
        // The state is reloaded so the checks read what was saved, not the object already in hand.
        state.loadDefault();
        assertEquals(1, state.getSlot());
        assertEquals(block1, state.getBlockHash());
    }

    @Test
    void aNodeDoesNotForgeASlotItDoesNotOwn() {
        // Removing slot 1 from this node's slots and saving means nextBlock has nothing to forge,
        // so the state stays at slot 0.
        TkmCSBS.i().getCurrentEpochSlotDistribution().get(TkmNode.i().getNodePublicKeyURL64()).remove(1);
        TkmCSBS.i().saveCSB();
        RestContexts.notifyChain.nextBlock();
        TkmCSBS.i().loadDefault();
        assertEquals(0, TkmCSBS.i().getSlot());
    }

    /**
     * Epoch and slot of what getNewNextCSBS answers.
     */
    private static List<Object> epochAndSlot(Object next) throws Exception {
        // The getters are looked up by reflection, and setAccessible lets them be called even when
        // the answer's class is not public.
        var epoch = next.getClass().getMethod("getEpoch");
        var slot = next.getClass().getMethod("getSlot");
        epoch.setAccessible(true);
        slot.setAccessible(true);
        return List.of(epoch.invoke(next), slot.invoke(next));
    }

    @Test
    void theNextSlotSkipsBurnedKeysIntoTheNextEpoch() throws Exception {
        String node = TkmNode.i().getNodePublicKeyURL64();
        // This epoch keeps the node's slots 0 and 1, and the next epoch gets slots 3 and 5. A
        // proposed key is stored for each of E0S1, E1S3 and E1S5.
        TkmCSBS.i().getCurrentEpochSlotDistribution().get(node).retainAll(Set.of(0, 1));
        TkmCSBS.i().setNextEpochSlotDistribution(new ConcurrentSkipListMap<>(Map.of(node, new ConcurrentSkipListSet<>(Set.of(3, 5)))));
        for (int[] es : new int[][]{{0, 1}, {1, 3}, {1, 5}}) {
            TkmProposedKey key = TkmNode.i().createKeyProposalForSlot(es[0], es[1]);
            TkmCSBS.i().getProposedKeys().put(key.getProposedKeyName(), key);
        }
        // Nothing is burned yet, so the answer is epoch 0, slot 1. Once E0S1 and E1S3 are burned,
        // the next unburned key is E1S5, so the answer is epoch 1, slot 5.
        assertEquals(List.of(0, 1), epochAndSlot(RestContexts.notifyChain.getNewNextCSBS(null)));
        TkmNode.burnKey(TkmCSBS.i().getProposedKeys().get("E00000S00001"));
        TkmNode.burnKey(TkmCSBS.i().getProposedKeys().get("E00001S00003"));
        assertEquals(List.of(1, 5), epochAndSlot(RestContexts.notifyChain.getNewNextCSBS(null)));
        // with every key ahead burned, no slot is left
        TkmNode.burnKey(TkmCSBS.i().getProposedKeys().get("E00001S00005"));
        assertNull(RestContexts.notifyChain.getNewNextCSBS(null));
    }

    @Test
    void aNodeWithNoSlotAheadStopsRebuilding() {
        ConcurrentSkipListSet<Integer> slots = TkmCSBS.i().getCurrentEpochSlotDistribution().get(TkmNode.i().getNodePublicKeyURL64());
        // slot 0 is the node's last one, and it has none in the next epoch, drawn or not
        slots.retainAll(Set.of(0));
        // With only slot 0 left, the answer is null both with the next-epoch distribution as it
        // stands and with an empty one.
        assertNull(RestContexts.notifyChain.getNewNextCSBS(null));
        TkmCSBS.i().setNextEpochSlotDistribution(new ConcurrentSkipListMap<>());
        assertNull(RestContexts.notifyChain.getNewNextCSBS(null));
        // the current slot is not the node's
        slots.clear();
        slots.add(1);
        // The change is saved before continueRebuilding runs, and the slot stays at 0.
        TkmCSBS.i().saveCSB();
        RestContexts.notifyChain.continueRebuilding();
        assertEquals(0, TkmCSBS.i().getSlot());
    }

    @Test
    void theReadRoutesAnswerFromTheLastBlocksState() throws Exception {
        // the chain reloaded forges the slot after its last block
        RestContexts.notifyChain.loadChain();
        // After the reload the state is on slot 1, and epoch 0, slot 0 still has exactly one block
        // file.
        assertEquals(1, TkmCSBS.i().getSlot());
        assertEquals(1, FileHelper.getFileList(FileHelper.getBlockPath(0, 0, ""), ".block").size());

        String key0 = w.getPublicKeyAtIndexURL64(0);
        // Key 0's stakes include the genesis stake by sith, with key 5 as its target. Key 5 made
        // no stakes and key 0 has no unstakes, so those answers are empty lists.
        String stakes = post("/stake", "address", key0);
        assertTrue(stakes.contains("\"sith\":\"" + genesis[1].sith() + "\"") && stakes.contains("\"toAddress\":\"" + w.getPublicKeyAtIndexURL64(5) + "\""), stakes);
        assertEquals("[]", post("/stake", "address", w.getPublicKeyAtIndexURL64(5)));
        assertEquals("[]", post("/stakeundo", "address", key0));
        // Verifying the genesis stake answers with a "disk" field, since it is already in a stored
        // block.
        assertTrue(post("/verify", "tx", hex(genesis[1].getTransactionJson())).contains("\"disk\""));
        String found = post("/search", "data", key0);
        assertTrue(found.contains(genesis[0].sith()) && found.contains(genesis[1].sith()));
        for (String path : new String[]{"/stake", "/stakeundo", "/search"}) {
            // Each of these routes answers ERROR when its parameter is missing, while /verify
            // answers false instead.
            assertEquals(ERROR, post(path, null, null), path);
        }
        assertEquals("{\"TxIsVerified\":\"false\"}", post("/verify", null, null));
        HttpURLConnection get = (HttpURLConnection) new URL("http://127.0.0.1:" + server.getAddress().getPort() + "/stake").openConnection();
        // GET on /stake gets 405 Method Not Allowed, so the route takes only POST.
        assertEquals(405, get.getResponseCode());
    }
}
