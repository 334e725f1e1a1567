/*
 * Pairs an address with an undo time in epoch milliseconds, and orders beans by address alone.
 */
package com.prinovan.takamakachain.transactions;

import java.io.Serializable;
import java.util.Date;

public class StakeUndoBean implements Serializable, Comparable<StakeUndoBean> {

    private String address;

    private long undoDate;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public long getUndoDate() {
        return undoDate;
    }

    public void setUndoDate(long undoDate) {
        this.undoDate = undoDate;
    }

    public void setUndoDate(Date undoDate) {
        // Stores the Date as its millisecond value; a null Date throws NullPointerException.
        this.undoDate = undoDate.getTime();
    }

    @Override
    public int compareTo(StakeUndoBean o ) {
        // Beans with equal addresses compare as 0 whatever their undo dates.
        return address.compareTo(o.address);
    }
}
