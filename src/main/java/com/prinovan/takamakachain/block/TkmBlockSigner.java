/*
 * Checks a transaction JSON in three steps: it parses the JSON, parses its message as an internal
 * block, then computes the single-transaction inclusion hash. A BlockBox carries the hash, the
 * parsed bean and the original JSON back to the caller.
 */
package com.prinovan.takamakachain.block;

import com.prinovan.takamakachain.exceptions.threadSafeUtils.InclusionHashCreationException;
import com.prinovan.takamakachain.transactions.TransactionBean;
import com.prinovan.takamakachain.utils.Log;
import com.prinovan.takamakachain.utils.threadSafeUtils.TkmTextUtils;

import java.security.NoSuchAlgorithmException;
import java.util.logging.Level;

public class TkmBlockSigner {
  public static BlockBox verifyTransactionIntegrity(String blockJson) {
    BlockBox result = new BlockBox();
    String sith = "";
    TransactionBean tb = TkmTextUtils.transactionBeanFromJson(blockJson);
    if (tb != null) {
      InternalBlockBean ibb = TkmTextUtils.internalBlockBeanFromJson(tb.getMessage());
      if (ibb != null) {
        try {
          sith = TkmTextUtils.singleTransactionInclusionHash(ibb.getTransactionHash(), tb.getPublicKey(), tb.getSignature(), tb.getRandomSeed(), tb.getWalletCypher().name());
        } catch (NoSuchAlgorithmException ex) {
          Log.logStacktrace(Level.SEVERE, ex);
          return null;
        } catch (InclusionHashCreationException ex) {
          Log.logStacktrace(Level.WARNING, ex);
          return result;
        }
        result.setSingleInclusionBlockHash(sith);
        result.setTb(tb);
        result.setTransactionJson(blockJson);
        result.setValid(true);
        return result;
      }
    }
    return result;
  }
}
