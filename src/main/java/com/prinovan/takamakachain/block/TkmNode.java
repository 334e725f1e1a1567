/*
 * Keeps the node's signing state in a lazily created singleton and turns it into proposed block
 * keys. The private constructor sets the static NodeStateBean to the default ephemeral cypher, key
 * index 0 and false. Reads of the cypher, key index and keystore, and proposal creation, run under
 * WALLET_LOCK. Each locally made proposal is backed by a temporary keystore named keyName.uid, and
 * burnKey and isBurned share the matching wallet file, which holds "burned" after burnKey runs.
 * getEpochSlot parses key names of the form E<epoch>S<slot>.
 */
package com.prinovan.takamakachain.block;

import com.prinovan.takamakachain.exceptions.threadSafeUtils.HashAlgorithmNotFoundException;
import com.prinovan.takamakachain.exceptions.threadSafeUtils.HashEncodeException;
import com.prinovan.takamakachain.exceptions.threadSafeUtils.HashProviderNotFoundException;
import com.prinovan.takamakachain.exceptions.wallet.UnlockWalletException;
import com.prinovan.takamakachain.exceptions.wallet.WalletBurnedException;
import com.prinovan.takamakachain.exceptions.wallet.WalletEmptySeedException;
import com.prinovan.takamakachain.exceptions.wallet.WalletException;
import com.prinovan.takamakachain.globalContext.KeyContexts;
import com.prinovan.takamakachain.main.defaults.DefaultInitParameters;
import com.prinovan.takamakachain.support.ESBean;
import com.prinovan.takamakachain.utils.F;
import com.prinovan.takamakachain.utils.FileHelper;
import com.prinovan.takamakachain.utils.Log;
import com.prinovan.takamakachain.utils.threadSafeUtils.TkmSignUtils;
import com.prinovan.takamakachain.utils.threadSafeUtils.TkmTextUtils;
import com.prinovan.takamakachain.wallet.InstanceWalletKeyStoreBCED25519;
import com.prinovan.takamakachain.wallet.InstanceWalletKeyStoreBCQTESLAPSSC1;
import com.prinovan.takamakachain.wallet.InstanceWalletKeystoreInterface;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.UUID;
import java.util.concurrent.ConcurrentSkipListSet;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * singleton for the wallet details of the node
 */
public class TkmNode {

	/**
	 * Static lock shared by every caller, so reads of ns and key proposal creation don't
	 * interleave.
	 */
	private static final Object WALLET_LOCK = new Object();
	private static NodeStateBean ns;

	private TkmNode() {
		ns = new NodeStateBean(
			DefaultInitParameters.EPHEMERAL_BLOCK_CYPHER,
			0,
			false);
	}

	/**
	 * Holder idiom: T is built on first use of NM, which JVM class initialization makes lazy and
	 * thread-safe, so ns is set once i() returns.
	 */
	public static final class NM {

		public static final TkmNode T = new TkmNode();
	}

	/**
	 * Refer to INSTANCE of TkmNode
	 *
	 * @return the singleton instance
	 */
	public static TkmNode i() {
		return NM.T;
	}

	public KeyContexts.WalletCypher getWalletCypher() {
		synchronized (WALLET_LOCK) {
			return ns.getBlockWalletCypher();
		}
	}

	public String getNodeID() {
		return ns.getHexSignerHash();
	}

	public String getNodePublicKeyURL64() {
		try {
			return i().getMainNodeKeystore().getPublicKeyAtIndexURL64(i().getNodeKeyNumber());
		} catch (WalletException ex) {
			Logger.getLogger(TkmNode.class.getName()).log(Level.SEVERE, null, ex);
		}
		return null;
	}

	/**
	 * The keystore class follows the node's cypher; it is named keyName + "." + uid and holds
	 * EPHEMERAL_KEYS_SIZE keys. An unlock failure, or a cypher without a case, returns null, so
	 * callers must check.
	 */
	public InstanceWalletKeystoreInterface getTemporaryKeyByName(String keyName, String uid) throws WalletBurnedException, WalletEmptySeedException {
		switch (ns.getBlockWalletCypher()) {
			case BCQTESLA_PS_1:
				try {
					return new InstanceWalletKeyStoreBCQTESLAPSSC1(keyName + "." + uid, DefaultInitParameters.CONFIG.EPHEMERAL_KEYS_SIZE);
				} catch (UnlockWalletException ex) {
					Logger.getLogger(TkmNode.class.getName()).log(Level.SEVERE, null, ex);
				}
				return null;

			case Ed25519BC:
				try {
					return new InstanceWalletKeyStoreBCED25519(keyName + "." + uid, DefaultInitParameters.CONFIG.EPHEMERAL_KEYS_SIZE);
				} catch (UnlockWalletException ex) {
					Logger.getLogger(TkmNode.class.getName()).log(Level.SEVERE, null, ex);
				}
				return null;
		}
		F.r("no cypher");
		Log.log(Level.SEVERE, "no cypher");
		return null;
	}

	public int getNodeKeyNumber() {
		synchronized (WALLET_LOCK) {
			return ns.getNodeKey();
		}
	}

	public InstanceWalletKeystoreInterface getMainNodeKeystore() {
		synchronized (WALLET_LOCK) {
			return ns.getNodeKeystore();
		}
	}

	public String getOverflowNodePersistentUrl64Key() {
		synchronized (WALLET_LOCK) {
			try {
				return ns.getNodeKeystore().getPublicKeyAtIndexURL64(
					ns.getNodeKey());
			} catch (WalletException ex) {
				ex.printStackTrace();
				Log.logStacktrace(Level.SEVERE, ex);
				return null;
			}
		}
	}

	/**
	 * Example: epoch 3, slot 7 takes its name from getProposedKeyName and a fresh UUID. The
	 * temporary keystore's index-0 public key becomes the block key, and the node's default key
	 * and signer hash mark the proposer. Returns null if the keystore can't be made or read.
	 */
	public TkmProposedKey createKeyProposalForSlot(int epoch, int slot) {
		synchronized (WALLET_LOCK) {
			try {
				String proposedKeyName = InternalBlockBeanHelper.getProposedKeyName(epoch, slot);
				String keyUid = UUID.randomUUID().toString();
				InstanceWalletKeystoreInterface temporaryKeyByName = getTemporaryKeyByName(proposedKeyName, keyUid);
				if (temporaryKeyByName == null) {
					return null;
				}
				String blockHexKey = temporaryKeyByName.getPublicKeyAtIndexURL64(0);
				return new TkmProposedKey(proposedKeyName, ns.getDefaultPublicKeyHex(), ns.getHexSignerHash(), blockHexKey, keyUid, epoch, slot);
			} catch (WalletException ex) {
				ex.printStackTrace();
				Log.logStacktrace(Level.SEVERE, ex);
				return null;
			}
		}

	}

	/**
	 * No keystore is made here: both keys come from the external miner, and the signer hash is
	 * Hash256ToHex of its main key. A hashing failure returns null.
	 */
	public TkmProposedKey createKeyProposalForSlotExternalMiner(int epoch, int slot, String externalMinerMainPublicKey, String externalMinerProposedBlockPublicKey) {
		synchronized (WALLET_LOCK) {
			String proposedKeyName = InternalBlockBeanHelper.getProposedKeyName(epoch, slot);
			String keyUid = UUID.randomUUID().toString();
			try {
				return new TkmProposedKey(proposedKeyName, externalMinerMainPublicKey, TkmSignUtils.Hash256ToHex(externalMinerMainPublicKey), externalMinerProposedBlockPublicKey, keyUid, epoch, slot);
			} catch (HashEncodeException | HashAlgorithmNotFoundException | HashProviderNotFoundException ex) {
				Logger.getLogger(TkmNode.class.getName()).log(Level.SEVERE, null, ex);
				return null;
			}
		}
	}

	/**
	 * The name parses through getEpochSlot to epoch 0, slot 0. The block key is the default node
	 * key, which isBurned never reports as burned and burnKey refuses by name.
	 */
	public TkmProposedKey createFirstProposedKey(String uid) {
		return new TkmProposedKey("E00000S00000", ns.getDefaultPublicKeyHex(), ns.getHexSignerHash(), ns.getDefaultPublicKeyHex(), uid, 0, 0);
	}

	/**
	 * Collects at most two proposals for upcoming slots. In the same epoch, current-distribution
	 * slots above esb.slot come first, then next-epoch slots with no slot filter; e.g. epoch 5
	 * slot 3, current {1,4}, next {0,2} gives keys for 5/4 and 6/0. If esb is already in a later
	 * epoch, only next-epoch slots above esb.slot are used, labelled currentEpoch + 1. An earlier
	 * esb epoch or a null current set gives an empty list, an exception gives null, and a failed
	 * proposal is added as null.
	 */
	public ArrayList<TkmProposedKey> getNextProposedKeys(ESBean esb, int currentEpoch, ConcurrentSkipListSet<Integer> currentEpochNodeDistribution, ConcurrentSkipListSet<Integer> nextEpochNodeDistribution) {
		final int maxResultSize = 2;
		ArrayList<TkmProposedKey> result = new ArrayList<>();

		try {
			if (esb.epoch == currentEpoch) {
				if (currentEpochNodeDistribution != null) {
					for (Integer slot : currentEpochNodeDistribution) {
						// only slots after the current one are considered
						if (esb.slot < slot) {
							if (result.size() < maxResultSize) {
								result.add(i().createKeyProposalForSlot(currentEpoch, slot));
							} else {
								return result;
							}
						}
					}
					if (result.size() < maxResultSize) {
						if (nextEpochNodeDistribution != null) {
							for (Integer slot : nextEpochNodeDistribution) {
								// here we want to collect next epoch keys
								if (result.size() < maxResultSize) {
									result.add(i().createKeyProposalForSlot(currentEpoch + 1, slot));
								} else {
									return result;
								}
							}
						}
					} else {
						return result;
					}
				}
			} else if (esb.epoch > currentEpoch) {
				if (nextEpochNodeDistribution != null) {
					for (Integer slot : nextEpochNodeDistribution) {
						if (esb.slot < slot) {
							if (result.size() < maxResultSize) {
								result.add(i().createKeyProposalForSlot(currentEpoch + 1, slot));
							} else {
								return result;
							}
						}
					}
				}
			}
			return result;
		} catch (Exception ex) {
			Log.logStacktrace(Level.SEVERE, ex);
			return null;
		}
	}

	/**
	 * Checks run in this order: the default key first (never burned), then the in-memory flag,
	 * then the wallet file. A missing file, a file reading "burned" or a blank file all count as
	 * burned. A null key returns false, and a FileNotFoundException while reading falls through to
	 * true.
	 */
	public boolean isBurned(TkmProposedKey tpk) {
		if (tpk != null) {
			if (ns.getDefaultPublicKeyHex().equals(tpk.getBlockPublicKey())) {
				F.b("comparing default node address, it can not be burned");
				return false; // default node address can not be burned
			}
			if (tpk.isBurned()) {
				return true;
			} else {
				Path ephemeralWalletDirectoryPath = FileHelper.getEphemeralWalletDirectoryPath();
				Path walletPath = Paths.get(ephemeralWalletDirectoryPath.toString(), tpk.getProposedKeyName().concat(".").concat(tpk.getKeyUid()).concat(DefaultInitParameters.WALLET_EXTENSION));
				F.b(walletPath.toString());
				if (FileHelper.fileExists(walletPath)) {
					try {
						String rawWallet = FileHelper.readStringFromFile(walletPath);
						if ("burned".equals(rawWallet)) {
							F.y("KEY IS BURNED");
							return true;
						} else {
							if (TkmTextUtils.isNullOrBlank(rawWallet)) {
								F.y("EMPTY SEED");
								return true;
							} else {
								return false;
							}
						}
					} catch (FileNotFoundException ex) {
						Log.logStacktrace(Level.SEVERE, ex);
					}
				} else {
					return true;
				}
			}
		} else {
			F.y("null TPK");
			Log.log(Level.SEVERE, "null tpk");
			return false;
		}
		return true;
	}

	/**
	 * The main key name is refused before anything changes. Otherwise the in-memory flag is set
	 * even when the file is absent, and an existing wallet file gets "burned" written into it for
	 * isBurned to read.
	 */
	public static void burnKey(TkmProposedKey tpk) {
		if (tpk == null) {
			Log.log(Level.SEVERE, "NULL TPK");
			return;
		}
		if ("E00000S00000".equals(tpk.getProposedKeyName())) {
			Log.log(Level.WARNING, "CAN NOT BURN NODE MAIN KEY");
			return;
		}
		tpk.setBurned(true);
		String walletFileName = tpk.getProposedKeyName().concat(".").concat(tpk.getKeyUid()).concat(DefaultInitParameters.WALLET_EXTENSION);
		Path ephemeralWalletDirectoryPath = FileHelper.getEphemeralWalletDirectoryPath();
		Path walletPath = Paths.get(ephemeralWalletDirectoryPath.toString(), walletFileName);
		F.b(walletPath.toString());
		if (FileHelper.fileExists(walletPath)) {
			try {
				FileHelper.writeStringToFile(ephemeralWalletDirectoryPath, walletFileName, "burned", true);
			} catch (IOException ex) {
				Log.logStacktrace(Level.SEVERE, ex);
			}
		} else {
			F.y("File does not exist: " + walletPath.toString());
		}

	}

	/**
	 * Example: "E3S12" loses its first character and splits at S into "3" and "12", giving epoch
	 * 3, slot 12. Null input, a missing S or non-numeric parts are logged and give null.
	 */
	public static ESBean getEpochSlot(String epochSlot) {
		ESBean result = null;
		try {
			String removeE = epochSlot.substring(1);
			String[] splitAtS = removeE.split("S");
			int epoch = Integer.parseInt(splitAtS[0]);
			int slot = Integer.parseInt(splitAtS[1]);
			result = new ESBean(epoch, slot);
		} catch (Exception ex) {
			Log.logStacktrace(Level.SEVERE, ex);
		}
		return result;
	}
}
