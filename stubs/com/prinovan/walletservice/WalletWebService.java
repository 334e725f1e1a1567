package com.prinovan.walletservice;

import com.prinovan.takamakachain.api.RestHelper;
import com.prinovan.takamakachain.api.data.NodeDataBean;
import com.prinovan.takamakachain.api.routes.support.BlockChainSettingsBean;
import com.prinovan.takamakachain.db.embedded.balance.BalanceBean;
import com.prinovan.takamakachain.db.embedded.node.NodeManagerBean;
import com.prinovan.takamakachain.globalContext.FixedParameters;
import com.prinovan.takamakachain.globalContext.KeyContexts;
import com.prinovan.takamakachain.state.TkmCSBS;
import com.prinovan.takamakachain.utils.FileHelper;
import com.prinovan.takamakachain.utils.Log;
import com.prinovan.takamakachain.utils.networking.ResponseBookmarkBean;
import com.prinovan.takamakachain.utils.threadSafeUtils.TkmSignUtils;
import com.prinovan.takamakachain.utils.threadSafeUtils.TkmTextUtils;
import com.prinovan.takamakachain.wallet.TkmWallet;
import com.prinovan.takamakachain.wallet.TransactionBox;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Path;
import java.util.Map;
import java.util.concurrent.ConcurrentSkipListMap;
import java.util.concurrent.ConcurrentSkipListSet;
import java.util.logging.Level;

/**
 * Stands in for the wallet web service, which is outside this program: the service the Swing
 * wallet asks for balances and where it publishes and looks up address bookmarks. It answers
 * form POSTs (application/x-www-form-urlencoded) on 127.0.0.1 (port 60007, or the first argument):
 * <ul>
 * <li>/balance, address=URL64 address: the JSON of the address's BalanceBean (the wallet reads it
 * as an ApiBalanceBean), from the balances of the key-writer status the node saved with its chain
 * state (TkmCSBS.loadDefault); zero for an address the state does not hold, or when there is no
 * saved state.</li>
 * <li>/bookmark/create, tx=hex of the JSON of a signed BLOB transaction whose message is
 * "bookmark": stores its public key under the bookmark, the Hash384 hex of the key, and answers
 * the ResponseBookmarkBean; 404 when the transaction is not such a one.</li>
 * <li>/bookmark/retrieve, bookmark=Hash384 hex: the ResponseBookmarkBean of a stored bookmark;
 * 404 when there is none.</li>
 * <li>/mains: the JSON of the main nodes (a NodeDataBean set) of the key-writer status of the
 * saved chain state, each with its alias and the overflow assigned to it; empty when there is no
 * saved state.</li>
 * <li>/settings: the JSON of the chain settings (BlockChainSettingsBean), with the world init time
 * of the saved chain state; 404 when there is no saved state.</li>
 * </ul>
 * A 404 carries an empty JSON object.
 * The bookmarks are kept in wallet_service/bookmarks.json in the application folder.
 */
public class WalletWebService {

    private static final Path BOOKMARKS_DIR = FileHelper.getDefaultApplicationDirectoryPath().resolve("wallet_service");
    private static final String BOOKMARKS_FILE = "bookmarks.json";

    private final ConcurrentSkipListMap<String, String> bookmarks = new ConcurrentSkipListMap<>();
    private HttpServer server;

    /**
     * Starts the service on 127.0.0.1:port (0: a free port).
     *
     * @return the port it listens on
     */
    public int start(int port) throws IOException {
        if (FileHelper.fileExists(BOOKMARKS_DIR.resolve(BOOKMARKS_FILE))) {
            bookmarks.putAll(TkmTextUtils.getListMapStringToStringJson(FileHelper.readStringFromFile(BOOKMARKS_DIR.resolve(BOOKMARKS_FILE))));
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/balance", he -> answer(he, balance(form(he).get("address"))));
        server.createContext("/bookmark/create", he -> answer(he, create(form(he).get("tx"))));
        server.createContext("/bookmark/retrieve", he -> answer(he, retrieve(form(he).get("bookmark"))));
        server.createContext("/mains", he -> answer(he, mains()));
        server.createContext("/settings", he -> answer(he, settings()));
        server.start();
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private static String balance(String address) {
        BalanceBean bb = null;
        if (address != null && FileHelper.fileExists(FileHelper.getDefaultStatePath())) {
            bb = TkmCSBS.i().loadDefault().getBalance().getHexToBalanceList().get(TkmSignUtils.fromB64UrlToHEX(address));
        }
        return TkmTextUtils.toJson(bb == null ? new BalanceBean(address) : bb);
    }

    /**
     * @return the JSON of the main nodes (a NodeDataBean set) of the key-writer status of the saved
     * chain state: each node registered as main, short address the Hash384 hex of its address, with
     * its alias and the overflow assigned to it; empty when there is no saved state
     */
    private static String mains() throws IOException {
        ConcurrentSkipListSet<NodeDataBean> mains = new ConcurrentSkipListSet<>();
        if (FileHelper.fileExists(FileHelper.getDefaultStatePath())) {
            for (NodeManagerBean nmb : TkmCSBS.i().loadDefault().getNodeManager().values()) {
                if (nmb.isMain()) {
                    NodeDataBean ndb;
                    try {
                        ndb = new NodeDataBean(nmb.getUrl64Addr(), TkmSignUtils.Hash384ToHex(nmb.getUrl64Addr()), nmb.getAlias());
                    } catch (Exception ex) {
                        throw new IOException(ex);
                    }
                    if (nmb.getOverflowUrl64Addr() != null) {
                        ndb.getLinkedNodes().add(nmb.getOverflowUrl64Addr());
                    }
                    mains.add(ndb);
                }
            }
        }
        return TkmTextUtils.toJsonNodeDataBean(mains);
    }

    /**
     * @return the JSON of the chain settings, with the world init time of the saved chain state;
     * null when there is none
     */
    private static String settings() {
        if (!FileHelper.fileExists(FileHelper.getDefaultStatePath())) {
            return null;
        }
        TkmCSBS.i().loadDefault();
        return TkmTextUtils.toJson(new BlockChainSettingsBean(true));
    }

    private String create(String tx) throws IOException {
        TransactionBox tbox = TkmWallet.verifyTransactionIntegrity(tx == null ? "" : TkmSignUtils.fromHexToString(tx));
        if (!tbox.isValid() || tbox.type() != KeyContexts.TransactionType.BLOB || !"bookmark".equals(tbox.messageInternalTB())) {
            return null;
        }
        String bookmark;
        try {
            bookmark = TkmSignUtils.Hash384ToHex(tbox.publicKey());
        } catch (Exception ex) {
            throw new IOException(ex);
        }
        bookmarks.put(bookmark, tbox.publicKey());
        FileHelper.writeStringToFile(BOOKMARKS_DIR, BOOKMARKS_FILE, TkmTextUtils.toJsonStringToStringMap(bookmarks), true);
        return retrieve(bookmark);
    }

    private String retrieve(String bookmark) {
        String address = bookmark == null ? null : bookmarks.get(bookmark);
        return address == null ? null : TkmTextUtils.toJson(new ResponseBookmarkBean(bookmark, address));
    }

    /**
     * @return the parameters of the form in the request body
     */
    private static Map<String, String> form(HttpExchange he) {
        return RestHelper.postRequestParameters(RestHelper.convertStreamToString(he.getRequestBody()));
    }

    /**
     * Sends the JSON, or 404 with an empty object when it is null.
     */
    private static void answer(HttpExchange he, String json) throws IOException {
        byte[] body = (json == null ? "{}" : json).getBytes(FixedParameters.CHARSET);
        he.getResponseHeaders().set("Content-Type", "application/json");
        he.sendResponseHeaders(json == null ? 404 : 200, body.length);
        try (OutputStream out = he.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 60007;
        try {
            new WalletWebService().start(port);
            System.out.println("wallet web service stand-in on http://127.0.0.1:" + port);
        } catch (IOException ex) {
            Log.logStacktrace(Level.SEVERE, ex);
            System.exit(1);
        }
    }
}
