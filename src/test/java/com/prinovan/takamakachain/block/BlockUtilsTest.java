/*
 * Tests the forging and reading of blocks on a chain that starts empty for each test. Transaction
 * boxes are built and signed from one shared wallet, and forge turns them into block 0 through a
 * key-writer status and TkmOperations. The tests then check four things about that block: the
 * written file decodes and keeps its hash, any edit to its JSON or its transactions makes it
 * invalid, the stored block yields a transaction looked up by sith, and the state records it as
 * the current hash. Other tests cover a saved node state file choosing its own wallet and key, key
 * proposals across an epoch end and a payback case that adds nothing.
 */
package com.prinovan.takamakachain.block;

import com.prinovan.takamakachain.globalContext.KeyContexts.InternalBlockTransactionState;
import com.prinovan.takamakachain.globalContext.KeyContexts.TransactionType;
import com.prinovan.takamakachain.globalContext.KeyContexts.WalletCypher;
import com.prinovan.takamakachain.smartContracts.TkmTransactionReference;
import com.prinovan.takamakachain.smartContracts.Transactions;
import com.prinovan.takamakachain.state.TkmCSBS;
import com.prinovan.takamakachain.support.ESBean;
import com.prinovan.takamakachain.test.TransactionGenerator;
import com.prinovan.takamakachain.utils.acceptedBet.HolderStakesByTargetBean;
import com.prinovan.takamakachain.utils.FileHelper;
import com.prinovan.takamakachain.utils.threadSafeUtils.KeyWriterGlobalStatus;
import com.prinovan.takamakachain.utils.threadSafeUtils.KeyWriterStatusUtility;
import com.prinovan.takamakachain.utils.threadSafeUtils.TkmKeyWriter;
import com.prinovan.takamakachain.utils.threadSafeUtils.TkmOperations;
import com.prinovan.takamakachain.utils.threadSafeUtils.TkmSignUtils;
import com.prinovan.takamakachain.utils.threadSafeUtils.TkmTK;
import com.prinovan.takamakachain.wallet.InstanceWalletKeyStoreBCED25519;
import com.prinovan.takamakachain.wallet.TkmWallet;
import com.prinovan.takamakachain.wallet.TransactionBox;

import io.takamaka.code.blockchain.TransactionReference;

import java.math.BigInteger;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentSkipListMap;
import java.util.concurrent.ConcurrentSkipListSet;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

class BlockUtilsTest {

    /**
     * Created once for the whole class. Its keys at indexes 0 to 3 send and receive in the tests,
     * and forge signs every block with its key 0.
     */
    private static InstanceWalletKeyStoreBCED25519 w;

    @BeforeAll
    static void wallet() throws Exception {
        // Runs before the wallet is built, so the project folders are in place for everything that
        // follows.
        FileHelper.initProjectFiles();
        w = new InstanceWalletKeyStoreBCED25519("block_test_wallet");
    }

    @BeforeEach
    void emptyChain() throws Exception {
        // Each test starts with no block files and a shut-down state, so its forge again writes
        // block 0 of epoch 0, slot 0. The file path and the "E0S0" lookup below depend on that.
        FileHelper.deleteFolderContent(FileHelper.getChainDirectory().toFile());
        TkmCSBS.shutdownState();
    }

    private static TransactionBox box(TransactionType type, int from, int to, BigInteger green) throws Exception {
        // Signs with the key at index from, naming the keys at from and to with the green amount,
        // ZERO and an empty string. verifyTransactionIntegrity then turns the signed transaction
        // into the box the chain code takes.
        return TkmWallet.verifyTransactionIntegrity(TkmWallet.createGenericTransaction(TransactionGenerator.getTransactionBean(type,
                w.getPublicKeyAtIndexURL64(from), w.getPublicKeyAtIndexURL64(to), green, BigInteger.ZERO, ""), w, from));
    }

    /**
     * Block 0 of a new chain with the boxes, signed with key 0.
     */
    private static BlockValidityBean forge(TransactionBox... boxes) {
        // The status is opened for epoch 0, slot 0 with the state's database id and slot time. The
        // boxes are pushed into it before generateBlock builds the block and dates it at that slot
        // time.
        KeyWriterGlobalStatus kwGS = KeyWriterStatusUtility.initKeyWriterGlobalStatus(boxes, 0, 0, TkmCSBS.i().getDatabaseUIDD(), TkmCSBS.i().getSlotTime());
        TkmOperations.pushTransactions(kwGS, boxes);
        return TkmOperations.generateBlock(kwGS, boxes, w, 0, new Date(TkmCSBS.i().getSlotTime()));
    }

    @Test
    void aBlockIsWrittenAndReadBackWithItsHashChecked() throws Exception {
        // Declaring 10 TK gives key 1 something to spend. overPay then asks for 20 TK, above that
        // balance, and unpaid comes from key 3, which was never declared.
        TransactionBox declaration = box(TransactionType.DECLARATION, 1, 1, TkmTK.unitTK(10));
        TransactionBox overPay = box(TransactionType.PAY, 1, 2, TkmTK.unitTK(20));
        TransactionBox unpaid = box(TransactionType.PAY, 3, 2, BigInteger.ONE);
        BlockValidityBean bvb = forge(declaration, overPay, unpaid);
        assertTrue(bvb.isValid());

        String hash = bvb.getBlockBox().getBlockHash().messageInternalTB();
        // The state's current block hash must be the new block's, so forging also moves the chain
        // head.
        assertEquals(hash, TkmCSBS.i().getBlockHash());
        Path file = FileHelper.getBlockPathWithExension(0, 0, hash);
        // The file path is built from epoch 0, slot 0 and the hash, and the stored bean index
        // under "E0S0" must point at that same file.
        assertEquals(file.toString(), TkmKeyWriter.retriveBlocksBeans(new String[]{"E0S0"}).get(hash).getBlockPath());
        // Decoding what is read back from disk, not the box in memory, makes the check cover what
        // was actually written.
        BlockBox read = BlockUtils.decodeBlock(FileHelper.readStringFromFile(file));
        assertTrue(read.isValid());
        assertEquals(hash, InternalBlockBeanHelper.getBlockHash(read.getIbb()));
        // the pay over the balance is in the block as invalid, the one that could not pay its fee
        // is not in it
        assertEquals(Map.of(declaration.sith(), InternalBlockTransactionState.VALID, overPay.sith(), InternalBlockTransactionState.INVALID),
                read.getIbb().getTransactions().stream().collect(Collectors.toMap(PrivateBlockTxBean::getSingleInclusionTransactionHash, PrivateBlockTxBean::getTransactionValidity)));
    }

    @Test
    void aTamperedBlockIsRefused() throws Exception {
        // A block holding only a valid declaration, so its JSON contains the word VALID for the
        // replace below.
        BlockBox bb = forge(box(TransactionType.DECLARATION, 1, 1, TkmTK.unitTK(10))).getBlockBox();
        String json = bb.getTransactionJson();
        assertTrue(BlockUtils.decodeBlock(json).isValid());

        // a changed block no longer matches its signature
        String changed = json.replace("VALID", "INVALID");
        // Proves that the replace hit something; otherwise the validity check after it would show
        // nothing.
        assertNotEquals(json, changed);
        assertFalse(BlockUtils.decodeBlock(changed).isValid());

        // signed again by its key, it no longer matches the block hash it names
        InternalBlockBean ibb = bb.getIbb();
        // Emptying the transaction set changes what the block hash covers, while signBlock gives
        // the block a fresh signature. Only the hash check is left to reject it.
        ibb.setTransactions(new ConcurrentSkipListSet<>());
        assertFalse(BlockUtils.decodeBlock(BlockUtils.signBlock(ibb, w, 0)).isValid());
    }

    @Test
    void aTransactionIsFoundBySithInItsStoredBlock() throws Exception {
        TransactionBox declaration = box(TransactionType.DECLARATION, 1, 1, TkmTK.unitTK(10));
        forge(declaration);
        // The override only calls super. Declaring it in this anonymous class lets the test call
        // the protected lookup from this package; the constructor gets 0.
        var transactions = new Transactions(0) {
            @Override
            protected TransactionReference getTransactionReferenceFor(String sith) {
                return super.getTransactionReferenceFor(sith);
            }
        };
        TransactionReference found = transactions.getTransactionReferenceFor(declaration.sith());
        // The reference found in the stored block prints as the sith it was looked up by.
        assertEquals(declaration.sith(), found.toString());
        // the box read from the block and the one signed are the same transaction
        assertEquals(1, Stream.of(found, new TkmTransactionReference(declaration)).distinct().count());
        // A box that was built but never forged has no block, so the lookup gives null.
        assertNull(transactions.getTransactionReferenceFor(box(TransactionType.DECLARATION, 2, 2, BigInteger.TEN).sith()));
    }

    @Test
    void aSavedNodeStateOpensItsOwnWalletAndKey() throws Exception {
        Path file = FileHelper.getDefaultApplicationDirectoryPath().resolve("node_state_default.node_state_bean");
        // Keeps any existing default node state so that finally can put it back and the test
        // leaves the application folder as it found it.
        String saved = FileHelper.fileExists(file) ? FileHelper.readStringFromFile(file) : null;
        try {
            // The saved state names the Ed25519BC cypher and node key 1, with an empty signer
            // hash. The constructor below asks for BCQTESLA_PS_1, and the assertions show that the
            // file's values win.
            Files.writeString(file, "{\"blockWalletCypher\":\"Ed25519BC\",\"hexSignerHash\":\"\",\"nodeKey\":1,\"valid\":true}");
            NodeStateBean nsb = new NodeStateBean(WalletCypher.BCQTESLA_PS_1, 0, false);
            String key1 = new InstanceWalletKeyStoreBCED25519("node_wallet_Ed25519BC").getPublicKeyAtIndexURL64(1);
            assertEquals(key1, nsb.getDefaultPublicKeyHex());
            // The signer hash is filled from the key at index 1 of node_wallet_Ed25519BC, not from
            // the empty value in the file.
            assertEquals(TkmSignUtils.Hash256ToHex(key1), nsb.getHexSignerHash());
        } finally {
            if (saved == null) {
                // No file existed before, so the written one is removed instead of being restored.
                Files.delete(file);
            } else {
                Files.writeString(file, saved);
            }
        }
    }

    @Test
    void twoKeysAreProposedAcrossTheEpochsEnd() {
        // Current-epoch slots are 3 and 7 and next-epoch slots are 2, with ESBean(0, 5). The
        // expected names leave out slot 3 and keep 7 of epoch 0 and 2 of epoch 1, written with
        // five-digit epoch and slot.
        List<TkmProposedKey> keys = TkmNode.i().getNextProposedKeys(new ESBean(0, 5), 0,
                new ConcurrentSkipListSet<>(Set.of(3, 7)), new ConcurrentSkipListSet<>(Set.of(2)));
        assertEquals(List.of("E00000S00007", "E00001S00002"), keys.stream().map(TkmProposedKey::getProposedKeyName).collect(Collectors.toList()));
    }

    @Test
    void aHolderWithoutTerminalBetsGetsNoShare() {
        HolderStakesByTargetBean holder = new HolderStakesByTargetBean();
        holder.setHolderAddressUrl64("holder");
        holder.setIsMain(false);
        TkmRewardBean reward = new TkmRewardBean("holder", BigInteger.ONE, BigInteger.ONE, BigInteger.ONE, BigInteger.ONE, 0);
        // The holder is not main and has no stakes set on its bean. The reward starts with every
        // amount at ONE and its green value is still ONE afterwards, so populatePayback added
        // nothing.
        InternalBlockBeanHelper.populatePayback(new ConcurrentSkipListMap<>(Map.of("holder", reward)), new ConcurrentSkipListMap<>(Map.of("holder", holder)), TkmCSBS.i());
        assertEquals(BigInteger.ONE, reward.getGreenValue());
    }
}
