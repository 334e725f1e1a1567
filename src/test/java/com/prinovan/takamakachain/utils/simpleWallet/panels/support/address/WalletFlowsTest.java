package com.prinovan.takamakachain.utils.simpleWallet.panels.support.address;

import com.prinovan.takamakachain.globalContext.FixedParameters;
import com.prinovan.takamakachain.globalContext.KeyContexts;
import com.prinovan.takamakachain.main.defaults.DefaultInitParameters;
import com.prinovan.takamakachain.state.TkmCSBS;
import com.prinovan.takamakachain.test.TransactionGenerator;
import com.prinovan.takamakachain.utils.FileHelper;
import com.prinovan.takamakachain.utils.networking.BookmarkBean;
import com.prinovan.takamakachain.utils.simpleWallet.SWTracker;
import com.prinovan.takamakachain.utils.simpleWallet.panels.support.Settings;
import com.prinovan.takamakachain.utils.simpleWallet.panels.support.UserWalletBean;
import com.prinovan.takamakachain.utils.simpleWallet.panels.support.transactionWizard.ChooseToBookmark;
import com.prinovan.takamakachain.utils.simpleWallet.panels.support.transactionWizard.ConfirmAndSubmit;
import com.prinovan.takamakachain.utils.simpleWallet.panels.support.transactionWizard.NewAddressBookmark;
import com.prinovan.takamakachain.utils.simpleWallet.panels.support.transactionWizard.SendTransaction;
import com.prinovan.takamakachain.utils.simpleWallet.panels.support.transactionWizard.ShowLocalTransactionHistory;
import com.prinovan.takamakachain.utils.simpleWallet.panels.support.transactionWizard.TwoArgumentsTransaction;
import com.prinovan.takamakachain.utils.simpleWallet.panels.support.transactionWizard.ViewBalance;
import com.prinovan.takamakachain.utils.threadSafeUtils.KeyWriterGlobalStatus;
import com.prinovan.takamakachain.utils.threadSafeUtils.KeyWriterStatusUtility;
import com.prinovan.takamakachain.utils.threadSafeUtils.TkmOperations;
import com.prinovan.takamakachain.utils.threadSafeUtils.TkmSignUtils;
import com.prinovan.takamakachain.utils.threadSafeUtils.TkmTextUtils;
import com.prinovan.takamakachain.wallet.InstanceWalletKeyStoreBCED25519;
import com.prinovan.takamakachain.wallet.InstanceWalletKeyStoreBCQTESLAPSSC1;
import com.prinovan.takamakachain.wallet.InstanceWalletKeystoreInterface;
import com.prinovan.takamakachain.wallet.TkmWallet;
import com.prinovan.takamakachain.wallet.TransactionBox;
import com.prinovan.walletservice.WalletWebService;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.GraphicsEnvironment;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import static com.prinovan.takamakachain.utils.simpleWallet.SwingDriver.button;
import static com.prinovan.takamakachain.utils.simpleWallet.SwingDriver.click;
import static com.prinovan.takamakachain.utils.simpleWallet.SwingDriver.disposeAll;
import static com.prinovan.takamakachain.utils.simpleWallet.SwingDriver.field;
import static com.prinovan.takamakachain.utils.simpleWallet.SwingDriver.find;
import static com.prinovan.takamakachain.utils.simpleWallet.SwingDriver.onEdt;
import static com.prinovan.takamakachain.utils.simpleWallet.SwingDriver.showing;
import static com.prinovan.takamakachain.utils.simpleWallet.SwingDriver.waitFor;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeFalse;

/**
 * The wallet window's flows driven through its frames, against a listener standing for the
 * node's /transaction and the wallet web service stand-in started here.
 */
class WalletFlowsTest {

    private WalletWebService service;

    @BeforeEach
    void start() throws Exception {
        assumeFalse(GraphicsEnvironment.isHeadless(), "no display");
        service = new WalletWebService();
        String url = "http://127.0.0.1:" + service.start(0);
        SWTracker.i().getEndpoints().get("bookmark").setCreateUrl(url + "/bookmark/create");
        SWTracker.i().getEndpoints().get("bookmark").setRetriveUrl(url + "/bookmark/retrieve");
        SWTracker.i().getEndpoints().get("balance").setRetriveUrl(url + "/balance");
    }

    @AfterEach
    void close() throws Exception {
        if (service != null) {
            service.stop();
            disposeAll();
        }
    }

    /**
     * Opens a new wallet of that cypher in the wallet window.
     */
    private static ShowAddress open(KeyContexts.WalletCypher cypher) throws Exception {
        String name = "LOCKED_PERSONAL_" + System.currentTimeMillis() + ".userWallet";
        InstanceWalletKeystoreInterface iwk = cypher == KeyContexts.WalletCypher.Ed25519BC
                ? new InstanceWalletKeyStoreBCED25519(name, "password1")
                : new InstanceWalletKeyStoreBCQTESLAPSSC1(name, "password1");
        UserWalletBean uwb = new UserWalletBean();
        uwb.setWalletmnemonic("flows");
        uwb.setCypher(cypher);
        uwb.setInternalName(name + DefaultInitParameters.WALLET_EXTENSION);
        SWTracker.i().setSelectedUWB(uwb);
        SWTracker.i().setIwk(iwk);
        onEdt(() -> SWTracker.setLocationRecordPosition(new java.awt.Point(400, 400), new ShowAddress()));
        return showing(ShowAddress.class);
    }

    /**
     * Green and red tokens to a typed address, which is saved and taken back from the address
     * book; a bad amount is refused first. The node's /transaction is a listener that accepts.
     */
    @Test
    void paymentIsPostedAndListedInTheHistory() throws Exception {
        List<String> posted = new CopyOnWriteArrayList<>();
        HttpServer node = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        node.createContext("/transaction", he -> {
            posted.add(URLDecoder.decode(new String(he.getRequestBody().readAllBytes(), FixedParameters.CHARSET), FixedParameters.CHARSET));
            byte[] body = "{\"TxIsVerified\":\"true\"}".getBytes(FixedParameters.CHARSET);
            he.sendResponseHeaders(200, body.length);
            he.getResponseBody().write(body);
            he.close();
        });
        node.start();
        try {
            SWTracker.i().getEndpoints().get("transactions").setCreateUrl("http://127.0.0.1:" + node.getAddress().getPort() + "/transaction");
            String to = new InstanceWalletKeyStoreBCED25519("to" + System.nanoTime(), "password1").getPublicKeyAtIndexURL64(0);
            ShowAddress show = open(KeyContexts.WalletCypher.Ed25519BC);
            click(show, "send_token");
            TwoArgumentsTransaction pay = showing(TwoArgumentsTransaction.class);
            click(pay, "select_address");
            NewAddressBookmark recipient = showing(NewAddressBookmark.class);
            JTextArea input = field(recipient, "jTextAreaAddress");
            onEdt(() -> input.setText(to));
            click(recipient, "input_address_verify");
            click(recipient, "next");
            showing(TwoArgumentsTransaction.class);
            click(pay, "save_address");
            assertTrue(FileHelper.readFavouriteToBookmarkList().containsKey(to));
            SWTracker.i().getGuiTransactionBean().setToAddress(null);
            click(pay, "select_address_bookmark");
            ChooseToBookmark book = showing(ChooseToBookmark.class);
            JList<?> list = field(book, "jListBookmarks");
            onEdt(() -> list.setSelectedIndex(new ArrayList<>(SWTracker.i().getBookmarksToAddresses().keySet()).indexOf(to)));
            click(book, "use_this");
            showing(TwoArgumentsTransaction.class);
            assertEquals(to, SWTracker.i().getGuiTransactionBean().getToAddress());

            JTextField green = field(pay, "jTextFieldTKG");
            JTextField red = field(pay, "jTextFieldTKR");
            onEdt(() -> {
                green.setText("1,5");
                red.setText("abc");
            });
            click(pay, "cost");
            assertEquals(Color.red, green.getBackground());
            assertFalse(button(pay, "transaction_preview").isEnabled());
            onEdt(() -> {
                green.setText("1.5");
                red.setText("0.25");
            });
            click(pay, "cost");
            click(pay, "transaction_preview");
            click(showing(ConfirmAndSubmit.class), "send");
            SendTransaction send = showing(SendTransaction.class);
            waitFor(() -> button(send, "back").isEnabled());

            assertEquals(1, posted.size());
            TransactionBox tbox = TkmWallet.verifyTransactionIntegrity(TkmSignUtils.fromHexToString(posted.get(0).substring("tx=".length())));
            assertTrue(tbox.isValid());
            assertEquals(to, tbox.to());
            assertEquals(new BigInteger("1500000000"), tbox.getItb().getGreenValue());
            assertEquals(new BigInteger("250000000"), tbox.getItb().getRedValue());
            click(send, "back");
            click(showing(ShowAddress.class), "show_last_transactions");
            ShowLocalTransactionHistory history = showing(ShowLocalTransactionHistory.class);
            assertTrue(((JList<?>) field(history, "jListHistory")).getModel().getElementAt(0).toString().contains(tbox.sith()));
        } finally {
            node.stop(0);
        }
    }

    @Test
    void bookmarkIsPublishedVerifiedAndResolvedToItsAddress() throws Exception {
        ShowAddress show = open(KeyContexts.WalletCypher.BCQTESLA_PS_1);
        String address = SWTracker.i().getIwk().getPublicKeyAtIndexURL64(0);
        click(show, "create_bookmark");
        waitFor(() -> button(show, "verify_bookmark").isEnabled());
        click(show, "verify_bookmark");
        waitFor(() -> button(show, "address_bookmark_clipboard").isEnabled());
        String shared = ((JTextArea) field(show, "jTextAreaBookmark")).getText();
        BookmarkBean bookmark = TkmTextUtils.getBookmarkBeanFromJson(TkmSignUtils.fromHexToString(shared));
        assertEquals(TkmSignUtils.Hash384ToHex(address), bookmark.getBookmark());

        // the shared text, pasted as a recipient, gives the address back
        onEdt(() -> new NewAddressBookmark().setVisible(true));
        NewAddressBookmark recipient = showing(NewAddressBookmark.class);
        JTextArea input = field(recipient, "jTextAreaAddress");
        onEdt(() -> input.setText(shared));
        click(recipient, "input_address_verify");
        waitFor(() -> button(recipient, "next").isEnabled());
        assertEquals(address, input.getText());
    }

    /**
     * The balance the node saved with its chain state: here a declaration crediting the address.
     */
    @Test
    void balanceViewShowsTheSavedBalance() throws Exception {
        FileHelper.deleteFolderContent(FileHelper.getChainDirectory().toFile());
        TkmCSBS.shutdownState();
        TkmCSBS state = TkmCSBS.i();
        ShowAddress show = open(KeyContexts.WalletCypher.Ed25519BC);
        String address = SWTracker.i().getIwk().getPublicKeyAtIndexURL64(0);
        TransactionBox declaration = TkmWallet.verifyTransactionIntegrity(TkmWallet.createGenericTransaction(
                TransactionGenerator.getTransactionBean(KeyContexts.TransactionType.DECLARATION, address, address, new BigInteger("7000000000"), new BigInteger("3000000000"), null),
                SWTracker.i().getIwk(), 0));
        KeyWriterGlobalStatus kwGS = KeyWriterStatusUtility.initKeyWriterGlobalStatus(new TransactionBox[]{declaration}, state.getEpoch(), state.getSlot(), state.getDatabaseUIDD(), state.getSlotTime());
        TkmOperations.pushTransactions(kwGS, new TransactionBox[]{declaration});
        TkmOperations.persistGlobalStatus(kwGS);

        click(show, "show_balance");
        ViewBalance balance = showing(ViewBalance.class);
        click(balance, "view_balance");
        JLabel green = field(balance, "jLabelTKG");
        JLabel red = field(balance, "jLabelTKR");
        waitFor(() -> !green.getText().isBlank() && button(balance, "view_balance").isEnabled());
        assertEquals(TkmTextUtils.formattedTK(new BigInteger("7000000000")), green.getText());
        assertEquals(TkmTextUtils.formattedTK(new BigInteger("3000000000")), red.getText());
    }

    @Test
    void settingsAreSavedForTheNextStart() throws Exception {
        ShowAddress show = open(KeyContexts.WalletCypher.Ed25519BC);
        click(show, "settings");
        Settings settings = showing(Settings.class);
        List<JTextField> fields = find(settings, JTextField.class);
        // roles in order api, balance, bookmark, transactions; each name, create URL, retrieve URL
        onEdt(() -> {
            fields.get(9).setText("test node");
            fields.get(10).setText("http://127.0.0.1:1/transaction");
        });
        click(settings, "save");
        showing(ShowAddress.class);
        assertTrue(find(show, JLabel.class).stream().anyMatch(l -> "test node".equals(l.getText())));
        String saved = FileHelper.readStringFromFile(FileHelper.getSettingsPathFolder().resolve("wallet_endpoints.json"));
        assertEquals("http://127.0.0.1:1/transaction", TkmTextUtils.getListMapComboItemSettingsBookmarkUrlFromJson(saved).get("transactions").getCreateUrl());
    }

    @Test
    void paymentRequestNeedsAValidAmount() throws Exception {
        ShowAddress show = open(KeyContexts.WalletCypher.Ed25519BC);
        click(show, "recieve_token");
        RequirePayment request = showing(RequirePayment.class);
        JTextField green = field(request, "jTextFieldTKG");
        JTextArea shown = field(request, "jTextAreaRequest");
        onEdt(() -> green.setText("-1"));
        click(request, "create_payment_request");
        assertEquals(Color.red, green.getBackground());
        assertEquals("", shown.getText());

        onEdt(() -> green.setText("2.5"));
        click(request, "create_payment_request");
        assertTrue(shown.getText().contains(SWTracker.i().getIwk().getPublicKeyAtIndexURL64(0)));
        assertTrue(shown.getText().contains("\"greenValue\": 2500000000"));
        assertFalse(shown.getText().contains("redValue"));
    }
}
