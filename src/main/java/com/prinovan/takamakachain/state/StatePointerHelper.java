/*
 * Builds state pointers from an epoch, slot and block hash, maps them to a file path and formats
 * them for logs. The block number is derived from the hash, and the state file name is that number
 * with a .state suffix.
 */
package com.prinovan.takamakachain.state;

import com.prinovan.takamakachain.utils.FileHelper;
import com.prinovan.takamakachain.utils.threadSafeUtils.TkmTextUtils;

import java.io.IOException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.NoSuchAlgorithmException;

public class StatePointerHelper {

    public static StatePointerBean initStatePointer(int epoch, int slot, String blockHash) throws NoSuchAlgorithmException {
        StatePointerBean spb = new StatePointerBean();
        spb.setEpoch(epoch);
        spb.setSlot(slot);
        spb.setBlockHash(blockHash);
        // The block number is derived from the hash, and this step can throw
        // NoSuchAlgorithmException.
        spb.setBlockNumber(TkmTextUtils.getBlockHashNumber(blockHash));
        return spb;
    }

    public static Path getStatePath(StatePointerBean spb) throws IOException {
        // The path is resolved inside the directory FileHelper returns for the pointer's epoch and
        // slot.
        Path slotDirectory = FileHelper.createSlotDirectory(spb.getEpoch(), spb.getSlot());
        return Paths.get(slotDirectory.toString(), spb.getBlockNumber().concat(".state"));
    }

    public static String prettyPrint(StatePointerBean spb) {
        // A null pointer prints as "null" instead of throwing.
        if (spb == null) {
            return "null";
        }
        String res = "";

        // Each field is prefixed with a space, so the result starts with a space.
        res += " " + "Epoch " + spb.getEpoch();
        res += " " + "Slot " + spb.getSlot();
        res += " " + "BlockHash " + spb.getBlockHash();
        res += " " + "BlockHashNumeber " + spb.getBlockNumber();
        return res;
    }

}
