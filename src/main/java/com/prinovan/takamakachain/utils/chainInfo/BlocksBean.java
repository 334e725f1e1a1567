/*
 * Describes one block by the epoch, slot and block hash taken from a TransactionBox, plus its file
 * path and two id strings, and orders blocks by their stored path. One constructor marks a real
 * block and derives the id from epoch and slot. The other marks a non-real block and uses an id
 * the caller supplies. Fields are set only in the constructors, so a bean does not change after
 * creation.
 */
package com.prinovan.takamakachain.utils.chainInfo;

import com.prinovan.takamakachain.utils.FileHelper;
import com.prinovan.takamakachain.utils.threadSafeUtils.TkmTextUtils;
import com.prinovan.takamakachain.wallet.TransactionBox;

import java.io.Serializable;
import java.nio.file.Path;
import java.util.Objects;

public class BlocksBean implements Serializable, Comparable<BlocksBean> {

    private int epoch, slot;
    private String blockHash, blockPath, idString, hexHashIdString;
    private boolean realBlock;
     
    
    /**
     * Neither constructor checks its TransactionBox, so a null box throws NullPointerException at
     * the first field read.
     */
    public BlocksBean(TransactionBox blockHashTbox) {
        realBlock = true;
        this.epoch = blockHashTbox.epoch();
        this.slot = blockHashTbox.slot();
        this.blockHash = blockHashTbox.messageInternalTB();
        Path blockPathWithExension = FileHelper.getBlockPathWithExension(epoch, slot, blockHash);
        // The path is fixed here as a string, while getBlockPath recomputes it on each call.
        // compareTo and equals use this stored value.
        this.blockPath = blockPathWithExension.toString();
        this.idString = TkmTextUtils.getBlocksIdString(epoch, slot);
        this.hexHashIdString = TkmTextUtils.getBlocksIdStringHexHash(epoch, slot);
    }
    
    
     public BlocksBean(TransactionBox blockHashTbox, String idString) {
        realBlock = false;
        this.epoch = blockHashTbox.epoch();
        this.slot = blockHashTbox.slot();
        this.blockHash = blockHashTbox.messageInternalTB();
        Path blockPathWithExension = FileHelper.getBlockPathWithExension(epoch, slot, blockHash);
        this.blockPath = blockPathWithExension.toString();
        this.idString = idString;
        // Here the hex id is derived from the given idString, not from epoch and slot as in the
        // other constructor.
        this.hexHashIdString = TkmTextUtils.getBlocksIdStringHexHash(idString);
    }
     
    public boolean isRealBlock(){
        return realBlock;
    }
    public String getBlockHash() {
        return blockHash;
    }

    /**
     * @return the block's file in the chain folder of this program, which may be a copy of the
     * folder the bean was stored in
     */
    public String getBlockPath() {
        return FileHelper.getBlockPathWithExension(epoch, slot, blockHash).toString();
    }

    public int getEpoch() {
        return epoch;
    }

    public int getSlot() {
        return slot;
    }

    public String getIdString() {
        return idString;
    }

    public String getHexHashIdString() {
        return hexHashIdString;
    }

    @Override
    public int hashCode() {
        int hash = 3;
        hash = 43 * hash + Objects.hashCode(this.blockHash);
        hash = 43 * hash + Objects.hashCode(this.blockPath);
        hash = 43 * hash + this.epoch;
        hash = 43 * hash + this.slot;
        hash = 43 * hash + Objects.hashCode(this.idString);
        hash = 43 * hash + Objects.hashCode(this.hexHashIdString);
        return hash;
    }

    /**
     * realBlock is left out of equality and hash, so a real bean and a non-real bean with the same
     * other fields are equal.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        final BlocksBean other = (BlocksBean) obj;
        if (this.epoch != other.epoch) {
            return false;
        }
        if (this.slot != other.slot) {
            return false;
        }
        if (!Objects.equals(this.blockHash, other.blockHash)) {
            return false;
        }
        if (!Objects.equals(this.blockPath, other.blockPath)) {
            return false;
        }
        if (!Objects.equals(this.idString, other.idString)) {
            return false;
        }
        if (!Objects.equals(this.hexHashIdString, other.hexHashIdString)) {
            return false;
        }
        return true;
    }
     
    

    @Override
    public int compareTo(BlocksBean o) {
      
     // Stored paths are compared in plain String order, character by character, not in numeric
     // order of epoch or slot. Beans with equal paths compare as 0.
     return   this.blockPath.compareTo(o.blockPath);
    }
    
    
}
