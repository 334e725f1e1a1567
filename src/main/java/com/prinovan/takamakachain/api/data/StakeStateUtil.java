package com.prinovan.takamakachain.api.data;

import com.prinovan.takamakachain.state.ChainStateBean;
import com.prinovan.takamakachain.transactions.StakeBean;
import com.prinovan.takamakachain.transactions.StakeUndoBean;
import com.prinovan.takamakachain.utils.FileHelper;
import com.prinovan.takamakachain.utils.threadSafeUtils.KeyWriterGlobalStatus;
import com.prinovan.takamakachain.utils.threadSafeUtils.TkmOperations;
import com.prinovan.takamakachain.utils.threadSafeUtils.TkmSignUtils;
import com.prinovan.takamakachain.utils.threadSafeUtils.TkmTextUtils;

import java.io.FileNotFoundException;
import java.util.concurrent.ConcurrentSkipListSet;

/**
 * The stakes and stake undos of an address in the node's state: the key-writer status saved with
 * the last block of the chain (the saved chain state). The live state is not touched, so the
 * routes can answer while the node forges.
 */
public class StakeStateUtil {

    /**
     * @param address URL64 address of a holder
     * @return the JSON of the holder's stakes (StakeDataBean set), [] when it has none; null for no
     * address
     */
    public static String getStakes(String address) throws FileNotFoundException {
        if (TkmTextUtils.isNullOrBlank(address)) {
            return null;
        }
        // The state keys holders by hex, so the URL64 address is converted first. Every call reads
        // the saved state from disk again.
        StakeBean sb = savedStatus().getStake().getHexToStakeList().get(TkmSignUtils.fromB64UrlToHEX(address));
        // A copy of the bet values, sorted by sith.
        return TkmTextUtils.toJsonStakeDataBeanListSet(sb == null ? new ConcurrentSkipListSet<>() : new ConcurrentSkipListSet<>(sb.getStakeBetList().values()));
    }

    /**
     * @param address URL64 address of a holder
     * @return the JSON of the holder's stake undo (StakeUndoBean set), [] when it has none; null
     * for no address
     */
    public static String getStakeUndo(String address) throws FileNotFoundException {
        if (TkmTextUtils.isNullOrBlank(address)) {
            return null;
        }
        ConcurrentSkipListSet<StakeUndoBean> undos = new ConcurrentSkipListSet<>();
        // The state keeps at most one stake undo per holder, so the set holds zero or one entry.
        StakeUndoBean sub = savedStatus().getStakeUndo().getHexToStakeUndoList().get(TkmSignUtils.fromB64UrlToHEX(address));
        if (sub != null) {
            undos.add(sub);
        }
        return TkmTextUtils.toJsonStakeUndoListSet(undos);
    }

    /**
     * @throws FileNotFoundException when there is no saved chain state or status
     */
    private static KeyWriterGlobalStatus savedStatus() throws FileNotFoundException {
        // The chain state file names the epoch, slot and database of the last saved status.
        ChainStateBean csb = TkmTextUtils.getChainStateBeanFromJson(FileHelper.readStringFromFile(FileHelper.getDefaultStatePath()));
        KeyWriterGlobalStatus kwGS = TkmOperations.loadGlobalStatus(csb.getEpoch(), csb.getSlot(), csb.getDatabaseName());
        // A chain state whose status was not saved is reported with the same exception as a
        // missing file.
        if (kwGS == null) {
            throw new FileNotFoundException("no status saved at E" + csb.getEpoch() + "S" + csb.getSlot());
        }
        return kwGS;
    }
}
