package com.prinovan.takamakachain.utils.simpleWallet;

import com.prinovan.takamakachain.utils.FileHelper;
import com.prinovan.takamakachain.utils.Log;
import com.prinovan.takamakachain.utils.simpleWallet.panels.support.ComboItemSettingsBookmarkUrl;
import com.prinovan.takamakachain.utils.simpleWallet.panels.support.FavouriteToBookmark;
import com.prinovan.takamakachain.utils.simpleWallet.panels.support.FilePropertiesBean;
import com.prinovan.takamakachain.utils.simpleWallet.panels.support.ListWallets;
import com.prinovan.takamakachain.utils.simpleWallet.panels.support.NewWalletBean;
import com.prinovan.takamakachain.utils.simpleWallet.panels.support.UserWalletBean;
import com.prinovan.takamakachain.utils.simpleWallet.panels.support.transactionWizard.GuiTransactionBean;
import com.prinovan.takamakachain.utils.simpleWallet.panels.support.transactionWizard.TwoArgumentsTransaction;
import com.prinovan.takamakachain.utils.threadSafeUtils.TkmTextUtils;
import com.prinovan.takamakachain.wallet.InstanceWalletKeystoreInterface;

import java.awt.Component;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.io.IOException;
import java.nio.file.Path;
import java.util.concurrent.ConcurrentSkipListMap;
import java.util.logging.Level;

import javax.swing.JFrame;
import javax.swing.text.JTextComponent;

/**
 * Singleton. What the frames of the Swing wallet share: the wallet list, the beans the wizards
 * fill, the open wallet and its current address number, the endpoints, the frames to return to,
 * and the position of the last window shown (each new window opens centred where the previous
 * one was).
 */
public class SWTracker {

    /**
     * File of the settings folder holding the endpoints, a map from the roles below to their
     * ComboItemSettingsBookmarkUrl; a role missing from it takes its default.
     */
    private static final String ENDPOINTS_FILE = "wallet_endpoints.json";
    /**
     * These role names are the keys of the endpoints file. If one is renamed, a saved entry under
     * the old name is no longer read, and the role takes its default.
     */
    private static final String BOOKMARK = "bookmark";
    private static final String API = "api";
    private static final String TRANSACTIONS = "transactions";
    private static final String BALANCE = "balance";
    private static final String STAKE = "stake";

    /**
     * The default endpoints, all on this machine: the node's REST server (transactions, stakes)
     * and the wallet web service (balance, bookmarks, main nodes and chain settings).
     */
    private static final String LOCAL_NODE = "http://127.0.0.1:60006";
    private static final String LOCAL_WALLET_SERVICE = "http://127.0.0.1:60007";

    /**
     * Shared by every frame. It stays (0, 0) until a window records its position.
     */
    private static Point wPosition = new Point(0, 0);

    private ListWallets listWallets;
    private NewWalletBean newWalletBean = new NewWalletBean();
    private GuiTransactionBean guiTransactionBean = new GuiTransactionBean();
    private FilePropertiesBean filePropertiesBean = new FilePropertiesBean();
    private UserWalletBean selectedUWB;
    private InstanceWalletKeystoreInterface iwk;
    /**
     * Which address of the open wallet is in use. It is zero until a frame sets it, and nothing
     * here checks its range.
     */
    private int currentAddressNumber;
    /**
     * Sorted by role name. Like any ConcurrentSkipListMap, it cannot store a null role or a null
     * endpoint.
     */
    private final ConcurrentSkipListMap<String, ComboItemSettingsBookmarkUrl> endpoints;
    private final ConcurrentSkipListMap<String, FavouriteToBookmark> bookmarksToAddresses = new ConcurrentSkipListMap<>();
    /**
     * These frames are null until a frame sets them.
     */
    private JFrame transactionWizardReturnJFame;
    private JFrame confirmAndSubmitReturnJFrame;
    private JFrame settingsReturnJFame;
    private TwoArgumentsTransaction twoArgumentsTransactionReturnJFrame;

    private SWTracker() {
        endpoints = loadEndpoints();
        // The read must return a map: putAll throws NullPointerException on null.
        bookmarksToAddresses.putAll(FileHelper.readFavouriteToBookmarkList());
    }

    /**
     * The tracker is built on the first i(), which reads the endpoints file and the address book.
     * An exception there fails that call and every later one.
     */
    private static class I {

        public static final SWTracker I = new SWTracker();
    }

    public static SWTracker i() {
        return I.I;
    }

    /**
     * @return the endpoints of the settings file, each role missing there (or all of them, when
     * the file is missing or unreadable) set to its default
     */
    private static ConcurrentSkipListMap<String, ComboItemSettingsBookmarkUrl> loadEndpoints() {
        ConcurrentSkipListMap<String, ComboItemSettingsBookmarkUrl> loaded = null;
        Path file = FileHelper.getSettingsPathFolder().resolve(ENDPOINTS_FILE);
        if (FileHelper.fileExists(file)) {
            try {
                // A file whose JSON fails to parse is logged and skipped. A parse that returns
                // null is treated the same way, and every role then takes its default.
                loaded = TkmTextUtils.getListMapComboItemSettingsBookmarkUrlFromJson(FileHelper.readStringFromFile(file));
            } catch (Exception ex) {
                Log.logStacktrace(Level.WARNING, ex);
            }
        }
        if (loaded == null) {
            loaded = new ConcurrentSkipListMap<>();
        }
        // putIfAbsent keeps each role the file sets and fills only the missing ones, so a partial
        // file still yields all five. Roles in the file outside these five are kept as well.
        loaded.putIfAbsent(BOOKMARK, endpoint("local bookmarks", LOCAL_WALLET_SERVICE + "/bookmark/create", LOCAL_WALLET_SERVICE + "/bookmark/retrieve"));
        loaded.putIfAbsent(API, endpoint("local wallet service", LOCAL_WALLET_SERVICE, LOCAL_WALLET_SERVICE));
        // Transactions and stakes go to the node, the others to the wallet service. Only the
        // bookmark role has different create and retrieve URLs.
        loaded.putIfAbsent(TRANSACTIONS, endpoint("local node", LOCAL_NODE + "/transaction", LOCAL_NODE + "/transaction"));
        loaded.putIfAbsent(BALANCE, endpoint("local balance", LOCAL_WALLET_SERVICE + "/balance", LOCAL_WALLET_SERVICE + "/balance"));
        loaded.putIfAbsent(STAKE, endpoint("local node stakes", LOCAL_NODE + "/stake", LOCAL_NODE + "/stake"));
        return loaded;
    }

    private static ComboItemSettingsBookmarkUrl endpoint(String textLabel, String createUrl, String retriveUrl) {
        ComboItemSettingsBookmarkUrl item = new ComboItemSettingsBookmarkUrl();
        item.setTextLabel(textLabel);
        item.setCreateUrl(createUrl);
        item.setRetriveUrl(retriveUrl);
        return item;
    }

    /**
     * @return the centre of the component on screen
     */
    public static Point getCenter(Component c) {
        // Integer division truncates. For example, a frame at (100, 50) sized 401x300 gives (300,
        // 200).
        return new Point(c.getX() + c.getWidth() / 2, c.getY() + c.getHeight() / 2);
    }

    /**
     * @return the top-left corner of the last window recorded
     */
    public static Point getwPosition() {
        // The stored Point itself is returned, so a caller that changes it changes the recorded
        // position until the next record.
        return wPosition;
    }

    public static void recordWindowPosition(JFrame f) {
        wPosition = f.getLocation();
    }

    /**
     * Centres the frame on the point, shows it and records its position. A frame larger than the
     * room above or left of the point starts at the screen's edge, so its title bar stays on the
     * screen.
     */
    public static void setLocationRecordPosition(Point center, JFrame f) {
        // Example: a 400x300 frame centred on (150, 100) would start at (-50, -50), so it is
        // placed at (0, 0). The location is set before showing, so the frame appears in place.
        f.setLocation(Math.max(0, center.x - f.getWidth() / 2), Math.max(0, center.y - f.getHeight() / 2));
        f.setVisible(true);
        // Recorded after showing, so the position kept is the one the frame has on screen.
        recordWindowPosition(f);
    }

    public static void resetGuiTransactionBean() {
        // A frame still holding the old bean keeps it; only later calls to the getter see the new
        // one.
        i().guiTransactionBean = new GuiTransactionBean();
    }

    public static void resetFilePropertiesBean() {
        i().filePropertiesBean = new FilePropertiesBean();
    }

    /**
     * Starts the new-wallet wizard with empty choices.
     */
    public static void resetNewWalletBean() {
        i().newWalletBean = new NewWalletBean();
    }

    public static TwoArgumentsTransaction getTwoArgumentsTransactionReturnJFrame() {
        return i().twoArgumentsTransactionReturnJFrame;
    }

    public void setTwoArgumentsTransactionReturnJFrame(TwoArgumentsTransaction twoArgumentsTransactionReturnJFrame) {
        this.twoArgumentsTransactionReturnJFrame = twoArgumentsTransactionReturnJFrame;
    }

    /**
     * Null until a ListWallets is built, because its constructor registers itself here.
     */
    public ListWallets getListWallets() {
        return listWallets;
    }

    public void setListWallets(ListWallets listWallets) {
        this.listWallets = listWallets;
    }

    public NewWalletBean getNewWalletBean() {
        return newWalletBean;
    }

    /**
     * @return the same bean as getNewWalletBean()
     */
    public NewWalletBean getNwb() {
        return newWalletBean;
    }

    public GuiTransactionBean getGuiTransactionBean() {
        return guiTransactionBean;
    }

    public FilePropertiesBean getFilePropertiesBean() {
        return filePropertiesBean;
    }

    public UserWalletBean getSelectedUWB() {
        // Null until a wallet is opened in ListWallets.
        return selectedUWB;
    }

    public void setSelectedUWB(UserWalletBean selectedUWB) {
        this.selectedUWB = selectedUWB;
    }

    public InstanceWalletKeystoreInterface getIwk() {
        // Null until a wallet's keystore is unlocked in ListWallets.
        return iwk;
    }

    public void setIwk(InstanceWalletKeystoreInterface iwk) {
        this.iwk = iwk;
    }

    public int getCurrentAddressNumber() {
        return currentAddressNumber;
    }

    public void setCurrentAddressNumber(int currentAddressNumber) {
        this.currentAddressNumber = currentAddressNumber;
    }

    public ComboItemSettingsBookmarkUrl getCurrentBookmarkUrl() {
        // These three return null when the settings have removed the role from the map.
        return endpoints.get(BOOKMARK);
    }

    public ComboItemSettingsBookmarkUrl getCurrentApiUrl() {
        return endpoints.get(API);
    }

    public ComboItemSettingsBookmarkUrl getCurrentTransactionsEndpoint() {
        return endpoints.get(TRANSACTIONS);
    }

    /**
     * @return the URL the balance of an address is asked to
     */
    public String getBalanceEndpoint() {
        // Throws NullPointerException when the balance role has been removed from the map.
        return endpoints.get(BALANCE).getRetriveUrl();
    }

    /**
     * @return the URL of the node's stake route, which answers the stakes of the address posted
     * (the balance key) as the JSON of a StakeDataBean set
     */
    public String getStakeEndpoint() {
        return endpoints.get(STAKE).getRetriveUrl();
    }

    /**
     * @return the name of the request parameter that carries the address to the balance endpoint
     */
    public String getBalanceKey() {
        return "address";
    }

    /**
     * @return the address book, read when the tracker starts from the file the command-line
     * wallet's addressbook shares, shared and changed in place
     */
    public ConcurrentSkipListMap<String, FavouriteToBookmark> getBookmarksToAddresses() {
        return bookmarksToAddresses;
    }

    public JFrame getTransactionWizardReturnJFame() {
        return transactionWizardReturnJFame;
    }

    public void setTransactionWizardReturnJFame(JFrame transactionWizardReturnJFame) {
        this.transactionWizardReturnJFame = transactionWizardReturnJFame;
    }

    public JFrame getConfirmAndSubmitReturnJFrame() {
        return confirmAndSubmitReturnJFrame;
    }

    public void setConfirmAndSubmitReturnJFrame(JFrame confirmAndSubmitReturnJFrame) {
        this.confirmAndSubmitReturnJFrame = confirmAndSubmitReturnJFrame;
    }

    public void setSettingsReturnJFame(JFrame settingsReturnJFame) {
        this.settingsReturnJFame = settingsReturnJFame;
    }

    public JFrame getSettingsReturnJFame() {
        return settingsReturnJFame;
    }

    /**
     * @return the endpoints by role (api, balance, bookmark, stake, transactions), changed in place
     * by the settings
     */
    public ConcurrentSkipListMap<String, ComboItemSettingsBookmarkUrl> getEndpoints() {
        return endpoints;
    }

    /**
     * Writes the endpoints to the settings file, which the next start reads.
     */
    public void saveEndpoints() throws IOException {
        // A write error goes to the caller, and the map in memory keeps its changes either way.
        FileHelper.writeStringToFile(FileHelper.getSettingsPathFolder(), ENDPOINTS_FILE, TkmTextUtils.toJsonComboItemSettingsBookmarkUrl(endpoints), true);
    }

    public void copyStringToClipboard(String text) {
        // No clipboard owner is registered, so nothing is told when another program replaces the
        // text.
        Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new StringSelection(text), null);
    }

    /**
     * Replaces the text of the component with the text of the clipboard.
     */
    public void pasteStringToClipboard(JTextComponent target) {
        try {
            // A clipboard holding no text, or one that is unavailable, throws. The error is logged
            // and the field keeps its text.
            target.setText((String) Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor));
        } catch (Exception ex) {
            Log.logStacktrace(Level.WARNING, ex);
        }
    }
}
