/*
 * Records the outcome of checking one transaction: its sith string, whether it is valid and
 * included, an error message, and the cpu, memory and disk fees. Values are set together through
 * updateValues, either from three BigIntegers or from a FeeBean, or one at a time through setters.
 * The bean is Serializable, with value-based equality over all seven fields.
 */
package com.prinovan.takamakachain.block;

import com.prinovan.takamakachain.transactions.fee.FeeBean;

import java.io.Serializable;
import java.math.BigInteger;
import java.util.Objects;

public class TkmValidityBean implements Serializable {

    /**
     * Stored as given; this bean neither computes nor checks it.
     */
    private String sith;
    private boolean valid;
    private boolean included;
    private String error;

    /**
     * Fees may be null; equals and hashCode handle null through Objects.
     */
    private BigInteger cpuFee;
    private BigInteger diskFee;
    private BigInteger memoryFee;

    /**
     * Arguments run cpu, memory, disk, unlike the field order cpu, disk, memory. Swapping memFee
     * and diskFee at a call site still compiles and silently stores wrong fees.
     */
    public void updateValues(String sith, boolean valid, boolean included, String error, BigInteger cpuFee,
            BigInteger memFee, BigInteger diskFee) {
        this.sith = sith;
        this.valid = valid;
        this.included = included;
        this.error = error;

        this.cpuFee = cpuFee;
        this.memoryFee = memFee;
        this.diskFee = diskFee;
    }

    /**
     * fb must be non-null: its getters are called directly, so a null FeeBean throws
     * NullPointerException before any field changes.
     */
    public void updateValues(String sith, boolean valid, boolean included, String error, FeeBean fb) {
        this.updateValues(sith, valid, included, error, fb.getCpu(), fb.getMemory(), fb.getDisk());
    }

    /**
     * @return the included
     */
    public boolean isIncluded() {
        return included;
    }

    /**
     * @param included the included to set
     */
    public void setIncluded(boolean included) {
        this.included = included;
    }

    /**
     * @return the cpuFee
     */
    public BigInteger getCpuFee() {
        return cpuFee;
    }

    /**
     * @param cpuFee the cpuFee to set
     */
    public void setCpuFee(BigInteger cpuFee) {
        this.cpuFee = cpuFee;
    }

    /**
     * @return the diskFee
     */
    public BigInteger getDiskFee() {
        return diskFee;
    }

    /**
     * @param diskFee the diskFee to set
     */
    public void setDiskFee(BigInteger diskFee) {
        this.diskFee = diskFee;
    }

    /**
     * @return the memoryFee
     */
    public BigInteger getMemoryFee() {
        return memoryFee;
    }

    /**
     * @param memoryFee the memoryFee to set
     */
    public void setMemoryFee(BigInteger memoryFee) {
        this.memoryFee = memoryFee;
    }

    /**
     * @return the sith
     */
    public String getSith() {
        return sith;
    }

    /**
     * @return the valid
     */
    public boolean isValid() {
        return valid;
    }

    /**
     * @return the error
     */
    public String getError() {
        return error;
    }

    /**
     * @param sith the sith to set
     */
    public void setSith(String sith) {
        this.sith = sith;
    }

    /**
     * @param valid the valid to set
     */
    public void setValid(boolean valid) {
        this.valid = valid;
    }

    /**
     * @param error the error to set
     */
    public void setError(String error) {
        this.error = error;
    }

    /**
     * Mixes all seven fields, starting from seed 7 with multiplier 47, over the same fields equals
     * compares, so equal beans always hash equally.
     */
    @Override
    public int hashCode() {
        int hash = 7;
        hash = 47 * hash + Objects.hashCode(this.sith);
        hash = 47 * hash + (this.valid ? 1 : 0);
        hash = 47 * hash + (this.included ? 1 : 0);
        hash = 47 * hash + Objects.hashCode(this.error);
        hash = 47 * hash + Objects.hashCode(this.cpuFee);
        hash = 47 * hash + Objects.hashCode(this.diskFee);
        hash = 47 * hash + Objects.hashCode(this.memoryFee);
        return hash;
    }

    /**
     * The exact-class check means a subclass instance never equals this class. The booleans are
     * compared first, then the nullable fields through Objects.equals, and BigInteger fees compare
     * by numeric value.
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
        final TkmValidityBean other = (TkmValidityBean) obj;
        if (this.valid != other.valid) {
            return false;
        }
        if (this.included != other.included) {
            return false;
        }
        if (!Objects.equals(this.sith, other.sith)) {
            return false;
        }
        if (!Objects.equals(this.error, other.error)) {
            return false;
        }
        if (!Objects.equals(this.cpuFee, other.cpuFee)) {
            return false;
        }
        if (!Objects.equals(this.diskFee, other.diskFee)) {
            return false;
        }
        if (!Objects.equals(this.memoryFee, other.memoryFee)) {
            return false;
        }
        return true;
    }

}
