/*
 * Describes a saved address as a list entry whose display text is a small HTML block.
 * updateBookmarkString builds that block from the address or its hash, the cypher type and the
 * creation date. Both constructors build it at once, and toString returns it, so a Swing list
 * shows the formatted entry. Setters only store values: after changing address, type or creation
 * date the caller must call updateBookmarkString again, or the shown text stays as before.
 */
package com.prinovan.takamakachain.utils.simpleWallet.panels.support;

import com.prinovan.takamakachain.exceptions.threadSafeUtils.HashAlgorithmNotFoundException;
import com.prinovan.takamakachain.exceptions.threadSafeUtils.HashEncodeException;
import com.prinovan.takamakachain.exceptions.threadSafeUtils.HashProviderNotFoundException;
import com.prinovan.takamakachain.globalContext.KeyContexts;
import com.prinovan.takamakachain.utils.Log;
import com.prinovan.takamakachain.utils.threadSafeUtils.TkmSignUtils;

import java.util.Date;
import java.util.logging.Level;

public class FavouriteToBookmark implements Comparable<FavouriteToBookmark> {

    private String address;
    private String bookmark;
    private KeyContexts.WalletCypher type;
    private String note;
    private String friendlyName;
    private Long creationDate;

    public FavouriteToBookmark(String address, KeyContexts.WalletCypher type, String note, Long creationDate) {
        this.address = address;
        this.type = type;
        this.note = note;
        this.creationDate = creationDate;
        updateBookmarkString();
    }

    public FavouriteToBookmark(String address, KeyContexts.WalletCypher type, String note, Long creationDate, String friendlyName) {
        this.address = address;
        this.type = type;
        this.note = note;
        this.creationDate = creationDate;
        this.friendlyName = friendlyName;
        updateBookmarkString();
    }

    /**
     * Needs a non-null address and creationDate, since address.length() and unboxing the Long
     * throw on null; note and friendly name do not appear in the text.
     */
    public void updateBookmarkString() {
        StringBuilder sb = new StringBuilder();
        sb.append("<html>");

        String title = "";
        // Addresses longer than 200 characters are replaced by the hex string from
        // TkmSignUtils.Hash384ToHex. If hashing fails, the error is logged and the title stays
        // empty, but the entry still builds.
        if (address.length() > 200) {
            try {
                title = TkmSignUtils.Hash384ToHex(address);
            } catch (HashEncodeException | HashAlgorithmNotFoundException | HashProviderNotFoundException ex) {
                Log.logStacktrace(Level.SEVERE, ex);
            }
        } else {
            title = address;
        }

        sb.append("<b>").append(title).append("</b>").append("<br>"); // CHANGE HERE FOR SETTING BOLD

        sb.append("").append(this.type).append("").append("<br>"); // CHANGE HERE FOR SETTING REGULAR
        // creationDate is read as milliseconds since the epoch, and Date.toString formats it in
        // the default time zone.
        sb.append("<i>").append(new Date(this.creationDate).toString()).append("</i>").append("<br>"); // CHANGE HERE FOR SETTING ITALIC
        sb.append("</html>");

        bookmark = sb.toString();
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getBookmark() {
        return bookmark;
    }

    public void setBookmark(String bookmark) {
        this.bookmark = bookmark;
    }

    public KeyContexts.WalletCypher getType() {
        return type;
    }

    public void setType(KeyContexts.WalletCypher type) {
        this.type = type;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public Long getCreationDate() {
        return creationDate;
    }

    public void setCreationDate(Long creationDate) {
        this.creationDate = creationDate;
    }

    @Override
    public int compareTo(FavouriteToBookmark o) {
        // Entries with the same address compare as 0, whatever their type, note or date.
        return address.compareTo(o.getAddress());
    }

    @Override
    public String toString() {
        return this.bookmark;
    }

    public String getFriendlyName() {
        return friendlyName;
    }

    public void setFriendlyName(String friendlyName) {
        this.friendlyName = friendlyName;
    }

}
