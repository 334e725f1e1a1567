package com.prinovan.takamakachain.utils.simpleWallet.panels.support;

/**
 * An endpoint the user can choose in the settings: its label, the URL that creates (submits) and
 * the URL that retrieves.
 */
public class ComboItemSettingsBookmarkUrl {

    /**
     * All three fields are null until set, either from the endpoints file or by SWTracker for a
     * default role.
     */
    private String textLabel;
    private String createUrl;
    /**
     * For all roles but bookmarks, SWTracker sets this URL equal to the create URL.
     */
    private String retriveUrl;

    public String getTextLabel() {
        return textLabel;
    }

    public void setTextLabel(String textLabel) {
        this.textLabel = textLabel;
    }

    public String getCreateUrl() {
        return createUrl;
    }

    public void setCreateUrl(String createUrl) {
        this.createUrl = createUrl;
    }

    public String getRetriveUrl() {
        return retriveUrl;
    }

    public void setRetriveUrl(String retriveUrl) {
        this.retriveUrl = retriveUrl;
    }
}
