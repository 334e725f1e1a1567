package com.prinovan.takamakachain.block;

import com.prinovan.takamakachain.exceptions.threadSafeUtils.HashAlgorithmNotFoundException;
import com.prinovan.takamakachain.exceptions.threadSafeUtils.HashEncodeException;
import com.prinovan.takamakachain.exceptions.threadSafeUtils.HashProviderNotFoundException;
import com.prinovan.takamakachain.utils.FileHelper;
import com.prinovan.takamakachain.utils.Log;
import com.prinovan.takamakachain.utils.threadSafeUtils.TkmSignUtils;

import java.io.Serializable;
import java.util.logging.Level;

/**
 * A key proposed by a node for signing the block of a given epoch and slot.
 */
public class TkmProposedKey implements Serializable, Comparable<TkmProposedKey> {
	/**
	 * Proposal for one epoch/slot. Identity for ordering is proposedKeyName plus keyUid.
	 */
	private String nodePublicKey; // This denotes the signing node public key

	/**
	 * @return the proposedKeyName
	 */
	public String getProposedKeyName() {
		return proposedKeyName;
	}

	/**
	 * @param proposedKeyName the proposedKeyName to set
	 */
	protected void setProposedKeyName(String proposedKeyName) {
		this.proposedKeyName = proposedKeyName;
	}

	/**
	 * @return the burned
	 */
	public boolean isBurned() {
		return burned;
	}

	/**
	 * @param burned the burned to set
	 */
	public void setBurned(boolean burned) {
		this.burned = burned;
	}

	/**
	 * @return the keyUid
	 */
	public String getKeyUid() {
		return keyUid;
	}

	/**
	 * @param keyUid the keyUid to set
	 */
	protected void setKeyUid(String keyUid) {
		this.keyUid = keyUid;
	}
	private String nodeHexSignerHash;
	private String blockPublicKey; // this one is the one used to sign the new block
	private String blockPublicKeyHash;
	private String proposedKeyName;
	private String keyUid; //a GUID: it will be used to 'burn' the key.
	private int epoch;
	private int slot;
	private boolean burned;

	/**
	 * Used by the deflate and inflate copies, which fill the fields directly.
	 */
	private TkmProposedKey() {
	}

	/**
	 * The block key hash is computed here from blockPublicKey. The other fields are stored as
	 * given.
	 */
	protected TkmProposedKey(String keyName, String nodePublicKey, String nodeHexSignerHash, String blockPublicKey, String uid, int epoch, int slot) {
		try {
			this.nodePublicKey = nodePublicKey;
			this.nodeHexSignerHash = nodeHexSignerHash;
			this.blockPublicKey = blockPublicKey;
			this.blockPublicKeyHash = TkmSignUtils.Hash256ToHex(blockPublicKey);
			this.epoch = epoch;
			this.slot = slot;
			burned = false;
			keyUid = uid;
			proposedKeyName = keyName;
		} catch (HashEncodeException | HashAlgorithmNotFoundException | HashProviderNotFoundException ex) {
			ex.printStackTrace();
			Log.logStacktrace(Level.SEVERE, ex);
		}
	}

	private TkmProposedKey(String nodePublicKey, String nodeHexSignerHash, String blockPublicKey, String blockPublicKeyHash, String proposedKeyName, String keyUid, int epoch, int slot, boolean burned) {
		this.nodePublicKey = nodePublicKey;
		this.nodeHexSignerHash = nodeHexSignerHash;
		this.blockPublicKey = blockPublicKey;
		this.blockPublicKeyHash = blockPublicKeyHash;
		this.proposedKeyName = proposedKeyName;
		this.keyUid = keyUid;
		this.epoch = epoch;
		this.slot = slot;
		this.burned = burned;
	}

	/**
	 * Returns a copy whose two public keys are replaced by FileHelper references. This key is not
	 * changed. blockPublicKeyHash is copied unchanged, so it still matches the full key.
	 */
	public TkmProposedKey getDeflatedProposedKey() {
		TkmProposedKey tpk = new TkmProposedKey();
		tpk.blockPublicKey = FileHelper.saveQteslaAddress(blockPublicKey);
		tpk.blockPublicKeyHash = blockPublicKeyHash;
		tpk.burned = this.burned;
		tpk.epoch = this.epoch;
		tpk.slot = this.slot;
		tpk.keyUid = this.keyUid;
		tpk.nodeHexSignerHash = this.nodeHexSignerHash;
		tpk.nodePublicKey = FileHelper.saveQteslaAddress(this.getNodePublicKey());
		tpk.proposedKeyName = this.proposedKeyName;
		return tpk;
	}

	/**
	 * Reverse of getDeflatedProposedKey: resolves both key references back to full keys in a new
	 * copy.
	 */
	public TkmProposedKey getInflatedProposedKey() {
		TkmProposedKey tpk = new TkmProposedKey();
		tpk.blockPublicKey = FileHelper.retriveQaddrByReference(blockPublicKey);
		tpk.blockPublicKeyHash = this.blockPublicKeyHash;
		tpk.burned = this.burned;
		tpk.epoch = this.epoch;
		tpk.slot = this.slot;
		tpk.keyUid = this.keyUid;
		tpk.nodeHexSignerHash = this.nodeHexSignerHash;
		tpk.nodePublicKey = FileHelper.retriveQaddrByReference(this.getNodePublicKey());
		tpk.proposedKeyName = this.proposedKeyName;
		return tpk;
	}

	/**
	 * @return the blockPublicKey
	 */
	public String getBlockPublicKey() {
		return blockPublicKey;
	}

	/**
	 * @param blockPublicKey the blockPublicKey to set
	 */
	public void setBlockPublicKey(String blockPublicKey) {
		this.blockPublicKey = blockPublicKey;
	}

	/**
	 * @return the blockPublicKeyHash
	 */
	public String getBlockPublicKeyHash() {
		return blockPublicKeyHash;
	}

	/**
	 * @param blockPublicKeyHash the blockPublicKeyHash to set
	 */
	public void setBlockPublicKeyHash(String blockPublicKeyHash) {
		this.blockPublicKeyHash = blockPublicKeyHash;
	}

	/**
	 * @return the nodeHexSignerHash
	 */
	public String getNodeHexSignerHash() {
		return nodeHexSignerHash;
	}

	/**
	 * @param nodeHexSignerHash the nodeHexSignerHash to set
	 */
	public void setNodeHexSignerHash(String nodeHexSignerHash) {
		this.nodeHexSignerHash = nodeHexSignerHash;
	}

	/**
	 * @return the nodePublicKey
	 */
	public String getNodePublicKey() {
		return nodePublicKey;
	}

	/**
	 * @param nodePublicKey the nodePublicKey to set
	 */
	public void setNodePublicKey(String nodePublicKey) {
		this.nodePublicKey = nodePublicKey;
	}

	/**
	 * @return the epoch
	 */
	public int getEpoch() {
		return epoch;
	}

	/**
	 * @param epoch the epoch to set
	 */
	public void setEpoch(int epoch) {
		this.epoch = epoch;
	}

	/**
	 * @return the slot
	 */
	public int getSlot() {
		return slot;
	}

	/**
	 * @param slot the slot to set
	 */
	public void setSlot(int slot) {
		this.slot = slot;
	}

	/**
	 * Only the concatenation of name and uid is compared. Two proposals that differ in any other
	 * field count as equal in sorted collections, and only one of them is kept.
	 */
	@Override
	public int compareTo(TkmProposedKey o) {
		return (proposedKeyName+keyUid).compareTo(o.proposedKeyName+o.keyUid);
	}
}
