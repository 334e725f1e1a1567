/*
 * Holds the node's signing identity: the wallet cypher it uses, the index of its key in the node
 * keystore and a hash of that key's public form. The constructor reloads this from a JSON file in
 * the application directory unless told to reset. It then opens the matching keystore, recomputes
 * the signer hash and writes a new file when nothing usable was loaded. The keystore field is
 * transient, so the constructor rebuilds it instead of it being serialised; the getters then read
 * keys from it at the stored index.
 */
package com.prinovan.takamakachain.block;

import com.prinovan.takamakachain.exceptions.threadSafeUtils.HashAlgorithmNotFoundException;
import com.prinovan.takamakachain.exceptions.threadSafeUtils.HashEncodeException;
import com.prinovan.takamakachain.exceptions.threadSafeUtils.HashProviderNotFoundException;
import com.prinovan.takamakachain.exceptions.wallet.UnlockWalletException;
import com.prinovan.takamakachain.exceptions.wallet.WalletException;
import com.prinovan.takamakachain.globalContext.KeyContexts;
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
import java.io.Serializable;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.UUID;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bouncycastle.crypto.AsymmetricCipherKeyPair;

public class NodeStateBean implements Serializable {

    private KeyContexts.WalletCypher blockWalletCypher;
    private transient InstanceWalletKeystoreInterface nodeKeystore;
    private String hexSignerHash;
    private int nodeKey;

    /**
     * A valid saved file's cypher and key index replace the arguments. An invalid file is renamed
     * aside with a random UUID suffix, and the arguments are then used and saved as the new file.
     */
    public NodeStateBean(KeyContexts.WalletCypher blockWalletCypher, int nodeKey, boolean reset) {
        boolean fromFile = false;
        this.blockWalletCypher = blockWalletCypher;
        this.nodeKey = nodeKey;
        Path applicationDIR = FileHelper.getDefaultApplicationDirectoryPath();
        Path nodeWalletPath = Paths.get(applicationDIR.toString(), "node_state_default.node_state_bean");
        if ((FileHelper.fileExists(nodeWalletPath)) & (!reset)) {
            try {
                String nodeWalletConfigurationJson = FileHelper.readStringFromFile(nodeWalletPath);
                NodeStateBean nsb = TkmTextUtils.getNodeStateBeanFromJson(nodeWalletConfigurationJson);
                if (nsb.isValid()) {
                    this.blockWalletCypher = nsb.blockWalletCypher;
                    this.hexSignerHash = nsb.hexSignerHash;
                    this.nodeKey = nsb.nodeKey;
                    fromFile = true;
                } else {
                    try {
                        F.r("ureadable node wallet!!!");
                        Path unreadable = Paths.get(nodeWalletPath.toString() + ".ureadable." + UUID.randomUUID());
                        FileHelper.rename(nodeWalletPath, unreadable, false);
                    } catch (IOException ex) {
                        ex.printStackTrace();
                        Log.logStacktrace(Level.SEVERE, ex);
                    }
                }
            } catch (FileNotFoundException ex) {
                ex.printStackTrace();
                Log.logStacktrace(Level.SEVERE, ex);
            }
        }
        try {
            // The keystore name depends only on the cypher, so each cypher has one keystore and
            // the node's key in it is chosen by nodeKey.
            switch (getBlockWalletCypher()) {
                case Ed25519BC:
                    this.nodeKeystore = new InstanceWalletKeyStoreBCED25519("node_wallet_" + this.blockWalletCypher.name());
                    break;
                case BCQTESLA_PS_1:
                    this.nodeKeystore = new InstanceWalletKeyStoreBCQTESLAPSSC1("node_wallet_" + this.blockWalletCypher.name());
                    break;
                default:
                    F.r("unsupported Wallet Cypher");
            }
            // The signer hash is always recomputed from the keystore, replacing any value read
            // from the file.
            this.hexSignerHash = TkmSignUtils.Hash256ToHex(this.nodeKeystore.getPublicKeyAtIndexURL64(this.nodeKey));
            // Set only after the keystore and hash steps succeed; an exception caught below leaves
            // valid false and nothing is written.
            this.valid = true;
            // Only freshly built state is saved, so a loaded file is not rewritten.
            if ((this.valid) & (!fromFile)) {
                String toJson = TkmTextUtils.toJson(this);
                try {
                    FileHelper.writeStringToFile(applicationDIR, "node_state_default.node_state_bean", toJson, true);
                } catch (IOException ex) {
                    Logger.getLogger(NodeStateBean.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        } catch (HashEncodeException | HashAlgorithmNotFoundException | HashProviderNotFoundException | UnlockWalletException ex) {
            ex.printStackTrace();
            Log.logStacktrace(Level.SEVERE, ex);
        } catch (WalletException ex) {
            ex.printStackTrace();
            Log.logStacktrace(Level.SEVERE, ex);
        }
    }

    /**
     * Declared below the constructor but given its initial value before the constructor body runs,
     * so the body's assignment of true is not overwritten.
     */
    private boolean valid = false;

    public boolean isValid() {
        return valid;
    }

    protected void setValid(boolean valid) {
        this.valid = valid;
    }

    protected KeyContexts.WalletCypher getBlockWalletCypher() {
        return blockWalletCypher;
    }

    protected void setBlockWalletCypher(KeyContexts.WalletCypher blockWalletCypher) {
        this.blockWalletCypher = blockWalletCypher;
    }

    protected InstanceWalletKeystoreInterface getNodeKeystore() {
        return nodeKeystore;
    }

    protected String getHexSignerHash() {
        return hexSignerHash;
    }

    protected void setHexSignerHash(String hexSignerHash) {
        this.hexSignerHash = hexSignerHash;
    }

    protected int getNodeKey() {
        return nodeKey;
    }

    protected void setNodeKey(int nodeKey) {
        this.nodeKey = nodeKey;
    }

    /**
     * Returns the key pair at nodeKey, or null after logging when the keystore throws.
     */
    protected AsymmetricCipherKeyPair getDefaultWalletKeys() {
        try {
            return this.nodeKeystore.getKeyPairAtIndex(this.nodeKey);
        } catch (WalletException ex) {
            Log.logStacktrace(Level.SEVERE, ex);
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * Returns the keystore's getPublicKeyAtIndexURL64 value for nodeKey, or null after logging a
     * keystore error.
     */
    protected String getDefaultPublicKeyHex() {

        try {
            return this.nodeKeystore.getPublicKeyAtIndexURL64(this.nodeKey);
        } catch (WalletException ex) {
            Log.logStacktrace(Level.SEVERE, ex);
            ex.printStackTrace();
        }
        return null;
    }

}
