package com.prinovan.takamakachain.block;

import com.prinovan.takamakachain.exceptions.wallet.WalletException;
import com.prinovan.takamakachain.globalContext.KeyContexts;
import com.prinovan.takamakachain.main.defaults.DefaultInitParameters;
import com.prinovan.takamakachain.smartContracts.TransactionReferenceBean;
import com.prinovan.takamakachain.state.TkmCSBS;
import com.prinovan.takamakachain.transactions.BuilderITB;
import com.prinovan.takamakachain.transactions.SyntaxValidityBean;
import com.prinovan.takamakachain.transactions.TransactionBean;
import com.prinovan.takamakachain.utils.FileHelper;
import com.prinovan.takamakachain.utils.chainInfo.BlocksBean;
import com.prinovan.takamakachain.utils.threadSafeUtils.KeyWriterGlobalStatus;
import com.prinovan.takamakachain.utils.threadSafeUtils.TkmKeyWriter;
import com.prinovan.takamakachain.utils.threadSafeUtils.TkmTextUtils;
import com.prinovan.takamakachain.wallet.InstanceWalletKeystoreInterface;
import com.prinovan.takamakachain.wallet.TkmWallet;
import com.prinovan.takamakachain.wallet.TransactionBox;

import java.io.IOException;
import java.nio.file.Path;
import java.util.Date;

/**
 * Checks on blocks, and the block files.
 * <p>
 * A block is the InternalBlockBean of its epoch and slot, carried as JSON in the message of a
 * TransactionBean signed by its forger (TkmWallet.signMessage). Its coinbase, previous block and
 * block hash are transactions signed by the same key, each at the block's epoch and slot: the
 * coinbase (BLOB) holds the coinbase message, the previous block (STATE_POINTER_TRANSACTION) names
 * the T-1 block of the chain state (its epoch, slot and hash; "null" before the first block) and
 * the block hash (STATE_POINTER_TRANSACTION) names the block itself. The block hash is
 * InternalBlockBeanHelper.getBlockHash, also the block's transactionHash, from which its single
 * inclusion hash is made (TkmBlockSigner). The file is chain/[epoch]/[slot]/[block hash].block.
 */
public class BlockUtils {

    /**
     * Syntax check of a block: the transaction set, the reward list and the forward keys (all
     * present, possibly empty, from InternalBlockBeanHelper.initEmptyBlock) and the block hash
     * transaction must be present. An internal transaction read as a block has none of them, so it
     * fails here. A null bean is not valid.
     */
    public static SyntaxValidityBean isInternalBlockBeanValid(InternalBlockBean ibb) {
        return new SyntaxValidityBean(ibb != null
                && ibb.getTransactions() != null
                && ibb.getRewardList() != null
                && ibb.getForwardKeyes() != null
                && ibb.getBlockHash() != null);
    }

    /**
     * The block of the status at its epoch and slot: the transactions the status included, each
     * with its validity, the coinbase with the fees of the status, the proposed keys of the chain
     * state for later slots as forward keys, and the previous block and block hash transactions.
     */
    public static InternalBlockBean buildBlock(KeyWriterGlobalStatus kwGS, TransactionBox[] transactions, InstanceWalletKeystoreInterface keys, int keyIndex, Date blockDate) throws WalletException {
        int epoch = kwGS.getCurrentEpoch();
        int slot = kwGS.getCurrentSlot();
        String signer = keys.getPublicKeyAtIndexURL64(keyIndex);
        InternalBlockBean ibb = InternalBlockBeanHelper.initEmptyBlock();
        // Skipped: null or invalid boxes, transactions the status holds no validity for, and
        // transactions it did not include.
        for (TransactionBox tbox : transactions) {
            TkmValidityBean tvb = tbox == null || !tbox.isValid() ? null : kwGS.getTransactionValidity().get(tbox.sith());
            if (tvb != null && tvb.isIncluded()) {
                ibb.getTransactions().add(new PrivateBlockTxBean(tbox.sith(), InternalBlockBeanHelper.getValidity(tvb), tbox.getTb()));
            }
        }
        // The forger is both sender and receiver of the coinbase.
        ibb.setCoinbase(TkmWallet.createGenericTransaction(BuilderITB.build(KeyContexts.TransactionType.BLOB, signer, signer, null, null,
                InternalBlockBeanHelper.getCoinBaseMessage(DefaultInitParameters.BLOCK_COINBASE, kwGS.getReward()), blockDate, epoch, slot), keys, keyIndex));
        TkmCSBS state = TkmCSBS.i();
        // String.valueOf turns a missing previous hash into "null", the value used before the
        // first block.
        ibb.setPreviousBlock(pointer(keys, keyIndex, state.getPreviousEpoch(), state.getPreviousSlot(), String.valueOf(state.getPreviousBlockHash()), blockDate));
        state.getProposedKeys().values().forEach(pk -> {
            // Only keys for slots after this block are kept. At epoch 3 slot 10, keys for E3S11 or
            // E4S0 are kept; keys for E3S10 and earlier are dropped.
            if (pk.getEpoch() > epoch || (pk.getEpoch() == epoch && pk.getSlot() > slot)) {
                ibb.getForwardKeyes().put(pk.getProposedKeyName(), pk.getBlockPublicKey());
            }
        });
        // Computed only after the transactions, coinbase, previous block and forward keys are set.
        // decodeBlock computes it again from the read block and compares it with the hash the
        // block hash transaction names.
        String hash = InternalBlockBeanHelper.getBlockHash(ibb);
        ibb.setTransactionHash(hash);
        ibb.setBlockHash(pointer(keys, keyIndex, epoch, slot, hash, blockDate));
        return ibb;
    }

    /**
     * A STATE_POINTER_TRANSACTION with no receiver, at the given epoch and slot, whose message is
     * the block hash, signed by the key at keyIndex.
     */
    private static TransactionBean pointer(InstanceWalletKeystoreInterface keys, int keyIndex, int epoch, int slot, String blockHash, Date blockDate) throws WalletException {
        String signer = keys.getPublicKeyAtIndexURL64(keyIndex);
        return TkmWallet.createGenericTransaction(BuilderITB.build(KeyContexts.TransactionType.STATE_POINTER_TRANSACTION, signer, null, null, null,
                blockHash, blockDate, epoch, slot), keys, keyIndex);
    }

    /**
     * @return the JSON of the block signed with the key at keyIndex: the content of its file
     */
    public static String signBlock(InternalBlockBean ibb, InstanceWalletKeystoreInterface keys, int keyIndex) throws WalletException {
        // The block JSON is signed as a message; the envelope JSON is what decodeBlock reads back.
        return TkmTextUtils.toJson(TkmWallet.signMessage(TkmTextUtils.toJson(ibb), keys, keyIndex));
    }

    /**
     * Reads a block: TkmBlockSigner's integrity check (envelope, block, single inclusion hash),
     * then the signature of the envelope, the block hash transaction (signed by the same key) and
     * the block hash, computed again, against the one that transaction names. Valid only if every
     * check passes.
     */
    public static BlockBox decodeBlock(String blockJson) {
        // A null result becomes an empty, not valid box, so callers never get null.
        BlockBox bb = TkmBlockSigner.verifyTransactionIntegrity(blockJson);
        if (bb == null || !bb.isValid()) {
            return bb == null ? new BlockBox() : bb;
        }
        // Parsed from the message only after the integrity check has passed it.
        InternalBlockBean ibb = TkmTextUtils.internalBlockBeanFromJson(bb.getTb().getMessage());
        TransactionBox blockHash = TkmWallet.verifyTransactionIntegrity(ibb.getBlockHash());
        bb.setIbb(ibb);
        bb.setBlockHash(blockHash);
        // Checks run in order: the envelope signature, the block hash transaction, the same signer
        // as the envelope, and the hash match. The first failure ends them.
        bb.setValid(TkmWallet.verifySignature(bb.getTb())
                && blockHash.isValid()
                && blockHash.publicKey().equals(bb.getTb().getPublicKey())
                && blockHash.messageInternalTB().equals(InternalBlockBeanHelper.getBlockHash(ibb)));
        return bb;
    }

    /**
     * Writes the decoded block to its file and indexes it (TkmKeyWriter): the block under its
     * block id, each of its transactions under its sith.
     *
     * @return the block file
     */
    public static Path writeBlock(BlockBox bb) throws IOException {
        // The box must come from a valid decodeBlock, so the block hash and the decoded block are
        // set; otherwise this throws NullPointerException.
        TransactionBox blockHash = bb.getBlockHash();
        // The file holds the JSON as received and is named by the block hash.
        FileHelper.writeStringToFile(FileHelper.createSlotDirectory(blockHash.epoch(), blockHash.slot()), blockHash.messageInternalTB() + ".block", bb.getTransactionJson(), true);
        TkmKeyWriter.writeBlocksBean(new BlocksBean(blockHash));
        // Each transaction is indexed under its sith with the block's epoch, slot and hash, so it
        // can be traced to its block.
        for (PrivateBlockTxBean pbtb : bb.getIbb().getTransactions()) {
            TransactionReferenceBean trb = new TransactionReferenceBean();
            trb.setSithURL(pbtb.getSingleInclusionTransactionHash());
            trb.setEpoch(blockHash.epoch());
            trb.setSlot(blockHash.slot());
            trb.setBlockHash(blockHash.messageInternalTB());
            TkmKeyWriter.writeTransactionReferenceBean(trb);
        }
        return FileHelper.getBlockPathWithExension(blockHash.epoch(), blockHash.slot(), blockHash.messageInternalTB());
    }
}
