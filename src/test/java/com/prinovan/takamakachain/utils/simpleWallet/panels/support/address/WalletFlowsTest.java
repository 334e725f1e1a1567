/*
 * Runs the wallet window's user flows end to end on a real display, clicking through its frames
 * with SwingDriver and checking what each flow sends, saves or shows. Each test first points the
 * tracker's endpoints at a locally started WalletWebService, then opens a fresh wallet with open
 * and walks a chain of frames whose results land in SWTracker's shared state. Payments and chain
 * operations are posted to an HttpServer bound to a free local port: one test accepts every
 * transaction blindly, while node() verifies each one and applies it to the saved key-writer
 * status, recording validity by sith. The posted and outcome fields connect that server's handler
 * threads to the assertions, and apply() seeds balances and registrations before the GUI acts on
 * them.
 */
package com.prinovan.takamakachain.utils.simpleWallet.panels.support.address;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.prinovan.takamakachain.block.TkmValidityBean;
import com.prinovan.takamakachain.globalContext.FixedParameters;
import com.prinovan.takamakachain.globalContext.KeyContexts;
import com.prinovan.takamakachain.main.defaults.DefaultInitParameters;
import com.prinovan.takamakachain.state.TkmCSBS;
import com.prinovan.takamakachain.test.TransactionGenerator;
import com.prinovan.takamakachain.transactions.InternalTransactionBean;
import com.prinovan.takamakachain.transactions.StakeBean;
import com.prinovan.takamakachain.utils.FileHelper;
import com.prinovan.takamakachain.utils.networking.BookmarkBean;
import com.prinovan.takamakachain.utils.simpleWallet.SWInt;
import com.prinovan.takamakachain.utils.simpleWallet.SWTracker;
import com.prinovan.takamakachain.utils.simpleWallet.SwingDriver;
import com.prinovan.takamakachain.utils.simpleWallet.panels.support.Settings;
import com.prinovan.takamakachain.utils.simpleWallet.panels.support.UserWalletBean;
import com.prinovan.takamakachain.utils.simpleWallet.panels.support.transactionWizard.ChooseToBookmark;
import com.prinovan.takamakachain.utils.simpleWallet.panels.support.transactionWizard.ChooseTransactionType;
import com.prinovan.takamakachain.utils.simpleWallet.panels.support.transactionWizard.ConfirmAndSubmit;
import com.prinovan.takamakachain.utils.simpleWallet.panels.support.transactionWizard.LoadFile;
import com.prinovan.takamakachain.utils.simpleWallet.panels.support.transactionWizard.LoadSimpleText;
import com.prinovan.takamakachain.utils.simpleWallet.panels.support.transactionWizard.MainListPanel;
import com.prinovan.takamakachain.utils.simpleWallet.panels.support.transactionWizard.NewAddressBookmark;
import com.prinovan.takamakachain.utils.simpleWallet.panels.support.transactionWizard.RegisterMain;
import com.prinovan.takamakachain.utils.simpleWallet.panels.support.transactionWizard.SelectMain;
import com.prinovan.takamakachain.utils.simpleWallet.panels.support.transactionWizard.SelectOverflow;
import com.prinovan.takamakachain.utils.simpleWallet.panels.support.transactionWizard.SendTransaction;
import com.prinovan.takamakachain.utils.simpleWallet.panels.support.transactionWizard.ShowLocalTransactionHistory;
import com.prinovan.takamakachain.utils.simpleWallet.panels.support.transactionWizard.ShowStakeList;
import com.prinovan.takamakachain.utils.simpleWallet.panels.support.transactionWizard.TwoArgumentsTransaction;
import com.prinovan.takamakachain.utils.simpleWallet.panels.support.transactionWizard.ViewBalance;
import com.prinovan.takamakachain.utils.threadSafeUtils.KeyWriterGlobalStatus;
import com.prinovan.takamakachain.utils.threadSafeUtils.KeyWriterStatusUtility;
import com.prinovan.takamakachain.utils.threadSafeUtils.TkmOperations;
import com.prinovan.takamakachain.utils.threadSafeUtils.TkmSignUtils;
import com.prinovan.takamakachain.utils.threadSafeUtils.TkmTK;
import com.prinovan.takamakachain.utils.threadSafeUtils.TkmTextUtils;
import com.prinovan.takamakachain.wallet.InstanceWalletKeyStoreBCED25519;
import com.prinovan.takamakachain.wallet.InstanceWalletKeyStoreBCQTESLAPSSC1;
import com.prinovan.takamakachain.wallet.InstanceWalletKeystoreInterface;
import com.prinovan.takamakachain.wallet.TkmWallet;
import com.prinovan.takamakachain.wallet.TransactionBox;
import com.prinovan.walletservice.WalletWebService;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.GraphicsEnvironment;
import java.io.IOException;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentSkipListSet;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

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

    /**
     * Created in start and checked in close, so that teardown only stops it when the display
     * assumption let setup run.
     */
    private WalletWebService service;

    @BeforeEach
    void start() throws Exception {
        // Without a screen no frame can be shown, so each test is skipped rather than failed on a
        // headless machine.
        assumeFalse(GraphicsEnvironment.isHeadless(), "no display");
        service = new WalletWebService();
        // The value returned by start is used as the port of the local service, and every later
        // URL is built on it.
        String url = "http://127.0.0.1:" + service.start(0);
        // Bookmark creation and retrieval, balance reads and the general API role all go to the
        // local service; the transaction and stake roles are pointed at per-test servers later.
        SWTracker.i().getEndpoints().get("bookmark").setCreateUrl(url + "/bookmark/create");
        SWTracker.i().getEndpoints().get("bookmark").setRetriveUrl(url + "/bookmark/retrieve");
        SWTracker.i().getEndpoints().get("balance").setRetriveUrl(url + "/balance");
        SWTracker.i().getEndpoints().get("api").setRetriveUrl(url);
    }

    @AfterEach
    void close() throws Exception {
        // A skipped setup leaves service null, and in that case there are no windows to dispose
        // either.
        if (service != null) {
            service.stop();
            disposeAll();
        }
    }

    /**
     * Opens a new wallet of that cypher in the wallet window.
     */
    private static ShowAddress open(KeyContexts.WalletCypher cypher) throws Exception {
        // A millisecond timestamp keeps each wallet name distinct, so a run never reopens a
        // keystore that an earlier test created.
        String name = "LOCKED_PERSONAL_" + System.currentTimeMillis() + ".userWallet";
        // Only Ed25519BC selects the Ed25519 keystore; any other cypher, as BCQTESLA_PS_1 in the
        // bookmark test, gets the qTESLA keystore.
        InstanceWalletKeystoreInterface iwk = cypher == KeyContexts.WalletCypher.Ed25519BC
                ? new InstanceWalletKeyStoreBCED25519(name, "password1")
                : new InstanceWalletKeyStoreBCQTESLAPSSC1(name, "password1");
        UserWalletBean uwb = new UserWalletBean();
        uwb.setWalletmnemonic("flows");
        uwb.setCypher(cypher);
        uwb.setInternalName(name + DefaultInitParameters.WALLET_EXTENSION);
        // The wallet bean and keystore are stored on the tracker before the window is built,
        // because the window and every later frame read the selected wallet from there.
        SWTracker.i().setSelectedUWB(uwb);
        SWTracker.i().setIwk(iwk);
        // The frame is created on the event thread and placed through the tracker; showing then
        // waits for the visible ShowAddress and returns it.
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
        // Port 0 lets the system pick a free port, which is read back below to build the
        // transaction URL.
        HttpServer node = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        node.createContext("/transaction", he -> {
            // The body arrives form-encoded as tx=<hex>, so it is URL-decoded before being stored
            // for the checks after sending.
            posted.add(URLDecoder.decode(new String(he.getRequestBody().readAllBytes(), FixedParameters.CHARSET), FixedParameters.CHARSET));
            // Every post is answered as verified whatever it holds, so this test checks only what
            // the wallet sends and records.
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
            // Text is set on the event thread, as Swing components require.
            onEdt(() -> input.setText(to));
            click(recipient, "input_address_verify");
            click(recipient, "next");
            showing(TwoArgumentsTransaction.class);
            // Saving writes the typed recipient to the favourites file, and the next line reads
            // that file back to confirm the save.
            click(pay, "save_address");
            assertTrue(FileHelper.readFavouriteToBookmarkList().containsKey(to));
            // The recipient is cleared so that the later equality proves that picking from the
            // address book set it again.
            SWTracker.i().getGuiTransactionBean().setToAddress(null);
            click(pay, "select_address_bookmark");
            ChooseToBookmark book = showing(ChooseToBookmark.class);
            JList<?> list = field(book, "jListBookmarks");
            // The selected row is the position of the address among the tracker's bookmark keys.
            onEdt(() -> list.setSelectedIndex(new ArrayList<>(SWTracker.i().getBookmarksToAddresses().keySet()).indexOf(to)));
            click(book, "use_this");
            showing(TwoArgumentsTransaction.class);
            assertEquals(to, SWTracker.i().getGuiTransactionBean().getToAddress());

            JTextField green = field(pay, "jTextFieldTKG");
            JTextField red = field(pay, "jTextFieldTKR");
            onEdt(() -> {
                // "1,5" uses a comma as the decimal mark and "abc" is not a number, so the cost
                // step must refuse both before anything can be previewed.
                green.setText("1,5");
                red.setText("abc");
            });
            click(pay, "cost");
            // A refused amount shows as a red field background and keeps the preview button
            // disabled.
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
            // The back button is enabled only when the send has finished, so waiting on it means
            // the listener has already received the post.
            waitFor(() -> button(send, "back").isEnabled());

            assertEquals(1, posted.size());
            // The leading "tx=" is dropped, the hex turns back into the signed transaction text,
            // and integrity verification yields the box checked below.
            TransactionBox tbox = TkmWallet.verifyTransactionIntegrity(TkmSignUtils.fromHexToString(posted.get(0).substring("tx=".length())));
            assertTrue(tbox.isValid());
            assertEquals(to, tbox.to());
            // The entered token amounts are scaled by 10^9: 1.5 becomes 1500000000 and 0.25
            // becomes 250000000.
            assertEquals(new BigInteger("1500000000"), tbox.getItb().getGreenValue());
            assertEquals(new BigInteger("250000000"), tbox.getItb().getRedValue());
            click(send, "back");
            click(showing(ShowAddress.class), "show_last_transactions");
            ShowLocalTransactionHistory history = showing(ShowLocalTransactionHistory.class);
            // The newest history entry must include the transaction's sith, which ties the local
            // history to the transaction that was posted.
            assertTrue(((JList<?>) field(history, "jListHistory")).getModel().getElementAt(0).toString().contains(tbox.sith()));
        } finally {
            // Stopping in finally frees the port even when an assertion fails partway through.
            node.stop(0);
        }
    }

    @Test
    void bookmarkIsPublishedVerifiedAndResolvedToItsAddress() throws Exception {
        // The qTESLA keystore is used here, so the bookmark path is exercised with the second
        // cypher.
        ShowAddress show = open(KeyContexts.WalletCypher.BCQTESLA_PS_1);
        String address = SWTracker.i().getIwk().getPublicKeyAtIndexURL64(0);
        click(show, "create_bookmark");
        // Each button is enabled only after the step before it finishes against the service, so
        // waiting on them orders create, verify and copy.
        waitFor(() -> button(show, "verify_bookmark").isEnabled());
        click(show, "verify_bookmark");
        waitFor(() -> button(show, "address_bookmark_clipboard").isEnabled());
        String shared = ((JTextArea) field(show, "jTextAreaBookmark")).getText();
        // The shared text is hex of a bookmark JSON, and the bookmark inside it must be the
        // Hash384 hex of key 0's address.
        BookmarkBean bookmark = TkmTextUtils.getBookmarkBeanFromJson(TkmSignUtils.fromHexToString(shared));
        assertEquals(TkmSignUtils.Hash384ToHex(address), bookmark.getBookmark());

        // the shared text, pasted as a recipient, gives the address back
        onEdt(() -> new NewAddressBookmark().setVisible(true));
        NewAddressBookmark recipient = showing(NewAddressBookmark.class);
        JTextArea input = field(recipient, "jTextAreaAddress");
        // Pasting the shared hex in place of an address should make verification resolve it
        // through the service.
        onEdt(() -> input.setText(shared));
        click(recipient, "input_address_verify");
        waitFor(() -> button(recipient, "next").isEnabled());
        // After resolution the input field holds the plain address instead of the pasted bookmark
        // text.
        assertEquals(address, input.getText());
    }

    /**
     * The balance the node saved with its chain state: here a declaration crediting the address.
     */
    @Test
    void balanceViewShowsTheSavedBalance() throws Exception {
        // The chain folder is emptied and the state singleton shut down before i() reopens it, so
        // the balance starts from a new chain without earlier tests' data.
        FileHelper.deleteFolderContent(FileHelper.getChainDirectory().toFile());
        TkmCSBS.shutdownState();
        TkmCSBS state = TkmCSBS.i();
        ShowAddress show = open(KeyContexts.WalletCypher.Ed25519BC);
        String address = SWTracker.i().getIwk().getPublicKeyAtIndexURL64(0);
        // A declaration from the address to itself of 7000000000 green and 3000000000 red is
        // signed with key 0 and verified into a box.
        TransactionBox declaration = TkmWallet.verifyTransactionIntegrity(TkmWallet.createGenericTransaction(
                TransactionGenerator.getTransactionBean(KeyContexts.TransactionType.DECLARATION, address, address, new BigInteger("7000000000"), new BigInteger("3000000000"), null),
                SWTracker.i().getIwk(), 0));
        // The status is started at the state's current epoch, slot, database id and slot time, the
        // declaration is applied, and the result is persisted so the balance view reads it.
        KeyWriterGlobalStatus kwGS = KeyWriterStatusUtility.initKeyWriterGlobalStatus(new TransactionBox[]{declaration}, state.getEpoch(), state.getSlot(), state.getDatabaseUIDD(), state.getSlotTime());
        TkmOperations.pushTransactions(kwGS, new TransactionBox[]{declaration});
        TkmOperations.persistGlobalStatus(kwGS);

        click(show, "show_balance");
        ViewBalance balance = showing(ViewBalance.class);
        click(balance, "view_balance");
        JLabel green = field(balance, "jLabelTKG");
        JLabel red = field(balance, "jLabelTKR");
        // Both conditions are needed, because the label fills and the button comes back once the
        // fetch has completed.
        waitFor(() -> !green.getText().isBlank() && button(balance, "view_balance").isEnabled());
        // The labels are compared with the formatter's own output, so the check does not depend on
        // how amounts are rendered.
        assertEquals(TkmTextUtils.formattedTK(new BigInteger("7000000000")), green.getText());
        assertEquals(TkmTextUtils.formattedTK(new BigInteger("3000000000")), red.getText());
    }

    @Test
    void settingsAreSavedForTheNextStart() throws Exception {
        ShowAddress show = open(KeyContexts.WalletCypher.Ed25519BC);
        click(show, "settings");
        Settings settings = showing(Settings.class);
        // The text fields are collected in the order the settings frame holds them, and the
        // indexes below depend on that order.
        List<JTextField> fields = find(settings, JTextField.class);
        // roles in order api, balance, bookmark, stake, transactions; each name, create URL,
        // retrieve URL
        onEdt(() -> {
            // The transactions role is the fifth one, so its name is at 4 × 3 = 12 and its create
            // URL at 13.
            fields.get(12).setText("test node");
            fields.get(13).setText("http://127.0.0.1:1/transaction");
        });
        click(settings, "save");
        showing(ShowAddress.class);
        // After saving, the wallet window must show the new transactions name in one of its
        // labels.
        assertTrue(find(show, JLabel.class).stream().anyMatch(l -> "test node".equals(l.getText())));
        // The endpoints file in the settings folder is read back, showing that the new URL
        // persists for the next start.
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
        // A negative amount must be refused, which means a red background and no request text.
        onEdt(() -> green.setText("-1"));
        click(request, "create_payment_request");
        assertEquals(Color.red, green.getBackground());
        assertEquals("", shown.getText());

        onEdt(() -> green.setText("2.5"));
        click(request, "create_payment_request");
        assertTrue(shown.getText().contains(SWTracker.i().getIwk().getPublicKeyAtIndexURL64(0)));
        // The request carries key 0's address and 2.5 scaled to 2500000000; redValue is left out
        // because no red amount was entered.
        assertTrue(shown.getText().contains("\"greenValue\": 2500000000"));
        assertFalse(shown.getText().contains("redValue"));
    }

    /**
     * Filled by the node() handlers on server threads and read by the test thread, hence the
     * thread-safe collections; JUnit's default per-method lifecycle gives each test empty ones.
     */
    private final List<TransactionBox> posted = new CopyOnWriteArrayList<>();
    /**
     * Keyed by sith, this holds the validity that applying each posted transaction gave, which can
     * be an error even when the signature check passed.
     */
    private final Map<String, TkmValidityBean> outcome = new ConcurrentHashMap<>();

    /**
     * Stands for the node's REST server on a new chain: /transaction verifies
     * the posted transaction and applies it to the saved key-writer status, as the block that
     * includes it would (its outcome kept by sith), and answers TxIsVerified; /stake answers the
     * stakes of the posted address in that status.
     */
    private HttpServer node() throws Exception {
        // The chain folder is reset and the state reopened before the server starts, so every
        // transaction is applied to a new chain.
        FileHelper.deleteFolderContent(FileHelper.getChainDirectory().toFile());
        TkmCSBS.shutdownState();
        TkmCSBS.i();
        HttpServer node = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        node.createContext("/transaction", he -> {
            // The same decode as form(he), followed by integrity verification of the posted hex.
            TransactionBox tbox = TkmWallet.verifyTransactionIntegrity(TkmSignUtils.fromHexToString(form(he).substring("tx=".length())));
            // The saved status is loaded for each post, the transaction is pushed into it, and it
            // is saved again, so later posts and stake reads see earlier ones.
            KeyWriterGlobalStatus kwGS = TkmCSBS.i().loadDefault();
            TkmOperations.pushTransactions(kwGS, new TransactionBox[]{tbox});
            TkmOperations.persistGlobalStatus(kwGS);
            // The outcome is recorded before the box joins posted, and the reply follows both, so
            // once send() finds the new post its outcome is already present.
            outcome.put(tbox.sith(), kwGS.getTransactionValidity().get(tbox.sith()));
            posted.add(tbox);
            // The reply reports the signature check only; a transaction the chain rule rejects is
            // still answered as verified.
            reply(he, "{\"TxIsVerified\":\"" + tbox.isValid() + "\"}");
        });
        node.createContext("/stake", he -> {
            // The address arrives as address=<base64url> and is converted to hex to look up the
            // stake map; an address with no stakes gives null and is answered as an empty set.
            StakeBean sb = TkmCSBS.i().loadDefault().getStake().getHexToStakeList().get(TkmSignUtils.fromB64UrlToHEX(form(he).substring("address=".length())));
            reply(he, TkmTextUtils.toJsonStakeDataBeanListSet(new ConcurrentSkipListSet<>(sb == null ? List.of() : sb.getStakeBetList().values())));
        });
        node.start();
        String url = "http://127.0.0.1:" + node.getAddress().getPort();
        SWTracker.i().getEndpoints().get("transactions").setCreateUrl(url + "/transaction");
        SWTracker.i().getEndpoints().get("stake").setRetriveUrl(url + "/stake");
        return node;
    }

    private static String form(HttpExchange he) throws IOException {
        // The request body is read whole, decoded with the project charset, then URL-decoded,
        // giving name=value text for the handler to cut.
        return URLDecoder.decode(new String(he.getRequestBody().readAllBytes(), FixedParameters.CHARSET), FixedParameters.CHARSET);
    }

    private static void reply(HttpExchange he, String json) throws IOException {
        byte[] body = json.getBytes(FixedParameters.CHARSET);
        // The length is taken from the encoded bytes, not from the string, so multibyte characters
        // still give the correct header.
        he.sendResponseHeaders(200, body.length);
        he.getResponseBody().write(body);
        he.close();
    }

    /**
     * Declarations of 1000 TKG to key 0 of each wallet, then the other transactions, signed by
     * key 0 of the last wallet, applied to the saved status.
     */
    private static void apply(InstanceWalletKeystoreInterface[] wallets, InternalTransactionBean... others) throws Exception {
        List<InternalTransactionBean> itbs = new ArrayList<>();
        for (InstanceWalletKeystoreInterface w : wallets) {
            String a = w.getPublicKeyAtIndexURL64(0);
            // Each wallet's key 0 declares 1000 TKG to itself with no red, funding it for the fees
            // and stakes that follow.
            itbs.add(TransactionGenerator.getTransactionBean(KeyContexts.TransactionType.DECLARATION, a, a, TkmTK.unitTK(1000), BigInteger.ZERO, null));
        }
        itbs.addAll(List.of(others));
        InstanceWalletKeystoreInterface[] signers = new InstanceWalletKeystoreInterface[itbs.size()];
        for (int i = 0; i < signers.length; i++) {
            // Declaration i is signed by wallet i and every later bean by the last wallet; with
            // two wallets and one other bean, the signers are wallet 0, wallet 1, wallet 1.
            signers[i] = wallets[Math.min(i, wallets.length - 1)];
        }
        TransactionGenerator.testTransactions(signers, itbs.toArray(new InternalTransactionBean[0]));
    }

    /**
     * Sends what ConfirmAndSubmit shows and goes back to the wallet window.
     *
     * @return the transaction the node got
     */
    private TransactionBox send() throws Exception {
        // The count is taken before sending, so the box returned is the one this send added, found
        // at index before.
        int before = posted.size();
        click(showing(ConfirmAndSubmit.class), "send");
        SendTransaction send = showing(SendTransaction.class);
        waitFor(() -> button(send, "back").isEnabled());
        click(send, "back");
        // Exactly one post per send is required; a resend or a missing post fails here.
        assertEquals(before + 1, posted.size());
        return posted.get(before);
    }

    private TransactionBox stake(ShowAddress show, String amount) throws Exception {
        click(show, "new_stake");
        SelectMain select = showing(SelectMain.class);
        JLabel minimum = field(select, "jLabelMinimum");
        // The minimum stake is fetched asynchronously, and 200 TKG is the figure the two stake
        // amounts fall below and above.
        waitFor(() -> minimum.getText().endsWith(" 200 " + SWInt.i().getMessage("TKG")));
        // Choosing cannot begin until at least one main has been listed from the API.
        waitFor(() -> !find(select, MainListPanel.class).isEmpty());
        click(select, "use_this");
        JTextField green = field(select, "jTextFieldTKG");
        onEdt(() -> green.setText(amount));
        click(select, "transaction_preview");
        return send();
    }

    /**
     * A main registered on the chain, listed by the API: a stake under the minimum is refused by
     * the chain's rule, one over it is listed by the node and then undone.
     */
    @Test
    void stakeOnAMainIsListedAndUndone() throws Exception {
        HttpServer node = node();
        try {
            ShowAddress show = open(KeyContexts.WalletCypher.Ed25519BC);
            InstanceWalletKeystoreInterface mainKeys = new InstanceWalletKeyStoreBCED25519("main" + System.nanoTime(), "password1");
            String main = mainKeys.getPublicKeyAtIndexURL64(0);
            apply(new InstanceWalletKeystoreInterface[]{SWTracker.i().getIwk(), mainKeys},
                    TransactionGenerator.getTransactionBean(KeyContexts.TransactionType.REGISTER_MAIN, main, main, null, null, "the main"));

            // 199 is below the 200 minimum, so the stake still reaches the main but the applied
            // status records the below-minimum error.
            TransactionBox under = stake(show, "199");
            assertEquals(main, under.to());
            assertEquals("stake below the minimum bet", outcome.get(under.sith()).getError());
            // 250 clears the minimum and should be scaled to unitTK(250) and applied as valid.
            TransactionBox stake = stake(show, "250");
            assertEquals(KeyContexts.TransactionType.STAKE, stake.type());
            assertEquals(TkmTK.unitTK(250), stake.getItb().getGreenValue());
            assertTrue(outcome.get(stake.sith()).isValid());

            click(show, "view_stake");
            ShowStakeList list = showing(ShowStakeList.class);
            // Deleting becomes possible once the stake list has loaded, and it must then hold just
            // the valid 250 stake.
            waitFor(() -> button(list, "delete_stake").isEnabled());
            JList<?> stakes = field(list, "jListStakes");
            assertEquals(1, stakes.getModel().getSize());
            assertTrue(stakes.getModel().getElementAt(0).toString().contains(stake.sith()));
            click(list, "delete_stake");
            // Deleting sends an undo through ConfirmAndSubmit, which send() posts like any other
            // transaction.
            TransactionBox undo = send();
            assertEquals(KeyContexts.TransactionType.STAKE_UNDO, undo.type());
            assertTrue(outcome.get(undo.sith()).isValid());
            click(show, "view_stake");
            ShowStakeList empty = showing(ShowStakeList.class);
            JList<?> none = field(empty, "jListStakes");
            // The emptied list still has one row, the no-stakes message, so its size alone is not
            // enough and its content is checked next.
            waitFor(() -> none.getModel().getSize() == 1);
            assertEquals(SWInt.i().getMessage("no_stakes"), none.getModel().getElementAt(0));
        } finally {
            node.stop(0);
        }
    }

    /**
     * A main registered and an overflow assigned to it, then listed by the API with its alias; a
     * text (through the hidden new-transaction choice) and a file (its metadata read by Tika) sent
     * as blobs.
     */
    @Test
    void mainOverflowTextAndFileAreSent() throws Exception {
        HttpServer node = node();
        try {
            ShowAddress show = open(KeyContexts.WalletCypher.Ed25519BC);
            InstanceWalletKeystoreInterface overflowKeys = new InstanceWalletKeyStoreBCED25519("overflow" + System.nanoTime(), "password1");
            String overflow = overflowKeys.getPublicKeyAtIndexURL64(0);
            // Both wallets are funded, then the overflow key registers itself, ready to be
            // assigned to the main the GUI registers next.
            apply(new InstanceWalletKeystoreInterface[]{SWTracker.i().getIwk(), overflowKeys},
                    TransactionGenerator.getTransactionBean(KeyContexts.TransactionType.REGISTER_OVERFLOW, overflow, overflow, null, null, null));

            click(show, "new_main");
            RegisterMain register = showing(RegisterMain.class);
            JTextField alias = field(register, "jTextFieldAlias");
            // Spaces around the alias must be trimmed in the message sent.
            onEdt(() -> alias.setText(" first main "));
            click(register, "transaction_preview");
            TransactionBox main = send();
            assertEquals(KeyContexts.TransactionType.REGISTER_MAIN, main.type());
            assertEquals("first main", main.messageInternalTB());
            assertTrue(outcome.get(main.sith()).isValid());

            click(show, "assign_overflow");
            SelectOverflow select = showing(SelectOverflow.class);
            JTextArea address = field(select, "jTextAreaAddress");
            // A trailing newline after the pasted address must not reach the recipient.
            onEdt(() -> address.setText(overflow + "\n"));
            click(select, "transaction_preview");
            TransactionBox assign = send();
            assertEquals(KeyContexts.TransactionType.ASSIGN_OVERFLOW, assign.type());
            assertEquals(overflow, assign.to());
            assertTrue(outcome.get(assign.sith()).isValid());
            click(show, "new_stake");
            SelectMain mains = showing(SelectMain.class);
            // The wait for exactly one panel shows the main registered above is the only one
            // listed.
            waitFor(() -> find(mains, MainListPanel.class).size() == 1);
            MainListPanel listed = SwingDriver.<MainListPanel>find(mains, MainListPanel.class).get(0);
            assertEquals(main.getItb().getFrom(), ((JTextArea) field(listed, "jTextAreaAddress")).getText());
            // The hint counts overflows assigned to the main, so one assignment gives "1".
            assertEquals("1", ((JLabel) field(listed, "jLabelOverNumHint")).getText());
            assertEquals("first main", ((JTextArea) field(listed, "jTextAreaAlias")).getText());
            click(mains, "abort");

            click(show, "new_transaction");
            ChooseTransactionType choose = showing(ChooseTransactionType.class);
            JComboBox<?> type = field(choose, "jComboBoxType");
            // The text choice is picked through the combo box by its localized label.
            onEdt(() -> type.setSelectedItem(SWInt.i().getMessage("load_text")));
            click(choose, "next");
            LoadSimpleText text = showing(LoadSimpleText.class);
            JTextArea body = field(text, "jTextAreaText");
            JTextArea keywords = field(text, "jTextAreaKeywords");
            onEdt(() -> {
                body.setText("hello chain");
                // Blank and surrounding-space tags are dropped, so " a, ,b " becomes the two tags
                // a and b.
                keywords.setText(" a, ,b ");
            });
            click(text, "transaction_preview");
            TransactionBox blob = send();
            assertEquals(KeyContexts.TransactionType.BLOB, blob.type());
            assertEquals("{\"type\":\"text\",\"mime\":\"text/plain\",\"data\":\"hello chain\",\"tags\":[\"a\",\"b\"]}", blob.messageInternalTB());

            // A bundled PNG resource is copied into the application folder, giving the chooser a
            // real file to pick.
            Path png = Files.write(FileHelper.getDefaultApplicationDirectoryPath().resolve("small.png"), getClass().getResourceAsStream("/TAKAMAKA bianco small.png").readAllBytes());
            click(show, "load_file");
            LoadFile load = showing(LoadFile.class);
            // invokeLater returns at once, so this thread can find the modal chooser dialog while
            // the click that opened it is still running on the event thread.
            SwingUtilities.invokeLater(() -> button(load, "load_file").doClick());
            JDialog dialog = showing(JDialog.class);
            JFileChooser chooser = SwingDriver.<JFileChooser>find(dialog, JFileChooser.class).get(0);
            onEdt(() -> {
                chooser.setSelectedFile(png.toFile());
                // Approving closes the chooser, and loading goes on in the frame until cost
                // becomes usable.
                chooser.approveSelection();
            });
            waitFor(() -> button(load, "cost").isEnabled());
            click(load, "cost");
            click(load, "transaction_preview");
            TransactionBox file = send();
            // The file message is JSON, and the mime, type, metadata and data fields below come
            // from it.
            JsonObject message = JsonParser.parseString(file.messageInternalTB()).getAsJsonObject();
            assertEquals("image/png", message.get("mime").getAsString());
            assertEquals("raw", message.get("type").getAsString());
            // read by Tika's image parser, not only detected
            assertTrue(message.has("tiff:ImageWidth"));
            // The data field is the file's bytes in base64url, so the blob carries the whole file.
            assertEquals(TkmSignUtils.fromByteArrayToB64URL(Files.readAllBytes(png)), message.get("data").getAsString());
        } finally {
            // Stopped in finally, as in the other tests, so the port is released whatever the
            // result.
            node.stop(0);
        }
    }
}
