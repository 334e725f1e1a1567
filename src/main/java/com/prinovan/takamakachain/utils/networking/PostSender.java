package com.prinovan.takamakachain.utils.networking;

import com.prinovan.takamakachain.globalContext.FixedParameters;
import com.prinovan.takamakachain.utils.Log;
import com.prinovan.takamakachain.utils.Post;
import com.prinovan.takamakachain.utils.simpleWallet.SWTracker;
import com.prinovan.takamakachain.utils.simpleWallet.panels.support.address.ShowAddress;
import com.prinovan.takamakachain.utils.simpleWallet.panels.support.identicon.IdentiColorHelper;
import com.prinovan.takamakachain.utils.threadSafeUtils.TkmTextUtils;
import com.prinovan.takamakachain.wallet.TransactionBox;

import java.util.Map;
import java.util.function.Consumer;
import java.util.logging.Level;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JProgressBar;
import javax.swing.JTextArea;
import javax.swing.SwingWorker;

import org.bouncycastle.util.encoders.Hex;

/**
 * The Swing wallet's requests: publishing and retrieving address bookmarks, and the endpoint
 * requests (balance, transactions, stakes, main nodes, chain settings). Each call returns at once;
 * the form POST runs in the background and its answer reaches the components and the callback on
 * the event thread.
 * <p>
 * The bookmark service takes a signed "bookmark" blob transaction as the form field "tx" (the hex
 * of its JSON) at its create URL, and answers the bookmark (the Hash384 hex of the public key)
 * given as the form field "bookmark" at its retrieve URL; both answer a ResponseBookmarkBean.
 */
public class PostSender {

    /**
     * Publishes the bookmark transaction to the current bookmark service (its create URL). While
     * the request runs the frame shows its progress bar; on success verify is enabled.
     */
    public static void sendAsyncTransactionAsPost(TransactionBox tbox, JButton verify, ShowAddress sa) {
        // Both outcomes call bookmarkShow, so the frame leaves its waiting state whether the post
        // succeeds or fails.
        sa.bookmarkHide();
        // The transaction JSON goes as the hex of its bytes, "{" becoming "7b", so the form field
        // holds only hex digits.
        post(SWTracker.i().getCurrentBookmarkUrl().getCreateUrl(), Map.of("tx", Hex.toHexString(tbox.getTransactionJson().getBytes(FixedParameters.CHARSET))), (String reply) -> {
            sa.bookmarkShow();
            // Enabled only here, after a reply; a failed request leaves verify as it was.
            verify.setEnabled(true);
            sa.executeSuccess(reply);
        }, (Exception ex) -> {
            sa.bookmarkShow();
            sa.executeFailure(ex);
        });
    }

    /**
     * Asks the bookmark service at url whether the bookmark hex is stored. When it is, the text
     * to share, the hex of the JSON BookmarkBean{url, hex}, goes into bookmarkArea and copy is
     * enabled.
     */
    public static void retriveAsyncTransactionAsPost(String url, String hex, JButton copy, JTextArea bookmarkArea, ShowAddress sa) {
        sa.bookmarkHide();
        post(url, Map.of("bookmark", hex), (String reply) -> {
            sa.bookmarkShow();
            // A reply without an address is a failure even though the request itself succeeded:
            // the service has no such bookmark.
            if (TkmTextUtils.isNullOrBlank(addressOf(reply))) {
                sa.executeFailure(reply);
            } else {
                // The shared text is built from the url and the hex asked for, not from the reply.
                bookmarkArea.setText(Hex.toHexString(TkmTextUtils.toJson(new BookmarkBean(url, hex)).getBytes(FixedParameters.CHARSET)));
                copy.setEnabled(true);
                sa.executeSuccess(reply);
            }
        }, (Exception ex) -> {
            sa.bookmarkShow();
            sa.executeFailure(ex);
        });
    }

    /**
     * Resolves a bookmark to its address at the bookmark service apiUrl. On success the address
     * goes into addressArea and its identicon into identicon, the components of enableOnSuccess
     * are enabled and those of showOnSuccess shown; on failure identicon gets defaultIcon, the
     * components of disableOnFailure are disabled and those of showOnFailure shown. Those of
     * hideAtEnd are hidden in both cases.
     */
    public static void retriveAsyncTransactionAsPost(String apiUrl, String bookmark, JComponent[] enableOnSuccess, JComponent[] showOnSuccess, JComponent[] disableOnFailure, JComponent[] showOnFailure, JComponent[] hideAtEnd, JProgressBar progressBar, JTextArea addressArea, Icon defaultIcon, JLabel identicon) {
        // Set before the post, so the bar moves while the request runs.
        progressBar.setIndeterminate(true);
        // One handler for both a failed request and a reply without an address, so both end in the
        // same state of the components.
        Consumer<Exception> failure = (Exception ex) -> {
            identicon.setIcon(defaultIcon);
            setAll(disableOnFailure, false, true);
            setAll(showOnFailure, true, false);
            setAll(hideAtEnd, false, false);
        };
        post(apiUrl, Map.of("bookmark", bookmark), (String reply) -> {
            String address = addressOf(reply);
            if (TkmTextUtils.isNullOrBlank(address)) {
                // No exception here; the handler does not read its argument.
                failure.accept(null);
                return;
            }
            addressArea.setText(address);
            // The identicon is drawn from the address, so one address always shows the same
            // picture.
            identicon.setIcon(IdentiColorHelper.getAvatarByString128Icon(address));
            // setAll with enable true sets enabled; with enable false it sets visible.
            setAll(enableOnSuccess, true, true);
            setAll(showOnSuccess, true, false);
            setAll(hideAtEnd, false, false);
        }, failure);
    }

    /**
     * Posts key=address to url; the answer (the JSON of an ApiBalanceBean for the balance
     * endpoint) goes to aai.executeSuccess, a failed request to aai.executeFailure.
     */
    public static void endpointRequest(String url, String address, String key, AsyncActionInterface aai) {
        // The reply string reaches executeSuccess and the exception executeFailure, both as
        // Object.
        post(url, Map.of(key, address), aai::executeSuccess, aai::executeFailure);
    }

    /**
     * Posts an empty form to url (the chain settings and the main nodes of the API); the answer
     * goes to aai.executeSuccess, a failed request to aai.executeFailure.
     */
    public static void endpointRequest(String url, AsyncActionInterface aai) {
        // An empty map still sends a POST, with an empty body.
        post(url, Map.of(), aai::executeSuccess, aai::executeFailure);
    }

    /**
     * @return the address of the ResponseBookmarkBean JSON reply, null when there is none or the
     * reply is not one (logged)
     */
    private static String addressOf(String reply) {
        try {
            // A malformed reply throws a runtime exception; it is logged and read as no address.
            ResponseBookmarkBean rbb = TkmTextUtils.getResponseBookmarkBeanFromJson(reply);
            return rbb == null ? null : rbb.getAddress();
        } catch (RuntimeException ex) {
            Log.logStacktrace(Level.WARNING, ex);
            return null;
        }
    }

    /**
     * Sets each component enabled (enable true) or visible (enable false) to the value.
     */
    private static void setAll(JComponent[] components, boolean value, boolean enable) {
        // An empty array changes nothing.
        for (JComponent c : components) {
            if (enable) {
                c.setEnabled(value);
            } else {
                c.setVisible(value);
            }
        }
    }

    /**
     * Posts the form in the background; the answer goes to onSuccess, or the error (logged) to
     * onFailure, on the event thread.
     */
    private static void post(String url, Map<String, String> params, Consumer<String> onSuccess, Consumer<Exception> onFailure) {
        // doInBackground runs on a worker thread and done on the event thread, so the callbacks
        // may touch Swing components.
        new SwingWorker<String, Void>() {
            @Override
            protected String doInBackground() throws Exception {
                return Post.Post(url, params);
            }

            @Override
            protected void done() {
                String reply;
                try {
                    // get() wraps an error from doInBackground in an ExecutionException; that
                    // wrapper, not the IOException, reaches onFailure.
                    reply = get();
                } catch (Exception ex) {
                    Log.logStacktrace(Level.WARNING, ex);
                    onFailure.accept(ex);
                    return;
                }
                // Outside the try, so an exception thrown by onSuccess is not taken for a failed
                // request and onFailure is not called as well.
                onSuccess.accept(reply);
            }
        }.execute();
    }
}
