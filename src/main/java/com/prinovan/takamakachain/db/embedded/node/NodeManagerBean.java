package com.prinovan.takamakachain.db.embedded.node;

import java.io.Serializable;

/**
 * A node of the chain as its registrations made it: its address (URL64), whether it registered as
 * main (REGISTER_MAIN, whose message is the alias the main is listed with) or as overflow
 * (REGISTER_OVERFLOW), and, for a main, the overflow assigned to it (ASSIGN_OVERFLOW), which forges
 * the main's slots.
 */
public class NodeManagerBean implements Serializable {

    private String url64Addr;
    /**
     * main and overflow are separate flags, and nothing here keeps both from being true.
     */
    private boolean main;
    private boolean overflow;
    /**
     * Null until an overflow is assigned. alias is likewise null until it is set.
     */
    private String overflowUrl64Addr;
    private String alias;

    /**
     * A new bean is neither main nor overflow and has no alias or overflow.
     */
    public NodeManagerBean(String url64Addr) {
        this.url64Addr = url64Addr;
    }

    public String getUrl64Addr() {
        return url64Addr;
    }

    public boolean isMain() {
        return main;
    }

    public void setMain(boolean main) {
        this.main = main;
    }

    public boolean isOverflow() {
        return overflow;
    }

    public void setOverflow(boolean overflow) {
        this.overflow = overflow;
    }

    public String getOverflowUrl64Addr() {
        return overflowUrl64Addr;
    }

    public void setOverflowUrl64Addr(String overflowUrl64Addr) {
        this.overflowUrl64Addr = overflowUrl64Addr;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }
}
