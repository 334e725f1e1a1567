package com.prinovan.takamakachain.utils.simpleWallet;

import com.prinovan.takamakachain.globalContext.KeyContexts;

import java.awt.Image;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;

/**
 * Singleton. Texts of the Swing wallet, read from the i18n/simpleWallet resource bundle, and the
 * windows' icon.
 */
public class SWInt {

    private final ResourceBundle messages;
    private final Image iconImage;

    private SWInt() {
        // The bundle is chosen for the default locale. A missing bundle throws
        // MissingResourceException, which fails the first call to i() and every later one.
        messages = ResourceBundle.getBundle("i18n.simpleWallet");
        // getResource returns null when the image is not on the classpath, and ImageIcon then
        // throws, so a missing icon also fails i().
        iconImage = new ImageIcon(SWInt.class.getResource("/TAKAMAKA bianco small.png")).getImage();
    }

    /**
     * Holder idiom: the bundle and the icon are loaded on the first call to i().
     */
    private static class I {

        public static final SWInt I = new SWInt();
    }

    public static SWInt i() {
        return I.I;
    }

    /**
     * @param key a key of the bundle
     * @return its text; a key missing from the bundle throws MissingResourceException
     */
    public String getMessage(String key) {
        return messages.getString(key);
    }

    public Image getIconImage() {
        return iconImage;
    }

    /**
     * @return the display name of the transaction type, the text of key "transaction_type_" plus
     * the type's name
     */
    public String getTransactionTypeTag(KeyContexts.TransactionType transactionType) {
        // Each TransactionType needs a "transaction_type_" key in the bundle, or this throws
        // MissingResourceException.
        return getMessage("transaction_type_" + transactionType.name());
    }

    /**
     * @return the text of key "yes" or "no"
     */
    public String getYesNo(boolean yes) {
        return getMessage(yes ? "yes" : "no");
    }
}
