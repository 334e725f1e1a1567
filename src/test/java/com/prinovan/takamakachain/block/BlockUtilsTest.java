package com.prinovan.takamakachain.block;

import com.prinovan.takamakachain.globalContext.KeyContexts.InternalBlockTransactionState;
import com.prinovan.takamakachain.globalContext.KeyContexts.TransactionType;
import com.prinovan.takamakachain.smartContracts.Transactions;
import com.prinovan.takamakachain.state.TkmCSBS;
import com.prinovan.takamakachain.test.TransactionGenerator;
import com.prinovan.takamakachain.utils.FileHelper;
import com.prinovan.takamakachain.utils.threadSafeUtils.KeyWriterGlobalStatus;
import com.prinovan.takamakachain.utils.threadSafeUtils.KeyWriterStatusUtility;
import com.prinovan.takamakachain.utils.threadSafeUtils.TkmKeyWriter;
import com.prinovan.takamakachain.utils.threadSafeUtils.TkmOperations;
import com.prinovan.takamakachain.utils.threadSafeUtils.TkmTK;
import com.prinovan.takamakachain.wallet.InstanceWalletKeyStoreBCED25519;
import com.prinovan.takamakachain.wallet.TkmWallet;
import com.prinovan.takamakachain.wallet.TransactionBox;

import io.takamaka.code.blockchain.TransactionReference;

import java.math.BigInteger;
import java.nio.file.Path;
import java.util.Date;
import java.util.Map;
import java.util.concurrent.ConcurrentSkipListSet;
import java.util.stream.Collectors;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

class BlockUtilsTest {

    private static InstanceWalletKeyStoreBCED25519 w;

    @BeforeAll
    static void wallet() throws Exception {
        FileHelper.initProjectFiles();
        w = new InstanceWalletKeyStoreBCED25519("block_test_wallet");
    }

    @BeforeEach
    void emptyChain() throws Exception {
        FileHelper.deleteFolderContent(FileHelper.getChainDirectory().toFile());
        TkmCSBS.shutdownState();
    }

    private static TransactionBox box(TransactionType type, int from, int to, BigInteger green) throws Exception {
        return TkmWallet.verifyTransactionIntegrity(TkmWallet.createGenericTransaction(TransactionGenerator.getTransactionBean(type,
                w.getPublicKeyAtIndexURL64(from), w.getPublicKeyAtIndexURL64(to), green, BigInteger.ZERO, ""), w, from));
    }

    /**
     * Block 0 of a new chain with the boxes, signed with key 0.
     */
    private static BlockValidityBean forge(TransactionBox... boxes) {
        KeyWriterGlobalStatus kwGS = KeyWriterStatusUtility.initKeyWriterGlobalStatus(boxes, 0, 0, TkmCSBS.i().getDatabaseUIDD(), TkmCSBS.i().getSlotTime());
        TkmOperations.pushTransactions(kwGS, boxes);
        return TkmOperations.generateBlock(kwGS, boxes, w, 0, new Date(TkmCSBS.i().getSlotTime()));
    }

    @Test
    void aBlockIsWrittenAndReadBackWithItsHashChecked() throws Exception {
        TransactionBox declaration = box(TransactionType.DECLARATION, 1, 1, TkmTK.unitTK(10));
        TransactionBox overPay = box(TransactionType.PAY, 1, 2, TkmTK.unitTK(20));
        TransactionBox unpaid = box(TransactionType.PAY, 3, 2, BigInteger.ONE);
        BlockValidityBean bvb = forge(declaration, overPay, unpaid);
        assertTrue(bvb.isValid());

        String hash = bvb.getBlockBox().getBlockHash().messageInternalTB();
        assertEquals(hash, TkmCSBS.i().getBlockHash());
        Path file = FileHelper.getBlockPathWithExension(0, 0, hash);
        assertEquals(file.toString(), TkmKeyWriter.retriveBlocksBeans(new String[]{"E0S0"}).get(hash).getBlockPath());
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
        BlockBox bb = forge(box(TransactionType.DECLARATION, 1, 1, TkmTK.unitTK(10))).getBlockBox();
        String json = bb.getTransactionJson();
        assertTrue(BlockUtils.decodeBlock(json).isValid());

        // a changed block no longer matches its signature
        String changed = json.replace("VALID", "INVALID");
        assertNotEquals(json, changed);
        assertFalse(BlockUtils.decodeBlock(changed).isValid());

        // signed again by its key, it no longer matches the block hash it names
        InternalBlockBean ibb = bb.getIbb();
        ibb.setTransactions(new ConcurrentSkipListSet<>());
        assertFalse(BlockUtils.decodeBlock(BlockUtils.signBlock(ibb, w, 0)).isValid());
    }

    @Test
    void aTransactionIsFoundBySithInItsStoredBlock() throws Exception {
        TransactionBox declaration = box(TransactionType.DECLARATION, 1, 1, TkmTK.unitTK(10));
        forge(declaration);
        var transactions = new Transactions(0) {
            @Override
            protected TransactionReference getTransactionReferenceFor(String sith) {
                return super.getTransactionReferenceFor(sith);
            }
        };
        assertEquals(declaration.sith(), transactions.getTransactionReferenceFor(declaration.sith()).toString());
        assertNull(transactions.getTransactionReferenceFor(box(TransactionType.DECLARATION, 2, 2, BigInteger.TEN).sith()));
    }
}
